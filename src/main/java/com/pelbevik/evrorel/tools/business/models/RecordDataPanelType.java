/*
 * Lists the statistics a track-record data panel can show, each constant carrying a fixed integer
 * code. getName turns a constant into its label: some labels come from string resources with a
 * unit suffix added, and some are literal text. The two getShowValue overloads turn the same
 * constant into a formatted value string. One reads a TtkTrackInfo and its TrackInfo, the other a
 * Track, and both take max speed, altitude extremes, pace extremes and point count from a
 * TrackFragmentStatistics. getDefaultSportTypePanelDatas picks an ordered list of six constants
 * for a sport type, and no call keeps state between calls.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.StringFormatUtil;
import app.util.TimeUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.common.DataShowUtil;
import com.evrorel.common.TimePerKm;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.ttk.TrackInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Codes run 0 to 16 in declaration order, so each code currently equals ordinal(). getName and
 * getShowValue compare codes rather than constants, so a new constant needs its own code; a
 * duplicate would make the earlier matching branch win for both.
 */
public enum RecordDataPanelType {
    Mileage(0),// 里程
    CalsConsumption(1),// 热量消耗
    WholeTime(2),// 总时间
    BreakTime(3),// 休息时间
    SportTime(4),// 运动时间
    WholeAverageSpeed(5),// 全程均速
    SportAverageSpeed(6),// 运动均速
    MaxSpeed(7),// 最高速度

    MaxAltitude(8),// 最高高度
    MinAltitude(9),// 最低高度
    TotalUp(10),// 累计上升
    TotalDown(11),// 累计下降

    AveragePace(12),// 平均配速
    MaxPace(13),// 最快配速
    MinPace(14),// 最慢配速
    StepNum(15),// 步数
    TrackPiontNum(16);//轨迹点数量

    /**
     * Integer code returned by getValue and compared in every if-chain below.
     */
    private final int value;

    private RecordDataPanelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Compares this constant's code against each constant's code in turn and stops at the first
     * match. Every current constant has a branch, so the initial "" is returned only if a constant
     * is added without one. Units are appended for calories (kcal), speeds (km/h) and altitudes
     * (m), while the distance, time, pace, step and point labels get no suffix.
     */
    public String getName() {
        String name = "";
        if (this.getValue() == Mileage.getValue()) {
            name = StringFormatUtil.getString(R.string.data_panel_type_sport_mileage);
        } else if (this.getValue() == CalsConsumption.getValue()) {
            name = StringFormatUtil.getString(R.string.heat_consumption2) + "(kcal)";
        } else if (this.getValue() == WholeTime.getValue()) {
            name = StringFormatUtil.getString(R.string.sport_total_time2);
        } else if (this.getValue() == BreakTime.getValue()) {
            // This label and those for MaxAltitude, MinAltitude, MaxPace, MinPace, StepNum and
            // TrackPiontNum are fixed literals, so they do not vary with the string resources used
            // elsewhere in this method.
            name = "休息时间";
        } else if (this.getValue() == SportTime.getValue()) {
            name = StringFormatUtil.getString(R.string.sport_time2);
        } else if (this.getValue() == WholeAverageSpeed.getValue()) {
            name = StringFormatUtil.getString(R.string.data_panel_type_whole_average_speed) + "(km/h)";
        } else if (this.getValue() == SportAverageSpeed.getValue()) {
            name = StringFormatUtil.getString(R.string.data_panel_type_sport_average_speed) + "(km/h)";
        } else if (this.getValue() == MaxSpeed.getValue()) {
            name = StringFormatUtil.getString(R.string.data_panel_type_max_speed) + "(km/h)";
        } else if (this.getValue() == MaxAltitude.getValue()) {
            name = "最高海拔(m)";
        } else if (this.getValue() == MinAltitude.getValue()) {
            name = "最低海拔(m)";
        } else if (this.getValue() == TotalUp.getValue()) {
            name = StringFormatUtil.getString(R.string.sport_recording_1) + "(m)";
        } else if (this.getValue() == TotalDown.getValue()) {
            name = StringFormatUtil.getString(R.string.sport_recording_4) + "(m)";
        } else if (this.getValue() == AveragePace.getValue()) {
            name = StringFormatUtil.getString(R.string.data_panel_type_sport_average_pace);
        } else if (this.getValue() == MaxPace.getValue()) {
            name = "最快配速";
        } else if (this.getValue() == MinPace.getValue()) {
            name = "最慢配速";
        } else if (this.getValue() == StepNum.getValue()) {
            name = "步数";
        } else if (this.getValue() == TrackPiontNum.getValue()) {
            name = "轨迹点数";
        }
        return name;
    }

