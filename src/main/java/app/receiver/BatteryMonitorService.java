/*
 * Runs a long-lived service that reacts to screen and notification-toggle broadcasts and restarts
 * itself through AlarmScheduler. onCreate registers screenReceiver, starts a BatteryStatusReceiver
 * and arms the device-status alarm for 300000 ms (five minutes). Screen off runs an AsyncCheckTask
 * when ConfigManager allows it and disarms that alarm; screen on copies a setting into
 * ConfigManager and re-arms it. onDestroy and onTaskRemoved both arm ACTION_REPEAT_SERVICE one
 * second ahead, and START_STICKY asks the system to recreate the service after it is killed.
 */
package app.receiver;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dornera.smalltoolbox.activity.notification.NotificationBattery;
import com.dornera.smalltoolbox.receiver.BatteryStatusReceiver;

import app.util2.AlarmScheduler;
import app.util2.ConfigManager;
import app.util2.SettingsHelper;

import app.task.AsyncCheckTask;

public class BatteryMonitorService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy after unregistering.
     */
    public BatteryStatusReceiver batteryReceiver;
    /**
     * Replaced on every screen-off broadcast when checks are enabled, so cancelCheckTask can reach
     * only the latest task.
     */
    public AsyncCheckTask checkTask;
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (ConfigManager.getInstance(context).isEnabled()) {
                    checkTask = new AsyncCheckTask(context);
                    checkTask.execute();
                }
                AlarmScheduler.cancelAlarm(context, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                boolean screenOnEnabled = SettingsHelper.isScreenOnEnabled(context);
                ConfigManager.getInstance(context).setScreenOnEnabled(screenOnEnabled);
                // 每 5 分钟检查一次设备状态
                AlarmScheduler.scheduleAlarm(context, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, 300000);
            }


            else if (intent.getAction().equals("update_notification_enable")) {
                // A missing extra defaults to 0, which shows the foreground notification; any
                // value other than 0 or 1 does nothing.
                int mode = intent.getIntExtra("NOTIFICATION_UPDATE_MODE",0);
                //mode==0 显示前台通知,mode==1 取消通知
                if (mode==0) {
                    // Mode 1 cancels the notification under the same NOTIFICATION_ID.
                    BatteryMonitorService.this.startForeground(NotificationBattery.NOTIFICATION_ID, NotificationBattery.getInstance(context).build());
                    // Broadcast right after startForeground, so listeners for
                    // ACTION_MAX_BATTERY_NEED_UPDATE run once the notification exists.
                    Intent i=new Intent();
                    i.setAction(BatteryStatusReceiver.ACTION_MAX_BATTERY_NEED_UPDATE);
                    BatteryMonitorService.this.sendBroadcast(i);
                }else if (mode==1) {
                    cancelNotification(NotificationBattery.NOTIFICATION_ID);

                }
            }

        }
    };


    /**
     * Drops the foreground state and the notification; any failure is logged with an empty message
     * and swallowed.
     */
    public void cancelNotification(int id) {
        try
        {
            stopForeground(true);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);

        }
        catch(Exception e)
        {

            Log.e("fff", "");

        }
    }

    public void cancelCheckTask() {
        // Only a RUNNING task is cancelled and dropped; a pending or finished one stays
        // referenced.
        if (checkTask != null && checkTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkTask.cancel(true);
            checkTask = null;
        }
    }
    public void registerScreenReceiver()
    {
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        screen.addAction("update_notification_enable");
        // Screen on/off reach only receivers registered at runtime; on API 33+ the receiver is not
        // exported, so other apps cannot send it update_notification_enable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(screenReceiver, screen, RECEIVER_NOT_EXPORTED); else registerReceiver(screenReceiver,screen);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceiver();
        batteryReceiver = new BatteryStatusReceiver();
        batteryReceiver.register(this);
        AlarmScheduler.scheduleAlarm(this, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, 300000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver!=null) {
            batteryReceiver.unregister(getApplicationContext());
            batteryReceiver=null;
        }
        cancelCheckTask();

        try {
            // Throws if the receiver is not registered; caught so teardown still reaches the
            // restart alarm.
            unregisterReceiver(screenReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        // 1 秒后重新拉起服务
        AlarmScheduler.scheduleAlarm(this,AlarmScheduler.ACTION_REPEAT_SERVICE,1000);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AlarmScheduler.scheduleAlarm(this,AlarmScheduler.ACTION_REPEAT_SERVICE,1000);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }
}
