/*
 * Riding summary: it sums distance and recording time over a list of records. Total distance is
 * the headline, time and average speed go in rows one and two, and the record count goes in row
 * three. The constructors set placeholder values, and a null or empty list leaves the current
 * display untouched.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.util.TimeUtils;

import java.util.List;

public class SportsRideStatisticView extends SportAllStatisticView {

	public SportsRideStatisticView(Context context) {
		super(context);
		setDefaultValues();
	}

	public SportsRideStatisticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultValues();
	}
	
	private void setDefaultValues() {
		ledDataText.setText("0");
		ledDataNameIcon.setImageResource(R.drawable.run_total_mileage);
		ledDataNameText.setText("里程");
		ledUnitText.setText("米");
		
		data1Icon.setImageResource(R.drawable.sport_time_use);
		data1Text.setText("00:00:00");
		data1NameText.setText("用时");
		
		data2Icon.setImageResource(R.drawable.sport_avg_speed);
		data2Text.setText("0 km/h");
		data2NameText.setText("平均速度");
		
		data3Icon.setImageResource(R.drawable.sport_times_ride);
		data3Text.setText("0");
		data3NameText.setText("次数");
	}
	
	/**
	 * 统计运动记录数据
	 */
	public void updateStatistics(List<SportRecord> sportRecords) {
		if (sportRecords != null && sportRecords.size() > 0) {
			int times = sportRecords.size();
			int totalDistance = 0;
			// Starting at 1 ms keeps the speed divisor below above zero even when every record
			// reports zero time. The extra millisecond is also included in the time text.
			long totalTime = 1;
			for (SportRecord sportRecord : sportRecords) {
				// 总里程
				totalDistance += sportRecord.getRecordingDistance();
				// 总时长
				totalTime += sportRecord.getRecordingTime();
			}
			// This uses the same meter, kilometre and thousand-kilometre scaling as the other
			// statistic views. For example, 45678 m becomes 45.678 km, goes through the decimal
			// formatter and is labelled 公里.
			if (totalDistance <= 9999) {
				ledDataText.setText("" + totalDistance); // m
				ledUnitText.setText("米");
			} else if (totalDistance <= 9999*1000) {
				float mileageKm = totalDistance / 1000f; // km
				if (mileageKm < 100) {
					ledDataText.setText(StringUtils.getFormatDecimalFloat(mileageKm, 1));
				} else {
					ledDataText.setText("" + (int) mileageKm);
				}
				ledUnitText.setText("公里");
			} else {
				String mileage = StringUtils.getFormatDecimalFloat((totalDistance/1000000f), 1);
				ledDataText.setText(mileage);
				ledUnitText.setText("千公里");
			}
			
			if (totalTime < 3600000) {
				data1Text.setText(TimeUtils.getFormatedTimeMS(totalTime));
			} else if (totalTime < 216000000) {
				data1Text.setText(TimeUtils.getFormatedTimeHMS(totalTime));
			} else {
				float time = (totalTime / 3600000f); // 单位是小时
				data1Text.setText(StringUtils.getFormatDecimalFloat(time, 2) + "小时");
			}
			
			// Distance is in meters and time in milliseconds, so multiplying by 1000 gives m/s and
			// by 3.6 gives km/h. For example, 20000 m over 3,600,001 ms gives about 20.0 km/h.
			float speed = totalDistance * 1000f / totalTime * 3.6f;  // km/h
			data2Text.setText(StringUtils.getFormatDecimalFloat(speed, 2) + "km/h");
			// 累计次数
			data3Text.setText("" + times);
		}
	}
}
