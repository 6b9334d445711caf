/*
 * Shows one day, week or month of exercise data as a header of step, distance and calorie totals
 * with a progress bar, followed by a list of sport records. The owning activity calls setup to
 * give the view its time range and mode. setup calls refresh, which loads goals and starts
 * background loads of the records and the step totals. Header clicks change the shown quantity or
 * the unit, or move the activity's pager to another period. EventBus events received while the
 * view is attached trigger full or partial reloads. The list, the header and the event handlers
 * share the records list, stepInfo and the mode fields.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.RecordingManager;
import com.pelbevik.evrorel.tools.business.managers.SportDataManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SportDistanceType;
import com.pelbevik.evrorel.tools.business.models.SportFoodType;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventFragmentHiddenChange;
import com.pelbevik.evrorel.tools.business.models.events.EventNewStep;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.business.models.events.EventSportDayPlanChanged;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventSportType;
import com.pelbevik.evrorel.tools.business.models.events.EventStepThresholdDetect;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStart;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.ui.activity.SetupPersonalInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.SportActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SingleLineTextView;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportTrackRecordingActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GuidanceDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ProcessUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明：显示某一天/周/月的运动数据和运动记录
 */
public class SportFragmentItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * The period summary header is added to this list as a header view, so the header scrolls
     * together with the records.
     */
    ListView listView;

    TextView noRecordView;

    SportProgressBarView progressBarView;

    private TextView dateView;

    private TextView stepsView;

    private TextView stepUnitView;

    private TextView mileageView;

    private TextView mileageUnitView;

    private TextView caloriesView;

    private TextView caloriesUnitView;

    private TextView targetView;

    private TextView fillingInfoView;

    private RelativeLayout authorityTipView;

    private ImageView nextTimeView;

    private ImageView upDateView;

    private ImageView nextDateView;

    SportRecordAdapter adapter;

    private LinearLayout tipContainer;

    private LinearLayout stepsLayout;

    private LinearLayout mileageLayout;

    private LinearLayout caloriesLayout;

    /**
     * Backing list for SportRecordAdapter; the adapter reads it directly, so replacing its
     * contents must be followed by notifying the adapter.
     */
    List<SportRecord> records = new ArrayList<>();

    // 0 day 1 week 2 month
    int type = 0;

    /**
     * Only dataType % 3 is tested below, so any int works: 3 behaves as steps and 4 as mileage.
     */
    int dataType = 0; // 0 步数 1 里程 2 能量

    /**
     * Captured once in setup and used by refreshNavigation to decide whether this page covers now;
     * it is not updated while the view stays on screen.
     */
    private long currentTime;

    long beginTime;

    long endTime;

    /**
     * Period totals read by refreshStats and refreshUnitDisplay: step count, distance in metres
     * (divided by 1000 for the progress value) and calories.
     */
    StepInfo stepInfo = new StepInfo();

    /**
     * Goal fields hold the daily defaults until loadGoals replaces them with values scaled to the
     * period type.
     */
    private int stepGoal = 7000;

    private int mileageGoal = 4;

    private int calorieGoal = 300;

    /**
     * Current comparison units for the tip text; nextUnit advances them cyclically and they are
     * not reset by setup.
     */
    private SportFoodType foodType = SportFoodType.rice;

    private SportDistanceType distanceType = SportDistanceType.football_field;

    /**
     * Read again on every loadAuthInfo; null is allowed and is treated like missing height or
     * weight.
     */
    private AuthInfo authInfo;

    /**
     * Owner of the pager used by the navigation buttons; it is set only in setup, so showToday,
     * showNext and showPrevious need setup to have run first.
     */
    private SportActivity sportActivity;

    /**
     * Refreshed from AppUtil on each refresh; an empty value makes the authority tip click do
     * nothing.
     */
    private String authUrl = "";

    /**
     * Checked by requestRecords; while true, a new stats load is not started and the request is
     * recorded in pendingRefresh instead.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Set when a stats refresh is requested during a running load, so the request is not silently
     * lost.
     */
    AtomicBoolean pendingRefresh = new AtomicBoolean(false);

    /**
     * Set from the constructor's context and used for system services, dialogs and starting
     * activities.
     */
    SportActivity activity;
    /**
     * Casts the context to SportActivity, so inflating this view from any other context throws
     * ClassCastException; the layout is built at once, before setup supplies any data.
     */
    public SportFragmentItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SportActivity) context;
        initView(context);
    }


    /**
     * Both shorter constructors delegate to the three-argument one, so every creation path runs
     * the cast and initView.
     */
    public SportFragmentItemView(final Context context) {
        this(context, null);
    }

    public SportFragmentItemView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the page layout into this view, then inflates the summary header separately and
     * adds it to the list, and wires every clickable header part to onClick, except the progress
     * bar, which gets its own listener.
     */
    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // 视图初始化
        View v = inflater.inflate(R.layout.view_sport_fragment_item, this, true);

        noRecordView = v.findViewById(R.id.tvNoSportRecord);
        fillingInfoView = v.findViewById(R.id.tvFillingInfo);
        authorityTipView = v.findViewById(R.id.tvAuthority_tip);

        fillingInfoView.setOnClickListener(this);
        authorityTipView.setOnClickListener(this);

        listView = v.findViewById(R.id.xlSportListView);
        // Inflated with the list as parent but not attached, so its layout params fit a ListView
        // header before addHeaderView.
        View headV = inflater.inflate(R.layout.fragment_sport_new_head_view, listView, false);
        listView.addHeaderView(headV);
        dateView = headV.findViewById(R.id.tvSportDate);
        stepsView = headV.findViewById(R.id.tvSportSteps);
        stepUnitView = headV.findViewById(R.id.tvUnitStep);
        mileageView = headV.findViewById(R.id.tvMileage);
        mileageUnitView = headV.findViewById(R.id.tvUnitMileage);
        caloriesView = headV.findViewById(R.id.tvCalories);
        caloriesUnitView = headV.findViewById(R.id.tvUnitCalories);
        targetView = headV.findViewById(R.id.tvSportTarget);
        nextTimeView = headV.findViewById(R.id.ivNextTime);
        upDateView = headV.findViewById(R.id.ivUpDate);
        nextDateView = headV.findViewById(R.id.ivNextDate);
        tipContainer = headV.findViewById(R.id.llTipContainer);
        stepsLayout = headV.findViewById(R.id.llSportSteps);
        mileageLayout = headV.findViewById(R.id.llMileage);
        caloriesLayout = headV.findViewById(R.id.llCalories);

        nextTimeView.setOnClickListener(this);
        upDateView.setOnClickListener(this);
        nextDateView.setOnClickListener(this);
        tipContainer.setOnClickListener(this);
        stepsLayout.setOnClickListener(this);
        mileageLayout.setOnClickListener(this);
        caloriesLayout.setOnClickListener(this);

        // The progress bar is clicked through SportProgressBarClickListener rather than onClick,
        // so its click handling is kept outside the switch below.
        progressBarView = (SportProgressBarView) headV.findViewById(R.id.sportProgressBarView);

        progressBarView.setOnClickListener(new SportProgressBarClickListener(this, context));


        // The adapter is set after the header is added, and starts empty because records is empty
        // until the background loader fills it.
        listView.setSelection(0);
        adapter = new SportRecordAdapter(inflater);
        listView.setAdapter(adapter);
    }

    /**
     * Binds the view to one period: beginTime and endTime bound the range, type is 0 day, 1 week
     * or 2 month, dataType selects steps, mileage or energy. currentTime is taken here, so
     * navigation visibility reflects the moment of setup.
     */
    public void setup(long beginTime, long endTime, int type, int dataType, SportActivity sportActivity) {
        currentTime = System.currentTimeMillis();
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.type = type;
        this.dataType = dataType;
        this.sportActivity = sportActivity;
        // 重置SportProgressBarView状态
        progressBarView.resetProgress();
        // Auth state and the step counter check come before the loads so the tips are correct
        // while data is still loading.
        loadAuthInfo();
        refreshProgress();
        // Posted rather than called, so the guide check runs on a later main-thread turn, after
        // setup returns; the guide position depends on the progress bar's on-screen location and
        // height.
        progressBarView.post(new SportGuideRunnable(this));
        refresh();
    }

    /**
     * 功能说明：刷新数据：目标和运动记录
     */
    final void refresh() {
        // Order matters: goals must be set before the stats load completes and refreshStats
        // compares values against them; the date text only needs beginTime, endTime and type.
        authUrl = AppUtil.getPermissionSetupUrl();
        refreshDate();
        loadGoals();
        loadRecords();
        requestRecords();
    }

    /**
     * Kept in a field so the dialog created by showGuideIfNeeded stays referenced after it is
     * shown.
     */
    private GuidanceDialog guideDialog;

    /**
     * 如果需求显示新手向导，则显示新手向导
     */
    final void showGuideIfNeeded() {
        // The guide continues only while RecordingManager reports an active recording; otherwise
        // it returns immediately.
        if (RecordingManager.getInstance().isRecording()) {
            // 正在记录运动
        } else {
            return;
        }
        // Also required: the sport page must be the one currently showing, so a hidden page never
        // pops the guide.
        if (SportDataManager.getInstance().isSportPageShowing()) {
            // 是当前显示页面
        } else {
            return;
        }
        // 新手向导是否已经显示过
        if (SpUtils.getBoolean("KEY_FIRST_OPEN_SPORT_DATA_SELECT_VIEW", false)) {
            return;
        } else {
            // The flag is written before the dialog is built, so the guide is shown at most once
            // even if building or showing it fails later.
            SpUtils.setBoolean("KEY_FIRST_OPEN_SPORT_DATA_SELECT_VIEW", true);
        }
        // Screen width from the default display; the guide anchor is placed at its horizontal
        // centre.
        int width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        int[] loc = new int[2];
        progressBarView.getLocationInWindow(loc);
        // Example: on a 1080-pixel-wide screen the anchor x becomes 540, whatever the bar's own x
        // position is.
        loc[0] = width / 2;
        // Anchor y is the bar's top in the window plus its height minus getStartSportCircle; with
        // top 400, height 600 and a value of 120, y becomes 880.
        loc[1] = (int) (loc[1] + (progressBarView.getHeight() - progressBarView.getStartSportCircle()));
        guideDialog = new GuidanceDialog(activity, GuidanceDialog.SELECT_KEY, loc);
        guideDialog.show();

    }


    @Override
    public void onClick(View v) {
        // All data-switch cases follow the same sequence: log a monitoring event, set dataType,
        // broadcast EventSportType, reset the bar, redraw stats, then advance and redraw the unit
        // tip.
        switch (v.getId()) {
            case R.id.ivNextTime:
                // 回到今天
                progressBarView.resetProgress();
                showToday();
                break;
            case R.id.llCalories:
                // 切换到能量
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                        8, //type
                        "Sport.Sport.SwitchShowData",  //typeId
                        "Sport.Sport"));  //pageId
                // Energy mode; EventSportType carries the new value to other subscribers, for
                // example other pages that should show the same quantity.
                dataType = 2;
                EventUtil.post(new EventSportType(dataType));
                progressBarView.resetProgress();
                // refreshStats already calls refreshUnitDisplay, but nextUnit then changes the
                // unit, so refreshUnitDisplay must run again or the tip would show the previous
                // unit.
                refreshStats();
                nextUnit();
                refreshUnitDisplay();
                break;
            case R.id.llSportSteps:
                // 切换到步数
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                        8, //type
                        "Sport.Sport.SwitchShowData",  //typeId
                        "Sport.Sport"));  //pageId
                dataType = 0;
                EventUtil.post(new EventSportType(dataType));
                progressBarView.resetProgress();
                refreshStats();
                nextUnit();
                refreshUnitDisplay();
                break;
            case R.id.llMileage:
                // 切换到里程
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                        8, //type
                        "Sport.Sport.SwitchShowData",  //typeId
                        "Sport.Sport"));  //pageId
                dataType = 1;
                EventUtil.post(new EventSportType(dataType));
                progressBarView.resetProgress();
                refreshStats();
                nextUnit();
                refreshUnitDisplay();
                break;
            case R.id.ivUpDate:
                // 上一时间
                progressBarView.resetProgress();
                // The button with id ivUpDate calls showNext, which lowers the pager index by one;
                // ivNextDate below calls showPrevious, which raises it.
                showNext();
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                        8, //type
                        "Sport.Sport.Next",  //typeId
                        "Sport.Sport"));  //pageId
                break;
            case R.id.ivNextDate:
                // 下一时间
                progressBarView.resetProgress();
                // showPrevious does nothing once the pager is at index 500, the current period, so
                // this button cannot move past now.
                showPrevious();
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                        8, //type
                        "Sport.Sport.Previous",  //typeId
                        "Sport.Sport"));  //pageId
                break;
            case R.id.llTipContainer:
                // 切换单位
                nextUnit();
                refreshUnitDisplay();
                break;
            case R.id.tvFillingInfo:
                // 填写信息
                if (AuthManager.getInstance().checkLogin(activity)) {
                    SetupPersonalInfoActivity.start(activity, authInfo);
                }
                break;
            case R.id.tvAuthority_tip:
                // 授权提醒的布局
                if (!authUrl.isEmpty()) {
                    CommonWebviewActivity.launch(activity, authUrl, "", false);
                }
                break;
        }
    }

    /**
     * 切换到下一个单位
     */
    final void nextUnit() {
        // Steps and mileage both cycle the distance comparison, because both modes express
        // distance in refreshUnitDisplay; only energy cycles the food comparison.
        if (dataType % 3 == 0) { // 步数
            distanceType = SportDistanceType.next(distanceType);
        } else if (dataType % 3 == 1) { // 里程
            distanceType = SportDistanceType.next(distanceType);
        } else if (dataType % 3 == 2) { // 能量
            foodType = SportFoodType.next(foodType);
        }
    }

    /**
     * 功能说明：加载目标
     */
    private void loadGoals() {
        // Stored targets are daily; a stored 0 falls back to defaults. Example for a stored step
        // target of 0: day 7000, week 49000, month 210000. For a target of 8000: day 8000, week
        // 56000, month 240000.
        if (type == 0) { // 每日目标
            stepGoal = SpUtils.getStepTarget() == 0 ? 7000 : SpUtils.getStepTarget();
            mileageGoal = SpUtils.getMileageTarget() == 0 ? 4 : SpUtils.getMileageTarget();
            calorieGoal = SpUtils.getCalorieTarget() == 0 ? 300 : SpUtils.getCalorieTarget();
        } else if (type == 1) { // 每周目标
            // The multiplied value is tested, so a weekly goal falls back only when the stored
            // daily target is 0.
            stepGoal = SpUtils.getStepTarget() * 7 == 0 ? 49000 : SpUtils.getStepTarget() * 7;
            mileageGoal = SpUtils.getMileageTarget() * 7 == 0 ? 28 : SpUtils.getMileageTarget() * 7;
            calorieGoal = SpUtils.getCalorieTarget() * 7 == 0 ? 2100 : SpUtils.getCalorieTarget() * 7;
        } else { // 每月目标
            // Any type other than 0 or 1 is treated as a month of 30 days.
            stepGoal = SpUtils.getStepTarget() * 30 == 0 ? 21000 * 10 : SpUtils.getStepTarget() * 30;
            mileageGoal = SpUtils.getMileageTarget() * 30 == 0 ? 120 : SpUtils.getMileageTarget() * 30;
            calorieGoal = SpUtils.getCalorieTarget() * 30 == 0 ? 9000 : SpUtils.getCalorieTarget() * 30;
        }
    }

    /**
     * 功能说明：加载用户信息
     */
    private void loadAuthInfo() {
        // Read each time so an account switch is reflected, see the EventAccountChanged handler.
        authInfo = AuthManager.getInstance().getAuthInfo();
        // When the step counter process is not running, only the authority tip is changed and
        // fillingInfoView keeps whatever visibility it had before.
        if (!ProcessUtil.isProcessRunning(activity, "com.pelbevik.evrorel.tools:StepCounter")) {
            authorityTipView.setVisibility(View.VISIBLE);
        } else {
            authorityTipView.setVisibility(View.GONE);
            // The fill-info prompt hides only when both height and weight are positive; null
            // authInfo or either value at 0 shows it.
            if (authInfo != null && authInfo.height > 0
                    && authInfo.weight > 0) {
                fillingInfoView.setVisibility(View.GONE);
            } else {
                fillingInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 回到当前周期的数据
     */
    private void showToday() {
        // Pager index 500 is the page of the current period; the same bound caps showPrevious.
        sportActivity.pager.setCurrentItem(500);
    }

    /**
     * 显示上一个周期的数据
     */
    private void showNext() {
        // currentPage is static in SportActivity, so the index is shared by every page; there is
        // no lower bound here.
        SportActivity.currentPage--;
        sportActivity.pager.setCurrentItem(SportActivity.currentPage);
    }

    /**
     * 显示下一个周期的数据
     */
    private void showPrevious() {
        // Example: at index 499 this moves to 500; at 500 the click is ignored.
        if (SportActivity.currentPage < 500) {
            SportActivity.currentPage++;
            sportActivity.pager.setCurrentItem(SportActivity.currentPage);
        }
    }


    /**
     * 功能说明：刷新进度条
     */
    private void refreshProgress() {
        // The bar decides its own state; this view only asks it to redraw, as do the track and
        // recording events below.
        progressBarView.refreshState();
    }

    /**
     * 功能说明：加载运动记录, 该方法会在后台线程中读数据，并填充到适配器
     */
    private void loadRecords() {
        // Runs SportRecordsLoader in the background and hands the result to
        // SportRecordsLoadedCallback, which receives this view; records is not touched on this
        // thread here.
        BoltsUtil.excuteInBackground(new SportRecordsLoader(this), new SportRecordsLoadedCallback(this));
    }

    /**
     * 功能说明：刷新统计信息
     */
    final void refreshStats() {
        // Both arrows are enabled unconditionally; refreshNavigation at the end may then hide the
        // forward controls.
        nextDateView.setEnabled(true);
        upDateView.setEnabled(true);

        float goal;
        float value;

        // In each mode the highlighted green view is the one whose text holds that mode's
        // quantity: mileageView shows steps, caloriesView shows distance, stepsView shows
        // calories, as the texts below set.
        if (dataType % 3 == 0) { // 步数
            // 显示步数
            mileageView.setTextColor(0xff13c60e);
            mileageUnitView.setTextColor(0xff13c60e);
            caloriesView.setTextColor(getResources().getColor(R.color.text_color_gray));
            caloriesUnitView.setTextColor(getResources().getColor(R.color.text_color_gray));
            stepsView.setTextColor(getResources().getColor(R.color.text_color_gray));
            stepUnitView.setTextColor(getResources().getColor(R.color.text_color_gray));
            goal = stepGoal;
            value = stepInfo.step;
        } else if (dataType % 3 == 1) { // 里程
            // 显示历程
            mileageView.setTextColor(getResources().getColor(R.color.text_color_gray));
            mileageUnitView.setTextColor(getResources().getColor(R.color.text_color_gray));
            caloriesView.setTextColor(0xff13c60e);
            caloriesUnitView.setTextColor(0xff13c60e);
            stepsView.setTextColor(getResources().getColor(R.color.text_color_gray));
            stepUnitView.setTextColor(getResources().getColor(R.color.text_color_gray));
            goal = mileageGoal;
            // Distance is in metres; example: 2500 m gives a progress value of 2.5 against a
            // kilometre goal such as 4.
            value = (float) (stepInfo.distance / 1000.0);
        } else { // 能量
            // 显示能量
            mileageView.setTextColor(getResources().getColor(R.color.text_color_gray));
            mileageUnitView.setTextColor(getResources().getColor(R.color.text_color_gray));
            caloriesView.setTextColor(getResources().getColor(R.color.text_color_gray));
            caloriesUnitView.setTextColor(getResources().getColor(R.color.text_color_gray));
            stepsView.setTextColor(0xff13c60e);
            stepUnitView.setTextColor(0xff13c60e);
            goal = calorieGoal;
            value = (float) stepInfo.calorie;
        }
        // The bar gets the mode and the goal truncated to int, then the float goal and value; a 0
        // goal cannot occur because loadGoals never yields 0 for positive or zero targets.
        progressBarView.setMode(dataType, (int) goal);
        // 设置进度条最大目标值
        progressBarView.setMaxProgress(goal);
        // 设置进度条当前进度
        progressBarView.setCurrentProgress(value);


        // Labels are rewritten on every call; only colours, goal and progress depend on the mode.
        mileageView.setText(StringUtils.getFormatValueUnitTenWanRoundDown(stepInfo.step) + "");
        mileageUnitView.setText("步数(步)");

        caloriesView.setText(StringUtils.getDistanceKm((int) stepInfo.distance) + "");
        caloriesUnitView.setText("里程(公里)");

        stepsView.setText(StringUtils.getFormatValueUnitTenWanRoundDown(stepInfo.calorie) + "");
        stepUnitView.setText("热量(千卡)");

        // Redraws the tip text for the new totals and then updates the forward buttons for the
        // period.
        refreshUnitDisplay();
        refreshNavigation();
    }

    /**
     * 功能说明：刷新时间
     */
    private void refreshDate() {
        // Day shows a formatted begin time, week shows begin and end dates joined by a dash, month
        // shows year and month.
        if (type == 0) {  // 每日
            dateView.setText(TimeUtil.getFormatTimeStyleSport(beginTime, false));
        } else if (type == 1) { // 每周
            dateView.setText(DateUtils.getFormatedDateMDChinese(beginTime) + "-" + DateUtils.getFormatedDateMDChinese(endTime));
        } else { // 每月
            // Ten days are added before formatting so the label falls inside the month even if
            // beginTime sits at a boundary that formats as the previous month.
            dateView.setText(DateUtils.getFormatedDateYMChinese(beginTime + DateUtils.getOneDayTime() * 10));
        }
    }

    /** 刷新导航按钮包括：
     *   1.回到今天的按钮
     *   2.下个周期的按钮
     */
    private void refreshNavigation() {
        // Inclusive range test: if now lies in the shown period, the back-to-today and next-period
        // buttons become INVISIBLE, keeping their layout space. Otherwise they are shown. Only the
        // VISIBLE/INVISIBLE pair is switched, so a GONE view is left as is.
        if (beginTime <= currentTime && currentTime <= endTime) { // 显示当前
            if (nextTimeView.getVisibility() == View.VISIBLE) {
                nextTimeView.setVisibility(View.INVISIBLE);
            }
            if (nextDateView.getVisibility() == View.VISIBLE) {
                nextDateView.setVisibility(View.INVISIBLE);
            }
        } else { // 显示其他
            if (nextTimeView.getVisibility() == View.INVISIBLE) {
                nextTimeView.setVisibility(View.VISIBLE);
            }
            if (nextDateView.getVisibility() == View.INVISIBLE) {
                nextDateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 功能说明：刷新步数单位显示
     */
    final void refreshUnitDisplay() {
        // Steps and mileage both describe stepInfo.distance with the distance comparison; only the
        // icon differs. Energy uses calories with the food comparison.
        if (dataType % 3 == 0) { // 步数
            float value = (float) stepInfo.distance;
            targetView.setText(distanceType.getAmountToCalInfo(value));
            app.util.OutingProxy.setTextViewDrawable(targetView, getResources().getDrawable(R.drawable.icon_sport_steps), null, null, null);
        } else if (dataType % 3 == 1) { // 里程
            float value = (float) stepInfo.distance;
            targetView.setText(distanceType.getAmountToCalInfo(value));
            app.util.OutingProxy.setTextViewDrawable(targetView, getResources().getDrawable(R.drawable.icon_sport_distance), null, null, null);
        } else if (dataType % 3 == 2) { // 能量
            float value = (float) stepInfo.calorie;
            targetView.setText(foodType.getAmountToCalInfo(value));
            app.util.OutingProxy.setTextViewDrawable(targetView, getResources().getDrawable(R.drawable.icon_sport_calories), null, null, null);
        }
    }

    /**
     * 功能说明：在后台加载统计信息，并更新进度条和统计信息；正在加载时只记下需要再次刷新
     */
    final void requestRecords() {
        // Only one stats load is started at a time from here; a call during loading sets
        // pendingRefresh instead of starting another.
        if (loading.get()) {
            pendingRefresh.set(true);
        } else {
            // StepInfoLoader reads in the background and StepInfoLoadedCallback receives the
            // result together with this view.
            BoltsUtil.excuteInBackground(new StepInfoLoader(this), new StepInfoLoadedCallback(this));
        }
    }

    /**
     * 延时
     */
    private static long refreshDelay = 300000L;

    /**
     * Plan changes marked isNow refresh at once; others schedule a DelayedRefreshRunnable after
     * refreshDelay, 300000 ms, five minutes. The delay is static and so the same for all
     * instances, and each event posts its own runnable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportDayPlanChanged sportGoal) {
        if (sportGoal.isNow) {
            refresh();
        } else {
            progressBarView.postDelayed(new DelayedRefreshRunnable(this), refreshDelay);
        }
    }

    /**
     * 轨迹开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStart event) {
        // Track start, stop and resume only redraw the progress bar; totals and records are not
        // reloaded.
        refreshProgress();
    }

    /**
     * 轨迹停止
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop event) {
        refreshProgress();
    }

    /**
     * 轨迹重新开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        refreshProgress();
    }

    /**
     * 运动状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordStatusChanged event) {
        // A status change while recording opens the recording screen from this view's context
        // before the bar is redrawn.
        if (RecordingManager.getInstance().isRecording()) {
            SportTrackRecordingActivity.launch(getContext());
        }
        refreshProgress();
    }

    /**
     * 运动记录更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordDb event) {
        // Stats reload on every record database event; the record list reloads only for dbType 0
        // or 1, other values leave it as is.
        requestRecords();
        if (event.dbType == 0 ||
                event.dbType == 1) {
            loadRecords();
        }
    }

    /**
     * 账号切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Auth info is reloaded for every account event; data reloads only when isChanged is true,
        // so a repeat of the same account keeps the current data.
        loadAuthInfo();
        if (event.isChanged) {
            requestRecords();
            loadRecords();
        }
    }

    /**
     * 步数刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewStep event) {
        // 重新加载记录
        loadRecords();
    }

    /**
     * 轨迹刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewTrackPoint event) {
        // 重新加载记录
        if (RecordingManager.getInstance().isRecording()) {
            // Track points reload the list only while recording, so points arriving after a
            // recording ends do not reload it.
            loadRecords();
        }
    }

    /**
     * 刷新蓝色进度条百分比
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStepThresholdDetect event) {
        // Passes the threshold progress straight to the bar's start-sport part; nothing else in
        // the header changes.
        progressBarView.setStartSportCurrentProgress(event.progress);
    }

    /**
     * 是否显示事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFragmentHiddenChange changeEvent) {
        // Visibility changes are a chance to show the guide; showGuideIfNeeded checks recording,
        // page visibility and the shown-once flag itself.
        showGuideIfNeeded();
    }

    /**
     * Registration follows attachment, so events are received only while the view is in a window,
     * and detaching stops all event-driven reloads.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册事件
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销事件
        EventUtil.unregister(this);
    }

    /**
     * Adapter。
     *
     */
    class SportRecordAdapter extends BaseAdapter {

        /**
         * Shared with the outer view; the row layout is inflated with it.
         */
        private LayoutInflater inflater;

        public SportRecordAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // A null or empty records list both give 0, leaving just the header visible.
            return records != null && records.size() > 0 ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // position counts only records, not the list header; ListView adjusts for the header
            // before calling the adapter.
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever records is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the holder is stored as the view tag on first inflation and
            // reused afterwards, so bind must reset every part it shows.
            SportRecordViewHolder viewHolder = null;
            // Inflated with a null parent, so root layout params from the row XML are not applied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_sport_record, null);
                viewHolder = new SportRecordViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SportRecordViewHolder) convertView.getTag();
            }
            // Data is bound on each call, also for recycled rows.
            viewHolder.bind(records.get(position));
            return convertView;
        }

        /**
         * 运动记录ViewHolder。
         *
         */
        class SportRecordViewHolder {

            /**
             * Reused for every icon set during bind; it holds only the last drawable assigned.
             */
            private Drawable drawable;
            ImageView iconView;

            /** 整个区域 */
            View clickView;

            /** 日期 */
            TextView dateView;

            /** 运动距离的单位 */
            TextView distanceUnitView;

            /** 时间段 */
            TextView timeRangeView;

            /** 时长 */
            TextView timeView;

            /** 距离 */
            TextView distanceView;

            /** 卡路里 */
            TextView caloriesView;

            /**
             * 起终点地址
             */
            SingleLineTextView addressView;

            /**
             * 正常地址
             */
            RelativeLayout normalAddressLayout;

            /**
             * 很长的地址，为了换行显示
             */
            LinearLayout specialAddressLayout;

            TextView startAddressView;

            TextView endAddressView;

            View lineView;

            /**
             * Looks up every row part once; the ids must exist in listitem_sport_record or later
             * calls fail with NullPointerException.
             */
            public SportRecordViewHolder(View itemView) {
                iconView = itemView.findViewById(R.id.ivSportType);
                timeRangeView = itemView.findViewById(R.id.tvSportTimeRange);
                dateView = itemView.findViewById(R.id.tvDateyy);
                distanceUnitView = itemView.findViewById(R.id.tvDisUtils);
                clickView = itemView.findViewById(R.id.lyClick);
                timeView = itemView.findViewById(R.id.tvSportTime);
                distanceView = itemView.findViewById(R.id.tvDis);
                caloriesView = itemView.findViewById(R.id.tvCals);
                addressView = itemView.findViewById(R.id.tvStartEndAddress);
                normalAddressLayout = itemView.findViewById(R.id.address_nor);
                specialAddressLayout = itemView.findViewById(R.id.address_special);
                startAddressView = itemView.findViewById(R.id.tvStartAddress);
                endAddressView = itemView.findViewById(R.id.tvEndAddress);
                lineView = itemView.findViewById(R.id.vLine);
            }

            /**
             * Fills the row by info.source: 0 track record, 1 track list, 2 step data. Only these
             * three values set the icon and figures, so any other source leaves the values of the
             * recycled row. Addresses are shown for sources 0 and 2, and the click listener is
             * always replaced.
             */
            public void bind(final SportRecord info) {
                Resources resources = App.app.getResources();
                // The divider is always made visible; nothing in bind hides it.
                lineView.setVisibility(View.VISIBLE);
                long beginTime = info.startTime;
                // A formatting exception is printed and the row continues with the previous time
                // and date texts.
                try {
                    timeRangeView.setText(DateUtils.getFormatedDataHM(beginTime) + "—" +
                            DateUtils.getFormatedDataHM(info.endTime) + DateUtils.getSportTimeString(beginTime, info.endTime));
                    dateView.setText(DateUtils.getFormatedDateMDChinese(beginTime) + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Source 0 rows show distance, calories and duration when a distance was recorded;
                // with a recorded distance of 0 the row is a fitness entry, showing calories as
                // the main figure and the duration in the calories slot.
                if (info.source == 0) { //轨迹记录
                    iconView.setBackgroundDrawable(null);
                    iconView.setImageResource(info.getSportType().getSportTypeBitmapResource());
                    // Example: a recorded distance of 0 takes the else branch, and timeView is
                    // hidden because the duration moves to caloriesView.
                    if (info.getRecordingDistance() != 0) {
                        /**里程*/
                        distanceView.setText(StringUtils.getFormatDistanceArray(info.getRecordingDistance(), "米", "公里", 10000000)[0] + "");
                        distanceUnitView.setText(StringUtils.getFormatDistanceArray(info.getRecordingDistance(), "米", "公里")[1] + "");
                        /**能量*/
                        drawable = resources.getDrawable(R.drawable.icon_heat_mediu);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        caloriesView.setCompoundDrawables(drawable, null, null, null);
                        caloriesView.setText(info.getKcalsStringW() + "千卡");
                        /**时长*/
                        timeView.setVisibility(View.VISIBLE);
                        drawable = resources.getDrawable(R.drawable.icon_time_mediu);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        timeView.setCompoundDrawables(drawable, null, null, null);
                        timeView.setText(TimeUtil.getFormatedTimeHMS(info.getRecordingTime()));
                    } else {//没有里程了 就是健身
                        /**健身-能量*/
                        distanceView.setText(StringUtils.getHeatData(info.getKcal()) + "");
                        distanceUnitView.setText("千卡");
                        /**健身-时长*/
                        timeView.setVisibility(View.GONE);
                        drawable = resources.getDrawable(R.drawable.icon_time_mediu);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        caloriesView.setCompoundDrawables(drawable, null, null, null);
                        caloriesView.setText(TimeUtil.getFormatedTimeHMS(info.getRecordingTime()));
                    }


                } else if (info.source == 1) { // 轨迹列表
                    // Track list rows always use the fitness layout and hide both address layouts;
                    // addressView's visibility is not touched here.
                    iconView.setBackgroundDrawable(null);
                    iconView.setImageResource(info.getSportType().getSportTypeBitmapResource());

                    /**地址显示 */
                    normalAddressLayout.setVisibility(View.GONE);
                    specialAddressLayout.setVisibility(View.GONE);
                    distanceView.setText(StringUtils.getHeatData(info.getKcal()) + "");
                    distanceUnitView.setText("千卡");
                    /**健身-时长*/
                    timeView.setVisibility(View.GONE);
                    drawable = resources.getDrawable(R.drawable.icon_time_mediu);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    caloriesView.setCompoundDrawables(drawable, null, null, null);
                    caloriesView.setText(TimeUtil.getFormatedTimeHMS(info.getRecordingTime()));

                } else if (info.source == 2) { // 步数数据
                    // Step rows use a background drawable and clear the image, so a recycled track
                    // icon does not show through.
                    drawable = resources.getDrawable(R.drawable.sport_step_type);
                    iconView.setBackgroundDrawable(drawable);
                    // Resource id 0 clears any image left from a previous track row.
                    iconView.setImageResource(0);
                    distanceView.setText(StringUtils.getFormatValueUnitTenWanRoundDown(info.steps) + "");
                    distanceUnitView.setText("步");
                    drawable = resources.getDrawable(R.drawable.icon_heat_mediu);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    caloriesView.setVisibility(View.VISIBLE);
                    caloriesView.setCompoundDrawables(drawable, null, null, null);
                    caloriesView.setText(StringUtils.getHeatData(info.calorie) + "千卡" + "");
                    drawable = resources.getDrawable(R.drawable.menu_sport_mileage_pre);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setCompoundDrawables(drawable, null, null, null);
                    // Distance is built from value and unit on one line; timeView shows distance
                    // with the mileage icon here instead of a duration.
                    timeView.setText(StringUtils.getFormatDistanceArray(info.getRecordingDistance(), "米", "公里", 10000000)[0] + "" + StringUtils.getFormatDistanceArray(info.getRecordingDistance(), "米", "公里")[1]);
                }

                // 轨迹记录和步数数据显示起终点地址
                if ((info.source == 0) || (info.source == 2)) {
                    // The location icon is set on both address views so either layout shows it.
                    addressView.setVisibility(View.VISIBLE);
                    drawable = resources.getDrawable(R.drawable.icon_latlon_grey);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    addressView.setCompoundDrawables(drawable, null, null, null);
                    startAddressView.setCompoundDrawables(drawable, null, null, null);

                    // If either address name is empty, both layouts are hidden and the single line
                    // shows the placeholder string on both sides of the arrow.
                    if (TextUtils.isEmpty(info.startAddressName)
                            || TextUtils.isEmpty(info.endAddressName)) {
                        // 把两个都隐藏
                        normalAddressLayout.setVisibility(View.GONE);
                        specialAddressLayout.setVisibility(View.GONE);
                        addressView.setText(App.app.getString(R.string.search_text20)
                                + " " + "→" + " "
                                + App.app.getString(R.string.search_text20));
                    } else {

                        addressView.setText(info.startAddressName + " " + "→" + " "
                                + info.endAddressName);

                        // Wide texts switch to the special layout, with start and end on separate
                        // lines; otherwise the normal single-line layout is shown.
                        if (addressView.isTextTooWide()) {
                            normalAddressLayout.setVisibility(View.GONE);
                            specialAddressLayout.setVisibility(View.VISIBLE);
                            startAddressView.setText(info.startAddressName);
                            startAddressView.setCompoundDrawables(drawable, null, null, null);
                            endAddressView.setText("→ " + info.endAddressName);
                        } else {
                            normalAddressLayout.setVisibility(View.VISIBLE);
                            specialAddressLayout.setVisibility(View.GONE);
                        }
                    }

                }
                /** 绑定点击事件 */
                clickView.setOnClickListener(new SportRecordClickListener(this, info));

            }
        }
    }

}
