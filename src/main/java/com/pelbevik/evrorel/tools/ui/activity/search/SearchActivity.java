/*
 * Runs a multi-type search screen: a SearchView in the title bar holds the chosen type and the
 * keyword, and each type's result panel is inflated from its ViewStub the first time it is needed.
 * setupViews wires the listeners first and then applies the launch extras: the type, then an
 * optional region, then an optional keyword. Track search is the fallback branch. Picking a
 * frequent area, a region from the region screen, a history row or an auto-located region writes
 * searchInfo.areaId on the track panel and then calls showTrackResult. Frequent areas are kept
 * through SpUtils and their names are resolved in the background, while keyword history lives in
 * HistoryRecordDB under type 1 and is refreshed by an EventBus event.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import app.bitmap.ListViewHelper;
import app.config.AppWebUrls;
import app.toast.ToastManager;
import app.util.AppContext;
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.domain.events.EventHistoryRecordChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.HistoryRecord;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.adapter.DynamicListAdapter2;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.views.OutingSearchMultiTypeListView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.ui.widget.SearchView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：搜索界面
 */
public class SearchActivity extends TemplateActivity implements OnClickListener {
    /**
     * Read in setupViews with default 0; any value not matched by a named type in getViewsForType
     * falls through to the track panels.
     */
    public static final String SEARCH_TYPE_KEY = "SEARCH_TYPE_VALUE";//启动该页面时要求搜索的类型
    /**
     * Used to open AddressInfoActivity from the fourth area label; onActivityResult reads
     * "RESULT_REGION_ID_INT" from the returned intent for this code.
     */
    public static final int REQUEST_REGION_CODE = 111;
    /** Request code of the start/end point search whose records come back as RESULT_LOCATION_DATA. */
    public static final int REQUEST_LOCATION_DATA = 112;
    public static final String EXTRA_SEARCH_CONTENT = "EXTRE_SEARCH_CONTENT";//启动该页面时要求默认搜索的内容
    /**
     * Written as a long by launch; setupViews narrows it to int and applies it only when it is
     * above 0.
     */
    public static final String EXTRA_REGION_ID = "EXTRA_REGION_ID";//启动该页面时，按该行政区域搜索轨迹
    /**
     * Read only in onLocated: when true, the region found from the device location becomes the
     * track filter.
     */
    public static final String EXTRA_IS_AUTO_LOC = "EXTRE_IS_AUTO_LOC";//启动该页面时，自动定位搜索用户当前行政区域
    private SearchView searchView;
    private ResizeLayout resizeLayout;
    private CommentInputView commentInputView;

    /**
     * Each result panel stays null until its getter inflates the stub, so startSearch,
     * onBackPressed and onDestroy null-check them before use.
     */
    private SearchAlbumView albumView;
    private SearchUserView userView;
    private OutingSearchMultiTypeListView outingView;
    private SearchDynamicView dynamicView;
    private SearchTrackResultAndScreenView trackView;
    private SearchTeamView teamView;
    private SearchEquipmentView equipmentView;
    /**
     * First view of the track type: showSearchType shows it for that type, and showTrackResult
     * swaps it out for trackView.
     */
    private View allResultView;// 全部结果视图
    private View clearHistoryView;// 清除浏览历史视图
    private HistoryAdapter historyAdapter;// 浏览历史适配器
    private ListView historyListView; // 浏览历史视图
    private TextView historyTitleView;// 浏览历史标题
    private TextView areaView1;//行政区域
    private TextView areaView2;
    private TextView areaView3;
    /**
     * Last region id added to the frequent areas: index 1 of the region's full link, or index 0
     * when the link has one entry.
     */
    private int regionId = 0;//搜索用户当前行政区域id

    /**
     * 显示轨迹搜索结果
     */
    private void showTrackResult() {
        // getTrackView inflates the stub on first call, so the lines below can use the trackView
        // field directly.
        getTrackView().setVisibility(View.VISIBLE);
        allResultView.setVisibility(View.GONE);
        // The keyword is taken from the input on every call, so re-running after a filter change
        // always uses the current text.
        trackView.searchInfo.key = getSearchText();
        // Handing searchInfo back to the panel is what triggers the new query.
        trackView.setSearchInfo(trackView.searchInfo);//刷新搜索结果
        // A null areaId means no region filter (selectAdministrativeArea sets null for ids of 0 or
        // less), so the region picker is only moved when a region is set.
        if (trackView.searchInfo.areaId != null) {
            trackView.getNationwideView().setPosition(trackView.searchInfo.areaId);
        }
    }

