/*
 * Launch screen that decides on each start whether to open MainActivity directly or to show a
 * full-screen splash ad first. On first install it shows a privacy dialog. Agreeing starts
 * analytics, clears the first-install flag and initialises the ad SDK, whose callback then
 * requests the ad. For returning users, a stored member flag with an expiry still ahead skips
 * everything. Otherwise the presenter queries membership, and its success or failure callback
 * either opens MainActivity or falls through to noMemberToDo. Each ad failure, and closing a shown
 * ad, ends by starting MainActivity and finishing this screen.
 */
package com.dornera.smalltoolbox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dornera.smalltoolbox.MainActivity;
import com.dornera.smalltoolbox.PrivacyActivity;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.UserAgreementActivity;
import com.dornera.smalltoolbox.base.BaseActivity;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;
import com.dornera.smalltoolbox.others.view.DYLoadingView;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import app.auth.AdSdkManager;

import app.membership2.MembershipPresenter;

import app.membership.view.MemberShipInfoView;

import app.common.WallPaperPrefs;

import app.util2.AdViewUtils;
import app.util2.PrivacyPolicyDialog;

/**
 * 网盟开屏
 */
public class MediationSplashActivity extends BaseActivity<MemberShipInfoView, MembershipPresenter> implements MemberShipInfoView {
    /**
     * Milliseconds that must pass after a handled link tap before another tap is handled; both
     * dialog links share this through lastClickTime.
     */
    private static final long MIN_CLICK_INTERVAL = 300;
    /**
     * Set only when an ad renders, so onDestroy can release its mediation resources; stays null
     * when no ad was shown.
     */
    private CSJSplashAd mCsjSplashAd;
    private FrameLayout mSplashContainer;
    /**
     * Guards the load-failure and render-failure paths so only the first of them starts
     * MainActivity and finishes.
     */
    private boolean hasRedirected = false;
    //gromore相关的参数
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * Attached to the rendered ad; its close callback is the normal way out once an ad has been
     * shown.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private PrivacyPolicyDialog privacyPolicyDialog;
    /**
     * Read from prefs in onCreate; stays true until the user presses the agree button in the
     * privacy dialog.
     */
    private boolean isFirstInstall;
    /**
     * Time of the last link tap that opened a page; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    private Context mContext;
    private SharedPreferences.Editor privacyEditor;
    private SharedPreferences sp;
    private DYLoadingView dyLoadingView;
    /**
     * Main-looper handler that carries the cool-start delay; onDestroy clears its queue.
     */
    private Handler mHandler;
    private SharedPreferences collect;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    public void showMessage(int what) {

    }


    /**
     * Builds both listeners just before the load request. The load listener reads the interaction
     * listener only when a render succeeds, and by then this method has already assigned it.
     */
    private void initListeners() {
        //初始化gromore相关的参数,简单起见，不再逐一添加注释
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // The spinner is hidden here because no ad view will cover it before the screen
                // closes.
                if (!hasRedirected) {
                    dyLoadingView.stop();
                    dyLoadingView.setVisibility(View.INVISIBLE);
                    hasRedirected = true;
                    startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onSplashLoadSuccess() {
                Log.d("TMe_Demo", "splash load success");
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // Same exit as a load failure, guarded by the same flag.
                if (!hasRedirected) {
                    hasRedirected = true;
                    startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d("TMe_Demo", "splash render success");
                // The interaction listener is attached before the view is added, so a close event
                // reaches onSplashAdClose and leads to MainActivity.
                mCsjSplashAd = ad;
                ad.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = ad.getSplashView();
                // A view that still has a parent cannot be added to another container, so the
                // splash view is detached first.
                AdViewUtils.removeFromParent(splashView);
                // Clears the container so only this ad's view is shown.
                mSplashContainer.removeAllViews();
                //把开屏视图添加到布局中
                mSplashContainer.addView(splashView);
                dyLoadingView.stop();
                dyLoadingView.setVisibility(View.INVISIBLE);
            }
        };
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d("TMe_Demo", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closedType) {
                Log.d("TMe_Demo", "splash close");
                // Measures how long starting MainActivity and finishing take, for the log line
                // below.
                long time = System.currentTimeMillis();
                startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                finish();
                Log.d("TMe_Demo", String.valueOf(System.currentTimeMillis() - time));
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d("TMe_Demo", "splash show");
            }

        };
    }

