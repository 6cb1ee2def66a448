/*
 * Builds four star ImageViews in a horizontal row. A click on a star calls select with that star's
 * position, which redraws the row and notifies the listener if one is set.
 */
package com.dornera.smalltoolbox.others.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of four stars. Tapping star n fills stars 1..n and reports n to the listener.
 */
public class RatingStar extends LinearLayout {
    public static final int STAR_COUNT = 4;
    private OnStarClickListener listener;

    public interface OnStarClickListener {
        void onStarClick(int starCount);
    }

    public RatingStar(Context context) {
        this(context, null);
    }

    public RatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.star_big_off);
            star.setContentDescription(String.valueOf(i));
            // Copied into an effectively final local because the lambda cannot capture the loop
            // variable i.
            int count = i;
            star.setOnClickListener(v -> select(count));
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void select(int count) {
        // Tapping star 3 turns children 0 to 2 on and child 3 off, so tapping a lower star after a
        // higher one empties the stars above it.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
        if (listener != null) {
            listener.onStarClick(count);
        }
    }

    public void setCustomOnClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }
}
