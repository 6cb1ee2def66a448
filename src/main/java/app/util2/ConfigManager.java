/*
 * Reads and writes the battery monitor switches in the same preferences file as SettingsHelper,
 * whose defaults apply on reads. getInstance builds a fresh wrapper on every call.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battery monitor's switches, kept in the settings preferences that SettingsHelper reads.
 */
public class ConfigManager {
    private final SharedPreferences prefs;
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = SettingsHelper.prefs(this.context);
    }

    /**
     * The preferences themselves are shared per process, so each instance sees the same values.
     */
    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    /**
     * Whether the device status check runs when the screen goes off.
     */
    public boolean isEnabled() {
        // Reading through SettingsHelper gives the same default, on, as the settings screen when
        // nothing has been stored.
        return SettingsHelper.isScreenOnEnabled(context);
    }

    public void setScreenOnEnabled(boolean enabled) {
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // isEnabled call right after this sees the new value.
        prefs.edit().putBoolean(SettingsHelper.KEY_SCREEN_ON, enabled).apply();
    }

    public void setNotificationEnabled(boolean enabled) {
        // This writes the key that SettingsHelper.isNotificationEnabled reads, which stays false
        // until set here.
        prefs.edit().putBoolean(SettingsHelper.KEY_NOTIFICATION, enabled).apply();
    }
}
