/*
 * Shows a two-wheel picker for a time of day inside a ButtonDialog: an hour wheel from 0 to 23 and
 * a minute wheel from 0 to 59, with the layout's third wheel hidden. The constructor builds the
 * wheels, selects the given hour and minute, and wires the buttons. OK reads both wheels and hands
 * the pair to the OnClockTimeSetListener; cancel only dismisses.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.NumericWheelAdapter;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.OnWheelChangedListener;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView;

/**
 * 设置时间对话框
 */
public class ClockTimeDialog extends ButtonDialog{
	private OnClockTimeSetListener  listener8;
	private  WheelView hourWheel;
	private  WheelView minuteWheel;
	private  WheelView hiddenWheel;
	private int selectedHour =0;
	private int selectedMinute=0;

	public ClockTimeDialog(Context context, int hour, int minute, OnClockTimeSetListener listener) {
		super(context);
		selectedHour =hour;
		selectedMinute=minute;
		listener8=listener;
		addLayout(R.layout.dialog_set_up_time);
		setTitle(context.getString(R.string.set_time));
		hourWheel = (WheelView) findViewById(R.id.wvDate1);
		// Both adapters start at 0, so a wheel index equals the value it shows. That is why
		// setCurrentItem below takes hour and minute unchanged, and why OK reads getCurrentItem as
		// the value; hour should be 0 to 23 and minute 0 to 59.
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.setCyclic(true);
		hourWheel.setVisibleItems(3);
		
		minuteWheel = (WheelView) rootView.findViewById(R.id.wvDate2);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		minuteWheel.setCyclic(true);
		minuteWheel.setVisibleItems(3);
		hiddenWheel = (WheelView) rootView.findViewById(R.id.wvDate3);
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
				selectedHour = hourWheel.getCurrentItem();
				selectedMinute=minuteWheel.getCurrentItem();
				// With a null listener, OK stores the selection in the fields but leaves the
				// dialog open, so only cancel closes it.
				if (listener8!=null) {
					listener8.onTimeSet(selectedHour, selectedMinute);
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
	
	public static interface OnClockTimeSetListener{
		/**
		 * 时间设置完成
		 * @param hour 小时
		 * @param minute 分钟
		 */
		public void onTimeSet(int hour, int minute);
	}
}
