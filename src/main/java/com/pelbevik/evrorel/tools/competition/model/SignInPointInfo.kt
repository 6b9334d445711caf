/*
 * Models an event group's check-in point as an ORMLite row in table SignInPointInfo, including the
 * window in which a sign-in counts. The setters turn date strings (yyyy-MM-dd) and time strings
 * (h:m:s) into millisecond columns. signInMinTime, signInMaxTime and isTimeValid then combine
 * those columns. Equality and hashing use only eventId, groupId and id. The file JSON and
 * coordinates use the same lazy caches as service points.
 */
package com.pelbevik.evrorel.tools.competition.model

import app.util.DateUtil
import app.util.TimeUtils

import com.amap.api.maps.model.LatLng
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.map.model.interfaces.HasIndex

import java.io.Serializable

@DatabaseTable(tableName = "SignInPointInfo")
class SignInPointInfo : Serializable, HasIndex {

    @DatabaseField
    var allowError: Int = 0

    @DatabaseField
    var distanceStartPoint: Int = 0

    // 签到结束绝对日期时间
    @DatabaseField
    var endDateLong: Long = 0

    // 签到结束绝对时间
    @DatabaseField
    var endTimeLong: Long = 0

    @DatabaseField
    var fileInfoJson: String? = null
    var fileInfo: FileDto? = null

    // 为空时从fileInfoJson解析并缓存
    val fileInfoVo: FileDto?
        get() {
            if (fileInfo == null) fileInfo = JsonUtil.readClass(fileInfoJson, FileDto::class.java)
            return fileInfo
        }

    var gpsLatLng: LatLng? = null

    @DatabaseField
    var index: Int = 0

    /**
     * 签到时间是否连续[1-连续,0-不连续]
     */
    @DatabaseField
    var isContinuousTime: Int = 0

    /**
     * 签到点类型
     */
    @DatabaseField
    var isSignInPoint: Int = 0

    @DatabaseField
    var latitude: Double = 0.toDouble()

    @DatabaseField
    var longitude: Double = 0.toDouble()

    // 签到开始绝对日期时间
    @DatabaseField
    var startDateLong: Long = 0

    // 签到开始绝对时间
    @DatabaseField
    var startTimeLong: Long = 0

    @DatabaseField
    var eventId = ""

    @DatabaseField
    var groupId = ""

    @DatabaseField(id = true)
    var dbId = ""

    @DatabaseField
    var id = ""

    @DatabaseField
    var name: String? = ""

    /**
     * 详细描述
     */
    @DatabaseField
    var des = ""
    @DatabaseField
    var startDate: String? = ""
        set(value) {
            field = value
            // The initializer writes the backing field directly, so startDateLong stays 0 until
            // this setter runs. Null or unparsable text also yields 0.
            this.startDateLong = DateUtil.parseDate(value, "yyyy-MM-dd")?.time ?: 0L
        }
    @DatabaseField
    var endDate: String? = ""
        set(value) {
            field = value
            this.endDateLong = DateUtil.parseDate(value, "yyyy-MM-dd")?.time ?: 0L
        }
    @DatabaseField
    var startTime: String? = ""
        set(value) {
            field = value
            // At least three colon-separated parts are needed. For "08:30" the setter leaves
            // startTimeLong unchanged, and a non-numeric part makes parseInt throw
            // NumberFormatException.
            val timeareas = value?.split(":")
            if (timeareas != null && timeareas.size >= 3) {
                val hour = Integer.parseInt(timeareas[0].trim())
                val minute = Integer.parseInt(timeareas[1].trim())
                val second = Integer.parseInt(timeareas[2].trim())
                this.startTimeLong = TimeUtils.getMillisecond(hour, minute, second).toLong()
            }
        }
    @DatabaseField
    var endTime: String? = ""
        set(value) {
            field = value
            val timeareas = value?.split(":")
            if (timeareas != null && timeareas.size >= 3) {
                val hour = Integer.parseInt(timeareas[0].trim())
                val minute = Integer.parseInt(timeareas[1].trim())
                val second = Integer.parseInt(timeareas[2].trim())
                this.endTimeLong = TimeUtils.getMillisecond(hour, minute, second).toLong()
            }
        }

    /**
     * Latest instant is the end date's millisecond value plus the end time-of-day offset, and the
     * earliest instant is built the same way from the start values.
     */
    val signInMaxTime: Long
        get() = endDateLong + endTimeLong
    val signInMinTime: Long
        get() = startDateLong + startTimeLong

    /**
     * Two points are equal when eventId, groupId and id all match, whatever their names, times or
     * coordinates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (eventId != (other as SignInPointInfo).eventId) return false
        return if (groupId != other.groupId) false else id == other.id
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals so that equal points hash alike.
        var result = eventId.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun getLatLng(): LatLng? {
        if (gpsLatLng == null) {
            gpsLatLng = LatLng(latitude, longitude, false)
        }
        return gpsLatLng
    }

    override fun getId(): Long = 0L

    override fun getIndex(): Long = 0L

    /**
     * Both branches exclude the window's boundaries.
     */
    fun isTimeValid(time: Long): Boolean {
        if (isContinuousTime == 0) {
            // 不连续时逐日检查当天的签到时段
            var i = startDateLong
            // Checks each day from startDateLong through endDateLong inclusive, stepping
            // 86,400,000 ms. For example, with startTimeLong 1000 and endTimeLong 5000, on day D
            // the time D+1000 fails, D+1001 passes and D+5000 fails. If endTimeLong is not greater
            // than startTimeLong, no day matches.
            while (i <= endDateLong) {
                val ks = i + startTimeLong
                val ke = i + endTimeLong
                if (ks + 1 <= time && ke > time) return true
                i += 24 * 3600 * 1000 // 一天的毫秒数
            }
            return false
        } else {
            // True only when time lies strictly between signInMinTime and signInMaxTime, as one
            // span running across all the dates.
            return !(time >= signInMaxTime || time <= signInMinTime)
        }
    }

    /**
     * Bean-style names for Java callers; the Kotlin property's own accessors are named
     * isContinuousTime and setContinuousTime.
     */
    fun getIsContinuousTime(): Int = isContinuousTime

    fun setIsContinuousTime(isContinuousTime: Int) {
        this.isContinuousTime = isContinuousTime
    }

    override fun setLatLng(latLng: LatLng?) {
        // A null argument zeroes latitude and longitude, and the next getLatLng then rebuilds the
        // point at (0.0, 0.0).
        this.gpsLatLng = latLng
        this.latitude = latLng?.latitude.orZero()
        this.longitude = latLng?.longitude.orZero()
    }

    companion object {

        private const val serialVersionUID = 1L
    }
}
