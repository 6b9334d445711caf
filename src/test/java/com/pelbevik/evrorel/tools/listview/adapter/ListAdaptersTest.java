/*
 * Tests the list adapters' data and view-type rules under Robolectric.
 * BaseListAdapter.notifyDataChanged(list, refresh) appends a page when refresh is false and
 * replaces the data when it is true; a null list adds no rows. MultiItemTypeAdapter and
 * MVCMultiItemTypeAdapter map an item's view type to a registered delegate and fall back to their
 * error view type when none is registered. The last two tests read the private delegate manager by
 * reflection to ask it for types at the positions binding passes.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewDelegateManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Test
    public void pagesAppendAndOnlyRefreshClears() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(RuntimeEnvironment.getApplication(), 0, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
            }
        };
        // refresh true gives [a, b]; the next call with false appends c; null with false leaves
        // the three rows.
        adapter.notifyDataChanged(Arrays.asList("a", "b"), true);
        adapter.notifyDataChanged(Arrays.asList("c"), false);
        adapter.notifyDataChanged(null, false);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());
        assertEquals(3, adapter.getItemCount());

        // null with refresh true clears all rows.
        adapter.notifyDataChanged(null, true);
        assertTrue(adapter.isEmpty());
    }

    @Test
    public void typesWithoutDelegateShowTheErrorRow() {
        MultiItemTypeAdapter<Integer> adapter = new MultiItemTypeAdapter<Integer>(RuntimeEnvironment.getApplication(), new ArrayList<>()) {
            @Override
            public int getViewType(Integer item, int position) {
                // Each item is its own view type: item 1 is type 1 and item 2 is type 2.
                return item;
            }
        };
        // Only type 1 gets a delegate, and its isForViewType returns false, so the type found
        // below comes from the key it was registered under.
        adapter.addItemViewDelegate(1, new ItemViewDelegate<Integer>() {
            @Override
            public int getItemViewLayoutId() {
                return 0;
            }

            @Override
            public boolean isForViewType(Integer item, int position) {
                return false;
            }

            @Override
            public void convert(ViewHolder holder, Integer item, int position) {
            }
        });
        adapter.notifyDataChanged(Arrays.asList(1, 2), true);

        assertEquals(1, adapter.getItemViewType(0));
        // Item 2 at position 1 has no delegate for type 2, so the adapter reports ERROR_VIEW_TYPE.
        assertEquals(MultiItemTypeAdapter.ERROR_VIEW_TYPE, adapter.getItemViewType(1));
        assertFalse(adapter.hasItemDelegate(2));
    }

    /**
     * A delegate that does nothing; the tests need only its registration under type 1.
     */
    private static ItemViewDelegate<Integer> rowOfType1() {
        return new ItemViewDelegate<Integer>() {
            @Override
            public int getItemViewLayoutId() {
                return 0;
            }

            @Override
            public boolean isForViewType(Integer item, int position) {
                return false;
            }

            @Override
            public void convert(ViewHolder holder, Integer item, int position) {
            }
        };
    }

    @Test
    public void anItemOfAnUnknownTypeIsTakenByTheErrorRow() {
        MultiItemTypeAdapter<Integer> adapter = new MultiItemTypeAdapter<Integer>(RuntimeEnvironment.getApplication(), new ArrayList<>()) {
            @Override
            public int getViewType(Integer item, int position) {
                return item;
            }
        };
        adapter.addItemViewDelegate(1, rowOfType1());
        adapter.notifyDataChanged(Arrays.asList(1, 2), true);
        // ReflectionHelpers reads the private mItemViewDelegateManager field so positions can be
        // passed to it directly.
        ItemViewDelegateManager<Integer> delegates = ReflectionHelpers.getField(adapter, "mItemViewDelegateManager");

        // positions as binding passes them under a one-row header: data row 1 is adapter row 2
        assertEquals(1, delegates.getItemViewType(1, 1));
        // Item 2 at adapter position 2 has no delegate and gets the error type.
        assertEquals(MultiItemTypeAdapter.ERROR_VIEW_TYPE, delegates.getItemViewType(2, 2));
    }

    @Test
    public void anItemOfAnUnknownTypeIsTakenByTheMvcErrorRow() {
        MVCMultiItemTypeAdapter<Integer> adapter = new MVCMultiItemTypeAdapter<Integer>(RuntimeEnvironment.getApplication(), new ArrayList<>()) {
            @Override
            public int getViewType(Integer item, int position) {
                return item;
            }
        };
        adapter.addItemViewDelegate(1, rowOfType1());
        adapter.notifyDataChanged(Arrays.asList(1, 2), true);
        ItemViewDelegateManager<Integer> delegates = ReflectionHelpers.getField(adapter, "mItemViewDelegateManager");

        // The MVC adapter is asked at positions 0 and 1, with no header offset; item 2 maps to its
        // own ViewTypeError.
        assertEquals(1, delegates.getItemViewType(1, 0));
        assertEquals(MVCMultiItemTypeAdapter.ViewTypeError, delegates.getItemViewType(2, 1));
    }
}
