/*
 * Portrait setup for the one-key login page. configure first installs a click listener that reacts
 * to the SDK's UI event codes. It closes the page and the activity for three of those codes and
 * shows a toast for code 700002 when isChecked is false. It then clears earlier custom views and
 * XML configs and adds a text link that starts MessageActivity for a result. Last, it builds an
 * AuthUIConfig with privacy texts, colours, animations, orientation and a privacy alert sized from
 * the screen.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.login.MessageActivity;
import com.dornera.smalltoolbox.activity.login.OneKeyLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PortraitAuthPageConfigurator extends AuthPageConfigurator {
    public PortraitAuthPageConfigurator(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configure() {
        // Every UI event from the login page arrives here as a string code plus optional JSON
        // text.
        authHelper.setUIClickListener(new AuthUIControlClickListener() {

            @Override
            public void onClick(String code, Context context, String jsonString) {
                JSONObject payload;
                try {
                    // An empty jsonString leaves payload null. Cases 700002 to 700004 call methods on
                    // payload, so they rely on the SDK sending a non-empty payload for those codes.
                    if (!TextUtils.isEmpty(jsonString)) {
                        payload = new JSONObject(jsonString);
                    } else {
                        payload = null;
                    }
                } catch (JSONException e) {
                    // Malformed JSON yields an empty object, so the opt lookups below return their
                    // defaults instead of throwing.
                    payload = new JSONObject();
                }

                // Codes are compared as strings. Only 700000, 700010 and 700011 close anything,
                // and each of them quits the login page before finishing the activity. Other codes
                // only log or do nothing.
                switch (code) {
                    // 点击返回按钮
                    case "700000":
                        Log.e("全屏竖屏样式", "点击了授权页默认返回按钮");
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    case "700001":
                        Log.e("全屏竖屏样式", "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // A missing or false isChecked counts as unchecked, so the toast appears.
                        if (!payload.optBoolean("isChecked")) {
                            Toast.makeText(appContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700003":
                        Log.e("全屏竖屏样式", "checkbox状态变为" + payload.optBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e("全屏竖屏样式", "点击协议，name: " + payload.optString("name") + ", url: " + payload.optString("url"));
                        break;
                    case "700010":
                        Log.e("全屏竖屏样式", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    case "700011":
                        Log.e("全屏竖屏样式", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // The four removals run before the add below, so a second call to configure does not
        // register duplicate custom views or XML layouts.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();
        // The view is registered under the id "switch_msg" and placed 350 dp from the top by
        // createSwitchMsgView. setRootViewId receives 0.
        authHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(createSwitchMsgView(350))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Intent intent = new Intent(activity, MessageActivity.class);
                        // The request code must match what the host activity checks for in
                        // onActivityResult. The login page is closed after the new activity is
                        // started.
                        activity.startActivityForResult(intent, OneKeyLoginActivity.REQUEST_SMS_LOGIN);
                        authHelper.quitLoginPage();
                    }
                }).build());
        // On API 26 exactly, BEHIND is used, which updateScreenSize resolves through the
        // activity's requested orientation. Every other API level uses sensor portrait.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // The same orientation value feeds both updateScreenSize and setScreenOrientation, so the
        // alert size follows the orientation the page is given.
        updateScreenSize(orientation);
        // Example: a 360x800 dp screen gives an alert 270 wide (360*3/4) and 400 tall (800/2). The
        // int casts drop fractions, so a width of 361 also gives 270.
        int alertHeight = (int) (screenHeight / 2.0f);
        int alertWidth = (int) (screenWidth * 3 / 4.0f);
        // The animation, background, logo and button-colour arguments are resource names passed as
        // strings, not resource ids, so the compiler does not check them.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyBefore("阅读同意") // 隐私协议前导语
                .setPrivacyOffsetY_B(100) // 隐私协议距底部的距离大小
                .setAppPrivacyOne("《隐私政策条款》", appContext.getString(R.string.privacy_url)) // 隐私协议一
                .setAppPrivacyColor(ContextCompat.getColor(activity, R.color.black), Color.parseColor("#002E00")) // 隐私协议条款颜色
                .setPrivacyOneColor(Color.RED) // 隐私协议一的颜色
                .setPrivacyTwoColor(Color.BLUE) // 隐私协议二的颜色
                .setPrivacyThreeColor(Color.BLUE) // 隐私协议三的颜色
                .setPrivacyOperatorColor(Color.GREEN) // 运营商协议的颜色
                .setVendorPrivacyPrefix("《") // 隐私协议标题左边符号
                .setVendorPrivacySuffix("》") // 隐私协议标题右边符号
                .setSwitchAccHidden(true) // 隐藏"切换其它方式登录"按钮
                .setLogBtnToastHidden(true) // 隐藏当隐私条款未被选中时点击登录按钮时的Toast
                .setNavColor(Color.parseColor("#026ED2"))
                .setStatusBarColor(Color.parseColor("#026ED2"))
                .setWebViewStatusBarColor(Color.parseColor("#026ED2"))
                .setLightColor(true)
                .setBottomNavColor(Color.TRANSPARENT) // 底部Bar颜色
                .setWebNavTextSizeDp(20) // 网页导航文字大小
                .setAuthPageActIn("in_activity", "out_activity") // 授权页进入动画
                .setAuthPageActOut("in_activity", "out_activity") // 授权页退出动画
                .setProtocolShakePath("protocol_shake") // 条款抖动动画
                .setPageBackgroundPath("page_background_color") // 页面背景颜色
                .setLogoImgPath("mytel_app_launcher") // logo图片
                .setLogBtnBackgroundPath("login_btn_bg") // 按钮背景
                .setScreenOrientation(orientation) // 屏幕方向
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertBackgroundColor(Color.WHITE) // 协议弹窗的背景颜色
                .setPrivacyAlertMaskAlpha(0.5f)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertWidth(alertWidth) // 协议弹窗的宽度
                .setPrivacyAlertHeight(alertHeight) // 协议弹窗的高度
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10}) // 协议弹窗圆角半径
                .setPrivacyAlertTitleTextSize(15) // 协议弹窗头部标题的字体大小
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(12) // 协议弹窗内容的字体大小
                .setPrivacyAlertContentColor(Color.RED)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                .setPrivacyAlertEntryAnimation("in_activity") // 协议弹窗进入动画
                .setPrivacyAlertExitAnimation("out_activity")
                .create());
    }
}
