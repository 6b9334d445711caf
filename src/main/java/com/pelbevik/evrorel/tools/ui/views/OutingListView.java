/*
 * Paged list of one user's outings, built on the adapter and linearLayoutManager inherited from
 * EvrorelRecyclerView. setOutingSource must run before loading: it creates the
 * OutingBriefDataSource2 and installs the self adapter when userId equals the logged-in user, or
 * the other-user adapter otherwise. Scrolling near the end requests the next page. While the view
 * is attached it receives events and reloads on outing changes, appraisal success and deletions.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventAppraiseOutingSuccess;
import com.pelbevik.evrorel.domain.events.EventOutingChanged;
import com.pelbevik.evrorel.domain.events.EventOutingDelete;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.OutingBriefDataSource2;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.NetworkUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 组队列表
 */
public class OutingListView extends EvrorelRecyclerView {


    /**
     * Set by setOutingSource and compared with BusinessConst.getUserId() on every isCurrentUser
     * call.
     */
    private long userId;

    /**
     * Null until setOutingSource runs; the scroll listener checks for that.
     */
    private OutingBriefDataSource2 dataSource;

    public OutingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setLinearLayout(true);

        recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(context) {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible position 15, 15 >= 20 - 5, so a
                // downward scroll (dy > 0) loads more. This also requires hasMore and a usable
                // network.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // 距离底部不足5项且向下滑动时加载更多
                if (dataSource != null && dataSource.hasMore() && lastVisibleItem >= (totalItemCount - 5) && dy > 0 && NetworkUtils.isUseable()) {
                    adapter.loadMore();
                }
            }
        });

    }

    /**
     * 要显示的是否是当前用户发起的活动
     */
    private boolean isCurrentUser() {
        return userId == BusinessConst.getUserId();
    }

    /**
     * Does nothing if setOutingSource has not created the adapter for the current mode.
     */
    public void refreshIfEmpty() {
        if (isCurrentUser()) {
            if (selfAdapter != null && selfAdapter.isEmpty()) {
                reload();
            }
        } else {
            if (otherAdapter != null && otherAdapter.isEmpty()) {
                reload();
            }
        }

    }

    public void reload() {
        adapter.refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOutingDelete eventOutingDelete) {
        if (selfAdapter == null) {
            return;
        }
        List<OutingBriefInfo> outingBriefInfoList = selfAdapter.getData();
        if (outingBriefInfoList != null && outingBriefInfoList.size() > 0) {
            for (OutingBriefInfo outingBriefInfo : outingBriefInfoList) {
                if (outingBriefInfo.outingId == eventOutingDelete.outingId) {
                    if (eventOutingDelete.outingStartTime <= 0) {
                        outingBriefInfoList.remove(outingBriefInfo);
                        selfAdapter.notifyDataSetChanged();
                        break;
                    } else if (eventOutingDelete.outingStartTime == outingBriefInfo.startTime) {
                        outingBriefInfoList.remove(outingBriefInfo);
                        selfAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        reload();
    }

    /**
     * setOutingSource sets whichever one matches the mode it picks.
     */
    private SelfOutingAdapter selfAdapter;
    private OtherOutingAdapter otherAdapter;

    public void setOutingSource(byte activityFrom, long userId) {
        this.userId = userId;
        // A new data source is created on every call and handed to the shared adapter together
        // with the chosen item adapter.
        dataSource = new OutingBriefDataSource2(activityFrom, userId);
        if (isCurrentUser()) {
            selfAdapter = new SelfOutingAdapter(getContext());
            adapter.setDataSource(dataSource);
            adapter.setAdapter(selfAdapter);
        } else {
            otherAdapter = new OtherOutingAdapter(getContext());
            adapter.setDataSource(dataSource);
            adapter.setAdapter(otherAdapter);
        }
    }

    /**
     * 自己创建的活动
     */
    private class SelfOutingAdapter extends MultiItemTypeAdapter<OutingBriefInfo> {
        SelfOutingAdapter(Context context) {
            super(context, new LinkedList<OutingBriefInfo>());
            // Both keys use the same delegate class, so items whose type int is 0 or 1 render
            // identically.
            addItemViewDelegate(0, new SelfOutingItemDelegate());
            addItemViewDelegate(1, new SelfOutingItemDelegate());
        }

        @Override
        public int getViewType(@Nullable OutingBriefInfo item, int position) {
            // A null item or a missing sourceType maps to Integer.MAX_VALUE, which has no delegate
            // registered here.
            return item != null && item.sourceType != null ? item.sourceType.getTypeInt() : Integer.MAX_VALUE;
        }

        /**
         * 活动
         */
        private class SelfOutingItemDelegate implements ItemViewDelegate<OutingBriefInfo> {

            @Override
            public boolean isForViewType(OutingBriefInfo item, int position) {
                return item.is2Bulu() || item.isMoFang();
            }

            @Override
            public void convert(ViewHolder holder, OutingBriefInfo outingBriefInfo, int position) {
                // The convert view is cast, so the root of itemview_outing_self must be an
                // OutingBriefInfoView.
                OutingBriefInfoView outingBriefInfoView = (OutingBriefInfoView) holder.getConvertView();
                outingBriefInfoView.setData(outingBriefInfo, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.itemview_outing_self;
            }
        }
    }

    /**
     * 别人创建的活动
     */
    private class OtherOutingAdapter extends BaseListAdapter<OutingBriefInfo> {

        OtherOutingAdapter(Context context) {
            super(context, R.layout.itemview_outing_other, new LinkedList<OutingBriefInfo>());
        }

        @Override
        protected void convert(ViewHolder holder, OutingBriefInfo outingBriefInfo, int position) {
            // itemview_outing_other must contain an OtherOutingBriefInfoItemView with id
            // vOutingOther.
            OtherOutingBriefInfoItemView otherView = holder.getView(R.id.vOutingOther);
            otherView.setData(outingBriefInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOutingChanged outingChanged) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppraiseOutingSuccess event) {
        reload();
    }


}
