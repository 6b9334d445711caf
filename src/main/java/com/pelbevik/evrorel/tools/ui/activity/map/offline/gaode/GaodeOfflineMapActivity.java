/*
 * Shows the offline map catalogue in a two-tab pager: the first tab is an expandable province
 * list, the second a flat list of cities that are downloaded or downloading. Both lists are built
 * as detached views in initViews and handed to OfflinePagerAdapter, and both read their data from
 * the shared GaodeOfflineMapManager singleton. Download events delivered on the main thread, and
 * each page selection, call refreshAdapters, which refreshes only the list on the current page.
 * Province data is regrouped once at creation so that single-city provinces are pooled into three
 * synthetic groups at the top.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.pelbevik.evrorel.domain.events.EventGaodeOfflineMapOnDownload;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高德离线地图列表
 */
public class GaodeOfflineMapActivity extends TemplateActivity implements
        ViewPager.OnPageChangeListener {

    public TabLayout tabLayout;
    private ViewPager viewPager;
    private ExpandableListView provinceListView;
    private ListView downloadedListView;
    private ProvinceExpandAdapter provinceAdapter;
    private DownloadedCityAdapter downloadedAdapter;
    private PagerAdapter pagerAdapter;
    private GaodeOfflineMapManager offlineMapManager;
    /**
     * Grouped entries backing provinceAdapter; indexes 0 to 2 hold the synthetic groups built by
     * loadProvinces, and real multi-city provinces follow them.
     */
    private List<OfflineMapProvince> provinceList = new ArrayList<>();
    /**
     * Page index seen when the pager last settled; it is changed only in onPageScrollStateChanged.
     */
    private int lastPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_offline_map);
        titleBar.setTitle(R.string.tile_source_gaode_vector);
        titleBar.addBackButton(this);

        initViews();
    }

    /**
     * Both list views must exist before OfflinePagerAdapter is constructed, since they are passed
     * in as its pages; the labels are in page order, so index 0 is the all-maps tab and index 1
     * the downloaded tab.
     */
    private void initViews() {
        //初始化省份列表
        initProvinceList();
        initDownloadedList();
        tabLayout = (TabLayout) getViewById(R.id.tabs);
        viewPager = (ViewPager) getViewById(R.id.content_viewpage);
        List<String> lables = new ArrayList<>();
        lables.add(getString(R.string.all_offline));
        lables.add(getString(R.string.download_offline));

        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new OfflinePagerAdapter(viewPager, provinceListView, downloadedListView, lables);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so this initial selection does not
        // reach onPageSelected.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posted by the manager's download listener after every download callback and after each
     * removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGaodeOfflineMapOnDownload event) {
        refreshAdapters();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        refreshAdapters();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle scroll state; lastPage only changes once the pager has settled on a
        // different page from before.
        if (state == 0) {
            if (lastPage == viewPager.getCurrentItem()) return;
            lastPage = viewPager.getCurrentItem();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GaodeOfflineMapActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Also obtains the manager singleton, so it must run before initDownloadedList, whose adapter
     * reads offlineMapManager in its constructor. The adapter doubles as the group expand and
     * collapse listener, and setGroupIndicator(null) removes the default arrow.
     */
    public void initProvinceList() {
        View provinceLayout = LayoutInflater.from(this).inflate(R.layout.listview_offline_province, null);
        provinceListView = (ExpandableListView) provinceLayout.findViewById(R.id.province_download_list);
        offlineMapManager = GaodeOfflineMapManager.getInstance();
        loadProvinces();
        provinceAdapter = new ProvinceExpandAdapter(provinceList, offlineMapManager, this);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnGroupCollapseListener(provinceAdapter);
        provinceListView.setOnGroupExpandListener(provinceAdapter);
        provinceListView.setGroupIndicator(null);
    }

    /**
     * 加载省
     */
    private void loadProvinces() {
        List<OfflineMapProvince> provinceList = offlineMapManager.getProvinces();
        // The three null placeholders reserve indexes 0 to 2, so provinces appended in the loop
        // land after them; set() replaces them at the end.
        this.provinceList.add(null);
        this.provinceList.add(null);
        this.provinceList.add(null);

        ArrayList<OfflineMapCity> cities_1 = new ArrayList<>();
        ArrayList<OfflineMapCity> cities_h = new ArrayList<>();
        ArrayList<OfflineMapCity> cities_outline = new ArrayList<>();
        // A province with other than one city is kept as its own group in source order; a one-city
        // province goes into a pool: 香港 and 澳门 share one pool, names containing 全国概要图 go to the
        // outline pool, and the rest go to the direct-city pool. For example, [a 1-city province,
        // a 5-city province] yields [outline group, direct-city group holding that one city,
        // special group, the 5-city province].
        for (int i = 0; i < provinceList.size(); i++) {
            OfflineMapProvince province = provinceList.get(i);
            if (province.getCityList().size() != 1) {
                // Append after the three reserved slots and any provinces already added.
                int index = this.provinceList.size();

                this.provinceList.add(index, province);
            } else {
                String provinceName = province.getProvinceName();
                if (provinceName.contains("香港")) {
                    cities_h.addAll(province.getCityList());
                } else if (provinceName.contains("澳门")) {
                    cities_h.addAll(province.getCityList());
                } else if (provinceName.contains("全国概要图")) {
                    cities_outline.addAll(province.getCityList());
                } else {
                    cities_1.addAll(province.getCityList());
                }
            }
        }

        // All three groups are built even when their pool is empty, so the first three entries
        // always exist.
        OfflineMapProvince outline = new OfflineMapProvince();
        outline.setProvinceName("概要图");
        outline.setCityList(cities_outline);
        this.provinceList.set(0, outline);

        OfflineMapProvince citys = new OfflineMapProvince();
        citys.setProvinceName("直辖市");
        citys.setCityList(cities_1);
        this.provinceList.set(1, citys);

        OfflineMapProvince special = new OfflineMapProvince();
        special.setProvinceName("港澳");
        special.setCityList(cities_h);
        this.provinceList.set(2, special);
    }


    private void showMessage(String msg) {

        ToastManager.showText(msg, false);
    }


    /**
     * 已下载及下载中的城市列表
     */
    public class DownloadedCityAdapter extends BaseAdapter {

        /**
         * Downloaded cities first, then downloading ones; the same list instance is emptied and
         * refilled on each refresh.
         */
        private List<OfflineMapCity> cities = new ArrayList<>();
        /**
         * Last item view created; each row keeps its own view through its ViewHolder.
         */
        private OfflineCityItemView cityView;

        public DownloadedCityAdapter() {
            this.loadCities();
        }

        private void loadCities() {
            if (cities != null) {
                long start = System.currentTimeMillis();
                for (Iterator<OfflineMapCity> it = cities.iterator(); it.hasNext(); ) {
                    OfflineMapCity city = it.next();
                    it.remove();
                }
            }
            cities.addAll(offlineMapManager.getDownloadedCities());
            cities.addAll(offlineMapManager.getDownloadingCities());
            // This notification is what redraws the downloaded tab after each reload.
            this.notifyDataSetChanged();
        }

        public void refresh() {
            long start = System.currentTimeMillis();
            loadCities();
        }

        @Override
        public int getItemViewType(int position) {

            // All rows share one view type, so any recycled view can be rebound to any city.
            return 0;
        }

        public final class ViewHolder {
            public OfflineCityItemView cityView;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries the ViewHolder tag set below; only new rows build an
            // OfflineCityItemView.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                cityView = new OfflineCityItemView(mActivity, offlineMapManager);
                view = cityView.createView();

                holder.cityView = cityView;
                view.setTag(holder);
            }
            OfflineMapCity city = (OfflineMapCity) getItem(position);
            // Binding runs on every call so a recycled row shows the city at its new position.
            holder.cityView.bind(city);
            return view;
        }
    }

    /**
     * The inflated root is itself the ListView; AbsListView layout params let it fill the page
     * width as a pager page.
     */
    public void initDownloadedList() {
        View downloadedLayout = LayoutInflater.from(this).inflate(R.layout.list_offline_downloaded, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadedLayout.setLayoutParams(layoutParams);
        this.downloadedListView = (ListView) downloadedLayout;
        downloadedAdapter = new DownloadedCityAdapter();
        this.downloadedListView.setAdapter(downloadedAdapter);
    }

    /**
     * Only the visible page's adapter is refreshed: page 0 just redraws the province rows, while
     * any other page reloads its city list from the manager. Switching pages calls this again
     * through onPageSelected, so the newly shown list catches up.
     */
    private void refreshAdapters() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GaodeOfflineMapActivity.this.viewPager.getCurrentItem() == 0)
                    provinceAdapter.notifyDataSetChanged();
                else {
                    downloadedAdapter.refresh();
                }
            }
        });
    }


}