    /**
     * ttkTrackInfo is dereferenced on every call through its trackinfo field.
     * trackFragmentStatistics is read only for MaxSpeed, MaxAltitude, MinAltitude, MaxPace,
     * MinPace and TrackPiontNum. For distance, speed and altitude, the formatters return arrays
     * and only element 0 is kept.
     */
    public String getShowValue(TtkTrackInfo ttkTrackInfo, TrackFragmentStatistics trackFragmentStatistics) {
        TrackInfo trackInfo = ttkTrackInfo.trackinfo;
        String name = "";
        if (this.getValue() == Mileage.getValue()) {
            // The cast truncates the fraction before formatting, so 1234.9 becomes 1234.
            name = StringUtils.getFormatDistanceArray((int) trackInfo.totaldistance)[0];
        } else if (this.getValue() == CalsConsumption.getValue()) {
            name = ttkTrackInfo.getKcalsStringW();
        } else if (this.getValue() == WholeTime.getValue()) {
            // Total time and pause time are cast to int before DataShowUtil.getTimeString formats
            // them.
            name = DataShowUtil.getTimeString((int) trackInfo.totaltime);
        } else if (this.getValue() == BreakTime.getValue()) {
            name = DataShowUtil.getTimeString((int) trackInfo.pausetime);
        } else if (this.getValue() == SportTime.getValue()) {
            name = DataShowUtil.getTimeString((int) ttkTrackInfo.getRecordingTime());
        } else if (this.getValue() == WholeAverageSpeed.getValue()) {
            // WholeAverageSpeed reads getAvgSpeedQ and SportAverageSpeed reads getAvgSpeed, and
            // both go through the same speed formatter.
            name = DataShowUtil.getSpeedString(ttkTrackInfo.getAvgSpeedQ())[0];
        } else if (this.getValue() == SportAverageSpeed.getValue()) {
            name = DataShowUtil.getSpeedString(ttkTrackInfo.getAvgSpeed())[0];
        } else if (this.getValue() == MaxSpeed.getValue()) {
            name = DataShowUtil.getSpeedString(trackFragmentStatistics.maxSpeed)[0];
        } else if (this.getValue() == MaxAltitude.getValue()) {
            name = DataShowUtil.getAltitudeString(trackFragmentStatistics.maxAltitude)[0];
        } else if (this.getValue() == MinAltitude.getValue()) {
            name = DataShowUtil.getAltitudeString(trackFragmentStatistics.minAltitude)[0];
        } else if (this.getValue() == TotalUp.getValue()) {
            name = DataShowUtil.getAltitudeString(trackInfo.totalup)[0];
        } else if (this.getValue() == TotalDown.getValue()) {
            name = DataShowUtil.getAltitudeString(trackInfo.totaldown)[0];
        } else if (this.getValue() == AveragePace.getValue()) {
            name = TimeUtils.getFormatedTime2(ttkTrackInfo.getAvgPaceSpeed());
        } else if (this.getValue() == MaxPace.getValue()) {
            // The fastest pace is the smallest pace value, which is why MaxPace reads minPace. It
            // is scaled by 60 × 1000 and truncated to long, so 4.5 becomes 270000 before
            // getFormatedTime2 formats it.
            name = TimeUtils.getFormatedTime2((long) (trackFragmentStatistics.minPace * 60 * 1000));
        } else if (this.getValue() == MinPace.getValue()) {
            // The slowest pace is the largest per-km pace found by this scan. The running maximum
            // starts at 0, so an empty list, or one where no entry is above 0, yields 0. For paces
            // 5.2, 6.8 and 6.1, d ends at 6.8 and is formatted from 408000.
            List<TimePerKm> timePerKms = trackFragmentStatistics.getTimePerKms();
            double d = 0;
            for (TimePerKm timePerKm : timePerKms) {
                if (timePerKm.getPaceMinPerKm() > d) {
                    d = timePerKm.getPaceMinPerKm();
                }
            }
            name = TimeUtils.getFormatedTime2((long) (d * 60 * 1000));
        } else if (this.getValue() == StepNum.getValue()) {
            name = DataShowUtil.getStepString(trackInfo.steps);
        } else if (this.getValue() == TrackPiontNum.getValue()) {
            // Concatenation with "" turns the point count into its decimal string.
            name = trackFragmentStatistics.trackPointNum + "";
        }
        return name;
    }

