/*
 * Shows step counts in a pager whose pages are days, weeks or months, chosen through
 * dateTypeSelector. reloadPages, called on every onResume, builds 100 timestamps ending at the
 * current time. SportPagerAdapter turns each position's timestamp into a begin/end range for a
 * SportFragmentItemView, reusing views released by destroyItem. dateType is changed through
 * SportDateTypeListener, and targetType is updated from EventSportType events; both are passed to
 * each page when it is set up.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.events.EventSportType;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SportFragmentItemView;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动步数页，按日、周、月分页显示运动数据
 */
public class SportActivity extends TemplateActivity {

    public ScrollViewPager pager;
    ItemSelectView dateTypeSelector;
    private SportPagerAdapter pagerAdapter;
    /**
     * Static, so it is shared by all instances; reloadPages overwrites it with the timestamp
     * count.
     */
    public static int pageCount = 100;
    public static int currentPage;//当前显示的页
    /**
     * Overwritten each time the adapter instantiates a page, so it holds the range of the last
     * page built, which is not necessarily the one on screen.
     */
    long pageBeginTime;//当前页开始时间，毫秒单位
    private long pageEndTime;//当前页结束时间，毫秒单位
    private final List<Long> timestamps = new ArrayList<>();//用于表示当前ViewPager的某一页的数据的时间

    /**
     * Selects which step size reloadPages uses and which begin/end helpers instantiateItem calls.
     */
    int dateType = 0;//和dateTypeSelector.setInitView()传入的参数的顺序一致，0表示按天，1表示按周，2表示按月
    int targetType = 0;//目标类型，由EventSportType更新

    public static void start(Context context) {
        Intent intent = new Intent(context, SportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sport_new_view);
        titleBar = findViewById(R.id.titleBar);
        this.titleBar.addRightIcon(R.mipmap.title_trend, new SportTrendClickListener(this));
        this.titleBar.addRightIcon(R.drawable.sport_more_select, new SportMoreClickListener(this));
        this.titleBar.setTitle(getString(R.string.sport_steps));
        this.titleBar.addBackButton(this);
        dateTypeSelector = findViewById(R.id.vDateTypeSelect);
        dateTypeSelector.setInitView(new String[]{getResources().getString(R.string.day), getResources().getString(R.string.week), getResources().getString(R.string.month)});
        dateTypeSelector.setListener(new SportDateTypeListener(this));
        // Highlights the tab matching the initial dateType, which is day.
        dateTypeSelector.setCurTab(dateType);
        pager = findViewById(R.id.pager);
        pagerAdapter = new SportPagerAdapter();
        // Keeps three pages on each side of the current page alive, so nearby ranges are not
        // rebuilt on every swipe.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new SportPageChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on resume makes the last page match the current time after the app returns.
        reloadPages();
    }

    /**
     * 加载Pager
     */
    final void reloadPages() {
        long curTime = System.currentTimeMillis();
        if (timestamps != null && timestamps.size() > 0) {
            timestamps.clear();
        }
        // Builds 100 timestamps, oldest first, so the last index is the current time. Month steps
        // go back whole calendar months from curTime.
        for (int i = 99; i >= 0; i--) {
            if (dateType == 0) {
                timestamps.add(curTime - i * DateUtils.getOneDayTime());
            } else if (dateType == 1) {
                timestamps.add(curTime - i * DateUtils.getOneWeekTime());
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(curTime);
                // Calendar arithmetic steps back whole calendar months, so months of different
                // lengths are handled.
                cal.add(Calendar.MONTH, -i);
                timestamps.add(cal.getTimeInMillis());
            }
        }
        // Combined with getItemPosition returning POSITION_NONE, this makes the pager discard and
        // rebuild every live page.
        pagerAdapter.notifyDataSetChanged();
        pageCount = timestamps.size();
        // pageCount is one past the last index; ViewPager clamps it to the last page, which is the
        // current period.
        pager.setCurrentItem(pageCount);
    }

    /**
     * Pager数据适配器
     */
    public class SportPagerAdapter extends PagerAdapter {
        //按位置保存已加载的页面
        private HashMap<Integer, SportFragmentItemView> itemViews = new HashMap<>();

        /**
         * Weak references let recycled page views be garbage-collected if they are not reused.
         */
        private List<WeakReference<SportFragmentItemView>> recycledViews = new LinkedList<>();

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SportFragmentItemView v = null;
            // Takes views from the end of the list, dropping entries whose referent has already
            // been collected, until a live one is found.
            for (int i = recycledViews.size(); i > 0; i--) {
                v = recycledViews.remove(i - 1).get();
                if (v != null) {
                    break;
                }
            }
            if (v == null && timestamps != null && timestamps.size() > 0) {
                v = new SportFragmentItemView(SportActivity.this);
            }
            container.addView(v);

            // The position indexes straight into timestamps, so getCount must equal the list size.
            long showTimestamp = timestamps.get(position);
            if (dateType == 0) {//日运动数据信息
                pageBeginTime = DateUtils.getDayBeginTime(showTimestamp);
                pageEndTime = DateUtils.getDayEndTime(showTimestamp);
            } else if (dateType == 1) {//周运动数据信息
                pageBeginTime = DateUtils.getMondayBeginTime(showTimestamp);
                pageEndTime = DateUtils.getSundayEndTime(showTimestamp);
            } else {//月运动数据信息
                pageBeginTime = DateUtils.getMonthBeginTime(showTimestamp);
                pageEndTime = DateUtils.getMonthEndTime(showTimestamp);
            }
            v.setup(pageBeginTime, pageEndTime, dateType, targetType, SportActivity.this);
            // Recorded by position so destroyItem can find the view to remove and recycle.
            itemViews.put(position, v);
            return v;
        }

        @Override
        public int getCount() {
            return timestamps.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only positions still in itemViews are removed and offered for reuse.
            View v = itemViews.get(position);
            if (v != null) {
                container.removeView(v);
                itemViews.remove(position);
                recycledViews.add(new WeakReference<SportFragmentItemView>((SportFragmentItemView) v));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportType e) {
        if (e != null) {
            // Only pages set up after this event use the new target type; pages already built keep
            // the old one until they are rebuilt.
            targetType = e.targetType;
        }
    }

}
