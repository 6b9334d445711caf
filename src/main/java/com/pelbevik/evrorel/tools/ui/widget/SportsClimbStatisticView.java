/*
 * Climbing summary: it sums ascent, descent and recording time over a list of records. Total
 * ascent is the headline, time goes in row one, descent in row two and the record count in row
 * three. The constructors start from placeholder zeros and climbing labels. updateStatistics
 * replaces them, and a null or empty list leaves whatever was shown before.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.util.TimeUtils;

import java.util.List;

public class SportsClimbStatisticView extends SportAllStatisticView {
	
	public SportsClimbStatisticView(Context context) {
		super(context);
		setDefaultValues();
	}
	
	public SportsClimbStatisticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultValues();
	}
	
	private void setDefaultValues() {
		ledDataText.setText("0");
		ledDataNameIcon.setImageResource(R.drawable.climb_total_up);
		ledDataNameText.setText("累计爬升");
		ledUnitText.setText("米");
		
		data1Icon.setImageResource(R.drawable.sport_time_use);
		data1Text.setText("00:00:00");
		data1NameText.setText("用时");
		
		data2Icon.setImageResource(R.drawable.climb_total_down);
		data2Text.setText("0 m");
		data2NameText.setText("累计下降");
		
		data3Icon.setImageResource(R.drawable.sport_times_climb);
		data3Text.setText("0");
		data3NameText.setText("次数");
	}
	
	/**
	 * 统计运动记录数据
	 */
	public void updateStatistics(List<SportRecord> sportRecords) {
		if (sportRecords != null && sportRecords.size() > 0) {
			int times = sportRecords.size();
			int totalUp = 0, totalDown = 0;
			// Time starts at 0 here because nothing in this view divides by it.
			long totalTime = 0;
			for (SportRecord sportRecord : sportRecords) {
				// 总爬升
				totalUp += sportRecord.totalUp;
				// 总下降
				totalDown += sportRecord.totalDown;
				// 总时长
				totalTime += sportRecord.getRecordingTime();
			}
			
			// The headline unit scales with size. Up to 9999 m shows plain meters. Up to 9,999,000
			// m shows kilometres, using the decimal formatter under 100 km and a whole number from
			// 100 km. Beyond that it shows thousands of kilometres. For example, 12345 m becomes
			// 12.345 km, 250000 m becomes 250 公里, and 12,000,000 m becomes 12 thousand km.
			if (totalUp <= 9999) {
				ledDataText.setText("" + totalUp); // m
				ledUnitText.setText("米");
			} else if (totalUp <= 9999*1000) {
				float mileageKm = totalUp / 1000f; // km
				if (mileageKm < 100) {
					ledDataText.setText(StringUtils.getFormatDecimalFloat(mileageKm, 1));
				} else {
					ledDataText.setText("" + (int) mileageKm);
				}
				ledUnitText.setText("公里");
			} else {
				String mileage = StringUtils.getFormatDecimalFloat((totalUp/1000000f), 1);
				ledDataText.setText(mileage);
				ledUnitText.setText("千公里");
			}
			
			// Descent uses the same thresholds but puts the unit into the text itself, ending in "
			// m", " km" or "kkm".
			if (totalDown <= 9999) {
				data2Text.setText(totalDown + " m");
			} else if (totalDown <= 9999*1000) {
				float mileageKmDown = totalDown / 1000f; // km
				if (mileageKmDown < 100) {
					data2Text.setText(StringUtils.getFormatDecimalFloat(mileageKmDown, 1) + " km");
				} else {
					data2Text.setText((int) mileageKmDown + " km");
				}
			} else {
				String mileageDown = StringUtils.getFormatDecimalFloat((totalDown/1000000f), 1);
				data2Text.setText(mileageDown + "kkm");
			}
			// Time is in milliseconds. Under 3,600,000 (one hour) it goes to the minute-second
			// formatter, and under 216,000,000 (60 hours) to the hour-minute-second formatter.
			// Longer totals become decimal hours; for example, 250,000,000 ms is about 69.44
			// hours.
			if (totalTime < 3600000) {
				data1Text.setText(TimeUtils.getFormatedTimeMS(totalTime));
			} else if (totalTime < 216000000) {
				data1Text.setText(TimeUtils.getFormatedTimeHMS(totalTime));
			} else {
				float time = (totalTime / 3600000f); // 单位是小时
				data1Text.setText(StringUtils.getFormatDecimalFloat(time, 2) + "小时");
			}
			// 累计次数
			data3Text.setText("" + times);
		}
	}
}
