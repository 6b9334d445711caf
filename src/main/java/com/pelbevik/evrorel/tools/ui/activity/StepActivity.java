/*
 * Shows the user's step counts in a horizontal pager, one page per day, week or month, with a tab
 * selector that switches the period type. onCreate wires the tabs, the trend button, the pager and
 * a gift button, then requests today's step task. Each onResume clears the cached period lists and
 * calls refreshDates, which fills the shared dates list oldest-first and jumps to the newest page.
 * The adapter binds each page to the start and end of its period. Step-change events and the task
 * request decide whether the gift button is shown and shaken.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.util.DateUtil;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.stepcounter.StepDateUtils;
import com.pelbevik.evrorel.domain.events.EventStepChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.sportfragment.SportTrendActivity2;
import com.pelbevik.evrorel.tools.ui.views.SportFragmentItemView2;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计步
 */
public class StepActivity extends TemplateActivity {

    /**
     * Number of periods the pager lists, so in day mode the oldest page is 499 days before the
     * newest.
     */
    public static final int PAGE_COUNT = 500;

    /**
     * The three TYPE_ values also serve as tab indexes, because the tab listener assigns the
     * selected index straight to mDateType.
     */
    public static final int TYPE_DAY = 0;

    public static final int TYPE_WEEK = 1;

    public static final int TYPE_MONTH = 2;

    public ScrollViewPager vp_steps;

    private ItemSelectView vDateTypeSelect;

    private StepPagerAdapter vp_steps_adapter;
    /**
     * The list the adapter pages over, so a page position is an index into it; refreshDates
     * refills it from datesCache with the oldest period first.
     */
    private final List<Long> dates = new ArrayList<>();

    private long mStartDate;
    private long mEndDate;
    @DateType
    private int mDateType = TYPE_DAY;
    /**
     * Index of the page being shown, starting at the newest page (499); nextPage and previousPage
     * step from it.
     */
    public int currentPage = PAGE_COUNT - 1;

    /**
     * 小礼物按钮
     */
    private ImageButton giftButton;
    /**
     * 摇晃动画
     */
    private ObjectAnimator shakeAnimator;

    /**
     * Today's step task, keyed by the StepDateUtils date key. Lookups always use the current key,
     * so a task stored under an earlier day's key is not returned after the date changes.
     */
    private HashMap<Integer, GreenPeaTask> todayTasks = new HashMap<>();

    /**
     * One period list per date type, built on first use and then reused until the next resume.
     * The newest entry stays the time at which that list was built.
     */
    private final HashMap<Integer, List<Long>> datesCache = new HashMap<Integer, List<Long>>(3);

    /**
     * 停止摇晃动画
     */
    private void cancelShakeAnimation() {
        // The animator is only created by startShakeAnimation, so it may still be null here.
        if (shakeAnimator != null) {
            if (shakeAnimator.isRunning()) {
                shakeAnimator.cancel();
            }
        }
    }

