/*
 * Shows two switches and a log out button. Each switch starts from the stored setting read through
 * SettingsHelper and writes changes through ConfigManager. The notification switch also broadcasts
 * its new state within the app and, when turned on under Android 13 or later, asks for the
 * notification permission. Log out empties the stored user id and token, then finishes.
 */
package com.dornera.smalltoolbox.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dornera.smalltoolbox.R;

import app.common.WallPaperPrefs;
import app.util2.ConfigManager;
import app.util2.SettingsHelper;
import app.util2.ToastUtil;

/**
 * Other settings: the screen-off device check, the battery notification, and log out. Log out
 * clears the stored user id and token and returns RESULT_OK, so the personal centre shows the
 * logged-out state.
 */
public class OtherSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_setting);
        SwitchCompat screenCheck = findViewById(R.id.sw_screen_check);
        SwitchCompat notification = findViewById(R.id.sw_battery_notification);
        // Initial states are set before the listeners are attached, so opening the screen does not
        // write settings or send a broadcast.
        screenCheck.setChecked(SettingsHelper.isScreenOnEnabled(this));
        notification.setChecked(SettingsHelper.isNotificationEnabled(this));
        screenCheck.setOnCheckedChangeListener((button, checked) ->
                ConfigManager.getInstance(this).setScreenOnEnabled(checked));
        notification.setOnCheckedChangeListener((button, checked) -> {
            ConfigManager.getInstance(this).setNotificationEnabled(checked);
            if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
            // BatteryMonitorService shows the notification for mode 0 and cancels it for mode 1.
            Intent intent = new Intent("update_notification_enable");
            // Restricting the broadcast to this package keeps other apps from receiving it.
            intent.setPackage(getPackageName());
            intent.putExtra("NOTIFICATION_UPDATE_MODE", checked ? 0 : 1);
            sendBroadcast(intent);
        });
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            WallPaperPrefs prefs = WallPaperPrefs.getInstance(this);
            // Empty strings, not null, mark the logged-out state.
            prefs.setUserId("");
            prefs.setToken("");
            ToastUtil.showShortToast(this, getString(R.string.setting_logged_out));
            setResult(RESULT_OK);
            finish();
        });
    }
}
