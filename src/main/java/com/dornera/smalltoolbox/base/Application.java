/*
 * Sets up process-wide state at start: the shared OkHttp client with TokenInterceptor, analytics
 * and ads for returning users, and the battery monitor service.
 */
package com.dornera.smalltoolbox.base;

import android.content.Intent;
import android.util.Log;

import com.dornera.smalltoolbox.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.auth.AdSdkManager;
import app.common.WallPaperPrefs;
import app.network.TokenInterceptor;
import app.receiver.BatteryMonitorService;
import okhttp3.OkHttpClient;

/**
 * Owns the OkHttp client every request shares; for users who agreed to the privacy policy in an
 * earlier run it starts analytics and the ad SDK (the splash does so only when they agree).
 */
public class Application extends android.app.Application {

    /**
     * Static and assigned in onCreate, so it stays null until the application object has been
     * created.
     */
    public static OkHttpClient mOkHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(this)).build();
        if (!WallPaperPrefs.getInstance(this).isFirstInstall()) {
            UMConfigure.init(this, getString(R.string.umeng_key), AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
            // Automatic page tracking and analytics crash capture are enabled only in this branch.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            MobclickAgent.setCatchUncaughtExceptions(true);
            AdSdkManager.initAds(this);
        }
        try {
            // The service is started on every process start, whatever the privacy check above
            // decided.
            startService(new Intent(this, BatteryMonitorService.class));
        } catch (IllegalStateException e) {
            // not allowed while the app is in the background (e.g. started by an alarm)
            Log.e("Application", "BatteryMonitorService not started", e);
        }
    }
}
