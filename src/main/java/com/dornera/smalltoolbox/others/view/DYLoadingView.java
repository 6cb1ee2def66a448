/*
 * Draws two dots that an endless reversing animation moves between the view's left and right ends.
 * Each animation frame stores the progress and invalidates the view, and onDraw places the dots at
 * mirrored positions.
 */
package com.dornera.smalltoolbox.others.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: two dots, red and cyan, that swap places while it runs.
 */
public class DYLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each sweep lasts 700 ms and then runs in reverse, so one full back-and-forth takes 1400
        // ms.
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        // Guarded so that calling start while the animation is running does nothing.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // For a 120 by 30 view the radius is min(20, 15) = 15, the dots travel between x 15 and x
        // 105, and at progress 0.5 both sit at x 60.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        float left = radius, right = getWidth() - radius, cy = getHeight() / 2f;
        paint.setColor(Color.parseColor("#FFFE2C55"));
        canvas.drawCircle(left + (right - left) * progress, cy, radius, paint);
        paint.setColor(Color.parseColor("#FF25F4EE"));
        canvas.drawCircle(right - (right - left) * progress, cy, radius, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
