/*
 * Lists merchant outings and narrows them by keyword, departure time, duration, type and start and
 * end address. Every filter writes into the one condition object, and the list's data source reads
 * that same object through BusinessOutingDataListener, so a change shows on the next refresh.
 * search() sets the keyword and refreshes; the apply methods only change the condition and refresh
 * nothing themselves. onFirstStart either loads with an empty keyword or puts the intent's keyword
 * into the search box. Dragging the list hides the filter panel and the keyboard.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.BusinessOutingCondition;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.outing.BusiOutingSearchData;
import com.pelbevik.evrorel.tools.business.models.outing.BusiSearchModelUtil;
import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterTwoEntity;
import com.pelbevik.evrorel.tools.list.datasource.BusinessOutingDataSource;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.BusiSearchView;
import com.pelbevik.evrorel.tools.ui.views.BusinessOutingSearchListView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 商家活动列表
 *
 */
public class BusinessOutingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onFirstStart reads this optional starting keyword and falls back to null when it is absent.
     */
    public static final String KEYWORD_EXTRA = "keyword";

    private TitleBar titleBar;
    ImageView deleteSearchView;
    EditText searchEditText;
    BusiSearchView searchView;
    BusinessOutingSearchListView searchListView;

    private BusiOutingSearchData searchData;

    /**
     * This is the shared, mutable query: search() and the apply methods write it and the data
     * source reads it. It is package-private so the static nested listeners can reach it.
     */
    BusinessOutingCondition condition = new BusinessOutingCondition();

    /**
     * A single listener is built with the activity and bound to the list in initViews.
     */
    private final BusinessOutingDataSource.BusinessOutingDataSourceListener dataSourceListener = new BusinessOutingDataListener(this);

    /** 列表按当前的筛选条件取数据 */
    static class BusinessOutingDataListener implements BusinessOutingDataSource.BusinessOutingDataSourceListener {
        /**
         * The nested class is static and holds the activity through this explicit field instead of
         * an implicit outer reference.
         */
        final BusinessOutingActivity activity;

        BusinessOutingDataListener(BusinessOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public BusinessOutingCondition getCondition() {
            // It returns the activity's live object rather than a snapshot, so edits made after
            // binding reach the next load.
            return activity.condition;
        }
    }

    /** 开始拖动列表时收起筛选面板和键盘 */
    static class BusinessOutingScrollListener extends RecyclerView.OnScrollListener {
        final BusinessOutingActivity activity;
        final Context context;

        BusinessOutingScrollListener(BusinessOutingActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the start of a drag acts; settling and idle states change nothing.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // This relies on searchView having been assigned in initViews before any scroll
                // can happen.
                activity.searchView.hideFilter();
                InputMethodUtil.hideSoftInput(context, recyclerView.getWindowToken());
            }
        }
    }

    public static void start(Context context) {
        Intent intnet = new Intent();
        intnet.setClass(context, BusinessOutingActivity.class);
        IntentUtil.startActivity(context, intnet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_outing_list);
        // initViews must run first, because initFilterData hands the data to searchView, which
        // initViews assigns.
        initViews();
        initFilterData();
    }

    private void initViews() {

        titleBar = (TitleBar) getViewById(R.id.titleBar);
        titleBar.setTitle("活动");
        titleBar.addBackButton((Activity) this);

        deleteSearchView = (ImageView) getViewById(R.id.ivDeleteSearch);
        deleteSearchView.setOnClickListener(this);
        searchEditText = (EditText) getViewById(R.id.etBusinessSearch);
        searchEditText.setOnEditorActionListener(new BusinessSearchActionListener(this));
        searchEditText.addTextChangedListener(new BusinessSearchTextWatcher(this));

        searchView = (BusiSearchView) getViewById(R.id.vTypeSearch);
        searchView.setOnFilterClickListener(new BusinessFilterClickListener(this));
        searchView.setOnItemTimeClickListener(new BusinessTimeItemClickListener(this));
        searchView.setOnItemTypeClickListener(new BusinessTypeItemClickListener(this));
        searchView.setOnItemEndAddressClickListener(new BusinessEndAddressItemClickListener(this));
        searchView.setOnItemStartAddressClickListener(new BusinessStartAddressItemClickListener(this));

        searchListView = (BusinessOutingSearchListView) getViewById(R.id.lvBusiSearchResult);
        // The data source has to be bound before search() first calls refresh().
        searchListView.bindDataSource(dataSourceListener);
        searchListView.addScrollListener(new BusinessOutingScrollListener(this, this));
    }

    private void initFilterData() {
        searchData = new BusiOutingSearchData();
        // Each of the four filter columns gets its own entries from BusiSearchModelUtil before the
        // whole set goes to the search view.
        searchData.setTimeEntity(BusiSearchModelUtil.getTimeData());
        searchData.setTypeEntity(BusiSearchModelUtil.getTypeData());
        searchData.setEndAddressEntity(BusiSearchModelUtil.getEndAddressData());
        searchData.setStartAddressEntity(BusiSearchModelUtil.getStartAddressData());
        searchView.setFilterData(searchData);
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        String keywords = getIntentString(KEYWORD_EXTRA, null);
        if (TextUtils.isEmpty(keywords)) {
            // With no keyword, the first load is started directly with an empty keyword.
            search("");
        } else {
            // For a keyword no search() call is made here; setText notifies the text watcher that
            // initViews added.
            searchEditText.setText(keywords);
            EditTextUtil.moveCursorToEnd(searchEditText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps teardown from failing when the list view was never assigned.
        if (searchListView != null) {
            searchListView.stopLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes through ViewClickManager before the switch below.
        com.pelbevik.evrorel.tools.business.managers.ViewClickManager.getInstance().onViewClick(context, v);
        switch (v.getId()) {
            case R.id.ivDeleteSearch:// 移除
                // Clearing the box and then searching with its trimmed text sets the keyword to ""
                // and reloads the full list.
                searchEditText.setText("");
                search(searchEditText.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     *
     * @param search
     */
    public void search(String search) {// 搜索活动
        // The keyword is stored before refresh() so that the reload reads it from the condition.
        condition.keyword = search;
        searchListView.refresh();
        if (searchView != null) {
            searchView.hideFilter();
        }
    }

    /**
     * 时间过滤器 子类型刷新条件
     *
     * @param item
     * @param child
     */
    final void applyTimeFilter(FilterTwoEntity item, FilterEntity child) {
        // The current time is the base from which each week or month range is taken.
        long currentTime = System.currentTimeMillis();
        // Labels are matched against their display text; "全部" (all) sets both bounds to 0. A label
        // that matches none of the branches leaves the earlier startTime and endTime unchanged.
        if (item.getType().getValue().equals("全部")) {
            condition.startTime = 0L;
            condition.endTime = 0L;
        } else if (item.getType().getValue().equals("本周出发")) {
            condition.startTime = DateUtils.getMondayBeginTime(currentTime);
            condition.endTime = DateUtils.getSundayEndTime(currentTime);
        } else if (item.getType().getValue().equals("下周出发")) {
            // currentTime is first moved by DateUtils, and the same Monday-to-Sunday bounds as in
            // the branch above are then taken from the moved time.
            currentTime = DateUtils.getNextWeekTime(currentTime);
            condition.startTime = DateUtils.getMondayBeginTime(currentTime);
            condition.endTime = DateUtils.getSundayEndTime(currentTime);
        } else if (item.getType().getValue().equals("本月出发")) {
            currentTime = DateUtils.getThisMonthTime(currentTime); //本月
            condition.startTime = DateUtils.getMonthBeginTime(currentTime);
            condition.endTime = DateUtils.getMonthEndTime(currentTime);
        } else if (item.getType().getValue().equals("下月出发")) {
            currentTime = DateUtils.getNextMonthTime(currentTime); //下月
            condition.startTime = DateUtils.getMonthBeginTime(currentTime);
            condition.endTime = DateUtils.getMonthEndTime(currentTime);
        }
        // The duration child sets minDays and maxDays; "3-5天活动" gives 3 and 5. A maxDays of 0 goes
        // with both "全部" and "10天以上活动", the two choices with no upper figure. An unmatched label
        // leaves the old values, and a null child resets both to 0.
        if (child != null) {
            if (child.getValue().equals("全部")) {
                condition.minDays = 0;
                condition.maxDays = 0;
            } else if (child.getValue().equals("1天活动")) {
                condition.minDays = 1;
                condition.maxDays = 1;
            } else if (child.getValue().equals("2天活动")) {
                condition.minDays = 2;
                condition.maxDays = 2;
            } else if (child.getValue().equals("3-5天活动")) {
                condition.minDays = 3;
                condition.maxDays = 5;
            } else if (child.getValue().equals("6-10天活动")) {
                condition.minDays = 6;
                condition.maxDays = 10;
            } else if (child.getValue().equals("10天以上活动")) {
                condition.minDays = 10;
                condition.maxDays = 0;
            }
        } else {
            condition.minDays = 0;
            condition.maxDays = 0;
        }
    }

    /**
     * 类型过滤器 子类型刷新条件
     *
     * @param item
     * @param child
     */
    final void applyBigTypeFilter(FilterTwoEntity item, FilterEntity child) {
        // Each label maps to a bigType from 0 to 5; an unmatched label keeps the previous bigType.
        if (item.getType().getValue().equals("全部")) {
            condition.bigType = 0;
        } else if (item.getType().getValue().equals("户外")) {
            condition.bigType = 1;
        } else if (item.getType().getValue().equals("休闲")) {
            condition.bigType = 2;
        } else if (item.getType().getValue().equals("自驾")) {
            condition.bigType = 3;
        } else if (item.getType().getValue().equals("亲子")) {
            condition.bigType = 4;
        } else if (item.getType().getValue().equals("吃货")) {
            condition.bigType = 5;
        }
        if (child != null) {
            // The child's key is narrowed to a byte, so a key above 127 wraps (200 becomes -56);
            // no child resets the type to 0.
            condition.type = (byte) child.getKey();
        } else {
            condition.type = 0;
        }
    }

    /**
     * This filter sets at most one level of end address. With no child, the province comes from
     * the parent's key and the city is 0. A "全部" child puts its own key in the province and sets
     * the city to 0. Any other child puts its key in the city and clears the province to 0.
     */
    final void applyEndAddressFilter(FilterTwoEntity item,
                                     FilterEntity child) {
        if (child != null) {
            if (child.getValue().equals("全部")) {
                condition.endProvinceId = child.getKey();
                condition.endCityId = 0L;
            } else {
                condition.endProvinceId = 0L;
                condition.endCityId = child.getKey();
            }
        } else {
            condition.endProvinceId = item.getType().getKey();
            condition.endCityId = 0L;
        }
    }

    /**
     * Start addresses use the same rules as applyEndAddressFilter: province only for no child or a
     * "全部" child, otherwise city only.
     */
    final void applyStartAddressFilter(FilterTwoEntity item,
                                       FilterEntity child) {
        if (child != null) {
            if (child.getValue().equals("全部")) {
                condition.startProvinceId = child.getKey();
                condition.startCityId = 0L;
            } else {
                condition.startProvinceId = 0L;
                condition.startCityId = child.getKey();
            }
        } else {
            condition.startProvinceId = item.getType().getKey();
            condition.startCityId = 0L;
        }
    }
}
