/*
 * Stores a feed ad count and the time it was last written in the private "ad_count" preferences.
 * Whether that count belongs to today is left to the caller.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How many feed ads were shown today, and when that count was last set.
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_count", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public int getCount() {
        // Returns 0 when nothing has been stored yet.
        return prefs.getInt("count", 0);
    }

    public long getLastTime() {
        // A value of 0 means setCount has never run.
        return prefs.getLong("last_time", 0);
    }

    /** Stores the count and the time it was set. */
    public void setCount(int count) {
        // The count and the current time in epoch milliseconds are written in one edit, so they
        // always change together.
        prefs.edit().putInt("count", count).putLong("last_time", System.currentTimeMillis()).apply();
    }
}