    /**
     * 加载常用行政区域
     */
    private void loadAdministrativeAreas() {
        // The stored ids are resolved to names inside the Callable, and the continuation copies
        // the first three names into the three area labels in the same order.
        BoltsUtil.excuteInBackground(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> areas = new ArrayList<String>();
                List<Integer> ids = SpUtils.getAdministrativeAreaIds();
                // With fewer than three stored ids the list stays empty, so the labels keep their
                // existing text; index i here matches the index onClick reads for label i+1.
                if (ids != null && ids.size() >= 3) {
                    areas.add(RegionManager.getInstance().queryRegion(ids.get(0)).getName());
                    areas.add(RegionManager.getInstance().queryRegion(ids.get(1)).getName());
                    areas.add(RegionManager.getInstance().queryRegion(ids.get(2)).getName());

                }
                return areas;
            }
        }, new Continuation<List<String>, Object>() {
            @Override
            public Object then(Task<List<String>> task) throws Exception {
                List<String> areas = task.getResult();
                // A faulted task yields a null result, which, like a short list, leaves the labels
                // unchanged.
                if (areas != null && areas.size() >= 3) {
                    areaView1.setText(areas.get(0));
                    areaView2.setText(areas.get(1));
                    areaView3.setText(areas.get(2));
                }
                return null;
            }
        });
    }

    private void setupViews() {
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.gray_444444, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentInputView = (CommentInputView) findViewById(R.id.commentInputView);
        searchView = new SearchView(this);
        resizeLayout = (ResizeLayout) findViewById(R.id.rlLayout);
        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            // Starts at true, so only a change of state acts; a first report of "visible" is
            // ignored and a first report of "hidden" is recorded.
            private boolean lastKeyboardVisible = true;

            @Override
            public void onResizeChanged(final boolean keyboardVisible, MotionEvent event) {
                if (lastKeyboardVisible != keyboardVisible) {
                    lastKeyboardVisible = keyboardVisible;
                    // Posting queues the hide to run after this resize callback returns instead of
                    // changing visibility during it.
                    resizeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the keyboard opening hides the comment box; closing the
                            // keyboard does not bring it back.
                            if (keyboardVisible) {
                                commentInputView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
        searchView.setSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String key) {
                // A search fired from the keyboard with empty text only shows the prompt.
                if (!TextUtils.isEmpty(key)) {
                    startSearch();
                } else {
                    //弹出提示语
                    ToastManager.showText(getResources().getString(R.string.search_prompt), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void item(int position) {
                showSearchType(position);
            }
        });
        titleBar.setMidContainView(searchView);
        titleBar.addRightText(getString(R.string.search), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword is allowed only when the search type value is 4; every other
                // type with empty text just shows the prompt.
                if (TextUtils.isEmpty(getSearchText()) && getSearchType() != 4) {
                    //弹出提示语
                    ToastManager.showText(getResources().getString(R.string.search_prompt), false);
                } else {
                    startSearch();
                    searchView.hideInput();
                }
            }
        });

        areaView1 = getViewById(R.id.tvAdministrativeArea1);
        areaView2 = getViewById(R.id.tvAdministrativeArea2);
        areaView3 = getViewById(R.id.tvAdministrativeArea3);
        // The fourth label opens the full region screen instead of a stored frequent area.
        TextView areaView4 = (TextView) getViewById(R.id.tvAdministrativeArea4);
        View ifSearch = getViewById(R.id.lyUpEndPointSearch);
        allResultView = getViewById(R.id.svAll);
        clearHistoryView = getViewById(R.id.llClearHistory);
        historyListView = (ListView) getViewById(R.id.lvHistoryView);
        historyTitleView = getViewById(R.id.tvHistoryTitle);

        areaView1.setOnClickListener(this);
        areaView2.setOnClickListener(this);
        areaView3.setOnClickListener(this);
        areaView4.setOnClickListener(this);
        ifSearch.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);

        // Starts hidden; HistoryAdapter.setData shows it once a non-empty record list arrives.
        clearHistoryView.setVisibility(View.GONE);

        historyAdapter = new HistoryAdapter();
        historyListView.setAdapter(historyAdapter);

        //触摸搜索页面时自动收起键盘
        findViewById(R.id.llSearch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodUtil.hideSoftInput(mActivity, view.getWindowToken());
                }
                // Returning false lets the touch continue, so the list and buttons still get it
                // after the keyboard is closed.
                return false;
            }
        });

        loadAdministrativeAreas();//加载常用行政区域

        // Order matters: the type is set on searchView before showSearchType and startSearch read
        // it, and the region below is applied before the keyword search, so a launch with both a
        // region and a keyword gives one filtered track query.
        int searchType = getIntentInteger(SEARCH_TYPE_KEY, 0);
        searchView.setItemValue(searchType);
        searchView.setValue(searchType);
        showSearchType(searchType);
        long regionId = getIntentLong(EXTRA_REGION_ID, 0L);
        // A region passed by launch is applied as the track filter, as a region picked in the
        // region screen is.
        if (regionId > 0) {
            // The long extra is narrowed to int, the type searchInfo.areaId uses.
            getTrackView().searchInfo.areaId = (int) regionId;
            showTrackResult();
        }
        // An empty default means no search runs at launch unless a keyword was passed.
        String content = getIntentString(EXTRA_SEARCH_CONTENT, "");
        if (!TextUtils.isEmpty(content)) {
            searchView.setInputText(content);
            startSearch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Intents that come back without data are ignored, and only REQUEST_REGION_CODE is
        // handled.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == REQUEST_REGION_CODE) {
                // A missing or zero id leaves the current filter alone.
                final int resultRegionId = data.getIntExtra("RESULT_REGION_ID_INT", 0);
                if (resultRegionId > 0) {
                    getTrackView().searchInfo.areaId = resultRegionId;
                    showTrackResult();
                    //更新常用行政区域
                    allResultView.post(new Runnable() {
                        @Override
                        public void run() {
                            Region region = RegionManager.getInstance().queryRegion(resultRegionId);
                            if (region != null) {
                                // Example: a link of three regions [A, B, C] stores B, and a link
                                // holding only A stores A.
                                List<Region> regions = region.getFullRegionLink(false);
                                if (regions != null) {
                                    if (regions.size() > 1) {
                                        regionId = (int) regions.get(1).getId();
                                    } else {
                                        regionId = (int) regions.get(0).getId();
                                    }
                                    SpUtils.addAdministrativeArea(regionId);
                                    // Reloading after the store refreshes the three labels from
                                    // SpUtils.
                                    loadAdministrativeAreas();
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: the comment input first, then whichever track dropdown
        // (type, nationwide, sorting) is open, resetting its title colour. The activity only
        // finishes when none of them is open.
        if (commentInputView.hideIfVisible()) {
            return;
        } else {
            if (trackView != null) {
                if (trackView.getTrackTypeView().getVisibility() == View.VISIBLE) {
                    trackView.getTrackTypeView().setVisibility(View.GONE);
                    trackView.allTypeTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                    return;
                } else if (trackView.getNationwideView().getVisibility() == View.VISIBLE) {
                    trackView.getNationwideView().setVisibility(View.GONE);
                    trackView.nationwideTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                    return;
                } else if (trackView.getComprehensiveSortingView().getVisibility() == View.VISIBLE) {
                    trackView.getComprehensiveSortingView().setVisibility(View.GONE);
                    trackView.comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(this, v);
        switch (v.getId()) {
            case R.id.tvAdministrativeArea1://常用行政区域
                // Labels 1 to 3 map to stored indexes 0 to 2, the same order
                // loadAdministrativeAreas used to fill them.
                selectAdministrativeArea(SpUtils.getAdministrativeAreaIds().get(0));
                break;
            case R.id.tvAdministrativeArea2:
                selectAdministrativeArea(SpUtils.getAdministrativeAreaIds().get(1));
                break;
            case R.id.tvAdministrativeArea3:
                selectAdministrativeArea(SpUtils.getAdministrativeAreaIds().get(2));
                break;
            case R.id.tvAdministrativeArea4:
                // The chosen region comes back through onActivityResult under REQUEST_REGION_CODE.
                AddressInfoActivity.start(this, 2, REQUEST_REGION_CODE);
                break;
            case R.id.lyUpEndPointSearch://上端点搜索
                UpEndPointSearchActivity.start(mActivity);
                break;
            case R.id.llClearHistory:
                // History is cleared both in the adapter and in the database for type 1, so the
                // next query returns nothing either.
                historyAdapter.clearData();
                HistoryRecordDB.getInstace().deleteByType(1L);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before setupViews looks up its views.
        setContentView(R.layout.activity_search);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Only panels that were inflated get refresh(); null fields are skipped.
        super.onDestroy();
        if (teamView != null) {
            teamView.refresh();
        }
        if (trackView != null) {
            trackView.refresh();
        }
        if (albumView != null) {
            albumView.refresh();
        }
        if (userView != null) {
            userView.refresh();
        }
        if (dynamicView != null) {
            dynamicView.refresh();
        }
    }

    /**
     * 更新历史记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHistoryRecordChange event) {
        // Only type-1 history concerns this screen, and it is re-queried with the same arguments
        // as the first-resume load.
        if (event.historyType == 1L) {
            historyAdapter.setData(HistoryRecordDB.getInstace().queryByType(1L, 10));
            // The list height is recomputed after each data change, as on first load.
            ListViewHelper.setListViewHeight(historyListView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A monitoring event is sent on every resume, not just the first.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Discovery.Search.SearchInterface", "Discovery.Search"));
        // Location lookup and history loading run once, on the first resume only.
        if (isFirstResume()) {
            //定位当前详细信息
            LatLng latLng = LocationManager2.getInstance().getAccurateLatLng();
            if (latLng != null) {
                // The address's province is passed as onLocated's first argument and its city as
                // the second; onLocated hands them to queryRegion in that order.
                ReverseGeocodeManager.requestAddress(latLng, new GeocodeCallback() {
                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                        // An address with an empty detail string is dropped and onLocated is not
                        // called.
                        if (!TextUtils.isEmpty(addressInfo.getAddressDetail())) {
                            String city = addressInfo.province;
                            String district = addressInfo.city;
                            onLocated(city, district);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            //加载历史记录
            BoltsUtil.excuteInBackground(new Callable<List<HistoryRecord>>() {

                @Override
                public List<HistoryRecord> call() throws Exception {
                    return HistoryRecordDB.getInstace().queryByType(1L, 10);
                }
            }, new Continuation<List<HistoryRecord>, Object>() {
                @Override
                public Object then(Task<List<HistoryRecord>> task) throws Exception {
                    List<HistoryRecord> historyRecords = task.getResult();
                    // An empty or failed query leaves the adapter as it was constructed and does
                    // not touch the history views.
                    if (historyRecords != null && historyRecords.size() > 0) {
                        historyAdapter.setData(historyRecords);
                        ListViewHelper.setListViewHeight(historyListView);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Makes sure the panel for the type exists; TYPE_POST has no panel because it opens a web page
     * instead.
     */
    private void ensureViewInflated(int type) {
        View view[] = getViewsForType(type);
        if (view == null) {
            if (type == SearchView.TYPE_USER) {
                getUserView();
            } else if (type == SearchView.TYPE_ALBUM) {
                getAlbumView();
            } else if (type == SearchView.TYPE_TEAM) {
                getTeamView();
            } else if (type == SearchView.TYPE_ACTIVITY) {
                getOutingView();
            } else if (type == SearchView.TYPE_DYNAMIC) {
                getDynamicView();
            } else if (type == SearchView.TYPE_POST) {

            } else if (type == SearchView.TYPE_EQUIPMENT) {
                getEquipmentView();
            } else {
                getTrackView();
            }

        }
    }


    /**
     * Returns the panels for a type, or null when none are inflated. The track branch always
     * returns allResultView first and adds trackView second once it exists.
     */
    private View[] getViewsForType(int type) {
        if (type == SearchView.TYPE_USER) {
            return userView != null ? new View[]{userView} : null;
        } else if (type == SearchView.TYPE_ALBUM) {
            return albumView != null ? new View[]{albumView} : null;
        } else if (type == SearchView.TYPE_TEAM) {
            return teamView != null ? new View[]{teamView} : null;
        } else if (type == SearchView.TYPE_ACTIVITY) {
            return outingView != null ? new View[]{outingView} : null;
        } else if (type == SearchView.TYPE_DYNAMIC) {
            return dynamicView != null ? new View[]{dynamicView} : null;
        } else if (type == SearchView.TYPE_POST) {
            return null;
        } else if (type == SearchView.TYPE_EQUIPMENT) {
            return equipmentView != null ? new View[]{equipmentView} : null;
        } else {
            // Example: before any track search this returns [allResultView]; afterwards it returns
            // [allResultView, trackView].
            return trackView != null ?
                    new View[]{allResultView, trackView} : new View[]{allResultView};
        }
    }

    /**
     * For each type below TYPE_UNUSED, the selected type shows only its first panel and hides the
     * rest, and every other type's panels are hidden. Choosing track therefore shows allResultView
     * until showTrackResult swaps it out.
     */
    private void showSearchType(int type) {
        ensureViewInflated(type);
        for (int i = 0; i < SearchView.TYPE_UNUSED; i++) {
            View[] views = getViewsForType(i);
            if (views != null) {
                if (i == type) {
                    int index = 0;
                    for (View view : views) {
                        if (index == 0) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        ++index;
                    }
                } else {
                    for (View view : views) {
                        view.setVisibility(View.GONE);
                    }

                }
            }
        }
        // The post type opens the article search page, skipped when AppUtil.isFastClick reports
        // true.
        if (type == SearchView.TYPE_POST && !AppUtil.isFastClick()) {
            CommonWebviewActivity.start(this, AppWebUrls.ART_SEARCH_URL, "");
        }

        if (type == SearchView.TYPE_USER) {
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Discovery.Search.SwitchUser", "Discovery.Search"));
        } else if (type == SearchView.TYPE_ALBUM) {
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Discovery.Search.SwitchAlbums", "Discovery.Search"));
        } else if (type == SearchView.TYPE_TEAM) {
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Discovery.Search.SwitchTeam", "Discovery.Search"));
        } else if (type == SearchView.TYPE_TRACK && allResultView.getVisibility() == View.GONE) {
            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Discovery.Search.SwitchTrack", "Discovery.Search"));
        }
    }

    /**
     * 获取动态搜索结果页面
     */
    public SearchDynamicView getDynamicView() {
        if (dynamicView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.lvSearchDynamic);
            if (viewStub != null) {
                View inflatedView = viewStub.inflate();
                dynamicView = (SearchDynamicView) inflatedView;
            }
        }
        // The listener is set on every call and reads the keyword live through getSearchText.
        dynamicView.setSerachTextListener(new DynamicListAdapter2.NameProvider() {
            @Override
            public String getName() {
                return getSearchText();
            }
        });
        return dynamicView;
    }

    /**
     * 获取器材搜索结果页面
     */
    public SearchEquipmentView getEquipmentView() {
        if (equipmentView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.lvSearchEquipment);
            if (viewStub != null) {
                View inflatedView = viewStub.inflate();
                equipmentView = (SearchEquipmentView) inflatedView;
            }
        }
        return equipmentView;
    }

    /**
     * 获取结伴出行搜索结果页面
     */
    public OutingSearchMultiTypeListView getOutingView() {
        if (outingView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.lvSearchOuting);
            if (viewStub != null) {
                View inflatedView = viewStub.inflate();
                outingView = (OutingSearchMultiTypeListView) inflatedView;
            }
        }
        return outingView;
    }

    /**
     * 获取搜索关键字
     */
    public String getSearchText() {
        // Not cached: each caller sees the text currently in the input.
        return searchView.getInputText();
    }

    /**
     * 获取部落搜索结果页面
     */
    public SearchTeamView getTeamView() {
        if (teamView == null) {
            ViewStub teamViewStub = (ViewStub) findViewById(R.id.lvSearchTeam);
            if (teamViewStub != null) {
                View inflatedView = teamViewStub.inflate();
                teamView = (SearchTeamView) inflatedView;
            }
        }
        return teamView;
    }

    /**
     * 获取搜索轨迹和筛选页面
     */
    public SearchTrackResultAndScreenView getTrackView() {
        if (trackView == null) {
            ViewStub trackViewStub = (ViewStub) findViewById(R.id.lvSearchTrackResultAndScreen);
            if (trackViewStub != null) {
                View inflatedView = trackViewStub.inflate();
                trackView = (SearchTrackResultAndScreenView) inflatedView;
            }
        }
        return trackView;
    }

    /**
     * 获取搜索的类型
     */
    public int getSearchType() {
        return searchView.getValue();
    }

    /**
     * 执行搜索
     */
    public void startSearch() {
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Discovery.Search.EnterSearchResultInterface", "Discovery.Search"));
        // Non-track searches only reach a panel that exists; showSearchType inflates the panel for
        // the selected type, so a search after choosing the type finds it.
        if (getSearchType() == SearchView.TYPE_USER) {
            if (userView != null) {
                userView.setSearchKey(getSearchText());
            }
        } else if (getSearchType() == SearchView.TYPE_ALBUM) {
            if (albumView != null) {
                albumView.search(getSearchText());
            }
        } else if (getSearchType() == SearchView.TYPE_TEAM) {
            if (teamView != null) {
                teamView.setKeyword(getSearchText());
            }
        } else if (getSearchType() == SearchView.TYPE_ACTIVITY) {
            if (outingView != null) {
                outingView.search(getSearchText());
            }
        } else if (getSearchType() == SearchView.TYPE_DYNAMIC) {
            if (dynamicView != null) {
                // This panel gets no keyword argument; it reads the keyword through the
                // NameProvider set in getDynamicView.
                dynamicView.search();
            }
        } else if (getSearchType() == SearchView.TYPE_EQUIPMENT) {
            if (equipmentView != null) {
                equipmentView.search(getSearchText());
            }
        } else {
            // Every type not listed above, including TYPE_POST, ends here, and showTrackResult
            // inflates the track panel itself.
            ensureViewInflated(getSearchType());
            showTrackResult();
        }
        // Only a non-empty keyword is written, stored as history type 1, which is the type the
        // history list reads back.
        if (!TextUtils.isEmpty(getSearchText())) {
            HistoryRecordDB.getInstace().addNameNotRepeat(new HistoryRecord(1L, getSearchText()));
        }
    }

    /**
     * 获取队员搜索结果页面
     */
    public SearchUserView getUserView() {
        if (userView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.lvSearchUser);
            if (viewStub != null) {
                View inflatedView = viewStub.inflate();
                userView = (SearchUserView) inflatedView;
            }
        }
        return userView;
    }


    /**
     * The auto-locate flag set here is read later by onLocated after the first-resume location
     * lookup.
     */
    public static void startWithTypeAndContent(Context context, int type, String content, boolean isAutoLoc) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(SEARCH_TYPE_KEY, type);
        intent.putExtra(EXTRA_SEARCH_CONTENT, content);
        intent.putExtra(EXTRA_IS_AUTO_LOC, isAutoLoc);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 选择常用行政区域
     */
    public void selectAdministrativeArea(int regionId) {
        //跳转到搜索轨迹结果页面
        getTrackView().searchInfo.areaId = regionId > 0 ? regionId : null;
        // A region id of 0 or less was just mapped to a null areaId, which showTrackResult treats
        // as no region filter.
        showTrackResult();
        //更新常用行政区域
        SpUtils.addAdministrativeArea(regionId);
        // The id is stored before the reload, so the labels reflect the update.
        loadAdministrativeAreas();
    }

    /**
     * 弹出评论输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFoundViewHairComment event) {
        // Only events with currentViewType 0 open the comment input; bind receives the target ids
        // and the name from the event.
        if (event.currentViewType == 0) {
            commentInputView.setVisibility(View.VISIBLE);
            commentInputView.bind(event.dynamicId, event.commentId, event.userId, event.viewType, event.name);
        }
    }

    public static void launch(Context context, int type, long regionId) {
        // Delegates with an empty keyword, so only the type and region extras take effect.
        launch(context, type, "", regionId);
    }

    public static void launch(Context context, int type, String content, long regionId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(SEARCH_TYPE_KEY, type);
        intent.putExtra(EXTRA_SEARCH_CONTENT, content);
        // Stored as a long; setupViews applies it only when it is above 0.
        intent.putExtra(EXTRA_REGION_ID, regionId);
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithType(Context context, int type) {
        // Delegates with an empty keyword and, through the three-argument overload, auto-locate
        // off.
        startWithTypeAndContent(context, type, "");
    }

    public static void startWithTypeAndContent(Context context, int type, String content) {
        startWithTypeAndContent(context, type, content, false);
    }

    public void onLocated(String city, String district) {
        // 0 stands for "no region found", and in that case nothing below runs.
        int locatedRegionId = 0;//当前行政区域id
        Region region = RegionManager.getInstance().queryRegion(city, district, null);
        if (region != null) {
            locatedRegionId = (int) region.getId();
        }
        if (locatedRegionId > 0) {
            // The flag only decides whether the located region filters the track search; the
            // frequent area is stored either way.
            boolean isAutoLoc = getIntentBoolean(EXTRA_IS_AUTO_LOC, false);
            if (isAutoLoc) {
                getTrackView().searchInfo.areaId = locatedRegionId;
                showTrackResult();
            }
            Region re = RegionManager.getInstance().queryRegion(locatedRegionId);
            if (re != null) {
                List<Region> regions = re.getFullRegionLink(false);
                if (regions != null) {
                    // Same index rule as in onActivityResult: index 1 of the link when it has more
                    // than one entry, otherwise index 0.
                    if (regions.size() > 1) {
                        regionId = (int) regions.get(1).getId();
                    } else {
                        regionId = (int) regions.get(0).getId();
                    }
                    SpUtils.addAdministrativeArea(regionId);
                    loadAdministrativeAreas();
                }
            }
        }
    }

    public static void start(Context context) {
        // No extras are set, so the type is 0 and no keyword or region is applied.
        IntentUtil.startActivity(context, new Intent(context, SearchActivity.class));
    }

    public SearchAlbumView getAlbumView() {
        if (albumView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.lvSearchAlbum);
            if (viewStub != null) {
                View inflatedView = viewStub.inflate();
                albumView = (SearchAlbumView) inflatedView;
            }
        }
        return albumView;
    }

    /**
     * 历史记录适配器
     */
    public class HistoryAdapter extends BaseAdapter {
        /**
         * Never null after the constructor, so getCount and clearData can use it without a check.
         */
        private List<HistoryRecord> records;

        HistoryAdapter() {
            setData(null);
        }

        /**
         * A null list becomes an empty one without changing visibility. A non-null list is stored
         * by reference and shows or hides the history list, title and clear button according to
         * whether it has rows.
         */
        public synchronized void setData(List<HistoryRecord> historys) {
            if (historys == null) {
                records = new ArrayList<>();
            } else {
                records = historys;
                if (records.size() > 0) {
                    historyListView.setVisibility(View.VISIBLE);
                    historyTitleView.setVisibility(View.VISIBLE);
                    clearHistoryView.setVisibility(View.VISIBLE);
                } else {
                    historyListView.setVisibility(View.GONE);
                    historyTitleView.setVisibility(View.GONE);
                    clearHistoryView.setVisibility(View.GONE);
                }
            }
            notifyDataSetChanged();
        }

        synchronized void clearData() {
            // Clears the stored list in place, which also empties any list that was handed to
            // setData.
            records.clear();
            clearHistoryView.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            historyTitleView.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        public List<HistoryRecord> getData() {
            return records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HistoryViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(AppContext.getContext(), R.layout.text_view, null);
                holder = new HistoryViewHolder();
                // The row layout's TextView with id tvBloodType is reused to show the history
                // text.
                holder.textView = (TextView) convertView.findViewById(R.id.tvBloodType);
                // The colour is set only when a row is created, since recycled rows keep it.
                holder.textView.setTextColor(getResources().getColor(R.color.track_search_color));
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            final HistoryRecord fr = (HistoryRecord) getItem(position);
            holder.textView.setText(fr.name);
            // The listener is set again on every bind, so a recycled row acts on its current
            // record. A tap fills the input with the name and runs a track search with it,
            // whatever type is selected.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.setInputText(fr.name);
                    getTrackView().searchInfo.key = fr.name;
                    showTrackResult();
                }
            });
            return convertView;
        }

        public class HistoryViewHolder {
            public TextView textView;
        }

    }
}
