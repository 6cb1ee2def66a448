// Stand-in for the one-key login SDK (sign-in service, not served): plain stand-in written from its callers.
// Its page shows the SIM's number (TelephonyManager line 1), the app's registered views and a login button;
// the login token comes from the carrier gateway role of the backend stand-in (stubs/backend), found through
// the system property api.baseUrl. No number or no gateway: onTokenFailed.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    private final TokenResultListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> customViews = new LinkedHashMap<>();
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private Dialog page;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        customViews.put(name, config);
    }

    public void removeAuthRegisterViewConfig() {
        customViews.clear();
    }

    /** The stand-in keeps no XML-declared or privacy-alert views: nothing to remove. */
    public void removeAuthRegisterXmlConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    /** Shows the login page; a tap on its login button (terms accepted) fetches the token. */
    public void getLoginToken(Activity activity) {
        // The number comes from the SIM's line-1 number, so a device without permission or a
        // stored number fails at once; the SDK gets the number from the carrier network.
        String number = null;
        try {
            number = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException ignored) {
        }
        String gateway = System.getProperty("api.baseUrl");
        if (TextUtils.isEmpty(number) || gateway == null) {
            String msg = gateway == null ? "认证网关不可用" : "未检测到本机号码";
            main.post(() -> listener.onTokenFailed(msg));
            return;
        }
        showPage(activity, number, gateway);
    }

    public void quitLoginPage() {
        if (page != null && page.isShowing()) page.dismiss();
        page = null;
    }

    private void click(String code, Context context, String json) {
        if (uiClickListener != null) uiClickListener.onClick(code, context, json);
    }

    private void showPage(Activity activity, String number, String gateway) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("一键登录");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        title.setBackgroundColor((Integer) uiConfig.get("NavColor", Color.DKGRAY));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView phone = new TextView(activity);
        phone.setText(number.length() >= 11 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number);
        phone.setTextColor(Color.BLACK);
        phone.setTextSize(24);
        phone.setPadding(0, 96, 0, 48);
        root.addView(phone);
        Button login = new Button(activity);
        login.setText("本机号码一键登录");
        root.addView(login);
        CheckBox terms = new CheckBox(activity);
        Object[] appPrivacyOne = (Object[]) uiConfig.get("AppPrivacyOne", new Object[]{"", ""});
        terms.setText(uiConfig.get("PrivacyBefore", "") + "" + uiConfig.get("VendorPrivacyPrefix", "")
                + appPrivacyOne[0] + uiConfig.get("VendorPrivacySuffix", ""));
        terms.setTextColor((Integer) uiConfig.get("PrivacyOneColor", Color.BLACK));
        terms.setOnCheckedChangeListener((b, checked) -> click("700003", activity, "{\"isChecked\":" + checked + "}"));
        root.addView(terms);
        RelativeLayout body = new RelativeLayout(activity);
        for (AuthRegisterViewConfig c : customViews.values()) {
            if (c.view.getParent() != null) ((ViewGroup) c.view.getParent()).removeView(c.view);
            if (c.customInterface != null) c.view.setOnClickListener(v -> c.customInterface.onClick(activity));
            body.addView(c.view);
        }
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        login.setOnClickListener(v -> {
            click("700002", activity, "{\"isChecked\":" + terms.isChecked() + "}");
            if (!terms.isChecked()) {
                if (!(Boolean) uiConfig.get("LogBtnToastHidden", false)) Toast.makeText(activity, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread(() -> fetchToken(number, gateway)).start();
        });
        // The page is a full-screen dialog over the caller's activity, not the SDK's own login
        // activity; quitLoginPage dismisses it and a back press reports 700000.
        page = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        page.setContentView(root);
        page.setOnCancelListener(d -> click("700000", activity, ""));
        page.show();
    }

    /** The carrier's part: the gateway issues a login token for this SIM's number. */
    private void fetchToken(String number, String gateway) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(new URL(gateway), "/gateway/token").openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            JsonObject req = new JsonObject();
            req.addProperty("phone", number);
            try (OutputStream out = con.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject res = JsonParser.parseReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (res.has("token")) {
                String token = res.get("token").getAsString();
                // The listener gets the bare token or, on failure, the bare message, while the SDK
                // passes JSON results carrying a code and also reports page events, such as the
                // page being shown, through onTokenSuccess.
                main.post(() -> listener.onTokenSuccess(token));
            } else {
                String msg = res.get("message").getAsString();
                main.post(() -> listener.onTokenFailed(msg));
            }
        } catch (Exception e) {
            main.post(() -> listener.onTokenFailed("认证网关不可用: " + e.getMessage()));
        }
    }
}
