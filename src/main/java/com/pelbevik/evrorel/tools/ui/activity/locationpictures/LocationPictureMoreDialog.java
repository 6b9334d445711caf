/*
 * Shows the pictures near one position in a full-screen dialog, as a two-column staggered grid.
 * They are loaded page by page through a PositionFileDetailListDataSource built from the file's
 * coordinates and the type passed in. The constructor builds the views, shows the picture count
 * taken from the file and starts the first refresh. A scroll listener requests further pages near
 * the end. While attached to a window, the dialog listens for praise changes and updates the
 * matching loaded item and its tagged views.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.util.NetworkUtils;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.PositionFileDetailListDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.LocationPictureMoreItemView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多张图对话框
 */

public class LocationPictureMoreDialog extends FullscreenBaseDialog {
    /**
     * Used by the inner adapter's constructor and the scroll listener.
     */
    private Context context;
    private PositionFile file;
    private EvrorelRecyclerView recyclerView;
    private PositionFileDetailListDataSource dataSource;
    private PictureMoreAdapter adapter;
    private TextView numText;
    private ImageView cancelView;
    /**
     * Only read as the data source's first constructor argument.
     */
    private int type;

    public LocationPictureMoreDialog(Context context, PositionFile file, int type) {
        super(context);
        this.context = context;
        this.file = file;
        this.type = type;
        setContentView(R.layout.dialog_location_picture_more);
        initViews();
        // The count comes from file.num, not from the loaded data, so it can differ from the
        // number of items shown so far.
        numText.setText(file.num + "张照片");
        recyclerView.adapter.refresh();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; onDetachedFromWindow unregisters.
        registerEventBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEventBus();
    }

    /**
     * Only type 1 events are handled. Data changes only when num > 0; the tagged views are updated
     * only when both are currently laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicPraiseCommentChanged event) {
        if (event.type == 1) {
            // The tags are built from the picture id: id 7 is looked up as location_pic_praise_tv7
            // and location_pic_praise_iv7. The lookups run before num is checked.
            final TextView praiseNum = (TextView) recyclerView.findViewWithTag("location_pic_praise_tv" + event.id);
            final ImageView praise = (ImageView) recyclerView.findViewWithTag("location_pic_praise_iv" + event.id);
            if (event.num > 0) {
                if (adapter != null) {
                    List<PositionFileDetail> data = adapter.getData();
                    if (data != null && data.size() > 0) {
                        int size = data.size();
                        // Stops at the first item with a matching base id, so at most one entry
                        // changes per event.
                        for (int i = 0; i < size; i++) {
                            PositionFileDetail item = data.get(i);
                            if (event.id == item.base.id) {
                                item.zanNum = event.num;
                                item.isZan = 1;
                                final int index = i;
                                final PositionFileDetail detail = item;
                                if (praiseNum != null && praise != null) {
                                    praiseNum.setText(event.num + "");
                                    praise.setImageResource(R.mipmap.ic_has_praised_pre);
                                }
                                // Runs synchronously on this main thread and puts the same object
                                // back at the same index, so the size and order stay the same.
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
        recyclerView.setStaggeredGridLayout(2);
        // Built once here; refresh and every later loadMore call page through this one instance.
        dataSource = new PositionFileDetailListDataSource(type, file.longtitude, file.latitude, (byte) 1);
        recyclerView.adapter.setDataSource(dataSource);
        adapter = new PictureMoreAdapter();
        recyclerView.adapter.setAdapter(adapter);
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(context) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] into = LocationPictureMoreDialog.this.recyclerView.staggeredLayoutManager.findLastVisibleItemPositions(null);
                // Two spans give two positions; the larger is the furthest visible item.
                int lastVisibleItemPosition = Math.max(into[0], into[1]);
                int itemCount = LocationPictureMoreDialog.this.recyclerView.staggeredLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    // Prefetch threshold: with 20 items loaded, the next page is requested once
                    // position 15 or later is visible while scrolling down.
                    itemCount = itemCount - 5;
                    if (lastVisibleItemPosition >= itemCount && dy > 0) {
                        // 向下滚动接近底部时加载下一页
                        if (NetworkUtils.isUseable()) {
                            // Requested only when the network is usable; otherwise a later
                            // downward scroll checks again.
                            LocationPictureMoreDialog.this.recyclerView.adapter.loadMore();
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

    private void unregisterEventBus() {
        EventUtil.unregister(this);
    }


    private void registerEventBus() {
        EventUtil.register(this);
    }

    private class PictureMoreAdapter extends BaseListAdapter<PositionFileDetail> {

        public PictureMoreAdapter() {
            super(context, R.layout.itemview_location_picture_more, new LinkedList<PositionFileDetail>());
        }

        /**
         * Finds the first entry with the same base id and reinserts that existing cell at its
         * index, so size and order stay the same; from detail, only its id is read. Returns at
         * once when the list is empty.
         */
        public void updateItem(PositionFileDetail detail) {
            if (getData().isEmpty()) {
                return;
            }
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                PositionFileDetail cell = getData().get(i);
                if (detail.base.id == cell.base.id) {
                    getData().remove(i);
                    getData().add(i, cell);
                    break;
                }
            }
        }

        @Override
        protected void convert(ViewHolder holder, final PositionFileDetail item, int position) {
            LocationPictureMoreItemView lv = (LocationPictureMoreItemView) holder.getView(R.id.vLocationPictureMore);
            // Skips binding until initViews has assigned the dialog's adapter field; the item view
            // gets the whole list and its position.
            if (adapter != null) {
                lv.bind(item, adapter.getData(), position);
            }
        }
    }
}
