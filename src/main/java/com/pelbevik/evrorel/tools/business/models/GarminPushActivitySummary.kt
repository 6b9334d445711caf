/*
 * Stores a pushed activity-summary time window for the signed-in user as an ORMLite row, with a
 * failure count, and builds the activity-details request URL for that window. The two filling
 * constructors read userId from AuthManager when they are called, so a session must exist first.
 * The FIELD_ constants equal the column names and are meant for queries.
 */
package com.pelbevik.evrorel.tools.business.models

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.android.entity.input.GarminActivitySummary
import com.pelbevik.evrorel.tools.account.session.user.AuthManager

/**
 * 佳明推送的活动摘要
 */
@DatabaseTable
class GarminPushActivitySummary{

    constructor()

    /**
     * Property initializers run before this body, so the zero defaults declared below do not
     * overwrite these values.
     */
    constructor(startTimeInSeconds: Long, endTimeInSeconds: Long){
        this.startTimeInSeconds = startTimeInSeconds
        this.endTimeInSeconds = endTimeInSeconds
        userId = AuthManager.getInstance().userId
    }

    @DatabaseField(generatedId = true)
    var id:Long =0
    @DatabaseField(columnName = "userId")
    var userId:Long =0
    @DatabaseField(columnName = "startTimeInSeconds")
    var startTimeInSeconds: Long = 0
    @DatabaseField(columnName = "endTimeInSeconds")
    var endTimeInSeconds: Long = 0
    @DatabaseField(columnName = "failedNum")
    var failedNum:Int = 0

    /**
     * Rebuilt on every read from the current start and end seconds.
     */
    val activityDetailUrl: String
        get() = getActivityDetailUrl(startTimeInSeconds, endTimeInSeconds)

    companion object {
        const val FIELD_USER_ID = "userId"
        const val FIELD_START_TIME_IN_SECONDS = "startTimeInSeconds"
        const val FIELD_END_TIME_IN_SECONDS = "endTimeInSeconds"
        const val FIELD_FAILED_NUM = "failedNum"
        /**
         * 主键
         */
        const val FIELD_ID = "id"

        fun getActivityDetailUrl(startUploadTime: Long, endUploadTime: Long): String {
            return "https://gcs-wellness.garmin.cn/wellness-api/rest/activityDetails?uploadStartTimeInSeconds=" +
                    startUploadTime +
                    "&uploadEndTimeInSeconds=" +
                    endUploadTime;
        }
    }


    override fun toString(): String {
        return "GarminPushActivitySummary(id=$id, userId=$userId, startTimeInSeconds=$startTimeInSeconds, endTimeInSeconds=$endTimeInSeconds, failedNum=$failedNum)"
    }



    /**
     * Takes only the time window from the input; id and failedNum keep their defaults.
     */
    constructor(garminActivitySummary: GarminActivitySummary){
        startTimeInSeconds = garminActivitySummary.startTimeInSeconds
        endTimeInSeconds = garminActivitySummary.endTimeInSeconds
        userId = AuthManager.getInstance().userId
    }
}
