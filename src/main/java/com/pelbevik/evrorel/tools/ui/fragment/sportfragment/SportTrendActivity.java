/*
 * Shows a histogram of step, distance and calorie totals per day, week or month, with hours,
 * minutes and totals for the selected bar. launch stores the date type, sport type and start time
 * in static fields that onCreate and buildSeries read later. loadData hands the loading work to a
 * background task and a callback. buildSeries groups StepInfo records into date buckets and
 * appends one row of three series per sport to dataSets. updateSeries copies the row for
 * sSportType into currentSeries and the chart, and refreshSummary and showTotals read the selected
 * bar's values from dataSets under its lock.
 */
package com.pelbevik.evrorel.tools.ui.fragment.sportfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.monitor.MonitoringManager;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventSportDayPlanChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.ui.widget.SportHistogramArrowView;
import com.pelbevik.evrorel.tools.ui.widget.SportHistogramView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportTrendActivity extends BaseActivity {
	/**
	 * Set by launch before the activity starts and read in onCreate and buildSeries; being static,
	 * the values from the latest launch call are the ones any new instance sees.
	 */
	private static long sStartTime = 0;
	/**
	 * Index of the day, week or month tab, 0 to 2, matching the order of the labels passed to
	 * setInitView.
	 */
	private static int sDateType = 0;
	
	/**
	 * Sport type codes; each equals the row index of that sport in dataSets, since buildSeries
	 * appends steps, distance and calories in this order.
	 */
	public final static int TYPE_STEP = 0;
	public final static int TYPE_ONEWAY = 1;
	public final static int TYPE_CALS = 2;
	
	/**
	 * Also written by launch; it picks the dataSets row in updateSeries and which title listener
	 * onCreate attaches.
	 */
	static int sSportType = TYPE_STEP;

	private TitleBar titleBar;
	private TextView mileNumText,
					 footNumText,
					 hourValueText,
					 minuteValueText,
					 calsValueText;
	
	TextView typeTitleView;
	ItemSelectView dateTypeSelect;
	SportHistogramView histogramView;
	SportHistogramArrowView histogramArrowView;
	
	RelativeLayout emptyTipPart;
	LinearLayout sportTrendPart;
	
	/**
	 * One row per sport type, each an array of three series for day, week and month; reads lock on
	 * the list itself.
	 */
	List<SportHistogramView.Series[]> dataSets= new LinkedList<>();
	
	/**
	 * Keyed by date type 0 to 2; it stays empty until updateSeries fills it, and onResume uses
	 * that to decide whether data still needs loading.
	 */
	SparseArray<SportHistogramView.Series> currentSeries = new SparseArray<>(3);
	
	SportHistogramView.OnHistogramListener histogramListener = new TrendHistogramListener(this);

	/**
	 * The values go into statics rather than Intent extras, so they must be set here before the
	 * activity is created; the sport type is also persisted through SpUtils.
	 */
	public static void launch(Context context, int dateType, int sportType, long startTime) {
		Intent intent = new Intent(context, SportTrendActivity.class);
		sDateType = dateType;
		sSportType = sportType;
		sStartTime = startTime;
		SpUtils.saveSportTrendType(sSportType);
		IntentUtil.startActivity(context, intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_sport_trend);
		
		titleBar = (TitleBar) findViewById(R.id.tbMsgSquareTitleBar);
		titleBar.addBackButton(this);
		titleBar.setTitle(getString(R.string.sport_trend));
		
		dateTypeSelect = (ItemSelectView) findViewById(R.id.vDateTypeSelect);
		histogramView = (SportHistogramView) findViewById(R.id.vSportHistogram);
		histogramArrowView = (SportHistogramArrowView) findViewById(R.id.vSportHistogramArrow);
		mileNumText = (TextView) findViewById(R.id.tvMile_Num);
		footNumText = (TextView) findViewById(R.id.tvFoot_Num);
		calsValueText = (TextView) findViewById(R.id.tvCalsValue);
		hourValueText = (TextView) findViewById(R.id.tvHourValue);
		minuteValueText = (TextView) findViewById(R.id.tvMinuteValue);
		sportTrendPart = (LinearLayout) findViewById(R.id.sport_trend_part);
		emptyTipPart = (RelativeLayout) findViewById(R.id.empty_tip_part);
		
		final View lyDataType = findViewById(R.id.lyDataType);
		
		// Only the codes 0 to 2 create a title view; the arrow drawable below is attached to
		// whichever one was created.
		if(sSportType == TYPE_STEP){
			typeTitleView = titleBar.addRightText(getString(R.string.sport_step), new StepTypeClickListener(this,lyDataType));
		}else if(sSportType == TYPE_ONEWAY){
			typeTitleView = titleBar.addRightText(getString(R.string.oneway), new OnewayTypeClickListener(this, lyDataType));
		}else if(sSportType == TYPE_CALS){
			typeTitleView = titleBar.addRightText(getString(R.string.sport_cals), new CalsTypeClickListener(this, lyDataType));
		}
		
		Drawable drawable = getResources().getDrawable(R.drawable.title_arrow);
		// The arrow is sized to 0.8 of the medium-small text size, e.g. a 20 px dimension gives a
		// 16 px square.
		int size = (int)(getResources().getDimension(R.dimen.com_textsize_medium_small) * 0.8f); // 适当缩小
		drawable.setBounds(0, 0, size, size);
		typeTitleView.setCompoundDrawables(null, null, drawable, null);
		typeTitleView.setCompoundDrawablePadding((int)(PxUtil.dip2px(5.0f)));

		// The data-type area and the three labels below each get a listener that also receives
		// lyDataType.
		lyDataType.setOnClickListener(new TypeAreaClickListener(this, lyDataType));

		// 足迹里程
		findViewById(R.id.tvMileage).setOnClickListener(new MileageClickListener(this, lyDataType));
		// 卡路里
		findViewById(R.id.tvCals).setOnClickListener(new CalsClickListener(this, lyDataType));
		// 步数
		findViewById(R.id.tvStep).setOnClickListener(new StepClickListener(this, lyDataType));

		// Label order day, week, month defines the indexes 0, 1, 2 used as date types throughout.
		dateTypeSelect.setInitView(new String[] {
				getResources().getString(R.string.day),
				getResources().getString(R.string.week),
				getResources().getString(R.string.month)
		});
		dateTypeSelect.setListener(new DateTypeChangeListener(this));
		// Applies the date type passed to launch.
		dateTypeSelect.setCurType(sDateType);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//添加监控模块记录
		MonitoringManager.getInstance().addEvent(new MonitoringEvent(7, "Sport.SportTrend.SportTrendInterface", "Sport.SportTrend"));
		// Loads only while no series has been built, so coming back to the activity after a
		// successful load does not reload.
		if (currentSeries.size() < 1) {
			loadData();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Returns null when nothing has been loaded or the selected tab index is outside the stored
	 * series.
	 */
	@Nullable
	private SportHistogramView.Series getCurrentSeries() {
		if (currentSeries.size() > 0) {
			int currIndex = dateTypeSelect.getCurType();
			if (currIndex < currentSeries.size()) {
				return currentSeries.get(currIndex);
			}
		}
		return null;
	}
	
	AtomicBoolean loading = new AtomicBoolean(false);
	AtomicBoolean reloadPending = new AtomicBoolean(false);
	/**
	 * When a load is already marked as running, the call only records that another load is wanted;
	 * otherwise it shows a progress message and passes LoadTrendTask and TrendLoadCallback to
	 * BoltsUtil.excuteInBackground.
	 */
	final void loadData() {
		if (loading.get()) {
			reloadPending.set(true);
			return;
		}
		showLoading(getString(R.string.data_down_text_1));
		BoltsUtil.excuteInBackground(new LoadTrendTask(this),new TrendLoadCallback(this));
	}
	
	
	final void updateSeries() {
		synchronized (dataSets) {
			// Nothing happens until buildSeries has appended a row for the current sport type;
			// e.g. with sSportType 2 at least three rows are needed.
			if (dataSets.isEmpty() || sSportType >= dataSets.size()) {
				return;
			}
			// All three date-type series of the sport are stored so a tab switch can read them
			// from currentSeries without rebuilding.
			SportHistogramView.Series[] series = dataSets.get(sSportType);
			currentSeries.clear();
			currentSeries.put(0, series[0]);
			currentSeries.put(1, series[1]);
			currentSeries.put(2, series[2]);
			dateTypeSelect.setCurType(dateTypeSelect.getCurType());// 调整区间
			// The chart shows only the series for the selected tab.
			histogramView.setSeries(series[dateTypeSelect.getCurType()], histogramListener);
		}
	}
	
	/**
	 * When all three arguments are zero and a bar is selected, the values are read again from
	 * dataSets at the current series' selected index; reusing one index across the three rows
	 * relies on buildSeries giving every sport identical buckets and selection. Distance arrives
	 * in km and is shown as whole meters by truncation, e.g. 1.2345 km becomes 1234 m.
	 */
	final void showTotals(float mileValue, float calsValue, float stepValue) {
		if (mileValue == 0 &&
			calsValue == 0 &&
			stepValue == 0 &&
			getCurrentItem() != null) {
			SportHistogramView.Series current = getCurrentSeries();
			synchronized (dataSets) {
				stepValue = dataSets.isEmpty() ? 0 : dataSets.get(TYPE_STEP)[dateTypeSelect.getCurType()].getItem(current.getSelectedIndex()).value;
				mileValue = dataSets.isEmpty() ? 0 : dataSets.get(1)[dateTypeSelect.getCurType()].getItem(current.getSelectedIndex()).value;
				calsValue = dataSets.isEmpty() ? 0 : dataSets.get(2)[dateTypeSelect.getCurType()].getItem(current.getSelectedIndex()).value;
			}
		}
		
		// Calories are rounded to an integer and negative results are shown as 0.
		int cals = StringUtils.decimalRoundToInt(calsValue);
		if(cals < 0){
			cals = 0;
		}
		calsValueText.setText(cals + "");
		
		// 千米转为米
		mileNumText.setText(StringUtils.limitDistanceWithoutUnits((int)(mileValue * 1000)));
		if(stepValue == 0){
			stepValue = 0;
		}
		footNumText.setText(StringUtils.limitStepCaloriaWithoutUnit(stepValue) + "");
	}

	
	/**
	 * Groups the records into day, week and month buckets, builds one series per sport for each
	 * grouping, then appends them to dataSets. A null or empty list still yields buckets around
	 * the current time, all with zero totals.
	 */
	final void buildSeries(@Nullable List<StepInfo> ls) {
		// firstTime ends as the later of now and the newest record start, lastTime as the earlier
		// of now and the oldest start; starts below 1 are ignored here, and with no records both
		// stay at now.
		long firstTime = System.currentTimeMillis();
		long lastTime = firstTime;
		if (ls != null &&
			!ls.isEmpty()) {
			for (StepInfo c : ls) {
				if (c.startTime < 1) {
					continue;
				}
				if (c.startTime > firstTime) {
					firstTime = c.startTime;
				}
				if (c.startTime < lastTime) {
					lastTime = c.startTime;
				}
			}
		}
		
		//---------------------------按日统计---------------------------
		final HashMap<String, List<StepInfo>> dailyMap = new HashMap<>();
		final List<String> dayList = new ArrayList<>();
		// The getDays result plus 12 buckets are created, starting six days before lastTime; the
		// selected index adds 12 and subtracts 4, a net of 8, e.g. a getDays result of 5 up to
		// sStartTime selects index 13.
		int dayCount = DateUtils.getDays(lastTime, firstTime);
		int selectIndex = DateUtils.getDays(lastTime, sStartTime);
		
		dayCount += 13 - 1;
		selectIndex += 13 - 1;
		
		selectIndex -= 6 - 2;
		
		// Each key is the formatted day string, and dayList keeps the keys in time order for
		// building the series.
		long dt = lastTime - 6 * DateUtils.getOneDayTime();
		for (int i = 0;i < dayCount;++i) {
			String d = TimeUtil.getFormatTimeStyleSport(dt, false);
			dayList.add(d);
			dailyMap.put(d, new ArrayList<StepInfo>());
			dt += DateUtils.getOneDayTime();
		}
		
		//---------------------------按周统计---------------------------
		final HashMap<String, List<StepInfo>> weekMap = new HashMap<>();
		final List<String> weekList = new ArrayList<>();
		// Weeks use the same padding and offset as days: count plus 12, selection plus 8, starting
		// six weeks before lastTime.
		int weekCount = DateUtils.getWeeks(lastTime, firstTime);
		int weekSelectIndex = DateUtils.getWeeks(lastTime, sStartTime);
		
		weekCount += 13 - 1;
		weekSelectIndex += 13 - 1;
		
		weekSelectIndex -= 6 - 2;
		
		long wt = lastTime;
		for (int i = 0;i < 6;++i) {
			wt = DateUtils.getPreWeekTime(wt);
		}
		
		for (int i = 0;i < weekCount;++i) {
			// Each week is keyed by the formatted getWednesdayBeginTime of its instant, the same
			// key the bucketing loop below computes for each record.
			String w = DateUtils.getFormatedDateYMD1(DateUtils.getWednesdayBeginTime(wt));
			weekList.add(w);
			weekMap.put(w, new ArrayList<StepInfo>());
			wt += DateUtils.getOneWeekTime();
		}
		
		//---------------------------按月统计---------------------------
		final HashMap<String, List<StepInfo>> monthMap = new HashMap<>();
		final List<String> monthList = new ArrayList<>();
		// Months follow the same scheme from six months before lastTime, but advance with
		// getNextMonthTime instead of the fixed step used for days and weeks.
		int monthCount = DateUtils.getMonths(lastTime, firstTime);
		int monthSelectIndex = DateUtils.getMonths(lastTime, sStartTime);
		
		monthCount += 13 - 1;
		monthSelectIndex += 13 - 1;
		
		monthSelectIndex -= 6 - 2;
		
		long mt = lastTime;
		for (int i = 0;i < 6;++i) {
			mt = DateUtils.getPreMonthTime(mt);
		}
		
		for (int i = 0;i < monthCount;++i) {
			String m = DateUtils.getFormatedDateYM1(mt) ;
			monthList.add(m);
			monthMap.put(m, new ArrayList<StepInfo>());
			mt = DateUtils.getNextMonthTime(mt);
		}
		
		// Each record goes into its day, week and month bucket when that key exists; records
		// outside the built range are dropped. The reverse loop leaves each bucket listing its
		// records in the opposite order to ls.
		if (ls != null &&
			!ls.isEmpty()) {
			// 按日统计
			
			for (int i = ls.size() - 1;i > -1;--i) {
				StepInfo dailySpoint = ls.get(i);
				String day = TimeUtil.getFormatTimeStyleSport(dailySpoint.startTime, false);
				List<StepInfo> daypoints = dailyMap.get(day);
				if (daypoints != null) {
					daypoints.add(dailySpoint);
				}
				String week = DateUtils.getFormatedDateYMD1(DateUtils.getWednesdayBeginTime(dailySpoint.startTime));
				List<StepInfo> weekpoints = weekMap.get(week);
				if (weekpoints != null) {
					weekpoints.add(dailySpoint);
				}
				String month = DateUtils.getFormatedDateYM1(dailySpoint.startTime);
				List<StepInfo> monthpoints = monthMap.get(month);
				if (monthpoints != null) {
					monthpoints.add(dailySpoint);
				}
			}
		}
		
		// 按日
		SportHistogramView.Series stepSeries = new SportHistogramView.Series();
		SportHistogramView.Series mileSeries = new SportHistogramView.Series();
		SportHistogramView.Series calsSeries = new SportHistogramView.Series();
		stepSeries.setUnit("步");
		mileSeries.setUnit("km");
		calsSeries.setUnit("kcal");
		
		// today is compared with keys from TimeUtil.getFormatTimeStyleSport, so the today label
		// appears only when both formatters give the same string.
		String today = DateUtils.getFormatedDateYMD1(System.currentTimeMillis());
		for (String day : dayList) {
			int totalTime = 0;
			float totalSteps = 0,
				  totalMile = 0,
				  totalCals = 0;
			 
			// Distance is summed in km (distance / 1000) and time as stored; an empty bucket gives
			// zero totals and a record count of 0.
			List<StepInfo> values = dailyMap.get(day);
			int recordCnt = 0; 
			if (values != null &&
				!values.isEmpty()) {
				recordCnt = values.size();
				for (StepInfo daily : values) {
					totalSteps += daily.step;
					totalMile += daily.distance / 1000d;
					totalCals += daily.calorie;
					totalTime += daily.totalTime;
				}
			}
			
			// Other days are labeled with everything after the first dot, e.g. a year.month.day
			// key becomes month.day; the full key is the item's second text and 1 its day span.
			stepSeries.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalSteps,
							day.equals(today) ? getResources().getString(R.string.today) : day.substring(day.indexOf(".")+1, day.length()),day,recordCnt, totalTime,
							1)
			});
			
			mileSeries.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalMile,
							day.equals(today) ? getResources().getString(R.string.today) : day.substring(day.indexOf(".")+1, day.length()),day,recordCnt, totalTime,
							1)
			});
			
			calsSeries.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalCals,
							day.equals(today) ? getResources().getString(R.string.today) : day.substring(day.indexOf(".")+1, day.length()),day, recordCnt, totalTime,
							1)
			});
		}
		
		stepSeries.setItemDays(1);
		mileSeries.setItemDays(1);
		calsSeries.setItemDays(1);
		
		// All three sports share one selected index so showTotals and refreshSummary can use a
		// single index across rows.
		stepSeries.setSelectedIndex(selectIndex);
		mileSeries.setSelectedIndex(selectIndex);
		calsSeries.setSelectedIndex(selectIndex);
		
		//按周统计
		SportHistogramView.Series stepSeries2 = new SportHistogramView.Series();
		SportHistogramView.Series mileSeries2 = new SportHistogramView.Series();
		SportHistogramView.Series calsSeries2 = new SportHistogramView.Series();
		
		stepSeries2.setUnit("步");
		mileSeries2.setUnit("km");
		calsSeries2.setUnit("kcal");
		
		String thisWeek = DateUtils.getFormatedDateYMD1(DateUtils.getWednesdayBeginTime(System.currentTimeMillis()));
		
		for (String week : weekList) {
			int totalTime = 0;
			float totalSteps = 0,
				  totalMile = 0,
				  totalCals = 0;
			 
			List<StepInfo> values = weekMap.get(week);
			int recordCnt = 0;
			if (values != null &&
				!values.isEmpty()) {
				recordCnt = values.size();
				for (StepInfo weekly : values) {
					totalSteps += weekly.step;
					totalMile += weekly.distance / 1000d;
					totalCals += weekly.calorie;
					totalTime += weekly.totalTime;
				}
			}
			// The week key is parsed back into year, month and day, and parseInt throws
			// NumberFormatException for a non-numeric part. The label is month.day or the
			// this-week text, and the detail runs from two days before to four days after that
			// day, seven days in all.
			String[] sArr = week.split("\\.");
			int y = Integer.parseInt(sArr[0]);
			int m = Integer.parseInt(sArr[1]);
			int d = Integer.parseInt(sArr[2]);
			stepSeries2.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalSteps,
							thisWeek.equals(week) ? getResources().getString(R.string.this_week) : m + "." + d,
							DateUtils.getFormatedDateMDChinese(DateUtils.getPreDayBeginTime(y, m, d, 2))
							+ " — " +
							DateUtils.getFormatedDateMDChinese(DateUtils.getNextDayBeginTime(y, m, d, 4)),
							recordCnt, totalTime, 7)
			});
			
			mileSeries2.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalMile,
							thisWeek.equals(week) ? getResources().getString(R.string.this_week) : m + "." + d,
							DateUtils.getFormatedDateMDChinese(DateUtils.getPreDayBeginTime(y, m, d, 2)) 
							+ " — " +
							DateUtils.getFormatedDateMDChinese(DateUtils.getNextDayBeginTime(y, m, d, 4)),
							recordCnt, totalTime, 7)
			});
			
			calsSeries2.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalCals,
							thisWeek.equals(week) ? getResources().getString(R.string.this_week) : m + "." + d,
							DateUtils.getFormatedDateMDChinese(DateUtils.getPreDayBeginTime(y, m, d, 2)) 
							+ " — " +
							DateUtils.getFormatedDateMDChinese(DateUtils.getNextDayBeginTime(y, m, d, 4)),
							recordCnt, totalTime, 7)
			});
			
		}
		
		stepSeries2.setItemDays(7);
		mileSeries2.setItemDays(7);
		calsSeries2.setItemDays(7);
		
		stepSeries2.setSelectedIndex(weekSelectIndex);
		mileSeries2.setSelectedIndex(weekSelectIndex);
		calsSeries2.setSelectedIndex(weekSelectIndex);
		
		
		//按月统计
		SportHistogramView.Series stepSeries3 = new SportHistogramView.Series();
		SportHistogramView.Series mileSeries3 = new SportHistogramView.Series();
		SportHistogramView.Series calsSeries3 = new SportHistogramView.Series();
		
		stepSeries3.setUnit("步");
		mileSeries3.setUnit("km");
		calsSeries3.setUnit("kcal");
		
		String thisMonth = DateUtils.getFormatedDateYM1(System.currentTimeMillis());
		
		for (String month : monthList) {
			int totalTime = 0;
			float totalSteps = 0,
				  totalMile = 0,
				  totalCals = 0;
			 
			List<StepInfo> values = monthMap.get(month);
			int recordCnt = 0;
			if (values != null &&
				!values.isEmpty()) {
				recordCnt = values.size();
				for (StepInfo daily : values) {
					totalSteps += daily.step;
					totalMile += daily.distance / 1000d;
					totalCals += daily.calorie;
					totalTime += daily.totalTime;
				}
			}
			
			// Month keys are split the same way into year and month; the detail text is formatted
			// from an instant ten days after the month's start, and each item spans 30 days.
			String[] sArr = month.split("\\.");
			int y = Integer.parseInt(sArr[0]);
			int m = Integer.parseInt(sArr[1]);
			
			stepSeries3.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalSteps,
							thisMonth.equals(month)  ? getResources().getString(R.string.this_month) : m + "",
							DateUtils.getFormatedDateYMChinese(DateUtils.getMonthBeginTime(y, m) + 10 * DateUtils.getOneDayTime()), recordCnt, totalTime, 30)
			});
			
			mileSeries3.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalMile,
							thisMonth.equals(month)  ? getResources().getString(R.string.this_month) : m + "",
							DateUtils.getFormatedDateYMChinese(DateUtils.getMonthBeginTime(y, m) + 10 * DateUtils.getOneDayTime()), recordCnt, totalTime, 30)
			});
			
			calsSeries3.addItems(new SportHistogramView.Item[] {
					new SportHistogramView.Item(values, totalCals,
							thisMonth.equals(month)  ? getResources().getString(R.string.this_month) : m + "",
							DateUtils.getFormatedDateYMChinese(DateUtils.getMonthBeginTime(y, m) + 10 * DateUtils.getOneDayTime()), recordCnt, totalTime, 30)
			});
			
			new SimpleDateFormat("yyyy.MM");
			
			stepSeries3.setItemDays(30);
			mileSeries3.setItemDays(30);
			calsSeries3.setItemDays(30);
		}
		
		// Selection uses the monthly offset computed above.
		stepSeries3.setSelectedIndex(monthSelectIndex);
		mileSeries3.setSelectedIndex(monthSelectIndex);
		calsSeries3.setSelectedIndex(monthSelectIndex);
		
		// This row order is what TYPE_STEP, TYPE_ONEWAY and TYPE_CALS index; rows are appended to
		// dataSets, not replaced.
		dataSets.add(new SportHistogramView.Series[]{stepSeries, stepSeries2, stepSeries3});
		
		dataSets.add(new SportHistogramView.Series[]{mileSeries, mileSeries2, mileSeries3});
		
		dataSets.add(new SportHistogramView.Series[]{calsSeries, calsSeries2, calsSeries3});
	}
	
	/**
	 * Fills hours, minutes and totals for the selected bar; with no selected bar nothing is
	 * changed.
	 */
	final void refreshSummary() {
		SportHistogramView.Item currentItem = getCurrentItem();
		
		int t = 0;
		if (currentItem != null) {
			SportHistogramView.Series current = getCurrentSeries();
			float stepValue, mileValue, calsVlue;
			
			synchronized (dataSets) {
				stepValue = dataSets.isEmpty() ? 0 : dataSets.get(TYPE_STEP)[dateTypeSelect.getCurType()].getItem(current.getSelectedIndex()).value;
				mileValue = dataSets.isEmpty() ? 0 : dataSets.get(TYPE_ONEWAY)[dateTypeSelect.getCurType()].getItem(current.getSelectedIndex()).value;
				calsVlue = dataSets.isEmpty() ? 0 : dataSets.get(TYPE_CALS)[dateTypeSelect.getCurType()].getItem(current.getSelectedIndex()).value;
			}
			
			// Item time is in milliseconds; e.g. 5,430,000 ms gives t = 5430 s, so 1 hour with
			// 1830 s left, which is 30 minutes. Zero or negative time shows 0 and 0.
			t = (int)(currentItem.time / 1000f);
			int h = 0;
			int min;
			if (t > 0) {
				h = t / 3600;
				min = t - (h * 3600);
				min = min / 60;
				if (min < 0) {
					min = 0;
				}
			} else {
				min = 0;
			}
			hourValueText.setText(h + "");
			minuteValueText.setText(min + "");
			// Passes the values read here; when all are zero, showTotals reads them again.
			showTotals(mileValue, calsVlue, stepValue);
		}
	}
	
	/**
	 * Null when no series is current; otherwise whatever the series reports as its selected item.
	 */
	private SportHistogramView.Item getCurrentItem() {
		SportHistogramView.Series current = getCurrentSeries();
		SportHistogramView.Item currentItem = current != null ? current.getSelectedItem() : null;
		return currentItem;
	}
	
	/**
	 * Only redraws the existing chart through postInvalidate; the data is not rebuilt.
	 */
	public void refreshChart() {
		if (currentSeries.size() > 0) {
			histogramView.postInvalidate();
			if (getCurrentSeries() != null) {
			}
		}
	}
	
	/**
	 * A plan change needs only a redraw, delivered on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportDayPlanChanged ec) {
		refreshChart();
	}
	
	/**
	 * An account change with isChanged set reloads the data; while a load is running, loadData
	 * only marks another load as pending.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventAccountChanged change) {
		if (change.isChanged) {
			loadData();
		}
	}
}
