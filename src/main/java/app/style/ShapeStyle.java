/*
 * Mutable style settings for a labelled shape: paint style, stroke and fill colours, alpha, size,
 * elevation, corner radius, font resource and text colour, plus an HsvColor. Setters return this
 * so calls can chain. Width, height and elevation start at 0.
 */
package app.style;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.FontRes;

public class ShapeStyle {
    public int alpha = 50;
    public Paint.Style style = Paint.Style.FILL;
    @ColorInt
    public int strokeColor = Color.BLACK, fillColor = Color.TRANSPARENT;
    public float elevation, width, height;
    public double radius = 20;
    public String label;
    @FontRes
    public int fontResId = 0;
    @ColorInt
    public int textColor = Color.WHITE;
    /**
     * Each instance creates its own HsvColor, so setHsvValue on one style does not affect another.
     */
    public HsvColor hsvColor = new HsvColor(0, 0, 0);

    public ShapeStyle(String label) {
        this.label = label;
    }

    public float getWidth() {
        return width;
    }

    public int getFillColor() {
        return fillColor;
    }

    public HsvColor getHsvColor() {
        return hsvColor;
    }

    public String getLabel() {
        return label;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getFontResId() {
        return fontResId;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getHeight() {
        return height;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getElevation() {
        return elevation;
    }

    public double getRadius() {
        return radius;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public ShapeStyle setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Changes the HsvColor object in place, so a reference obtained earlier from getHsvColor also
     * shows the new value.
     */
    public ShapeStyle setHsvValue(double v) {
        hsvColor.setValue(v);
        return this;
    }

    public ShapeStyle setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public ShapeStyle setRadius(double radius) {
        this.radius = radius;
        return this;
    }
}
