/*
 * Base ViewStyle that holds a Context for unit conversion and supplies defaults: five max lines,
 * zero offsets, centered gravity and a z of 30. Bottom and end padding mirror top and start, so a
 * subclass only needs to supply the remaining getters, as DefaultStyle does.
 */
package ui.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import style.ViewStyle;

public abstract class StyleBase implements ViewStyle {
    
    public Context context;
    
    public StyleBase(Context context) {
        this.context = context;
    }
    
    /**
     * The cast truncates rather than rounds: at density 2.625, 8dp is 21.0 and becomes 21, while
     * 9dp is 23.625 and becomes 23.
     */
    public int dpToPx(float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    public int spToPx(float sp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
    
    @Override
    public int getMaxLines() {
        return 5;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingTop();
    }

    @Override
    public int getPaddingEnd() {
        return getPaddingStart();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getZ() {
        return 30;
    }
}
