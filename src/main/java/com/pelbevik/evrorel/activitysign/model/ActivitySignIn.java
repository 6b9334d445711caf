/*
 * Models one sign-in checkpoint on an activity track as an ORMLite row. It holds the point's
 * position and place in the sequence, the user's sign-in time and server ranking, and activity
 * details copied from an ActivityTrackInfo. initDistanceToFirstPoint and updateRanking fill in
 * derived values lazily. Each writes its value back through ActivitySignInDao.updateField, keyed
 * by serverTrackHisPointId and activityTrackInfoDbId. A static in-memory set records checkpoints
 * whose sign-in confirmation was cancelled. It is not a table column, so a new process starts with
 * it empty.
 */
package com.pelbevik.evrorel.activitysign.model;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.SignInPoint;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityBaseInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.TrackPointUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * 签到
 */
@DatabaseTable
public class ActivitySignIn implements Serializable, Comparable<ActivitySignIn> {

    /**
     * Column-name constants equal to the field names; they are passed to updateField when a single
     * column is written back.
     */
    public static final String FILED_ACTIVITY_ID = "activityId";
    public static final String FILED_GROUP_ID = "groupId";
    public static final String FILED_SERVER_TRACK_HIS_POINT_ID = "serverTrackHisPointId";
    public static final String FILED_START_GMT_TIME = "startGmtTime";
    public static final String FILED_END_GMT_TIME = "endGmtTime";
    public static final String FILED_DISTANCE_TO_FIRST_POINT = "distanceToFirstPoint";
    public static final String FILED_RANKING = "ranking";
    public static final String FILED_SIGNIN_GMT_TIME = "signInGmtTime";
    public static final String FILED_ACTIVITY_TRACKINFO_DB_ID = "activityTrackInfoDbId";
    public static final String FILED_SIGNIN_POINT_INDXE = "pointIndex";//第几个签到点（从0开始）
    /**
     * Shared by all instances and guarded by synchronizing on the set itself in both accessors.
     * Because it is static, ORMLite does not store it.
     */
    private static final HashSet<Long> SignInConfirmCancelTrackHisPointIds = new HashSet<>();

    /**
     * local db primary id
     */
    @DatabaseField(generatedId = true)
    public long id;

    /**
     * 活动id
     */
    @DatabaseField
    public long activityId;
    /**
     * 签到点的轨迹点id
     */
    @DatabaseField
    public long serverTrackHisPointId;
    /**
     * 签到点名称
     */
    @DatabaseField
    public String name = "";
    /**
     * 签到点所属组id
     */
    @DatabaseField
    public long groupId;


    /**
     * 签到时间
     */
    @DatabaseField
    public long signInGmtTime;
    /**
     * 所有的签到点数量
     */
    @DatabaseField
    public int totalPoints;
    /**
     * 签到点是第几个点
     */
    @DatabaseField
    public int pointIndex;
    /**
     * 签到点纬度
     */
    @DatabaseField
    public double latitude;
    /**
     * 签到点经度
     */
    @DatabaseField
    public double longitude;
    /**
     * 签到点海拔
     */
    @DatabaseField
    public double altitude;
    /**
     * 签到点距离起点距离
     */
    @DatabaseField
    public int distanceToFirstPoint = -1;
    /**
     * 排名
     */
    @DatabaseField
    public int ranking;
    /**
     * 活动分组
     */
    @DatabaseField
    public String activityGroup;
    /**
     * 活动开始时间
     */
    @DatabaseField
    public long startGmtTime;
    /**
     * 活动结束时间
     */
    @DatabaseField
    public long endGmtTime;
    /**
     * 活动名称
     */
    @DatabaseField
    public String activityName;

    //ActivityTrackInfo dbId
    @DatabaseField(defaultValue = "0")
    public long activityTrackInfoDbId = 0;

    /**
     * 志愿者分组ID
     */
    @DatabaseField
    public long volunteerGroupId;

    /**
     * Kept private, so application code must build instances through the public constructors
     * below.
     */
    private ActivitySignIn() {
    }