    /**
     * Requests an ad for the slot id from resources, sized to the full screen in pixels. The
     * listeners are built right before the request. The last argument, 4000, is the load timeout
     * in milliseconds.
     */
    private void loadAndShowSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getResources().getString(R.string.splash_media_id))
                .setImageAcceptedSize(AdViewUtils.getScreenWidth(this), AdViewUtils.getScreenHeight(this))
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        initListeners();

        //请求开屏广告
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 4000);
    }

    @Override
    public String getChannelName(Context context) {
        // The channel comes from the analytics config. It drives the channel check that gates ads
        // and is also passed to the analytics init.
        return AnalyticsConfig.getChannel(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_splash);
        mContext = this;
        //初始化布局
        mSplashContainer = findViewById(R.id.fl_content);
        dyLoadingView = findViewById(R.id.av_loading);
        isFirstInstall = WallPaperPrefs.getInstance(mContext).isFirstInstall();
        mHandler = new Handler(Looper.getMainLooper());
        collect = getSharedPreferences("collect", Context.MODE_PRIVATE);


        // java.time needs API 26, so below it the formatter, expiry and current time all stay
        // null, and the member branch below skips the expiry comparison.
        String dateTime = WallPaperPrefs.getInstance(mContext).getExpireTime();
        DateTimeFormatter formatter = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        }
        LocalDateTime expireTime = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The stored string must match the "yyyy-MM-dd HH:mm:ss" pattern, for example a value
            // written by queryMemberShipInfoSuccess; otherwise parse throws
            // DateTimeParseException.
            expireTime = LocalDateTime.parse(dateTime, formatter);
        }

        LocalDateTime currentDateTime = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            currentDateTime = LocalDateTime.now();
        }
        Log.e("isMember", String.valueOf(isMember));
        //如果之前没有存偏好，则进行用户协议弹窗的展示，再去请求广告
        if (isFirstInstall) {
            // Nothing else runs on first install until the user answers the dialog; its agree
            // button drives the rest of the flow.
            showPrivacyPolicyDialog();
        } else {
            //如果isFirstInstall 为false,即是是老用户，则相当于开启了一级页面Activity
            if (isMember) {
                // A stored member whose expiry is still ahead enters without a network query. Once
                // the expiry has passed, membership is queried again.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if (currentDateTime.isBefore(expireTime)) {
                        Log.e("currentDateTime", "isBefore");
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        Log.e("currentDateTime", "notisBefore");
                        mPresenter.queryMemberShipInfo(mContext);
                    }
                } else {
                    // Below API 26 the expiry cannot be compared, so the stored member flag alone
                    // lets the user in.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }

            } else {
                // Non-members are queried on every start; the presenter answers through
                // queryMemberShipInfoSuccess or queryMemberShipInfoFailed.
                mPresenter.queryMemberShipInfo(mContext);
            }
        }

    }


    /**
     * Ad path for non-members: shows the spinner, then requests the ad unless the channel check
     * says to skip it. The cool-start flag is read and cleared here, so only that entry waits 700
     * ms before running the same check; other entries run it at once.
     */
    private void noMemberToDo() {
        dyLoadingView.start();
        dyLoadingView.setVisibility(View.VISIBLE);
        if (WallPaperPrefs.getInstance(this).isCoolStart()) {
            WallPaperPrefs.getInstance(this).setCoolStart(false);
            // Posted on the main handler so that onDestroy can remove it if the activity ends
            // during the delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For the checked channel, an ad is requested only once the fixed date has
                    // passed; before that, the spinner is hidden and MainActivity opens without an
                    // ad.
                    if (getChannelName(MediationSplashActivity.this).equals("huawei")) {
                        String upTime = "2024-01-25";
                        if (moreThan(upTime)) {
                            loadAndShowSplashAd();
                        } else {
                            dyLoadingView.stop();
                            dyLoadingView.setVisibility(View.INVISIBLE);
                            startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        loadAndShowSplashAd();
                    }
                }
            }, 700);
            // Returning here keeps the immediate path below from requesting a second ad.
            return;
        }
        Log.e("action", "Hot");
        if (getChannelName(MediationSplashActivity.this).equals("huawei")) {
            String upTime = "2024-01-25";
            if (moreThan(upTime)) {
                loadAndShowSplashAd();
            } else {
                dyLoadingView.stop();
                dyLoadingView.setVisibility(View.INVISIBLE);
                startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                finish();
            }
        } else {
            loadAndShowSplashAd();
        }
    }


    private void showPrivacyPolicyDialog() {

        //首次安装应用
        if (privacyPolicyDialog == null) {
            // The dialog instance is created once and reused on later calls; onDestroy resets the
            // shared instance.
            privacyPolicyDialog = PrivacyPolicyDialog.getInstance(this);
        }
        privacyPolicyDialog.withTitle(getResources().getString(R.string.privacy_policy_title)).withContent(getResources().getString(R.string.privacy_policy_content)).withCancelable(true).withUserAgreement(getResources().getString(R.string.privacy_msg1), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Drops any tap within 300 ms of the last handled one. For example, taps at 1000
                // and 1200 ms open a single page. lastClickTime is updated only after a page
                // opens.
                if (currentTime - lastClickTime < MIN_CLICK_INTERVAL)
                    return;
                Intent intent = new Intent();
                intent.setClass(MediationSplashActivity.this, UserAgreementActivity.class);
                startActivity(intent);
                lastClickTime = currentTime;
            }
        }).withPrivacyPolicy(getResources().getString(R.string.privacy_msg2), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < MIN_CLICK_INTERVAL)
                    return;
                Intent intent = new Intent();
                intent.setClass(MediationSplashActivity.this, PrivacyActivity.class);
                startActivity(intent);
                lastClickTime = currentTime;
            }
        }).withAgreeButton(getResources().getString(R.string.agreeandcontinuance), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics starts only here, after consent. The first-install flag is then
                // cleared so later launches skip the dialog.
                UMConfigure.init(mContext, getString(R.string.umeng_key), getChannelName(mContext), UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                MobclickAgent.setCatchUncaughtExceptions(true);
                //在SharedPre中记录已经同意过用户隐私协议了隐私协议被同意后才能进行友盟的初始化
                WallPaperPrefs.getInstance(mContext).setFirstInstall(false);

                // Marks the start of SDK init; onSuccess logs the elapsed milliseconds.
                long startTime = System.currentTimeMillis();
                // For the checked channel before the fixed date, this path opens MainActivity
                // without initialising the ad SDK. Otherwise the SDK is initialised first and the
                // ad is requested from its callback.
                if (getChannelName(MediationSplashActivity.this).equals("huawei")) {
                    String upTime = "2024-01-25";
                    if (!moreThan(upTime)) {
                        startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                        finish();
                    } else {
                        // The date check has already passed in this branch, so the repeated
                        // channel and date checks in onSuccess lead to loadAndShowSplashAd.
                        AdSdkManager.initWithCallback(MediationSplashActivity.this, new AdSdkManager.AdInitCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("privacyEditor2", String.valueOf(System.currentTimeMillis() - startTime));
                                if (getChannelName(MediationSplashActivity.this).equals("huawei")) {
                                    if (moreThan(upTime)) {
                                        loadAndShowSplashAd();
                                    } else {
                                        startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                                        finish();
                                    }
                                } else {
                                    loadAndShowSplashAd();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                // If the ad SDK fails to start, the user still reaches
                                // MainActivity.
                                startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                                finish();
                            }
                        });
                    }
                } else {
                    // 初始化广告SDK后再请求开屏广告
                    AdSdkManager.initWithCallback(MediationSplashActivity.this, new AdSdkManager.AdInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("privacyEditor2", String.valueOf(System.currentTimeMillis() - startTime));
                            // The channel was already found not to match in this branch, so this
                            // check leads to loadAndShowSplashAd.
                            if (getChannelName(MediationSplashActivity.this).equals("huawei")) {
                                String upTime = "2024-01-25";
                                if (moreThan(upTime)) {
                                    loadAndShowSplashAd();
                                } else {
                                    startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                                    finish();
                                }
                            } else {
                                loadAndShowSplashAd();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                            finish();
                        }
                    });

                }
            }
        }).withDisagreeButton(getResources().getString(R.string.notagree), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only closes the screen. The first-install flag stays true, so the
                // dialog appears again on the next launch.
                finish();
            }
        }).showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the mediation resources of a rendered ad; when no ad rendered, the null checks
        // skip this.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
        // Resets the dialog instance shared through PrivacyPolicyDialog.
        PrivacyPolicyDialog.setInstance(null);
        // Drops the cool start's delayed ad request, so it cannot run after the splash is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void queryMemberShipInfoFailed(String message) {
        // A failed query counts as non-member: the flag is stored false and the ad path runs.
        Log.e("queryMemberShip", "queryMemberShipInfoFailed:" + message);
        WallPaperPrefs.getInstance(mContext).setMemberShip(false);
        noMemberToDo();
    }

    @Override
    public void queryMemberShipInfoSuccess(BaseBean<MemberShipBean> memberShipBean) {
        // For a member, the flag, type and expiry are stored so the next start can skip the query
        // while the expiry is ahead. onCreate later parses the stored expiry text with the
        // "yyyy-MM-dd HH:mm:ss" pattern.
        if (memberShipBean.getData().isMember()) {
            //记录是会员
            WallPaperPrefs.getInstance(mContext).setMemberShip(true);
            WallPaperPrefs.getInstance(mContext).setMemberType(memberShipBean.getData().getMemberType());
            WallPaperPrefs.getInstance(mContext).setExpireTime(String.valueOf(memberShipBean.getData().getExpireTime()));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            //不是会员
            WallPaperPrefs.getInstance(mContext).setMemberShip(false);
            noMemberToDo();
        }
    }

    @Override
    public MembershipPresenter createPresenter() {
        return new MembershipPresenter();
    }

    /**
     * 判断当前时间是否晚于开始发版本日期
     */
    @Override
    public boolean moreThan(String time) {
        // 获取当前日期
        Date currentDate = new Date();

        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 目标日期
        Date targetDate = null;
        // The "yyyy-MM-dd" pattern parses to midnight of that day in the default time zone, so any
        // moment after 00:00 of the given day already counts as later.
        try {
            targetDate = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 比较日期
        if (currentDate.after(targetDate)) {
            // True only when the current time is strictly after the parsed midnight.
            return true;
        } else {
            return false;
        }
    }
}