    /**
     * 清空今天的任务数据
     */
    private void clearTodayTasks() {
        // Emptying the map makes getTodayTask return null, and lets loadTodayTask fetch again.
        todayTasks.clear();
        giftButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sport_new_view);
        titleBar = findViewById(R.id.titleBar);
        titleBar.addRightIcon(R.mipmap.title_trend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the period under the pager's current item and rounds it down to the start
                // of the active period type, e.g. the start of its week in week mode, before
                // opening the trend screen.
                long date = dates.get(vp_steps.getCurrentItem());
                long start = mDateType == TYPE_DAY ? DateUtil.startOfDay(date)
                        : mDateType == TYPE_WEEK ? DateUtil.startOfWeek(date) : DateUtil.startOfMonth(date);
                SportTrendActivity2.start(StepActivity.this, mDateType, 0, start);
            }
        });
        titleBar.setTitle("计步");
        titleBar.addBackButton(this);
        vDateTypeSelect = findViewById(R.id.vDateTypeSelect);
        vDateTypeSelect.setRoundCorner(true);
        vDateTypeSelect.setColorBg(ContextCompat.getColor(this, R.color.green_19ba1d));
        vDateTypeSelect.setTextColor(ContextCompat.getColor(this, R.color.green_19ba1d));
        vDateTypeSelect.setInitView(new String[] {
                getResources().getString(R.string.day),
                getResources().getString(R.string.week),
                getResources().getString(R.string.month)
        });
        vDateTypeSelect.setListener(new ItemSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                if (index == 0) {
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Sport.Sport.Day", "Sport.Sport"));
                } else if (index == 1) {
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Sport.Sport.Week", "Sport.Sport"));
                } else {
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Sport.Sport.Mouth", "Sport.Sport"));
                }
                // Assumes the tab order day, week, month matches TYPE_DAY, TYPE_WEEK and
                // TYPE_MONTH.
                mDateType = index;
                refreshDates();
            }
        });

        // 传入0,代表默认选择类型是日
        vDateTypeSelect.setCurTab(mDateType);
        vp_steps = findViewById(R.id.vp_steps);
        vp_steps_adapter = new StepPagerAdapter();
        // Keeps up to three pages on each side alive, so instantiateItem also runs for pages next
        // to the one on screen.
        vp_steps.setOffscreenPageLimit(3);
        vp_steps.setAdapter(vp_steps_adapter);
        vp_steps.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the left-most visible page here, so currentPage follows swipes
                // as they happen rather than only when they settle.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 小礼物按钮
        giftButton = (ImageButton) findViewById(R.id.ib_task_gift);
        giftButton.setVisibility(View.GONE);
        giftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a task stored for today, claims it by id. On success the stored tasks are
                // cleared and the button hidden. On failure the task is kept so another tap
                // retries, and the server's message is shown, or a default one if it is empty.
                final GreenPeaTask task = getTodayTask();
                if (task != null) {
                    showLoading("领取中");
                    UserAPI.finishGreenPeaTask(null, task.taskId, new HttpCallback<HttpResult>() {
                        @Override
                        public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                            dismissLoading();
                            if (errorCode == 0) {
                                clearTodayTasks();
                                ToastManager.showText("当天运动计步数达到" + task.getCondition() + "，获得" + task.amount + "绿豆", true);
                            } else {
                                ToastManager.showText(TextUtils.isEmpty(errorDesc) ? "领取失败，请重试！" : errorDesc, false);
                            }
                        }
                    });
                } else {
                    cancelShakeAnimation();
                    giftButton.setVisibility(View.GONE);
                }
            }
        });

        // Runs only in onCreate, so the task is requested once per activity instance.
        loadTodayTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStepChanged event) {
        // Only events for today's date key can change the gift button.
        if (event.getDate() == StepDateUtils.getDateKey(System.currentTimeMillis())) {
            updateGiftVisibility(event.getDaySteps());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Dropping the cache makes refreshDates rebuild every list from the current time, so after
        // midnight the newest day page is the new day.
        datesCache.clear();
        refreshDates();
    }

    /**
     * Reuses or builds the period list for mDateType, copies it into dates, rebinds the pager and
     * jumps to the newest page. Example in day mode with now = T: the list is built as T, T-1 day,
     * ..., T-499 days, then reversed, so index 0 is T-499 days and index 499 is T.
     */
    private void refreshDates() {
        // addAll below appends, so the old entries must be removed first.
        if (dates.size() > 0) dates.clear();
        List<Long> data = datesCache.get(mDateType);
        if (data == null || data.isEmpty()) {
            data = new ArrayList<Long>(PAGE_COUNT);
            long timeMillis = System.currentTimeMillis();
            data.add(timeMillis);
            for (int i = 1; i < PAGE_COUNT; i++) {
                switch (mDateType) {
                    case TYPE_DAY:
                        timeMillis -= DateUtil.dayMillis();
                        break;
                    case TYPE_WEEK:
                        timeMillis -= DateUtil.weekMillis();
                        break;
                    default:
                        // Month lengths vary, so month mode steps to the start of the previous
                        // month instead of subtracting a fixed length. Every entry after the first
                        // is therefore a month start.
                        timeMillis = DateUtil.startOfPreviousMonth(timeMillis);
                        break;
                }
                data.add(timeMillis);
            }
            // Puts the newest period last, matching scrollToLatest and the initial currentPage.
            Collections.reverse(data);
            datesCache.put(mDateType, data);
        }
        dates.addAll(data);
        vp_steps_adapter.notifyDataSetChanged();
        scrollToLatest();
    }

    /**
     * 加载当前日期的大礼包任务
     */
    private void loadTodayTask() {
        // Returns early when there is no usable network, no logged-in user, or a task is already
        // stored for today.
        final int date = StepDateUtils.getDateKey(System.currentTimeMillis());
        if (!NetworkUtils.isUseable() || !AuthManager.getInstance().isLoggedIn() || todayTasks.containsKey(date)) {
            return;
        }
        UserAPI.greenPeaTask(null, new HttpCallback<List<GreenPeaTask>>() {
            @Override
            public void onAfterUIThread(@Nullable List<GreenPeaTask> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                if (errorCode == 0) {
                    if (result != null && !result.isEmpty()) {
                        // 只处理第一个计步类型的任务
                        for (GreenPeaTask task : result) {
                            // The first type-2 task ends the loop either way. It is stored only
                            // when its state is not 2; otherwise nothing is stored and the button
                            // stays hidden.
                            if (task.type == 2
                                    && task.state != 2) {
                                todayTasks.put(date, task);
                                // Uses the stored step count right away, so the button can appear
                                // without waiting for the next EventStepChanged.
                                int todaySteps = TodayTotalStepDB.INSTANCE.queryTodaySteps();
                                updateGiftVisibility(todaySteps);
                                break;
                            } else if (task.type == 2) {
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获得当前日期的大礼包任务
     */
    private GreenPeaTask getTodayTask() {
        int date = StepDateUtils.getDateKey(System.currentTimeMillis());
        return todayTasks.get(date);
    }

    /**
     * Builds pages on demand. viewCache maps each live position to its view so destroyItem can
     * find it. Removed views go into recycledViews through weak references so instantiateItem can
     * reuse them.
     */
    public class StepPagerAdapter extends PagerAdapter {
        private HashMap<Integer, SportFragmentItemView2> viewCache;
        private List<WeakReference<SportFragmentItemView2>> recycledViews;

        StepPagerAdapter() {
            viewCache = new HashMap<>();
            recycledViews = new LinkedList<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the view up by position, not by the object argument, so it relies on viewCache
            // matching what instantiateItem returned.
            View view = viewCache.get(position);
            if (view != null) {
                container.removeView(view);
                viewCache.remove(position);
                recycledViews.add(new WeakReference<>((SportFragmentItemView2) view));
            }
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Takes recycled views from the end of the list, dropping references whose view has
            // been collected. It creates a new view only when none is left.
            int size = recycledViews.size();
            SportFragmentItemView2 view = null;
            while (size-- > 0) {
                view = recycledViews.remove(size).get();
                if (view != null) {
                    break;
                }
            }
            if (view == null) {
                view = new SportFragmentItemView2(StepActivity.this);
            }
            container.addView(view);

            long date = dates.get(position);

            // These fields are overwritten by whichever page was instantiated last. With
            // neighbours created offscreen, that can be a page beside the shown one. The trend
            // button works out its start date from the pager's current item instead.
            if (mDateType == TYPE_DAY) {
                // Example: in day mode a timestamp at 15:00 binds the page to the start and end of
                // that same day.
                mStartDate = DateUtil.startOfDay(date);
                mEndDate = DateUtil.endOfDay(date);
            } else if (mDateType == TYPE_WEEK) {
                mStartDate = DateUtil.startOfWeek(date);
                mEndDate = DateUtil.endOfWeek(date);
            } else {
                mStartDate = DateUtil.startOfMonth(date);
                mEndDate = DateUtil.endOfMonth(date);
            }

            view.bind(mStartDate, mEndDate, mDateType);
            viewCache.put(position, view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so switching period type rebinds all pages to the new periods.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its view itself.
            return arg0 == arg1;
        }
    }

    /**
     * 下一个周期
     */
    public void nextPage() {
        currentPage++;
        // Keeps currentPage within the last index of dates.
        if (currentPage > dates.size() - 1) {
            currentPage = dates.size() - 1;
        }
        vp_steps.setCurrentItem(currentPage);
    }

    /**
     * 上一个周期
     */
    public void previousPage() {
        currentPage--;
        // Keeps currentPage at or above the first page.
        if (currentPage < 0) {
            currentPage = 0;
        }
        vp_steps.setCurrentItem(currentPage);
    }

    /**
     * 展示当前日期
     */
    public void scrollToLatest() {
        // The last index holds the newest period: 499 after a refresh.
        currentPage = dates.size() - 1;
        vp_steps.setCurrentItem(currentPage);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StepActivity.class);
        // If this activity is already in the task, the activities above it are cleared and that
        // instance is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 根据今日步数更新小礼物按钮的显示, <br/>
     * 如果当天有计步礼物,且步数>=礼物条件,则需要显示礼物按钮,并且播放动画
     */
    private void updateGiftVisibility(int todaySteps) {
        // Shows and shakes the button only when a task is stored for today and the steps reach its
        // condition. For example, with a condition of 8000, 7999 steps hides it and 8000 shows it.
        GreenPeaTask task = getTodayTask();
        if (task != null) {
            // 步数达到要求
            if (todaySteps >= task.getCondition()) {
                giftButton.setVisibility(View.VISIBLE);
                startShakeAnimation(giftButton);
                return;
            }
        }
        giftButton.setVisibility(View.GONE);
    }

    /**
     * 开始摇晃动画
     */
    private void startShakeAnimation(View view) {
        if (view == null) {
            return;
        }
        // The animator is built once, for the first view passed in, and later calls reuse it.
        if (shakeAnimator == null) {
            shakeAnimator = createShakeAnimator(view, 0.9f, 1.1f, 10, 1000);
        }
        if (!shakeAnimator.isRunning()) {
            shakeAnimator.start();
        }
    }

    /**
     * 创建摇晃动画
     *
     * @param trueScaleShrink 缩小时的缩放比例
     * @param trueScaleZoom   放大时的缩放比例
     * @param rotate 摇晃的时候左右转动的角度
     * @param period 动画执行一次的时间,单位毫秒
     */
    private ObjectAnimator createShakeAnimator(View view, float trueScaleShrink, float trueScaleZoom,
                                              float rotate, long period) {
        if (view == null) {
            return null;
        }
        // Scale keyframes fall at fractions 0, 0.25, 0.5, 0.75 and 1. With the arguments used
        // (0.9, 1.1, 10, 1000) the view shrinks to 0.9 by 250 ms, grows to 1.1 by 500 ms, holds
        // until 750 ms and returns to 1 at 1000 ms.
        float RATE = 0.25f;
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(RATE, trueScaleShrink),
                Keyframe.ofFloat(RATE * 2, trueScaleZoom),
                Keyframe.ofFloat(RATE * 3, trueScaleZoom),
                Keyframe.ofFloat(1, 1));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(RATE, trueScaleShrink),
                Keyframe.ofFloat(RATE * 2, trueScaleZoom),
                Keyframe.ofFloat(RATE * 3, trueScaleZoom),
                Keyframe.ofFloat(1, 1));
        // Rotation swings between -10 and +10 degrees every 100 ms and ends at 0, so each repeat
        // starts and ends upright.
        PropertyValuesHolder pvhResource = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.10f, -rotate),
                Keyframe.ofFloat(0.20f, rotate),
                Keyframe.ofFloat(0.30f, -rotate),
                Keyframe.ofFloat(0.40f, rotate),
                Keyframe.ofFloat(0.50f, -rotate),
                Keyframe.ofFloat(0.60f, rotate),
                Keyframe.ofFloat(0.70f, -rotate),
                Keyframe.ofFloat(0.80f, rotate),
                Keyframe.ofFloat(0.90f, -rotate),
                Keyframe.ofFloat(1, 0));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhResource);
        objectAnimator.setDuration(period);
        // Repeats until cancelShakeAnimation cancels it.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * Annotation placed on mDateType; it declares no elements.
     */
    public @interface DateType {
    }

}
