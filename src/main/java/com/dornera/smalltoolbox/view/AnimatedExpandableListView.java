/*
 * Fades child rows when a group opens or closes. Expanding goes through the adapter: the view
 * marks the group in animatedGroup, the list binds the children again, and getChildView starts a
 * fade-in on rows of the marked group. The mark is cleared after 300 ms. Collapsing works on the
 * rows already on screen: it fades them out and collapses the group only after the same delay.
 */
package com.dornera.smalltoolbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with their child rows fading in or out.
 * Its adapter must be an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 300;
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not an
        // AnimatedExpandableListAdapter.
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    /** Expands the group; its child rows fade in as they are bound. */
    public boolean expandGroupWithAnimation(int groupPos) {
        adapter.animatedGroup = groupPos;
        boolean expanded = expandGroup(groupPos);
        // The group stays marked for the whole 300 ms, so rows of that group that are bound during
        // this time, such as rows scrolled into view, also fade in.
        postDelayed(() -> adapter.animatedGroup = -1, ANIMATION_DURATION);
        return expanded;
    }

    /** Fades the group's visible child rows out, then collapses it. */
    public boolean collapseGroupWithAnimation(int groupPos) {
        // Child views are indexed from the first visible flat position, so first + i turns a view
        // index into a flat position that can be unpacked.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long pos = getExpandableListPosition(first + i);
            if (getPackedPositionType(pos) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(pos) == groupPos) {
                getChildAt(i).startAnimation(fade(1f, 0f));
            }
        }
        // Collapsing waits until the fade has finished; fillAfter keeps the rows transparent until
        // then.
        postDelayed(() -> collapseGroup(groupPos), ANIMATION_DURATION);
        // The group is still open at this point, so this returns whether it was expanded, not
        // whether a collapse took place.
        return isGroupExpanded(groupPos);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Adapter whose child rows come from getRealChildView and getRealChildrenCount.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * -1 means no group is marked; only expandGroupWithAnimation sets it and clears it.
         */
        private int animatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A recycled row may still hold a finished fade-out whose fillAfter leaves it
            // invisible, so the animation is cleared before the row is used again.
            view.clearAnimation();
            if (groupPosition == animatedGroup) {
                view.startAnimation(fade(0f, 1f));
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // Final, so subclasses can supply counts only through getRealChildrenCount.
            return getRealChildrenCount(groupPosition);
        }
    }
}
