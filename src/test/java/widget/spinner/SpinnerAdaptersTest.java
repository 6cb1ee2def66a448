/*
 * Checks that both spinner adapters leave the selected entry out of their count and item
 * positions. One adapter works over a plain list, and the other wraps an ArrayAdapter.
 */
package widget.spinner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinnerAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> items = Arrays.asList("a", "b", "c", "d");

    @Test
    public void listAdapterHidesTheSelectedEntryUnlessHintIsEnabled() {
        ListSpinnerAdapter<String> adapter = new ListSpinnerAdapter<>(context, items);
        // Selecting index 1 ("b") removes it, so the later entries move down one place and
        // position 1 now gives "c".
        adapter.notifyItemSelected(1);
        assertEquals(3, adapter.getCount());
        assertEquals(Arrays.asList("a", "c", "d"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));

        // With the hint enabled the selected entry stays listed, so all four items show and
        // position 1 is "b" again.
        adapter.setHintEnabled(true);
        assertEquals(4, adapter.getCount());
        assertEquals("b", adapter.getItem(1));

        // A one-item list with no selection made keeps its only entry: the count is 1, not 0.
        ListSpinnerAdapter<String> single = new ListSpinnerAdapter<>(context, Arrays.asList("only"));
        assertEquals(1, single.getCount());
        assertEquals("only", single.getItem(0));
    }

    @Test
    public void adapterWrapperHidesTheSelectedEntryOfTheListAdapter() {
        AdapterSpinnerAdapter adapter = new AdapterSpinnerAdapter(context,
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        adapter.notifyItemSelected(2);
        assertEquals(3, adapter.getCount());
        assertEquals(Arrays.asList("a", "b", "d"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));
        // getItems still returns all four wrapped entries; only getCount and getItem skip the
        // selected one.
        assertEquals(items, adapter.getItems());
    }
}
