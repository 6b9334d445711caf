/*
 * Shows a user's cloud photos: a map of clustered photo positions above a scrolling list that can
 * be ordered by time, location or source. loadCloudFiles fills the map and the public and private
 * totals. loadTimePage, loadLocationPage and loadSourcePage each page one list, guarded by their
 * own loading flag and PageInfo, and the shared scroll listener asks for the next page near the
 * end. EventBus handlers apply privacy changes and deletions to the time list, to publicItems and
 * privateItems, and to detached map clusters. In the other sort orders they only set
 * needsResumeRefresh, so onResume reloads. sortType decides which recycler is current and which
 * adapter sits inside photoAdapter.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.UiSettings;
import app.bitmap.PublishHelper;
import app.map.cluster.PositionFileClusterLayer;
import app.toast.ToastManager;
import app.util.AppContext;
import app.util.DelayedRunner;
import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.PositionFileGroup;
import com.pelbevik.android.entity.input.locationpictures.ReqCloudFilesForMap;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventGoToPositionPicViewActivity;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventPositionPicBatUpdate;
import com.pelbevik.evrorel.domain.events.EventPositionPicUpdate;
import com.pelbevik.evrorel.domain.events.EventReqCloudFilesByTimeReturn;
import com.pelbevik.evrorel.map.model.PositionFileCluster;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.list.adapter.PositionFileGroupAdapter;
import com.pelbevik.evrorel.tools.list.adapter.CloudPicGridAdapter;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.pelbevik.evrorel.tools.ui.views.CloudPicSubTitleView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.map.MapZoomCtrlView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云端照片
 */
