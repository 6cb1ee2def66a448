/*
 * Places child views in rows and wraps to a new row when the next child would overflow. onMeasure
 * runs the wrapping pass to size the container, and onLayout repeats the same pass to place each
 * child. A fixed gap separates items and rows. setAdapter replaces all children with views built
 * by a TagListAdapter.
 */
package com.dornera.smalltoolbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.DensityUtils;
import flowadapter.TagListAdapter;

/**
 * Lays its children out left to right and wraps to a new line when the next one does not fit.
 */
public class AutoFlowLayout extends ViewGroup {
    /**
     * Spacing in pixels between items and between rows, worked out once from 6 dp.
     */
    private final int gap;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DensityUtils.dpToPx(context, 6);
    }

    /** Replaces the children with one view per adapter item. */
    public void setAdapter(TagListAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createItemView(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content width one row may use; it limits wrapping only when the width mode is not
        // UNSPECIFIED.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 keeps the first child of a row on that row even when it is wider than
            // maxWidth, so no row is ever left empty. Example: maxWidth 100, gap 6, widths 40, 40,
            // 40; x becomes 46, then 92, and 92 + 40 > 100 sends the third child to a new row.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += w + gap;
            // Subtracting gap drops the gap that trails the last item of the row.
            widest = Math.max(widest, x - gap);
            lineHeight = Math.max(lineHeight, h);
        }
        // With an unbounded width the view is as wide as its longest row; otherwise it takes the
        // full size from the spec.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // The loop never adds the last row into y, so its lineHeight is added here.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // This is the same wrap rule as in onMeasure, with both edges shifted by the left
            // padding, so the rows match the ones that were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
