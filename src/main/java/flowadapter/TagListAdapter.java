/*
 * Generic adapter backed by a list: AutoFlowLayout reads getCount and calls createItemView once
 * for each position when the adapter is set.
 */
package flowadapter;

import android.view.View;

import java.util.List;

/**
 * Backs an AutoFlowLayout with a list: one item view per element, made by createItemView.
 */
public abstract class TagListAdapter<T> {
    private final List<T> items;

    public TagListAdapter(List<T> items) {
        // The list is kept by reference, and changes to it reach the layout only when setAdapter
        // is called again.
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View createItemView(int position);
}
