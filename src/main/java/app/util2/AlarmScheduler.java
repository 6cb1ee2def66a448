/*
 * Arms and disarms one-shot exact alarms that broadcast to AlarmReceiver, one PendingIntent per
 * action, and computes the next occurrence of an HHmm clock time. scheduleAlarm and cancelAlarm
 * must build matching intents and request codes, since that is how the system finds the alarm to
 * replace or cancel.
 */
package app.util2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import com.dornera.smalltoolbox.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * 闹钟调度工具类，用于管理应用中的所有闹钟任务
 * 提供统一的调度和取消闹钟的功能，简化闹钟管理
 */
public class AlarmScheduler {

    // 应用中定义的闹钟动作常量
    public static final String ACTION_REPEAT_SERVICE = "action_repeat_service"; // 重复启动服务的闹钟动作
    /**
     * Also the key of the boolean extra that marks which alarm fired.
     */
    public static final String ACTION_CHECK_DEVICE_STATUS = "action_check_devic_status"; // 检查设备状态的闹钟动作

    // PendingIntent请求代码常量（用于区分不同的闹钟动作）
    private static final int REQUEST_CODE_REPEAT_SERVICE = 1001; // 重复服务闹钟的请求代码
    private static final int REQUEST_CODE_CHECK_DEVICE = 1002; // 检查设备状态闹钟的请求代码

    /**
     * 调度一个闹钟任务
     * @param context 上下文，用于获取系统服务和创建Intent
     * @param action 闹钟动作标识符，用于区分不同的闹钟任务
     * @param delayMillis 距现在的延迟时间（毫秒）
     */
    public static void scheduleAlarm(Context context, String action, int delayMillis) {
        // 创建意图，指定接收广播的目标
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Every alarm shares this action, so the request code is what keeps the PendingIntents
        // apart; extras do not count when PendingIntents are matched.
        intent.setAction("com.app.action.alarmmanager"); // 设置通用闹钟广播动作
        intent.putExtra(action, true); // 在意图中添加特定的动作标识，供接收者区分

        // 获取请求代码（根据动作标识区分不同的闹钟）
        int requestCode = getRequestCode(action);

        // 创建PendingIntent，当闹钟触发时会被广播
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE // 设置为不可变Intent（Android 12+要求）
        );

        // 获取闹钟管理器系统服务
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 先取消可能存在的相同闹钟，避免重复
        alarmManager.cancel(pendingIntent);

        // 设置新闹钟，使用AlarmManagerCompat确保在不同Android版本上的兼容性
        // setExactAndAllowWhileIdle会在低电量模式下也确保准时触发
        AlarmManagerCompat.setExactAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP, // 使用实时时钟，会唤醒设备
                System.currentTimeMillis() + delayMillis, // 计算绝对触发时间
                pendingIntent // 闹钟触发时执行的Intent
        );
    }

    /**
     * 根据动作标识获取对应的请求代码
     * 请求代码用于区分不同的PendingIntent
     */
    public static int getRequestCode(String action) {
        // action must not be null, or equals throws.
        if (action.equals(ACTION_REPEAT_SERVICE)) {
            return REQUEST_CODE_REPEAT_SERVICE;
        } else if (action.equals(ACTION_CHECK_DEVICE_STATUS)) {
            return REQUEST_CODE_CHECK_DEVICE;
        }
        // Any other action gets 1000, so all such actions share a single alarm slot and replace
        // one another.
        return 1000; // 默认请求代码
    }

    /**
     * 取消指定的闹钟任务
     * @param context 上下文，用于获取系统服务和创建Intent
     * @param action 要取消的闹钟动作标识符
     */
    public static void cancelAlarm(Context context,String action ) {
        // 创建与调度时相同的Intent，以便匹配要取消的PendingIntent
        Intent intent = new Intent(context, AlarmReceiver.class);
        // No extra is added here because matching ignores it, so one cancel works for any action
        // mapped to the same code.
        intent.setAction("com.app.action.alarmmanager");

        // 获取对应的请求代码
        int requestCode = getRequestCode(action);

        // 创建与调度时相同的PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE // 必须与调度时使用相同的标志
        );

        // 获取闹钟管理器并取消指定的闹钟
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling an alarm that was never set does nothing.
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 计算闹钟触发的Calendar时间
     * @param time 时间，格式为HHmm（如2030表示20:30）
     * @return 计算得到的触发时间Calendar对象
     */
    public static Calendar getTriggerCalendar(int time) {
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();

        // 解析时间字符串中的小时和分钟
        int hour = time / 100;     // 提取小时部分（如2030 -> 20）
        // Minutes are not range-checked; with the default lenient Calendar, 2075 becomes 21:15.
        int min = time % 100;     // 提取分钟部分（如2030 -> 30）

        // 设置日历的小时和分钟
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        // Milliseconds keep their current value, so the trigger can fall up to 999 ms past the
        // minute.
        calendar.set(Calendar.SECOND, 0); // 秒数设为0

        // 如果计算得到的时间已经过去，则调整为第二天的同一时间
        // 确保闹钟总是在未来的时间点触发
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // Example: time 715 at 08:00 gives 07:15 today, which has passed, so it moves to 07:15
            // tomorrow.
            calendar.add(Calendar.DATE, 1);
        }

        return calendar;
    }
}
