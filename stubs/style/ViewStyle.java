// Stand-in for style.ViewStyle, the toast style interface of a toast library that is not served:
// the getters ui/theme/StyleBase and DefaultStyle implement.
package style;

public interface ViewStyle {
    int getGravity();

    int getXOffset();

    int getYOffset();

    int getZ();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getMaxLines();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
