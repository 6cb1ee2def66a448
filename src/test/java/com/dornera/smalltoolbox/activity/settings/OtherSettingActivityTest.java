/*
 * Checks two switches on the other-settings screen. The battery-notification switch drives
 * BatteryMonitorService, which must already exist so its shadow can record foreground calls. The
 * logout button clears the stored login. Battery data arrives through sticky
 * `ACTION_BATTERY_CHANGED` broadcasts, and the main looper is idled after each tap so the posted
 * work runs.
 */
package com.dornera.smalltoolbox.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.dornera.smalltoolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowService;

import app.common.WallPaperPrefs;
import app.receiver.BatteryMonitorService;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationSwitchShowsThenCancelsBatteryNotification() {
        // Level 40 on a scale of 50 gives 40 * 100 / 50 = 80, shown as 80%; the charging status
        // gives the text line.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // The service is created before the switch is tapped, so its foreground start and stop are
        // recorded on this shadow.
        ShadowService service = shadowOf(Robolectric.buildService(BatteryMonitorService.class).create().get());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        OtherSettingActivity activity = Robolectric.setupActivity(OtherSettingActivity.class);

        activity.findViewById(R.id.sw_battery_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The foreground notification uses id 1000, which the checks below look up.
        assertEquals(1000, service.getLastForegroundNotificationId());
        Notification shown = notifications.getNotification(1000);
        assertEquals("电量 80%", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("正在充电", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A second tap turns the switch off, which stops the foreground state and removes
        // notification 1000.
        activity.findViewById(R.id.sw_battery_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isForegroundStopped());
        assertNull(notifications.getNotification(1000));
        // Switched off, a battery change does not bring the notification back.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(1000));
    }

    @Test
    public void logOutClearsUserIdAndTokenAndReturnsOk() {
        WallPaperPrefs prefs = WallPaperPrefs.getInstance(app);
        prefs.setUserId("42");
        prefs.setToken("token-42");
        OtherSettingActivity activity = Robolectric.setupActivity(OtherSettingActivity.class);
        // Logout runs inside the click, with no looper idle, and the prefs are read again through
        // `getInstance`.
        activity.findViewById(R.id.btn_logout).performClick();
        assertEquals("", WallPaperPrefs.getInstance(app).getUserId());
        assertEquals("", WallPaperPrefs.getInstance(app).getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
