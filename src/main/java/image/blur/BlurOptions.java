/*
 * Mutable blur settings: target size, radius (default 25), sampling (default 1) and mode (default
 * 0).
 */
package image.blur;

public class BlurOptions {
    public int width;
    public int height;

    public int radius = 25;

    public int sampling = 1;

    public int mode = 0;
}
