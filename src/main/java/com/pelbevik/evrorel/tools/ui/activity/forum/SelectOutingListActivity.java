/*
 * Screen for picking one outing from two tabbed lists and returning its id. Each tab is a prebuilt
 * SelectOutingListView page held in pageViews, and the pager adapter only attaches and detaches
 * those same views. Both lists share one selection: a pick in either list stores the id in
 * outingId and pushes it to the other list. Data loads on the first resume, while later resumes
 * and settled tab swipes only ask the visible list to show its empty state if needed. The done
 * button returns outingId with RESULT_OK.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SelectOutingListView;

import java.util.ArrayList;
import java.util.List;

public class SelectOutingListActivity extends TemplateActivity {
    /**
     * Result extra holding the chosen outing id as a long.
     */
    public static final String RESULT_OUTING_KEY = "RESULT_RETURN_OUTING";
    public final static String EXTRA_OUTING_ID_KEY = "EXTRA_OUTING_ID";
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Selected outing id; it starts from the caller's extra (0 if absent) and is returned
     * unchanged if the user picks nothing.
     */
    private long outingId;
    private SelectOutingListView firstList;
    private SelectOutingListView secondList;
    /**
     * Tab to show when the pager is set up; it is updated whenever a swipe settles.
     */
    private int currentTab;

    private List<View> pageViews = new ArrayList<>(2);
    private List<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_outing_list);
        outingId = getIntentLong(EXTRA_OUTING_ID_KEY, 0L);
        titleBar.setTitle("我的活动约伴");
        titleBar.addBackButton(this);
        // Returns whatever outingId holds at this moment, including the initial id.
        titleBar.addRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_OUTING_KEY, outingId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tabLayout = findViewById(R.id.newOutingTabLayout);
        viewPager = findViewById(R.id.vpOuting);
        initPages();
        initViewPager();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Loads both lists once, on the first resume; each gets its own list type plus the
        // starting selection.
        initLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because initLists has just loaded the data.
        if (!isFirstResume()) {
            refreshCurrentList();
        }
    }

    /**
     * Only pages 0 and 1 exist; any other index is ignored.
     */
    private void refreshCurrentList() {
        int curP = viewPager.getCurrentItem();
        if (curP == 0) {
            firstList.showEmptyIfNeeded();
        } else if (curP == 1) {
            secondList.showEmptyIfNeeded();
        }
    }

    private void initLists() {
        firstList.initData(0, outingId);
        secondList.initData(2, outingId);
    }

    private void initPages() {
        LayoutInflater inflater = getLayoutInflater();

        // Each page inflates the same layout with a null parent, so the pager adapter can add it
        // to its container later.
        View activityView = inflater.inflate(R.layout.select_outing_list_view, null);
        firstList = activityView.findViewById(R.id.lvOutingListView);
        firstList.setLinearLayout(true);
        pageViews.add(activityView);
        // Passes the new id to the other list so both lists hold the same selected id.
        firstList.setSelectedlistener(new SelectOutingListView.OnOutingSelectedListener() {
            @Override
            public void onOutingSelected(Long newSelectedId) {
                outingId = newSelectedId;
                secondList.updateSelectedOutingId(newSelectedId);
            }
        });

        View importView = inflater.inflate(R.layout.select_outing_list_view, null);
        secondList = importView.findViewById(R.id.lvOutingListView);
        secondList.setLinearLayout(true);
        pageViews.add(importView);
        secondList.setSelectedlistener(new SelectOutingListView.OnOutingSelectedListener() {
            @Override
            public void onOutingSelected(Long newSelectedId) {
                outingId = newSelectedId;
                firstList.updateSelectedOutingId(newSelectedId);
            }
        });

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.about_with));
        tabTitles.add(getString(R.string.outing));
    }

    private void initViewPager() {
        // A limit of 3 is more than the two pages need, so neither page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new OutingPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        // currentTab is still 0 here, so the first tab opens.
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refreshes only after a swipe settles, and then on the page that ended up
                // visible.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentTab = viewPager.getCurrentItem();
                    if (currentTab == 2)
                        return;
                    refreshCurrentList();
                }
            }
        });
    }

    /**
     * The pages are the two views built in initPages, reused rather than recreated.
     * instantiateItem adds the stored view and returns it as the key, which isViewFromObject
     * compares by identity.
     */
    private class OutingPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removes the stored view from the container but keeps it in pageViews for
            // reattaching.
            container.removeView(pageViews.get(position));
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Opens for result with the outing to preselect.
     */
    public static void start(Activity activity, long outingId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectOutingListActivity.class);
        intent.putExtra(EXTRA_OUTING_ID_KEY, outingId);
        activity.startActivityForResult(intent, requestCode);
    }
}
