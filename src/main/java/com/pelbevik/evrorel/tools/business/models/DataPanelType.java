/*
 * Enumerates the items that a sport-recording data panel can show and supplies, per item, an icon,
 * a title, a live value string and a unit. Each instance method dispatches on the item's int
 * value, so those numbers and the case lists must stay in step. getShowValue and getUnit read
 * shared singletons (location, recorder, track-point and step stores) at call time, so repeated
 * calls follow the recording as it progresses, and a caller displays an item by pairing
 * getShowValue with getUnit. Static builders return the selectable items and the default five-item
 * layouts for each sport or track type.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.NumberUtils;
import app.util.StringFormatUtil;
import app.util.TimeUtils;

import android.location.Location;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

import java.util.LinkedList;
import java.util.List;

/**
 * 运动记录中的数据面板类型
 */
public enum DataPanelType {

    /**
     * Each constant's value equals its declaration position, 0 through 16; the numeric cases in
     * getDataPanelTypeRoundBitmapResource match on these numbers, so renumbering or inserting a
     * constant means updating that switch.
     */
    SportTime(0), WholeTime(1), SportMileage(2), WholeMileage(3), Altitude(4), CurrentSpeed(5), SportAverageSpeed(6),
    WholeAverageSpeed(7), MaxSpeed(8), CurrentPace(9), SportAveragePace(10), WholeAveragePace(11), TotalUp(12),
    TotalDown(13), CalsConsumption(14), MaxHeight(15), StepNum(16);

    private final int value;

    private DataPanelType(int value) {
        this.value = value;
    }

    /**
     * Returns the number fixed at construction; every instance method compares against this number
     * rather than against the constant itself.
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取各个数据面板项对应的默认图标
     */
    public int getDataPanelTypeRoundBitmapResource(boolean leftItem) {
        // Initial icon kept for any value without a case below: 2 (SportMileage) and 11
        // (WholeAveragePace) reach no case and get this icon whatever leftItem is.
        int resourceId = R.mipmap.ic_sport_mileage_nor;
        // leftItem true selects the _nor variant of each icon and false the _pre variant; for
        // example CurrentSpeed (5) with leftItem false yields ic_current_speed_pre.
        switch (getValue()) {
            case 0://"运动时间"
                resourceId = leftItem ? R.mipmap.ic_sport_time_nor : R.mipmap.ic_sport_time_pre;
                break;
            case 1://"总时间"
                resourceId = leftItem ? R.mipmap.ic_whole_time_nor : R.mipmap.ic_whole_time_pre;
                break;
            // WholeMileage reuses the sport mileage icons.
            case 3://"总里程"
                resourceId = leftItem ? R.mipmap.ic_sport_mileage_nor : R.mipmap.ic_sport_mileage_pre;
                break;
            case 4://"海拔"
                resourceId = leftItem ? R.mipmap.ic_altitude_nor : R.mipmap.ic_altitude_pre;
                break;
            case 5://"速度"
                resourceId = leftItem ? R.mipmap.ic_current_speed_nor : R.mipmap.ic_current_speed_pre;
                break;
            case 6://"平均速度"
                resourceId = leftItem ? R.mipmap.ic_sport_average_speed_nor : R.mipmap.ic_sport_average_speed_pre;
                break;
            case 7://"平均速度"
                resourceId = leftItem ? R.mipmap.ic_whole_average_speed_nor : R.mipmap.ic_whole_average_speed_pre;
                break;
            case 8://"最大速度"
                resourceId = leftItem ? R.mipmap.ic_max_speed_nor : R.mipmap.ic_max_speed_pre;
                break;
            case 9://"配速"
                resourceId = leftItem ? R.mipmap.ic_current_pace_nor : R.mipmap.ic_current_pace_pre;
                break;
            case 10://"平均配速"
                resourceId = leftItem ? R.mipmap.ic_sport_average_pace_nor : R.mipmap.ic_sport_average_pace_pre;
                break;
            case 12://"上"
                resourceId = leftItem ? R.mipmap.ic_total_up_nor : R.mipmap.ic_total_up_pre;
                break;
            case 13://"下"
                resourceId = leftItem ? R.mipmap.ic_total_down_nor : R.mipmap.ic_total_down_pre;
                break;
            case 14://"热量"
                resourceId = leftItem ? R.mipmap.ic_cals_consumption_nor : R.mipmap.ic_cals_consumption_pre;
                break;
            case 15://"最高海拔"
                resourceId = leftItem ? R.mipmap.ic_max_height_nor : R.mipmap.ic_max_height_pre;
                break;
            case 16://"步数"
                resourceId = leftItem ? R.mipmap.ic_step_num_nor : R.mipmap.ic_step_num_pre;
                break;
        }
        return resourceId;
    }

