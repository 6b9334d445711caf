/*
 * Tests PagedDataSource through a subclass that answers page requests from an in-memory table, and
 * a collector that records the delivered item ids and the last error. The page index sent in
 * PageInfo starts at 1, and every answer reports a total count of 5. The tests cover refresh
 * followed by loadMore, dropping an item already delivered, ending the list on an empty page,
 * asking again for a page that failed, and ignoring an answer that arrives after cancellation.
 * Before each test the context holder is set and a connected wifi network is reported, so the
 * network check passes.
 */
package com.pelbevik.evrorel.tools.list.datasource.paged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.shizhefei.mvc.ResponseSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Robolectric runner provides the application and the ConnectivityManager that the setup
 * configures.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedDataSourceTest {

    @Before
    public void holdContext() {
        // What the application does at start; the network check reads it.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // A wifi connection, named as the system names it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is written directly to read WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This becomes the active network that the connectivity check sees.
        Shadows.shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    /**
     * Items are told apart by getId, so a second "b" can be recognised as a repeat.
     */
    static class Item implements DataId {
        final String id;

        Item(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    /** Answers each page from a fixed table, as a server would; errorCode != 0 fails the page. */
    static class TableSource extends PagedDataSource<Item> {
        /**
         * pages.get(0) answers page 1, and any page index beyond the table gets an empty list.
         */
        final List<List<Item>> pages = new ArrayList<>();
        int errorCode = 0;

        @Override
        protected short getPageSize() {
            // Two items per page, matching the two-item pages in the table.
            return 2;
        }

        @Override
        protected void fetchPage(PageInfo pageInfo, OnResultTListener<PageData<Item>> listener) {
            // CurrPageIndex counts from 1, so page 1 maps to index 0.
            int index = pageInfo.CurrPageIndex - 1;
            List<Item> page = index < pages.size() ? pages.get(index) : new ArrayList<Item>();
            // The listener is called before fetchPage returns. A nonzero errorCode sends the
            // message "failed" along with the page, and the total is 5 in every answer.
            listener.onResponse((short) 0, errorCode, errorCode == 0 ? null : "failed", new PageData<>(page, 5));
        }

        @Override
        protected void saveToCache(List<Item> datas) {
        }

        @Override
        protected List<Item> loadFromCache() {
            return null;
        }
    }

    /**
     * Collects ids in delivery order across all calls; error keeps only the most recent exception.
     */
    static class Collector implements ResponseSender<List<Item>> {
        final List<String> ids = new ArrayList<>();
        Exception error;

        @Override
        public void sendData(List<Item> items) {
            for (Item item : items) {
                ids.add(item.id);
            }
        }

        @Override
        public void sendError(Exception exception) {
            error = exception;
        }
    }

    @Test
    public void refreshThenLoadMoreDeliversTheNextPageWithoutRepeats() throws Exception {
        TableSource source = new TableSource();
        source.pages.add(Arrays.asList(new Item("a"), new Item("b")));
        source.pages.add(Arrays.asList(new Item("b"), new Item("c")));
        Collector collector = new Collector();

        // Refresh asks for page 1 and loadMore for page 2, and both are answered at once.
        source.refreshData(collector);
        source.loadMore(collector);

        // "b" came on page 1 already, so page 2 only adds "c".
        assertEquals(Arrays.asList("a", "b", "c"), collector.ids);
        // getTotalCount reports the 5 from the answer, not the 3 items delivered.
        assertEquals(5, source.getTotalCount());
        assertTrue(source.hasMore());
    }

    @Test
    public void emptyPageEndsTheListAndLaterLoadsAnswerEmpty() throws Exception {
        TableSource source = new TableSource();
        source.pages.add(Arrays.asList(new Item("a"), new Item("b")));
        Collector collector = new Collector();

        source.refreshData(collector);
        // Page 2 lies past the one-page table, so its answer is an empty list.
        source.loadMore(collector);
        assertFalse(source.hasMore());

        // No request is made any more: the answer is an empty list and no handle.
        assertEquals(null, source.loadMore(collector));
        // Neither later call delivered anything beyond a and b.
        assertEquals(Arrays.asList("a", "b"), collector.ids);
    }

    @Test
    public void failedLaterPageReportsAnErrorAndKeepsThePage() throws Exception {
        TableSource source = new TableSource();
        source.pages.add(Arrays.asList(new Item("a"), new Item("b")));
        Collector collector = new Collector();
        source.refreshData(collector);

        // The next answer fails with code 1 while still carrying an empty list for page 2.
        source.errorCode = 1;
        source.loadMore(collector);

        assertNotNull(collector.error);
        // The failed page does not advance, so the next loadMore asks for page 2 again.
        source.errorCode = 0;
        // Page 2 now has an entry, so the retry delivers c.
        source.pages.add(Arrays.asList(new Item("c")));
        source.loadMore(collector);
        assertEquals(Arrays.asList("a", "b", "c"), collector.ids);
    }

    @Test
    public void aPageAnsweredAfterItsCancelIsNotDelivered() throws Exception {
        // Each listener is held instead of answered, so the test decides when a page arrives.
        final List<OnResultTListener<PageData<Item>>> waiting = new ArrayList<>();
        TableSource source = new TableSource() {
            @Override
            protected void fetchPage(PageInfo pageInfo, OnResultTListener<PageData<Item>> listener) {
                waiting.add(listener);
            }
        };
        Collector collector = new Collector();

        // refreshData returns a handle, and cancle is called on it before any answer exists.
        source.refreshData(collector).cancle();
        // The late answer carries a, which must be dropped.
        waiting.get(0).onResponse((short) 0, 0, null, new PageData<>(Arrays.asList(new Item("a")), 1));

        assertTrue(collector.ids.isEmpty());
        // hasLoaded stays false, since the cancelled refresh never counted as a load.
        assertFalse(source.hasLoaded());
    }
}
