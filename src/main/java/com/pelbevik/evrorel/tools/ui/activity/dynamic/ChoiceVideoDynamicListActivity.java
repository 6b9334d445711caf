/*
 * Shows a two-column staggered grid of video dynamics fetched through DynamicDataSource, titled
 * from the intent extra that start writes. onCreate wires the list in initViews and then adds a
 * refresh listener. The first load runs in onFirstResume, and scrolling near the end loads more
 * pages. Video autoplay is posted only on Wi-Fi, after a non-empty refresh and whenever scrolling
 * stops. The title-bar record action launches with a request code that onActivityResult matches
 * and passes to PublishHelper.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.OnRefreshStateChangeListener;
import app.bitmap.PublishHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.list.datasource.DynamicDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.ChoiceVideoDynamicItemView;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChoiceVideoDynamicListActivity extends TemplateActivity {
    /**
     * onActivityResult matches both codes, but the record button launches only with
     * REQUEST_CODE_SELECT_VIDEO.
     */
    public static final int REQUEST_CODE_SELECT_VIDEO = RequestCodeGenerator.generate();
    public static final int REQUEST_CODE_CAPTURE_VIDEO = RequestCodeGenerator.generate();
    /**
     * If this extra is missing or empty, initViews falls back to a built-in default title.
     */
    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";

    private EvrorelRecyclerView recyclerView;
    private DynamicDataSource dataSource;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes stop at the superclass handler. PublishHelper always
        // receives REQUEST_CODE_SELECT_VIDEO as its last argument, whichever of the two codes
        // arrived.
        if (requestCode == REQUEST_CODE_SELECT_VIDEO || requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
            PublishHelper.handleDynamicImageResult(this,
                    requestCode,
                    resultCode,
                    data, REQUEST_CODE_SELECT_VIDEO);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_video_dynamic_list);
        // initViews assigns recyclerView and its adapter, so it must run before this listener is
        // attached or recyclerView would still be null.
        initViews();
        recyclerView.adapter.setOnStateChangeListener(new OnRefreshStateChangeListener<List<DynamicBaseInfo>>() {
            @Override
            public void onStartRefresh(IDataAdapter<List<DynamicBaseInfo>> adapter) {

            }

            @Override
            public void onEndRefresh(IDataAdapter<List<DynamicBaseInfo>> adapter, List<DynamicBaseInfo> dataList) {
                // A null or empty page posts nothing, so an empty grid never triggers autoplay.
                if (dataList != null && !dataList.isEmpty()) {
                    // The Wi-Fi check runs when the runnable fires one second after the refresh
                    // ends, not when it is posted.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkUtil.isWifi()) {
                                VideoAutoPlayView.Companion.postAutoPlay(recyclerView.recyclerView);
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Loading on first resume instead of in onCreate means later resumes do not refetch the
        // list.
        recyclerView.adapter.refresh();
    }

    public static void start(Context context, String s) {
        Intent intent = new Intent();
        intent.setClass(context, ChoiceVideoDynamicListActivity.class);
        intent.putExtra(EXTRA_TITLE_KEY, s);
        IntentUtil.startActivity(context, intent);
    }

    private void initViews() {
        // The default of "" lets a missing extra and an empty extra both take the fallback below.
        String title = getIntentString(EXTRA_TITLE_KEY, "");
        title = TextUtils.isEmpty(title) ? "精选视频" : title;
        titleBar.setTitle(title);
        titleBar.addBackButton(this);
        titleBar.addRightText("拍一个", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that isFastClick reports are dropped, so one tap opens the
                // recorder only once.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // The recorder opens only when checkLogin returns true.
                if (AuthManager.getInstance().checkLogin(mActivity)) {
                    PublishHelper.openRecordVideo(ChoiceVideoDynamicListActivity.this, REQUEST_CODE_SELECT_VIDEO);
                }
            }
        });
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.recyclerView);
        // onScrolled reads rs[0] and rs[1], so the span count must stay at two or more.
        recyclerView.setStaggeredGridLayout(2);
        dataSource = new DynamicDataSource();
        recyclerView.adapter.setDataSource(dataSource);
        ChoiceVideoDynamicAdapter choiceVideoDynamicAdapter = new ChoiceVideoDynamicAdapter();
        recyclerView.adapter.setAdapter(choiceVideoDynamicAdapter);
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPositions returns one position per span. Taking the larger
                // value gives the lowest visible item across both columns.
                int[] rs = ChoiceVideoDynamicListActivity.this.recyclerView.staggeredLayoutManager.findLastVisibleItemPositions(null);
                int pos = Math.max(rs[0], rs[1]);
                int itemCount = ChoiceVideoDynamicListActivity.this.recyclerView.staggeredLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    // Example: with 40 items loaded the threshold becomes 35. A last position of
                    // 36 while scrolling down (dy > 0) calls loadMore, but only if the source has
                    // more pages and the network is usable.
                    itemCount = itemCount - 5;
                    if (pos >= itemCount && dy > 0) {
                        if (NetworkUtil.isNetworkUseable()) {
                            ChoiceVideoDynamicListActivity.this.recyclerView.adapter.loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                recyclerView.clearFocus();
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is posted only once scrolling settles, never while dragging or
                // flinging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (NetworkUtil.isWifi()) {
                        VideoAutoPlayView.Companion.postAutoPlay(recyclerView);
                    }
                }
            }
        });
    }

    /**
     * Starts with an empty LinkedList and binds each DynamicBaseInfo row to a
     * ChoiceVideoDynamicItemView.
     */
    private class ChoiceVideoDynamicAdapter extends BaseListAdapter<DynamicBaseInfo> {

        public ChoiceVideoDynamicAdapter() {
            super(ChoiceVideoDynamicListActivity.this.mActivity, R.layout.itemview_choice_video_dynamic, new LinkedList<DynamicBaseInfo>());
        }

        @Override
        protected void convert(ViewHolder holder, DynamicBaseInfo baseInfo, int position) {
            // The item view's setData takes a DynamicInfo, so each row wraps its base info in a
            // fresh object. Only baseInfo is set and the other fields keep their defaults.
            DynamicInfo dynamicInfo = new DynamicInfo();
            dynamicInfo.baseInfo = baseInfo;
            ((ChoiceVideoDynamicItemView) holder.getView(R.id.vChoiceVideoDynamic)).setData(dynamicInfo, ChoiceVideoDynamicListActivity.this.mActivity);
        }
    }
}
