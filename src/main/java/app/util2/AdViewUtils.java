package app.util2;

import android.view.View;
import android.view.ViewGroup;

import app.screen.ScreenUtils;

/**
 * Sizes and view handling for ad views; screen size and dp to px come from ScreenUtils.
 */
public class AdViewUtils extends ScreenUtils {

    /** Detaches the view from its parent, if it has one, so it can be added elsewhere. */
    public static void removeFromParent(View view) {
        // The instanceof test also fails on a null parent. A view that still has a parent throws
        // when it is added to another ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
