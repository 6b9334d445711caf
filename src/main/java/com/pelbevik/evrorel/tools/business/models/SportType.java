/*
 * Defines the activity and transport types and converts each one between its fixed number, a text
 * label, a localized display name, a tag name and several icon resources. Lookups that start from
 * a number go through newType, getTypeName or switch statements on the value constants. Unknown
 * input falls back to OTHER, a shared fallback name or a generic icon. Calorie estimates multiply
 * a per-type coefficient by the weight read from SpUtils and the rounded minute count. For
 * walking, running, riding and on-foot the coefficient is chosen by speed. The flag methods
 * separate the eight workout types from the transport and other types for step tracking,
 * auto-pause and target setting.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.NumberUtils;
import app.util.StringFormatUtil;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constant carries a fixed number from its constructor, and every lookup below compares
 * against that number rather than the declaration order. The values run 0 to 18, 20 to 24 and 26 to
 * 28, with no 19 or 25, and All is -1. Number-based lookups send anything unlisted to OTHER or to a generic
 * fallback.
 */
public enum SportType {
    WALK(0), RUN(1), RIDE(2), CLIMB(3), SKATING(4), SKI(5), ROWING(6), SWIMMING(
            7), BADMINTON(8), TABLE_TENNIS(9), BASKETBALL(10), GOLF(11), TENNIS(
            12), FOOTBALL(13), VOLLEYBALL(14), SKIPPING(15), YOGA(16), STAIR_CLIMBING(
            17), ON_FOOT(18),  DRIVE(20), MOTORCYCLE(21), FLIGHT(22), BOAT(23), OTHER(24), WildRun(26), Canyoning(27), WaterSports(28), All(-1);

    /**
     * These int copies of the constructor numbers let switch statements use them as case labels,
     * which a getValue() call cannot be. They must stay equal to the numbers in the constant list.
     * No copy exists for 26 to 28.
     */
    public static final int value_walk = 0;
    public static final int value_run = 1;
    public static final int value_ride = 2;
    public static final int value_climb = 3;
    public static final int value_skating = 4;
    public static final int value_ski = 5;
    public static final int value_rowing = 6;
    public static final int value_swimming = 7;
    public static final int value_badminton = 8;
    public static final int value_table_tennis = 9;
    public static final int value_basketball = 10;
    public static final int value_golf = 11;
    public static final int value_tennis = 12;
    public static final int value_football = 13;
    public static final int value_volleyball = 14;
    public static final int value_skipping = 15;
    public static final int value_yoga = 16;
    public static final int value_stair_climbing = 17;
    public static final int value_on_foot = 18;

    public static final int value_drive = 20;
    public static final int value_motorcycle = 21;
    public static final int value_flight = 22;
    public static final int value_boat = 23;

    public static final int value_other = 24;
    public static final int value_all = -1;


    /**
     * The type's number differs from ordinal() from DRIVE onward: DRIVE's ordinal is 19 but its
     * value is 20. Every lookup here compares this number, never the ordinal.
     */
    private final int value;

    SportType(int v) {
        value = v;
    }

    /**
     * 运动数据的刷新周期（秒）；没有各自的周期时为 0，界面用它的默认周期
     */
    public float getRefreshFrequency() {
        // No constant declares its own body, so every type returns 0 here.
        return 0f;
    }

