/*
 * Reads the screen size in pixels from the current display metrics and converts pixels back to dp.
 */
package app.screen;

import android.content.Context;

import app.util.DensityUtils;

/**
 * Screen size in pixels and px to dp; dp to px is DensityUtils.dpToPx.
 */
public class ScreenUtils extends DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(Context context, int pxValue) {
        // Adding 0.5 before the cast rounds to the nearest dp: at density 3, 100 px gives 33.83,
        // so 33, and 101 px gives 34. Negative input truncates toward zero.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
