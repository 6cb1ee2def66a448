/*
 * Static converters from dp and sp to whole pixels using the context's display metrics, with +0.5f
 * rounding. At density 2.625, 10 dp gives (int)(26.25+0.5) = 26.
 */
package app.util;

import android.content.Context;

public class DensityUtils {

    /**
     * 将dp单位转换为px单位。
     * 这个方法的目的是为了在不同的屏幕密度下，将dp单位的值转换成对应的px值，
     * 以便于UI在不同设备上的展示效果一致。
     *
     * @param context 上下文，用于获取资源文件中定义的参数，如密度相关信息。
     * @param dpValue dp值，需要转换为px的数值。
     * @return 转换后的px值。
     */
    public static int dpToPx(Context context, int dpValue) {
        // 计算密度比例，这个比例通常由系统提供，与设备的屏幕密度有关。
        float scale = context.getResources().getDisplayMetrics().density;

        // 将dp值转换为px值。这里的0.5f是一个偏移量，用于将结果四舍五入到最接近的整数。
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale. With a scale of 3, 14 sp becomes 42 px.
     */
    public static int spToPx(Context context, int spValue) {
        // 计算字体缩放密度比例，这个比例由系统提供，与屏幕密度和字体缩放设置有关。
        float scale = context.getResources().getDisplayMetrics().scaledDensity;

        // 将sp值转换为px值。这里的0.5f是一个偏移量，用于将结果四舍五入到最接近的整数。
        return (int) (spValue * scale + 0.5f);
    }
}