    /**
     * Matches the label exactly and is case-sensitive. Null, an unknown label and the fallback
     * label from get2tkTypeName all give OTHER. WildRun, Canyoning, WaterSports and All have no
     * label here, so get2tkTypeName on WildRun followed by this method yields OTHER.
     */
    public static SportType from2tkTypeName(String typeName) {
        if ("散步".equals(typeName)) {
            return WALK;
        } else if ("跑步".equals(typeName)) {
            return RUN;
        } else if ("骑行".equals(typeName)) {
            return RIDE;
        } else if ("爬山".equals(typeName)) {
            return CLIMB;
        } else if ("轮滑".equals(typeName)) {
            return SKATING;
        } else if ("滑雪".equals(typeName)) {
            return SKI;
        } else if ("划船".equals(typeName)) {
            return ROWING;
        } else if ("游泳".equals(typeName)) {
            return SWIMMING;
        } else if ("羽毛球".equals(typeName)) {
            return BADMINTON;
        } else if ("乒乓球".equals(typeName)) {
            return TABLE_TENNIS;
        } else if ("篮球".equals(typeName)) {
            return BASKETBALL;
        } else if ("高尔夫".equals(typeName)) {
            return GOLF;
        } else if ("网球".equals(typeName)) {
            return TENNIS;
        } else if ("足球".equals(typeName)) {
            return FOOTBALL;
        } else if ("排球".equals(typeName)) {
            return VOLLEYBALL;
        } else if ("跳绳".equals(typeName)) {
            return SKIPPING;
        } else if ("瑜伽".equals(typeName)) {
            return YOGA;
        } else if ("爬楼梯".equals(typeName)) {
            return STAIR_CLIMBING;
        } else if ("徒步".equals(typeName)) {
            return ON_FOOT;
        } else if ("驾车".equals(typeName)) {
            return DRIVE;
        } else if ("摩托".equals(typeName)) {
            return MOTORCYCLE;
        } else if ("飞机".equals(typeName)) {
            return FLIGHT;
        } else if ("轮船".equals(typeName)) {
            return BOAT;
        } else {
            return OTHER;
        }
    }

    /**
     * Being static, it names a raw stored number without first resolving a constant. Numbers 0 to
     * 18 come from string resources via StringFormatUtil, and 20 to 23 and -1 return fixed
     * literals. Everything else, including OTHER's 24, WildRun's 26 and an unlisted number such as
     * 19, gets the same fallback text.
     */
    public static String getTypeName(int type) {
        if (type == WALK.getValue()) {
            return StringFormatUtil.getString(R.string.walk);
        } else if (type == RUN.getValue()) {
            return StringFormatUtil.getString(R.string.sport_type_1);
        } else if (type == RIDE.getValue()) {
            return StringFormatUtil.getString(R.string.sport_type_2);
        } else if (type == CLIMB.getValue()) {
            return StringFormatUtil.getString(R.string.sport_type_3);
        } else if (type == SKATING.getValue()) {
            return StringFormatUtil.getString(R.string.skating);
        } else if (type == SKI.getValue()) {
            return StringFormatUtil.getString(R.string.ski);
        } else if (type == ROWING.getValue()) {
            return StringFormatUtil.getString(R.string.rowing);
        } else if (type == SWIMMING.getValue()) {
            return StringFormatUtil.getString(R.string.swimming);
        } else if (type == BADMINTON.getValue()) {
            return StringFormatUtil.getString(R.string.badminton);
        } else if (type == TABLE_TENNIS.getValue()) {
            return StringFormatUtil.getString(R.string.table_tennis);
        } else if (type == BASKETBALL.getValue()) {
            return StringFormatUtil.getString(R.string.basketball);
        } else if (type == GOLF.getValue()) {
            return StringFormatUtil.getString(R.string.golf);
        } else if (type == TENNIS.getValue()) {
            return StringFormatUtil.getString(R.string.tennis);
        } else if (type == FOOTBALL.getValue()) {
            return StringFormatUtil.getString(R.string.football);
        } else if (type == VOLLEYBALL.getValue()) {
            return StringFormatUtil.getString(R.string.volleyball);
        } else if (type == SKIPPING.getValue()) {
            return StringFormatUtil.getString(R.string.skipping);
        } else if (type == YOGA.getValue()) {
            return StringFormatUtil.getString(R.string.yoga);
        } else if (type == STAIR_CLIMBING.getValue()) {
            return StringFormatUtil.getString(R.string.stair_climbing);
        } else if (type == ON_FOOT.getValue()) {
            return StringFormatUtil.getString(R.string.onfoot);
        } else if (type == DRIVE.getValue()) {
            return "驾车";
        } else if (type == MOTORCYCLE.getValue()) {
            return "摩托";
        } else if (type == FLIGHT.getValue()) {
            return "飞机";
        } else if (type == BOAT.getValue()) {
            return "轮船";
        } else if (type == All.getValue()) {
            return "全部";
        } else {
            return "其他";
        }
    }

