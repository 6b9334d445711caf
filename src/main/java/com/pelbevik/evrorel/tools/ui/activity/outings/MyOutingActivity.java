/*
 * Shows outings in two pager tabs, joined first and released second, either for the signed-in user
 * or for another user. The start methods pass the first tab, a user id (0 for the own page) and,
 * for another user, the counts shown in the tab titles. onCreate builds both pages and then the
 * tabs, and the first resume sets both lists' sources. Later resumes reload only the visible page,
 * and only when needRefresh is set, which starts true and is set again by
 * EventMyOutingListNeedRefresh.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventMyOutingListNeedRefresh;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.OutingListView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOutingActivity extends TemplateActivity {
    /**
     * This extra holds the index of the tab to open first; 0 is the joined tab.
     */
    private static final String EXTRA_VALUE = "extra_value";
    private static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * The two count extras are read only when the page belongs to another user, to put counts in
     * the tab titles.
     */
    private static final String EXTRA_PARTAKE_COUNT = "extra_partake_outing_count";
    private static final String EXTRA_RELEASE_COUNT = "extra_release_outing_count";

    private TabLayout tabLayout;
    ViewPager viewPager;

    private OutingListView joinedList;
    private OutingListView releasedList;

    int initialTab;
    private long userId;
    private List<String> tabTitles;
    /**
     * pageCount is used only as the initial capacity of pages.
     */
    private final int pageCount = 2;
    // ArrayList to hold view  items.
    private List<View> pages = new ArrayList<View>(pageCount);
    /**
     * Because it starts true, the first onResume also reloads the visible page.
     */
    private boolean needRefresh = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyOutingListNeedRefresh event) {
        // The event only sets the flag; the reload is deferred to the next onResume.
        needRefresh = true;
    }

    public static void start(Context context, int initialTab) {
        Intent it = new Intent();
        it.setClass(context, MyOutingActivity.class);
        it.putExtra(EXTRA_VALUE, initialTab);
        // A user id of 0 makes isOwnPage() true.
        it.putExtra(EXTRA_USER_ID, 0L);
        IntentUtil.startActivity(context, it);
    }

    public static void startForUser(Context context, long userId) {
        Intent it = new Intent();
        it.setClass(context, MyOutingActivity.class);
        it.putExtra(EXTRA_VALUE, 0);
        it.putExtra(EXTRA_USER_ID, userId);
        IntentUtil.startActivity(context, it);
    }

    public static void startForUserWithCounts(Context context, long userId, int joinedCount, int releasedCount) {
        Intent it = new Intent();
        it.setClass(context, MyOutingActivity.class);
        it.putExtra(EXTRA_VALUE, 0);
        it.putExtra(EXTRA_USER_ID, userId);
        it.putExtra(EXTRA_PARTAKE_COUNT, joinedCount);
        it.putExtra(EXTRA_RELEASE_COUNT, releasedCount);
        IntentUtil.startActivity(context, it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_outing);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.vpOutings);
        titleBar.addBackButton(this);
        initialTab = getIntentInteger(EXTRA_VALUE, 0);
        userId = getIntentLong(EXTRA_USER_ID, 0);
        // initPages must come before initTabs, since the adapter and the tab titles read pages and
        // tabTitles.
        initPages();
        initTabs();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // The first resume points both lists at their source type and user before any reload.
        refreshLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before reloading, so later resumes without a new event do not
            // reload again.
            needRefresh = false;
            refreshCurrentList();
        }
    }

    private void initPages() {
        LayoutInflater inflater = getLayoutInflater();

        // joined outings
        View pgJoinOuting = inflater.inflate(R.layout.outing_list_view, null);
        joinedList = (OutingListView) pgJoinOuting.findViewById(R.id.lvOutingListView);
        joinedList.setLoadMoreEnabled(true);
        pages.add(pgJoinOuting);

        // released outing
        View pgReleasedOuting = inflater.inflate(R.layout.outing_list_view, null);
        releasedList = (OutingListView) pgReleasedOuting.findViewById(R.id.lvOutingListView);
        releasedList.setLoadMoreEnabled(true);
        pages.add(pgReleasedOuting);

        tabTitles = new ArrayList<String>();
        // Only another user's page adds counts, in full-width parentheses: counts 3 and 5 give the
        // joined title followed by "（3）" and the released title followed by "（5）".
        if (isOwnPage()) {
            tabTitles.add(getString(R.string.o_join_outing));
            tabTitles.add(getString(R.string.o_released_outing));
        } else {
            int pc = getIntentInteger(EXTRA_PARTAKE_COUNT, 0);
            int rc = getIntentInteger(EXTRA_RELEASE_COUNT, 0);
            String pCount = "（" + pc + "）";
            String rCount = "（" + rc + "）";
            tabTitles.add(getString(R.string.o_join_outing) + pCount);
            tabTitles.add(getString(R.string.o_released_outing) + rCount);
        }
    }

    private boolean isOwnPage() {
        // A zero or negative id, or the signed-in user's own id, counts as the own page.
        return userId <= 0 || userId == AuthManager.getInstance().getUserId();
    }

    private void initTabs() {
        if (isOwnPage()) {
            titleBar.setTitle("活动约伴");
        } else {
            titleBar.setTitle("Ta的约伴");
        }
        // A limit of 3 is more than the two pages, so neither page is ever destroyed when off
        // screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new OutingPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
        // This is set after the adapter; ViewPager keeps an out-of-range initialTab inside 0 to 1.
        viewPager.setCurrentItem(initialTab);
        viewPager.setOnPageChangeListener(new MyOutingPageChangeListener(this));
    }

    public void refreshLists() {
        // Type 0 loads joined outings and type 1 loads released outings, matching the page order.
        // the own page (userId 0) lists the signed-in user's outings: the lists read another id as another user's
        long listUserId = isOwnPage() ? AuthManager.getInstance().getUserId() : userId;
        joinedList.setOutingSource((byte) 0, listUserId);
        releasedList.setOutingSource((byte) 1, listUserId);
    }

    final void refreshCurrentList() {
        // Only indexes 0 and 1 map to lists; any other index reloads nothing.
        int idx = viewPager.getCurrentItem();
        if (idx == 0) {
            joinedList.reload();
        } else if (idx == 1) {
            releasedList.reload();
        }
    }

    /**
     * View pager adapter.
     */
    private class OutingPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt page is attached instead of a new view being created; destroyItem below
            // only detaches it again.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed in the same order as pages, joined then released.
            return tabTitles.get(position);
        }

    }

}
