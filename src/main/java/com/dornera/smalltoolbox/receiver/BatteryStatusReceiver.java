/*
 * Keeps the battery notification current while the user has it switched on. Once registered, every
 * battery-change broadcast and every ACTION_MAX_BATTERY_NEED_UPDATE broadcast makes
 * NotificationBattery build the notification again, and it is reposted under its fixed id.
 * register and unregister must be called on the same instance.
 */
package com.dornera.smalltoolbox.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dornera.smalltoolbox.activity.notification.NotificationBattery;

import app.util2.SettingsHelper;

/**
 * Refreshes the battery notification when the battery changes or ACTION_MAX_BATTERY_NEED_UPDATE
 * arrives, while the user has the notification switched on.
 */
public class BatteryStatusReceiver extends BroadcastReceiver {
    /**
     * A custom action that forces a refresh without any change in the battery.
     */
    public static final String ACTION_MAX_BATTERY_NEED_UPDATE = "ACTION_MAX_BATTERY_NEED_UPDATE";

    /**
     * Registers on the application context, so unregister works from any context of the app.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ACTION_MAX_BATTERY_NEED_UPDATE);
        // On API 33 and later the exported flag is passed, so only system broadcasts and
        // broadcasts sent by this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this instance is not currently registered.
        context.getApplicationContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SettingsHelper.isNotificationEnabled(context)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting again under the same id replaces the shown notification instead of adding a
            // second one.
            manager.notify(NotificationBattery.NOTIFICATION_ID, NotificationBattery.getInstance(context).build());
        }
    }
}
