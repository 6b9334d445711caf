/*
 * Stores the team name, team number and phone number the user gives for an activity, as one
 * ORMLite row keyed by the activity id.
 */
package com.pelbevik.evrorel.activitysign.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class ActivityBaseInfo implements Serializable {

    /**
     * Column-name constants equal to the field names, which ORMLite uses as column names when the
     * annotation sets none.
     */
    public static final String FILED_ACTIVITY_ID = "activityId";
    public static final String FILED_ACTIVITY_TEAM_ID = "activityTeamId";
    public static final String FILED_ACTIVITY_TEAM_NAME = "activityTeamName";
    /**
     * id = true makes activityId the primary key. The caller supplies it and nothing is generated,
     * so there is one row per activity.
     */
    @DatabaseField(id = true)
    public long activityId;
    /**
     * 活动队伍名称。
     */
    @DatabaseField
    public String activityTeamName;
    /**
     * 活动队伍编号。
     */
    @DatabaseField
    public String activityTeamId;
    //手机号

    @DatabaseField
    public String phoneNumber;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows it reads.
     */
    public ActivityBaseInfo() {
    }

    public ActivityBaseInfo(long activityId) {
        this.activityId = activityId;
    }


    public ActivityBaseInfo(long activityId, String phoneNumber, String activityTeamName, String activityTeamId) {
        this.activityId = activityId;
        this.phoneNumber = phoneNumber;
        this.activityTeamName = activityTeamName;
        this.activityTeamId = activityTeamId;
    }

}