public class CloudPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key written by start and read in onCreate; if the extra is absent, userId
     * becomes -1.
     */
    private static final String extraUserIdKey = "EXTRA_USER_ID";
    //用户id
    private long userId;
    /**
     * Subtitle inside the list header. setupAdapter inflates a new header each time the sort type
     * changes, so this reference is replaced then; subTitleView is the pinned copy shown once the
     * header scrolls away.
     */
    private CloudPicSubTitleView headerSubTitleView;
    private CloudPicSubTitleView subTitleView;
    private TitleBar titleBar;
    private RecyclerView photosRecycler;
    private RecyclerView locationRecycler;
    private RecyclerView sourceRecycler;
    /**
     * One of the three recycler views, chosen by changeSortType to match sortType. It is null
     * until the first changeSortType call, and the scroll listener and loadNextPageIfNeeded read
     * it through getCurrentLayoutManager.
     */
    private RecyclerView currentRecycler;
    private MapViewWithButton mapView;
    private CloudPicGridAdapter timeAdapter;
    private PositionFileGroupAdapter locationAdapter;
    private PositionFileGroupAdapter sourceAdapter;
    /**
     * Map height captured in onFirstResume and restored whenever full screen is left.
     */
    private int savedMapHeight;
    private MapZoomCtrlView zoomControl;
    /**
     * Stays null until the first successful loadCloudFiles response; detachCluster and
     * dispatchClusterUpdate call it without a null check.
     */
    private PositionFileClusterLayer clusterLayer;
    private ImageView backButton;
    private TextView summaryText;
    private TextView manageButton;
    private TextView loadMoreText;
    private ImageView fullScreenButton;

    /**
     * True while the map fills the screen; onBackPressed and the map-click event both read it to
     * toggle back.
     */
    private boolean fullScreen;
    /**
     * Re-entry guard for loadLocationPage, cleared in its callback on every path except the
     * shrinking retry.
     */
    private boolean loadingLocation;
    /**
     * Re-entry guard for loadTimePage, cleared at the end of onTimePageLoaded.
     */
    private boolean loadingTime;
    /**
     * Header and footer wrapper around whichever adapter the current sort uses. It is rebuilt by
     * setupAdapter, and its header count is subtracted in the time grid's span lookup.
     */
    private HeaderAndFooterWrapper photoAdapter;
    /**
     * Public and private totals, set from the server by loadCloudFiles and then adjusted by the
     * update events; updateCounts displays them.
     */
    private int publicNum;
    private int privacyNum;
    /**
     * Paging state of the time list, also handed to CloudPicManagerActivity together with
     * timeItems and hasMoreTime.
     */
    private PageInfo pageInfo;
    private PageInfo locationPageInfo;
    private PageInfo sourcePageInfo;
    private final ArrayList<CloudPicItemBean> timeItems = new ArrayList<>();
    private final ArrayList<PositionFileGroup> locationGroups = new ArrayList<>();
    private final ArrayList<PositionFileGroup> sourceGroups = new ArrayList<>();
    /**
     * Picture entries of the time list keyed by id, split by privacy. Date entries never go in;
     * the events move entries between the two maps.
     */
    private final HashMap<Long, CloudPicItemBean> publicItems = new HashMap<>();
    private final HashMap<Long, CloudPicItemBean> privateItems = new HashMap<>();
    /**
     * Clusters taken off the map layer, kept by id so they can be put back when a picture becomes
     * public again without reloading the map.
     */
    private final HashMap<Long, PositionFileCluster> clusters = new HashMap<>();
    /**
     * Both start true so the first scroll can request pages; changeSortType sets the new list's
     * flag back to true.
     */
    private boolean hasMoreLocation = true, hasMoreTime = true;
    private boolean loadingSource;
    private boolean hasMoreSource = true;
    /**
     * Footer spinner of the current list. It is replaced by setupAdapter and shown while the
     * current list reports more pages.
     */
    private View loadingView;
    /**
     * Page size shared by all three list requests. Each retry on result code 2147483547 lowers it
     * by 50, from 300 down to no less than 50, and it stays lowered for later requests.
     */
    private short pageSize = 300;
    /**
     * Positions currently on the map, replaced by each successful loadCloudFiles response.
     */
    private final HashSet<PositionFile> mapFiles = new HashSet<>();
    /**
     * Last first-visible position from the scroll listener, passed to CloudPicManagerActivity.
     */
    private int firstVisiblePosition;
    private String sortType;
    /**
     * Set by the update events. changeSortType reloads the first page of the newly chosen list
     * only when this is true.
     */
    private boolean dataChanged;
    /**
     * Header height in pixels, resolved once from the application context when the class loads;
     * updateHeaderMargin subtracts it.
     */
    private static final int headerHeightPx = (int) AppContext.getContext().getResources().getDimension(R.dimen.dp_166);
    private ListPopupWindow sortTypePopup;
    private SortTypeAdapter sortTypeAdapter;
    //地图设置控制
    private UiSettings mapUiSettings;

    /**
     * Binds views and listeners. It must run after setContentView and before changeSortType, which
     * needs the recyclers, subTitleView and the map settings captured here.
     */
    private void initView() {
        titleBar = getViewById(R.id.titlebar_id);
        titleBar.setOnClickListener(this);
        subTitleView = getViewById(R.id.cpstvSubTitle);
        subTitleView.setSortTypeOnclickListener(sortTypeClickListener);
        subTitleView.setOnClickListener(this);
        subTitleView.setManagerButtonVisible(View.GONE);
        titleBar.addBackButton((Activity) this);
        // The manage action is offered only when the signed-in user matches the viewed userId.
        boolean isCreator = AuthManager.getInstance().getUserId() == userId;
        titleBar.setTitle(isCreator ? R.string.my_cloud_pic : R.string.ta_cloud_pic);
        if (isCreator) {
            manageButton = titleBar.addRightText("管理", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CloudPicManagerActivity.startWithTitleRes(mActivity, R.string.my_cloud_pic, timeItems, userId, 0, 0L, pageInfo, hasMoreTime, firstVisiblePosition);
                }
            });
        }
        backButton = getViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                finish();
            }
        });
        loadMoreText = getViewById(R.id.tvLoadMore);
        loadMoreText.setVisibility(View.GONE);
        mapView = getViewById(R.id.mvLocPics);
        mapView.addCompassView();
        mapView.addScaleView();
        mapView.setControlsEnabled(false);
        // Kept so full-screen changes and cluster edits can turn map gestures on and off.
        mapUiSettings = mapView.getMapView().getMap().getUiSettings();
        //地图这里点击后不显示图片
        mapView.setPositionPictureLoadEnable(false);
        mapView.applyDisplayMode();
        fullScreenButton = mapView.addIconButton(8, R.mipmap.btn_full_screen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                setFullScreen(!fullScreen);
            }
        }, "全屏-云端照片");
        photosRecycler = getViewById(R.id.trcvPhotos);
        locationRecycler = getViewById(R.id.trcvPhotosSortByLocation);
        sourceRecycler = getViewById(R.id.trcvPhotosSortBySource);
        GridLayoutManager timeLayoutManager = new GridLayoutManager(this, 4);
        // The time grid has 4 columns. A date entry spans all 4 and a picture takes 1; the header
        // and footer, which map to no item (position 0 gives index -1), also span 4. Example: the
        // header, one date and 5 pictures show as the header row, the date row, then a row of 4
        // pictures and a row of 1.
        timeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CloudPicItemBean item = ListUtil.getItem(timeItems, position - photoAdapter.getHeadersCount());
                return (item != null && item.isDate()) ? 4 : (item != null && item.isPic()) ? 1 : 4;
            }
        });

        // Shared by all three recyclers. It swaps the pinned title bar and subtitle against the
        // floating back button, moves the map with the header, then may request the next page.
        RecyclerView.OnScrollListener OnScrollListener2 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                GridLayoutManager layoutManager = getCurrentLayoutManager();

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Once any row past the header is first, the header is off screen, so the pinned
                // bars are shown.
                if (firstVisiblePosition > 0) {
                    backButton.setVisibility(View.GONE);
                    titleBar.setVisibility(View.VISIBLE);
                    subTitleView.setVisibility(View.VISIBLE);
                } else {
                    // With the header still first, the bars are pinned once its subtitle's top
                    // reaches the status bar height plus dp_42.
                    headerSubTitleView.getLocationOnScreen(location);
                    if (location[1] <= (getStatusBarHeight2() + getResources().getDimension(R.dimen.dp_42))) {
                        backButton.setVisibility(View.GONE);
                        titleBar.setVisibility(View.VISIBLE);
                        subTitleView.setVisibility(View.VISIBLE);
                    } else {
                        titleBar.setVisibility(View.GONE);
                        subTitleView.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
                updateHeaderMargin();
                loadNextPageIfNeeded(true);
            }
        };
        photosRecycler.setOnScrollListener(OnScrollListener2);
        photosRecycler.setLayoutManager(timeLayoutManager);
        locationRecycler.setOnScrollListener(OnScrollListener2);
        locationRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        sourceRecycler.setOnScrollListener(OnScrollListener2);
        sourceRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Adds the zoom buttons that setFullScreen shows and hides; zoomControl must exist before
        // onFirstResume calls setFullScreen.
        initMapZoomControl();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only restores the normal map size and keeps the activity open.
        if (fullScreen) {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * @param context 跳转上下文
     * @param userId  用户id
     */
    public static void start(Context context, long userId) {
        // Passes the viewed user's id through the intent; onCreate reads it back with -1 as the
        // default.
        Intent intent = new Intent(context, CloudPicActivity.class);
        intent.putExtra(extraUserIdKey, userId);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            userId = getIntent().getLongExtra(extraUserIdKey, -1);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // The order matters: the layout, then the views, then the sort type passed through
        // SpUtils.getLocationPicturesSortType, which builds the adapter and may load the first
        // page.
        setContentView(R.layout.activity_cloud_pic);
        initView();
        changeSortType(SpUtils.getLocationPicturesSortType());
        // Each tile source change resets the maximum zoom to 16, the same cap onFirstResume sets.
        mapView.setTileSourceChangeListener(new ArcgisMapView.TileSourceChangeListener() {
            @Override
            public void onTileSourceChanged(int type) {
                mapView.getAMap().setMaxZoomLevel(16.0F);
            }
        });
    }

    /**
     * Opens the picture viewer only in time order; the other sort orders ignore this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackGround(EventGoToPositionPicViewActivity event) {
        //按时间排序
        if (CloudPicActivity.SORT_BY_TIME.equals(sortType)) {
            CloudPicItemBean item = event.getBean();
            // Runs on the main thread. The viewer gets only picture entries, so currIndex is
            // the picture's index among pictures, not among timeItems. It stays 0 if the id is not
            // found.
            ArrayList<PositionFileDetail> files = new ArrayList<>();
            int currIndex = 0;
            for (int i = 0, size = timeItems.size(); i < size; i++) {
                CloudPicItemBean bean = timeItems.get(i);
                if(bean.isPic()){
                    PositionFileDetail detail = new PositionFileDetail();
                    detail.base = bean;
                    files.add(detail);
                    if (item.id == bean.id) {
                        currIndex = files.size() - 1;
                    }
                }
            }
            // The file list goes into ObjectCache under a random 5-character key that the viewer
            // is given. The last argument is true when the tapped item's owner equals
            // BusinessConst.getUserId().
            String flag = PublishHelper.generateRandomCode(false, 5);
            ObjectCache.getInstance().put(flag, files);
            PositionPicViewActivity.startByDataFlag(mActivity, flag, currIndex, 1, item.userId == BusinessConst
                    .getUserId());
        }

    }

    /**
     * Batch update. Type 0 removes the given items and type 1 applies their new privacy. Any other
     * type changes nothing, so the count diff below is zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPositionPicBatUpdate event) {
        dataChanged = true;
        //按时间排序
        if (CloudPicActivity.SORT_BY_TIME.equals(sortType)) {
            Collection<CloudPicItemBean> items = event.getPicFiles();
            if (items.isEmpty()) {
                return;
            }
            // This local list hides the field of the same name, which is reached as this.clusters;
            // it gathers clusters to put back on the map in one addClusters call.
            ArrayList<PositionFileCluster> clusters = new ArrayList<>();
            int oldPublicSize = publicItems.size();
            int oldPrivateSize = privateItems.size();
            switch (event.getUpdateType()) {
                // Removal drops each picture from its privacy map, collects every time entry with
                // that id and detaches its cluster. The list removal then happens once, which also
                // prunes empty date headers.
                case 0:
                    List<CloudPicItemBean> poses = new ArrayList<>();
                    for (CloudPicItemBean item : items) {
                        long id = item.id;
                        if (item.isPic()) {
                            if (item.isPublic()) {
                                publicItems.remove(Long.valueOf(id));
                            } else {
                                privateItems.remove(Long.valueOf(id));
                            }
                        }
                        //收集列表中对应的条目
                        for (CloudPicItemBean pos : timeItems) {
                            if (pos.id == id) {
                                poses.add(pos);
                            }
                        }
                        detachCluster(id);
                    }
                    removeTimeItems(poses);
                    break;
                // A picture made public moves from privateItems to publicItems with privacy 0, and
                // its stored cluster is queued for re-adding. A picture made private moves the
                // other way with privacy 1 and its cluster is detached.
                case 1:
                    boolean needRefresh = false;
                    for (CloudPicItemBean item : items) {
                        if (item.isPic()) {
                            long id = item.id;
                            if (item.isPublic()) {
                                CloudPicItemBean bean = privateItems.remove(id);
                                if (bean != null) {
                                    bean.privacy = 0;
                                    publicItems.put(id, bean);
                                }
                                PositionFileCluster cluster = this.clusters.remove(id);
                                if (cluster != null) {
                                    clusters.add(cluster);
                                } else {
                                    // If any newly public picture has no stored cluster, the whole
                                    // map is reloaded instead of adding the queued ones.
                                    needRefresh = true;
                                }
                            } else {
                                CloudPicItemBean bean = publicItems.remove(id);
                                if (bean != null) {
                                    bean.privacy = 1;
                                    privateItems.put(id, bean);
                                }
                                detachCluster(id);
                            }
                        }
                    }
                    refreshList();
                    if (needRefresh) {
                        // This reload also resets publicNum and privacyNum from the server when it
                        // returns.
                        loadCloudFiles((short) 500);
                    } else {
                        if (!clusters.isEmpty()) {
                            clusterLayer.addClusters(clusters);
                            mapUiSettings.setAllGesturesEnabled(false);
                        }
                    }
                    break;
            }
            // After an event the counts change by as much as the loaded maps changed, keeping the
            // totals set by loadCloudFiles as the base.
            publicNum += publicItems.size() - oldPublicSize;
            privacyNum += privateItems.size() - oldPrivateSize;
            updateCounts();
        } else {
            // Outside time order the change is applied by a full reload in the next onResume.
            needsResumeRefresh = true;
        }
    }

    /**
     * Single update. Type 1 sets privacy to event.status on every time entry with that id, where 0
     * moves the picture to public. Type 0 deletes, and status picks the map to remove from, with 0
     * meaning public.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPositionPicUpdate event) {
        dataChanged = true;
        if (CloudPicActivity.SORT_BY_TIME.equals(sortType)) {
            if (event != null) {
                long id = event.postionId;
                switch (event.updateType) {
                    case 1:
                        for (CloudPicItemBean bean : timeItems) {
                            if (bean.id == id) {
                                bean.privacy = event.status;
                            }
                        }
                        refreshList();
                        if (event.status == 0) {
                            CloudPicItemBean bean = privateItems.remove(id);
                            if (bean != null && bean.isPic()) {
                                publicItems.put(id, bean);
                            }
                            // Puts the stored cluster back, or reloads the map when none was kept
                            // for this id.
                            dispatchClusterUpdate(id);
                        } else {
                            CloudPicItemBean bean = publicItems.remove(id);
                            if (bean != null && bean.isPic()) {
                                privateItems.put(id, bean);
                            }
                            detachCluster(id);
                        }
                        break;
                    case 0:
                        detachCluster(id);
                        // bean is null when the id is not in the chosen map; removeTimeItem then
                        // changes nothing.
                        CloudPicItemBean bean = event.status == 0 ? this.publicItems.remove(id) : this
                                .privateItems.remove
                                        (id);
                        removeTimeItem(bean);
                        break;
                    default:
                        break;
                }
            }
            // Unlike the batch handler, the counts here become the sizes of the loaded maps, so
            // the server totals are replaced by what the time list holds.
            publicNum = publicItems.size();
            privacyNum = privateItems.size();
            updateCounts();
        } else {
            needsResumeRefresh = true;
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // The height must be saved before setFullScreen(false), which writes savedMapHeight back
        // into the map's layout params; otherwise the map would be given the field's initial 0.
        savedMapHeight = mapView.getLayoutParams().height;
        setFullScreen(false);
        mapView.getAMap().setMaxZoomLevel(16.0F);
    }

    /**
     * Starts true so the first onResume loads the map and the current list; the update events set
     * it again outside time order.
     */
    private boolean needsResumeRefresh = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (clusterLayer != null) {
            // Asks the cluster layer to refresh 1.5 seconds after each resume, once it exists.
            clusterLayer.scheduleRefresh(1500L);
        }
        if (needsResumeRefresh) {
            loadCloudFiles((short) 500);
            loadSortedData();
            needsResumeRefresh = false;
        }
    }

    @MainThread
    private void refreshList() {
        photoAdapter.notifyDataSetChanged();
        DelayedRunner.runDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                updateHeaderMargin();
            }
        }, 1000L, true);
    }

    /**
     * Loads the first page of the active list; any unknown sortType falls back to time order.
     */
    private void loadSortedData() {
        switch (sortType) {
            case SORT_BY_LOCATION:
                loadLocationPage(false);
                break;
            case SORT_BY_SOURCE:
                loadSourcePage(false);
                break;
            case SORT_BY_TIME:
            default:
                loadTimePage(false);
                break;
        }
    }

    private void updateHeaderMargin() {
        // Keeps the map's top edge level with the header. Example: with the summary text at y 900
        // px in the window, a 500 px header and a 75 px status bar, topMargin is 900 - 500 - 75 =
        // 325.
        int[] location = new int[2];
        summaryText.getLocationInWindow(location);
        ViewGroup.MarginLayoutParams oldLayoutParams = (ViewGroup.MarginLayoutParams) mapView.getLayoutParams();
        oldLayoutParams.topMargin = location[1] - headerHeightPx - getStatusBarHeight2();
        mapView.setLayoutParams(oldLayoutParams);
    }

    private void updateCounts() {
        // Relies on setupAdapter having run, because summaryText and headerSubTitleView are
        // created there. The owner sees the total and the public count, while other viewers see
        // only publicNum.
        int count = (publicNum + privacyNum);
        if (userId == BusinessConst.getUserId()) {
            subTitleView.setCloudPicNums(count);
            headerSubTitleView.setCloudPicNums(count);
            summaryText.setText(getString(R.string.placeholder_cloud_pic_summary, (publicNum + privacyNum), publicNum));
        } else {
            //不是自己的就去掉私密的，只显示公开的数量
            subTitleView.setCloudPicNums(publicNum);
            headerSubTitleView.setCloudPicNums(publicNum);
            summaryText.setText(publicNum + "张云端照片");
        }
    }

    private void loadTimePage(final boolean loadMore) {
        // A second call while a time request is running is dropped, so scroll-triggered requests
        // cannot overlap.
        if (loadingTime) {
            return;
        }
        loadingTime = true;
        // pageInfo belongs to the time list. A first-page load replaces it, and a load-more
        // advances it.
        if (pageInfo == null || !loadMore) {
            pageInfo = new PageInfo((short) 1, pageSize);
        } else {
            pageInfo.CurrPageIndex++;
        }
        showLoading("");
        // The response is handed to onTimePageLoaded with the same loadMore flag and pageInfo, and
        // that method clears loadingTime.
        PositionHttpApi.requestCloudFilesByTime(null, userId, 0, 0L, pageInfo, 0, new HttpCallback<PageData<CloudPicItemBean>>() {
            @Override
            public void onAfterUIThread(
                    @Nullable PageData<CloudPicItemBean> pageData, int code, @Nullable String msg,
                    @Nullable Exception e) {
                dismissLoading();
                onTimePageLoaded(pageData == null ? null : pageData.getPageDatas(), code, loadMore, pageInfo);
            }
        });
    }

    private void setFullScreen(boolean fullScreen) {
        // The map view is told only when the state actually flips; the layout changes below are
        // applied either way.
        if (this.fullScreen != fullScreen) {
            mapView.onFullScreenChanged();
        }
        this.fullScreen = fullScreen;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mapView.getLayoutParams();
        layoutParams.topMargin = 0;
        if (fullScreen) {
            zoomControl.setVisibility(View.VISIBLE);
            // The load-more link appears only when fewer clusters are shown than publicNum and
            // publicNum is at least 500. Example: 800 public pictures with 500 clusters shows it,
            // and tapping loads with a page size of Short.MAX_VALUE, 32767.
            int count = clusterLayer != null ? ListUtil.getSize(clusterLayer.getClusters()) : 0;
            if (count < publicNum && publicNum >= 500) {
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ButtonUtils.avoidClickRepeatly(v);
                        loadCloudFiles(Short.MAX_VALUE);
                    }
                });
            } else {
                loadMoreText.setVisibility(View.GONE);
            }
            photosRecycler.scrollToPosition(0);
            locationRecycler.scrollToPosition(0);
            sourceRecycler.scrollToPosition(0);
            fullScreenButton.setImageResource(R.mipmap.btn_exit_full_screen);
            // -1 is MATCH_PARENT, so the map takes the whole parent; scroll and zoom gestures are
            // enabled only in this mode.
            layoutParams.height = -1;
            mapView.setLayoutParams(layoutParams);
            mapUiSettings.setScrollGesturesEnabled(true);
            mapUiSettings.setZoomGesturesEnabled(true);
        } else {
            zoomControl.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.mipmap.btn_full_screen);
            layoutParams.height = savedMapHeight;
            mapView.setLayoutParams(layoutParams);
            // Back at normal size every map gesture is off, so touches on the small map scroll the
            // list instead.
            mapUiSettings.setAllGesturesEnabled(false);
        }
        // Hidden either way; the scroll listener shows them again once the header scrolls off.
        titleBar.setVisibility(View.GONE);
        subTitleView.setVisibility(View.GONE);
    }

    /**
     * 移除后面没有照片的日期头
     */
    private void removeDateHeaders() {
        // The removed entries are taken out of timeItems by equality. refreshList runs in every
        // case, including a faulted task or an empty result.
        final List<CloudPicItemBean> snapshot = new ArrayList<>(timeItems);
        final List<CloudPicItemBean> removedItems = new ArrayList<>();
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            // Runs off the main thread on a copy of the list. A date header is removed when it is directly followed by
            // another date header, or when it is the last item. For example, [D1, D2, P, D3] loses
            // D1 and D3 and keeps D2 with its picture.
            @Override
            public Boolean call() {
                CloudPicItemBean lastItem = null;
                for (CloudPicItemBean item : snapshot) {
                    if (item.isDate() && lastItem != null && lastItem.isDate()) {
                        removedItems.add(lastItem);
                    }
                    lastItem = item;
                }
                if (lastItem != null && lastItem.isDate()) {
                    removedItems.add(lastItem);
                }
                boolean changed = !ListUtil.isEmpty(removedItems);
                return changed;
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) {
                // The list changes only when the background pass succeeded and found headers to
                // remove.
                if (!task.isFaulted() && task.getResult()) {
                    timeItems.removeAll(removedItems);
                }
                refreshList();
                return null;
            }
        });
    }

    /**
     * All three recyclers are given GridLayoutManager in initView, so the cast holds once
     * currentRecycler is set.
     */
    private GridLayoutManager getCurrentLayoutManager() {
        return (GridLayoutManager) currentRecycler.getLayoutManager();
    }

    private void initMapZoomControl() {
        zoomControl = mapView.addZoomButtons(true);
        mapView.createButtonGroup(1);
    }

    /**
     * Source grouping is group type 2, and it otherwise mirrors loadLocationPage, which uses type
     * 1. More pages are assumed while a page returns at least PageSize groups; example: 300 groups
     * for a page size of 300 keeps the footer, while 120 hides it.
     */
    private void loadSourcePage(final boolean loadMore) {
        if (loadingSource) {
            return;
        }
        loadingSource = true;
        if (sourcePageInfo == null || !loadMore) {
            sourcePageInfo = new PageInfo((short) 1, pageSize);
        } else {
            sourcePageInfo.CurrPageIndex++;
        }
        showLoading("");
        PositionHttpApi.requestCloudFileGroups(null, userId, 2, sourcePageInfo, new HttpCallback<List<PositionFileGroup>>() {
            @Override
            public void onAfterUIThread(
                    @Nullable List<PositionFileGroup> data, int code, @Nullable String msg,
                    @Nullable Exception e) {
                dismissLoading();
                if (code == 0) {
                    hasMoreSource = ListUtil.getSize(data) >= sourcePageInfo.PageSize;
                    if (hasMoreSource) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (!loadMore) {
                        sourceGroups.clear();
                    }
                    if (!ListUtil.isEmpty(data)) {
                        sourceGroups.addAll(data);
                    }
                    refreshList();
                } else if (code == 2147483547 && pageSize > 50) {
                    hasMoreSource = true;
                    pageSize -= 50;
                    loadingSource = false;
                    loadSourcePage(false);
                    return;
                } else {
                    hasMoreSource = false;
                    loadingView.setVisibility(View.GONE);
                }
                loadingSource = false;
            }
        });
    }

    private void loadLocationPage(final boolean loadMore) {
        // Same paging, retry and footer rules as loadSourcePage, applied to locationGroups and
        // locationPageInfo.
        if (loadingLocation) {
            return;
        }
        loadingLocation = true;
        if (locationPageInfo == null || !loadMore) {
            locationPageInfo = new PageInfo((short) 1, pageSize);
        } else {
            locationPageInfo.CurrPageIndex++;
        }
        showLoading("");
        PositionHttpApi.requestCloudFileGroups(null, userId, 1, locationPageInfo, new HttpCallback
                <List<PositionFileGroup>>() {
            @Override
            public void onAfterUIThread(
                    @Nullable List<PositionFileGroup> data, int code, @Nullable String msg,
                    @Nullable Exception e) {
                dismissLoading();
                if (code == 0) {
                    hasMoreLocation = ListUtil.getSize(data) >= locationPageInfo.PageSize;
                    if (hasMoreLocation) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (!loadMore) {
                        locationGroups.clear();
                    }
                    if (!ListUtil.isEmpty(data)) {
                        locationGroups.addAll(data);
                    }
                    refreshList();
                } else if (code == 2147483547 && pageSize > 50) {
                    hasMoreLocation = true;
                    pageSize -= 50;
                    loadingLocation = false;
                    loadLocationPage(false);
                    return;
                } else {
                    hasMoreLocation = false;
                    loadingView.setVisibility(View.GONE);
                }
                loadingLocation = false;
            }
        });
    }

    private void detachCluster(long id) {
        // The removed cluster is stored so that dispatchClusterUpdate or a batch privacy change
        // can put it back. Gestures are turned off even when no cluster had this id.
        PositionFileCluster removed = clusterLayer.removeClusterById(id);
        mapUiSettings.setAllGesturesEnabled(false);
        if (removed != null) {
            clusters.put(id, removed);
        }
    }


    /**
     * The parameter hides the pageSize field, so the map request never changes the list page size.
     * Callers use 500, or Short.MAX_VALUE from the load-more link.
     */
    private void loadCloudFiles(short pageSize) {
        showLoading("数据读取中...");
        PositionHttpApi.requestCloudFilesForMap(null, userId, new PageInfo((short) 1, pageSize), new HttpCallback<ReqCloudFilesForMap>() {
            @Override
            public void onAfterUIThread(
                    @Nullable ReqCloudFilesForMap data, int code, @Nullable String msg,
                    @Nullable Exception e) {
                dismissLoading();
                if (code == 0) {
                    // A successful response with no data only removes the loading indicator.
                    if (data == null) {
                        return;
                    }
                    if (data.files == null) {
                        data.files = new ArrayList<>();
                    }
                    // mapFiles is replaced by each response. The cluster layer is created once, on
                    // the first successful response, and later responses only replace its file set.
                    mapFiles.clear();
                    mapFiles.addAll(data.files);
                    if (clusterLayer != null) {
                        clusterLayer.setPositionFiles(mapFiles);
                    } else {
                        clusterLayer = new PositionFileClusterLayer(mapFiles);
                        clusterLayer.attachToMapView(mapView);
                    }
                    zoomToBounds(mapFiles);
                    // The totals come from the server here, replacing any count the events had
                    // adjusted.
                    CloudPicActivity.this.publicNum = data.publicNum;
                    CloudPicActivity.this.privacyNum = data.privacyNum;
                    // Once the loaded files reach publicNum, the full-screen load-more link is
                    // hidden.
                    if (fullScreen && data.files.size() >= publicNum) {
                        loadMoreText.setVisibility(View.GONE);
                    }
                    updateCounts();
                } else {
                    // Any failure shows a toast and closes the activity.
                    ToastManager.showText("数据读取失败！" + msg, true);
                    finish();
                }
            }
        });
    }

    /**
     * Toggles the sort popup. Each opening builds a new popup and adapter anchored to the tapped
     * subtitle.
     */
    private View.OnClickListener sortTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            ButtonUtils.avoidClickRepeatly(view);
            if (sortTypePopup != null && sortTypePopup.isShowing()) {
                sortTypePopup.dismiss();
                sortTypePopup = null;
            } else {
                sortTypePopup = new ListPopupWindow(mActivity);
                sortTypeAdapter = new SortTypeAdapter(mActivity);
                sortTypePopup.setAdapter(sortTypeAdapter);
                sortTypePopup.setWidth((int) getResources().getDimension(R.dimen.dp_115));
                sortTypePopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.white)));
                sortTypePopup.setAnchorView(view);
                sortTypePopup.show();
            }
        }
    };

    private void zoomToBounds(HashSet<PositionFile> files) {
        // With no files the camera is left where it is.
        if (files == null || files.isEmpty()) {
            return;
        }
        // The box is seeded from the first file and widened by every file. Example: positions (30,
        // 120) and (31, 121.5) give latitudes 30 to 31 and longitudes 120 to 121.5.
        PositionFile firstFile = files.iterator().next();
        double maxLat = firstFile.latitude;
        double minLat = firstFile.latitude;
        double maxLon = firstFile.longtitude;
        double minLon = firstFile.longtitude;
        for (PositionFile file : files) {
            if (file.latitude > maxLat) {
                maxLat = file.latitude;
            }
            if (file.latitude < minLat) {
                minLat = file.latitude;
            }
            if (file.longtitude > maxLon) {
                maxLon = file.longtitude;
            }
            if (file.longtitude < minLon) {
                minLon = file.longtitude;
            }
        }
        mapView.zoomToBounds(maxLat, minLat, maxLon, minLon);
    }

    /**
     * Lists the three sort types in a fixed order: time, location, source. Tapping a row applies
     * that sort and closes the popup.
     */
    private class SortTypeAdapter extends BaseAdapter {
        private Context context;
        private final ArrayList<String> sortTypes = new ArrayList<>();

        public SortTypeAdapter(Context context) {
            this.context = context;
            sortTypes.add(SORT_BY_TIME);
            sortTypes.add(SORT_BY_LOCATION);
            sortTypes.add(SORT_BY_SOURCE);
        }

        /**
         * The divider is hidden on the last row only.
         */
        private boolean isLastItem(int position) {
            return position == getCount() - 1;
        }

        @Override
        public int getCount() {
            return sortTypes.size();
        }

        @Override
        public String getItem(int i) {
            return sortTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, since rows are identified by position.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final String sortType = getItem(i);
            SortTypeViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.itemview_cloud_pic_sort_type, null);
                holder = new SortTypeViewHolder(convertView);
                convertView.setTag(holder);
                // The click listener is set only when a row is first inflated, and it captures the
                // sort type of that first position.
                convertView.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSortType(sortType);
                        sortTypePopup.dismiss();
                    }
                });
            } else {
                holder = (SortTypeViewHolder) convertView.getTag();
            }
            holder.setTitle(sortType);
            holder.setIndicatorVisible(!isLastItem(i));
            // The check mark follows the activity's current sortType, read each time a row is
            // bound.
            holder.setSelectedState(sortType.equals(CloudPicActivity.this.sortType));
            return convertView;
        }
    }

    /**
     * These display strings double as sort keys: they are compared with sortType and passed to
     * SpUtils.setLocationPicturesSortType.
     */
    private static final String SORT_BY_TIME = "按时间排序";
    private static final String SORT_BY_LOCATION = "按地点排序";
    private static final String SORT_BY_SOURCE = "按来源排序";

    /**
     * Holds one popup row's title, divider and check icon; a selected row shows the icon and marks
     * the title selected.
     */
    class SortTypeViewHolder {
        public View itemView;
        public TextView titleText;
        public View indicatorView;
        public ImageView checkIcon;

        public SortTypeViewHolder(View itemView) {
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            indicatorView = itemView.findViewById(R.id.viewIndicator);
            checkIcon = (ImageView) itemView.findViewById(R.id.imgCheck);
        }

        void setTitle(String title) {
            titleText.setText(title);
        }

        void setIndicatorVisible(boolean isVisible) {
            indicatorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void setSelectedState(boolean isSelected) {
            if (isSelected) {
                checkIcon.setVisibility(View.VISIBLE);
                titleText.setSelected(true);
            } else {
                checkIcon.setVisibility(View.GONE);
                titleText.setSelected(false);
            }
        }
    }

    /**
     * Shared by loadTimePage and the EventReqCloudFilesByTimeReturn handler. Only picture entries
     * count toward a full page. Example: with a page size of 300, a page of 300 pictures and 20
     * dates keeps paging, while 280 pictures and 40 dates ends it.
     */
    private void onTimePageLoaded(
            @Nullable List<CloudPicItemBean> data,
            int code, final boolean loadMore, PageInfo pageInfo) {
        if (code == 0 && data != null) {
            int count = 0;
            for (CloudPicItemBean bean : data) {
                if (bean.isPic()) {
                    count++;
                    if (bean.isPublic()) {
                        publicItems.put(bean.id, bean);
                    } else {
                        privateItems.put(bean.id, bean);
                    }
                }
            }
            hasMoreTime = count >= pageInfo.PageSize;
            if (hasMoreTime) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            // A first-page result replaces the list; load-more appends to it.
            if (!loadMore) {
                timeItems.clear();
            }
            // When the first entry of the new page is already in the list, for example a date
            // header repeated across a page boundary, it is dropped from the incoming list before
            // appending.
            if (!data.isEmpty()) {
                CloudPicItemBean bean = data.get(0);
                if (timeItems.contains(bean)) {
                    data.remove(bean);
                }
            }
            if (!ListUtil.isEmpty(data)) {
                timeItems.addAll(data);
            }
            refreshList();
        } else if (code == 2147483547 && pageSize > 50) {
            hasMoreTime = true;
            pageSize -= 50;
            loadingTime = false;
            loadTimePage(false);
            return;
        } else {
            hasMoreTime = false;
            loadingView.setVisibility(View.GONE);
        }
        loadingTime = false;
    }

    /**
     * Reads the platform status_bar_height dimension and returns -1 when that resource is not
     * found.
     */
    public int getStatusBarHeight2() {
        int result = -1;
        int resourceId = CloudPicActivity.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = CloudPicActivity.this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 切换排序方式
     *
     * @param flag 排序方式
     */
    private void changeSortType(@NonNull String flag) {
        // The choice is stored even when it equals the current sort; everything below runs only on
        // an actual change.
        SpUtils.setLocationPicturesSortType(flag);
        if (!flag.equals(sortType)) {
            locationRecycler.setVisibility(View.GONE);
            sourceRecycler.setVisibility(View.GONE);
            photosRecycler.setVisibility(View.GONE);
            sortType = flag;
            // After update events the newly chosen list is reloaded from its first page; otherwise
            // its cached groups or items are shown as they are.
            if (dataChanged) {
                loadSortedData();
            }
            // The footer visibility uses the list's previous hasMore, after which the flag is set
            // back to true so scrolling can request pages again.
            boolean hadMore;
            MultiItemTypeAdapter adapter;
            switch (sortType) {
                case SORT_BY_LOCATION:
                    if (locationAdapter == null) {
                        locationAdapter = new PositionFileGroupAdapter(mActivity, locationGroups, 1);
                    }
                    adapter = locationAdapter;
                    currentRecycler = locationRecycler;
                    hadMore = hasMoreLocation;
                    hasMoreLocation = true;
                    if (locationGroups.isEmpty()) {
                        loadLocationPage(false);
                    }
                    if (manageButton != null) {
                        manageButton.setVisibility(View.GONE);
                    }
                    break;
                case SORT_BY_SOURCE:
                    if (sourceAdapter == null) {
                        sourceAdapter = new PositionFileGroupAdapter(mActivity, sourceGroups, 2);
                    }
                    adapter = sourceAdapter;
                    currentRecycler = sourceRecycler;
                    hadMore = hasMoreSource;
                    hasMoreSource = true;
                    if (sourceGroups.isEmpty()) {
                        loadSourcePage(false);
                    }
                    if (manageButton != null) {
                        manageButton.setVisibility(View.GONE);
                    }
                    break;
                case SORT_BY_TIME:
                default:
                    if (timeAdapter == null) {
                        timeAdapter = new CloudPicGridAdapter(mActivity, timeItems);
                    }
                    adapter = timeAdapter;
                    currentRecycler = photosRecycler;
                    hadMore = hasMoreTime;
                    hasMoreTime = true;
                    if (timeItems.isEmpty()) {
                        loadTimePage(false);
                    }
                    if (manageButton != null) {
                        manageButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The wrapper and its header are rebuilt for the chosen list, which replaces
            // summaryText, headerSubTitleView and loadingView before updateCounts runs.
            setupAdapter(adapter, currentRecycler, hadMore);
            subTitleView.setSortType(flag);
            //切换排序后隐藏顶部标题
            subTitleView.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            headerSubTitleView.setSortType(flag);
            updateCounts();

            // The header has just been rebuilt at the top, so the map's offset starts again from
            // 0.
            ViewGroup.MarginLayoutParams oldLayoutParams = (ViewGroup.MarginLayoutParams) mapView.getLayoutParams();
            oldLayoutParams.topMargin = 0;
            mapView.setLayoutParams(oldLayoutParams);
        }
    }

    private void loadNextPageIfNeeded(boolean loadMore) {
        // Positions include the wrapper's single header. Example: with 300 time items, a last
        // visible position of 295 or more asks for the next page.
        int position = getCurrentLayoutManager().findLastVisibleItemPosition();
        switch (sortType) {
            case SORT_BY_LOCATION:
                if (hasMoreLocation) {
                    if (position >= locationGroups.size() - 5) {
                        loadLocationPage(loadMore);
                    }
                }
                break;
            case SORT_BY_SOURCE:
                if (hasMoreSource) {
                    if (position >= sourceGroups.size() - 5) {
                        loadSourcePage(loadMore);
                    }
                }
                break;
            case SORT_BY_TIME:
            default:
                if (hasMoreTime) {
                    if (position >= timeItems.size() - 5) {
                        loadTimePage(loadMore);
                    }
                }
                break;
        }
    }


    private void setupAdapter(MultiItemTypeAdapter adapter, RecyclerView view, boolean hasMore) {
        // A fresh wrapper with one header and the loading footer is built on each sort change, and
        // the new header's views replace the fields.
        photoAdapter = new HeaderAndFooterWrapper<MultiItemTypeAdapter>(adapter);

        View headerView = View.inflate(mActivity, R.layout.headview_cloud_pic_list, null);
        photoAdapter.addHeaderView(headerView);

        loadingView = View.inflate(mActivity, R.layout.default_loading, null);
        photoAdapter.addFootView(loadingView);
        if (!hasMore) {
            loadingView.setVisibility(View.GONE);
        }
        summaryText = (TextView) headerView.findViewById(R.id.tvCloudPhotoStates);
        headerSubTitleView = (CloudPicSubTitleView) headerView.findViewById(R.id.cpstvHeader);
        headerSubTitleView.setSortTypeOnclickListener(sortTypeClickListener);
        // Only the owner gets the manage action in the header, opening the manager with the
        // current time list and paging state.
        if (AuthManager.getInstance().getUserId() == userId) {
            headerSubTitleView.setManagerButtonVisible(View.VISIBLE);
            headerSubTitleView.setManagerClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudPicManagerActivity.startWithTitleRes(mActivity, R.string.my_cloud_pic, timeItems, userId, 0, 0L, pageInfo, hasMoreTime, firstVisiblePosition);
                }
            });
        }
        // Counts are written right away so the new header shows the current totals.
        updateCounts();
        summaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonUtils.avoidClickRepeatly(view);
            }
        });
        view.setAdapter(photoAdapter);
        view.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventReqCloudFilesByTimeReturn event) {
        if (CloudPicActivity.SORT_BY_TIME.equals(sortType)) {
            pageInfo = event.getPageInfo();
            onTimePageLoaded(event.getBeanList(), event.getResultCode(), event.getNextPage(), pageInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick click) {
        if (click.isFullScreen) {
            setFullScreen(!fullScreen);
        }
    }

    private void dispatchClusterUpdate(long id) {
        // Puts a stored cluster back on the map; if none was kept for this id, the whole map is
        // reloaded with 500 files.
        PositionFileCluster removed = clusters.remove(id);
        if (removed == null) {
            loadCloudFiles((short) 500);
        } else {
            clusterLayer.addCluster(removed);
            mapUiSettings.setAllGesturesEnabled(false);
        }
    }

    private void removeTimeItem(CloudPicItemBean item) {
        // Empty date headers are pruned only when the list actually changed.
        if (item != null && timeItems.remove(item)) {
            removeDateHeaders();
        }
    }

    private void removeTimeItems(Collection<CloudPicItemBean> items) {
        // Removes every given entry in one pass, then prunes empty date headers once if anything
        // was removed.
        if (items != null && timeItems.removeAll(items)) {
            removeDateHeaders();
        }
    }

    /**
     * The title bar and pinned subtitle are registered with this listener, and clicks on them do
     * nothing here.
     */
    @Override
    public void onClick(View view) {
    }
}
