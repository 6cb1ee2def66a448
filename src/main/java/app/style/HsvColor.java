/*
 * Mutable HSV colour held as three doubles. The 0-to-1 annotations on hue and saturation are not
 * checked at runtime. setValue returns this so calls can chain, as ShapeStyle.setHsvValue relies
 * on.
 */
package app.style;

import androidx.annotation.FloatRange;

public class HsvColor {
    public double hue, saturation, value;

    public HsvColor(@FloatRange(from = 0.0, to = 1.0) double hue,
                    @FloatRange(from = 0.0, to = 1.0) double saturation, double value) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }

    public double getHue() {
        return hue;
    }

    public double getSaturation() {
        return saturation;
    }

    public double getValue() {
        return value;
    }

    public HsvColor setValue(double value) {
        this.value = value;
        return this;
    }
}
