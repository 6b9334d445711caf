/*
 * Holds one joined activity and its track as an ORMLite table row with a generated local id: the
 * server ids, the group, the time window, team details and the sign-in options. A row is built
 * from a server ActivityInfo or from raw values. Small helpers say whether the current time falls
 * inside the window, whether the activity is in volunteer mode, and whether the end point has been
 * signed, which they look up through the sign-in DAO by the local id. deleteAsync removes the
 * record on the server first when a user is logged in and deletes the local rows only after that
 * succeeds; with no login it deletes locally straight away.
 */
package com.pelbevik.evrorel.activitysign.model;

import android.app.Activity;
import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ReplaceSignInDbManager;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import app.common.async.callback.ResultListener;

import java.io.Serializable;
import java.util.concurrent.Callable;

/**
 * Des：活动签到 轨迹/活动信息
 *
 */

@DatabaseTable
public class ActivityTrackInfo implements Serializable, DataId {
    /**
     * Each constant's string equals the name of a field below; ORMLite uses the field name as the
     * column name when none is given, so a renamed field needs its constant changed too.
     */
    public final static String FILED_ID="id";
    public final static String FILED_START_GMT_TIME="startGmtTime";
    public final static String FILED_END_GMT_TIME="endGmtTime";
    public final static String FILED_GROUP_ID="groupId";
    public final static String FILED_ACTIVITY_ID="activityId";
    public final static String FILED_ACTIVITY_NAME="activityName";
    public final static String FILED_IS_MAPLOAD_DIALOG_SHOW="isMapLoadDialogShow";

    /**
     * The database assigns this on insert, so an unsaved object still has 0 here and getId returns
     * "0"; sign-in rows and the sign-in screen find the track by this local id, not by
     * serverTrackId.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**是否正在播放地图加载对话框*/
    @DatabaseField
    public boolean isMapLoadDialogShow=false;

    /**
     * Filled from ActivityInfo.trackId by the copying constructor.
     */
    @DatabaseField
    public long serverTrackId;
    /**
     * A value of 0 puts the activity in volunteer mode, as isVolunteer tests.
     */
    @DatabaseField
    public long groupId;
    @DatabaseField
    public long activityId;
    @DatabaseField
    public String activityName;
    /**
     * Compared with System.currentTimeMillis in isInProgress, so this and endGmtTime are read as
     * epoch milliseconds.
     */
    @DatabaseField
    public long startGmtTime;
    @DatabaseField
    public long endGmtTime;
    @DatabaseField
    public String activityGroup; //报名的组别
    @DatabaseField
    public int mileage; //里程
    @DatabaseField
    public long updateTime;
    @DatabaseField
    public String teamNumber;//队号
    @DatabaseField
    public String teamName;//队名
    @DatabaseField
    public String personalNumber;//个人编号
    @DatabaseField
    public byte autoSign;//是否允许自动签到
    /**
     * Filled from ActivityInfo.deadlineHours by the copying constructor.
     */
    @DatabaseField
    public int deallineHours;//活动截止时间
    @DatabaseField
    public int eventType;//活动类型


    public boolean isInProgress(){
        long time = System.currentTimeMillis();
        // Both bounds are exclusive: with start 1000 and end 2000, a current time of exactly 1000
        // or 2000 gives false.
        return time>startGmtTime&&time<endGmtTime;
    }

    /**
     * 判断当前活动是否是志愿者模式
     */
    public boolean isVolunteer() {
        return groupId == 0;
    }

    /**
     * 判断终点有没有签到
     */
    public boolean isEndPointSigned() {
        // Looks up the end point by the local id, not by serverTrackId.
        ActivitySignIn endPoint = ActivitySignInDao.getInstance().queryEndPoint(id);
        if (endPoint == null) {
            // A track with no end point row counts as signed, so this method only returns false
            // when an end point exists and has no sign-in time.
            return true;
        } else if (endPoint.signInGmtTime > 0) {
            return true;
        }
        return false;
    }

