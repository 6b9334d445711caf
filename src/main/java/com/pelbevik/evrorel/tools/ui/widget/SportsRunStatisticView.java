/*
 * Running summary on the shared statistics layout: it sums distance and recording time over a list
 * of records. Total distance is the headline, elapsed time goes in row one, average speed in row
 * two and the record count in row three. The computation matches the ride view, and only the
 * row-three icon differs. The constructors fill placeholder zeros, and a null or empty list leaves
 * the current display as it was.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.util.TimeUtils;

import java.util.List;

public class SportsRunStatisticView extends SportAllStatisticView {
    
    public SportsRunStatisticView(Context context) {
        super(context);
        setDefaultValues();
    }

    public SportsRunStatisticView(Context context, AttributeSet attrs) {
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
        
        data3Icon.setImageResource(R.drawable.sport_times_run);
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
            // Starting at 1 ms keeps the speed divisor below above zero when every record reports
            // zero time, and it adds one millisecond to the displayed time.
            long totalTime = 1;
            for (SportRecord sportRecord : sportRecords) {
                // 总里程
                totalDistance += sportRecord.getRecordingDistance();
                // 总时长
                totalTime += sportRecord.getRecordingTime();
            }
            // The headline switches units with size. Up to 9999 m shows whole meters. Up to
            // 9,999,000 m shows kilometres, using the decimal form under 100 km and a whole number
            // from 100 km. Beyond that it shows thousands of kilometres. For example, 8500 m stays
            // 8500 米, and 123456 m becomes 123 公里.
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
            
            // Time is in milliseconds. Under one hour it uses the minute-second format, under
            // 216,000,000 ms it uses hour-minute-second, and beyond that decimal hours with two
            // places. For example, 300,000,000 ms shows about 83.33 hours.
            if (totalTime < 3600000) {
                data1Text.setText(TimeUtils.getFormatedTimeMS(totalTime));
            } else if (totalTime < 216000000) { // 60小时之内
                data1Text.setText(TimeUtils.getFormatedTimeHMS(totalTime));
            } else {
                float time = (totalTime / 3600000f); // 单位是小时
                data1Text.setText(StringUtils.getFormatDecimalFloat(time, 2) + "小时");
            }
            
            // Meters times 1000 over milliseconds gives m/s, and times 3.6 gives km/h. For
            // example, 5000 m over 1,800,001 ms gives about 10.0 km/h.
            float speed = totalDistance * 1000f / totalTime * 3.6f;  // km/h
            data2Text.setText(StringUtils.getFormatDecimalFloat(speed, 2) + "km/h");
            // 累计次数
            data3Text.setText("" + times);
        }
    }
}
