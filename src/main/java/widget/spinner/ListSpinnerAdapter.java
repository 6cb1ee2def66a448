package widget.spinner;

import android.content.Context;

import com.jaredrummler.materialspinner.OooO00o;

import java.util.List;

public class ListSpinnerAdapter<T> extends OooO00o {

    public final List<T> items;

    public ListSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public T OooO00o(int position) {
        return items.get(position);
    }

    @Override
    public List<T> OooO0OO() {
        return items;
    }

    @Override
    public int getCount() {
        // With 4 items and OooO0o0() false, the count is 3. A single item is always counted.
        int superCount = items.size();
        return ((superCount == 1 || OooO0o0())) ? superCount : superCount - 1;
    }

    @Override
    public T getItem(int i) {
        if (OooO0o0()) return items.get(i);
        // Positions at or after OooO0Oo() skip one item; with OooO0Oo() == 1, positions 0,1,2 map
        // to items 0,2,3.
        if (i >= OooO0Oo() && items.size() != 1) return items.get(i + 1);
        return items.get(i);
    }
}
