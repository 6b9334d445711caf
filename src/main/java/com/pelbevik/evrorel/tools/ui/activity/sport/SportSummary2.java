/*
 * Folds a list of SportRecord objects into public totals for all records and for run, ride and
 * every other type. setRecords and the list constructor store the list and call calculate, which
 * clears every total before summing. The list is kept by reference, so later changes to it only
 * show after calculate is called again.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import app.util.DateUtil;

import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;

import java.util.LinkedList;
import java.util.List;

public class SportSummary2 {
	// 运动记录开始时刻
    public String startClock;
    // 运动记录开始日期
    public String date;
    // 运动记录总数量
    public int recordCount;
    // 运动总时间
    public long totalTime;
    // 运动总距离
    public double totalDistance;
    /**
     * The amount each record adds depends on its source field, so this need not equal runCalories
     * + rideCalories + otherCalories.
     */
    public double totalCalories;
    // 跑步总数量
    public int runCount;
    // 跑步总时间
    public long runTime;
    // 跑步总距离
    public double runDistance;
    // 跑步总大卡
    public double runCalories;
    // 骑行总数量
    public int rideCount;
    // 骑行总时间
    public long rideTime;
    // 骑行总距离
    public double rideDistance;
    // 骑行总大卡
    public double rideCalories;
    /**
     * These four cover any sportType that is neither RUN nor RIDE, and they track climb (totalUp)
     * instead of distance.
     */
    public int otherCount;
    public long otherTime;
    public double otherAscent;
    public double otherCalories;
    private List<SportRecord> records;

    public SportSummary2() {
    }

    /** 重置所有统计变量 */
    private void reset() {
        startClock = "";
        date = "";
        recordCount = 0;
        totalTime = 0L;
        totalDistance = 0D;
        totalCalories = 0D;
        runCount = 0;
        runTime = 0L;
        runDistance = 0D;
        runCalories = 0D;
        rideCount = 0;
        rideTime = 0L;
        rideDistance = 0D;
        rideCalories = 0D;
        otherCount = 0;
        otherTime = 0L;
        otherAscent = 0D;
        otherCalories = 0D;
    }

    /** 设置运动记录 */
    public void setRecords(List<SportRecord> items) {
        // A null argument becomes an empty list, which leaves every total at its reset value.
        this.records = items == null ? new LinkedList<>() : items;
        calculate();
    }
    public List<SportRecord> getRecords(){
    	return records;
    }

    public void calculate() {
        reset();
        if (this.records == null || this.records.isEmpty())
            return;
        // The date and start clock come from the first record only, so a caller who wants the
        // earliest start must pass the list in time order.
        date = DateUtil.formatDate(records.get(0).startTime);
        startClock = DateUtil.formatTime(records.get(0).startTime);
        for (SportRecord record : records) {
            recordCount++;
            totalTime += record.getRecordingTime();
            totalDistance += record.getRecordingDistance();
            // 按记录来源累计卡路里
            if (record.source==0) {
            	// Source 0 adds calories only when the type is a health sport, source 1 always
            	// computes them, and any other source uses the stored calorie field.
            	if(record.getSportType().isSportHealth())
            		totalCalories += record.getSportType().getKcals((int)record.getRecordingTime(), record.totalDistance);
			}else if (record.source==1) {
				totalCalories += record.getSportType().getKcals((int)record.getRecordingTime(), record.totalDistance);
			}else {
				totalCalories += record.calorie;
			}
            if (record.sportType == SportType.RUN.getValue()) {
                runCount++;
                runTime += record.getRecordingTime();
                runDistance += record.getRecordingDistance();
                // Per-type calories are always computed with getKcals, whatever the source, and
                // the long recording time is cast to int first.
                runCalories += record.getSportType().getKcals((int)record.getRecordingTime(), record.totalDistance);
            } else if (record.sportType == SportType.RIDE.getValue()) {
                rideCount++;
                rideTime += record.getRecordingTime();
                rideDistance += record.getRecordingDistance();
                rideCalories += record.getSportType().getKcals((int)record.getRecordingTime(), record.totalDistance);
            } else {
                otherCount++;
                otherTime += record.getRecordingTime();
                otherAscent += record.totalUp;
                otherCalories += record.getSportType().getKcals((int)record.getRecordingTime(), record.totalDistance);
            }
        }
    }

    /**
     * Stores the given list and fills in all the totals right away.
     */
    public SportSummary2(List<SportRecord> records) {
        setRecords(records);
    }
}