    /**
     * Marks a checkpoint by its server point id; adding the same id again has no further effect.
     */
    public static void addConfirmCancelPoint(long serverTrackHisPointId) {
        synchronized (SignInConfirmCancelTrackHisPointIds) {
            SignInConfirmCancelTrackHisPointIds.add(serverTrackHisPointId);
        }
    }

    public static boolean isConfirmCancel(long serverTrackHisPointId) {
        synchronized (SignInConfirmCancelTrackHisPointIds) {
            return SignInConfirmCancelTrackHisPointIds.contains(serverTrackHisPointId);
        }
    }

    /**
     * Builds the map coordinate from the stored latitude and longitude on every call.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude, false);
    }

    /**
     * Returns at once when a distance already counts as recorded. Otherwise it uses the given
     * points, or, when none are given, loads them by local track id (cast to int) and group. If
     * there are still no points, nothing changes. The load uses the activityTrackInfoDbId
     * argument, while the write-back uses this object's field.
     */
    public void initDistanceToFirstPoint(long activityTrackInfoDbId, String activityGroup, List<LineLatlng> trackPoints) {
        if (isDistanceToFirstPointInited()) {
            return;
        }
        if (trackPoints == null || trackPoints.isEmpty()) {
            try {
                trackPoints = TrackPointDB.getInstace().getTrackPointsByLocalId((int) activityTrackInfoDbId, activityGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (trackPoints == null
                || trackPoints.isEmpty()) {
            return;
        }
        int pIndex = 0;
        // latlngTmp trails the loop by one point, so each step adds the segment from the previous
        // point to the current one.
        LineLatlng latlngTmp = trackPoints.get(0);
        int distance = 0;
        // Only when the nearest match, searched within 300, is beyond index 1 does this sum the
        // segment lengths up to that nearest point. Otherwise 0 is stored.
        int nearestIndex = TrackPointUtil.searchNearest(trackPoints, getLatLng(), 300);
        // Example: with nearestIndex 3 the loop adds segments 0-1, 1-2 and 2-3, then stops when
        // pIndex reaches 4.
        if (nearestIndex > 1) {//第二个点，就需要初始化距离起始点距离
            for (LineLatlng latlng : trackPoints) {
                if (pIndex > nearestIndex) {
                    break;
                }
                if (pIndex > 0) {
                    distance += LocationUtils.getDistanceData(latlngTmp.gpsLatlng, latlng.gpsLatlng);
                    latlngTmp = latlng;
                }
                pIndex++;
            }
        }
        // The value is kept in memory and saved to the row even when it is 0. For any point other
        // than the first, 0 does not count as initialised, so the next call computes it again.
        if (distance >= 0) {
            distanceToFirstPoint = distance;
            ActivitySignInDao.getInstance().updateField(serverTrackHisPointId, this.activityTrackInfoDbId, FILED_DISTANCE_TO_FIRST_POINT, distanceToFirstPoint);
        }
    }

    /**
     * A positive distance always counts as done. Zero counts only for the point at index 0. The
     * default of -1 counts as not done for every point. Example: pointIndex 2 with distance 0
     * returns false.
     */
    public boolean isDistanceToFirstPointInited() {
        return distanceToFirstPoint > 0
                || (pointIndex == 0
                && distanceToFirstPoint >= 0);
    }

    /**
     * 是否是活动结束点
     */
    public boolean isEndPoint() {
        // Example: with totalPoints 5, only pointIndex 4 is the end point; with totalPoints 0 or
        // less, no index from 0 upward matches.
        return pointIndex == totalPoints - 1;
    }

    /**
     * 是否为活动起始点
     */
    public boolean isFirstPoint() {
        return pointIndex == 0;
    }

    /**
     * Asks the server only when no ranking is held yet (below 1), the point has been signed in and
     * the network is usable. Even then, a stored track info with autoSign 0 is required. Phone
     * number and team id come from the stored base info, or are null when it is missing. If the
     * first checks fail, the listener gets error code Integer.MAX_VALUE and an empty description.
     * If the track info is missing or autoSign is not 0, the listener is not called at all.
     */
    public void updateRanking(final OnResultTListener<Integer> listener) {
        if (ranking < 1
                && signInGmtTime > 0
                && NetworkUtil.isNetworkUseable()) {
            ActivityBaseInfo baseInfo = ActivityBaseInfoDao.getInstance().getByActivityId(activityId);
            ActivityTrackInfo activityTrackInfo = ActivityTrackInfoDao.getInstance().getById((int) activityTrackInfoDbId);
            if(activityTrackInfo!=null && activityTrackInfo.autoSign==0) {
                UserAPI.activitySignInAsync(null, baseInfo == null ? null : baseInfo.phoneNumber, baseInfo == null ? null : baseInfo.activityTeamId,
                       groupId, serverTrackHisPointId, signInGmtTime, new HttpCallback<Integer>() {
                            @Override
                            public void onAfterUIThread(@Nullable Integer result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                                // Only a zero error code with a non-null result updates the
                                // ranking, both in memory and in the row. The listener receives
                                // the raw result and error code in every case.
                                if (errorCode == 0
                                        && result != null) {
                                    ActivitySignIn.this.ranking = result;
                                    ActivitySignInDao.getInstance().updateField(serverTrackHisPointId, activityTrackInfoDbId, FILED_RANKING, ranking);
                                }
                                if (listener != null) {
                                    listener.onResponse((short) 0, errorCode, errorDesc, result);
                                }
                            }
                        });
            }
        } else if (listener != null) {
            listener.onResponse((short) 0, Integer.MAX_VALUE, "", null);
        }
    }

    @Override
    public int compareTo(ActivitySignIn another) {
        // Orders by server point id, ascending. Comparing instead of subtracting avoids long
        // overflow. Points with equal ids compare as equal, whatever their other fields hold.
        if (serverTrackHisPointId > another.serverTrackHisPointId)
            return 1;
        else if (serverTrackHisPointId < another.serverTrackHisPointId)
            return -1;
        else
            return 0;
    }

    public ActivitySignIn(ActivityTrackInfo trackInfo, long groupId, long volunteerGroupId, int totalPoints, int pointIndex, long serverTrackHisPointId,
                          String name, double latitude, double longitude, double altitude, long signInGmtTime, int ranking, long activityTrackInfoDbId, int distanceToFirstPoint) {
        // An id below 1 throws a RuntimeException before any field is set. trackInfo must not be
        // null, because the activity fields are read from it.
        if (activityTrackInfoDbId < 1) {
            throw new RuntimeException("ActivitySignIn constructor activityTrackInfoDbId must > 0");
        }
        this.serverTrackHisPointId = serverTrackHisPointId;
        this.name = name;
        this.totalPoints = totalPoints;
        this.pointIndex = pointIndex;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.activityGroup = trackInfo.activityGroup;
        this.startGmtTime = trackInfo.startGmtTime;
        this.endGmtTime = trackInfo.endGmtTime;
        this.activityId = trackInfo.activityId;
        this.activityName = trackInfo.activityName;
        this.groupId = groupId;
        this.volunteerGroupId = volunteerGroupId;
        this.signInGmtTime = signInGmtTime;
        this.ranking = ranking;
        this.activityTrackInfoDbId = activityTrackInfoDbId;
        this.distanceToFirstPoint = distanceToFirstPoint;
    }

    public ActivitySignIn(ActivityTrackInfo trackInfo, SignInPoint point, int totalPoints, int pointIndex, long activityTrackInfoDbId) {
        // groupId is taken from the track info, and volunteerGroupId from the point's groupId.
        this(trackInfo, trackInfo.groupId, point.groupId, totalPoints, pointIndex, point.hisPointId, point.name, point.latitude, point.longitude, point.altitude, point.signInTime, point.ranking, activityTrackInfoDbId,
                point.distanceToFirstPoint);
        // This runs after this(...), so the point's activity group replaces the one copied from
        // the track info.
        this.activityGroup = point.activityGroup;
    }
}
