/*
 * Shows sport totals for one day, week or month, with a circular progress bar and three figures
 * (steps, distance, calories) in a list header and that period's sport records as list rows. The
 * arrow buttons shift periodStart/periodEnd, and each shift reloads the goals and calls refresh,
 * which starts LoadRecordsTask and asks for a ReloadTask. updateDisplay draws stepData into the
 * header for the current displayMode, and for the current period it refuses to show values lower
 * than those last shown. EventBus handlers run on the main thread and trigger these reloads or
 * progress-bar refreshes, while SportRecordAdapter draws sportRecords row by row according to each
 * record's source.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.managers.SportManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.models.SportDistanceType;
import com.pelbevik.evrorel.tools.business.models.SportFoodType;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventNewStep;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.business.models.events.EventSportDayPlanChanged;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventStepThresholdDetect;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStart;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.stepcounter.model.StepData;
import com.pelbevik.evrorel.tools.ui.activity.SetupPersonalInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SingleLineTextView;
import com.pelbevik.evrorel.tools.ui.dialog.SportGuideDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.SportProgressBarView;
import com.pelbevik.evrorel.tools.ui.views.SportTrackRecordingView;
import com.pelbevik.evrorel.tools.ui.widget.MidTitleView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.CanvasTextUtils;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.DistanceFormatter;
import com.pelbevik.evrorel.tools.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 运动主页面
 */