    /**
     * Passes 0 meters, so the speed is 0 and the speed-based types use their lowest band. For WALK
     * that band is 0.071 per kilogram per minute.
     */
    public float getKcals(int milliseconds) {
        return getKcals(milliseconds, 0);
    }

    /**
     * Compares against each number explicitly, so declaration order does not matter. -1 gives All,
     * while 24, 19, 25 and any other unlisted number give OTHER.
     */
    public static SportType newType(int type) {
        if (type == 0) {
            return WALK;
        } else if (type == 1) {
            return RUN;
        } else if (type == 2) {
            return RIDE;
        } else if (type == 3) {
            return CLIMB;
        } else if (type == 4) {
            return SKATING;
        } else if (type == 5) {
            return SKI;
        } else if (type == 6) {
            return ROWING;
        } else if (type == 7) {
            return SWIMMING;
        } else if (type == 8) {
            return BADMINTON;
        } else if (type == 9) {
            return TABLE_TENNIS;
        } else if (type == 10) {
            return BASKETBALL;
        } else if (type == 11) {
            return GOLF;
        } else if (type == 12) {
            return TENNIS;
        } else if (type == 13) {
            return FOOTBALL;
        } else if (type == 14) {
            return VOLLEYBALL;
        } else if (type == 15) {
            return SKIPPING;
        } else if (type == 16) {
            return YOGA;
        } else if (type == 17) {
            return STAIR_CLIMBING;
        } else if (type == 18) {
            return ON_FOOT;
        } else if (type == DRIVE.getValue()) {
            return DRIVE;
        } else if (type == MOTORCYCLE.getValue()) {
            return MOTORCYCLE;
        } else if (type == FLIGHT.getValue()) {
            return FLIGHT;
        } else if (type == BOAT.getValue()) {
            return BOAT;
        } else if (type == WildRun.getValue()) {
            return WildRun;
        } else if (type == Canyoning.getValue()) {
            return Canyoning;
        } else if (type == WaterSports.getValue()) {
            return WaterSports;
        } else if (type == All.getValue()) {
            return All;
        } else {
            // 其他
            return OTHER;
        }
    }

    /**
     * @param second
     * @return float
     * @Title: getCoefficient
     * @Description: 根据速度获取不同的卡洛里系数
     */
    public float getCoefficient(double second) {
        // The argument is the speed computed in getKcals (meters * 3600 / milliseconds, which is
        // km/h), not a duration. Below 5 gives 0.071, 5 to under 7 gives 0.154, 7 to under 10
        // gives 0.182, and 10 or more gives 0.194. Only NaN reaches the final 0. For example,
        // speed 6 gives 0.154.
        return second < 5 ? 0.071f : (second < 7 ? 0.154f : (second < 10 ? 0.182f : (second >= 10 ? 0.194f : 0f)));
    }

    public String getKcalsString(int second, double meters) {
        // The first argument is passed to getKcals as its milliseconds. The float result is
        // rounded to an int before the concatenation turns it into text.
        return NumberUtils.roundToInt(getKcals(second, meters)) + "";
    }

    /**
     * 获取卡路里
     */
    public String getKcalsStringW(int second, double meters) {
        // Computes the same calorie figure as getKcalsString but formats it with
        // StringUtils.getNewHeatData instead of integer rounding.
        return StringUtils.getNewHeatData(getKcals(second, meters)) + "";
    }

    /**
     * 作弊校验是否需要步数
     */
    public boolean isCheatNeedStep(int sportType) {
        // Tests the argument, not this constant, so the result is the same whichever constant it
        // is called on. Only the WALK, RUN and ON_FOOT numbers return true, whereas isRecordStep
        // also accepts CLIMB.
        return sportType == SportType.WALK.getValue() || sportType == SportType.RUN.getValue()
                || sportType == SportType.ON_FOOT.getValue();
    }

