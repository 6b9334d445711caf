/*
 * Records one proxy sign-in, where the current user signs in at a sign-in point for another
 * person, who is named by a user id, a phone number or a personal number. Each of the three
 * factories sets one of these identifiers, along with the activity, group, point, display names
 * and the current time, and starts the status at unsigned. getUser then chooses, in a fixed order,
 * which identifier to show. The fields are ORMLite columns, and status takes one of the three
 * status constants.
 */
package com.pelbevik.evrorel.activitysign.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Des：代签 数据改bean
 */

public class ReplaceSignIn implements Serializable {

    /**
     * Status values kept in the status column; the column's database default of "0" matches
     * StatusUnSign.
     */
    public static final int StatusUnSign = 0;
    public static final int StatusSignSuccess = 1;
    public static final int StatusSignFail = 2;
    public final static String FILED_ID = "id";
    public final static String FILED_TIME = "gmtTime";
    public final static String FILED_ACTIVITY_ID = "activityId";
    public final static String FILED_STATUS = "status";
    public final static String FILED_SIGN_POINT_ID = "signPointId";
    /**
     * Assigned by the database on insert; 0 until then.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public String personalId;               //个人编号
    @DatabaseField
    public String phoneNumber;
    @DatabaseField
    public String user;
    @DatabaseField
    public long targetUserId;               //代签目标用户id
    @DatabaseField
    public long activityId;
    @DatabaseField
    public long groupId;
    @DatabaseField
    public long signPointId;                //签到点id
    @DatabaseField
    public long gmtTime;
    @DatabaseField
    public String activityGroup;             //活动分组
    @DatabaseField
    public String hisPointName;             //签到点名称
    @DatabaseField(defaultValue = "0")
    @SignStatus
    public int status = StatusUnSign;

    /**
     * Only targetUserId and user identify the target here, so phoneNumber and personalId stay
     * null. The serverPointId argument is stored in signPointId, and gmtTime is the moment the
     * record is created.
     */
    public static ReplaceSignIn createByUserId(long targetUserId, String user, long activityId, long groupId, long serverPointId, String activityGroup, String hisPointName) {
        ReplaceSignIn replaceSignIn = new ReplaceSignIn();
        replaceSignIn.targetUserId = targetUserId;
        replaceSignIn.user = user;
        replaceSignIn.activityId = activityId;
        replaceSignIn.groupId = groupId;
        replaceSignIn.signPointId = serverPointId;
        replaceSignIn.gmtTime = System.currentTimeMillis();
        replaceSignIn.status = StatusUnSign;
        replaceSignIn.activityGroup = activityGroup;
        replaceSignIn.hisPointName = hisPointName;
        return replaceSignIn;
    }

    /**
     * user stays null and targetUserId stays 0, so getUser falls through to phoneNumber for these
     * records.
     */
    public static ReplaceSignIn createByPhoneNumber(String phoneNumber, long activityId, long groupId, long serverPointId, String activityGroup, String hisPointName) {
        ReplaceSignIn replaceSignIn = new ReplaceSignIn();
        replaceSignIn.phoneNumber = phoneNumber;
        replaceSignIn.activityId = activityId;
        replaceSignIn.groupId = groupId;
        replaceSignIn.signPointId = serverPointId;
        replaceSignIn.gmtTime = System.currentTimeMillis();
        replaceSignIn.status = StatusUnSign;
        replaceSignIn.activityGroup = activityGroup;
        replaceSignIn.hisPointName = hisPointName;
        return replaceSignIn;
    }

    /**
     * With user, targetUserId and phoneNumber all unset, getUser returns personalId, which may
     * itself be null or empty.
     */
    public static ReplaceSignIn createByPersonalId(String personalId, long activityId, long groupId, long serverPointId, String activityGroup, String hisPointName) {
        ReplaceSignIn replaceSignIn = new ReplaceSignIn();
        replaceSignIn.personalId = personalId;
        replaceSignIn.activityId = activityId;
        replaceSignIn.groupId = groupId;
        replaceSignIn.signPointId = serverPointId;
        replaceSignIn.gmtTime = System.currentTimeMillis();
        replaceSignIn.status = StatusUnSign;
        replaceSignIn.activityGroup = activityGroup;
        replaceSignIn.hisPointName = hisPointName;
        return replaceSignIn;
    }

    /**
     * Takes the first identifier that is set, in this order: user, then targetUserId if positive,
     * shown as a decimal string, then phoneNumber, then personalId. For example, a record with
     * user empty and targetUserId 1234 gives "1234".
     */
    public String getUser() {
        if (!TextUtils.isEmpty(user)){
            return user;
        }else if (targetUserId > 0L){
            return "" + targetUserId;
        }else if (!TextUtils.isEmpty(phoneNumber)){
            return phoneNumber;
        }else{
            return personalId;
        }
    }

    /**
     * Declares no members or meta-annotations, so it only marks the status field and enforces
     * nothing.
     */
    public @interface SignStatus {
    }
}
