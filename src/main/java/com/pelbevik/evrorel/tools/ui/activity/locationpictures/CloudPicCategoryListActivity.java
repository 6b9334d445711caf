/*
 * Shows a paged grid of one user's cloud photos for a single category and query, mixing full-row
 * date entries with one-cell photos. loadPage requests a page through PositionHttpApi.
 * handlePageResult, also reached through EventReqCloudFilesByTimeReturn, replaces or extends
 * items, updates hasMore and the loading header, and retries with a smaller page size on one error
 * code. Event handlers delete photos or change their privacy, remove date entries left without
 * photos, and open the photo viewer. The scroll listener, the request callbacks and the event
 * handlers all run on the main thread and share items, pageInfo, hasMore and loading.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventGoToPositionPicViewActivity;
import com.pelbevik.evrorel.domain.events.EventPositionPicBatUpdate;
import com.pelbevik.evrorel.domain.events.EventPositionPicUpdate;
import com.pelbevik.evrorel.domain.events.EventReqCloudFilesByTimeReturn;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.CloudPicGridAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudPicCategoryListActivity extends TemplateActivity {


    /**
     * Holds date entries and photo entries in display order. It is read and changed by main-thread
     * code only.
     */
    private final ArrayList<CloudPicItemBean> items = new ArrayList<>();
    /**
     * Starts at 300. Each response carrying error code 2147483547 lowers it by 50, down to 50.
     */
    private short pageSize = 300;
    /**
     * The next three fields come from the starting intent; -1 means the extra was missing.
     */
    private int categoryType;
    private long userId;
    private long queryId;

    private HeaderAndFooterWrapper adapter;
    private View loadingView;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Set from the last page result. The scroll listener asks for another page only while this is
     * true.
     */
    private boolean hasMore;
    /**
     * True while a request is in flight. loadPage returns early while it is set, so scroll events
     * cannot stack requests.
     */
    private boolean loading;
    /**
     * Page index and size of the current request. A new PageInfo is created for page 1, and the
     * index is raised for each further page. EventReqCloudFilesByTimeReturn replaces it.
     */
    private PageInfo pageInfo;

    /**
     * 类型
     */
    private static final String extraCategoryType = "EXTRA_CATEGORY_TYPE";
    private static final String extraTitle = "EXTRA_TITLE";
    private static final String extraQueryId = "EXTRA_QUERY_ID";
    private static final String extraUserId = "EXTRA_USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryType = getIntentInteger(extraCategoryType, -1);
        queryId = getIntentLong(extraQueryId, -1);
        userId = getIntentLong(extraUserId, -1);
        // finish() does not end onCreate, so the views below are still set up before the activity
        // closes.
        if (categoryType == -1 || queryId == -1 || userId == -1) {
            ToastManager.showResource(R.string.error_msg_has_no_datas, false);
            finish();
        }

        setContentView(R.layout.activity_cloud_pic_category_list);

        String title = getIntentString(extraTitle, "");

        setTitle(title);

        titleBar.addBackButton(this);
        // The manage button appears only when the listed photos belong to the signed-in user.
        if (userId == BusinessConst.getUserId()) {
            titleBar.addRightText("管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the loaded items, the paging state and the first visible position
                    // recorded by the scroll listener.
                    CloudPicManagerActivity.start(mActivity, title, items, userId, categoryType, queryId, pageInfo, hasMore, firstVisiblePosition);
                }
            });
        }


        recyclerView = getViewById(R.id.trcvPhotos);

        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The wrapper puts the loading header at position 0, so adapter positions are
                // shifted by the header count. With one header, position 1 maps to items[0]. Any
                // position that yields no photo, including a null result, spans the full row.
                CloudPicItemBean item = ListUtil.getItem(items, position - adapter.getHeadersCount());
                if (item != null && item.isDate()) {
                    return 4;
                } else {
                    if (item != null && item.isPic()) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded for the manage button.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Prefetches once the last visible position comes within 5 of the item count. For
                // example, with 100 items a last visible position of 95 triggers loadPage(true).
                if (hasMore && lastVisibleItem >= items.size() - 5) {
                    loadPage(true);
                }
            }
        });

        CloudPicGridAdapter cloudPicGridAdapter = new CloudPicGridAdapter(mActivity, items);
        // The wrapper adds loadingView as a header above the photo grid. handlePageResult shows or
        // hides it depending on hasMore.
        adapter = new HeaderAndFooterWrapper(cloudPicGridAdapter);
        loadingView = View.inflate(mActivity, R.layout.default_loading, null);
        adapter.addHeaderView(loadingView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 云图库照片更新事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPositionPicBatUpdate event) {
        // For update type 0, the first item matching each id is removed. For type 1, privacy is
        // copied onto the first matching item for each photo. Any other type only triggers the
        // refresh.
        Collection<CloudPicItemBean> picFiles = event.getPicFiles();

        if (picFiles.isEmpty()) {
            return;
        }

        switch (event.getUpdateType()) {
            case 0: {
                // 批量删除照片
                ArrayList<CloudPicItemBean> toDelete = new ArrayList<>();
                for (CloudPicItemBean remoteFile : picFiles) {
                    long remoteId = remoteFile.id;
                    for (CloudPicItemBean cloudPicItemBean : items) {
                        if (cloudPicItemBean.id == remoteId) {
                            toDelete.add(cloudPicItemBean);
                            break;
                        }
                    }
                }
                items.removeAll(toDelete);
            }
            break;
            case 1: {
                // 批量修改了隐私状态
                // 更新对应的数据
                for (CloudPicItemBean remoteFile : picFiles) {
                    if (remoteFile.isPic()) {
                        long postionId = remoteFile.id;
                        for (CloudPicItemBean positionFileBase : items) {
                            if (positionFileBase.id == postionId) {
                                positionFileBase.privacy = remoteFile.privacy;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The adapter must be notified on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private int firstVisiblePosition;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackGround(EventGoToPositionPicViewActivity event) {
        CloudPicItemBean image = event.getBean();

        ArrayList<PositionFileDetail> positionFileDetails = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isPic()) {
                PositionFileDetail positionFileDetail = new PositionFileDetail();
                positionFileDetail.base = items.get(i);
                positionFileDetails.add(positionFileDetail);
                if (image.id == items.get(i).id) {
                    index = positionFileDetails.size() - 1;
                }
            }
        }

        // The photo list is handed to the viewer through ObjectCache under this random key, and
        // only the key goes into the start call.
        String key = PublishHelper.generateRandomCode(false, 5);
        ObjectCache.getInstance().put(key, positionFileDetails);

        PositionPicViewActivity.startByDataFlag(mActivity, key, index, 1, image.userId == BusinessConst.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventReqCloudFilesByTimeReturn myBeans) {
        // Takes the event's page info before handling, so the next loadPage continues from the
        // page the event reports.
        pageInfo = myBeans.getPageInfo();
        handlePageResult(myBeans.getBeanList(), myBeans.getResultCode(), myBeans.getNextPage(), pageInfo);
    }


    /**
     * 判断并删除相临的没有图片的日期标题
     */
    private void removeDateHeaders() {
        // Runs on the UI thread executor, keeping to the rule that items is touched only on the
        // main thread. A date followed directly by another date is dropped, and so is a date at
        // the end. For example, [d1, d2, p, d3] becomes [d2, p]. The continuation refreshes the
        // adapter whether or not the task failed.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ArrayList<CloudPicItemBean> toRemoved = new ArrayList<>();
                CloudPicItemBean preItem = null;
                for (CloudPicItemBean item : items) {
                    if (item.isDate() && preItem != null && preItem.isDate()) {
                        toRemoved.add(preItem);
                    }
                    preItem = item;
                }
                if (preItem != null && preItem.isDate()) {
                    toRemoved.add(preItem);
                }
                boolean changed = !ListUtil.isEmpty(toRemoved);
                if (changed) {
                    items.removeAll(toRemoved);
                }
                return changed;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) {
                if (!task.isFaulted()) {
                    task.getResult().booleanValue();
                }
                adapter.notifyDataSetChanged();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * 照片更新事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPositionPicUpdate event) {
        if (event == null)
            return;
        long postionId = event.postionId;
        int updateType = event.updateType;
        // Case 0 removes the first item with the id. If none matches, toDelete stays null and
        // removeItem does nothing. Case 1 updates every match. Other types fall through with no
        // change.
        switch (updateType) {
            case 0:
                // 删除
                CloudPicItemBean toDelete = null;
                for (CloudPicItemBean cloudPicItemBean : items) {
                    if (cloudPicItemBean.id == postionId) {
                        toDelete = cloudPicItemBean;
                        break;
                    }
                }
                removeItem(toDelete);
                break;
            case 1:
                // 修改了隐私状态
                //更新对应的数据
                byte status = event.status;
                for (CloudPicItemBean positionFileBase : items) {
                    if (positionFileBase.id == postionId) {
                        positionFileBase.privacy = status;
                    }
                }
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // pageInfo is still null here, so this call builds page 1 even though loadMore is true.
        loadPage(true);
    }

    /**
     * @param queryId      查询id值
     */
    public static void start(Context context, long userId, String title, int categoryType, long queryId) {
        // Bad arguments show a toast instead of starting. userId is not checked here, but onCreate
        // checks it.
        if (categoryType <= 0 || queryId < 0) {
            ToastManager.showResource(R.string.error_msg_has_no_datas, false);
            return;
        }
        Intent intent = new Intent(context, CloudPicCategoryListActivity.class);
        intent.putExtra(extraUserId, userId);
        intent.putExtra(extraCategoryType, categoryType);
        intent.putExtra(extraTitle, title);
        intent.putExtra(extraQueryId, queryId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 删除照片
     */
    private void removeItem(CloudPicItemBean item) {
        if (item == null) {
            return;
        }
        // Date entries are pruned only when something was actually removed. remove matches by
        // equals.
        boolean contained = items.remove(item);
        if (contained) {
            removeDateHeaders();
        }
    }

    private void loadPage(final boolean loadMore) {
        if (loading)
            return;
        loading = true;
        // Raises the page index when continuing. Otherwise it starts again at page 1 with the
        // current pageSize.
        if (pageInfo != null && loadMore) {
            pageInfo.CurrPageIndex++;
        } else {
            pageInfo = new PageInfo((short) 1, pageSize);
        }
        showLoading("");
        PositionHttpApi.requestCloudFilesByTime(null, userId, categoryType, queryId, pageInfo, 0,
                new HttpCallback<PageData<CloudPicItemBean>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<CloudPicItemBean> data, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                        // A null body gives null beans, which falls into the failure branch of
                        // handlePageResult.
                        dismissLoading();
                        List<CloudPicItemBean> beans = data == null ? null : data.getPageDatas();
                        handlePageResult(beans, errorCode, loadMore, pageInfo);
                    }
                });
    }

    private void handlePageResult(@Nullable List<CloudPicItemBean> beans, int errorCode, final boolean loadMore, PageInfo pageInfo) {
        // hasMore counts photos only, not dates. For example, with a page size of 300, a page of
        // 300 photos and 12 dates sets it true, and a page of 120 photos sets it false.
        if (errorCode == 0 && beans != null) {
            int picNum = 0;
            for (CloudPicItemBean bean : beans) {
                if (bean.isPic())
                    picNum++;
            }
            hasMore = picNum >= pageInfo.PageSize;
            if (hasMore) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            // A first-page load replaces the list, and a further page appends to it.
            if (!loadMore) {
                items.clear();
            }
            // Only the first entry of the page is checked against existing items, using equals. A
            // match is dropped from the page so that it is not added twice.
            if (!beans.isEmpty()) {
                // 第一项已存在时去掉重复项
                CloudPicItemBean bean = beans.get(0);
                if (items.contains(bean)) {
                    beans.remove(bean);
                }
            }
            items.addAll(beans);
            adapter.notifyDataSetChanged();
        } else if (errorCode == 2147483547 && pageSize > 50){
            hasMore = true;
            pageSize -= 50;
            loading = false;
            loadPage(false);
            return;
        } else {
            hasMore = false;
            loadingView.setVisibility(View.GONE);
        }
        // Cleared only after the remaining branches have finished, so no load can start in between.
        loading = false;
    }


}
