/*
 * Shows an hour and minute wheel picker inside a ButtonDialog, reusing the sport date layout with
 * its third wheel hidden. Hours run from 0 to 12 and minutes from 0 to 59. OK reads both wheels
 * and passes them to the OnSportTimeSetListener; cancel only dismisses.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.NumericWheelAdapter;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.OnWheelChangedListener;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView;

// 时间滚轮控件
public class SportTimeDialog extends ButtonDialog{
	private OnSportTimeSetListener  listener7;
	private  WheelView hourWheel;
	private  WheelView minuteWheel;
	private  WheelView hiddenWheel;
	/**
	 * initialHour and initialMinute only hold the constructor arguments. OK reads the wheels, not
	 * these fields.
	 */
	private int initialHour=0;
	private int initialMinute=0;

	public SportTimeDialog(Context context, int hour, int minute, OnSportTimeSetListener listener) {
		super(context);
		initialHour =hour;
		initialMinute=minute;
		listener7=listener;
		addLayout(R.layout.dialog_set_sport_date);
		setTitle(context.getString(R.string.set_sport_time));
		hourWheel = (WheelView) findViewById(R.id.wvDate1);
		// The range 0 to 12 gives 13 items starting at 0, so an index is the hour itself, and
		// setCurrentItem(hour) below expects an hour from 0 to 12.
		hourWheel.setAdapter(new NumericWheelAdapter(0, 12));
		hourWheel.setLabel(context.getString(R.string.hour));
		hourWheel.setCyclic(true);
		hourWheel.setVisibleItems(3);

		minuteWheel = (WheelView) rootView.findViewById(R.id.wvDate2);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		minuteWheel.setLabel(context.getString(R.string.minute));
		minuteWheel.setCyclic(true);
		minuteWheel.setVisibleItems(3);
		
		hiddenWheel = (WheelView) rootView.findViewById(R.id.wvDate3);
		// The layout has three wheels, and hiding the third with GONE leaves only hour and minute.
		hiddenWheel.setVisibility(View.GONE);
		hourWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hourWheel.post(new Runnable() {					
					@Override
					public void run() {
					}
				});				
			}
		});
		minuteWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				minuteWheel.post(new Runnable() {					
					@Override
					public void run() {
					}
				});				
			}
		});
		
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is read from the wheels at click time and passed to the listener
				// captured from the constructor. If that listener is null, the dialog stays open.
				int selectedhour = hourWheel.getCurrentItem();
				int selectedminute = minuteWheel.getCurrentItem();
				if (listener!=null) {
					listener.onTimeSet(selectedhour, selectedminute);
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
	
	public static interface OnSportTimeSetListener{
		/**
		 * 时间设置完成
		 * @param hour 小时
		 * @param minute 分钟
		 */
		public void onTimeSet(int hour, int minute);
	}
}