public class SportFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity, stored by onAttach as a BaseActivity.
	 */
	BaseActivity activity;
	/** 标题栏 */
	private TitleBar titleBar;
	/**
	 * Holds the header view with the period totals above the record rows supplied by
	 * recordAdapter.
	 */
	ListView listView;
	/** 运动记录首部的日期 */
	private TextView dateText;
	/** 运动记录首部的步数 */
	private TextView stepsText;
	/** 运动记录首部的步数单位 */
	private TextView stepUnitText;
	/** 运动记录首部的里程 */
	private TextView mileageText;
	/** 运动记录首部的里程单位 */
	private TextView mileageUnitText;
	/** 运动记录首部的热量 */
	private TextView caloriesText;
	/** 运动记录首部的热量单位 */
	private TextView calorieUnitText;
	/** 运动记录首部的提示文字 */
	private TextView tipText;
	/** 运动记录为空时界面 */
	TextView noRecordText;
	/** 完善个人信息提示 */
	private TextView fillingInfoText;
	/** 回到当前时间段 */
	private ImageView nextTimeImage;
	/** 上一个日期 */
	private ImageView previousDateImage;
	/** 下一个日期 */
	private ImageView nextDateImage;
	/** 提示信息容器 */
	private LinearLayout tipContainer;
	/** 圆形进度条 */
	SportProgressBarView progressBarView;
	/**
	 * Reads the sportRecords field on every getCount and getView call, so rows reflect whatever
	 * list that field holds at that moment.
	 */
	SportRecordAdapter recordAdapter;
	/**
	 * Custom view placed in the middle of the title bar; its clicks go to MidTitleClickListener.
	 */
	private MidTitleView midTitleView;
	/** 在运动界面中所规划的日期的起始时间 */
	long periodStart;
    /** 在运动界面中所规划的日期的结束时间 */
    long periodEnd;
    /** 当前时间 */
    long now;
    /**在运动界面中所规划的日期的运动信息列表*/
    List<SportRecord> sportRecords = new ArrayList<SportRecord>();
    /** 要显示的时间段的类型，0是天，1是周，2是月 */
    int periodType = 0;
    /** 0步，1距离，2热量 */
    int displayMode = 0;
    /** 是否在当前时间段 */
    private boolean inCurrentPeriod = true;
    
    /**
     * Totals shown in the header and tip text; updateDisplay and updateTipText read its fields
     * without a null check, so it must be assigned before either runs.
     */
    StepData stepData = null;
    /** 上次显示的步数，用于实现计步总是递增的这样的显示效果 */
    private float lastSteps = 0;
    /** 目标步数 */
    private int stepGoal = 7000;
    /** 目标里程 */
    private int distanceGoal = 4;
    /** 目标热量 */
    private int calorieGoal = 300;
    /** 当前设置的食物种类 */
    private SportFoodType foodType = SportFoodType.rice;
    /** 当前设置的距离参照物种类 */
    private SportDistanceType distanceType = SportDistanceType.football_field;
    
    boolean dataDirty = false;
    /**
     * Cleared by requestReload each time it starts a ReloadTask.
     */
    boolean loadIncomplete = false;
    /**
     * Refreshed on resume and on account change, and passed to SetupPersonalInfoActivity when the
     * fill-in prompt is tapped.
     */
    private AuthInfo authInfo;
    /**
     * Created lazily by getRecordingView from a ViewStub; stays null until that method finds and
     * inflates the stub.
     */
    private SportTrackRecordingView recordingView = null;
    /** 如果是当前时间，则记录上次显示的累积数据，实现数据递增的效果 */
    private double lastDistance;
    private double lastCalories;
    /** 是否正在加载 */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by requestReload when a load is already running, so a reload asked for during a load is
     * remembered instead of starting a second ReloadTask at once.
     */
    AtomicBoolean reloadPending = new AtomicBoolean(false);
	
	/**
	 * Caches the host; a host that is not a BaseActivity fails here with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
		this.activity = (BaseActivity) activity;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View contentView = inflater.inflate(R.layout.fragment_sport_new_view, container, false);
        titleBar = (TitleBar) contentView.findViewById(R.id.titleBar);
    	listView = (ListView) contentView.findViewById(R.id.xlSportListView);
    	//运动记录首部
    	View headView =  inflater.inflate(R.layout.fragment_sport_new_head_view, listView, false);
    	// The header is added before setAdapter; on older platform versions ListView rejects
    	// headers added after an adapter is set.
    	listView.addHeaderView(headView);
    	dateText = (TextView) headView.findViewById(R.id.tvSportDate);
    	stepsText = (TextView) headView.findViewById(R.id.tvSportSteps);
    	stepUnitText = (TextView) headView.findViewById(R.id.tvUnitStep);
    	mileageText = (TextView) headView.findViewById(R.id.tvMileage);
    	mileageUnitText = (TextView) headView.findViewById(R.id.tvUnitMileage);
    	caloriesText = (TextView) headView.findViewById(R.id.tvCalories);
    	calorieUnitText = (TextView) headView.findViewById(R.id.tvUnitCalories);
    	tipText = (TextView) headView.findViewById(R.id.tvTip);
    	noRecordText = (TextView) contentView.findViewById(R.id.tvNoSportRecord);
    	fillingInfoText = (TextView) contentView.findViewById(R.id.tvFillingInfo);
    	nextTimeImage = (ImageView) headView.findViewById(R.id.ivNextTime);
    	previousDateImage = (ImageView) headView.findViewById(R.id.ivUpDate);
    	nextDateImage = (ImageView) headView.findViewById(R.id.ivNextDate);
    	tipContainer = (LinearLayout) headView.findViewById(R.id.llTipContainer);
    	// These views all share onClick, which tells them apart by view id.
    	nextTimeImage.setOnClickListener(this);
    	previousDateImage.setOnClickListener(this);
    	nextDateImage.setOnClickListener(this);
    	tipContainer.setOnClickListener(this);
    	fillingInfoText.setOnClickListener(this);
    	progressBarView = (SportProgressBarView) headView.findViewById(R.id.sportProgressBarView);
    	// The progress bar gets its own listener rather than going through onClick.
    	progressBarView.setOnClickListener(new ProgressClickListener(this));
    	// Two buttons are added to the right of the title bar, each with its own listener that
    	// holds this fragment.
    	titleBar.addRightText(R.drawable.btn_title_trend, new TrendClickListener(this));
    	titleBar.addRightText(R.drawable.sport_more_select, new MoreClickListener(this));
    	// The text title is emptied because midTitleView takes the centre of the bar.
    	titleBar.setTitle("");		
        midTitleView = new MidTitleView(getActivity());		
		titleBar.setMidContainView(midTitleView);
		midTitleView.setOnClickListener(new MidTitleClickListener(this));
    	// Keeps the header (position 0) at the top when the list first appears.
    	listView.setSelection(0);
    	recordAdapter = new SportRecordAdapter(inflater);
    	listView.setAdapter(recordAdapter);
    	return contentView;
    }

    /** 刷新界面显示 */
    final void refresh(){
    	// Starts the record load and then the reload request; if a load is already running,
    	// requestReload only marks reloadPending.
    	loadRecords();
        requestReload();
    }
    
    /** 转到下一个提示种类 */
    final void nextTipType(){
    	// Modes 0 and 1 both cycle distanceType and mode 2 cycles foodType; the remainder by 3
    	// maps any non-negative displayMode to one of these, while a negative value matches no
    	// branch and changes nothing.
    	if (displayMode % 3 == 0) {
            distanceType = SportDistanceType.next(distanceType);
    	} else if (displayMode % 3 == 1) {
            distanceType = SportDistanceType.next(distanceType);
        } else if (displayMode % 3 == 2) {
            foodType = SportFoodType.next(foodType);
        }
    }
    
    /** 从设置文件加载目标 */
    final void loadGoals(){
    	// 从设置页面估算下目标值
        if (periodType == 0) {
        	// A stored value of 0 falls back to the defaults 7000 steps, 4 km and 300 kcal; each
        	// setting is read twice, once for the test and once for the result.
        	stepGoal = SpUtils.getStepTargetPerDay() == 0 ? 7000 : SpUtils.getStepTargetPerDay();
        	distanceGoal = SpUtils.getSportMileageKm() == 0 ? 4 : SpUtils.getSportMileageKm();
        	calorieGoal = SpUtils.getSportKcal() == 0 ? 300 : SpUtils.getSportKcal();
        } else if (periodType == 1) {
        	// Week goals are seven times the daily setting, e.g. 8000 steps per day gives 56000; a
        	// zero setting gives the default 7000 × 7 = 49000.
        	stepGoal = SpUtils.getStepTargetPerDay() * 7 == 0 ? 7000 * 7 : SpUtils.getStepTargetPerDay() * 7;
        	distanceGoal = SpUtils.getSportMileageKm() * 7 == 0 ? 4 * 7 : SpUtils.getSportMileageKm() * 7;
        	calorieGoal = SpUtils.getSportKcal() * 7 == 0 ? 300 * 7 : SpUtils.getSportKcal() * 7;
        } else {
        	// Month goals always multiply by 30, whatever the actual length of the month.
        	stepGoal = SpUtils.getStepTargetPerDay() * 30 == 0 ? 7000 * 30 : SpUtils.getStepTargetPerDay() * 30;
        	distanceGoal = SpUtils.getSportMileageKm() * 30 == 0 ? 4 * 30 : SpUtils.getSportMileageKm() * 30;
        	calorieGoal = SpUtils.getSportKcal() * 30 == 0 ? 300 * 30 : SpUtils.getSportKcal() * 30;
        }
    }
    
    /**
     * Shows the guide dialog at most once: the flag is written before the dialog opens, so it
     * stays set even if the dialog is dismissed at once.
     */
    final void showFirstOpenGuide() {
        // Calling getRecordingView here inflates the recording stub on the first check if it was
        // not inflated yet.
        if (SportManager.getInstance().isRecording() && TrackRecordManager.getInstance().isIdle()
                && !SpUtils.getBoolean("KEY_FIRST_OPEN_SPORT_DATA_SELECT_VIEW", false)
                && !getRecordingView().isShowing()) {
            SpUtils.setBoolean("KEY_FIRST_OPEN_SPORT_DATA_SELECT_VIEW", true);

            int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int[] location = new int[2];
            progressBarView.getLocationInWindow(location);
            location[0] = width / 2;
            // The dialog is anchored at the horizontal centre of the screen and at the progress
            // bar's top in window coordinates plus its height minus getStartSportCircle.
            location[1] = (int) (location[1] + (progressBarView.getHeight() - progressBarView.getStartSportCircle()));
            SportGuideDialog dialog = new SportGuideDialog(getActivity(), SportGuideDialog.TYPE_FIRST_OPEN_SPORT, location);
            dialog.show();
        }
    }

    /**
     * Order matters: goals are loaded before refresh so the later redraw compares against the
     * right targets, and ResumeRunnable is posted so it runs on the UI thread after onResume
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Snapshot of the time; every current-period check and moveToToday use this value, not the
        // live clock, until the next resume.
        now = System.currentTimeMillis();
        // Bounds are only initialised on the first resume, so coming back to the fragment keeps
        // the period the user had browsed to.
        if (isFirstResume()) {
            if (periodType == 0) {
                periodStart = DateUtils.getDayStart(now);
                periodEnd = DateUtils.getDayEnd(now);
            } else if (periodType == 1) {
                periodStart = DateUtils.getWeekStart(now);
                periodEnd = DateUtils.getWeekEnd(now);
            } else {
                periodStart = DateUtils.getMonthStart(now);
                periodEnd = DateUtils.getMonthEnd(now);
            }
        }
        loadGoals();
        refresh();
        progressBarView.resetProgress();
        refreshAuthInfo();
        refreshProgressView();
        progressBarView.post(new ResumeRunnable(this));
    }

    /**
     * Current means now lies strictly between the bounds. The last shown values are zeroed only
     * when entering the current period, so the increase check in updateDisplay compares against
     * what was last shown there. Outside it they are left as they were.
     */
    private void resetProgressIfCurrent() {
        if (periodStart < now && now < periodEnd) {
            if (!inCurrentPeriod) {
                lastSteps = 0;
                lastCalories = 0;
                lastDistance = 0;
            }
            inCurrentPeriod = true;
        } else {
            inCurrentPeriod = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first-open guide is considered only when the fragment becomes visible.
        if (!hidden) {
            showFirstOpenGuide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v){
		// Both date arrows disable themselves here; updateDisplay enables them again, so repeated
		// taps cannot shift the period twice before the display is redrawn.
		switch (v.getId()) {
			case R.id.ivNextTime://回到当前时间段
				progressBarView.resetProgress();
				moveToToday();
				break;			
			case R.id.ivUpDate://上一日期
				previousDateImage.setEnabled(false);
				progressBarView.resetProgress();
				movePrevious();
				break;
			case R.id.ivNextDate://下一日期
				nextDateImage.setEnabled(false);
				progressBarView.resetProgress();
				moveNext();
				break;
			// Cycles the tip type and redraws only the tip text, leaving the totals and progress
			// bar untouched.
			case R.id.llTipContainer:
				nextTipType();
				updateTipText();
				break;
			case R.id.tvFillingInfo:
                // The personal-info screen opens only when checkLogin succeeds.
                if (AuthManager.getInstance().checkLogin(getActivity())) {
                    SetupPersonalInfoActivity.start(getActivity(), authInfo);
                }
				break;
			default:
				break;
		}
	}

    /**
     * The fill-in prompt is hidden only when auth info exists and both height and weight are
     * positive; a null AuthInfo or a zero in either value shows it.
     */
    private void refreshAuthInfo() {
        authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            if (authInfo.height > 0 && authInfo.weight > 0) {
                fillingInfoText.setVisibility(View.GONE);
            } else {
                fillingInfoText.setVisibility(View.VISIBLE);
            }
        } else {
            fillingInfoText.setVisibility(View.VISIBLE);
        }
    }
	
	/** 
	 * 回到当前时间段
	 */
	private void moveToToday(){
		// Rebuilds the bounds around the resume snapshot in now, so if the fragment stays resumed
		// past midnight this returns to the day of that snapshot.
		if (periodType == 0) {
            periodStart = DateUtils.getDayStart(now);
            periodEnd = DateUtils.getDayEnd(now);
        } else if (periodType == 1) {
        	periodStart = DateUtils.getWeekStart(now);
        	periodEnd = DateUtils.getWeekEnd(now);
        } else {
            periodStart = DateUtils.getMonthStart(now);
            periodEnd = DateUtils.getMonthEnd(now);
        }
		loadGoals();
		refresh();
	}
	
	/**
     * 回到上一个时间段
     */
	private void movePrevious(){
		if (periodType == 0) {
			// Day and week moves shift both bounds by the fixed lengths from
			// DateUtils.getDayMillis and getWeekMillis.
			periodStart = periodStart - DateUtils.getDayMillis();
			periodEnd = periodEnd - DateUtils.getDayMillis();
        } else if (periodType == 1) {
        	periodStart = periodStart - DateUtils.getWeekMillis();
			periodEnd = periodEnd - DateUtils.getWeekMillis();
        } else {
            // Step back ten days from periodStart to land inside the previous month, shift the
            // start by that month's length and take that month's end. For example, if periodStart
            // is March 1, ten days back falls in February, so the shift is 28 or 29 days and
            // periodStart lands on February 1.
            long duration = periodStart - 10L * DateUtils.getDayMillis();
            // Day count of the previous month, found from a time ten days before periodStart,
            // which lies inside that month.
            int count = DateUtils.getDaysInMonth(duration);
            long alterTime = count * 1L * DateUtils.getDayMillis();
        	periodStart = periodStart - alterTime;
			// The end is taken directly as that previous month's end rather than shifted, so it
			// matches the new start's month.
			periodEnd = DateUtils.getMonthEnd(duration);
        }
		loadGoals();
        refresh();
	}
	/**
     * 进入下一个时间段
     */
	private void moveNext() {
		// Mirror of movePrevious: days and weeks shift by a fixed length in the forward direction.
		if (periodType == 0) {
			periodStart = periodStart + DateUtils.getDayMillis();
			periodEnd = periodEnd + DateUtils.getDayMillis();
        } else if (periodType == 1) {
        	periodStart = periodStart + DateUtils.getWeekMillis();
			periodEnd = periodEnd + DateUtils.getWeekMillis();
        } else {
            // Step ten days past periodEnd to land inside the following month, take that month's
            // start and shift the end by that month's day count.
            long duration = periodEnd + 10L * DateUtils.getDayMillis();
            // Example: periodEnd at the end of January plus ten days falls on February 10, count
            // is 28 or 29, periodStart becomes February 1 and periodEnd moves forward that many
            // days to the end of February.
            int count = DateUtils.getDaysInMonth(duration);
            long alterTime = count * 1L * DateUtils.getDayMillis();
        	periodStart = DateUtils.getMonthStart(duration);
			periodEnd = periodEnd + alterTime;
        }
		loadGoals();
        refresh();
	}
	
	/**
	 * Searches the activity's view tree, not this fragment's, for the stub; after inflation the
	 * stub id no longer resolves, so the cached field is what later calls return. Returns null if
	 * the stub is absent and nothing was cached.
	 */
	public SportTrackRecordingView getRecordingView() {
        if (recordingView == null) {
            ViewStub stub = (ViewStub) getActivity().findViewById(R.id.lySportRecordingView);
            if (stub != null) {
                recordingView = (SportTrackRecordingView) stub.inflate();
            }
        }
        return recordingView;
    }

    private void refreshProgressView() {
        progressBarView.refreshState();
    }

    /**
     * 查询运动列表
     */
    private void loadRecords() {
    	// Each call creates a new LoadRecordsTask bound to this fragment and the current activity.
    	new LoadRecordsTask(this, getActivity()).execute();
    }
    
    /**
     * 刷新界面
     */
    final void updateDisplay() {
        // Day shows one formatted date, week shows start-end short dates, and month formats a time
        // ten days after periodStart so the label always falls inside the month.
        if (periodType == 0) {
            dateText.setText(TimeFormatter.formatDate(periodStart, false));
        } else if (periodType == 1) {
            dateText.setText(DateUtils.formatShortDate(periodStart) + "-" + DateUtils.formatShortDate(periodEnd));
        } else {
            long midTime = periodStart + 10 * DateUtils.getDayMillis();//开始后第十天的时间
            dateText.setText(DateUtils.formatMonth(midTime));
        }
        // Must run before the increase check below, since it zeroes the last shown values when the
        // display enters the current period.
        resetProgressIfCurrent();
        // Enables again the arrows that onClick disabled.
        nextDateImage.setEnabled(true);
        previousDateImage.setEnabled(true);
        // For the current period, any figure lower than the last shown one ends the method early,
        // e.g. lastSteps 5200 and new steps 5100; that early return also skips the tip text and
        // arrow updates.
        if (inCurrentPeriod) {
            // 由于计步的现实需要做到递增的效果，故数据异常时不更新进度条
            if (stepData.steps < lastSteps || stepData.distance < lastDistance
                    || stepData.calories < lastCalories) {
                return;
            }
            lastSteps = stepData.steps;
            lastDistance = stepData.distance;
            lastCalories = stepData.calories;
        }
        // The progress bar tracks steps against stepGoal in mode 0, distance against distanceGoal
        // in mode 1 and calories against calorieGoal in mode 2. Each mode fills the three header
        // text slots in a different order, and the unit labels move with their values.
        if (displayMode % 3 == 0) {
        	progressBarView.setMode(displayMode, stepGoal);
        	progressBarView.setMaxProgress(stepGoal);
            progressBarView.setCurrentProgress(stepData.steps);
        	mileageText.setText(DistanceFormatter.formatInteger((int) (stepData.steps)) + "");
        	mileageUnitText.setText("步数(步)");
        	caloriesText.setText(DistanceFormatter.formatDecimal((int) stepData.distance) + "");
        	calorieUnitText.setText("里程(公里)");
        	stepsText.setText(DistanceFormatter.formatInteger((int) stepData.calories) + "");
        	stepUnitText.setText("热量(千卡)");
        } else if (displayMode % 3 == 1) {
        	progressBarView.setMode(displayMode, distanceGoal);
        	progressBarView.setMaxProgress(distanceGoal);
            progressBarView.setCurrentProgress((float) stepData.distance);    	
        	stepsText.setText(DistanceFormatter.formatInteger((int) (stepData.steps)) + "");
        	stepUnitText.setText("步数(步)");
        	mileageText.setText(DistanceFormatter.formatDecimal((int) stepData.distance) + "");
        	mileageUnitText.setText("里程(公里)");
        	caloriesText.setText(DistanceFormatter.formatInteger((int) stepData.calories) + "");
        	calorieUnitText.setText("热量(千卡)");
        } else {
        	progressBarView.setMode(displayMode, calorieGoal);
        	progressBarView.setMaxProgress(calorieGoal);
            progressBarView.setCurrentProgress((float) stepData.calories);
        	caloriesText.setText(DistanceFormatter.formatInteger((int) (stepData.steps)) + "");
        	calorieUnitText.setText("步数(步)");
        	stepsText.setText(DistanceFormatter.formatDecimal((int) stepData.distance) + "");
        	stepUnitText.setText("里程(公里)");
        	mileageText.setText(DistanceFormatter.formatInteger((int) stepData.calories) + "");
        	mileageUnitText.setText("热量(千卡)");
        }
        updateTipText();
        updateNavigationArrows();
    }

    /** 如果回到当前时间，则要隐藏导航的按钮 */
    private void updateNavigationArrows() {
        // Bounds here are inclusive while resetProgressIfCurrent uses strict ones, so now equal to
        // a bound counts as current for the arrows but not for the increase check. In the current
        // period both forward buttons are hidden, so the user cannot move into later periods.
        if (periodStart <= now && now <= periodEnd) {
            if (nextTimeImage.getVisibility() == View.VISIBLE) {
                nextTimeImage.setVisibility(View.INVISIBLE);
            }
            if (nextDateImage.getVisibility() == View.VISIBLE) {
                nextDateImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (nextTimeImage.getVisibility() == View.INVISIBLE) {
                nextTimeImage.setVisibility(View.VISIBLE);
            }
            if (nextDateImage.getVisibility() == View.INVISIBLE) {
                nextDateImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 更新提示信息的显示文字 */
    final void updateTipText() {
    	// Modes 0 and 1 both describe the distance through distanceType and differ only in the
    	// icon; mode 2 describes calories through foodType.
    	if (displayMode % 3 == 0) {
    		float meters = (float) stepData.distance;
        	tipText.setText(distanceType.getAmountToCalInfo(meters));
        	
        	CanvasTextUtils.setTextViewDrawables(tipText, getResources().getDrawable(R.drawable.icon_sport_steps), null, null, null);
        	
    	} else if (displayMode % 3 == 1) {
    		float meters = (float) stepData.distance;
        	tipText.setText(distanceType.getAmountToCalInfo(meters));
        	
        	CanvasTextUtils.setTextViewDrawables(tipText, getResources().getDrawable(R.drawable.icon_sport_distance), null, null, null);
        	
        } else if (displayMode % 3 == 2) {
        	float calories = (float) stepData.calories;
        	tipText.setText(foodType.getAmountToCalInfo(calories));
        	
            CanvasTextUtils.setTextViewDrawables(tipText, getResources().getDrawable(R.drawable.icon_sport_calories), null, null, null);
        	
        }
    }
    
    /**
     * 检测是否标记上次加载不完整
     */
    final void requestReload() {
        // The check of loading and the start of the task happen on the calling thread; when no
        // load is running, loadIncomplete is cleared before the new ReloadTask starts.
        if(loading.get()){
            //有加载任务，完成后重新加载
            reloadPending.set(true);
        }else{
            loadIncomplete = false;
            new ReloadTask(this, getActivity()).execute();
        }
    }
    
    /**
     * A plan change can change the goals, so they are reloaded before refresh redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportDayPlanChanged event) {
        loadGoals();
        refresh();
    }
    
    /**
     * Start, stop and resume of track recording only change the progress bar's state, so no data
     * is reloaded for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStart event) {
        refreshProgressView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop event) {
        refreshProgressView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        refreshProgressView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordStatusChanged event) {
        // The recording overlay is shown only while recording and while this fragment is visible;
        // getRecordingView may inflate it here.
        if (SportManager.getInstance().isRecording() && isVisible()) {
            getRecordingView().show(true);
        }
        refreshProgressView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordDb event) {
        //有变更先标记，需要时再反馈
        requestReload();
        // A reload is requested for every database event; only dbType 0 or 1 also reloads the
        // record list.
        if (event.dbType == 0
                || event.dbType == 1) {
            loadRecords();
        }
    }
    
    /**
     * The auth info is refreshed first so the fill-in prompt matches the new account before the
     * reload runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        refreshAuthInfo();
        requestReload();
    }
    
    /**
     * Each new step reloads the records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewStep event) {
        loadRecords();
    }
    
    /**
     * Track points reload the records only while SportManager reports recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewTrackPoint event) {
        if (SportManager.getInstance().isRecording()) {
            loadRecords();
        }
    }

    /**
     * Passes the detected progress straight to the progress bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStepThresholdDetect event) {
        progressBarView.setStartSportCurrentProgress(event.progress);
    }
    
    /**
     * Rows read sportRecords directly from the enclosing fragment, so the adapter holds no copy of
     * its own.
     */
    class SportRecordAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public SportRecordAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }
        
        @Override
        public int getCount() {
            // A null or empty list gives a count of 0, so getView is not called and no row is
            // drawn.
            if (sportRecords != null && sportRecords.size() > 0) {
                return sportRecords.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return sportRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            // New rows get a holder stored in the view tag; recycled rows reuse it, so bind must
            // set every field a record type needs.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_sport_record, null);
                holder = new RecordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            holder.bind(sportRecords.get(position));
            return convertView;
        }
        
        /**
         * Holds one row's child views; a holder is reused for different records as rows are
         * recycled.
         */
        class RecordViewHolder {
            /** 运动类型图标 */
            ImageView sportTypeIcon;
            /** 起止时间和所花时间 */
            TextView dateText;
            /** 日期 */
            TextView dateYearText;
            /** 里程单位 */
            TextView distanceUnitText;
            /** 点击区域(显示条目时记录对象赋值给这个view,以期获取它的点击事件) */
            View clickArea;
            /** 时间 */
            TextView timeText;
            /** 里程数 */
            TextView distanceText;
            /**
             * Shows calories for source 2 and for source 0 records with distance; otherwise it
             * shows the duration.
             */
            TextView caloriesText;
            /** 起点终点地址 */
            SingleLineTextView addressText;
            /** 正常地址布局 */
            RelativeLayout normalAddressLayout;
            /** 特殊布局地址 */
            LinearLayout specialAddressLayout;
            /** 起点地址文本 */
            TextView startAddressText;
            /** 终点地址文本 */
            TextView endAddressText;
            /**
             * Made visible at the start of every bind.
             */
            View dividerLine;
            /**
             * Scratch drawable reused for each icon bind sets; it holds no state between binds.
             */
            private Drawable iconDrawable;

            public RecordViewHolder(View itemView) {
                this.sportTypeIcon = (ImageView) itemView.findViewById(R.id.ivSportType);
                this.dateText = (TextView) itemView.findViewById(R.id.tvDate);
                this.dateYearText = (TextView) itemView
                        .findViewById(R.id.tvDateyy);
                this.distanceUnitText = (TextView) itemView.findViewById(R.id.tvDisUtils);
                this.clickArea = itemView.findViewById(R.id.lyClick);
                this.timeText = (TextView) itemView
                        .findViewById(R.id.tvTime);
                this.distanceText = (TextView) itemView
                        .findViewById(R.id.tvDis);
                this.caloriesText = (TextView) itemView
                        .findViewById(R.id.tvCals);
                this.addressText = (SingleLineTextView) itemView
                        .findViewById(R.id.tvStartEndAddress);
                this.normalAddressLayout = (RelativeLayout) itemView
                        .findViewById(R.id.address_nor);
                this.specialAddressLayout = (LinearLayout) itemView
                        .findViewById(R.id.address_special);
                this.startAddressText = (TextView) itemView
                        .findViewById(R.id.tvStartAddress);
                this.endAddressText = (TextView) itemView
                        .findViewById(R.id.tvEndAddress);
                this.dividerLine = (View) itemView.findViewById(R.id.vLine);
            }
            
            public void bind(SportRecord sportRecord){
                Resources resources = AppContext.instance.getResources();
                dividerLine.setVisibility(View.VISIBLE);
                long beginTime = sportRecord.startTime;
                // If formatting throws, the exception is dropped and both date labels keep the
                // text the recycled row already had.
                try{
                    dateText.setText(DateUtils.formatTime(beginTime) + "—" + DateUtils.formatTime(sportRecord.endTime)
                            + DateUtils.formatTimeSpan(beginTime, sportRecord.endTime));
                    dateYearText.setText(DateUtils.formatShortDate(beginTime));
                }catch(Exception e){
                    
                }
                // Source 0 with a nonzero recorded distance shows distance, unit, calories and
                // duration; with zero distance the calories become the main figure, the duration
                // moves into caloriesText and timeText is hidden.
                if (sportRecord.source == 0) {
                    iconDrawable = resources.getDrawable(sportRecord.sportType
                            .getSportTypeBackgroundResource());
                    sportTypeIcon.setBackgroundDrawable(iconDrawable);
                    sportTypeIcon.setImageResource(sportRecord.sportType.getSportTypeBitmapResource());
                    if (sportRecord.getRecordingDistance() != 0) {
                        distanceText.setText(DistanceFormatter.formatDistanceValue(
                                sportRecord.getRecordingDistance(), 10000000));
                        distanceUnitText.setText(DistanceFormatter.getDistanceUnit(sportRecord
                                .getRecordingDistance()));
                        iconDrawable = AppContext.instance.getResources().getDrawable(R.drawable.icon_heat_mediu);
                        // setCompoundDrawables draws a drawable using the bounds it already has,
                        // so each icon gets its intrinsic size first or it would not show.
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(),
                                iconDrawable.getIntrinsicHeight());
                        caloriesText.setCompoundDrawables(iconDrawable, null,
                                null, null);
                        caloriesText.setText(DistanceFormatter.formatDecimal(sportRecord.getKcal()) + "千卡");
                        timeText.setVisibility(View.VISIBLE);
                        iconDrawable = resources.getDrawable(R.drawable.icon_time_mediu);
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                        timeText.setCompoundDrawables(iconDrawable, null, null, null);
                        timeText.setText(TimeFormatter.formatDuration(sportRecord.getRecordingTime()));
                    } else {
                        distanceText.setText(DistanceFormatter.formatDecimal(sportRecord.getKcal()));
                        distanceUnitText.setText("千卡");
                        timeText.setVisibility(View.GONE);
                        iconDrawable = resources.getDrawable(R.drawable.icon_time_mediu);
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                        caloriesText.setCompoundDrawables(iconDrawable, null, null, null);
                        caloriesText.setText(TimeFormatter.formatDuration(sportRecord.getRecordingTime()));
                    }
                    // 显示
                    addressText.setVisibility(View.VISIBLE);
                    // The same location icon is put on both the one-line and the two-line address
                    // views.
                    iconDrawable = AppContext.instance.getResources().getDrawable(R.drawable.icon_latlon_grey);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    addressText.setCompoundDrawables(iconDrawable, null, null, null);
                    startAddressText.setCompoundDrawables(iconDrawable, null, null, null);
                    // Both point names must be non-empty; if the joined line reports overflow, the
                    // row switches to the layout with start and end on separate lines.
                    if (!TextUtils.isEmpty(sportRecord.getStartPointName()) && !TextUtils.isEmpty(sportRecord.getEndPointName())) {
                        addressText.setText(sportRecord.startAddressName + " → " + sportRecord.endAddressName);
                        if (addressText.isTextOverflowed()) {
                            normalAddressLayout.setVisibility(View.GONE);
                            specialAddressLayout.setVisibility(View.VISIBLE);
                            startAddressText.setText(sportRecord.startAddressName);
                            startAddressText.setCompoundDrawables(iconDrawable, null, null, null);
                            endAddressText.setText("→ " + sportRecord.endAddressName);
                        } else {
                            normalAddressLayout.setVisibility(View.VISIBLE);
                            specialAddressLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Without both names, both address layouts are hidden and addressText gets
                        // the same placeholder string at each end of the arrow.
                        normalAddressLayout.setVisibility(View.GONE);
                        specialAddressLayout.setVisibility(View.GONE);
                        addressText.setText(AppContext.instance.getString(R.string.search_text20)+" → "+ AppContext.instance.getString(R.string.search_text20));

                    }
                } else if (sportRecord.source == 1) {
                    // 关闭显示
                    iconDrawable = resources.getDrawable(sportRecord.sportType.getSportTypeBackgroundResource());
                    // Source 1 shows the sport type icon, calories as the main figure and duration
                    // in caloriesText, and hides both address layouts.
                    sportTypeIcon.setBackgroundDrawable(iconDrawable);
                    sportTypeIcon.setImageResource(sportRecord.sportType.getSportTypeBitmapResource());
                    normalAddressLayout.setVisibility(View.GONE);
                    specialAddressLayout.setVisibility(View.GONE);
                    distanceText.setText(DistanceFormatter.formatDecimal(sportRecord.getKcal()));
                    distanceUnitText.setText("千卡");
                    timeText.setVisibility(View.GONE);
                    iconDrawable = resources.getDrawable(R.drawable.icon_time_mediu);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    caloriesText.setCompoundDrawables(iconDrawable, null, null, null);
                    caloriesText.setText(TimeFormatter.formatDuration(sportRecord.getRecordingTime()));
                    
                } else if (sportRecord.source == 2) {
                    // Source 2 is a step record: a step background with the image cleared
                    // (resource 0), steps as the main figure, calories, and the distance with its
                    // unit in timeText.
                    iconDrawable = resources.getDrawable(R.drawable.sport_step_type);
                    sportTypeIcon.setBackgroundDrawable(iconDrawable);
                    sportTypeIcon.setImageResource(0);
                    distanceText.setText(DistanceFormatter.formatSteps((int)sportRecord.getTotalSteps()));
                    distanceUnitText.setText("步");
                    
                    iconDrawable = AppContext.instance.getResources().getDrawable(R.drawable.icon_heat_mediu);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    caloriesText.setVisibility(View.VISIBLE);
                    caloriesText.setCompoundDrawables(iconDrawable, null, null, null);
                    caloriesText.setText(DistanceFormatter.formatDecimal(sportRecord.getKcal()) + "千卡");
                    iconDrawable = AppContext.instance.getResources().getDrawable(R.drawable.menu_sport_mileage_pre);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setCompoundDrawables(iconDrawable, null, null, null);
                    timeText.setText(DistanceFormatter.formatDistanceValue(sportRecord.getRecordingDistance(), 10000000) + DistanceFormatter.getDistanceUnit(sportRecord.getRecordingDistance()));
                    // 显示
                    addressText.setVisibility(View.VISIBLE);
                    iconDrawable = AppContext.instance.getResources().getDrawable(R.drawable.icon_latlon_grey);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    addressText.setCompoundDrawables(iconDrawable, null, null, null);
                    startAddressText.setCompoundDrawables(iconDrawable, null, null, null);
                    if (!TextUtils.isEmpty(sportRecord.getStartPointName()) && !TextUtils.isEmpty(sportRecord.getEndPointName())) {
                        addressText.setText(sportRecord.startAddressName + " → " + sportRecord.endAddressName);
                        if (addressText.isTextOverflowed()) {
                            normalAddressLayout.setVisibility(View.GONE);
                            specialAddressLayout.setVisibility(View.VISIBLE);
                            startAddressText.setText(sportRecord.startAddressName);
                            startAddressText.setCompoundDrawables(iconDrawable, null, null, null);
                            endAddressText.setText("→ " + sportRecord.endAddressName);
                        } else {
                            normalAddressLayout.setVisibility(View.VISIBLE);
                            specialAddressLayout.setVisibility(View.GONE);
                        }
                    } else {
                        normalAddressLayout.setVisibility(View.GONE);
                        specialAddressLayout.setVisibility(View.GONE);
                        addressText.setText(AppContext.instance.getString(R.string.search_text20)+" → "+ AppContext.instance.getString(R.string.search_text20));

                    }
            }
                //设置点击监听
                clickArea.setOnClickListener(new RecordClickListener(this, sportRecord));
                // Listeners are created again on each bind so a recycled row acts on the record it
                // now shows; a source other than 0, 1 or 2 only gets the divider, dates and these
                // listeners.
                clickArea.setOnLongClickListener(new RecordLongClickListener(this, sportRecord));
        	}
    	}
    }
}