    /**
     * ORMLite builds rows read from the database through a no-argument constructor, so this one
     * must stay.
     */
    public ActivityTrackInfo(){

    }

    public void deleteAsync(Activity activity, final ResultListener<Boolean> listener) {

        // With no login there is no server record to remove, so the rows are deleted at once on
        // the caller's thread, and the listener gets only onResult(true), with no onStart or
        // onFinish.
        if(!AuthManager.getInstance().isLoggedIn()){
            ActivityTrackInfoDao.getInstance().deleteByActivity(activityId,groupId);
            // Volunteer proxy sign-in records are keyed by activity id alone, so every such record
            // for this activity goes.
            if (isVolunteer()){//删除志愿者代签记录
                ReplaceSignInDbManager.getInstance().deleteByActivityId(activityId);
            }
            if (listener!=null){
                listener.onResult(true);
            }
            return;
        }

        if (listener!=null){
            // onStart is sent only on the network path, and both outcomes below answer it with
            // onFinish.
            listener.onStart();
        }

        UserAPI.activityDeleteSignInRecordAsync(null, groupId, activityId, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String msg, @Nullable Exception ex) {
                // Error code 0 means the server deleted the record; the local rows are removed
                // only then, so a failed request leaves them in place.
                if (errorCode == 0) {//删除成功
                    // The database work runs off the calling thread; the continuation reports once
                    // it ends.
                    BoltsUtil.excuteInBackground(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            ActivityTrackInfoDao.getInstance().deleteByActivity(activityId,groupId);
                            if (isVolunteer()){//删除志愿者代签记录
                                ReplaceSignInDbManager.getInstance().deleteByActivityId(activityId);
                            }
                            return true;
                        }
                    }, new Continuation<Boolean, Object>() {
                        @Override
                        public Object then(Task<Boolean> task) throws Exception {
                            if (listener!=null){
                                listener.onFinish();
                                // onFinish always comes before onResult; the result is false when
                                // the background callable threw, which faults the task.
                                listener.onResult(!task.isFaulted());
                            }
                            return null;
                        }
                    });
                }else{
                    if (listener!=null){
                        listener.onFinish();
                        // The server message is passed on as it came and may be null.
                        listener.onError(msg);
                    }
                }
            }
        });
    }

    @Override
    public String getId() {
        // The local id as a decimal string, e.g. 42 gives "42".
        return id+"";
    }

    public ActivityTrackInfo(long serverTrackId, long groupId, long activityId, String activityName, long startGmtTime, long endGmtTime, String activityGroup, int mileage,
                             long updateTime, String teamNumber, String teamName, String personalNumber, byte autoSign, int deallineHours,int eventType) {
        this.serverTrackId = serverTrackId;
        this.groupId = groupId;
        this.activityId = activityId;
        this.activityName = activityName;
        this.startGmtTime = startGmtTime;
        this.endGmtTime = endGmtTime;
        this.activityGroup = activityGroup;
        this.mileage = mileage;
        this.updateTime = updateTime;
        this.teamNumber = teamNumber;
        this.teamName = teamName;
        this.personalNumber = personalNumber;
        this.autoSign = autoSign;
        this.deallineHours = deallineHours;
        this.eventType = eventType;
    }

    /**
     * Maps trackId to serverTrackId, activityUpdateTime to updateTime and deadlineHours to
     * deallineHours; every other value keeps its name. A null activityInfo throws here.
     */
    public ActivityTrackInfo(ActivityInfo activityInfo) {
        this(activityInfo.trackId,
                activityInfo.groupId,
                activityInfo.activityId,
                activityInfo.activityName,
                activityInfo.startGmtTime,
                activityInfo.endGmtTime,
                activityInfo.activityGroup,
                activityInfo.mileage,
                activityInfo.activityUpdateTime,
                activityInfo.teamNumber,
                activityInfo.teamName,
                activityInfo.personalNumber,
                activityInfo.autoSign,
                activityInfo.deadlineHours,
                activityInfo.eventType);
    }
}