    /**
     * Returns the label that from2tkTypeName reads back. The 23 types from WALK to BOAT each get
     * their own label, while OTHER, WildRun, Canyoning, WaterSports and All share the fallback.
     */
    public String get2tkTypeName() {
        if (value == WALK.getValue()) {
            return "散步";
        } else if (value == RUN.getValue()) {
            return "跑步";
        } else if (value == RIDE.getValue()) {
            return "骑行";
        } else if (value == CLIMB.getValue()) {
            return "爬山";
        } else if (value == SKATING.getValue()) {
            return "轮滑";
        } else if (value == SKI.getValue()) {
            return "滑雪";
        } else if (value == ROWING.getValue()) {
            return "划船";
        } else if (value == SWIMMING.getValue()) {
            return "游泳";
        } else if (value == BADMINTON.getValue()) {
            return "羽毛球";
        } else if (value == TABLE_TENNIS.getValue()) {
            return "乒乓球";
        } else if (value == BASKETBALL.getValue()) {
            return "篮球";
        } else if (value == GOLF.getValue()) {
            return "高尔夫";
        } else if (value == TENNIS.getValue()) {
            return "网球";
        } else if (value == FOOTBALL.getValue()) {
            return "足球";
        } else if (value == VOLLEYBALL.getValue()) {
            return "排球";
        } else if (value == SKIPPING.getValue()) {
            return "跳绳";
        } else if (value == YOGA.getValue()) {
            return "瑜伽";
        } else if (value == STAIR_CLIMBING.getValue()) {
            return "爬楼梯";
        } else if (value == ON_FOOT.getValue()) {
            return "徒步";
        } else if (value == DRIVE.getValue()) {
            return "驾车";
        } else if (value == MOTORCYCLE.getValue()) {
            return "摩托";
        } else if (value == FLIGHT.getValue()) {
            return "飞机";
        } else if (value == BOAT.getValue()) {
            return "轮船";
        } else {
            return "其他";
        }
    }

    /**
     * Calories are coefficient * weight * minutes, with the weight read from SpUtils on each call.
     * Example: RUN for 1,800,000 ms over 5000 m gives 30 minutes and a speed of 5000 * 3600 /
     * 1,800,000 = 10, so the coefficient is 0.194. At weight 60 the result is 0.194 * 60 * 30 =
     * 349.2.
     */
    public float getKcals(int milliseconds, double meters) {
        // 四舍五入取整为分钟
        int minute = NumberUtils.roundToInt((float) milliseconds / 1000 / 60);
        int weight = SpUtils.getWeight();
        float coefficient = 0.0f;
        // A zero or negative duration gives speed 0 instead of dividing by zero, so the
        // speed-based types fall to their lowest band.
        double speed = milliseconds > 0 ? meters * 3600 / milliseconds : 0;
        if (value == WALK.getValue()) {
            coefficient = getCoefficient(speed);
        } else if (value == RUN.getValue()) {
            coefficient = getCoefficient(speed);
        } else if (value == RIDE.getValue()) {
            // Riding has its own speed bands: below 12 gives 0.068, 12 to under 18 gives 0.133,
            // and 18 or more gives 0.182. For example, speed 15 gives 0.133.
            if (speed < 12) {
                coefficient = 0.068f;
            } else if (speed < 18) {
                coefficient = 0.133f;
            } else {
                coefficient = 0.182f;
            }
        } else if (value == CLIMB.getValue()) {

            coefficient = 0.115f;
        } else if (value == SKATING.getValue()) {
            coefficient = 0.166f;
        } else if (value == SKI.getValue()) {
            coefficient = 0.116f;
        } else if (value == ROWING.getValue()) {
            coefficient = 0.066f;
        } else if (value == SWIMMING.getValue()) {
            coefficient = 0.1f;
        } else if (value == BADMINTON.getValue()) {
            coefficient = 0.075f;
        } else if (value == TABLE_TENNIS.getValue()) {
            coefficient = 0.068f;
        } else if (value == BASKETBALL.getValue()) {
            coefficient = 0.1f;
        } else if (value == GOLF.getValue()) {
            coefficient = 0.075f;
        } else if (value == TENNIS.getValue()) {
            coefficient = 0.116f;
        } else if (value == FOOTBALL.getValue()) {
            coefficient = 0.116f;
        } else if (value == VOLLEYBALL.getValue()) {
            coefficient = 0.052f;
        } else if (value == SKIPPING.getValue()) {
            coefficient = 0.166f;
        } else if (value == YOGA.getValue()) {
            coefficient = 0.042f;
        } else if (value == STAIR_CLIMBING.getValue()) {
            coefficient = 0.133f;
        } else if (value == ON_FOOT.getValue()) {
            coefficient = getCoefficient(speed);
        } else {
            // Every type without a branch gets coefficient 0 and so 0 calories. These are the
            // transport types, OTHER, WildRun, Canyoning, WaterSports and All.
            coefficient = 0f;
        }
        // If the rounded minute count or the stored weight is 0, the product is 0 whatever the
        // coefficient.
        return coefficient * weight * minute;
    }