    /**
     * 获取各数据项的显示字符串
     */
    public String getName() {
        // Every one of the 17 constants has a branch below, so this empty default survives only
        // for a constant added without one.
        String title = "";
        if (getValue() == SportTime.getValue()) {
            title = StringFormatUtil.getString(R.string.sport_time2);
        } else if (getValue() == WholeTime.getValue()) {
            title = StringFormatUtil.getString(R.string.sport_total_time2);
        } else if (getValue() == SportMileage.getValue()) {
            // SportMileage and WholeMileage share one string resource, so the two items carry the
            // same title.
            title = StringFormatUtil.getString(R.string.data_panel_type_sport_mileage);
        } else if (getValue() == WholeMileage.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_sport_mileage);
        } else if (getValue() == Altitude.getValue()) {
            // Altitude, MaxHeight and StepNum return hard-coded literals instead of looking up a
            // string resource.
            title = "当前海拔";
        } else if (getValue() == CurrentSpeed.getValue()) {
            title = StringFormatUtil.getString(R.string.sport_recording_5);
        } else if (getValue() == SportAverageSpeed.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_sport_average_speed);
        } else if (getValue() == WholeAverageSpeed.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_whole_average_speed);
        } else if (getValue() == MaxSpeed.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_max_speed);
        } else if (getValue() == CurrentPace.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_current_pace);
        } else if (getValue() == SportAveragePace.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_sport_average_pace);
        } else if (getValue() == WholeAveragePace.getValue()) {
            title = StringFormatUtil.getString(R.string.data_panel_type_whole_average_pace);
        } else if (getValue() == TotalUp.getValue()) {
            title = StringFormatUtil.getString(R.string.sport_recording_1);
        } else if (getValue() == TotalDown.getValue()) {
            title = StringFormatUtil.getString(R.string.sport_recording_4);
        } else if (getValue() == CalsConsumption.getValue()) {
            title = StringFormatUtil.getString(R.string.heat_consumption2);
        } else if (getValue() == MaxHeight.getValue()) {
            title = "最大海拔";
        } else if (getValue() == StepNum.getValue()) {
            title = "步数";
        }
        return title;
    }

    /**
     * 根据各数据项的类型,获取数据显示的值
     */
    public String getShowValue() {
        // Both locations are fetched once per call, before dispatch; this one feeds only the
        // Altitude branch, and a null location leaves that item at the default.
        Location location = LocationManager2.getInstance().getLatestBetterLocation();
        // The accurate location feeds CurrentSpeed and CurrentPace only.
        Location realLocation = LocationManager2.getInstance().getAccurateLocation();
        // Fallback shown when a branch cannot produce a number, such as a null location or a zero
        // record time.
        String value = "0";
        if (getValue() == SportTime.getValue()) {
            // SportTime uses the recorder's real record time while WholeTime uses the track
            // store's elapsed time; the average speed and average pace branches split the same
            // way.
            value = TimeUtils.getFormatedTimeHMS(TrackRecorder.getInstance().getRealRecordTime2());
        } else if (getValue() == WholeTime.getValue()) {
            value = TimeUtils.getFormatedTimeHMS(TrackPointDB.getInstace().getElapsedTime());
        } else if (getValue() == SportMileage.getValue()) {
            // Element 0 of the formatted distance array is the number; getUnit reads element 1
            // from a call with the same arguments, so value and unit are formatted together. The
            // float total distance is truncated to int first.
            value = StringUtils.getFormatDistanceArray((int) TrackPointDB.getInstace().totalDistance, 9999)[0];
        } else if (getValue() == WholeMileage.getValue()) {
            value = StringUtils.getFormatDistanceArray((int) TrackPointDB.getInstace().totalDistance, 9999)[0];
        } else if (getValue() == Altitude.getValue()) {
            if (location != null) {
                // Rounded to the nearest integer, unlike TotalUp, TotalDown and MaxHeight, which
                // truncate with an int cast.
                value = NumberUtils.roundToInt(location.getAltitude()) + "";
            }
        } else if (getValue() == CurrentSpeed.getValue()) {
            if (realLocation != null) {
                // The location's speed times 3.6 gives km/h before rounding; for example 5 m/s
                // becomes 18.
                value = NumberUtils.roundToInt(realLocation.getSpeed() * 3.6f) + "";
            }
        } else if (getValue() == SportAverageSpeed.getValue()) {
            // Distance and time are combined as 3600 × distance / time in long arithmetic, so the
            // multiplication cannot overflow int, and the division truncates. Worked: distance
            // 5000 and record time 1800000 give 18000000 / 1800000 = 10.
            long recordTime = TrackRecorder.getInstance().getRealRecordTime2();
            // A zero or negative time skips the division, so the item shows "0" instead of
            // dividing by zero.
            if (recordTime > 0) {
                value = NumberUtils.toInt(3600L * ((long) TrackPointDB.getInstace().totalDistance) / recordTime) + "";
            }
        } else if (getValue() == WholeAverageSpeed.getValue()) {
            long recordTime = TrackPointDB.getInstace().getElapsedTime();
            if (recordTime > 0) {
                value = NumberUtils.toInt(3600L * ((long) TrackPointDB.getInstace().totalDistance) / recordTime) + "";
            }
        } else if (getValue() == MaxSpeed.getValue()) {
            // Maximum speed from the track store gets the same 3.6 scaling and rounding as
            // CurrentSpeed.
            value = NumberUtils.roundToInt(TrackPointDB.getInstace().maxSpeed * 3.6f) + "";
        } else if (getValue() == CurrentPace.getValue()) {
            float pace = 0;
            if (realLocation != null) {
                // Speed is converted from m/s to km/h before the pace is derived.
                double speed = realLocation.getSpeed() * 3.6f;
                try {
                    // The pace string is parsed as a float and multiplied by 60 × 1000 before
                    // formatting, so a returned "6" becomes 360000; a parse failure is caught and
                    // leaves pace at 0.
                    pace = Float.parseFloat(StringUtils.getAveragePace(speed, "0")) * 60 * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when realLocation is null, so the item then shows getFormatedTime2 of 0
            // rather than the "0" default.
            value = TimeUtils.getFormatedTime2((long) pace);
        } else if (getValue() == SportAveragePace.getValue()) {
            float pace = 0;
            try {
                // Same parse-and-scale as CurrentPace, but from total distance over the recorder's
                // real record time; WholeAveragePace below uses the elapsed time instead.
                pace = Float.parseFloat(StringUtils.getAveragePace(
                        TrackPointDB.getInstace().totalDistance, TrackRecorder.getInstance().getRealRecordTime2(), "0")) * 60 * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
            value = TimeUtils.getFormatedTime2((long) pace);
        } else if (getValue() == WholeAveragePace.getValue()) {
            float pace = 0;
            try {
                pace = Float.parseFloat(
                        StringUtils.getAveragePace(TrackPointDB.getInstace().totalDistance, TrackPointDB.getInstace().getElapsedTime(), "0"))
                        * 60 * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
            value = TimeUtils.getFormatedTime2((long) pace);
        } else if (getValue() == TotalUp.getValue()) {
            // The int cast truncates the accumulated climb, e.g. 12.9 becomes 12; TotalDown and
            // MaxHeight do the same.
            value = (int) TrackPointDB.getInstace().totalUp + "";
        } else if (getValue() == TotalDown.getValue()) {
            value = (int) TrackPointDB.getInstace().totalDown + "";
        } else if (getValue() == CalsConsumption.getValue()) {
            // Calories need a current sport type; without one, or when it is null, the item stays
            // at "0".
            if (SportRecordManager.getInstance().hasSportType()) {
                SportType sportType = SportRecordManager.getInstance().getSportType();
                if (sportType != null) {
                    // Record time is narrowed to int before getKcals, and the resulting calories
                    // are truncated to int.
                    int recordTime = (int) TrackRecorder.getInstance().getRealRecordTime2();
                    value = (int) sportType.getKcals(recordTime, TrackPointDB.getInstace().totalDistance) + "";
                }
            }
        } else if (getValue() == MaxHeight.getValue()) {
            value = (int) TrackPointDB.getInstace().maxAltitude + "";
        } else if (getValue() == StepNum.getValue()) {
            // Steps are today's total from the step store rather than a figure from the track
            // store.
            value = TodayTotalStepDB.INSTANCE.queryTodaySteps() + "";
        }
        return value;
    }

    /**
     * 根据各数据项的类型,获取数据的单位
     */
    public String getUnit() {
        // km/h is the default, which is why the four speed branches below are empty: CurrentSpeed,
        // SportAverageSpeed, WholeAverageSpeed and MaxSpeed keep it.
        String unit = "km/h";
        if (getValue() == SportTime.getValue()) {
            // Time and pace items get an empty unit because getShowValue already renders them as
            // formatted time strings.
            unit = "";
        } else if (getValue() == WholeTime.getValue()) {
            unit = "";
        } else if (getValue() == SportMileage.getValue()) {
            // Element 1 of the same formatted distance array whose element 0 getShowValue shows,
            // so the unit matches the number's scale.
            unit = StringUtils.getFormatDistanceArray((int) TrackPointDB.getInstace().totalDistance, 9999)[1];
        } else if (getValue() == WholeMileage.getValue()) {
            unit = StringUtils.getFormatDistanceArray((int) TrackPointDB.getInstace().totalDistance, 9999)[1];
        } else if (getValue() == Altitude.getValue()) {
            unit = "m";
        } else if (getValue() == CurrentSpeed.getValue()) {
        } else if (getValue() == SportAverageSpeed.getValue()) {
        } else if (getValue() == WholeAverageSpeed.getValue()) {
        } else if (getValue() == MaxSpeed.getValue()) {
        } else if (getValue() == CurrentPace.getValue()) {
            unit = "";
        } else if (getValue() == SportAveragePace.getValue()) {
            unit = "";
        } else if (getValue() == WholeAveragePace.getValue()) {
            unit = "";
        } else if (getValue() == TotalUp.getValue()) {
            unit = "m";
        } else if (getValue() == TotalDown.getValue()) {
            unit = "m";
        } else if (getValue() == CalsConsumption.getValue()) {
            // The calorie unit comes from a string resource, while StepNum's unit is a literal.
            unit = StringFormatUtil.getString(R.string.unit_kcal);
        } else if (getValue() == MaxHeight.getValue()) {
            unit = "m";
        } else if (getValue() == StepNum.getValue()) {
            unit = "步";
        }
        return unit;
    }

    /**
     * 运动数据面板可选择的全部数据
     */
    public static List<DataPanelType> getSportSelectPanelDatas() {
        // Builds a fresh list on each call, so callers may reorder or edit it; these 15 entries in
        // this order are what the selection offers, and SportMileage and WholeAveragePace are not
        // among them.
        List<DataPanelType> datas = new LinkedList<DataPanelType>();
        datas.add(WholeMileage);
        datas.add(Altitude);
        datas.add(MaxHeight);
        datas.add(CalsConsumption);
        datas.add(WholeTime);
        datas.add(SportTime);
        datas.add(CurrentSpeed);
        datas.add(WholeAverageSpeed);
        datas.add(SportAverageSpeed);
        datas.add(MaxSpeed);
        datas.add(TotalUp);
        datas.add(TotalDown);
        datas.add(CurrentPace);
        datas.add(SportAveragePace);
        datas.add(StepNum);
        return datas;
    }

    /**
     * 获取某一类型的默认的数据面板列表
     */
    public static List<DataPanelType> getDefaultSportTypePanelDatas(SportType sportType) {
        // Each branch adds exactly five items in display order to a fresh list; a null or unlisted
        // sport type takes the final else layout.
        List<DataPanelType> datas = new LinkedList<DataPanelType>();
        if (sportType == SportType.ON_FOOT) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.SportAveragePace);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.CurrentPace);
            datas.add(DataPanelType.Altitude);
        } else if (sportType == SportType.RIDE) {
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.MaxSpeed);
            datas.add(DataPanelType.CurrentPace);
        } else if (sportType == SportType.RUN) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentPace);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.CalsConsumption);
            datas.add(DataPanelType.MaxSpeed);
        } else if (sportType == SportType.CLIMB) {
            datas.add(DataPanelType.Altitude);
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.CalsConsumption);
            datas.add(DataPanelType.TotalUp);
        } else if (sportType == SportType.WALK) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.SportAveragePace);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.StepNum);
            datas.add(DataPanelType.CurrentPace);
        } else if (sportType == SportType.SWIMMING || sportType == SportType.SKATING) {
            // Swimming and skating share one layout except the second slot: calories for swimming,
            // sport average pace for skating.
            datas.add(DataPanelType.WholeMileage);
            if (sportType == SportType.SWIMMING)
                datas.add(DataPanelType.CalsConsumption);
            else
                datas.add(DataPanelType.SportAveragePace);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.SportAverageSpeed);
            datas.add(DataPanelType.MaxSpeed);
        } else if (sportType == SportType.SKI) {
            datas.add(DataPanelType.TotalDown);
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.Altitude);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.MaxSpeed);
        } else if (sportType == SportType.DRIVE) {
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.WholeAverageSpeed);
            datas.add(DataPanelType.MaxSpeed);
        } else if (sportType == SportType.BOAT) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.WholeAverageSpeed);
            datas.add(DataPanelType.MaxSpeed);
        } else if (sportType == SportType.FLIGHT) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.Altitude);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.MaxSpeed);
        } else if (sportType == SportType.MOTORCYCLE) {
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.MaxSpeed);
            datas.add(DataPanelType.WholeTime);
        } else {
            // Fallback for any other sport type and for null; it holds the same five items as the
            // else layout of getDefaultTrackTypePanelDatas.
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.Altitude);
            datas.add(DataPanelType.CurrentPace);
        }
        return datas;
    }

    /**
     * 获取某一轨迹类型的默认的数据面板列表
     */
    public static List<DataPanelType> getDefaultTrackTypePanelDatas(TrackType trackType) {
        // Mirrors the sport-type defaults for DRIVE, BOAT and FLIGHT with one difference: the
        // DRIVE track layout uses SportTime where the DRIVE sport layout uses WholeTime. A fresh
        // five-item list is built per call, and null falls to the else branch.
        List<DataPanelType> datas = new LinkedList<DataPanelType>();
        if (trackType == TrackType.DRIVE) {
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.WholeAverageSpeed);
            datas.add(DataPanelType.MaxSpeed);
        } else if (trackType == TrackType.BOAT) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.WholeAverageSpeed);
            datas.add(DataPanelType.MaxSpeed);
        } else if (trackType == TrackType.FLIGHT) {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.Altitude);
            datas.add(DataPanelType.WholeTime);
            datas.add(DataPanelType.MaxSpeed);
        } else {
            datas.add(DataPanelType.WholeMileage);
            datas.add(DataPanelType.CurrentSpeed);
            datas.add(DataPanelType.SportTime);
            datas.add(DataPanelType.Altitude);
            datas.add(DataPanelType.CurrentPace);
        }
        return datas;
    }
}
