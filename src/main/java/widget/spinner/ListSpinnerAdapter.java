package widget.spinner;

import android.content.Context;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ListSpinnerAdapter<T> extends MaterialSpinnerBaseAdapter<T> {

    public final List<T> items;

    public ListSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // With 4 items and isHintEnabled() false, the count is 3. A single item is always counted.
        int itemCount = items.size();
        return ((itemCount == 1 || isHintEnabled())) ? itemCount : itemCount - 1;
    }

    @Override
    public T getItem(int position) {
        if (isHintEnabled()) return items.get(position);
        // Positions at or after getSelectedIndex() skip one item; with getSelectedIndex() == 1, positions 0,1,2 map
        // to items 0,2,3.
        if (position >= getSelectedIndex() && items.size() != 1) return items.get(position + 1);
        return items.get(position);
    }
}
