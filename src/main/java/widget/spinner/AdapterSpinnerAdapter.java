package widget.spinner;

import android.content.Context;
import android.widget.ListAdapter;

import com.jaredrummler.materialspinner.OooO00o;

import java.util.ArrayList;
import java.util.List;

public final class AdapterSpinnerAdapter extends OooO00o {

    public final ListAdapter adapter;

    public AdapterSpinnerAdapter(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Object OooO00o(int position) {
        return adapter.getItem(position);
    }

    @Override
    public List<Object> OooO0OO() {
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
        int superCount = adapter.getCount();
        // Mirrors ListSpinnerAdapter.getCount: one position is hidden unless there is a single
        // entry or OooO0o0() is true.
        return ((superCount == 1 || OooO0o0())) ? superCount : superCount - 1;
    }

    @Override
    public Object getItem(int i) {
        if (OooO0o0()) return adapter.getItem(i);
        // Positions at or after OooO0Oo() read one entry further on, skipping the hidden entry.
        if (i >= OooO0Oo() && adapter.getCount() != 1) return adapter.getItem(i + 1);
        return adapter.getItem(i);
    }
}
