/*
 * Offers a year-month-day wheel picker limited to the last hundred years up to today, plus a
 * second form that shows only year and month. A year index maps to minYear plus the index, and
 * month and day indices map to the value minus one. Each change of the year or month wheel posts a
 * refresh that rebuilds the later wheels' ranges, so no month or day after today can be chosen and
 * the day count follows the chosen month. OK converts the indices back to values and passes them
 * to the OnDateSetListener.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;

import app.util.DateUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.NumericWheelAdapter;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.OnWheelChangedListener;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

// 日期滚轮控件
public class SportDateDialog extends ButtonDialog{
	private OnDateSetListener  listener6;
	/**
	 * minYear and currentYear are fixed from the device clock when the dialog is built. The year
	 * wheel spans exactly these 101 years, from currentYear-100 to currentYear.
	 */
	private int minYear=0;
	private int currentYear=0;
	private  WheelView yearWheel;
	private  WheelView monthWheel;
	private  WheelView dayWheel;
	private int selectedYear=0;
	private int selectedMonth=0;
	private int selectedDay=0;

	public SportDateDialog(Context context, int year, int month, int day, OnDateSetListener listener) {
		super(context);
		selectedYear=year;
		selectedMonth=month;
		selectedDay=day;
		listener6=listener;
		addLayout(R.layout.dialog_set_sport_date);
		setTitle(context.getString(R.string.set_date));
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		currentYear=c.get(Calendar.YEAR);
		minYear=currentYear-100;
		yearWheel = (WheelView) findViewById(R.id.wvDate1);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, currentYear));
		yearWheel.setLabel(context.getString(R.string.year));
		yearWheel.setCyclic(true);
		yearWheel.setVisibleItems(3);

		monthWheel = (WheelView) rootView.findViewById(R.id.wvDate2);
		// The passed month is the first upper bound of the month wheel. refreshMonthAndDay replaces
		// it with today's month as the cap for the current year.
		monthWheel.setAdapter(new NumericWheelAdapter(1, month));
		monthWheel.setLabel(context.getString(R.string.month));
		monthWheel.setCyclic(true);
		monthWheel.setVisibleItems(3);
		
		dayWheel = (WheelView) rootView.findViewById(R.id.wvDate3);
		// This day range comes from whatever items the year and month wheels hold before the
		// setCurrentItem calls below. A posted refresh replaces it once the year or month wheel
		// changes.
		dayWheel.setAdapter(new NumericWheelAdapter(1, DateUtil.getDaysInMonth(yearWheel.getCurrentItem()+minYear, monthWheel.getCurrentItem()+1)));
		dayWheel.setLabel(context.getString(R.string.day));
		dayWheel.setCyclic(true);
		dayWheel.setVisibleItems(3);
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Posting defers refreshMonthAndDay until this change notification has returned,
				// so the month and day adapters are replaced only after the wheel's change
				// callback has finished.
				yearWheel.post(new Runnable() {					
					@Override
					public void run() {
						refreshMonthAndDay();
					}
				});				
			}
		});
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				monthWheel.post(new Runnable() {					
					@Override
					public void run() {
						refreshMonthAndDay();
					}
				});				
			}
		});
		
		dayWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				dayWheel.post(new Runnable() {					
					@Override
					public void run() {
					}
				});				
			}
		});
		
		// 100-(currentYear-year) equals year-minYear. With year currentYear-4 the index is 96, and
		// OK turns 96 back into minYear+96, the same year. Month and day go in as value minus one,
		// so both are 1-based.
		yearWheel.setCurrentItem(100-(currentYear-year));
		monthWheel.setCurrentItem(month-1);
		dayWheel.setCurrentItem(day-1);
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedYear = yearWheel.getCurrentItem() + minYear;
				selectedMonth=monthWheel.getCurrentItem()+1;
				selectedDay=dayWheel.getCurrentItem()+1;
				// OK uses the listener argument captured from the constructor. If that listener is
				// null, the dialog stays open.
				if (listener!=null) {
					listener.onDateSet(selectedYear, selectedMonth, selectedDay);
					dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		
	}
	
	/**
	 * In the current year today's month and day cap the months and days. Example: on
	 * 2024-05-20, year 2024 offers months 1 to 5 and May offers days 1 to 20. Other years get
	 * 12 months and the real month length.
	 */
	private void refreshMonthAndDay(){
		Calendar today = Calendar.getInstance();
		int max ;
		if (yearWheel.getCurrentItem()+minYear==currentYear) {
			max = today.get(Calendar.MONTH)+1;
		}else{
			max = 12;
		}
		monthWheel.setAdapter(new NumericWheelAdapter(1, max));
		// Indices are zero-based, so the last valid month index is max-1. A wheel left on August
		// (index 7) when max is 5 is moved to index 4, which is May.
		int maxMonth=max-1;
		int currentMonth=monthWheel.getCurrentItem()<=maxMonth?monthWheel.getCurrentItem():maxMonth;
		monthWheel.setCurrentItem(currentMonth);
		//以上为调整月份
		
		int maxDay = DateUtil.getDaysInMonth(yearWheel.getCurrentItem()+minYear, monthWheel.getCurrentItem()+1);
		// The month check compares 1-based values on both sides, which is the same as comparing
		// the wheel index with Calendar.MONTH.
		if (yearWheel.getCurrentItem()+minYear==currentYear && monthWheel.getCurrentItem()+1==today.get(Calendar.MONTH)+1) {

			maxDay = today.get(Calendar.DAY_OF_MONTH);
		}		
		dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
		int maxDayItemIndex=maxDay-1;
		// This is the same clamp as for months: a day index of 30 in a month with 28 days becomes
		// 27, the 28th.
		int currentDay=dayWheel.getCurrentItem()<=maxDayItemIndex?dayWheel.getCurrentItem():maxDayItemIndex;
		dayWheel.setCurrentItem(currentDay);
	}
	
	/**
	 * 仅刷新月份
	 */
	private void refreshMonth(){
		// Performs only the month half of refreshMonthAndDay and leaves the day wheel alone. The
		// year-month form uses it because its day wheel is hidden.
		int max ;
		if (yearWheel.getCurrentItem()+minYear==currentYear) {
			max = Calendar.getInstance().get(Calendar.MONTH)+1;
		}else{
			max = 12;
		}
		monthWheel.setAdapter(new NumericWheelAdapter(1, max));
		int maxMonth=max-1;
		int currentMonth=monthWheel.getCurrentItem()<=maxMonth?monthWheel.getCurrentItem():maxMonth;
		monthWheel.setCurrentItem(currentMonth);
	}
	
	/**
	 * 只设置年月
	 * @param context
	 * @param year
	 * @param month
	 * @param listener
	 */
	public SportDateDialog(Context context, int year, int month, OnDateSetListener listener) {
		// Builds the year-month form. It has the same year and month wheels as the full form,
		// computes the initial day range the same way, and hides the day wheel with GONE.
		super(context);
		selectedYear=year;
		selectedMonth=month;
		listener6=listener;
		addLayout(R.layout.dialog_set_sport_date);
		setTitle(context.getString(R.string.set_date));
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		currentYear=c.get(Calendar.YEAR);
		minYear=currentYear-100;
		yearWheel = (WheelView) findViewById(R.id.wvDate1);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, currentYear));
		yearWheel.setLabel(context.getString(R.string.year));
		yearWheel.setCyclic(true);
		yearWheel.setVisibleItems(3);

		monthWheel = (WheelView) rootView.findViewById(R.id.wvDate2);
		monthWheel.setAdapter(new NumericWheelAdapter(1, month));
		monthWheel.setLabel(context.getString(R.string.month));
		monthWheel.setCyclic(true);
		monthWheel.setVisibleItems(3);
		
		dayWheel = (WheelView) rootView.findViewById(R.id.wvDate3);
		dayWheel.setAdapter(new NumericWheelAdapter(1, DateUtil.getDaysInMonth(yearWheel.getCurrentItem()+minYear, monthWheel.getCurrentItem()+1)));
		dayWheel.setLabel(context.getString(R.string.day));
		dayWheel.setCyclic(true);
		dayWheel.setVisibleItems(3);
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				yearWheel.post(new Runnable() {					
					@Override
					public void run() {
						// Year and month changes post refreshMonth, so in currentYear the month
						// wheel is capped at today's month.
						refreshMonth();
					}
				});				
			}
		});
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				monthWheel.post(new Runnable() {					
					@Override
					public void run() {
						refreshMonth();
					}
				});				
			}
		});
		
		dayWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				dayWheel.post(new Runnable() {					
					@Override
					public void run() {
					}
				});				
			}
		});
		
		// This maps the year to an index, as in the full form. The year must lie in
		// [minYear, currentYear].
		yearWheel.setCurrentItem(100-(currentYear-year));
		monthWheel.setCurrentItem(month-1);
		dayWheel.setVisibility(View.GONE);
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedYear = yearWheel.getCurrentItem() + minYear;
				selectedMonth=monthWheel.getCurrentItem()+1;
				if (listener!=null) {
					// selectedDay is never set in this form, so the listener gets day 0 here.
					listener.onDateSet(selectedYear, selectedMonth, selectedDay);
					dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		
	
	}
	
	public static interface OnDateSetListener{
		/**
		 * 日期设置完成
		 */
		public void onDateSet(int year, int month, int day);
	}
}