    public int getValue() {
        return value;
    }

    /**
     * 记录是否需要跟踪步数
     */
    public boolean isRecordStep() {
        // Only WALK, RUN, CLIMB and ON_FOOT return true. isCountStep tests the same four types, so
        // changing one set without the other makes them disagree.
        return value == SportType.WALK.getValue() || value == SportType.RUN.getValue()
                || value == SportType.CLIMB.getValue() || value == SportType.ON_FOOT.getValue();
    }

    /**
     * 计步中，体育项目中是否记录次数
     */
    public boolean isCountStep() {
        return value == SportType.WALK.getValue() || value == SportType.RUN.getValue()
                || value == SportType.CLIMB.getValue() || value == SportType.ON_FOOT.getValue();
    }

    /**
     * 获取类型大图标（普通放大那种）
     */
    public int getSportTypeImgWhite() {
        int resouceId = R.mipmap.ic_track_type_other_white;
        // Only the eight workout types and the four transport types have white icons. Any other
        // value, for example ROWING or OTHER, keeps the default set above.
        switch (value) {
            case 0:
                resouceId = R.mipmap.ic_sport_type_walk_white;
                break;
            case 1:
                resouceId = R.mipmap.ic_sport_type_run_white;
                break;
            case 2:
                resouceId = R.mipmap.ic_sport_type_riding_white;
                break;
            case 3:
                resouceId = R.mipmap.ic_sport_type_climbing_white;
                break;
            case 4:
                resouceId = R.mipmap.ic_sport_type_skating_white;
                break;
            case 5:
                resouceId = R.mipmap.ic_sport_type_ski_white;
                break;
            case 7:
                resouceId = R.mipmap.ic_sport_type_swimming_white;
                break;
            case 18:
                resouceId = R.mipmap.ic_sport_type_onfoot_white;
                break;
            case value_drive:
                resouceId = R.mipmap.ic_track_type_drive_white;
                break;
            case value_motorcycle:
                resouceId = R.mipmap.ic_track_type_motorcycle_white;
                break;
            case value_flight:
                resouceId = R.mipmap.ic_track_type_flight_white;
                break;
            case value_boat:
                resouceId = R.mipmap.ic_track_type_boat_white;
                break;
        }
        return resouceId;
    }

    public boolean isSportHealth() {
        // Accepts exactly the eight workout types that sportTypeList returns for any roadLib other
        // than 1. Transport types, ball and indoor types, OTHER and All return false.
        return value == ON_FOOT.getValue() || value == CLIMB.getValue() || value == RIDE.getValue()
                || value == RUN.getValue() || value == SWIMMING.getValue()|| value == WALK.getValue()
                ||value == SKATING.getValue()||value == SKI.getValue();
    }

    /**
     * 运动类（非交通工具）类型：与 sportTypeList 的运动页相同的八种
     */
    public static boolean isWorkOut(int type) {
        // newType turns an unlisted number into OTHER and -1 into All, and both of those return
        // false.
        return newType(type).isSportHealth();
    }

    /**
     * 是否可设置运动目标（里程、时长、热量），仅运动类
     */
    public boolean isCanSetSportTarget() {
        // Delegates so that the types allowed a target always match the isSportHealth set.
        return isSportHealth();
    }

