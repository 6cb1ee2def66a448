/*
 * Dispatches the scheduled alarm broadcasts: one extra starts BatteryMonitorService, and the other
 * runs AsyncCheckTask and arms the next device-status check.
 */
package com.dornera.smalltoolbox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.receiver.BatteryMonitorService;
import app.task.AsyncCheckTask;
import app.util2.AlarmScheduler;

/**
 * Receives AlarmScheduler's alarms (com.app.action.alarmmanager); the extra named after the alarm
 * action says which one fired.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each extra is checked on its own, so an intent carrying both flags does both things, and
        // an intent carrying neither does nothing.
        if (intent.getBooleanExtra(AlarmScheduler.ACTION_REPEAT_SERVICE, false)) {
            context.startService(new Intent(context, BatteryMonitorService.class));
        }
        if (intent.getBooleanExtra(AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, false)) {
            // Only this branch re-arms its alarm, so the status check keeps repeating only while
            // its deliveries keep arriving here.
            new AsyncCheckTask(context).execute();
            // 每 5 分钟检查一次设备状态
            AlarmScheduler.scheduleAlarm(context, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, 300000);
        }
    }
}
