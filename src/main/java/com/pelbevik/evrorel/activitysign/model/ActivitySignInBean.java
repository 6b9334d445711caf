/*
 * Collects one activity's base info, track, track info and sign-in checkpoints for display,
 * turning each into ready-made strings as it is set. Each setter recomputes only the values
 * derived from its own input, and a null input resets them. setTrack and setTrackInfo both write
 * the total distance text, so whichever is called last decides it. Team id and team name prefer
 * the base info's values and fall back to those from the track info.
 */
package com.pelbevik.evrorel.activitysign.model;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.business.models.Track;

import java.text.SimpleDateFormat;
import java.util.List;

public class ActivitySignInBean {
    private ActivityBaseInfo mBaseInfo;
    private Track mTrack;
    private ActivityTrackInfo mTrackInfo;
    private List<ActivitySignIn> mSignIns;
    private String mActivityName;
    private String mTeamId;
    private String mTeamName;
    private String mTrackName;
    private String mCloudTrack;
    private String mTypeDetail;
    private String mTotalDistance;//里程
    private String mDescription;
    private String mDurationTime;//时间段
    private long startGmtTime;//开始时间
    private long endGmtTime;//结束时间

    private String teamNumber;
    private String teamName;
    private String personalNumber;
    private byte autoSign;
    private int deallineHours;
    private int eventType;//赛事类型

    /**
     * Pattern for the start and end times in mDurationTime, formatted in the device's default
     * locale and time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm");

    public List<ActivitySignIn> getSignIns() {
        return mSignIns;
    }

    /**
     * A checkpoint counts as signed when its sign-in time is above 0. Example: three checkpoints
     * with one signed give 共3个,已签到1个; a null or empty list gives the zero text.
     */
    public void setSignIns(List<ActivitySignIn> signIns) {
        mSignIns = signIns;
        if (mSignIns != null && mSignIns.size() > 0) {
            int signInCount = 0;
            for (ActivitySignIn point : mSignIns) {
                if (point.signInGmtTime > 0) {
                    signInCount++;
                }
            }
            mCloudTrack = "共" + mSignIns.size() + "个,已签到" + signInCount + "个";
        } else {
            mCloudTrack = "共0个,已签到0个";
        }
    }

    public String getCloudTrack() {
        return mCloudTrack;
    }

    public ActivityBaseInfo getBaseInfo() {
        return mBaseInfo;
    }

    public void setBaseInfo(ActivityBaseInfo baseInfo) {
        mBaseInfo = baseInfo;
        if (mBaseInfo == null) {
            mTeamId = null;
            mTeamName = null;
        } else {
            mTeamId = mBaseInfo.activityTeamId;
            mTeamName = mBaseInfo.activityTeamName;
        }
    }

    public Track getTrack() {
        return mTrack;
    }

    public void setTrack(Track track) {
        mTrack = track;
        if (mTrack != null) {
            mTrackName = mTrack.name;
            // Divides by 10, truncates, then divides by 100, keeping two decimals without
            // rounding: 12345 becomes 1234, then 12.34km.
            mTotalDistance = (int) (mTrack.totalDistance / 10.0) / 100.0 + "km";
            if (!TextUtils.isEmpty(mTrack.description)) {
                mDescription = mTrack.description;
            } else {
                mDescription = null;
            }
        } else {
            mTrackName = null;
            mTotalDistance = null;
        }
    }

    public ActivityTrackInfo getTrackInfo() {
        return mTrackInfo;
    }

    public void setTrackInfo(ActivityTrackInfo trackInfo) {
        this.mTrackInfo = trackInfo;
        if (mTrackInfo != null) {
            startGmtTime = mTrackInfo.startGmtTime;
            endGmtTime = mTrackInfo.endGmtTime;
            // DateFormat.format(Object) treats the long values as millisecond times.
            mDurationTime = format.format(startGmtTime) + "-" + format.format(endGmtTime);
            mTypeDetail = trackInfo.activityGroup;
            // Here a plain division keeps three decimals: 12345 gives 12.345km, unlike the
            // two-decimal text from setTrack.
            mTotalDistance = mTrackInfo.mileage / 1000.0 + "km";
            mActivityName = mTrackInfo.activityName;
            teamNumber = mTrackInfo.teamNumber;
            teamName = mTrackInfo.teamName;
            personalNumber = mTrackInfo.personalNumber;
            autoSign = mTrackInfo.autoSign;
            deallineHours = mTrackInfo.deallineHours;
            eventType = mTrackInfo.eventType;
        } else {
            startGmtTime = 0L;
            endGmtTime = 0L;
            mDurationTime = null;
            mTypeDetail = null;
            mTotalDistance = null;
            mActivityName = null;
            // After a null track info, the team fallbacks are empty strings rather than null.
            // getTeamId and getTeamName then return empty text when the base info has no value.
            this.teamNumber = "";
            this.teamName = "";
            this.personalNumber = "";
            this.autoSign = 0;
            this.deallineHours = 0;
            this.eventType = 0;
        }
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTotalDistance() {
        return mTotalDistance;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public long getStartGmtTime() {
        return startGmtTime;
    }

    public long getEndGmtTime() {
        return endGmtTime;
    }

    public String getTypeDetail() {
        return mTypeDetail;
    }

    public String getDurationTime() {
        return mDurationTime;
    }

    public String getTrackName() {
        return mTrackName;
    }

    public String getTeamId() {
        // A null or empty team id from the base info falls back to the team number from the track
        // info.
        if (!TextUtils.isEmpty(mTeamId)) {
            return mTeamId;
        } else {
            return teamNumber;
        }
    }

    public String getTeamName() {
        if (!TextUtils.isEmpty(mTeamName)) {
            return mTeamName;
        } else {
            return teamName;
        }
    }

    public String getTeamPersonNum() {
        return personalNumber;
    }

    public int getDeallineHours() {
        return deallineHours;
    }

    public int getEventType() {
        return eventType;
    }
}
