// Stand-in for the blur entry that image/blur calls as jp.wasabeef.blurry.OooO00o.OooO00o(Context,
// Bitmap, BlurOptions). blurry 4.0.1's own Blur.of blurs through RenderScript, which runs under
// Robolectric but hands the bitmap back unblurred, so this is a small own blur: scale down by
// sampling, then a box blur of the given radius across and down.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import image.blur.BlurOptions;

public final class OooO00o {
    private OooO00o() {
    }

    public static Bitmap OooO00o(Context context, Bitmap source, BlurOptions options) {
        int width = options.width / options.sampling;
        int height = options.height / options.sampling;
        if (width == 0 || height == 0) return null;
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(boxBlur(pixels, width, height, options.radius, 1, width),
                width, height, options.radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction: step is the
     * index distance between neighbours (1 across, width down), next the distance between lines.
     */
    private static int[] boxBlur(int[] in, int width, int height, int radius, int step, int next) {
        int[] out = new int[in.length];
        int length = step == 1 ? width : height;
        int lines = in.length / length;
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            long[] sum = new long[4];
            int count = 0;
            for (int k = 0; k <= Math.min(radius, length - 1); k++, count++) add(sum, in[start + k * step], 1);
            for (int i = 0; i < length; i++) {
                out[start + i * step] = Color.argb((int) (sum[0] / count), (int) (sum[1] / count),
                        (int) (sum[2] / count), (int) (sum[3] / count));
                if (i + radius + 1 < length) {
                    add(sum, in[start + (i + radius + 1) * step], 1);
                    count++;
                }
                if (i - radius >= 0) {
                    add(sum, in[start + (i - radius) * step], -1);
                    count--;
                }
            }
        }
        return out;
    }

    private static void add(long[] sum, int pixel, int sign) {
        sum[0] += sign * Color.alpha(pixel);
        sum[1] += sign * Color.red(pixel);
        sum[2] += sign * Color.green(pixel);
        sum[3] += sign * Color.blue(pixel);
    }
}
