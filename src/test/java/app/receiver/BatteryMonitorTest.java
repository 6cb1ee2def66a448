/*
 * Tests alarm scheduling and screen-state handling around BatteryMonitorService under Robolectric.
 * setUp runs AsyncTasks inline and posts a sticky battery broadcast, so code that reads the
 * battery level finds a value. The alarm helper finds a scheduled alarm by its PendingIntent
 * request code, and refreshRequested looks for the max-battery update broadcast. The tests cover
 * AlarmScheduler alone, the service's reaction to screen off and on, alarms firing, and the two
 * state receivers that restyle PhoneBooster_Fragment.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.fragment.PhoneBooster_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import app.util2.AlarmScheduler;
import app.util2.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Runs AsyncTask work on the calling thread, so a task's result is ready as soon as the
        // looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Sent as sticky, so any registration for ACTION_BATTERY_CHANGED gets this 80-of-100
        // reading at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private ScheduledAlarm alarm(int requestCode) {
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Request codes stand for actions: in these tests 1002 is ACTION_CHECK_DEVICE_STATUS
            // and 1001 is ACTION_REPEAT_SERVICE. The method returns null when no alarm has the
            // code.
            if (shadowOf(a.operation).getRequestCode() == requestCode) return a;
        }
        return null;
    }

    private boolean refreshRequested() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("ACTION_MAX_BATTERY_NEED_UPDATE".equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void schedulerKeepsOneAlarmPerRequestCodeAndCancelsIt() {
        // An action the scheduler has no code for, here "other", gets 1000.
        assertEquals(1000, AlarmScheduler.getRequestCode("other"));
        long before = System.currentTimeMillis();
        AlarmScheduler.scheduleAlarm(app, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, 300000);
        // Scheduling the same action twice replaces its alarm, so three calls leave two alarms.
        AlarmScheduler.scheduleAlarm(app, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, 300000);
        AlarmScheduler.scheduleAlarm(app, AlarmScheduler.ACTION_REPEAT_SERVICE, 1000);
        assertEquals(2, alarms.getScheduledAlarms().size());
        ScheduledAlarm check = alarm(1002);
        // The trigger time is the current time plus the 300000 ms delay, bounded by clock readings
        // taken before and after scheduling.
        assertTrue(check.triggerAtTime >= before + 300000 && check.triggerAtTime <= System.currentTimeMillis() + 300000);
        assertTrue(shadowOf(check.operation).getSavedIntent().getBooleanExtra(AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, false));
        assertNotNull(alarm(1001));

        // Cancelling removes only the alarm with this action's request code; the repeat alarm
        // stays.
        AlarmScheduler.cancelAlarm(app, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS);
        assertNull(alarm(1002));
        assertNotNull(alarm(1001));
    }

    @Test
    public void screenOffRunsCheckAndCancelsAlarmScreenOnRearmsIt() throws Exception {
        // Creating the service schedules the check alarm.
        BatteryMonitorService service = Robolectric.buildService(BatteryMonitorService.class).create().get();
        assertNotNull(alarm(1002));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen off runs the check task, whose result is true here, asks for a max-battery
        // refresh, and cancels the check alarm.
        assertTrue(service.checkTask.get());
        assertTrue(refreshRequested());
        assertNull(alarm(1002));

        // Screen on schedules the check alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alarm(1002));
    }

    @Test
    public void screenOffWithCheckSwitchedOffOnlyCancelsAlarm() {
        // With this setting switched off, screen off starts no check task, so checkTask stays
        // null, but the alarm is still cancelled.
        ConfigManager.getInstance(app).setScreenOnEnabled(false);
        BatteryMonitorService service = Robolectric.buildService(BatteryMonitorService.class).create().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.checkTask);
        assertNull(alarm(1002));
    }

    @Test
    public void firedAlarmsRestartServiceAndRunCheck() {
        // Cleared so that getNextStartedService returns the start caused by the fired alarm.
        shadowOf(app).clearStartedServices();
        AlarmScheduler.scheduleAlarm(app, AlarmScheduler.ACTION_REPEAT_SERVICE, 1000);
        AlarmScheduler.scheduleAlarm(app, AlarmScheduler.ACTION_CHECK_DEVICE_STATUS, 300000);
        // Iterates over a copy because firing an alarm can reschedule alarms and change the list
        // while it is being read.
        for (ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(a);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BatteryMonitorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(refreshRequested());
        // After firing, the check alarm is scheduled again but the repeat alarm is not.
        assertNotNull(alarm(1002));
        assertNull(alarm(1001));
    }

    @Test
    public void stateReceiversWritePharidAndRestyleOptimizeButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The fragment is attached first so that its static optimizebutton exists when the
        // receivers run.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PhoneBooster_Fragment()).commitNow();
        app.sendBroadcast(new Intent(app, BoosterStateReceiver.class));
        app.sendBroadcast(new Intent(app, JunkStateReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Each receiver stores "1" under its own key in the "pharid" preferences.
        assertEquals("1", app.getSharedPreferences("pharid", 0).getString("booster", null));
        assertEquals("1", app.getSharedPreferences("pharid", 0).getString("junk", null));
        // Together the receivers restyle the button: its image becomes e_button_blue and its
        // background is removed.
        assertEquals(R.drawable.e_button_blue,
                shadowOf(PhoneBooster_Fragment.optimizebutton.getDrawable()).getCreatedFromResId());
        assertNull(PhoneBooster_Fragment.optimizebutton.getBackground());
    }
}
