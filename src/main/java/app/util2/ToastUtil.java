package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * Toast消息工具类，提供多功能的Toast显示功能
 * 提供更便捷的Toast显示方法
 */
public final class ToastUtil {

    /**
     * 获取Toast实例
     * 使用SoftReference避免内存泄漏
     * @param context 上下文，用于创建Toast。如果为null，则返回已缓存的实例
     * @return Toast实例，如果context为null且没有缓存的实例则返回null
     */
    @SuppressLint("ShowToast") // 注解抑制关于ShowToast的警告
    public static Toast getToast(Context context) {
        // A null context returns the last toast created. The SoftReference may already be cleared,
        // which gives null.
        if (context == null) {
            // 如果没有提供上下文，返回已缓存的实例（如果有）
            return cachedToast != null ? cachedToast.get() : null;
        } else {
            // 创建新的Toast实例并缓存
            // 使用ApplicationContext避免持有Activity引用造成内存泄漏
            return (cachedToast = new SoftReference<>(Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT))).get();
        }
    }

    /**
     * 显示短时间（Toast.LENGTH_SHORT）的消息提示
     * @param context 上下文，用于显示Toast
     * @param msg 要显示的消息内容
     */
    public static void showShortToast(Context context, String msg) {
        // Delegates to showToast with LENGTH_SHORT.
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示指定时长的消息提示
     * @param context 上下文，用于显示Toast
     * @param msg 要显示的消息内容
     * @param duration Toast显示的持续时间，可以是LENGTH_SHORT或LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        // 获取Toast实例
        Toast toast = getToast(context);
        // The toast is null only when context is null and no cached toast remains, and then the
        // message is only logged. A null msg is shown as "null".
        if (toast != null) {
            // 设置显示时长
            toast.setDuration(duration);
            // 设置消息内容，确保字符串不为null
            toast.setText(String.valueOf(msg));
            // 显示Toast
            toast.show();
        } else {
            // 如果无法获取Toast实例，记录日志
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    /**
     * 缓存的Toast实例
     * 使用SoftReference避免内存泄漏，在内存不足时会被自动回收
     */
    public static SoftReference<Toast> cachedToast;
}
