/*
 * Lists albums that match the hosting screen's query, ten per page, in a pull-to-refresh list with
 * load-more. A pull, a load-more gesture, the search action or an album-updated event asks
 * AlbumLoader for a page. AlbumLoader sends the query and a PageCursor's page info to
 * HttpTrackImpl, with one request in flight at a time. The answer is posted to the main looper.
 * There PostToMainRunnable merges it into the loader's list, advances the cursor and reports to
 * loadListener, which stops the spinners and gives that same list to the adapter. Rows load covers
 * through ImageLoader, and coverTargets keeps late images off reused rows.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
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
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.android.inf.impl.HttpTrackImpl;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 专辑搜索
 */
public class AlbumSearchFragment extends BaseFragment implements XListView.LoadMoreListener {
    private View rootView;
    XListView listView;
    private AlbumAndTrackSearchActivity activity;
    AlbumListAdapter adapter;
    AlbumLoader loader;
    private ImageLoader imageLoader;
    /**
     * Page 1 ends the refresh, other pages end load-more. Load-more stays on until the page
     * equals lastPage.
     */
    private DataLoadListener loadListener = new DataLoadListener() {

        @Override
        public void loadStart(int requestPageIndex) {

        }

        @Override
        public void loadSucceed(int requestPageIndex, int lastPage, Object data) {
            if (requestPageIndex == 1) {
                listView.stopRefresh();
            } else {
                listView.stopLoadMore();
            }
            listView.setPullLoadEnable(lastPage != requestPageIndex);
            adapter.setAlbums(loader.getAlbums());
        }

        @Override
        public void loadFailed(int requestPageIndex, String message) {
            // A failure reported with page 0, as for an empty query, takes the else branch. It
            // stops load-more and leaves the list as it is.
            if (requestPageIndex == 1) {
                listView.stopRefresh();
            } else {
                listView.stopLoadMore();
            }
            // Only a failed first page empties the list. Once setAlbums has run, the adapter
            // shares the loader's list, so clearing it empties the loader's albums too.
            if (requestPageIndex == 1) {
                adapter.clear();
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message, false);
            } else {
                ToastUtils.showToast(getString(R.string.please_retry_after_network_connected), false);
            }
        }

    };

    /**
     * Holds the latest cover id bound to each cover view. A recycled row overwrites or removes its
     * own entry on every bind.
     */
    HashMap<ImageView, Long> coverTargets = new HashMap<ImageView, Long>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to AlbumAndTrackSearchActivity; any other host makes
        // onAttach throw a ClassCastException. The loader reads the query through this reference.
        this.activity = (AlbumAndTrackSearchActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_album_search_list, container, false);
        listView = (XListView) rootView.findViewById(R.id.lvAlbums);
        listView.setDividerHeight(0);
        adapter = new AlbumListAdapter(getActivity());
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a page comes back full.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // The loader and image loader are created with the view, so hasAlbums and the load methods
        // depend on onCreateView having run.
        loader = new AlbumLoader(loadListener);
        imageLoader = new ImageLoader(3);
        return rootView;
    }

    /**
     * Entry point for the search action. Unlike onRefresh, it also sets the list back to refresh
     * on and load-more off. These calls run after loadFirstPage returns, and the posted result
     * later sets load-more again.
     */
    public void refresh() {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            loader.loadFirstPage();
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(false);
        } else {
            ToastUtils.showToast(getString(R.string.network_text_1), false);
            // Ends any refresh spinner, since no result will arrive to stop it.
            listView.stopRefresh();
        }
    }

    public boolean hasAlbums() {
        // Returns false before onCreateView, when there is no loader yet, and also when the last
        // result was empty.
        return loader != null && loader.getAlbums() != null && !loader.getAlbums().isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLoader.release();
    }

    @Override
    public void onRefresh() {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            loader.loadFirstPage();
        } else {
            ToastUtils.showToast(getString(R.string.network_text_1), false);
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            // Uses the shared cursor, which already points at the page after the last one loaded.
            loader.loadNextPage();
        } else {
            ToastUtils.showToast(getString(R.string.network_text_1), false);
            listView.stopLoadMore();
        }
    }

    /**
     * Tracks the page to request and mirrors it into a PageInfo whose PageSize is PAGE_SIZE. Every
     * PageCursor method that moves pageIndex also sets pageInfo.CurrPageIndex to the same value.
     */
    public class PageCursor {

        public PageCursor() {
            initPage();
        }

        public final static short PAGE_SIZE = 10;
        private short pageIndex = 1;
        private PageInfo pageInfo;

        private void initPage() {
            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }
            pageInfo.PageSize = PAGE_SIZE;
            pageIndex = 1;
            pageInfo.CurrPageIndex = pageIndex;
        }

        public void resetPage() {
            pageInfo.PageSize = PAGE_SIZE;
            pageIndex = 1;
            pageInfo.CurrPageIndex = pageIndex;
        }

        /**
         * Returns a fresh cursor at page 1, not a duplicate of this cursor's page.
         */
        public PageCursor copy() {
            return new PageCursor();
        }

        public void nextPage() {
            pageIndex++;
            pageInfo.CurrPageIndex = pageIndex;
        }

        public short getPageIndex() {
            return pageIndex;
        }

        public boolean isFirstPage() {
            return pageIndex == 1;
        }

        /**
         * Tests its argument, which hides the field of the same name, not the cursor's own page.
         */
        public boolean isFirstPageIndex(short pageIndex) {
            return pageIndex == 1;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }
    }

    public class AlbumLoader {
        /**
         * True while a request is in flight, and both load methods return early while it is set. A
         * call made then is dropped, not queued. Only the posted result clears it, on the main
         * thread.
         */
        volatile boolean loading = false;
        /**
         * The listed albums. Page 1 replaces them and later pages append, all under this loader's
         * monitor.
         */
        List<TrackAlbum> albums = new ArrayList<TrackAlbum>();
        /**
         * Holds the index of the last page that loaded.
         */
        short pageCount = 0;

        public AlbumLoader(DataLoadListener callback) {
            this.callback = callback;
        }

        /**
         * Bound to the main looper, so merges and list updates run on the UI thread whatever
         * thread the network callback uses.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        DataLoadListener callback;
        PageCursor pager = new PageCursor();

        /**
         * After this, both load methods return at once and posted results skip the listener.
         */
        public void release() {
            pager = null;
            callback = null;
        }

        public synchronized List<TrackAlbum> getAlbums() {
            return albums;
        }

        public synchronized void loadFirstPage() {
            // An empty query is reported as a failure with page index 0 and a prompt message. This
            // check comes before the in-flight check.
            if (TextUtils.isEmpty(activity.getSearchText())) {
                if (callback != null) {
                    callback.loadFailed(0, getString(R.string.search_prompt));
                }
                return;
            }
            if (loading || pager == null) {
                return;
            }
            // Page 1 is requested through a fresh cursor, so the shared cursor keeps its position
            // until the answer arrives. The result then rewinds the shared cursor to 1 and steps
            // it to 2.
            final PageCursor p = pager.copy();
            final short pageIndex = p.getPageIndex();
            loading = true;
            if (callback != null) {
                callback.loadStart(pageIndex);
            }
            HttpTrackImpl.getInstance().searchTrackAlbum(activity.getSearchText(), p.pageInfo, new SearchFirstPageCallback(this, pageIndex));
        }

        public synchronized void loadNextPage() {
            if (TextUtils.isEmpty(activity.getSearchText())) {
                if (callback != null) {
                    callback.loadFailed(0, getString(R.string.search_prompt));
                }
                return;
            }
            if (loading || pager == null) {
                return;
            }
            final short pageIndex = pager.getPageIndex();
            loading = true;
            if (callback != null) {
                callback.loadStart(pageIndex);
            }
            // Sends the shared cursor's own PageInfo, whose CurrPageIndex is the page asked for.
            // Example: after page 2 has loaded the cursor is at 3, so page 3 is requested.
            HttpTrackImpl.getInstance().searchTrackAlbum(activity.getSearchText(), pager.pageInfo, new SearchNextPageCallback(this, pageIndex));
        }

        /**
         * The callbacks pass the response's serial number as lastPage and its result code as
         * version. version becomes the runnable's resultCode, where anything but 0 is treated as
         * failure.
         */
        public synchronized void postToMain(short pageIndex, short lastPage, int version, String msg, Object[]... objects) {
            handler.post(new PostToMainRunnable(this, pageIndex, version, objects, msg));
        }
    }

    class AlbumListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        /**
         * Starts as an immutable empty list; setAlbums swaps in the caller's list by reference.
         */
        private List<TrackAlbum> albums = Collections.emptyList();

        public AlbumListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void setAlbums(List<TrackAlbum> list) {
            // A null list is shown as empty.
            this.albums = (list == null ? Collections.EMPTY_LIST : list);
            notifyDataSetChanged();
        }

        public void clear() {
            if (albums != null) {
                albums.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int index) {
            return albums.get(index);
        }

        @Override
        public long getItemId(int id) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            AlbumViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when none is given for reuse, and the holder kept in its
                // tag is rebound on every call.
                convertView = inflater.inflate(R.layout.listitem_hot_album, null);
                holder = new AlbumViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }
            holder.bind((TrackAlbum) getItem(pos));
            return convertView;
        }

    }

    class AlbumViewHolder {
        TrackAlbum album;
        private ImageView coverView;
        private TextView nameView;
        private TextView creatorView;
        private TextView likeView;
        private TextView trackCountView;

        private AlbumViewHolder(View root) {
            coverView = (ImageView) root.findViewById(R.id.ivCover);
            nameView = (TextView) root.findViewById(R.id.tvAlbumName);
            creatorView = (TextView) root.findViewById(R.id.tvCreator);
            likeView = (TextView) root.findViewById(R.id.tvLikeNum);
            trackCountView = (TextView) root.findViewById(R.id.tvAlbumTrackNum);
            // One listener per inflated row. It reads the holder's album when tapped, so it
            // follows later rebinding.
            root.setOnClickListener(new ItemClickListener(this, AlbumSearchFragment.this));
        }

        public void bind(TrackAlbum trackAlbum) {
            album = trackAlbum;
            nameView.setText(trackAlbum.name);
            creatorView.setText(trackAlbum.nickName + "");
            likeView.setText(trackAlbum.likeCount + "");
            // The string's {a} placeholder is replaced by the album's track count.
            trackCountView.setText(getString(R.string.history_tracks).replace("{a}", trackAlbum.trackCount + ""));
            if (trackAlbum.cover > 0) {
                // Recording the id before the request lets CoverLoadCallback tell whether this
                // view still wants this cover when the image arrives.
                coverTargets.put(coverView, trackAlbum.cover);
                // The two size arguments are 200 dp converted to pixels and the square of that
                // value.
                imageLoader.display(trackAlbum.cover, (byte) 92, new CoverLoadCallback(this), (int) DensityUtils.dpToPx(200.0f),
                        (int) (DensityUtils.dpToPx(200.0f) * DensityUtils.dpToPx(200.0f)));
            } else {
                // With no cover, the entry is dropped and the image cleared. A late image for the
                // row's previous album then finds no match and is ignored.
                coverTargets.remove(coverView);
                coverView.setImageBitmap(null);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, and any album update reloads page 1 of the
     * current query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackAlbumUpdated e) {
        if (NetworkConnectionChangeReceiver.isConnected()) {
            loader.loadFirstPage();
        } else {
            ToastUtils.showToast(getString(R.string.network_text_1), false);
            listView.stopRefresh();
        }
    }

    /**
     * Hands the server's answer for page 1 to the loader, which moves it to the main thread.
     */
    private static class SearchFirstPageCallback implements OnTrackResultListenerForArr {
        private final AlbumLoader loader;
        private final short pageIndex;

        SearchFirstPageCallback(AlbumLoader loader, short pageIndex) {
            this.loader = loader;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
            loader.postToMain(pageIndex, serialNo, resultCode, resultMsg, obj);
        }
    }

    /**
     * Hands the server's answer for a later page to the loader, which moves it to the main thread.
     */
    private static class SearchNextPageCallback implements OnTrackResultListenerForArr {
        private final AlbumLoader loader;
        private final short pageIndex;

        SearchNextPageCallback(AlbumLoader loader, short pageIndex) {
            this.loader = loader;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
            loader.postToMain(pageIndex, serialNo, resultCode, resultMsg, obj);
        }
    }

    /**
     * On the main thread: page 1 replaces the list, a later page is appended; the pager moves to
     * the page after the loaded one. A page shorter than PAGE_SIZE is the last one.
     */
    private static class PostToMainRunnable implements Runnable {
        private final AlbumLoader loader;
        private final short pageIndex;
        private final int resultCode;
        private final Object[][] objects;
        private final String msg;

        PostToMainRunnable(AlbumLoader loader, short pageIndex, int resultCode, Object[][] objects, String msg) {
            this.loader = loader;
            this.pageIndex = pageIndex;
            this.resultCode = resultCode;
            this.objects = objects;
            this.msg = msg;
        }

        @Override
        public void run() {
            // Takes the loader's monitor, the same one its synchronized methods use, so a merge
            // never interleaves with getAlbums or a new load request.
            synchronized (loader) {
                // Cleared before the result check, so the next request can go out after a failure
                // as well as after a success.
                loader.loading = false;
                if (resultCode != 0) {
                    if (loader.callback != null) {
                        loader.callback.loadFailed(pageIndex, msg);
                    }
                    return;
                }
                List<TrackAlbum> page = new ArrayList<TrackAlbum>();
                // Only the first array of the response is read, and each element is cast to
                // TrackAlbum. A null or empty response gives an empty page.
                if (objects != null && objects.length > 0 && objects[0] != null) {
                    for (Object o : objects[0]) {
                        page.add((TrackAlbum) o);
                    }
                }
                if (pageIndex == 1) {
                    loader.albums.clear();
                }
                loader.albums.addAll(page);
                if (loader.pager != null) {
                    // Sets the cursor to the loaded page and then steps one further, so pageIndex
                    // and its PageInfo both name the next page to request. Example: page 2 loaded
                    // puts the cursor at 3.
                    loader.pager.pageIndex = pageIndex;
                    loader.pager.nextPage();
                }
                loader.pageCount = pageIndex;
                // Example: 10 albums on page 1 gives lastPage 2, but 6 albums gives lastPage 1,
                // which ends load-more.
                int lastPage = page.size() < PageCursor.PAGE_SIZE ? pageIndex : pageIndex + 1;
                if (loader.callback != null) {
                    // Runs inside the lock, and the listener's getAlbums call re-enters the same
                    // monitor on this thread.
                    loader.callback.loadSucceed(pageIndex, lastPage, loader.albums);
                }
            }
        }
    }

    /**
     * Opens the tapped album.
     */
    private static class ItemClickListener implements View.OnClickListener {
        private final AlbumViewHolder holder;
        private final AlbumSearchFragment owner;

        ItemClickListener(AlbumViewHolder holder, AlbumSearchFragment owner) {
            this.holder = holder;
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (holder.album != null) {
                TrackAlbumDetailActivity.start(v.getContext(), holder.album);
            }
        }
    }

    /**
     * Shows a loaded cover, unless the row has been bound to another album's cover meanwhile.
     */
    private class CoverLoadCallback implements ImageLoader.ImageLoadListener {
        private final AlbumViewHolder holder;
        private final long coverId;

        CoverLoadCallback(AlbumViewHolder holder) {
            this.holder = holder;
            // bind sets holder.album before creating this callback, so the captured id is the
            // cover just requested.
            this.coverId = holder.album.cover;
        }

        @Override
        public void onImageLoaded(Bitmap bitmap) {
            Long current = coverTargets.get(holder.coverView);
            // Unboxes the stored Long for a numeric comparison. A missing entry means the row now
            // has no cover.
            if (current != null && current == coverId) {
                holder.coverView.setImageBitmap(bitmap);
            }
        }
    }
}
