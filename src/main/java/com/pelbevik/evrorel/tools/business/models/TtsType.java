package com.pelbevik.evrorel.tools.business.models;

/**
 * TTS引导类型
 */
public enum TtsType {
    /** 比如：提示运动距离、用时，是否暂停等  */
    TrackAndSportRecord,
    /** GPS状态，弱，无GPS信号  */
    GpsStatus,
    /** 导航偏离  */
    NavigationDeviate,
    /** 导航历史点  */
    NavigationHisPoint,
    /** 闹钟  */
    Alarm,
    /**轨迹录制自动暂停续航*/
    TrackAutoPause,
    /** 活动点签到点  */
    ActivitySignIn
}
