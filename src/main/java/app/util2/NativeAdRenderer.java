/*
 * Builds the view for a feed ad by placing the ad's media view in a LinearLayout and registering
 * that container with the SDK for clicks and impressions.
 */
package app.util2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Collections;

/**
 * The view of a feed ad that the SDK does not render itself (not express): the ad's media in a
 * container whose taps and showing the SDK reports to the listener.
 */
public class NativeAdRenderer {

    public static View getFeedAdView(TTFeedAd ad, Activity activity, View convertView, TTNativeAd.AdInteractionListener listener) {
        // A recycled LinearLayout is reused, as list adapters do with convertView, and anything
        // else is replaced by a new container.
        LinearLayout container = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(activity);
        // The old ad's views are cleared before the null check, so a failed call leaves a recycled
        // container empty.
        container.removeAllViews();
        View media = ad.getAdView();
        if (media == null) return null;
        // The media view may still sit in an earlier container, and adding it while it has a
        // parent would throw.
        AdViewUtils.removeFromParent(media);
        container.addView(media);
        // The container is registered both as the ad area and as the only clickable view, with no
        // creative views.
        ad.registerViewForInteraction(container, Collections.singletonList(container), Collections.<View>emptyList(), listener);
        return container;
    }
}
