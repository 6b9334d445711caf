/*
 * Keeps red-dot alert flags and day stamps in SpUtils. The logged-out, achievement and community
 * setters post EventRedDotAlertChanged carrying their key after saving. The friend-dynamic and
 * green-pea setters store silently. The step and community viewing days are stored as yyyyMMdd
 * integers made by toDateInt from the current UTC time. isStepDayChanged compares the stored step
 * day with today. updateCommunityTime switches the community alert on the first time it runs on a
 * new day.
 */
package com.pelbevik.evrorel.tools.io.file;

import app.util.DateUtil;
import app.util.TimeUtils;

import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * Desc:红点提醒相关配置
 */
public class RedDotAlertPrefs {

    //消息是否提醒数量
    public static final String messageKey = "KEY_RED_DOT_ALERT_MESSAGE";
    //队伍直播
    public static final String teamLiveKey = "KEY_RED_DOT_ALERT_TEAM_LIVE";

    //新成就
    public static final String newAchieveKey = "KEY_RED_DOT_ALERT_NEW_ACHIEVE";

    //好友动态
    public static final String friendDynamicKey = "KEY_RED_DOT_ALERT_FRIEND_DYNAMIC";

    //格林豆
    public static final String newGreenPeaKey = "KEY_RED_DOT_ALERT_NEW_GREEN_PEA";

    //社区
    public static final String communityKey = "KEY_RED_DOT_ALERT_COMMUNITY";

    //健步
    public static final String stepKey = "KEY_RED_DOT_ALERT_STEP";

    /**
     * Holds a yyyyMMdd integer rather than a timestamp, and reads as 0 when never written.
     */
    public static final String stepTimeKey = "KEY_RED_DOT_ALERT_STEP_TIME";

    //设置
    public static final String setUpKey = "KEY_RED_DOT_ALERT_SET_UP";

    //社区查看时间
    public static final String communityTimeKey = "KEY_RED_DOT_ALERT_COMMUNITY_TIME";
    //新版本标识
    public static final String newVersionKey = "KEY_RED_DOT_ALERT_NEW_VERSION";

    //意见反馈
    public static final String feedbackKey = "KEY_RED_DOT_ALERT_FEEDBACK";

    //生成线路提醒
    public static final String generatingLineKey = "KEY_ALERT_GENERATING_LINE";

    /**
     * 部落更新动态标记
     */
    public static final String tribeUpdateKey = "KEY_RED_DOT_ALERT_TRIBE_UPDATE";

    /**
     * 新活动标记
     */
    public static final String newActivityKey = "KEY_RED_DOT_ALERT_NEW_ACTIVITY";

    /**
     * 轨迹地点图片更新提醒tag
     */
    public static final String locationPictureKey = "KEY_RED_DOT_ALERT_LOCATION_PICTURE";

    /**
     * 轨迹3D视频提醒标记
     */
    public static final String track3dVideoKey = "KEY_RED_DOT_ALERT_TRACK_3D_VIDEO";

    //退出登录
    public static final String loggedOutKey = "KEY_RED_DOT_ALERT_LOGGED_OUT";

    /**
     * 设置退出登录的提醒
     */
    public static void setLoggedOutAlert(boolean isNeed) {
        // The flag is saved before the event is posted, so a listener that reads it back sees the
        // new value.
        SpUtils.setBoolean(loggedOutKey, isNeed);
        EventUtil.post(new EventRedDotAlertChanged(loggedOutKey));
    }

    /**
     * 设置是否提醒新成就
     */
    public static void setNewAchieveAlert(boolean isNeed) {
        SpUtils.setBoolean(newAchieveKey, isNeed);
        EventUtil.post(new EventRedDotAlertChanged(newAchieveKey));
    }


    /**
     * 设置是否提醒社区动态
     */
    public static void setCommunityAlert(boolean isNeed) {
        SpUtils.setBoolean(communityKey, isNeed);
        EventUtil.post(new EventRedDotAlertChanged(communityKey));
    }

    /**
     * 是否提醒好友动态
     */
    public static boolean isFriendDynamicAlert() {
        // Defaults to false.
        return SpUtils.getBoolean(friendDynamicKey, false);
    }

    /**
     * 设置是否提醒好友动态
     */
    public static void setFriendDynamicAlert(boolean isNeed) {
        // Unlike the logged-out, achievement and community setters, this posts no change event.
        SpUtils.setBoolean(friendDynamicKey, isNeed);
    }

    /**
     * 上次查看健步的日期是否不是今天
     */
    public static boolean isStepDayChanged() {
        // An unset value reads as 0, which no real date produces, so this returns true until
        // updateStepTime has stored today.
        return getStepTime() != toDateInt(TimeUtils.getCurrentUtcTime());
    }

    /**
     * 更新上次查看健步的时间
     */
    public static void updateStepTime() {
        // Writes only when the stored day differs from today, so repeated calls on the same day
        // change nothing.
        if (getStepTime() != toDateInt(TimeUtils.getCurrentUtcTime())) {
            SpUtils.setInt(stepTimeKey, toDateInt(TimeUtils.getCurrentUtcTime()));
        }
    }

    /**
     * On the first call of a new day this stores the day and turns the community alert on, which
     * also posts its event; later calls that day do nothing.
     */
    public static void updateCommunityTime() {
        if (getCommunityTime() != toDateInt(TimeUtils.getCurrentUtcTime())) {
            SpUtils.setInt(communityTimeKey, toDateInt(TimeUtils.getCurrentUtcTime()));
            setCommunityAlert(true);
        }
    }

    /**
     * Stores the flag without posting an event.
     */
    public static void setNewGreenPeaAlert(boolean isNeed) {
        SpUtils.setBoolean(newGreenPeaKey, isNeed);
    }

    public static int getCommunityTime() {
        return SpUtils.getInt(communityTimeKey, 0);
    }

    /**
     * 转为 yyyyMMdd 形式的整数
     */
    public static int toDateInt(long time) {
        DateUtil.DateParts part = DateUtil.toDateParts(time);
        return part.year * 10000 + part.month * 100 + part.day;
    }

    /**
     * Defaults to false until setCommunityAlert or updateCommunityTime stores a value.
     */
    public static boolean isCommunityAlert() {
        return SpUtils.getBoolean(communityKey, false);
    }

    /**
     * Returns 0 when no step day has been stored.
     */
    public static int getStepTime() {
        return SpUtils.getInt(stepTimeKey, 0);
    }

}
