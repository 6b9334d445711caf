/*
 * Shows a GPS test screen of three tabbed pages (main, satellite details, status) in a ViewPager
 * linked to a TabLayout. onCreate fills a title list and a fragment list in matching order, and
 * the inner adapter reads both lists by the same position. For that to work, the two lists must
 * keep the same length and order. The location callbacks of the listener interface are all empty.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.location.Location;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.GpsTestMainFragment;
import com.pelbevik.evrorel.tools.ui.fragment.GpsTestSatsFragment;
import com.pelbevik.evrorel.tools.ui.fragment.GpsTestStatusFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS测试
 */
public class GpsTestActivity extends TemplateActivity implements LocationManager2.LocationListener2 {

    /**
     * The Activity registers itself with EvrorelApplication as a GPS listener in onResume and
     * removes itself in onPause, so it only receives GPS updates while it is in the foreground.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    /**
     * Each page fragment is created once in onCreate; the adapter hands back these same objects by
     * index rather than building new ones.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Built after both lists are filled, since its methods read them directly from the enclosing
     * activity.
     */
    private GpsTestActivity.TabPagerAdapter tabPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_test);
        titleBar.setTitle(R.string.gps_test);
        titleBar.addBackButton(this);
        tabLayout = (TabLayout) getViewById(R.id.tab_layout);
        viewPager = (ViewPager) getViewById(R.id.main_activity);

        titles = new ArrayList<String>();
        titles.add(getString(R.string.title_main));
        titles.add(getString(R.string.details));
        titles.add(getString(R.string.title_status));

        fragments = new ArrayList<>();
        fragments.add(new GpsTestMainFragment());
        fragments.add(new GpsTestSatsFragment());
        fragments.add(new GpsTestStatusFragment());

        // The tab labels come from the adapter's getPageTitle, so the titles list supplies the
        // text shown on each tab.
        tabLayout.setupWithViewPager(viewPager);
        tabPagerAdapter = new GpsTestActivity.TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        //缓存所有的Fragment
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Serves the activity's fragments and titles by position. getCount is taken from the fragments
     * list, so a titles list shorter than it would make getPageTitle throw for the missing
     * positions.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, matching the three entries added to each list in onCreate.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EvrorelApplication.getInstance().removeGpsListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EvrorelApplication.getInstance().addGpsListener(this);
    }

    // The fixes themselves are not shown here: the pages read the satellite status events.
    @Override
    public void onRecordLocationChanged(Location location) {
    }

    @Override
    public void onLatestBetterLocationChanged(Location location) {
    }

    @Override
    public void onAccurateLocationChanged(Location location) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
