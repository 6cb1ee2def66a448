/*
 * Plain holder for one frame: its bitmap, index, duration and HsvColor. The fields are public and
 * set directly, and the getters only read them.
 */
package app.style;

import android.graphics.Bitmap;

public class FrameInfo {
    public Bitmap bitmap;
    public int frameIndex;
    public double duration;
    public HsvColor color;

    public int getFrameIndex() {
        return frameIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public HsvColor getColor() {
        return color;
    }

    public double getDuration() {
        return duration;
    }
}