    /**
     * Mirrors the TtkTrackInfo overload branch by branch, but reads a Track and is dereferenced
     * only in the branches that use it. The differences are calories, which are computed here,
     * SportTime, which passes getRealRecordTime without a cast, SportAverageSpeed, which uses a
     * different formatter, and steps, which are cast from totalSteps. A change to one overload
     * usually needs the matching change in the other.
     */
    public String getShowValue(Track track, TrackFragmentStatistics trackFragmentStatistics) {
        String name = "";
        if (this.getValue() == Mileage.getValue()) {
            name = StringUtils.getFormatDistanceArray((int) track.totalDistance)[0];
        } else if (this.getValue() == CalsConsumption.getValue()) {
            // Calories come from the object returned by fromTrackType(), which is fed the same
            // real record time and distance that the SportTime and Mileage branches show.
            // getNewHeatData then formats the result.
            name = StringUtils.getNewHeatData(track.fromTrackType().getKcals(track.getRealRecordTime(), track.totalDistance));
        } else if (this.getValue() == WholeTime.getValue()) {
            name = DataShowUtil.getTimeString((int) track.getTotalTime());
        } else if (this.getValue() == BreakTime.getValue()) {
            name = DataShowUtil.getTimeString((int) track.pauseTime);
        } else if (this.getValue() == SportTime.getValue()) {
            name = DataShowUtil.getTimeString(track.getRealRecordTime());
        } else if (this.getValue() == WholeAverageSpeed.getValue()) {
            name = DataShowUtil.getSpeedString((float) track.getAvgSpeedQ())[0];
        } else if (this.getValue() == SportAverageSpeed.getValue()) {
            // Unlike the other two speeds, getAvgSpeedKm is passed to getSpeedStringFromKmh rather
            // than getSpeedString. The input is narrowed to float first.
            name = DataShowUtil.getSpeedStringFromKmh((float) track.getAvgSpeedKm())[0];
        } else if (this.getValue() == MaxSpeed.getValue()) {
            name = DataShowUtil.getSpeedString(trackFragmentStatistics.maxSpeed)[0];
        } else if (this.getValue() == MaxAltitude.getValue()) {
            name = DataShowUtil.getAltitudeString(trackFragmentStatistics.maxAltitude)[0];
        } else if (this.getValue() == MinAltitude.getValue()) {
            name = DataShowUtil.getAltitudeString(trackFragmentStatistics.minAltitude)[0];
        } else if (this.getValue() == TotalUp.getValue()) {
            name = DataShowUtil.getAltitudeString(track.totalUp)[0];
        } else if (this.getValue() == TotalDown.getValue()) {
            name = DataShowUtil.getAltitudeString(track.totalDown)[0];
        } else if (this.getValue() == AveragePace.getValue()) {
            name = TimeUtils.getFormatedTime2(track.getAvgPaceSpeed());
        } else if (this.getValue() == MaxPace.getValue()) {
            // Same MaxPace rule as above: the smallest pace scaled by 60 × 1000.
            name = TimeUtils.getFormatedTime2((long) (trackFragmentStatistics.minPace * 60 * 1000));
        } else if (this.getValue() == MinPace.getValue()) {
            // Same maximum scan as in the other overload, and empty input again gives 0. The two
            // copies must be kept in step.
            List<TimePerKm> timePerKms = trackFragmentStatistics.getTimePerKms();
            double d = 0;
            for (TimePerKm timePerKm : timePerKms) {
                if (timePerKm.getPaceMinPerKm() > d) {
                    d = timePerKm.getPaceMinPerKm();
                }
            }
            name = TimeUtils.getFormatedTime2((long) (d * 60 * 1000));
        } else if (this.getValue() == StepNum.getValue()) {
            // totalSteps is cast to int before formatting, matching the int steps field used by
            // the other overload.
            name = DataShowUtil.getStepString((int) track.totalSteps);
        } else if (this.getValue() == TrackPiontNum.getValue()) {
            name = trackFragmentStatistics.trackPointNum + "";
        }
        return name;
    }


