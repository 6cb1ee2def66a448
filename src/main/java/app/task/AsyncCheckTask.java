/*
 * Reads the sticky battery broadcast on a worker thread. Back on the main thread, when a battery
 * state exists, it sends an app-private broadcast that asks BatteryStatusReceiver to refresh its
 * notification.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.dornera.smalltoolbox.receiver.BatteryStatusReceiver;

/**
 * Checks the device status off the main thread: reads the current battery state and, when there
 * is one, asks BatteryStatusReceiver to refresh the battery notification with it.
 */
public class AsyncCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;

    public AsyncCheckTask(Context context) {
        // Keeping the application context means the task holds no activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A null receiver only reads the sticky battery broadcast.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) != null;
    }

    @Override
    protected void onPostExecute(Boolean hasStatus) {
        // doInBackground always returns a non-null Boolean, so the unboxing here cannot fail.
        if (hasStatus) {
            Intent update = new Intent(BatteryStatusReceiver.ACTION_MAX_BATTERY_NEED_UPDATE);
            // Limiting the broadcast to this package keeps other apps from receiving it.
            update.setPackage(context.getPackageName());
            context.sendBroadcast(update);
        }
    }
}
