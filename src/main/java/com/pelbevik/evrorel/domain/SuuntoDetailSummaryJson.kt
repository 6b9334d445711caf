package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.business.models.SportType
import java.io.Serializable

/**
 * 对应json文件里面的summary节点
 * @param startTimeInSeconds 开始时间，单位秒
 * @param durationInSeconds 总计时间，单位秒
 * @param activityType 活动类型，换算对应的运动类型
 * @param averageSpeedInMetersPerSecond 平均速率
 * @param activeKilocalories 活动卡路里
 * @param distanceInMeters 距离
 * @param totalElevationGainInMeters 总爬升
 * @param totalElevationLossInMeters 总下降
 * @param steps 步数
 */
data class SuuntoDetailSummaryJson @JvmOverloads constructor(
    var startTimeInSeconds: Long = 0,
    var durationInSeconds: Long = 0,
    var activityType: String? = null,
    var averageSpeedInMetersPerSecond: Float = 0f, // 平均速率
    var activeKilocalories: Double = 0.0,
    var distanceInMeters: Double = 0.0,
    var totalElevationGainInMeters: Double = 0.0,
    var totalElevationLossInMeters: Double = 0.0,
    var steps: Int = 0
) : Serializable {

    /**
     * Suunto和征途活动类型对应表:
     *
     * DRIVING_GENERAL -> drive 驾车
     * RUNNING -> run 跑步
     * SAILING -> boat 帆船
     * LAP_SWIMMING -> swimming 游泳
     * CASUAL_WALKING -> walk 步行
     * STREET_RUNNING -> run 街道跑
     * SNOWMOBILING -> ski 滑雪
     * SKATING -> ski 滑雪
     * MOTORCYCLING -> motorcycle 摩托车
     * TRACK_CYCLING -> ride 骑行
     * CYCLOCROSS -> ride 山地赛
     * TRACK_RUNNING -> run 跑步
     * SKATE_SKIING -> ski 滑雪
     * SPEED_WALKING -> walk 步行
     * RECUMBENT_CYCLING -> ride 躺式自行车
     * OPEN_WATER_SWIMMING -> swimming 游泳
     * SWIMMING -> swimming 游泳
     * MOUNTAIN_BIKING -> ride 骑行
     * BACKCOUNTRY_SKIING_SNOWBOARDING -> ski 滑雪
     * TRAIL_RUNNING -> run 跑步
     * RESORT_SKIING_SNOWBOARDING -> ski 滑雪
     * CROSS_COUNTRY_SKIING -> ski 滑雪
     * ROAD_BIKING -> ride 公路赛
     * WALKING -> walk 步行
     * INLINE_SKATING -> ski 滑雪
     * DOWNHILL_BIKING -> ride 公路赛
     * CYCLING -> ride 骑行
     * MOUNTAINEERING -> climb 登山
     * FLYING -> flight 飞翔
     * HIKING -> walk 远足
     *
     */
    fun toSportType(): SportType? {
        // Matching is exact and case-sensitive, so "running" or a null activityType falls through
        // to else. Several Suunto types share one sport type; for example, "SKATING",
        // "INLINE_SKATING" and "SNOWMOBILING" all map to SKI. The mapping cannot be reversed to
        // recover the original activity.
        return when (activityType) {
            "DRIVING_GENERAL" -> SportType.DRIVE
            "RUNNING" -> SportType.RUN
            "SAILING" -> SportType.BOAT
            "LAP_SWIMMING" -> SportType.SWIMMING
            "CASUAL_WALKING" -> SportType.WALK
            "STREET_RUNNING" -> SportType.RUN
            "SNOWMOBILING" -> SportType.SKI
            "SKATING" -> SportType.SKI
            "MOTORCYCLING" -> SportType.MOTORCYCLE
            "TRACK_CYCLING" -> SportType.RIDE
            "CYCLOCROSS" -> SportType.RIDE
            "TRACK_RUNNING" -> SportType.RUN
            "SKATE_SKIING" -> SportType.SKI
            "SPEED_WALKING" -> SportType.WALK
            "RECUMBENT_CYCLING" -> SportType.RIDE
            "OPEN_WATER_SWIMMING" -> SportType.SWIMMING
            "SWIMMING" -> SportType.SWIMMING
            "MOUNTAIN_BIKING" -> SportType.RIDE
            "BACKCOUNTRY_SKIING_SNOWBOARDING" -> SportType.SKI
            "TRAIL_RUNNING" -> SportType.RUN
            "RESORT_SKIING_SNOWBOARDING" -> SportType.SKI
            "CROSS_COUNTRY_SKIING" -> SportType.SKI
            "ROAD_BIKING" -> SportType.RIDE
            "WALKING" -> SportType.WALK
            "INLINE_SKATING" -> SportType.SKI
            "DOWNHILL_BIKING" -> SportType.RIDE
            "CYCLING" -> SportType.RIDE
            "MOUNTAINEERING" -> SportType.CLIMB
            "FLYING" -> SportType.FLIGHT
            "HIKING" -> SportType.WALK
            else -> {
                // Any activity type not listed, including null, yields null rather than a default
                // sport type, so callers must handle a missing mapping.
                return null
            }
        }
    }

    /**
     * This replaces the data class's generated toString. A property added to the constructor will
     * not be printed unless it is also added to this string by hand.
     */
    override fun toString(): String {
        return "GarminActivityDetailSummaryJson(startTimeInSeconds=$startTimeInSeconds, durationInSeconds=$durationInSeconds, activityType=$activityType, averageSpeedInMetersPerSecond=$averageSpeedInMetersPerSecond, activeKilocalories=$activeKilocalories, distanceInMeters=$distanceInMeters, totalElevationGainInMeters=$totalElevationGainInMeters, totalElevationLossInMeters=$totalElevationLossInMeters, steps=$steps)"
    }
}
