/*
 * Shows track search results in a paging list and tracks which rows the user has selected,
 * reporting selection counts to a SelectModeListener. The TrackSearchDataSource2 pulls the current
 * search condition through searchConditionProvider, and the scroll listener asks the adapter for
 * the next page near the bottom. Selection has two regimes chosen by selectFrom. When it is 0,
 * selections live in selectedTrackMap and a long press enters multi-select. Otherwise they live on
 * the host MyTracksActivity (dynamicTrack for 3, selectedTrackIds for 4, outingTracks for any
 * other value), so setSelectMode must be called before setSearchCondition and before rows are
 * clicked.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.list.datasource.TrackSearchDataSource2;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import app.util.AppContext;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class TrackClaudListView extends RelativeLayout {

    /**
     * 搜索条件
     */
    private MyTrackSearchCondition searchCondition;

    /**
     * 列表控件
     */
    public EvrorelRecyclerView recyclerView;

    /**
     * 数据源
     */
    private TrackSearchDataSource2 dataSource;

    /**
     * 适配器
     */
    public TrackListAdapter listAdapter;

    /**
     * 搜索条件提供者
     */
    public TrackSearchDataSource2.SearchConditionProvider searchConditionProvider = new TrackSearchDataSource2.SearchConditionProvider() {
        @Override
        public MyTrackSearchCondition getSearchCondition() {
            // Read each time the data source asks, so a later setSearchCondition changes what is
            // fetched without rebuilding the data source.
            return searchCondition;
        }
    };

    /**
     * 是否多选模式。
     */
    public boolean multipleSelect = false;

    /**
     * 被选中的轨迹id集合。
     */
    private HashMap<Long,TrackSimpleInfo> selectedTrackMap = new HashMap<Long, TrackSimpleInfo>();

    /**
     * 从哪里进入选择轨迹
     */
    private int selectFrom = 0;

    /**
     * 选中的轨迹目前的个数
     */
    public int selectedCount = 0;

    /**
     * 选择改变监听
     */
    private SelectModeListener selectModeListener;

    /**
     * Host screen whose selection fields are read and written by rows whenever selectFrom is not
     * 0; it is null until setSelectMode supplies it.
     */
    public MyTracksActivity activity;

    /**
     * Inflates and wires the list immediately; no data is requested until setSearchCondition or
     * refreshIfEmpty triggers a refresh.
     */
    public TrackClaudListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Rows are redrawn only in multi-select because check marks are shown only in that mode; the
     * listener is told in either case.
     */
    private void clearSelection(){
        selectedTrackMap.clear();
        if (multipleSelect) {
            listAdapter.notifyDataSetChanged();
        }
        notifySelectChanged();
    }

    /**
     * Total rows currently loaded into the adapter, not the total on the server; 0 before the
     * adapter exists.
     */
    public int getAllListNum() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        } else {
            return 0;
        }
    }

    /**
     * Picks the label for the toggle action, matching toggleSelectAll: the R.string.empty label
     * while anything is selected, select_all otherwise.
     */
    public String getSelectAllName() {
        if (getSelectedNum() > 0) {
            return AppContext.getContext().getString(R.string.empty);
        } else {
            return AppContext.getContext().getString(R.string.select_all);
        }
    }

    /**
     * Outside multi-select this reports 0 even if selectedTrackMap still holds entries.
     */
    public int getSelectedNum() {
        if (multipleSelect) {
            return selectedTrackMap.size();
        } else {
            return 0;
        }
    }

    /**
     * 返回选中的轨迹id集合。
     */
    public HashMap<Long,TrackSimpleInfo> getSelectedTrackIds() {
        return selectedTrackMap;
    }

    /**
     * Both entering and leaving the mode discard the previous selection. Listeners see a count of
     * 0 before rows redraw, and then receive the mode change.
     */
    public void setMultipleSelect(boolean multipleSelect) {
        this.multipleSelect = multipleSelect;
        selectedTrackMap.clear();
        selectedCount = 0;
        notifySelectChanged();
        listAdapter.notifyDataSetChanged();
        if (selectModeListener != null) {
            selectModeListener.onMultipleSelectChanged(multipleSelect);
        }
    }

    public void setSelectModeListener(SelectModeListener selectModeListener) {
        this.selectModeListener = selectModeListener;
    }

    /**
     * The layout is attached to this view, so findViewById can locate the list. The data source is
     * built with the provider while searchCondition is still null, which is acceptable because the
     * provider is only read when loading.
     */
    public void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true);
        this.recyclerView = (EvrorelRecyclerView) findViewById(R.id.listTrackSearch);
        recyclerView.setLinearLayout(true);

        dataSource = new TrackSearchDataSource2(searchConditionProvider);
        recyclerView.adapter.setDataSource(dataSource);
        listAdapter = new TrackListAdapter(getContext());
        recyclerView.adapter.setAdapter(listAdapter);

        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The variable named visibleItemCount holds the layout manager's total item count,
                // so the check fires within five rows of the end; with 40 items, last visible
                // index 35 >= 35 triggers loadMore.
                int lastVisibleItemPosition = TrackClaudListView.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = TrackClaudListView.this.recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()){
                    // dy > 0 limits loading to downward scrolls, so scrolling back up near the end
                    // does not request pages again.
                    if (lastVisibleItemPosition >= visibleItemCount - 5 && dy > 0) {
                        // 下滚，加载更多
                        if (!NetworkUtils.isUseable()) {
                            return;
                        }
                        TrackClaudListView.this.recyclerView.adapter.loadMore();
                    }
                }
            }
        });
    }

    /**
     * Avoids discarding already loaded pages when the view is shown again.
     */
    public void refreshIfEmpty() {
        if (listAdapter.isEmpty()) {
            recyclerView.adapter.refresh();
        }
    }

    public void notifySelectChanged() {
        if (selectModeListener != null) {
            selectModeListener.onSelectCountChanged(getSelectedNum(), getAllListNum());
        }
    }

    public boolean isMultipleSelect() {
        return multipleSelect;
    }

    /**
     * 选中所有轨迹
     */
    public void selectAll(){
        // Clearing first drops ids of tracks no longer in the list. Outside multi-select the map
        // is only emptied, and null rows are skipped.
        selectedTrackMap.clear();
        if (multipleSelect) {
            for (TrackSimpleInfo info : listAdapter.getData()) {
                if (info != null) {
                    selectedTrackMap.put(info.trackid, info);
                }
            }
            listAdapter.notifyDataSetChanged();
        }
        notifySelectChanged();
    }

    /**
     * 设置进入选择轨迹模式
     *
     * @param type 选择来源，0 表示非选择模式
     */
    public void setSelectMode(int type, MyTracksActivity ac){
        // Only stores the values; they take effect at the next setSearchCondition and the next row
        // bind.
        selectFrom = type;
        activity = ac;
    }

    /**
     * 设置搜索条件
     */
    public void setSearchCondition(MyTrackSearchCondition searchCondition){
        this.searchCondition = searchCondition;
        // Multi-select is switched on directly rather than through setMultipleSelect, so the map
        // is not cleared and onMultipleSelectChanged is not sent.
        if(selectFrom != 0){
            multipleSelect = true;
        }
        recyclerView.adapter.refresh();
    }

    //全选或者全部取消
    public void toggleSelectAll(){
        // With any selection present this clears it; with none it selects every loaded row.
        if (getSelectedNum() > 0) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    /**
     * 移除一批轨迹
     */
    public void removeTracks(final Collection<Long> trackIds) {
        // Posted to the main handler so that callers on any thread change adapter data on the UI
        // thread. The loop runs from the end so that removing index i does not shift rows not yet
        // visited; for [A,B,C] removing B checks index 2, removes 1, then checks 0.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listAdapter != null && !listAdapter.isEmpty()) {
                    for (int i = listAdapter.getData().size() -1; i >= 0; i--) {
                        if (trackIds.contains(listAdapter.getData().get(i).trackid)){
                            selectedTrackMap.remove(listAdapter.getData().get(i).trackid);
                            listAdapter.getData().remove(i);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    notifySelectChanged();
                }
            }
        });
    }

    /**
     * 列表适配器
     */
    public class TrackListAdapter extends BaseListAdapter<TrackSimpleInfo> {

        public TrackListAdapter(Context context) {
            // The adapter starts with an empty LinkedList; removeTracks removes from this same
            // list through getData.
            super(context, R.layout.itemview_track_search, new LinkedList<TrackSimpleInfo>());
        }

        @Override
        protected void convert(final ViewHolder viewHolder, final TrackSimpleInfo trackInfo, int position) {
            // Runs on every bind of a recycled row, so all listeners and selected state are reset
            // here rather than kept from the previous track.
            final TrackSearchItemView itemView = (TrackSearchItemView) viewHolder.getView(R.id.vTrackSearch);

            // Without a SelectModeListener rows get no click or long-press selection handling.
            if (selectModeListener != null) {
                if (multipleSelect) {
                    itemView.bindData(trackInfo, true, multipleSelect, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (selectFrom != 0) {
                                // Only one dynamic track can be chosen. Clicking the chosen one
                                // clears it; clicking another replaces it, and
                                // notifyDataSetChanged redraws the old row unchecked.
                                if (selectFrom == 3) {
                                    //动态--选择轨迹
                                    boolean cancelSelect = false;
                                    if (activity.dynamicTrack != null && activity.dynamicTrack.trackId == trackInfo.trackid) {
                                        cancelSelect = true;
                                        activity.dynamicTrack = null;
                                    }

                                    if (cancelSelect) {
                                        itemView.setViewSelect(false);
                                    } else {
                                        final DynamicTrackInfo outingInfo = new DynamicTrackInfo(trackInfo.trackid, trackInfo.name, trackInfo.trackTypeId, trackInfo.totalMileage, trackInfo.sportTimeUsed, trackInfo.points, trackInfo.beginTime, trackInfo.endTime, trackInfo.thumbnail);
                                        activity.dynamicTrack = outingInfo;
                                        itemView.setViewSelect(true);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                } else if (selectFrom == 4) {
                                    // Toggles the id in the host's selectedTrackIds with a cap of
                                    // 50. At 50 a toast is shown, nothing changes, and the early
                                    // return also skips notifySelectChanged.
                                    boolean cancelSelect = false;
                                    for (long selectedId : activity.selectedTrackIds) {
                                        if (selectedId == trackInfo.trackid) {
                                            cancelSelect = true;
                                            // Leaves the loop right after removal so iteration
                                            // does not continue over the changed collection.
                                            activity.selectedTrackIds.remove(selectedId);
                                            break;
                                        }
                                    }
                                    if (cancelSelect) {
                                        itemView.setViewSelect(false);
                                    } else {
                                        if (activity.selectedTrackIds.size() >= 50) {
                                            ToastManager.showText("已超出最大限制",false);
                                            return;
                                        }
                                        activity.selectedTrackIds.add(trackInfo.trackid);
                                        itemView.setViewSelect(true);
                                    }
                                } else {
                                    // Any other selectFrom value toggles an entry in the host's
                                    // outingTracks, matched by trackId.
                                    boolean cancelSelect = false;
                                    for (final OutingTrackInfo t : activity.outingTracks) {
                                        if (t.trackId == trackInfo.trackid) {                                                   //如果当前轨迹已被选中，则取消该轨迹选中状态
                                            cancelSelect = true;
                                            activity.outingTracks.remove(t);
                                            break;
                                        }
                                    }
                                    if (cancelSelect) {
                                        itemView.setViewSelect(false);
                                    } else {
                                        final OutingTrackInfo outingInfo = new OutingTrackInfo();
                                        outingInfo.trackId = trackInfo.trackid;
                                        outingInfo.trackName = trackInfo.name;
                                        // Host selectMode 1 adds freely. Otherwise one track is
                                        // allowed: an existing choice is replaced only after the
                                        // dialog is confirmed, and cancel leaves it unchanged.
                                        if (activity.selectMode == 1) {         //多选模式
                                            activity.outingTracks.add(outingInfo);
                                            itemView.setViewSelect(true);
                                        } else if (activity.outingTracks.size() > 0) {                                      //如果之前已经选了轨迹，但是现在是单选，则弹窗提示是否要替换选择的轨迹
                                            new MessageDialog(activity, "选择轨迹", "是否替换之前选择的轨迹？", new ButtonDialog.ButtonListener() {
                                                @Override
                                                public void ok() {
                                                    activity.outingTracks.clear();
                                                    activity.outingTracks.add(outingInfo);
                                                    itemView.setViewSelect(true);
                                                    listAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            }).show();
                                        } else {
                                            // Nothing was chosen yet, so the track is set
                                            // directly; the row's check mark comes from the rebind
                                            // triggered by notifyDataSetChanged.
                                            activity.outingTracks.clear();
                                            activity.outingTracks.add(outingInfo);
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else if (selectedTrackMap.containsKey(trackInfo.trackid)) {
                                selectedTrackMap.remove(trackInfo.trackid);
                                itemView.setViewSelect(false);
                            } else {
                                selectedTrackMap.put(trackInfo.trackid, trackInfo);
                                itemView.setViewSelect(true);
                            }
                            // Runs after every branch except the capped return. In the dialog case
                            // it runs before the user answers.
                            notifySelectChanged();

                        }
                    });
                } else {
                    itemView.bindData(trackInfo, true, multipleSelect, null);
                }
                // Long press enters multi-select only when selectFrom is 0. setMultipleSelect
                // clears the map first, so the pressed track becomes the only selection, and
                // returning false leaves the event unconsumed.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (selectFrom != 0) {
                            return false;
                        }
                        setMultipleSelect(true);
                        selectedTrackMap.put(trackInfo.trackid, trackInfo);
                        listAdapter.notifyDataSetChanged();
                        notifySelectChanged();
                        return false;
                    }
                });
            } else {
                itemView.bindData(trackInfo, true, multipleSelect, null);
                itemView.setOnLongClickListener(null);
            }

            // The check mark is recomputed from the same source the click handlers update: the
            // host's fields when selectFrom is not 0, otherwise selectedTrackMap.
            if (selectFrom != 0) {
                boolean contains = false;
                if (selectFrom == 3) {
                    contains = (activity.dynamicTrack != null && activity.dynamicTrack.trackId == trackInfo.trackid);
                } else if (selectFrom == 4) {
                    for (long trackId : activity.selectedTrackIds) {
                        if (trackId == trackInfo.trackid) {
                            contains = true;
                            break;
                        }
                    }
                } else {
                    for (OutingTrackInfo t : activity.outingTracks) {
                        if (t.trackId == trackInfo.trackid) {
                            contains = true;
                            break;
                        }
                    }
                }
                itemView.setViewSelect(contains);
            } else {
                if (selectedTrackMap.containsKey(trackInfo.trackid)) {
                    itemView.setViewSelect(true);
                } else {
                    itemView.setViewSelect(false);
                }

            }

            itemView.setBackgroundResource(R.drawable.list_bg_dan);
        }
    }

    /**
     * 多选监听
     */
    public interface SelectModeListener {

        /**
         * 当前数量变化
         */
        void onSelectCountChanged(int count, int allCount);

        /**
         * 单选和多选模式切换
         */
        void onMultipleSelectChanged(boolean multipleSelect);
    }
}
