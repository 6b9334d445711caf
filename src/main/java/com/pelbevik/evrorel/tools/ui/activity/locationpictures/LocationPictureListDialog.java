/*
 * Shows the pictures of one map cluster in a full-screen dialog, as a two-column staggered grid,
 * loading their details from the server twenty ids at a time. The constructor collects the
 * cluster's item ids, builds the views, then starts the first refresh. PictureDataSource slices
 * the id list by page index and requests details for each slice. The scroll listener asks for the
 * next page near the end. While attached to a window, the dialog listens on the event bus for
 * praise changes and patches the matching loaded item and its tagged views in place.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.util.NetworkUtils;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged;
import com.pelbevik.evrorel.map.model.PositionFileCluster;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.LocationPictureMoreItemView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.evrorel.map.path.cluster.Cluster;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多张图对话框
 */

public class LocationPictureListDialog extends FullscreenBaseDialog {
    /**
     * Cluster item ids in cluster order, filled once by the constructor and handed by reference to
     * PictureDataSource, which pages over it.
     */
    private final List<Long> ids = new LinkedList<>();
    private ImageView cancelView;
    private EvrorelRecyclerView recyclerView;
    private PictureDataSource dataSource;
    private PictureAdapter adapter;
    private TextView numText;

    public LocationPictureListDialog(Context context, Cluster<PositionFileCluster> cluster) {
        super(context);
        for (PositionFileCluster positionFileCluster : cluster.getItems()) {
            ids.add(positionFileCluster.getId());
        }
        // The content view must be set before initViews looks views up by id; numText is only
        // assigned inside initViews, so the count text is set after it.
        setContentView(R.layout.dialog_location_picture_list);
        initViews();
        numText.setText(ids.size() + "张照片");
        // Starts loading page 1 through the data source attached in initViews.
        recyclerView.adapter.refresh();
    }

    private void unregisterEventBus() {
        EventUtil.unregister(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifetime, so events arrive only while the dialog is
        // shown; onDetachedFromWindow undoes it.
        registerEventBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEventBus();
    }

    /**
     * Only type 1 events are handled. The item data is updated only when num > 0; the tagged views
     * are updated only when both are currently laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicPraiseCommentChanged event) {
        if (event.type == 1) {
            // The tags are built from the picture id: id 42 is looked up as
            // location_pic_praise_tv42 and location_pic_praise_iv42. These lookups run for every
            // type 1 event, before num is checked.
            final TextView praiseNum = (TextView) recyclerView.findViewWithTag("location_pic_praise_tv" + event.id);
            final ImageView praise = (ImageView) recyclerView.findViewWithTag("location_pic_praise_iv" + event.id);
            if (event.num > 0) {
                if (adapter != null) {
                    List<PositionFileDetail> data = adapter.getData();
                    if (data != null && data.size() > 0) {
                        int size = data.size();
                        // Linear scan by base id that stops at the first match, so at most one
                        // entry is updated per event.
                        for (int i = 0; i < size; i++) {
                            PositionFileDetail item = data.get(i);
                            if (event.id == item.base.id) {
                                // Mutates the loaded item in place, so a later rebind of that
                                // position shows the new count and the praised state.
                                item.zanNum = event.num;
                                item.isZan = 1;
                                final int index = i;
                                final PositionFileDetail detail = item;
                                if (praiseNum != null && praise != null) {
                                    praiseNum.setText(event.num + "");
                                    praise.setImageResource(R.mipmap.ic_has_praised_pre);
                                }
                                // The Runnable runs at once on this main thread. It removes the
                                // entry at index and reinserts the same object there, so the
                                // list's size and order stay the same.
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getData().remove(index);
                                        adapter.getData().add(index, detail);
                                    }
                                }.run();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    private void initViews() {
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.recyclerView);
        // Two spans; the scroll listener below reads exactly two last-visible positions, so it
        // depends on this span count.
        recyclerView.setStaggeredGridLayout(2);
        // Gets the same list the constructor filled, not a copy.
        dataSource = new PictureDataSource(ids);
        recyclerView.adapter.setDataSource(dataSource);
        adapter = new PictureAdapter(getContext());
        recyclerView.adapter.setAdapter(adapter);
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passing null makes the layout manager allocate an array with one entry per span;
                // the larger of the two entries is the furthest item shown.
                int[] into = LocationPictureListDialog.this.recyclerView.staggeredLayoutManager.findLastVisibleItemPositions(null);
                int lastVisibleItemPosition = Math.max(into[0], into[1]);
                int itemCount = LocationPictureListDialog.this.recyclerView.staggeredLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    // Prefetch threshold: with 40 items loaded, a load starts once position 35 or
                    // later is visible while scrolling down (dy > 0).
                    itemCount = itemCount - 5;
                    if (lastVisibleItemPosition >= itemCount && dy > 0) {
                        // 向下滚动接近底部时加载下一页
                        if (NetworkUtils.isUseable()) {
                            // With no usable network nothing is requested; the next downward
                            // scroll near the end checks again.
                            LocationPictureListDialog.this.recyclerView.adapter.loadMore();
                        }
                    }
                }
            }
        });
        numText = (TextView) findViewById(R.id.tvLocationPicNum);
        cancelView = (ImageView) findViewById(R.id.ivCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void registerEventBus() {
        EventUtil.register(this);
    }

    private class PictureDataSource extends HttpPagedDataSource<PositionFileDetail> {
        private List<Long> ids;

        public PictureDataSource(List<Long> ids) {
            this.ids = ids;
        }

        @Override
        protected void fetchPage(PageInfo page, final HttpCallback<PageData<PositionFileDetail>> callback) {
            // CurrPageIndex is 1-based, so page 2 with a size of 20 starts at index 20.
            int startIndex = (page.CurrPageIndex - 1) * getPageSize();
            // Past the end of ids, the callback gets null values and no request is made; with no
            // ids, page 1 already lands here, because 0 > -1.
            if (startIndex > ids.size() - 1) {
                callback.onAfterUIThread(null, 0, null, null);
            } else {
                // Inclusive end index; the loop also stops at the last id, so 45 ids give pages of
                // 20, 20 and 5. Both bounds in the loop condition are plain comparisons, so &
                // gives the same result as &&.
                int end = startIndex + getPageSize() - 1;
                List<Long> pageIds = new LinkedList<>();
                for (; (startIndex <= end) & (startIndex <= ids.size() - 1); startIndex++) {
                    pageIds.add(ids.get(startIndex));
                }
                // Requests details for only this slice's ids and passes the dialog's callback
                // through unchanged.
                PositionHttpApi.requestPositionFileInfos(null, pageIds, (byte) 2, callback);
            }
        }

        @Override
        protected void saveToCache(List<PositionFileDetail> positionFiles) {

        }

        @Override
        protected List<PositionFileDetail> loadFromCache() {
            // Returns null, so no cached items are offered.
            return null;
        }

        @Override
        protected short getPageSize() {
            return 20;
        }
    }

    private class PictureAdapter extends BaseListAdapter<PositionFileDetail> {

        public PictureAdapter(Context context) {
            super(context, R.layout.itemview_location_picture_more, new LinkedList<PositionFileDetail>());
        }

        @Override
        protected void convert(ViewHolder holder, final PositionFileDetail item, int position) {
            LocationPictureMoreItemView lv = (LocationPictureMoreItemView) holder.getView(R.id.vLocationPictureMore);
            // Skips binding until initViews has assigned the dialog's adapter field. The item view
            // receives the whole list and its position, not just the item.
            if (adapter != null) {
                lv.bind(item, adapter.getData(), position);
            }
        }
    }
}
