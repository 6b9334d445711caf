/*
 * Lists non-merchant outings by keyword and filter and shows the outing city in the title bar. As
 * in the merchant list, one condition object is shared between search() and the data source, which
 * reads it through FreeOutingDataListener on every load. onFirstStart always copies the intent's
 * keyword into the title-bar search box and then searches with it. The city label starts from the
 * intent or the saved city. A returned address is stored with SpUtils before the list refreshes,
 * and the label itself changes only when EventOutingCityChanged arrives.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventOutingCityChanged;
import com.pelbevik.evrorel.tools.business.models.outing.FreeOutingSearchData;
import com.pelbevik.evrorel.tools.business.models.outing.FreeSearchModelUtil;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.datasource.FreeOutingDataSource;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.FreeOutingSearchListView;
import com.pelbevik.evrorel.tools.ui.views.FreeSearchView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 非商家活动列表
 *
 */
public class FreeOutingActivity extends BaseActivity {

    /**
     * onActivityResult only handles results that come back with this request code.
     */
    public static final int REQUEST_CODE_ADDRESS = 111;
    /**
     * start() stores the default address under this key, and initFilterData reads it.
     */
    public static final String ADDRESS_EXTRA = "ADDRESS";
    public static final String KEYWORD_EXTRA = "keyword";

    private TitleBar titleBar;
    private TextView addressText;
    SearchEditView searchEdit;
    FreeSearchView searchView;
    FreeOutingSearchListView searchListView;

    private FreeOutingSearchData searchData;

    /**
     * search() writes this query and the data source reads the same object through the listener
     * below.
     */
    SelectOutingCondition condition = new SelectOutingCondition();

    private final FreeOutingDataSource.FreeOutingDataSourceListener dataSourceListener = new FreeOutingDataListener(this);

    /** 列表按当前的查询条件取数据 */
    static class FreeOutingDataListener implements FreeOutingDataSource.FreeOutingDataSourceListener {
        final FreeOutingActivity activity;

        FreeOutingDataListener(FreeOutingActivity activity) {
            this.activity = activity;
        }

        @Override
        public SelectOutingCondition getCondition() {
            // It returns the live object, so a keyword set later by search() reaches the next
            // load.
            return activity.condition;
        }
    }

    /** 开始拖动列表时收起筛选面板和键盘 */
    static class FreeOutingScrollListener extends RecyclerView.OnScrollListener {
        final FreeOutingActivity activity;
        final Context context;

        FreeOutingScrollListener(FreeOutingActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Only the start of a drag collapses the filter view and hides the keyboard.
                activity.searchView.collapse();
                InputMethodUtil.hideSoftInput(context, recyclerView.getWindowToken());
            }
        }
    }

    public static void start(Context context, String defaultAddress) {
        Intent intnet = new Intent();
        intnet.setClass(context, FreeOutingActivity.class);
        intnet.putExtra(ADDRESS_EXTRA, defaultAddress);
        IntentUtil.startActivity(context, intnet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_outing_list);
        initViews();
        initFilterData();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        String keywords = getIntentString(KEYWORD_EXTRA, null);
        // The keyword can be null when the extra is absent; it is passed on as is to both the box
        // and the condition.
        searchEdit.setInputText(keywords);
        search(keywords);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchListView.stopLoading();
    }

    private void initViews() {
        titleBar = (TitleBar) getViewById(R.id.titleBar);
        // The right-hand text starts empty and gets the city name in initFilterData or from the
        // event handler.
        addressText = titleBar.addRightTextWithMargin("", R.drawable.icon_position, 0, new FreeOutingAddressClickListener(this), 0, 0);
        titleBar.addBackButton(this);

        searchEdit = titleBar.addSearchView(new FreeOutingSearchListener(this), "搜索活动");

        searchView = (FreeSearchView) getViewById(R.id.vFreeSearch);
        searchView.setOnFilterClickListener(new FreeOutingFilterClickListener(this));
        searchView.setOnResultListener(new FreeOutingFilterResultListener(this));

        searchListView = (FreeOutingSearchListView) getViewById(R.id.lvFreeOutingList);
        searchListView.bindDataSource(dataSourceListener);
        searchListView.addScrollListener(new FreeOutingScrollListener(this, this));
    }

    private void initFilterData() {
        // SpUtils.getOutingCity() is passed as the fallback value when no address extra is
        // present.
        String address = getIntentString(ADDRESS_EXTRA, SpUtils.getOutingCity());
        // An empty address leaves the label with the empty text set in initViews.
        if (!TextUtils.isEmpty(address)) {
            addressText.setText(address);
        }

        searchData = new FreeOutingSearchData();
        searchData.setTimeEntity(FreeSearchModelUtil.getTimeData());
        searchData.setTypeEntity(FreeSearchModelUtil.getTypeData());
        searchData.setCostEntity(FreeSearchModelUtil.getCostData());
        searchView.setFilterData(searchData);
    }

    /**
     * 搜索
     *
     * @param search
     */
    public void search(String search) {
        // The keyword is stored before refresh() so that the reload reads it.
        condition.keyword=search;
        searchListView.refresh();
        if (searchView != null) {
            searchView.collapse();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result with data under this request code is handled.
        if (requestCode == REQUEST_CODE_ADDRESS && data != null) {
            // A missing extra gives id 0.
            int addressId = data.getIntExtra("EXTRA_ADDRESS", 0);
            String cityName = AddressUtil.getInstance().getFullName(addressId);
            if (!TextUtils.isEmpty(cityName)) {
                // 地址格式为 "省-市"，取市名
                String[] tecData = cityName.split("-");
                if (tecData.length < 2) {
                    cityName = tecData[0];
                } else {
                    cityName = tecData[1];
                }

                if (cityName != null) {
                    // The city is saved and the list then reloads; the title label is not updated
                    // here, only by the event handler below.
                    SpUtils.setOutingCity(cityName);
                    searchListView.refresh();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOutingCityChanged event) {
        addressText.setText(event.city);
    }

}