    /**
     * Builds a new LinkedList on each call, so callers may change it without affecting later
     * calls. Every branch adds exactly six constants, in the order shown. Mileage, MinAltitude,
     * MinPace and TrackPiontNum appear in no default list, and BreakTime appears only for BOAT. A
     * null sportType matches none of the == checks and falls to the final else without throwing.
     */
    public static List<RecordDataPanelType> getDefaultSportTypePanelDatas(SportType sportType) {
        List<RecordDataPanelType> recordDataPanelTypeList = new LinkedList<>();
        if (sportType == SportType.ON_FOOT) {//徒步
            recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.CalsConsumption);
            recordDataPanelTypeList.add(RecordDataPanelType.StepNum);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
        } else if (sportType == SportType.RIDE) {//单车
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.SportAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
        } else if (sportType == SportType.RUN) {//跑步
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.CalsConsumption);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
            recordDataPanelTypeList.add(RecordDataPanelType.SportAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.StepNum);
        } else if (sportType == SportType.CLIMB) {// 登山
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.CalsConsumption);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxAltitude);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalDown);
            recordDataPanelTypeList.add(RecordDataPanelType.StepNum);
        } else if (sportType == SportType.WALK) {// 散步
            recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.CalsConsumption);
            recordDataPanelTypeList.add(RecordDataPanelType.StepNum);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
        } else if (sportType == SportType.SWIMMING || sportType == SportType.SKATING) {// 游泳、滑冰
            if (sportType == SportType.SWIMMING) {
                recordDataPanelTypeList.add(RecordDataPanelType.CalsConsumption);
            } else {
                recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
            }
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.SportAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            if (sportType == SportType.SWIMMING) {
                recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            } else {
                recordDataPanelTypeList.add(RecordDataPanelType.MaxPace);
            }
        } else if (sportType == SportType.SKI) {// 滑雪
            recordDataPanelTypeList.add(RecordDataPanelType.TotalDown);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
        } else if (sportType == SportType.DRIVE) {// 驾车
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxAltitude);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
        } else if (sportType == SportType.BOAT) {// 划艇
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.BreakTime);
            recordDataPanelTypeList.add(RecordDataPanelType.SportAverageSpeed);
        } else if (sportType == SportType.FLIGHT) {// 飞行
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxAltitude);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalDown);
        } else if (sportType == SportType.MOTORCYCLE) {
            recordDataPanelTypeList.add(RecordDataPanelType.SportTime);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.SportAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
        } else {
            recordDataPanelTypeList.add(RecordDataPanelType.WholeTime);
            recordDataPanelTypeList.add(RecordDataPanelType.WholeAverageSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxSpeed);
            recordDataPanelTypeList.add(RecordDataPanelType.TotalUp);
            recordDataPanelTypeList.add(RecordDataPanelType.AveragePace);
            recordDataPanelTypeList.add(RecordDataPanelType.MaxAltitude);
        }
        return recordDataPanelTypeList;
    }
}
