// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: a plain ad service
// written from the app's calls; see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** A feed ad of the stand-in: an express ad whose view is ready once render() has reported it. */
public class TTFeedAd implements TTNativeAd {
    private View adView;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(View view) {
        adView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renderListener != null) renderListener.onAdClick();
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return new MediationNativeManager() {
            @Override
            public boolean isExpress() {
                // Always true here, while the SDK reports whether the loaded ad is express.
                return true;
            }
        };
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (renderListener == null) return;
                if (adView == null) {
                    renderListener.onRenderFail(null, "ad destroyed", 4001);
                    return;
                }
                ViewGroup.LayoutParams lp = adView.getLayoutParams();
                renderListener.onRenderSuccess(adView, lp.width, lp.height, true);
                renderListener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    /** Non-express rendering: the app lays out its own view; taps on the given views are clicks. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        List<View> all = new ArrayList<>(clickViews);
        all.addAll(creativeViews);
        for (View v : all) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTFeedAd.this);
                }
            });
        }
        // Show is reported at registration and creative-view taps go to onAdClicked; the SDK
        // reports exposure later and creative taps via onAdCreativeClick.
        listener.onAdShow(this);
    }

    public void destroy() {
        renderListener = null;
        adView = null;
    }
}