    public int getSportTypeImg() {
        int resouceId = R.mipmap.ic_track_type_other;
        // Uses the same case set as getSportTypeImgWhite but with the normal icons. Unlisted
        // values keep the other-type default.
        switch (value) {
            case 0:
                resouceId = R.mipmap.ic_sport_type_walk;
                break;
            case 1:
                resouceId = R.mipmap.ic_sport_type_run;
                break;
            case 2:
                resouceId = R.mipmap.ic_sport_type_riding;
                break;
            case 3:
                resouceId = R.mipmap.ic_sport_type_climbing;
                break;
            case 4:
                resouceId = R.mipmap.ic_sport_type_skating;
                break;
            case 5:
                resouceId = R.mipmap.ic_sport_type_ski;
                break;
            case 7:
                resouceId = R.mipmap.ic_sport_type_swimming;
                break;
            case 18:
                resouceId = R.mipmap.ic_sport_type_onfoot;
                break;
            case value_drive:
                resouceId = R.mipmap.ic_track_type_drive;
                break;
            case value_motorcycle:
                resouceId = R.mipmap.ic_track_type_motorcycle;
                break;
            case value_flight:
                resouceId = R.mipmap.ic_track_type_flight;
                break;
            case value_boat:
                resouceId = R.mipmap.ic_track_type_boat;
                break;
        }
        return resouceId;
    }

