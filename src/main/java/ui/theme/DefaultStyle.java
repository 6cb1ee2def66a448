/*
 * Concrete style with fixed values: 8dp corner radius, 14sp text, 16dp top padding, 24dp start
 * padding, and fixed ARGB text and background colors. The dp and sp values are converted to pixels
 * through the StyleBase helpers.
 */
package ui.theme;

import android.content.Context;

public class DefaultStyle extends StyleBase{

    public DefaultStyle(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return dpToPx(8);
    }

    @Override
    public float getTextSize() {
        return spToPx(14);
    }

    @Override
    public int getPaddingTop() {
        return dpToPx(16);
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getPaddingStart() {
        return dpToPx(24);
    }
}
