/*
 * Shows a tabbed pager with one page per year, newest first. Each page is a
 * CalendarFileInfoListView that loads its year when the pager instantiates it. onCreate runs
 * initView first, which builds the year list and attaches the adapter and tabs. initPageViews then
 * creates one view per year and notifies the adapter, so pageYears and pageViews have the same
 * length and share indexes. When a child screen returns, onActivityReenter stores the positions it
 * reports, and the exit shared-element callback uses them once to remap the returning transition.
 */
package com.pelbevik.evrorel.tools.ui.views.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarFileInfoListActivity extends BaseActivity {

    /**
     * Tab years in display order; index i labels page i and is the year handed to
     * pageViews.get(i).loadYear.
     */
    private ArrayList<Integer> pageYears = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CalendarPagerAdapter pagerAdapter;
    private ImageView backButton;

    /**
     * Extras from the last return; non-null only between onActivityReenter and the next
     * shared-element mapping, which clears it.
     */
    private Bundle reenterBundle;
    private int startingPosition = 0;
    private int currentPosition = 0;
    /**
     * One reusable view per year, filled by initPageViews; pages are never recreated, only removed
     * from and re-added to the pager.
     */
    private List<CalendarFileInfoListView> pageViews = new ArrayList<>(2);

    public class CalendarPagerAdapter extends PagerAdapter {

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate all live pages,
         * so each one runs loadYear again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the same instance stays in pageViews and is added back later
            // by instantiateItem.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the year as text, e.g. 2020 gives "2020".
            return pageYears.get(position) + "";
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each instantiation reloads the page's year, so a page rebuilt after leaving the
            // offscreen limit reads the cache or the server again.
            CalendarFileInfoListView view = pageViews.get(position);
            view.loadYear(pageYears.get(position));
            container.addView(view);
            return view;
        }
    }

    private void initView() {
        tabLayout = findViewById(R.id.vTabLayout);
        viewPager = findViewById(R.id.vViewPager);
        // With a current year of 2021 the loop yields 2021, 2020, 2019, 2018; any year up to 2018
        // yields just 2018.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Years are listed from the current one back to 2018
        if (2018 >= year) {
            pageYears.add(2018);
        } else {
            for (int i = year; i >= 2018; i--) {
                pageYears.add(i);
            }
        }

        pagerAdapter = new CalendarPagerAdapter();
        // Keeps up to three pages on each side of the current one attached, so their loadYear
        // calls happen up front rather than on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Four or more tabs switch to scrollable mode, e.g. the four years listed from 2021.
        if (pageYears.size() >= 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        backButton = (ImageView) getViewById(R.id.backTitleButton);
        // mutate() gives this drawable its own state, so the tint does not change other users of
        // the same resource.
        Drawable shape_select = getResources().getDrawable(R.mipmap.title_back).mutate();
        Drawable tintDrawable = TintDrawableUtil.tintDrawable(shape_select, ColorUtil.getColorStateList(this, R.color.black_44));
        backButton.setImageDrawable(tintDrawable);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= 22) {
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Acts only on the first mapping after a return; ordinary exits keep the
                    // default names.
                    if (reenterBundle != null) {
                        //reenter
                        if (startingPosition != currentPosition) {

                            // The returning screen ended on another position, so the
                            // shared element is mapped to the view tagged with that
                            // position on the visible page.
                            String newTransitionName = "share_tag" + currentPosition;
                            // Searches only the visible page, e.g. currentPosition 5 looks for the
                            // tag "share_tag5"; if nothing has that tag the default mapping is
                            // kept.
                            View newSharedElement = pageViews.get(viewPager.getCurrentItem()).findViewWithTag(newTransitionName);
                            if (newSharedElement != null) {
                                names.clear();
                                names.add(newTransitionName);
                                sharedElements.clear();
                                sharedElements.put(newTransitionName, newSharedElement);
                            }
                        }
                        // Cleared so that later exits are not remapped with stale positions.
                        reenterBundle = null;
                    }
                }
            });
        }
        // Selects the first tab, which holds the newest year.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        reenterBundle = data.getExtras();
        if (reenterBundle != null) {
            // Both positions default to 0 when missing, which counts as unchanged and leaves the
            // mapping alone.
            startingPosition = reenterBundle.getInt("startingPosition", 0);
            currentPosition = reenterBundle.getInt("currentPosition", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_file_info_list);
        initView();
        // Runs after initView because the adapter must already exist; the pager had no pages when
        // the adapter was attached, and the notify lets it create them.
        initPageViews();
    }

    private void initPageViews() {
        for (int i = 0; i < pageYears.size(); i++) {
            pageViews.add(new CalendarFileInfoListView(this));
        }
        pagerAdapter.notifyDataSetChanged();
    }
}
