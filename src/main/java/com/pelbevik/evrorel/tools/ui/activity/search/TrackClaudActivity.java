/*
 * Hosts two track lists in a tabbed ViewPager. The first page shows a nearby-popular search and
 * the second a plain nearby search, both centred on LocationManager's accurate location and
 * filtered by the track type chosen in a drop-down panel. onCreate inflates both pages before
 * wiring the views, because the adapter serves pageViews and loadTracks writes to both lists. Only
 * the visible list is loaded, through refreshCurrentPage: once at setup, on each page selection
 * and after each type change. The type panel is shown or hidden by the title-bar icon, the filter
 * icon, a tap on the panel and the back key.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.TrackMyClaudListView;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeChoiceView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackClaudActivity extends TemplateActivity {
    ViewPager viewPager;
    TrackTypeChoiceView typeChoiceView;
    // ----------------------轨迹页面1        ---------------------
    TrackMyClaudListView claudListFirst;
    // ----------------------轨迹页面2        ---------------------
    TrackMyClaudListView claudListSecond;
    private ImageView dropDownIcon;
    private ImageView filterIcon;

    private TabLayout tabLayout;

    /**
     * Only sets the initial capacity of pageViews; the adapter's page count comes from
     * pageViews.size(), which initPages fills with 2 views.
     */
    private final int pageCount = 2;// 页面数
    private static final int pageLimit = 6;
    private List<View> pageViews = new ArrayList<View>(pageCount);
    /**
     * Must hold one title per page, in page order, because getPageTitle indexes it directly by
     * position.
     */
    private List<String> tabTitles;

    /**
     * Serves the pre-inflated page views instead of creating pages, so each list keeps its own
     * state for the life of the activity. instantiateItem adds the view and returns it as the page
     * key.
     */
    private class TrackPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }

    }

    /** 标题栏下拉图标：显示或隐藏类型面板 */
    static class DropDownClickListener implements View.OnClickListener {
        private final TrackClaudActivity activity;

        DropDownClickListener(TrackClaudActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleTypeChoice();
        }
    }

    /** 筛选图标：与下拉图标一样切换类型面板 */
    static class FilterClickListener implements View.OnClickListener {
        private final TrackClaudActivity activity;

        FilterClickListener(TrackClaudActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleTypeChoice();
        }
    }

    /** 选中新类型后收起面板，按新类型重新加载当前页 */
    static class TrackTypeChangeListener implements TrackTypeChoiceView.TrackTypeChangeListener {
        private final TrackClaudActivity activity;

        TrackTypeChangeListener(TrackClaudActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTrackTypeChanged(TrackType type) {
            // Ignores the type argument: hides the panel, rebuilds both lists' conditions from the
            // panel's current choice, then reloads only the visible page. The other page reloads
            // when it is selected.
            activity.toggleTypeChoice();
            activity.reloadTracks();
            activity.refreshCurrentPage();
        }
    }

    /** 点击面板空白处收起面板 */
    static class TypeChoiceClickListener implements View.OnClickListener {
        private final TrackClaudActivity activity;

        TypeChoiceClickListener(TrackClaudActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleTypeChoice();
        }
    }

    /** 翻到哪一页就加载哪一页 */
    static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final TrackClaudActivity activity;

        PageChangeListener(TrackClaudActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Reloads on every selection, including a return to a page that was loaded before; for
            // example, swiping from page 0 to page 1 calls claudListSecond.loadData.
            activity.refreshCurrentPage();
        }
    }

    private void setupViews() {
        typeChoiceView = (TrackTypeChoiceView) getViewById(R.id.vTrackTypeSelect);

        tabLayout = (TabLayout) getViewById(R.id.tabLayout);
        viewPager = (ViewPager) getViewById(R.id.vpPager);
        // With only two pages, any limit of 1 or more keeps both instantiated, so neither page is
        // removed while swiping.
        viewPager.setOffscreenPageLimit(4);
        // 设置适配器
        viewPager.setAdapter(new TrackPagerAdapter());

        titleBar.setTitle(getString(R.string.surrounding_track));
        titleBar.addBackButton(this);

        // The returned icon is the one toggleTypeChoice swaps between the drop-down and pull
        // images, so it must be assigned before any toggle can run.
        dropDownIcon = titleBar.addRightIcon(R.mipmap.ic_screen_drop_down,
               new DropDownClickListener(this));
        filterIcon = (ImageView) findViewById(R.id.ivFilter);
        filterIcon.setOnClickListener(new FilterClickListener(this));


        typeChoiceView.setTrackTypeChangeListener(new TrackTypeChangeListener(this));
        typeChoiceView.setOnClickListener(new TypeChoiceClickListener(this));

        // Index 0 labels the popular-nearby page and index 1 the nearest page, matching the order
        // in initPages.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.zhoubian_remen));
        tabTitles.add(getString(R.string.liwo_zuijin));

        // Builds the tabs from the adapter's page titles, so tabTitles has to be filled before
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        // 设置监听器
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Sets both search conditions before the first load; refreshCurrentPage would otherwise
        // load page 0 without a condition. The explicit call is needed because selecting the
        // initial page does not go through onPageSelected.
        loadTracks();
        // 默认显示第1个列表
        refreshCurrentPage();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open type panel is closed first; only when it is already hidden does back leave the
        // activity.
        if (typeChoiceView.getVisibility() == View.VISIBLE) {
            toggleTypeChoice();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_claud);
        // initPages must run before setupViews, which attaches the adapter and calls loadTracks on
        // claudListFirst and claudListSecond.
        initPages();
        setupViews();
    }

    /**
     * Starts the activity with an explicit class and no extras; the lists take their centre from
     * LocationManager rather than from the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TrackClaudActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    final void refreshCurrentPage() {
        // Maps page 0 to the first list and page 1 to the second; any other index loads nothing.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            claudListFirst.loadData();
        } else if (currentItem == 1) {
            claudListSecond.loadData();
        }
    }

    private void initPages() {
        LayoutInflater li = getLayoutInflater();
        // -----------------------轨迹页面1  ----------------------
        View rootView1 = li.inflate(R.layout.track_search_page_view1, null);
        claudListFirst = (TrackMyClaudListView) rootView1.findViewById(R.id.lvClaud);
        pageViews.add(rootView1);
        // -----------------------轨迹页面2  ----------------------
        View rootView2 = li.inflate(R.layout.track_search_page_view1, null);
        claudListSecond = (TrackMyClaudListView) rootView2.findViewById(R.id.lvClaud);
        pageViews.add(rootView2);
    }

    final void reloadTracks() {
        loadTracks();
    }

    /**
     * Visibility is the only state: GONE pairs with the drop-down image and VISIBLE with the pull
     * image, so each call flips both together.
     */
    final void toggleTypeChoice() {
        if (typeChoiceView.getVisibility() == View.VISIBLE) {
            typeChoiceView.setVisibility(View.GONE);
            dropDownIcon.setImageResource(R.mipmap.ic_screen_drop_down);
        } else {
            typeChoiceView.setVisibility(View.VISIBLE);
            dropDownIcon.setImageResource(R.mipmap.ic_screen_pull);
        }
    }
    public void loadTracks() {
        // One choice applies to both lists, so both always filter by the same type.
        TrackType choiceType = typeChoiceView.getChoiceType();
        // 第一个列表是周边热门搜索
        MyTrackSearchCondition condition1 = MyTrackSearchCondition.createNearbyHotSearchCondition(LocationManager.getInstance().getAccurateLocation(), choiceType);
        claudListFirst.setSearchCondition(condition1);
        // 第二个列表是周边搜索
        MyTrackSearchCondition condition2 = MyTrackSearchCondition.createNearbySearchCondition(LocationManager.getInstance().getAccurateLocation(), choiceType);
        claudListSecond.setSearchCondition(condition2);
    }
}
