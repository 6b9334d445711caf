/*
 * Defines the score-type codes as int constants on an IntDef annotation, so lint flags annotated
 * int arguments that are not one of these values. getScoreByType maps each code to points, and the
 * background save writes zero-score rows for the share codes.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.IntDef;

/**
 * 积分类别标识
 */
@IntDef({UserLevelScoreType.unknown, UserLevelScoreType.OpenApp, UserLevelScoreType.ShareAppToFriends, UserLevelScoreType.RecordTrackOrSport, UserLevelScoreType.TrackAddHisPoint,
        UserLevelScoreType.AddInterestPonit, UserLevelScoreType.TrackDownload, UserLevelScoreType.TrackSync, UserLevelScoreType.TrackAddHisPoint,
        UserLevelScoreType.SendChatMessage, UserLevelScoreType.ReleaseDynamic, UserLevelScoreType.ShareTrackOrSport, UserLevelScoreType.ShareTeam,
        UserLevelScoreType.ShareDynamic, UserLevelScoreType.ShareOuting, UserLevelScoreType.ShareTrackOrSport})
public @interface UserLevelScoreType {
    // The only negative code; getScoreByType returns 0 for it.
    int unknown = -1;

    int OpenApp = 1;

    int ShareAppToFriends = 7;
    /**
     * 记录运动
     */
    int RecordTrackOrSport = 1001;
    /**
     * 添加历史轨迹
     */
    int TrackAddHisPoint = 1002;
    /**
     * 添加兴趣点
     */
    int AddInterestPonit = 1003;
    /**
     * 同步原云端的轨迹和记录
     */
    int TrackSync = 1004;
    /**
     * 专业版-轨迹下载
     */
    int TrackDownload = 1008;
    /**
     * 同步轨迹/记录后分享到朋友的圈
     */
    int ShareTrackOrSport = 1015;
    /**
     * (私有，公众)讨论发消息
     */
    int SendChatMessage = 2005;
    /**
     * 分享队伍
     */
    int ShareTeam = 2006;
    /**
     * 发布的动态
     */
    int ReleaseDynamic = 3001;
    /**
     * 分享到朋友圈的动态
     */
    int ShareDynamic = 3006;
    /**
     * 分享发起活动
     */
    int ShareOuting = 4010;
}
