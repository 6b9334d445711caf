/*
 * Lists track albums fetched through HttpTrackImpl in a pull-to-refresh XListView, ten per page,
 * and opens an album on tap or for editing on long press. AlbumLoader starts each request, the
 * request callback passes the answer to deliverResult, and a ResultDeliveryTask posted to the main
 * thread updates the loader's list and pager. AlbumLoadListener then hands that same list object
 * to the adapter and sets the pull states. After the first result the adapter and loader share one
 * list. Covers load asynchronously, and coverIdByView lets a late image check that its row still
 * shows that cover.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumAdded;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.android.inf.impl.HttpTrackImpl;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyAlbumActivity extends TemplateActivity implements XListView.LoadMoreListener {

    AlbumListAdapter adapter;
    AlbumLoader albumLoader;
    XListView listView;
    /**
     * Holds this activity so it can update the views. onCreate passes it to AlbumLoader, and
     * release drops it there.
     */
    private DataLoadListener loadListener = new AlbumLoadListener(this);
    /**
     * Each time a row with a cover is bound, this records the cover id last requested for that
     * ImageView. Binding a row without a cover removes the entry.
     */
    HashMap<ImageView, Long> coverIdByView = new HashMap();
    /**
     * Created in onCreate and shut down in onDestroy. bind uses it for each row that has a cover.
     */
    private ImageLoader imageLoader;

    /**
     * Shows the list it was last given. After dataChanged that is the loader's own list, so
     * updateAlbum and removeAlbum change the loader's data too.
     */
    class AlbumListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        /**
         * Starts as the immutable empty list until the first setAlbums, so getCount is 0 before
         * any load.
         */
        private List<TrackAlbum> albums = Collections.EMPTY_LIST;

        /**
         * A null list becomes the empty list, so getCount and getItem never see null.
         */
        public void setAlbums(List<TrackAlbum> data) {
            if (data == null) {
                data = Collections.EMPTY_LIST;
            }
            this.albums = data;
            notifyDataSetChanged();
        }

        /**
         * Matches by albumId and swaps the new object in at the same index, so the row keeps its
         * place. Only the first match is replaced. With no match nothing changes and nothing is
         * redrawn.
         */
        public void updateAlbum(TrackAlbum data) {
            if (this.albums != null) {
                synchronized (this.albums) {
                    int size = this.albums.size();
                    for (int i = 0; i < size; i++) {
                        if (((TrackAlbum) this.albums.get(i)).albumId == data.albumId) {
                            this.albums.remove(i);
                            this.albums.add(i, data);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Removes by equals through List.remove(Object). The list is redrawn whether or not
         * anything was removed.
         */
        public void removeAlbum(TrackAlbum data) {
            if (this.albums != null) {
                synchronized (this.albums) {
                    this.albums.remove(data);
                    notifyDataSetChanged();
                }
            }
        }

        public AlbumListAdapter(Context ctx) {
            this.inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return this.albums.size();
        }

        @Override
        public Object getItem(int position) {
            return this.albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles rows: a new row gets a holder stored as its tag, and a reused row gives back
         * its holder. Either way bind rewrites every view, so nothing from the previous album
         * stays visible.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.listitem_hot_album, null);
                holder = new AlbumViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }
            holder.bind((TrackAlbum) getItem(position));
            return convertView;
        }
    }

    /**
     * Lives as long as its row view. album is whatever was bound last, and that is what the click
     * listeners read.
     */
    class AlbumViewHolder {
        TrackAlbum album;
        private View accountLayout;
        private ImageView coverView;
        private TextView likeNumView;
        private TextView nameView;
        private TextView trackNumView;

        private AlbumViewHolder(View view) {
            this.accountLayout = view.findViewById(R.id.llAccount);
            this.coverView = (ImageView) view.findViewById(R.id.ivCover);
            this.nameView = (TextView) view.findViewById(R.id.tvAlbumName);
            this.likeNumView = (TextView) view.findViewById(R.id.tvLikeNum);
            this.trackNumView = (TextView) view.findViewById(R.id.tvAlbumTrackNum);
            // The listeners get the holder, not an album, so a recycled row opens the album it
            // shows now rather than the one it was created for.
            view.setOnClickListener(new AlbumClickListener(this, MyAlbumActivity.this));
            view.setOnLongClickListener(new AlbumLongClickListener(this, MyAlbumActivity.this));
        }

        public void bind(TrackAlbum album) {
            this.album = album;
            this.nameView.setText(album.name);
            this.accountLayout.setVisibility(8);
            this.likeNumView.setText(album.likeCount + "");
            this.trackNumView.setText(MyAlbumActivity.this.getString(R.string.history_tracks).replace("{a}", album.trackCount + ""));
            // A cover id of 0 or below is treated as no cover.
            if (album.cover > 0) {
                // Recorded before the request, so CoverLoadCallback, which checks this map,
                // accepts only the cover this view was last asked to show.
                MyAlbumActivity.this.coverIdByView.put(this.coverView, Long.valueOf(album.cover));
                // CoverLoadCallback copies holder.album.cover when it is constructed, which is why
                // album is assigned at the top of bind.
                MyAlbumActivity.this.imageLoader.loadImage(album.cover, (byte) 92, new CoverLoadCallback(this), (int) DensityUtils.dpToPx(200.0f), (int) (DensityUtils.dpToPx(200.0f) * DensityUtils.dpToPx(200.0f)));
                return;
            }
            // Without a cover the entry is removed and the image cleared. A recycled view then
            // shows no earlier cover, and any load still running for it is dropped.
            MyAlbumActivity.this.coverIdByView.remove(this.coverView);
            this.coverView.setImageBitmap(null);
        }
    }

    /**
     * Tracks the next page to request, starting at 1, and keeps the PageInfo sent with each
     * request in step with pageIndex.
     */
    public class PagingState {
        public static final short PAGE_SIZE = (short) 10;
        private PageInfo pageInfo;
        private short pageIndex = (short) 1;

        public PagingState() {
            initPage();
        }

        private void initPage() {
            if (this.pageInfo == null) {
                this.pageInfo = new PageInfo();
            }
            // The page size sent to the server matches PAGE_SIZE, which AlbumLoadListener uses to
            // decide whether a page was full.
            this.pageInfo.PageSize = 10;
            this.pageIndex = (short) 1;
            this.pageInfo.CurrPageIndex = this.pageIndex;
        }

        /**
         * Same as initPage but assumes pageInfo exists, which the constructor ensures.
         */
        public void reset() {
            this.pageInfo.PageSize = 10;
            this.pageIndex = (short) 1;
            this.pageInfo.CurrPageIndex = this.pageIndex;
        }

        /**
         * Returns a fresh pager at page 1. refresh sends this one, so the current pager is left
         * alone until a result arrives.
         */
        public PagingState createNew() {
            return new PagingState();
        }

        /**
         * Keeps PageInfo's index equal to pageIndex; for example, 1 becomes 2 in both.
         */
        public void nextPage() {
            this.pageIndex = (short) (this.pageIndex + 1);
            this.pageInfo.CurrPageIndex = this.pageIndex;
        }

        public short getPageIndex() {
            return this.pageIndex;
        }

        public boolean isOnFirstPage() {
            return this.pageIndex == 1;
        }

        /**
         * Tests only its argument, not this pager's state.
         */
        public boolean isFirstPage(short pageIndex) {
            return pageIndex == 1;
        }

        public PageInfo getPageInfo() {
            return this.pageInfo;
        }
    }

    /**
     * Owns the album list and pager and lets one request run at a time. refresh and loadMore are
     * synchronized on the loader, and ResultDeliveryTask takes the same lock when it applies a
     * result.
     */
    public class AlbumLoader {
        /**
         * Set when a request starts and cleared by ResultDeliveryTask on the main thread, whether
         * the request succeeded or failed. While it is set, refresh and loadMore do nothing.
         */
        volatile boolean loading = false;
        List<TrackAlbum> albums = new ArrayList();
        /**
         * Index of the last page applied; stays 0 until the first success.
         */
        short pageIndex = (short) 0;
        /**
         * Results go through this handler, so the list and listener change on the main thread
         * whatever thread the HTTP callback arrives on.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        PagingState pager = new PagingState();
        DataLoadListener listener;

        public AlbumLoader(DataLoadListener listener) {
            this.listener = listener;
        }

        /**
         * After this, refresh and loadMore return early. A result still in flight updates albums
         * but skips the pager and listener, so no views are touched.
         */
        public void release() {
            this.pager = null;
            this.listener = null;
        }

        /**
         * Returns the live list, not a copy, and the adapter keeps this reference.
         */
        public synchronized List<TrackAlbum> getAlbums() {
            return this.albums;
        }

        /**
         * Always asks for page 1 with a fresh pager. A call while a request is running, or after
         * release, is ignored.
         */
        public synchronized void refresh() {
            if (!(this.loading || this.pager == null)) {
                PagingState refreshPager = this.pager.createNew();
                short pageIndex = refreshPager.getPageIndex();
                this.loading = true;
                if (this.listener != null) {
                    this.listener.loadStart(pageIndex);
                }
                HttpTrackImpl.getInstance().getMyTrackAlbumList(1, refreshPager.pageInfo, new RefreshPageCallback(this, pageIndex));
            }
        }

        /**
         * Asks for the pager's current page, which ResultDeliveryTask has already moved past the
         * last loaded one. For example, after page 1 arrives the pager is at 2.
         */
        public synchronized void loadMore() {
            if (!(this.loading || this.pager == null)) {
                short pageIndex = this.pager.getPageIndex();
                this.loading = true;
                if (this.listener != null) {
                    this.listener.loadStart(pageIndex);
                }
                HttpTrackImpl.getInstance().getMyTrackAlbumList(1, this.pager.pageInfo, new LoadMorePageCallback(this, pageIndex));
            }
        }

        /**
         * The callbacks pass the requested page index as topic. Only topic, errorCode, data and
         * errorDesc go on to the posted task.
         */
        public synchronized void deliverResult(short topic, short pageSize, int errorCode, String errorDesc, Object[]... data) {
            this.mainHandler.post(new ResultDeliveryTask(this, topic, errorCode, data, errorDesc));
        }
    }

    /**
     * Pull-to-load starts off and is turned on only after a full page arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        this.listView = (XListView) findView(R.id.lvAlbums);
        this.listView.setDividerHeight(0);
        this.adapter = new AlbumListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this);
        this.titleBar.setTitle(getString(R.string.my_album));
        this.titleBar.addBackButton(this);
        this.titleBar.addRightText(getString(R.string.create), new CreateAlbumClickListener(this));
        findViewById(R.id.lyAddAlbum).setOnClickListener(new AddAlbumClickListener(this));
        this.albumLoader = new AlbumLoader(this.loadListener);
        this.imageLoader = new ImageLoader(3);
    }

    /**
     * Later resumes do not reload; pull refresh and the album events do.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume()) {
            if (NetworkConnectionChangeReceiver.isConnected()) {
                this.albumLoader.refresh();
            } else {
                ToastUtils.showToast(getString(R.string.network_text_1), false);
            }
        }
    }

    /**
     * Releasing the loader detaches the listener, which holds this activity, so a late result no
     * longer reaches the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.imageLoader.shutdown();
        this.albumLoader.release();
    }

    /**
     * When offline no result will come to end the pull indicator, so it is stopped here.
     */
    @Override
    public void onRefresh() {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            this.albumLoader.refresh();
            return;
        }
        ToastUtils.showToast(getString(R.string.network_text_1), false);
        this.listView.stopRefresh();
    }

    /**
     * As in onRefresh, the load-more indicator must be stopped by hand when no request is sent.
     */
    @Override
    public void onLoadMore() {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            this.albumLoader.loadMore();
            return;
        }
        ToastUtils.showToast(getString(R.string.network_text_1), false);
        this.listView.stopLoadMore();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyAlbumActivity.class);
        // A context that is not an activity needs a new task to start one
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Reloads from page 1, which also resets paging to page 2 once the result is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumAdded event) {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            this.albumLoader.refresh();
            return;
        }
        ToastUtils.showToast(getString(R.string.network_text_1), false);
        this.listView.stopRefresh();
    }

    /**
     * Redraws the current rows at once, then reloads from page 1 when online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumUpdated event) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (NetworkConnectionChangeReceiver.isConnected()) {
            this.albumLoader.refresh();
            return;
        }
        ToastUtils.showToast(getString(R.string.network_text_1), false);
        this.listView.stopRefresh();
    }

    /**
     * Unlike the other handlers, this one stays silent when offline and leaves the pull indicator
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAlbumNumChanged event) {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            this.albumLoader.refresh();
        }
    }

    /**
     * Moves the list and the pull states along with the loader: a full page turns load-more on,
     * a short one turns it off.
     */
    private static class AlbumLoadListener implements DataLoadListener {
        private final MyAlbumActivity activity;

        AlbumLoadListener(MyAlbumActivity activity) {
            this.activity = activity;
        }

        /**
         * A full page of 10 turns pull-to-load on, and a shorter page, including an empty one,
         * turns it off. For example, 10 albums turn it on and 4 turn it off.
         */
        @Override
        public void loadAPage(int count) {
            activity.listView.setPullLoadEnable(count >= PagingState.PAGE_SIZE);
        }

        @Override
        public void loadStart(short offset) {
        }

        /**
         * Hands the loader's live list to the adapter, which redraws. It is called after each
         * applied page while the listener is attached.
         */
        @Override
        public void dataChanged() {
            activity.adapter.setAlbums(activity.albumLoader.getAlbums());
        }

        @Override
        public void loadFinished() {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }

        /**
         * Ends both indicators and shows the server's message, or a generic retry text when there
         * is none. The list keeps its current albums.
         */
        @Override
        public void loadFailed(int errorCode, String errMsg) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast(errMsg, false);
            } else {
                ToastUtils.showToast(activity.getString(R.string.please_retry_after_network_connected), false);
            }
        }
    }

    /**
     * Opens the tapped album.
     */
    private static class AlbumClickListener implements View.OnClickListener {
        private final AlbumViewHolder holder;
        private final MyAlbumActivity activity;

        AlbumClickListener(AlbumViewHolder holder, MyAlbumActivity activity) {
            this.holder = holder;
            this.activity = activity;
        }

        /**
         * Does nothing if the row has not been bound yet.
         */
        @Override
        public void onClick(View v) {
            if (holder.album != null) {
                TrackAlbumDetailActivity.start(activity, holder.album);
            }
        }
    }

    /**
     * A long press opens the album for editing.
     */
    private static class AlbumLongClickListener implements View.OnLongClickListener {
        private final AlbumViewHolder holder;
        private final MyAlbumActivity activity;

        AlbumLongClickListener(AlbumViewHolder holder, MyAlbumActivity activity) {
            this.holder = holder;
            this.activity = activity;
        }

        /**
         * Returning true consumes the long press. With no album the press is left unhandled.
         */
        @Override
        public boolean onLongClick(View v) {
            if (holder.album == null) {
                return false;
            }
            AlbumAddOrEditActivity.start(activity, holder.album);
            return true;
        }
    }

    /**
     * Shows a loaded cover, unless the row has been bound to another cover meanwhile.
     */
    private class CoverLoadCallback implements ImageLoader.ImageLoadListener {
        private final AlbumViewHolder holder;
        private final long coverId;

        /**
         * The cover id is captured at bind time so it can later be compared with the id the view
         * was last asked to show.
         */
        CoverLoadCallback(AlbumViewHolder holder) {
            this.holder = holder;
            this.coverId = holder.album.cover;
        }

        /**
         * Drops the bitmap when the view has since been bound to another cover or to none. For
         * example, captured 7 while the map now holds 9 means the bitmap is ignored.
         */
        @Override
        public void onImageLoaded(Bitmap bitmap) {
            Long current = coverIdByView.get(holder.coverView);
            if (current != null && current == coverId) {
                holder.coverView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Hands the server's answer for page 1 to the loader, which moves it to the main thread.
     */
    private static class RefreshPageCallback implements OnTrackResultListenerForArr {
        private final AlbumLoader loader;
        private final short pageIndex;

        RefreshPageCallback(AlbumLoader loader, short pageIndex) {
            this.loader = loader;
            this.pageIndex = pageIndex;
        }

        /**
         * The server's serialNo goes into deliverResult's pageSize slot, and the page index
         * captured at request time becomes the topic.
         */
        @Override
        public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
            loader.deliverResult(pageIndex, serialNo, resultCode, resultMsg, obj);
        }
    }

    /**
     * Hands the server's answer for a later page to the loader, which moves it to the main thread.
     */
    private static class LoadMorePageCallback implements OnTrackResultListenerForArr {
        private final AlbumLoader loader;
        private final short pageIndex;

        LoadMorePageCallback(AlbumLoader loader, short pageIndex) {
            this.loader = loader;
            this.pageIndex = pageIndex;
        }

        /**
         * The captured index, not the pager's, decides whether the result replaces the list or is
         * appended.
         */
        @Override
        public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
            loader.deliverResult(pageIndex, serialNo, resultCode, resultMsg, obj);
        }
    }

    /**
     * On the main thread: page 1 replaces the list, a later page is appended, and the pager moves
     * to the page after the loaded one.
     */
    private static class ResultDeliveryTask implements Runnable {
        private final AlbumLoader loader;
        private final short pageIndex;
        private final int errorCode;
        private final Object[][] data;
        private final String errorDesc;

        ResultDeliveryTask(AlbumLoader loader, short pageIndex, int errorCode, Object[][] data, String errorDesc) {
            this.loader = loader;
            this.pageIndex = pageIndex;
            this.errorCode = errorCode;
            this.data = data;
            this.errorDesc = errorDesc;
        }

        @Override
        public void run() {
            // Holds the loader's lock so the result is applied as one step against refresh and
            // loadMore, which take the same lock.
            synchronized (loader) {
                // Cleared before the error check, so a failed request still lets the next one
                // start.
                loader.loading = false;
                // On error the list and pager stay as they were, so a later loadMore asks for the
                // same page again.
                if (errorCode != 0) {
                    if (loader.listener != null) {
                        loader.listener.loadFailed(errorCode, errorDesc);
                    }
                    return;
                }
                List<TrackAlbum> page = new ArrayList<TrackAlbum>();
                // Only the first array of the answer is read, and each element must be a
                // TrackAlbum. A missing, empty or null answer gives an empty page.
                if (data != null && data.length > 0 && data[0] != null) {
                    for (Object o : data[0]) {
                        page.add((TrackAlbum) o);
                    }
                }
                // A page-1 result replaces the list, and an empty page 1 leaves an empty list.
                if (pageIndex == 1) {
                    loader.albums.clear();
                }
                loader.albums.addAll(page);
                loader.pageIndex = pageIndex;
                if (loader.pager != null) {
                    // The pager is set to the loaded page and then advanced; for example, after
                    // loading page 1 it is at 2. This also resets paging after a refresh, which
                    // used its own pager.
                    loader.pager.pageIndex = pageIndex;
                    loader.pager.nextPage();
                }
                if (loader.listener != null) {
                    // loadAPage runs first, so the pull-to-load state is set before the adapter
                    // redraws and the indicators stop.
                    loader.listener.loadAPage(page.size());
                    loader.listener.dataChanged();
                    loader.listener.loadFinished();
                }
            }
        }
    }

    /**
     * Opens the screen that creates an album.
     */
    private static class CreateAlbumClickListener implements View.OnClickListener {
        private final MyAlbumActivity activity;

        CreateAlbumClickListener(MyAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AlbumAddOrEditActivity.start(activity, null);
        }
    }

    /**
     * The add row under the list creates an album too.
     */
    private static class AddAlbumClickListener implements View.OnClickListener {
        private final MyAlbumActivity activity;

        AddAlbumClickListener(MyAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AlbumAddOrEditActivity.start(activity, null);
        }
    }
}
