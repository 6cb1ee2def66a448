// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: a plain ad service
// written from the app's calls; see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** What the splash ad holds of the mediation layer: only its release. */
    public interface MediationManager {
        void destroy();
    }

    CSJSplashAd(View view) {
        splashView = view;
        // Shown when attached; a tap on the ad closes it.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onSplashAdClick(CSJSplashAd.this);
                listener.onSplashAdClose(CSJSplashAd.this, 1);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationManager getMediationManager() {
        return new MediationManager() {
            @Override
            public void destroy() {
                listener = null;
            }
        };
    }
}
