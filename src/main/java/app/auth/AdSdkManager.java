package app.auth;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dornera.smalltoolbox.R;

/**
 * 广告SDK管理工具类
 * 负责初始化穿山甲广告SDK并管理初始化回调
 */
public class AdSdkManager {
    // 标记是否已发起SDK初始化
    public static boolean initialized = false;
    // 初始化结果回调处理器
    public static AdInitCallback callback;
    // 初始化失败时的错误码与信息，供之后注册的回调使用
    public static int failCode;
    public static String failMsg;

    /**
     * 获取初始化回调接口实例
     * @return 回调接口实例，可能为null
     */
    public static AdInitCallback getCallback() {
        return callback;
    }

    /**
     * 构建广告SDK配置信息
     * @param context 应用上下文
     * @return 配置好的TTAdConfig实例
     */
    public static TTAdConfig buildConfig(Context context) {
        // The app ID comes from resources. Mediation is enabled and debug mode is off.
        return new TTAdConfig.Builder()
                .appId(context.getString(R.string.tt_app_id)) // 从资源文件获取App ID
                .appName("APP测试媒体") // 应用名称
                .debug(false) // 关闭调试模式
                .useMediation(true) // 启用聚合功能
                .build();
    }

    /**
     * 执行广告SDK的初始化操作
     * @param context 应用上下文
     */
    public static void initSdk(Context context) {
        Log.e("TTAdManagerHolder", "doInit"); // 调试日志标记

        // The flag is set once start has been issued, whatever the outcome. After a fail, later
        // calls never start the SDK again.
        if (!initialized) {
            Log.e("TTAdManagerHolder", "!doInit"); // 状态校验日志
            // 初始化广告SDK
            TTAdSdk.init(context, buildConfig(context));

            // 启动SDK并设置回调
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    // 初始化失败回调
                    Log.e("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
                    failCode = code;
                    failMsg = msg;
                    // The callback is read when the result arrives, so the most recently
                    // registered one receives it. If none is registered, the result is only
                    // logged.
                    if (getCallback() != null) {
                        getCallback().onFail(code, msg); // 通知外部初始化失败
                    }
                }

                @Override
                public void success() {
                    // 初始化成功回调
                    if (getCallback() != null) {
                        getCallback().onSuccess(); // 通知外部初始化成功
                    }
                    Log.e("TTAdManagerHolder", "success: " + TTAdSdk.isInitSuccess() + "时间:" + System.currentTimeMillis());
                }
            });
            initialized = true; // 标记已发起初始化
        }
    }

    /**
     * 初始化广告服务入口方法
     * @param context 应用上下文
     */
    public static void initAds(Context context) {
        Log.e("TTAdManagerHolder", "init"); // 入口调试日志
        initSdk(context); // 执行初始化
    }

    /**
     * 带回调的初始化方法
     * @param context 应用上下文
     * @param callback 初始化结果回调接口
     */
    public static void initWithCallback(Context context, AdInitCallback callback) {
        // The callback is stored before initAds, so a result delivered during start reaches it.
        // When start was issued earlier and its result is known, the callback gets it at once.
        boolean started = initialized;
        AdSdkManager.callback = callback;
        initAds(context);
        if (started && TTAdSdk.isInitSuccess()) {
            callback.onSuccess();
        } else if (started && failMsg != null) {
            callback.onFail(failCode, failMsg);
        }
    }

    /**
     * 广告SDK初始化回调接口
     */
    public interface AdInitCallback {
        /** 初始化成功时回调 */
        void onSuccess();

        /**
         * 初始化失败时回调
         * @param code 错误码
         * @param msg 错误信息
         */
        void onFail(int code, String msg);
    }
}
