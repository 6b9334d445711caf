/*
 * Holds debug switches and the choices offered for track recording's minimum distance and minimum
 * time. It builds each menu from a value list, marking the recommended entry.
 */
package com.pelbevik.evrorel.tools.config

import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.R

/**
 * 开发配置：调试开关与轨迹记录的可选参数
 */
object DeveloperConfig {
    /** 开发者模式（调试信息绘制） */
    @JvmField
    var DEVELOPER_MODE = false

    /** 运动记录时实时计步 */
    @JvmField
    var isRealTimeStep = false

    /** 可识别的离线图源分享二维码的最高版本 */
    const val tileSourceShareQrCoreVersion = 1

    /** 地图标记图标大小(px) */
    @JvmStatic
    val MarkerSize: Int
        get() = DensityUtil.dip2pxInt(36)

    /** 线路城市排在前面的城市名，按此顺序 */
    @JvmField
    val lineCitySort: List<String> = emptyList()

    /** 轨迹记录最小距离(米)可选值 */
    @JvmField
    val TrackRecordMinDistances = listOf(0, 5, 10, 20, 50, 100)
    const val TrackRecordMinDistanceRecommendValue = 10

    /** 轨迹记录最小时间(秒)可选值 */
    @JvmField
    val TrackRecordMinTimes = listOf(1, 2, 3, 5, 10, 30, 60)
    const val TrackRecordMinTimeRecommendValue = 1

    @JvmStatic
    fun getTrackRecordMinDistanceMenus(): List<String> =
        menus(TrackRecordMinDistances, TrackRecordMinDistanceRecommendValue, R.string.meter)

    @JvmStatic
    fun getTrackRecordMinTimeMenus(): List<String> =
        menus(TrackRecordMinTimes, TrackRecordMinTimeRecommendValue, R.string.miao)

    /**
     * Menu entries keep the order of values, so a chosen index maps straight back to the value at
     * that index. Example: for the distances, the fourth entry is 10 plus the unit plus the
     * recommended label in parentheses, and every other entry is just the number and the unit.
     */
    private fun menus(values: List<Int>, recommended: Int, unitRes: Int): List<String> {
        val unit = ResourceUtil.getString(unitRes)
        return values.map {
            if (it == recommended) "$it$unit（${ResourceUtil.getString(R.string.recommended)}）" else "$it$unit"
        }
    }
}
