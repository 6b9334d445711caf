/*
 * Holds one tip for the top of the map and counts down its remaining display time in milliseconds
 * each time timeCheck is called. canShow stays true while time remains, and stop ends it at once.
 * Equality and hashing use only key, so two tips with the same key count as one in sets and maps.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * 地图顶部的提示信息
 * @property key String key
 * @property tip String 内容
 * @property showTimeSecond Int 显示时长,0不消失，一直显示
 * @property clickCallback Runnable? 点击回调
 */
class MapTopTipData(val key:String, val tip: String, val showTimeSecond:Int = 0,val clickCallback:Runnable? = null) {
    /**
     * Example: showTimeSecond 5 gives 5000 ms, while 0 gives Int.MAX_VALUE, which effectively
     * never runs out.
     */
    private var remindMs = if (showTimeSecond == 0) Int.MAX_VALUE else showTimeSecond * 1000
    private var lastCheckTime = 0L
    companion object{
        const val KeyGpsStatus = "gpsStatus"
    }
    fun isTempShow() : Boolean{
        return showTimeSecond != 0
    }

    fun stop() {
        remindMs = 0
    }

    fun canShow():Boolean {
        return remindMs > 0
    }

    fun timeCheck(){
        val now = System.currentTimeMillis()
        // The first call only records the start time, so time before the first check is not
        // counted.
        if (lastCheckTime == 0L) {
            lastCheckTime = now
        } else {
            val cost = now - lastCheckTime
            remindMs -= cost.toInt()
            lastCheckTime = now
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapTopTipData) return false

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "MapTopTipData(key='$key', tip='$tip', showTimeSecond=$showTimeSecond, remindMs=$remindMs, lastCheckTime=$lastCheckTime)"
    }
}
