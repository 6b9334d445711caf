/*
 * Lets the user pick pictures or videos from their cloud files and returns the picks to the
 * caller. start() passes the media type, selection cap, a caller position and a request code as
 * extras. onResume then loads the first page, setupAdapter builds the grid with a loading footer,
 * and scrolling near the end pulls further pages through loadPage. Selection changes arrive as
 * EventCloudPicSelectChange events that update selectedFiles, which the picture cells read through
 * countProvider to compare against the cap. Confirm sends selectedFiles back together with the
 * caller's position.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.toast.ToastManager;
import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventCloudPicSelectChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SelectCloudImageActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Result extra keys read by the caller; DATA_EXTRA holds either one Serializable FileDto or a
     * parcelable list, depending on the mode.
     */
    public static final String DATA_EXTRA = "EXTRA_DATA";
    public static final String POSITION_EXTRA = "EXTRA_POSITION";

    /**
     * Extra keys used only between start() and onCreate.
     */
    private static final String REQUEST_CODE_KEY = "KEY_REQUEST_CODE";
    private static final String POSITION_KEY = "KEY_POSITION";
    private static final String IS_IMAGE_KEY = "KEY_IS_IMAGE";
    private static final String MEDIA_COUNT_KEY = "KEY_MEDIA_COUNT";

    private int requestCode;
    private int mediaCount;
    private boolean isImage;
    /**
     * Requested page size; it shrinks by 50 each time the server answers with the reduce-size
     * code, e.g. 300 then 250.
     */
    private short pageSize = 300;
    /**
     * True while the last page looked full; it gates the scroll-triggered load and the footer
     * visibility.
     */
    private boolean hasMore = true;
    private PageInfo pageInfo;
    private RecyclerView recyclerView;
    private HeaderAndFooterWrapper adapter;
    private ArrayList<CloudPicItemBean> picItems;
    private View loadingView;
    private long currentUserId;
    /**
     * Guards loadPage so only one request runs at a time; the request callback clears it.
     */
    private boolean loading;
    /**
     * Files the user has ticked, in selection order; only the first is returned in single-image
     * mode.
     */
    private final ArrayList<FileDto> selectedFiles = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * Gives each picture cell the live number of selected files so it can compare it with the cap.
     */
    public CloudPicAdapter.CountProvider countProvider = new CloudPicAdapter.CountProvider() {
        @Override
        public int getCount() {
            return selectedFiles.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A requestCode of 0 (the default) makes onResume skip loading, so the grid stays empty.
        requestCode = getIntentInteger(REQUEST_CODE_KEY, 0);
        isImage = getIntentBoolean(IS_IMAGE_KEY, false);
        mediaCount = getIntentInteger(MEDIA_COUNT_KEY, 0);
        // Remembered so onResume can detect a different signed-in account before loading.
        currentUserId = AuthManager.getInstance().getUserId();
        setContentView(R.layout.activity_select_cloud_image);
        titleBar.setTitle("云端照片（0/ " + mediaCount + "）");
        titleBar.addLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                finish();
            }
        });
        // With nothing selected, confirm only shows a toast; otherwise it finishes with RESULT_OK
        // (-1).
        titleBar.addRightText(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection()) {
                    Intent intent = new Intent();
                    // Only a single-image pick returns one FileDto; every other mode returns the
                    // whole list, even when it holds one entry.
                    if (mediaCount == 1 && isImage) {
                        intent.putExtra(DATA_EXTRA, (Serializable) selectedFiles.get(0));
                    } else {
                        intent.putParcelableArrayListExtra(DATA_EXTRA, selectedFiles);
                    }

                    // Echoes the position given to start() so the caller can match the result to
                    // it.
                    intent.putExtra(POSITION_EXTRA, getIntentInteger(POSITION_KEY, 0));
                    setResult(-1, intent);
                    finish();
                }
            }
        });
        // Page indexes start at 1; loadPage later increments CurrPageIndex on this same object.
        pageInfo = new PageInfo((short) 1, pageSize);
        initView();
    }

    @Override
    public void onClick(View v) {
        ButtonUtils.avoidClickRepeatly(v);
    }

    @Subscribe
    public void onEventMainThread(EventCloudPicSelectChange event) {
        CloudPicItemBean pic = event.getBean();
        // Adds or removes by the bean's file, so removal depends on FileDto equality; the title
        // then shows the new count over mediaCount.
        if (pic.selected) {
            selectedFiles.add(pic.file);
        } else {
            selectedFiles.remove(pic.file);
        }
        titleBar.setTitle("云端照片（" + selectedFiles.size() + "/ " + mediaCount + "）");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while picItems is null or empty, so later resumes do nothing once data is
        // shown; a first page that came back empty is requested again on the next resume.
        if (requestCode > 0 && ListUtil.isEmpty(picItems)) {
            // If a different user is signed in than at onCreate, the screen shows a toast and
            // closes instead of loading.
            if (AuthManager.getInstance().getUserId() == currentUserId) {
                showLoading("");
                // The media type argument is 1 for images and 2 otherwise; the request uses the
                // page-1 pageInfo built in onCreate.
                PositionHttpApi.requestCloudFilesByTime(null, currentUserId, 0, 0L, pageInfo, isImage ? 1 : 2, new HttpCallback<PageData<CloudPicItemBean>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<CloudPicItemBean> pageData, int code, @Nullable String s, @Nullable Exception e) {
                        dismissLoading();
                        // On success with data, picItems gets a copy of the page and the adapter
                        // is built, while a null page leaves the screen without an adapter. Any
                        // nonzero code shows the server message, or a default one, and closes the
                        // screen.
                        if (code == 0) {
                            if (pageData != null && pageData.getPageDatas() != null) {
                                picItems = new ArrayList<>(pageData.getPageDatas().size());
                                picItems.addAll(pageData.getPageDatas());
                                setupAdapter();
                            }
                        } else {
                            ToastManager.showText(TextUtils.isEmpty(s) ? getString(R.string.error_msg_has_no_datas) : s, true);
                            SelectCloudImageActivity.this.finish();
                        }
                    }
                });
            } else {
                ToastManager.showResource(R.string.error_msg_has_no_datas, false);
                finish();
            }
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.trcvPhotos);
        findViewById(R.id.tvPreview).setOnClickListener(this);
        findViewById(R.id.tvDetermine).setOnClickListener(this);
        layoutManager = new GridLayoutManager(this, 4);
        // Date rows and positions with no bean, such as the footer just past the end of picItems,
        // span all four columns; picture beans take one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CloudPicItemBean bean = ListUtil.getItem(picItems, position);
                if (bean != null && bean.isDate()) {
                    return layoutManager.getSpanCount();
                } else if (bean != null && bean.isPic()) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch: once the last visible position is within five of the end of picItems,
                // it asks for the next page. For example, with 300 items, reaching position 295
                // triggers it, and the loading flag drops repeat calls while the request runs.
                int maxIndex = layoutManager.findLastVisibleItemPosition();
                if (hasMore && maxIndex >= picItems.size() - 5) {
                    loadPage(true);
                }
            }
        });
    }

    private boolean hasSelection() {
        if (selectedFiles.isEmpty()) {
            ToastManager.showResource(R.string.msg_tips_select_one_at_least, false);
            return false;
        }
        return true;
    }

    private void setupAdapter() {
        // Builds the grid adapter and wraps it to append the loading footer, which starts hidden
        // when no more pages are expected.
        CloudPicAdapter cloudPicAdapter = new CloudPicAdapter(mActivity, picItems, countProvider, mediaCount);
        adapter = new HeaderAndFooterWrapper<>(cloudPicAdapter);
        loadingView = View.inflate(mActivity, R.layout.default_loading, null);
        if (!hasMore) {
            loadingView.setVisibility(View.GONE);
        }
        adapter.addFootView(loadingView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Launches for result with requestCode, which must be positive for onResume to fetch anything.
     */
    public static void start(Activity activity, boolean isImage, int mediaCount, int position, int requestCode) {
        Intent intent = new Intent(activity, SelectCloudImageActivity.class);
        intent.putExtra(IS_IMAGE_KEY, isImage);
        intent.putExtra(MEDIA_COUNT_KEY, mediaCount);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(REQUEST_CODE_KEY, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Fetches a page and merges it into picItems. isLoadMore advances CurrPageIndex on the shared
     * pageInfo; otherwise it restarts at page 1 and replaces the list.
     */
    private void loadPage(boolean isLoadMore) {
        if (loading) {
            return;
        }
        loading = true;
        if (pageInfo == null || !isLoadMore) {
            pageInfo = new PageInfo((short) 1, pageSize);
        } else {
            pageInfo.CurrPageIndex++;
        }
        showLoading("");
        PositionHttpApi.requestCloudFilesByTime(null, currentUserId, 0, 0L, pageInfo, isImage ? 1 : 2, new HttpCallback<PageData<CloudPicItemBean>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<CloudPicItemBean> pageData, int code, @Nullable String msg, @Nullable Exception e) {
                dismissLoading();
                if (code == 0) {
                    // Counts only picture beans, so date rows don't make a short page look full:
                    // with PageSize 300, 300 pictures keep hasMore true, while 299 end paging.
                    int picCount = 0;
                    if (pageData != null && pageData.getPageDatas() != null) {
                        for (CloudPicItemBean temp : pageData.getPageDatas()) {
                            if (temp.isPic()) {
                                picCount++;
                            }
                        }
                    }
                    hasMore = picCount >= pageInfo.PageSize;
                    if (hasMore) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                    // A fresh load drops the old items before appending the new ones.
                    if (!isLoadMore)
                        picItems.clear();
                    if (pageData != null && pageData.getPageDatas() != null && !pageData.getPageDatas().isEmpty()) {
                        //前一页的最后一项数据，恰好是后一页第一项数据
                        CloudPicItemBean firstPicBean = pageData.getPageDatas().get(0);
                        // The match uses contains, so duplicate detection follows CloudPicItemBean
                        // equality.
                        if (picItems.contains(firstPicBean))
                            pageData.getPageDatas().remove(firstPicBean);
                        picItems.addAll(pageData.getPageDatas());
                    }
                    // Notifying the wrapper refreshes both the items and the footer position.
                    adapter.notifyDataSetChanged();
                } else if (code == Integer.MAX_VALUE - 100) {
                    //返回此错误码时减小请求的分页条数后重新加载
                    hasMore = true;
                    // Restarts at page 1 with 50 fewer items per page. loading is cleared first
                    // because loadPage returns early while it is set, and the return below skips
                    // the shared clear at the end.
                    pageSize -= 50;
                    loading = false;
                    loadPage(false);
                    return;
                } else {
                    // Any other failure stops paging and hides the footer.
                    hasMore = false;
                    loadingView.setVisibility(View.GONE);
                }
                // Cleared after the other branches so the next scroll can request again.
                loading = false;
            }
        });
    }
}
