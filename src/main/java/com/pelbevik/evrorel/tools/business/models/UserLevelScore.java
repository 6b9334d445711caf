/*
 * Records score-earning actions for the signed-in user as ORMLite rows, each stamped with a score
 * type, a category id, the time and a yyyyMMdd integer. The two-argument save runs on a background
 * task. It asks UserLevelScoreDB for the remaining score and takes the base score for the action
 * from getScoreByType. It then hands both to the four-argument save, which caps the score and
 * writes the row. Share actions are still recorded, with a score of zero, once nothing remains.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.DateUtil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.access.UserLevelScoreDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.concurrent.Callable;

@DatabaseTable
public class UserLevelScore implements Serializable {

    /**
     * These match the field names, which ORMLite also uses as column names here because no
     * columnName is set.
     */
    public final static String FIELD_ID = "id";
    public final static String FIELD_USER_ID = "userId";
    public final static String FIELD_TYPE_ID = "typeId";
    public final static String FIELD_SCORE_TYPE = "scoreType";
    public final static String FIELD_DATE = "date";
    public final static String FIELD_IS_UPLOADED = "isUploaded";

    /**
     * Left at 0 on new objects; the database assigns the value when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * 累计得分
     */
    @DatabaseField
    public int addScore;
    /**
     * 用户Id
     */
    @DatabaseField
    public long userId;
    /**
     * 积分类别标识
     */
    @DatabaseField
    public long typeId;
    /**
     * @see UserLevelScoreType
     */
    @DatabaseField
    @UserLevelScoreType
    public int scoreType;
    /**
     * 时间
     */
    @DatabaseField
    public long time;
    /**
     * yyyyMMdd 格式的日期数字
     */
    @DatabaseField
    public int date;
    /**
     * 是否上传
     */
    @DatabaseField
    public boolean isUploaded = false;

    public UserLevelScore() {
    }

    /**
     * 将毫秒转成日期数字
     */
    public static int getDate(long time) {
        // Packs the parts as decimal digits: year times 10000, plus month times 100, plus day.
        // Comparing two such ints therefore orders them by calendar day, as long as month and day
        // stay within two digits.
        DateUtil.DateParts parts = DateUtil.getDateParts(time);
        return parts.year * 10000 + parts.month * 100 + parts.day;
    }

    /**
     * 保存每日最大积分累加
     */
    public static void saveUserLevelScore(@UserLevelScoreType final int userLevelScoreType, final int typeId){
        // The lookup and the write run off the calling thread, so this method returns before
        // anything is saved and reports no result.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Remaining score for this type and category as reported by UserLevelScoreDB; zero
                // or below means nothing is left.
                int surplusScore=UserLevelScoreDB.getInstance().getSurplusScore(userLevelScoreType, typeId);
                if(surplusScore>0) {
                    // false selects the smaller per-action value, e.g. 40 for RecordTrackOrSport
                    // rather than 80.
                    int score=UserLevelScore.getScoreByType(userLevelScoreType, typeId, false);
                    // The overload trims the score to what remains, e.g. a 40-point action with 25
                    // left stores 25.
                    UserLevelScore.saveUserLevelScore(score, surplusScore, userLevelScoreType, typeId);
                }else {
                    // For the five share types a row is written even when nothing remains. Passing
                    // 0 as the score skips the cap in the overload, so exactly 0 is stored; other
                    // types write nothing in this branch.
                    if (userLevelScoreType == UserLevelScoreType.ShareAppToFriends //分享APP到朋友圈
                            || userLevelScoreType == UserLevelScoreType.ShareTrackOrSport//同步轨迹/记录后分享数据到朋友圈
                            || userLevelScoreType == UserLevelScoreType.ShareTeam //分享队到朋友
                            || userLevelScoreType ==  UserLevelScoreType.ShareDynamic
                            || userLevelScoreType == UserLevelScoreType.ShareOuting){

                        UserLevelScore.saveUserLevelScore(0, surplusScore, userLevelScoreType, typeId);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 保存积分，得分大于0时不超过剩余可得积分
     * @param maxScore 该积分类型的得分
     * @param surplusScore 剩余可得积分
     * @param userLevelScoreType {@linkplain UserLevelScoreType}
     * @param typeId 积分类别标识
     */
    public static void saveUserLevelScore(int maxScore,int surplusScore,@UserLevelScoreType int userLevelScoreType, int typeId) {
        // Only a positive score larger than the remaining amount is trimmed: 5 with 3 left stores
        // 3, 5 with 8 left stores 5, and 0 stores 0 whatever remains.
        int score=maxScore;
        if(maxScore>0 && maxScore>surplusScore){
            score=surplusScore;
        }
        UserLevelScore userLevelScore = new UserLevelScore(score, userLevelScoreType, typeId);
        try {
            // On SQLException the stack trace is printed and nothing else happens; the caller is
            // not told.
            UserLevelScoreDB.getInstance().createOrUpdate(userLevelScore);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param score 累计得分
     * @param scoreType {@link UserLevelScoreType}
     * @param typeId 积分类别标识
     */
    public UserLevelScore(int score, @UserLevelScoreType int scoreType, long typeId) {
        // The user id and the time are taken at construction, and date is derived from that same
        // instant, so date always matches time.
        this.addScore = score;
        this.userId = AuthManager.getInstance().getUserId();
        this.scoreType = scoreType;
        this.typeId = typeId;
        this.time = System.currentTimeMillis();
        this.date = UserLevelScore.getDate(this.time);
    }


    /**
     * 按积分类型返回得分
     *
     * @param userLevelScoreType 积分类型
     * @param typeId 积分类别标识
     * @param isFullScore 是否给最大积分
     */
    public static int getScoreByType(@UserLevelScoreType int userLevelScoreType, long typeId, boolean isFullScore) {
        int score = 0;
        // For every type whose value depends on isFullScore, true gives the larger figure. OpenApp
        // (10) and the share types (5) ignore it, and unlisted types leave 0.
        switch (userLevelScoreType) {
            case UserLevelScoreType.OpenApp://打开app
                score = 10;
                break;
            case UserLevelScoreType.ShareAppToFriends://分享APP到朋友圈
            case UserLevelScoreType.ShareTrackOrSport://同步轨迹/记录后分享数据到朋友圈
            case UserLevelScoreType.ShareTeam://分享队到朋友
            case UserLevelScoreType.ShareDynamic: //分享动态
            case UserLevelScoreType.ShareOuting: //分享活动
                score = 5;
                break;
            case UserLevelScoreType.RecordTrackOrSport://自动录制的轨迹和记录
                if (isFullScore) {
                    score = 80;
                } else {
                    score = 40;
                }
                break;
            case UserLevelScoreType.TrackAddHisPoint://添加历史轨迹
                // typeId picks the tier: 1 gives 8 or 40, 2 gives 15 or 30, and any other value
                // gives 5 or 20. For example, typeId 2 with isFullScore false returns 15.
                if (typeId == 1){
                    if (!isFullScore) {
                        score = 8;
                    } else {
                        score = 40;
                    }
                }else if (typeId == 2){
                    if (isFullScore) {
                        score = 30;
                    } else {
                        score = 15;
                    }
                }else {
                    if (isFullScore) {
                        score = 20;
                    } else {
                        score = 5;
                    }
                }
                break;
            case UserLevelScoreType.AddInterestPonit://添加兴趣点
            case UserLevelScoreType.TrackDownload://离线轨迹下载
                if (!isFullScore) {
                    score = 3;
                } else {
                    score = 15;
                }
                break;
            case UserLevelScoreType.TrackSync: //同步轨迹
                // Starts at 5 and is raised to 100 only for the full score.
                score = 5;
                if (isFullScore) {
                    score = 100;
                }
                break;
            case UserLevelScoreType.SendChatMessage: //（讨论、群聊）发送聊天的消息
                if (!isFullScore) {
                    score = 2;
                } else {
                    score = 50;
                }
                break;
            case UserLevelScoreType.ReleaseDynamic://发布的动态
                if (!isFullScore) {
                    score = 10;
                } else {
                    score = 50;
                }
                break;
            case UserLevelScoreType.unknown:
                score = 0;
                break;
        }
        return score;
    }
}
