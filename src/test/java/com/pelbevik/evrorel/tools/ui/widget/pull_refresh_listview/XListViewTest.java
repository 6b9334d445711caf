/*
 * Drives XListView's load-more by calling onScrollStateChanged directly. With load-more enabled
 * and a listener set, an idle scroll state at the end of the list calls onLoadMore, and the test
 * checks that a repeat report and the Loading state both hold it back.
 */
package com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /** Reaching the end loads more once; nothing more loads until stopLoadMore, nor while the list is Loading. */
    @Test
    public void loadMoreRunsOnceAtTheEndAndNotWhileLoading() {
        Context context = RuntimeEnvironment.getApplication();
        XListView list = new XListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setPullLoadEnable(true);
        int[] loads = {0};
        list.setXListViewListener(new XListView.LoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        // A 3000 px tall list shows all three rows, so the list is already at its end without
        // scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        // Measure and layout run first so the list knows which rows are visible when the scroll
        // state is reported.
        list.layout(0, 0, 400, 3000);

        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle report comes while the first load is still open, so the count must stay
        // at 1.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        list.stopLoadMore();
        // stopLoadMore ends the first load, but the Loading state set after it still keeps the
        // next idle report from loading.
        list.setListState(ListViewState.Loading);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }
}
