/*
 * Builds a low-importance ongoing notification whose title is the battery percentage and whose
 * text says whether the device is charging. build creates the channel on Android 8 and later each
 * time it runs. It then reads the last sticky battery broadcast without keeping a receiver, and
 * falls back to an unknown-level title when no broadcast is available.
 */
package com.dornera.smalltoolbox.activity.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dornera.smalltoolbox.R;

/**
 * Builds the battery monitor's ongoing notification: battery level and charging state.
 */
public class NotificationBattery {
    /** The id BatteryMonitorService shows and cancels the notification under. */
    public static final int NOTIFICATION_ID = 1000;
    public static final String CHANNEL_ID = "battery_monitor";

    private final Context context;

    private NotificationBattery(Context context) {
        // The application context is kept so the builder does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static NotificationBattery getInstance(Context context) {
        // Returns a new builder on every call; nothing is cached.
        return new NotificationBattery(context);
    }

    public Notification build() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Re-creating an existing channel id does not add a second channel, so repeated build
            // calls reuse the same one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.battery_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // A null receiver only reads the sticky battery broadcast.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        String title = context.getString(R.string.battery_level_unknown);
        boolean charging = false;
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is scaled to a percentage with integer division: level 57 of scale 100
            // gives 57, and level 3 of scale 4 gives 75.
            title = context.getString(R.string.battery_level, level * 100 / scale);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A full battery counts as charging as well.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(context.getString(charging ? R.string.battery_charging : R.string.battery_not_charging))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }
}