    /**
     * 标签是否为运动类型名称（见 getTypeName）
     */
    public static boolean isSportType(String label) {
        // Compares against getTypeName's output and skips All, so All's literal never counts.
        // OTHER, WildRun, Canyoning and WaterSports share getTypeName's fallback text, so that
        // text counts as a sport type. A null label never matches because equals(null) is false.
        for (SportType sportType : values()) {
            if (sportType != All && sportType.getTypeName().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按运动类型名称标签取运动类型图标，找不到时为其他类型图标
     */
    public static int getSportTypeImgByLabel(String label) {
        // Returns the first match in declaration order. The fallback text shared by OTHER and the
        // three later types matches OTHER first. A label that matches nothing also gets OTHER's
        // icon.
        for (SportType sportType : values()) {
            if (sportType != All && sportType.getTypeName().equals(label)) {
                return sportType.getSportTypeImg();
            }
        }
        return OTHER.getSportTypeImg();
    }

    /**
     * 是否自动暂停记录
     */
    public boolean isAutoPauseRecord() {
        // Only WALK, SWIMMING, CLIMB and ON_FOOT return true. Unlike isRecordStep, RUN is not
        // included.
        return value == SportType.WALK.getValue() || value == SportType.SWIMMING.getValue() ||
                value == SportType.CLIMB.getValue() || value == SportType.ON_FOOT.getValue();
    }

    /**
     * Unlike getTypeName, only the eight workout types get resource strings here, and the
     * transport types get their own literals. Ball and indoor types such as BADMINTON, together
     * with OTHER and All, fall to the shared default.
     */
    public String getTypeShowName() {
        if (value == WALK.getValue()) {
            return StringFormatUtil.getString(R.string.walk);
        } else if (value == RUN.getValue()) {
            return StringFormatUtil.getString(R.string.sport_type_1);
        } else if (value == RIDE.getValue()) {
            return StringFormatUtil.getString(R.string.sport_type_2);
        } else if (value == CLIMB.getValue()) {
            return StringFormatUtil.getString(R.string.sport_type_3);
        } else if (value == SKATING.getValue()) {
            return StringFormatUtil.getString(R.string.skating);
        } else if (value == SKI.getValue()) {
            return StringFormatUtil.getString(R.string.ski);
        } else if (value == SWIMMING.getValue()) {
            return StringFormatUtil.getString(R.string.swimming);
        } else if (value == ON_FOOT.getValue()) {
            return StringFormatUtil.getString(R.string.onfoot);
        } else if (value == DRIVE.getValue()) {
            return "驾车";
        } else if (value == MOTORCYCLE.getValue()) {
            return "骑摩托";
        } else if (value == FLIGHT.getValue()) {
            return "乘机";
        } else if (value == BOAT.getValue()) {
            return "坐船";
        }else{
            return "记录";
        }
    }

    /**
     * The tags are fixed ASCII and do not depend on the locale. DRIVE's tag is Ride while RIDE's
     * is Riding, so a tag cannot be read as the constant's name. Every type without a branch gets
     * Other.
     */
    public String getTypeTagName() {
        if (value == WALK.getValue()) {
            return "Walk";
        } else if (value == RUN.getValue()) {
            return "Run";
        } else if (value == RIDE.getValue()) {
            return "Riding";
        } else if (value == CLIMB.getValue()) {
            return "Climb";
        } else if (value == SKATING.getValue()) {
            return "Skating";
        } else if (value == SKI.getValue()) {
            return "Ski";
        } else if (value == SWIMMING.getValue()) {
            return "Swimming";
        } else if (value == ON_FOOT.getValue()) {
            return "OnFoot";
        } else if (value == DRIVE.getValue()) {
            return "Ride";
        } else if (value == MOTORCYCLE.getValue()) {
            return "Motorcycle";
        } else if (value == FLIGHT.getValue()) {
            return "Flight";
        } else if (value == BOAT.getValue()) {
            return "Boat";
        }else{
            return "Other";
        }
    }

    /**
     * A constant gets the same name that the static getTypeName gives its number.
     */
    public String getTypeName() {
        return getTypeName(value);
    }

    /**
     * roadLib 1 yields the transport types plus OTHER. Any other roadLib yields the eight workout
     * types that isSportHealth accepts. A new list is built on each call.
     */
    public static List<SportType> sportTypeList(int roadLib) {
        List<SportType> list = new ArrayList<>();
        if (roadLib == 1) {
            list.add(DRIVE);
            list.add(MOTORCYCLE);
            list.add(BOAT);
            list.add(FLIGHT);
            list.add(OTHER);
        } else {
            list.add(ON_FOOT);
            list.add(CLIMB);
            list.add(RIDE);
            list.add(RUN);
            list.add(SWIMMING);
            list.add(WALK);
            list.add(SKI);
            list.add(SKATING);
        }
        return list;
    }

    /**
     * 获取类型图标（普通直接在图标上的图标）
     */
    public int getSportTypeBitmapResource() {
        int resource;
        // Every number from WALK to BOAT has its own icon here, and this is the only icon method
        // with a case for value_all. OTHER, WildRun, Canyoning and WaterSports fall to the
        // default.
        switch (value) {
            case value_walk:
                resource = R.mipmap.ic_record_type_walk;
                break;
            case value_run:
                resource = R.mipmap.ic_record_type_run;
                break;
            case value_ride:
                resource = R.mipmap.ic_record_type_riding;
                break;
            case value_climb:
                resource = R.mipmap.ic_record_type_climbing;
                break;
            case value_skating:
                resource = R.mipmap.ic_record_type_skating;
                break;
            case value_ski:
                resource = R.mipmap.ic_record_type_ski;
                break;
            case value_rowing:
                resource = R.mipmap.ic_sport_rowing_nor;
                break;
            case value_swimming:
                resource = R.mipmap.ic_record_type_swimming;
                break;

            case value_badminton:
                resource = R.mipmap.ic_sport_badminton_nor;
                break;
            case value_table_tennis:
                resource = R.mipmap.ic_sport_table_tennis_nor;
                break;
            case value_basketball:
                resource = R.mipmap.ic_sport_basketball_nor;
                break;
            case value_golf:
                resource = R.mipmap.ic_sport_golf_nor;
                break;
            case value_tennis:
                resource = R.mipmap.ic_sport_tennis_nor;
                break;
            case value_football:
                resource = R.mipmap.ic_sport_football_nor;
                break;
            case value_volleyball:
                resource = R.mipmap.ic_sport_volleyball_nor;
                break;
            case value_skipping:
                resource = R.mipmap.ic_sport_skipping_nor;
                break;
            case value_yoga:
                resource = R.mipmap.ic_sport_yoga_nor;
                break;
            case value_stair_climbing:
                resource = R.mipmap.ic_sport_stair_climbing_nor;
                break;
            case value_on_foot:
                resource = R.mipmap.ic_record_type_onfoot;
                break;
            case value_drive:
                resource = R.mipmap.ic_record_type_ride;
                break;
            case value_motorcycle:
                resource = R.mipmap.ic_record_type_motorcycle;
                break;
            case value_flight:
                resource = R.mipmap.ic_record_type_flight;
                break;
            case value_boat:
                resource = R.mipmap.ic_record_type_boat;
                break;
            case value_all:
                resource = R.mipmap.icon_track_all_pre;
                break;

            default:
                resource = R.mipmap.ic_record_type_other;
                break;

        }
        return resource;
    }

    public int getSportTypeBitmapResource1() {
        // Starts from the walk icon, so value_walk needs no case. Unlisted values such as the
        // transport types, OTHER and All also end with the walk icon.
        int resource = R.mipmap.ic_sport_walk_1;
        switch (value) {
            case value_run:
                resource = R.mipmap.ic_sport_run_1;
                break;
            case value_ride:
                resource = R.mipmap.ic_sport_riding_1;
                break;
            case value_climb:
                resource = R.mipmap.ic_sport_climbing_1;
                break;
            case value_skating:
                resource = R.mipmap.ic_sport_skating_1;
                break;
            case value_ski:
                resource = R.mipmap.ic_sport_ski_1;
                break;
            case value_rowing:
                resource = R.mipmap.ic_sport_rowing_1;
                break;
            case value_swimming:
                resource = R.mipmap.ic_sport_swimming_1;
                break;
            case value_badminton:
                resource = R.mipmap.ic_sport_badminton_1;
                break;
            case value_table_tennis:
                resource = R.mipmap.ic_sport_table_tennis_1;
                break;
            case value_basketball:
                resource = R.mipmap.ic_sport_basketball_1;
                break;
            case value_golf:
                resource = R.mipmap.ic_sport_golf_1;
                break;
            case value_tennis:
                resource = R.mipmap.ic_sport_tennis_1;
                break;
            case value_football:
                resource = R.mipmap.ic_sport_football_1;
                break;
            case value_volleyball:
                resource = R.mipmap.ic_sport_volleyball_1;
                break;
            case value_skipping:
                resource = R.mipmap.ic_sport_skipping_1;
                break;
            case value_yoga:
                resource = R.mipmap.ic_sport_yoga_1;
                break;
            case value_stair_climbing:
                resource = R.mipmap.ic_sport_stair_climbing_1;
                break;
            case value_on_foot:
                resource = R.mipmap.ic_sport_onfoot_1;
                break;
        }
        return resource;
    }

    /**
     * 获取类型大图标(gif间间图)
     */
    public int getSportTypeGifImg() {
        int resouceId;
        // Unlisted values fall to the generic dynamic icon, including ROWING, the ball types,
        // OTHER and All.
        switch (value) {
            case 0:
                resouceId = R.drawable.ic_sport_dynamic_walk;
                break;
            case 1:
                resouceId = R.drawable.ic_sport_dynamic_run;
                break;
            case 2:
                resouceId = R.drawable.ic_sport_dynamic_riding;
                break;
            case 3:
                resouceId = R.drawable.ic_sport_dynamic_climbing;
                break;
            case 4:
                resouceId = R.drawable.ic_sport_dynamic_skating;
                break;
            case 5:
                resouceId = R.drawable.ic_sport_dynamic_ski;
                break;
            case 7:
                resouceId = R.drawable.ic_sport_dynamic_swimming;
                break;
            case 18:
                resouceId = R.drawable.ic_sport_dynamic_onfoot;
                break;
            case value_drive:
                resouceId = R.drawable.ic_track_dynamic_drive;
                break;
            case value_motorcycle:
                resouceId = R.drawable.ic_track_dynamic_motorcycle;
                break;
            case value_flight:
                resouceId = R.drawable.ic_track_dynamic_flight;
                break;
            case value_boat:
                resouceId = R.drawable.ic_track_dynamic_boat;
                break;
            default:
                resouceId = R.drawable.ic_track_dynamic_other;
                break;

        }
        return resouceId;
    }
}
