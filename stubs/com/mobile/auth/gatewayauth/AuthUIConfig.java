// Stand-in for the one-key login SDK (sign-in service, not served): plain stand-in written from its callers.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * Look of the login page, kept by setting name. The stand-in page uses NavColor, PrivacyBefore,
 * VendorPrivacyPrefix/Suffix, AppPrivacyOne, PrivacyOneColor and LogBtnToastHidden.
 */
public class AuthUIConfig {
    final Map<String, Object> values;

    AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    Object get(String name, Object def) {
        Object v = values.get(name);
        return v == null ? def : v;
    }

    /**
     * Setters only record values by name; settings the page doesn't read change nothing here,
     * while the SDK applies each one.
     */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setPrivacyBefore(String v) {
            return put("PrivacyBefore", v);
        }

        public Builder setPrivacyOffsetY_B(int v) {
            return put("PrivacyOffsetY_B", v);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            // Kept as name and url; the page shows only the name in its terms text and never opens
            // the url, which the SDK links.
            return put("AppPrivacyOne", new Object[]{name, url});
        }

        /**
         * Not read: the whole terms text takes PrivacyOneColor, while the SDK colours the base
         * text and the link apart.
         */
        public Builder setAppPrivacyColor(int base, int color) {
            return put("AppPrivacyColor", new Object[]{base, color});
        }

        public Builder setPrivacyOneColor(int v) {
            return put("PrivacyOneColor", v);
        }

        public Builder setPrivacyTwoColor(int v) {
            return put("PrivacyTwoColor", v);
        }

        public Builder setPrivacyThreeColor(int v) {
            return put("PrivacyThreeColor", v);
        }

        public Builder setPrivacyOperatorColor(int v) {
            return put("PrivacyOperatorColor", v);
        }

        public Builder setVendorPrivacyPrefix(String v) {
            return put("VendorPrivacyPrefix", v);
        }

        public Builder setVendorPrivacySuffix(String v) {
            return put("VendorPrivacySuffix", v);
        }

        public Builder setSwitchAccHidden(boolean v) {
            return put("SwitchAccHidden", v);
        }

        public Builder setLogBtnToastHidden(boolean v) {
            return put("LogBtnToastHidden", v);
        }

        public Builder setNavColor(int v) {
            return put("NavColor", v);
        }

        public Builder setStatusBarColor(int v) {
            return put("StatusBarColor", v);
        }

        public Builder setWebViewStatusBarColor(int v) {
            return put("WebViewStatusBarColor", v);
        }

        public Builder setLightColor(boolean v) {
            return put("LightColor", v);
        }

        public Builder setBottomNavColor(int v) {
            return put("BottomNavColor", v);
        }

        public Builder setWebNavTextSizeDp(int v) {
            return put("WebNavTextSizeDp", v);
        }

        public Builder setAuthPageActIn(String in, String out) {
            return put("AuthPageActIn", new Object[]{in, out});
        }

        public Builder setAuthPageActOut(String in, String out) {
            return put("AuthPageActOut", new Object[]{in, out});
        }

        public Builder setProtocolShakePath(String v) {
            return put("ProtocolShakePath", v);
        }

        public Builder setPageBackgroundPath(String v) {
            return put("PageBackgroundPath", v);
        }

        public Builder setLogoImgPath(String v) {
            return put("LogoImgPath", v);
        }

        public Builder setLogBtnBackgroundPath(String v) {
            return put("LogBtnBackgroundPath", v);
        }

        public Builder setScreenOrientation(int v) {
            return put("ScreenOrientation", v);
        }

        public Builder setPrivacyAlertIsNeedShow(boolean v) {
            return put("PrivacyAlertIsNeedShow", v);
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) {
            return put("PrivacyAlertIsNeedAutoLogin", v);
        }

        public Builder setPrivacyAlertBackgroundColor(int v) {
            return put("PrivacyAlertBackgroundColor", v);
        }

        public Builder setPrivacyAlertMaskAlpha(float v) {
            return put("PrivacyAlertMaskAlpha", v);
        }

        public Builder setPrivacyAlertAlignment(int v) {
            return put("PrivacyAlertAlignment", v);
        }

        public Builder setPrivacyAlertWidth(int v) {
            return put("PrivacyAlertWidth", v);
        }

        public Builder setPrivacyAlertHeight(int v) {
            return put("PrivacyAlertHeight", v);
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] v) {
            return put("PrivacyAlertCornerRadiusArray", v);
        }

        public Builder setPrivacyAlertTitleTextSize(int v) {
            return put("PrivacyAlertTitleTextSize", v);
        }

        public Builder setPrivacyAlertTitleColor(int v) {
            return put("PrivacyAlertTitleColor", v);
        }

        public Builder setPrivacyAlertContentTextSize(int v) {
            return put("PrivacyAlertContentTextSize", v);
        }

        public Builder setPrivacyAlertContentColor(int v) {
            return put("PrivacyAlertContentColor", v);
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int v) {
            return put("PrivacyAlertContentHorizontalMargin", v);
        }

        public Builder setPrivacyAlertContentVerticalMargin(int v) {
            return put("PrivacyAlertContentVerticalMargin", v);
        }

        public Builder setPrivacyAlertBtnTextColor(int v) {
            return put("PrivacyAlertBtnTextColor", v);
        }

        public Builder setPrivacyAlertBtnTextColorPath(String v) {
            return put("PrivacyAlertBtnTextColorPath", v);
        }

        public Builder setPrivacyAlertEntryAnimation(String v) {
            return put("PrivacyAlertEntryAnimation", v);
        }

        public Builder setPrivacyAlertExitAnimation(String v) {
            return put("PrivacyAlertExitAnimation", v);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
