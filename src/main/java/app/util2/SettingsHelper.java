/*
 * Holds the names of the settings preferences file and its keys with their defaults, and formats
 * byte counts. ConfigManager writes the keys that the readers here use.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The user's settings from the settings screen ("settings" preferences) and size formatting.
 */
public class SettingsHelper {
    public static final String PREFS = "settings";
    public static final String KEY_SCREEN_ON = "screen_on_enabled";
    public static final String KEY_NOTIFICATION = "notification_enabled";

    public static SharedPreferences prefs(Context context) {
        // Each call fetches the preferences by name; Android returns the same instance for the
        // same name within a process.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Whether the device status is checked when the screen goes off. On unless switched off.
     */
    public static boolean isScreenOnEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SCREEN_ON, true);
    }

    /**
     * Whether the battery notification is shown. Off until switched on.
     */
    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION, false);
    }

    /**
     * A byte count as "512 B", "1.50 KB", "2.25 MB" and so on (1024 steps).
     */
    public static String formatSize(long size) {
        // Negative sizes fall here as well, for example -5 gives "-5 B".
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // For 1,572,864 bytes this gives 1536.0 KB, one loop step makes it 1.5 MB, and the result
        // is "1.50 MB".
        double value = size / 1024.0;
        int unit = 0;
        // The unit stops at TB, so a value of 2048 TB is shown as "2048.00 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
