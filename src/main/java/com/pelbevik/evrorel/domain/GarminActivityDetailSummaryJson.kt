/*
 * Carries the activity-level totals and the activity type string, and maps that string to the
 * app's SportType. GarminActivityDetailJson uses the mapping to decide whether an activity can be
 * saved. It also copies calories, elevation gain and loss, and steps into the track info.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.business.models.SportType
import java.io.Serializable

class GarminActivityDetailSummaryJson : Serializable {

    /**
     * The start time, duration, average speed and distance are only read through toString, which
     * is written to the log when a save is rejected for a conflict or succeeds in debug mode.
     */
    var startTimeInSeconds: Long = 0//运动开始时间戳

    var durationInSeconds: Long = 0//运动持续时间（秒）

    var activityType: String? = null//运动类型（中文转换用toSportType()）

    var averageSpeedInMetersPerSecond: Float = 0.toFloat()//平均速度

    var activeKilocalories: Double = 0.toDouble()//卡洛里

    var distanceInMeters: Double = 0.toDouble()//移动距离

    var totalElevationGainInMeters: Double = 0.toDouble()//累计上升

    var totalElevationLossInMeters: Double = 0.toDouble()//累计下降

    var steps: Int = 0//总步数

    override fun toString(): String {
        return "GarminActivityDetailSummaryJson(startTimeInSeconds=$startTimeInSeconds, durationInSeconds=$durationInSeconds, activityType=$activityType, averageSpeedInMetersPerSecond=$averageSpeedInMetersPerSecond, activeKilocalories=$activeKilocalories, distanceInMeters=$distanceInMeters, totalElevationGainInMeters=$totalElevationGainInMeters, totalElevationLossInMeters=$totalElevationLossInMeters, steps=$steps)"
    }

    fun toSportType(): SportType? {
        val type = activityType ?: return null
        // Matching is exact and case sensitive: "TRAIL_RUNNING" gives RUN and "MOUNTAIN_BIKING"
        // gives RIDE, while "trail_running" or any unlisted type falls to else and gives null,
        // which makes getTrackInfo return null and saveToSport return false.
        return when (type) {
            "CYCLING" -> SportType.RIDE//骑行
            "RUNNING",
            "TRACK_RUNNING",
            "TRAIL_RUNNING",
            "STREET_RUNNING" -> SportType.RUN//跑步
            "MOUNTAINEERING" -> SportType.CLIMB//爬山
            "SWIMMING",
            "OPEN_WATER_SWIMMING",
            "LAP_SWIMMING" -> SportType.SWIMMING//游泳
            "CASUAL_WALKING",
            "SPEED_WALKING",
            "HIKING",
            "WALKING" -> SportType.WALK//步行
            "MOTORCYCLING" -> SportType.MOTORCYCLE//摩托
            "DRIVING_GENERAL" -> SportType.DRIVE//驾车
            "FLYING" -> SportType.FLIGHT//飞行
            "SKATE_SKIING",
            "SNOWMOBILING",
            "SKATING",
            "INLINE_SKATING",
            "CROSS_COUNTRY_SKIING",
            "BACKCOUNTRY_SKIING_SNOWBOARDING",
            "RESORT_SKIING_SNOWBOARDING" -> SportType.SKI//滑雪
            "CYCLOCROSS",
            "DOWNHILL_BIKING",
            "RECUMBENT_CYCLING",
            "TRACK_CYCLING",
            "ROAD_BIKING",
            "MOUNTAIN_BIKING" -> SportType.RIDE//骑行
            "SAILING" -> SportType.BOAT//船
            else -> null
        }
    }

}
