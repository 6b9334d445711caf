/*
 * A search-results screen for tracks: a paged list fed by TrackSearchDataSource, three filter bars
 * (region, track type, sort) that each open a dropdown panel, and a map button. Every filter
 * writes into the one shared SearckTrackInfo in searchInfo. The data source reads it through
 * searchInfoProvider whenever it loads, so each filter change only has to call setSearchInfo,
 * which refreshes the list and scrolls back to the top. Opening one dropdown in onClick closes the
 * other two and greys their titles. Tapping a result goes to selectCallback when one is
 * registered, otherwise it opens the track detail map.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import app.util.NetworkUtils;
import app.util.StringFormatUtil;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.domain.TrackClaudSelectCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.list.adapter.SearchTrackAdapter;
import com.pelbevik.evrorel.tools.list.datasource.TrackSearchDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.ComprehensiveSortingView;
import com.pelbevik.evrorel.tools.ui.widget.NationwideView;
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectView;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.evrorel.common.region.RegionManager;

import org.jetbrains.annotations.NotNull;

public class SearchTrackResultAndScreenView extends RelativeLayout implements View.OnClickListener {

    /**
     * Gap view next to the type bar; hideAllTypeLayout hides it together with that bar.
     */
    private View allResultView;//“全部”类型的间隔布局

    public TextView nationwideTitleView;//范围标题

    public TextView allTypeTitleView;//“全部”标题

    public TextView comprehensiveSortingTitleView;//“综合排序”标题


    /**
     * Kept to load string resources and to start the map activity from onClick.
     */
    private Context context;

    private EvrorelRecyclerView recyclerView;

    /**
     * Clickable filter bars for region, track type and sort, in that order; each is wired to
     * onClick in initView.
     */
    private View areaView1, areaView2, areaView3;

    private ImageView mapButton;//地图图标

    private SearchTrackAdapter trackAdapter;

    private TrackSearchDataSource trackDataSource;

    /**
     * Shared, mutable search criteria. Filters change its fields in place, setSearchInfo may
     * replace the whole object, and the data source and adapter callback read it only when they
     * need it.
     */
    public SearckTrackInfo searchInfo;//搜索信息

    private NationwideView nationwideView;//选择范围布局

    private TrackTypeSelectView trackTypeView;//选择轨迹类型布局

    private ComprehensiveSortingView comprehensiveSortingView;//综合排序布局

    /**
     * Last type applied by setTrackType, compared by reference to decide whether the search must
     * run again; null until the first call.
     */
    private TrackType trackType;

    // 轨迹选择回调
    private TrackClaudSelectCallback selectCallback = null;

    public SearchTrackResultAndScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Looks the panel up lazily inside this layout, so it returns a view only after initView has
     * inflated the children.
     */
    public ComprehensiveSortingView getComprehensiveSortingView() {
        if (comprehensiveSortingView == null) {
            comprehensiveSortingView = findViewById(R.id.lyComprehensiveSorting);
        }
        return comprehensiveSortingView;
    }

    public NationwideView getNationwideView() {
        if (nationwideView == null) {
            nationwideView = findViewById(R.id.lyNationwide);
        }
        return nationwideView;
    }

    /**
     * Returns the field at call time rather than a captured object, so after setSearchInfo swaps
     * in a new object the next load uses it.
     */
    private TrackSearchDataSource.TrackSearchInfoProvider searchInfoProvider = new TrackSearchDataSource.TrackSearchInfoProvider() {
        @Override
        public SearckTrackInfo getTrackSearchInfo() {
            return searchInfo;
        }
    };

    /**
     * 获取搜索关键字
     */
    public String getSearchKey() {
        // Only a SearchActivity host supplies the typed text; in any other context the key is the
        // empty string.
        if (getContext() instanceof SearchActivity)
            return ((SearchActivity) getContext()).getSearchText();
        return "";
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public TrackTypeSelectView getTrackTypeView() {
        if (trackTypeView == null) {
            trackTypeView = findViewById(R.id.lyTrackType);
        }
        return trackTypeView;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each bar toggles its own panel (title green when opened, grey when closed), then closes
        // whichever of the other two panels is open, so after a bar click at most that bar's panel
        // is showing.
        switch (v.getId()) {
            //全国
            case R.id.rlNationwide:
                if (getNationwideView().getVisibility() == View.VISIBLE) {
                    getNationwideView().setVisibility(View.GONE);
                    nationwideTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                } else {
                    getNationwideView().setVisibility(View.VISIBLE);
                    nationwideTitleView.setTextColor(getResources().getColor(R.color.found_green_nor));
                }
                //如果类型选择选择器处于显示状态，则隐藏
                if (getTrackTypeView().getVisibility() == View.VISIBLE) {
                    getTrackTypeView().setVisibility(View.GONE);
                    allTypeTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
                //如果综合排序选择器处于显示状态，则隐藏
                if (getComprehensiveSortingView().getVisibility() == View.VISIBLE) {
                    getComprehensiveSortingView().setVisibility(View.GONE);
                    comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
                break;

            //全部（类型）
            case R.id.rlAllType:
                if (getTrackTypeView().getVisibility() == View.VISIBLE) {
                    getTrackTypeView().setVisibility(View.GONE);
                    allTypeTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                } else {
                    getTrackTypeView().setVisibility(View.VISIBLE);
                    allTypeTitleView.setTextColor(getResources().getColor(R.color.found_green_nor));
                }

                //如果选择范围选择器处于显示状态，则隐藏
                if (getNationwideView().getVisibility() == View.VISIBLE) {
                    getNationwideView().setVisibility(View.GONE);
                    nationwideTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
                //如果综合排序选择器处于显示状态，则隐藏
                if (getComprehensiveSortingView().getVisibility() == View.VISIBLE) {
                    getComprehensiveSortingView().setVisibility(View.GONE);
                    comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
                break;

            //综合排序
            case R.id.rlComprehensiveSorting:
                if (getComprehensiveSortingView().getVisibility() == View.VISIBLE) {
                    getComprehensiveSortingView().setVisibility(View.GONE);
                    comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                } else {
                    getComprehensiveSortingView().setVisibility(View.VISIBLE);
                    comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.found_green_nor));
                }

                //如果选择范围选择器处于显示状态，则隐藏
                if (getNationwideView().getVisibility() == View.VISIBLE) {
                    getNationwideView().setVisibility(View.GONE);
                    nationwideTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
                //如果类型选择选择器处于显示状态，则隐藏
                if (getTrackTypeView().getVisibility() == View.VISIBLE) {
                    getTrackTypeView().setVisibility(View.GONE);
                    allTypeTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
                break;

            case R.id.ivMapChannel:
                // Starts at 1 so the page maths below still has a value when there is no list.
                int firstVisibleItem = 1;
                if (recyclerView != null) {
                    firstVisibleItem = recyclerView.getFirstVisibleItemPosition();
                }
                //	当前所在的页数
                short pageIndex;
                //取余，	这页的那个位置
                short positionAtPageIndex;
                int numberPerPage = 10;
                // True only when the position is -1; page and offset are then both passed as -1.
                if ((firstVisibleItem + 1) == 0) {
                    pageIndex = (short) (firstVisibleItem + 0);
                    positionAtPageIndex = (short) (firstVisibleItem + 0);
                } else {
                    // Converts the list index into a 1-based page of 10 plus an offset in that
                    // page: index 23 gives page 3, offset 3; index 9 gives page 1, offset 9.
                    pageIndex = (short) ((firstVisibleItem / numberPerPage) + 1);
                    positionAtPageIndex = (short) (firstVisibleItem % numberPerPage);
                }

                // Passes the current criteria so the map shows the same search, positioned at the
                // item the list was showing.
                SearchTrackMapActivity.start(context, searchInfo, pageIndex, positionAtPageIndex);
                break;
        }
    }

    public void setSearchKey(String text) {
        // An unchanged key is a no-op, so retyping the same text does not reload; otherwise the
        // key is changed in place and the search runs again.
        if (StringFormatUtil.isEqual(searchInfo.key, text)) {
            return;
        }
        searchInfo.key = text;
        setSearchInfo(searchInfo);
    }

    //设置轨迹选择监听
    public void setTrackSelectCallback(TrackClaudSelectCallback callback) {
        // Passing null restores the default of opening the track detail map on selection.
        this.selectCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    //轨迹选择回调
    private SearchTrackAdapter.TrackSelectCallback2 adapterCallback = new SearchTrackAdapter.TrackSelectCallback2() {
        // The adapter reads the keyword through this on demand; it gets an empty string when there
        // are no criteria.
        @Override
        public String getKeyword() {
            return searchInfo != null ? searchInfo.key : "";
        }

        @Override
        public void select(TrackSimpleInfo trackSimpleInfo) {
            // A registered callback takes over selection completely, and the detail screen is not
            // opened.
            if (selectCallback != null) {
                selectCallback.select(trackSimpleInfo);
            } else {
                TrackDownDetailMapActivity.start(getContext(), trackSimpleInfo.trackid, trackSimpleInfo.icon, trackSimpleInfo.createrName,
                        trackSimpleInfo.thumbnail, false, trackSimpleInfo.privacy, trackSimpleInfo);
            }

        }
    };

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // Attaching to this view is what lets every findViewById below and the lazy panel getters
        // find the children.
        LayoutInflater.from(context).inflate(R.layout.view_search_track_result_and_screen, this, true);

        // Criteria are created before the data source, so the provider has an object to return
        // from the first load.
        searchInfo = new SearckTrackInfo();

        recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLinearLayout(true);

        trackDataSource = new TrackSearchDataSource(searchInfoProvider);
        recyclerView.adapter.setDataSource(trackDataSource);

        trackAdapter = new SearchTrackAdapter(getContext(), adapterCallback);
        recyclerView.adapter.setAdapter(trackAdapter);

        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite the name, this is the index of the last visible item, compared against
                // the item count below.
                int visibleItemCount = SearchTrackResultAndScreenView.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int total = SearchTrackResultAndScreenView.this.recyclerView.linearLayoutManager.getItemCount();
                if (trackDataSource != null && trackDataSource.hasMore()) {
                    //剩余不足5个时预拉取下一页
                    total -= 5;
                    if (visibleItemCount >= total && dy > 0 && NetworkUtils.isUseable()) {
                        SearchTrackResultAndScreenView.this.recyclerView.adapter.loadMore();
                    }
                }
            }
        });

        areaView1 = this.findViewById(R.id.rlNationwide);
        areaView2 = this.findViewById(R.id.rlAllType);
        allResultView = this.findViewById(R.id.lyGapAllType);
        areaView3 = this.findViewById(R.id.rlComprehensiveSorting);

        mapButton = this.findViewById(R.id.ivMapChannel);

        nationwideTitleView = this.findViewById(R.id.tvNationwideTitle);
        allTypeTitleView = this.findViewById(R.id.tvAllTypeTitle);
        comprehensiveSortingTitleView = this.findViewById(R.id.tvComprehensiveSortingTitle);


        areaView1.setOnClickListener(this);
        areaView2.setOnClickListener(this);
        areaView3.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        // A click that reaches the open panel view itself just closes it and greys its title,
        // without changing any filter.
        getNationwideView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getNationwideView().getVisibility() == View.VISIBLE) {
                    getNationwideView().setVisibility(View.GONE);
                    nationwideTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
            }
        });
        getTrackTypeView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTrackTypeView().getVisibility() == View.VISIBLE) {
                    getTrackTypeView().setVisibility(View.GONE);
                    allTypeTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
            }
        });
        getComprehensiveSortingView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getComprehensiveSortingView().getVisibility() == View.VISIBLE) {
                    getComprehensiveSortingView().setVisibility(View.GONE);
                    comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
            }
        });

        //范围选择
        this.getNationwideView().setNationwideChangeListener(new NationwideView.NationwideChangeListener() {
            @Override
            public void onSelected(int regionId) {
                getNationwideView().setVisibility(View.GONE);
                // A region id of 0 or below is stored as null, meaning no region filter;
                // setSearchInfo then shows the default range title.
                searchInfo.areaId = regionId > 0 ? regionId : null;
                nationwideTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                setSearchInfo(searchInfo);
            }
        });

        //类型选择
        this.getTrackTypeView().setTrackTypeChangeListener(new RecordTypeChoiceView.OnRecordTypeChangeListener() {
            @Override
            public void onRecordTypeChanged(@NotNull Object typeModel) {
                // The cast expects the type panel to report TrackType models; setTrackType decides
                // whether to search again.
                setTrackType((TrackType) typeModel);
            }
        });

        //综合排序选择器
        this.getComprehensiveSortingView().setComprehensiveSortingChangeListener(new ComprehensiveSortingView.OnSortingChangeListener() {
            @Override
            public void onSortingChanged(int sortType, String sortName) {
                // The chosen sort name becomes the bar title, and the sort type is stored before
                // the search runs again.
                getComprehensiveSortingView().setVisibility(View.GONE);
                comprehensiveSortingTitleView.setText(sortName);
                comprehensiveSortingTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                searchInfo.sortType = sortType;
                setSearchInfo(searchInfo);
            }
        });
    }

    /**
     * 隐藏“全部”类型布局
     */
    public void hideAllTypeLayout() {
        // Removes the type bar and its gap, so users can no longer open the type filter.
        areaView2.setVisibility(View.GONE);
        allResultView.setVisibility(View.GONE);
    }

    /**
     * 隐藏地图图标
     */
    /**
     * 设置叠加按钮的隐藏显示
     */
    public void setSuperpositionBtnShowHide(boolean isShow) {
        // Shows or hides the map button; false has the same effect as hideMapButton.
        mapButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideMapButton() {
        mapButton.setVisibility(View.GONE);
    }

    /**
     * 设置轨迹的类型
     */
    public void setTrackType(TrackType type) {
        //记录类型是否改变，改变了就刷新界面
        boolean isChange = trackType != type;

        // Stored before the checks below, so a repeat call with the same instance is treated as no
        // change.
        trackType = type;
        getTrackTypeView().setVisibility(View.GONE);

        // The type is matched by its localized name; the "all" type shows a separate title string
        // instead of its own name.
        if (type.getTrackTypeName().equals(context.getString(R.string.all))) {
            allTypeTitleView.setText(context.getString(R.string.search_text10));
        } else {
            allTypeTitleView.setText(type.getTrackTypeName());
        }

        allTypeTitleView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
        // Only a different type syncs the panel's choice and reloads; the same type just closes
        // the panel and resets the title.
        if (isChange) {
            getTrackTypeView().setChoiceType(type);
            //之前的搜索条件 拼上 轨迹类型 进行搜索
            if (type.localToNetValue() > 0) {
                searchInfo.trackType = type.localToNetValue();
            } else {
                searchInfo.trackType = null;
            }
            setSearchInfo(searchInfo);
        }
    }

    /**
     * Replaces the shared criteria; the data source sees the new object through searchInfoProvider
     * on the refresh below.
     */
    public void setSearchInfo(final SearckTrackInfo info) {
        this.searchInfo = info;
        // A non-zero region gets its name from RegionManager; a null or 0 region shows the default
        // range title.
        if (info.areaId != null && info.areaId != 0) {
            //通过post延后设置区域名称
            nationwideTitleView.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the captured info rather than the field, so the name matches the
                    // criteria passed to this call even if the field is replaced before the post
                    // runs.
                    nationwideTitleView.setText(RegionManager.getInstance().queryRegion(info.areaId).getName());
                }
            });
        } else {
            //没有范围时设置默认标题
            nationwideTitleView.setText(context.getString(R.string.search_text16));
        }
        //刷新
        this.recyclerView.adapter.refresh();
        // Scrolls back to the first item so the new results are shown from the top.
        this.recyclerView.scrollToPosition(this.recyclerView.recyclerView, 0);
    }

    /**
     * Reloads with the current criteria but, unlike setSearchInfo, neither updates the region
     * title nor scrolls to the top.
     */
    public void refresh() {
        this.recyclerView.adapter.refresh();
    }
}
