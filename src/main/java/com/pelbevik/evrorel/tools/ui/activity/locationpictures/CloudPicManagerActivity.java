/*
 * Shows a four-column grid of cloud pictures grouped under date items. The user can select
 * pictures and send a status change to the server, which hides them from the map, shows them on
 * the map or deletes them. More pages load as the user scrolls near the end. `selectedPics` is
 * filled by `EventCloudPicSelectChange` events and by the select-all button. Each action sends the
 * selected ids through `PositionHttpApi.updateCloudFileStatus`, then updates the beans locally,
 * posts `EventPositionPicBatUpdate`, clears the selection and refreshes the grid. `pics` is shared
 * with the adapter and changed in place, so each change is followed by `notifyDataSetChanged`.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventCloudPicSelectChange;
import com.pelbevik.evrorel.domain.events.EventPositionPicBatUpdate;
import com.pelbevik.evrorel.domain.events.EventReqCloudFilesByTimeReturn;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.list.adapter.CloudPicAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:云照片管理
 */

public class CloudPicManagerActivity extends TemplateActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * Title-bar text created in `onCreate`. `selectAll(true)` switches it to the 清空 label, and
     * every successful action or page load resets it to 全选.
     */
    private TextView selectAllButton;
    /**
     * Extra keys written by `start` and read back in `onCreate`; the two must stay in sync.
     */
    private static final String EXTRA_PICS = "KEY_PICS";
    private static final String EXTRA_CATEGORY_TYPE = "KEY_CATEGORY_TYPE";
    private static final String EXTRA_USER_ID = "KEY_USERID";
    /**
     * Backing list handed to `CloudPicAdapter`, holding both date items and picture items. It is
     * mutated in place rather than replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<CloudPicItemBean> pics;
    /**
     * Toggled by the select-all button and forced back to false after each successful page load.
     */
    private boolean allSelected;
    /**
     * Beans the user has selected. Being a set, a bean added both by an event and by `selectAll`
     * is held once. It is cleared after each successful action.
     */
    private final HashSet<CloudPicItemBean> selectedPics = new HashSet<>();
    private static final String EXTRA_TITLE = "KEY_TITLE";
    /**
     * `categoryType`, `userId` and `queryId` are passed unchanged into every page request and
     * echoed in `EventReqCloudFilesByTimeReturn`.
     */
    private int categoryType;
    private long userId;
    private static final String EXTRA_QUERY_ID = "KEY_QUERY_ID";
    private long queryId;
    /**
     * Page currently loaded. `loadPage(true)` increments `CurrPageIndex` before requesting, so the
     * stored index is always the last page asked for.
     */
    private PageInfo pageInfo;
    private static final String EXTRA_PAGE_SIZE = "KEY_PAGE_SIZE";
    private static final String EXTRA_PAGE_INDEX = "KEY_PAGE_INDEX";
    /**
     * Used only when `loadPage` restarts from page 1, and lowered by 50 on each retry of the
     * special error code.
     */
    private short pageSize = 300;
    /**
     * Set while a page request is in flight, so the many `onScrolled` calls start at most one
     * request at a time.
     */
    private boolean loading;
    /**
     * Gates scroll-triggered loading and decides whether `loadingView` is shown.
     */
    private boolean hasMore = true;
    private GridLayoutManager layoutManager;
    /**
     * Wraps `CloudPicAdapter` with one header view, so adapter position 0 is the header and index
     * i of `pics` sits at adapter position i+1.
     */
    private HeaderAndFooterWrapper<CloudPicItemBean> adapter;
    /**
     * Header view shown only while more pages are expected.
     */
    private View loadingView;
    private static final String EXTRA_HAS_MORE = "KEY_HAS_MORE";
    private static final String EXTRA_FIRST_ITEM_POS = "KEY_FIRST_ITEM_POS";



    /**
     * Must run after `setContentView`, since it looks up views, and before the adapter is set on
     * the list.
     */
    private void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.trcvPhotos);
        findViewById(R.id.tvCancelFromMap).setOnClickListener(this);
        findViewById(R.id.tvOpenToMap).setOnClickListener(this);
        findViewById(R.id.tvDelete).setOnClickListener(this);

        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Subtracts one for the header. Example with pics = [date, pic, pic]: position 0
                // gives index -1 and a full row, position 1 is the date with 4 spans, position 2
                // is a picture with 1 span.
                CloudPicItemBean item = ListUtil.getItem(pics, pos - 1);
                if (item != null && item.isDate()) {
                    return 4;
                } else if (item != null && item.isPic()) {
                    return 1;
                }
                // A null result or an item that is neither date nor picture takes the whole row.
                return 4;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, this holds the last visible adapter position. With 300 items,
                // reaching position 295 or beyond starts the next page. Repeated scroll callbacks
                // are dropped by the `loading` check in `loadPage`.
                int firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (hasMore && firstVisibleItem >= pics.size() - 5) {
                    loadPage(true);
                }

            }
        });
    }

    /**
     * Resolves the title resource to text and delegates to `start` with the same arguments.
     */
    public static void startWithTitleRes(@NonNull Context context, @StringRes int titleRes,
                                         ArrayList<CloudPicItemBean> pics, long userId, int categoryType, long queryId, PageInfo pageInfo, boolean hasMore, int position) {
        start(context, ResourceUtil.getString(titleRes), pics, userId, categoryType, queryId, pageInfo, hasMore, position);
    }

    /**
     * Packs every argument into extras. `pics` must be a Parcelable list to fit
     * `putParcelableArrayListExtra`. `position` becomes the initial scroll position.
     */
    public static void start(@NonNull Context context, String title, ArrayList<CloudPicItemBean> pics, long userId, int categoryType, long queryId, PageInfo pageInfo, boolean hasMore, int position) {
        Intent intent = new Intent(context, CloudPicManagerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putParcelableArrayListExtra(EXTRA_PICS, pics);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CATEGORY_TYPE, categoryType);
        intent.putExtra(EXTRA_QUERY_ID, queryId);
        intent.putExtra(EXTRA_HAS_MORE, hasMore);
        intent.putExtra(EXTRA_FIRST_ITEM_POS, position);
        // Without `pageInfo`, `onCreate` falls back to page index 0 and size 300.
        if (pageInfo != null) {
            intent.putExtra(EXTRA_PAGE_SIZE, pageInfo.PageSize);
            intent.putExtra(EXTRA_PAGE_INDEX, pageInfo.CurrPageIndex);
        }
        IntentUtil.startActivity(context, intent);
    }

    @Override
    public void onClick(View view) {
        // Each click is logged and debounced. Every action first checks through `hasSelection`,
        // which shows a toast when nothing is selected.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,view);
        ButtonUtils.avoidClickRepeatly(view);
        switch (view.getId()) {
            case R.id.tvCancelFromMap:
                if (hasSelection()) {
                    cancelFromMap();
                }
                break;
            case R.id.tvOpenToMap:
                if (hasSelection()) {
                    openToMap();
                }
                break;
            case R.id.tvDelete:
                if (hasSelection()) {
                    deleteSelected();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while reading the parcelled list is only logged, which leaves `pics` null; the
        // emptiness check below then handles it.
        try {
            pics = getIntent().getParcelableArrayListExtra(EXTRA_PICS);
        } catch (Exception ex) {
            LogUtil.e(ex);
        }
        // Null or empty input shows a toast and asks the activity to finish.
        if (ListUtil.isEmpty(pics)) {
            ToastManager.showResource(R.string.error_msg_has_no_datas, false);
            finish();
        }
        setContentView(R.layout.activity_cloud_pic_manager);
        String title = getIntentString(EXTRA_TITLE, "");
        titleBar.setTextCenter(title);
        titleBar.addLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                finish();
            }
        });
        userId = getIntentLong(EXTRA_USER_ID, 0);
        queryId = getIntentLong(EXTRA_QUERY_ID, 0);
        categoryType = getIntentInteger(EXTRA_CATEGORY_TYPE, 0);
        hasMore = getIntentBoolean(EXTRA_HAS_MORE, true);
        int location = getIntentInteger(EXTRA_FIRST_ITEM_POS, 0);
        Intent intent = getIntent();
        short index = intent.getShortExtra(EXTRA_PAGE_INDEX, (short) 0);
        short size = intent.getShortExtra(EXTRA_PAGE_SIZE, (short) 300);
        // Built from the extras, so the first scroll-triggered `loadPage(true)` requests the page
        // after the one passed in.
        pageInfo = new PageInfo(index, size);

        selectAllButton = titleBar.addRightText("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first so `selectAll` receives the new state; true selects every
                // picture, false clears the selection.
                allSelected = !allSelected;
                selectAll(allSelected, v);
            }
        });
        initView();
        // Passes the same `pics` instance, so in-place changes made here appear after a refresh.
        CloudPicAdapter itemAdapter = new CloudPicAdapter(mActivity, pics);
        adapter = new HeaderAndFooterWrapper<>(itemAdapter);
        loadingView = View.inflate(mActivity, R.layout.default_loading, null);
        // When the caller reports no further pages, the header starts hidden.
        if (!hasMore) {
            loadingView.setVisibility(View.GONE);
        }
        adapter.addHeaderView(loadingView);
        recyclerView.setAdapter(adapter);
        // Scrolls to the caller's position, counted in adapter positions where the header takes
        // position 0.
        recyclerView.scrollToPosition(location);
    }

    @Subscribe
    public void onEvent(EventCloudPicSelectChange event) {
        CloudPicItemBean bean = event.getBean();
        if (bean.selected) {
            selectedPics.add(bean);
        } else {
            selectedPics.remove(bean);
        }
    }

    /**
     * 从地图上删除选中的图片
     */
    private void cancelFromMap() {
        List<Long> ids = new ArrayList<>();
        for (CloudPicItemBean selectedPic : selectedPics) {
            ids.add(selectedPic.id);
        }
        showLoading(getString(R.string.dealing));
        // Status byte 1 is sent here, and on success each bean's `privacy` is set to 1 locally.
        // The loading dialog is dismissed in both branches.
        PositionHttpApi.updateCloudFileStatus(mActivity, ids, (byte) 1, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult entity, int code, @Nullable String message, @Nullable Exception e) {
                if (code == 0) {
                    ToastManager.showResource(R.string.msg_tips_cancel_select_pics_from_map_done, false);
                    for (CloudPicItemBean bean : selectedPics) {
                        bean.selected = false;
                        bean.privacy = 1;
                    }
                    // The event gets a copy of the set because `selectedPics` is cleared on the
                    // next line, which would otherwise empty the posted list.
                    EventUtil.post(new EventPositionPicBatUpdate(new ArrayList<>(selectedPics), 1));
                    selectedPics.clear();
                    refreshList();
                    selectAllButton.setText("全选");
                } else {
                    ToastManager.showResource(R.string.msg_tips_opare_undone, false);
                }
                dismissLoading();
            }
        });

    }

    /**
     * Returns false and shows a toast when nothing is selected; callers skip the action in that
     * case.
     */
    private boolean hasSelection() {
        if (selectedPics.isEmpty()) {
            ToastManager.showResource(R.string.msg_tips_select_one_at_least, false);
            return false;
        }
        return true;
    }

    /**
     * Sends status byte 2 only after the confirm dialog's ok. On success, background work removes
     * each bean from the local draft store and finds date items left without pictures. The
     * continuation then removes those date items and the deleted pictures from `pics`.
     */
    private void deleteSelected() {
        MessageDialog.showTwoButtonDialog(mActivity, "删除照片", "确定删除已选照片？", "删除", "不了", new ButtonDialog.ButtonListener() {
            @Override
            public void ok() {
                List<Long> ids = new ArrayList<>();
                for (CloudPicItemBean bean : selectedPics) {
                    ids.add(bean.id);
                }
                showLoading(getString(R.string.dealing));
                PositionHttpApi.updateCloudFileStatus(mActivity, ids, (byte) 2, new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult entity, int code, @Nullable String message, @Nullable Exception e) {
                        if (code == 0) {
                            ToastManager.showResource(R.string.msg_tips_delete_select_pics_done, false);
                            // A copy of the list, so the background work can remove items without
                            // touching the list the adapter reads.
                            final ArrayList<CloudPicItemBean> remaining = new ArrayList<>(pics);
                            final ArrayList<CloudPicItemBean> groups = new ArrayList<>();
                            BoltsUtil.excuteInBackground(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    for (final CloudPicItemBean bean : selectedPics) {
                                        bean.selected = false;
                                        LocationFileBaseDraftDB.getInstace().removeForServiceId(bean.id);
                                    }
                                    remaining.removeAll(selectedPics);
                                    // 收集已没有照片的日期分组项
                                    CloudPicItemBean last = null;
                                    // A date item followed directly by another date item has no
                                    // pictures under it. Example: remaining [D1, D2, p3, D3] adds
                                    // D1 when D2 is reached; the check after the loop then adds
                                    // D3, since it is the final item.
                                    for (CloudPicItemBean o :
                                            remaining) {
                                        if (o.isDate()) {
                                            if (last != null && last.isDate()) {
                                                groups.add(last);
                                            }
                                        }
                                        last = o;
                                    }
                                    if (last != null && last.isDate()) {
                                        groups.add(last);
                                    }
                                    // `groups` now holds the empty date items plus the deleted
                                    // pictures. It is posted with flag 0, and the continuation
                                    // removes it from `pics` as one batch.
                                    groups.addAll(selectedPics);
                                    EventUtil.post(new EventPositionPicBatUpdate(groups, 0));
                                    selectedPics.clear();

                                    return null;
                                }
                            }, new Continuation<Void, Object>() {

                                @Override
                                public Object then(Task<Void> task) throws Exception {
                                    // The list and button are refreshed only when task.isFaulted()
                                    // is false. The loading dialog is dismissed either way.
                                    if (!task.isFaulted()) {
                                        pics.removeAll(groups);
                                        refreshList();
                                        selectAllButton.setText("全选");
                                    }
                                    dismissLoading();
                                    return null;
                                }
                            });
                        } else {
                            // On server failure the selection is kept, so the user can retry.
                            dismissLoading();
                            ToastManager.showResource(R.string.msg_tips_opare_undone, false);
                        }
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Refreshes through the header wrapper, so positions keep their offset of one.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    private void openToMap() {
        // Only beans whose `locationCanUse` is true are sent and marked with `privacy` 0. Every
        // selected bean is unselected, and the whole selection is cleared on success.
        List<Long> ids = new ArrayList<>();
        final ArrayList<CloudPicItemBean> locationPics = new ArrayList<>();
        for (CloudPicItemBean selectedPic : selectedPics) {
            if (selectedPic.locationCanUse()) {
                ids.add(selectedPic.id);
                locationPics.add(selectedPic);
            }
        }
        // When no selected picture has a usable location, nothing is sent and the selection stays
        // as it is.
        if (ids.isEmpty()) {
            ToastManager.showResource(R.string.msg_tips_pics_non_loc_info, false);
            return;
        }
        showLoading(getString(R.string.dealing));
        // Status byte 0 is sent here. The event carries only the located pictures, with flag 1.
        PositionHttpApi.updateCloudFileStatus(mActivity, ids, (byte) 0, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult entity, int code, @Nullable String message, @Nullable Exception e) {
                if (code == 0) {
                    ToastManager.showResource(R.string.msg_tips_open_select_pics_to_map_done, false);
                    BoltsUtil.excuteInBackground(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (CloudPicItemBean bean : selectedPics) {
                                bean.selected = false;
                            }
                            for (CloudPicItemBean bean : locationPics) {
                                bean.privacy = 0;
                            }
                            EventUtil.post(new EventPositionPicBatUpdate(locationPics, 1));
                            selectedPics.clear();
                            return null;
                        }
                    }, new Continuation<Void, Object>() {
                        @Override
                        public Object then(Task<Void> task) throws Exception {
                            if (!task.isFaulted()) {
                                refreshList();
                                selectAllButton.setText("全选");
                            }
                            dismissLoading();
                            return null;
                        }
                    });
                } else {
                    dismissLoading();
                    ToastManager.showResource(R.string.msg_tips_opare_undone, false);
                }
            }
        });
    }

    /**
     * `nextPage` true advances the existing page index; false, or a null `pageInfo`, restarts at
     * page 1 using the current `pageSize`.
     */
    private void loadPage(boolean nextPage) {
        if (loading) {
            return;
        }
        loading = true;
        if (pageInfo != null && nextPage) {
            pageInfo.CurrPageIndex++;
        } else {
            pageInfo = new PageInfo((short) 1, pageSize);
        }
        showLoading("");
        // `EventReqCloudFilesByTimeReturn` is posted on every response, success or failure, before
        // this activity updates its own list.
        PositionHttpApi.requestCloudFilesByTime(null, userId, categoryType, queryId, pageInfo, 0, new HttpCallback<PageData<CloudPicItemBean>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<CloudPicItemBean> pageData, int code, @Nullable String emsg, @Nullable Exception ex) {
                dismissLoading();
                EventReqCloudFilesByTimeReturn event = new EventReqCloudFilesByTimeReturn(userId, categoryType, queryId, pageInfo, pageData == null ? null : pageData.getPageDatas(), code, nextPage);
                EventUtil.post(event);
                if (code == 0) {
                    // Only picture items are counted, not date items. With `PageSize` 300, a page
                    // of 300 pictures plus 12 dates keeps `hasMore` true; 299 pictures ends
                    // paging.
                    int sum = 0;
                    if (pageData != null && pageData.getPageDatas() != null) {
                        for (CloudPicItemBean bean : pageData.getPageDatas()) {
                            if (bean.isPic()) {
                                sum++;
                            }
                        }
                    }
                    hasMore = sum >= pageInfo.PageSize;
                    if (hasMore) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                    // A reload of page 1 replaces the list instead of appending.
                    if (!nextPage) {
                        pics.clear();
                    }
                    if (pageData != null && pageData.getPageDatas() != null && !pageData.getPageDatas().isEmpty()) {
                        // When the page's first item equals one already in `pics`, it is dropped
                        // so it is not shown twice. Only the first item is checked.
                        CloudPicItemBean firstBean = pageData.getPageDatas().get(0);
                        if (pics.contains(firstBean)) {
                            pageData.getPageDatas().remove(firstBean);
                        }
                        pics.addAll(pageData.getPageDatas());
                    }
                    // The select-all state is reset, but `selectedPics` is left as it is.
                    allSelected = false;
                    selectAllButton.setText("全选");
                    adapter.notifyDataSetChanged();

                } else if (code == 2147483547 && pageSize > 50) {
                    // 以更小的分页大小重新请求第一页
                    hasMore = true;
                    // Page size steps 300, 250, 200, 150, 100, 50; at 50 this branch no longer
                    // matches. `loading` is cleared first because `loadPage` returns at once while
                    // it is set. The `return` leaves `loading` to the new request.
                    pageSize -= 50;
                    loading = false;
                    loadPage(false);
                    return;
                } else {
                    // Any other failure stops further scroll-triggered loading.
                    hasMore = false;
                    loadingView.setVisibility(View.GONE);
                }
                loading = false;
            }
        });
    }

    /**
     * Runs the bulk update in the background with the button disabled, so a second tap cannot
     * start an overlapping run. Only picture items change their `selected` flag. The continuation
     * refreshes the list and sets the button label, then re-enables the button even when the task
     * failed.
     */
    private void selectAll(final boolean selected, final View view) {
        view.setEnabled(false);
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (final CloudPicItemBean bean : pics) {
                    if (bean.isPic()) {
                        bean.selected = selected;
                    }
                }
                if (selected) {
                    for (CloudPicItemBean bean : pics) {
                        if (bean.isPic()) {
                            selectedPics.add(bean);
                        }
                    }
                } else {
                    // Deselecting empties the whole set, including any beans selected through
                    // events.
                    selectedPics.clear();
                }
                return null;
            }
        }, new Continuation<Void, Object>() {

            @Override
            public Object then(Task<Void> task) throws Exception {
                if (!task.isFaulted()) {
                    refreshList();
                    if (selected) {
                        selectAllButton.setText("清空");
                    } else {
                        selectAllButton.setText("全选");
                    }
                }
                view.setEnabled(true);
                return null;
            }
        });
    }

}
