package widget.spinner;

import android.content.Context;
import android.widget.ListAdapter;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AdapterSpinnerAdapter extends MaterialSpinnerBaseAdapter<Object> {

    public final ListAdapter adapter;

    public AdapterSpinnerAdapter(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Object get(int position) {
        return adapter.getItem(position);
    }

    @Override
    public List<Object> getItems() {
        // Builds a new snapshot list on every call; later changes to the adapter do not show in
        // it.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Override
    public int getCount() {
        int itemCount = adapter.getCount();
        // Mirrors ListSpinnerAdapter.getCount: one position is hidden unless there is a single
        // entry or isHintEnabled() is true.
        return ((itemCount == 1 || isHintEnabled())) ? itemCount : itemCount - 1;
    }

    @Override
    public Object getItem(int position) {
        if (isHintEnabled()) return adapter.getItem(position);
        // Positions at or after getSelectedIndex() read one entry further on, skipping the hidden entry.
        if (position >= getSelectedIndex() && adapter.getCount() != 1) return adapter.getItem(position + 1);
        return adapter.getItem(position);
    }
}
