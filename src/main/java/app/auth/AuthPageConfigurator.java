/*
 * Base for setting up a one-key phone login authorization page. It holds the host activity, that
 * activity's application context and the PhoneNumberAuthHelper, and offers shared helpers to
 * subclasses. create picks a subclass from an orientation code, and that subclass's configure
 * installs the page. updateScreenSize fills screenWidth and screenHeight in dp for later sizing.
 * createSwitchMsgView builds a centred text view to be used as a custom entry. reset does nothing
 * unless overridden.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.dornera.smalltoolbox.R;

import app.screen.ScreenUtils;

/**
 * 一键登录授权页配置的抽象基类。
 * 子类在 configure() 中完成具体的授权页配置。
 */
public abstract class AuthPageConfigurator {

    /**
     * Host activity, used to create views, read the window's display rotation and query the
     * requested orientation.
     */
    public Activity activity;
    // 一键登录授权辅助对象
    public PhoneNumberAuthHelper authHelper;
    // 应用级别的Context
    public Context appContext;
    /**
     * Screen size in dp, written only by updateScreenSize. Both values stay 0 until a call
     * recognises the rotation.
     */
    public int screenWidth, screenHeight;

    public AuthPageConfigurator(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        // The application context is kept separately from the activity. Density conversions and
        // toasts use it.
        this.appContext = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    /**
     * Only code 0 has an implementation, the portrait configurator. Any other code returns null,
     * so callers must check the result before calling configure.
     */
    public static AuthPageConfigurator create(int orientation, Activity activity, PhoneNumberAuthHelper authHelper) {
        switch (orientation) {
            case 0:
                return new PortraitAuthPageConfigurator(activity, authHelper);
            default:
                return null;

        }
    }

    /**
     * The portrait subclass registers its click listener, custom views and UI config on authHelper
     * here.
     */
    public abstract void configure();

    /**
     * 默认实现为空，可由子类根据需要重写。
     */
    public void reset() {
    }

    /**
     * topMarginDp is the top margin in dp. The view is 50 dp tall and centred horizontally.
     */
    public View createSwitchMsgView(int topMarginDp) {
        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(activity, 50));
        layoutParams.setMargins(0, ScreenUtils.dpToPx(appContext, topMarginDp), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textView.setText(R.string.switch_msg);
        textView.setTextColor(Color.BLACK);
        // The text size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Measured pixel sizes are converted to dp first. For rotations 0 and 180 they are kept as
     * measured; for 90 and 270 they are swapped. Portrait orientations map to ROTATION_180, so a
     * 360x800 dp screen stores screenWidth 360 and screenHeight 800.
     */
    public void updateScreenSize(int screenOrientation) {
        int width = ScreenUtils.pxToDp(appContext, ScreenUtils.getScreenWidth(appContext));
        int height = ScreenUtils.pxToDp(appContext, ScreenUtils.getScreenHeight(appContext));

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();
        int orientation = screenOrientation;
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // 使用当前Activity请求的屏幕方向
            orientation = activity.getRequestedOrientation();
        }
        // A recognised requested orientation overrides the display rotation. The sizes are not
        // measured again; they are only kept or swapped according to that choice.
        switch (orientation) {
            // 横屏类方向按 ROTATION_90 处理
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            // 竖屏类方向按 ROTATION_180 处理
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                rotation = Surface.ROTATION_180;
                break;
            // 其他方向沿用Display的旋转值
            default:
                break;
        }

        // For example, a landscape request with a measured size of 800x360 dp maps to ROTATION_90
        // and stores screenWidth 360 and screenHeight 800.
        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                screenWidth = height;
                screenHeight = width;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                screenWidth = width;
                screenHeight = height;
                break;
            // 无法识别的旋转值，不更新尺寸
            default:
                break;
        }
    }
}
