/*
 * Event naming a changed interest or history point by its type code and id.
 */
package com.pelbevik.evrorel.domain.events

/**
 * 兴趣点或历史点有改变
 */
class EventInterestOrHisPointChanged(val dataType: Int,val dataId:Long,private val operateType: Int) {
    companion object {
        const val STATE_INTEREST_POINT = 0 // 兴趣点
        const val STATE_TRACK_HIS_POINT = 1 // 轨迹历史点
        const val STATE_SPORT_HIS_POINT = 2 // 运动历史点
    }
    /**
     * True only for codes 1 and 2; code 0 or any unknown code gives false.
     */
    fun isHisPoint(): Boolean {
        return dataType == STATE_TRACK_HIS_POINT || dataType == STATE_SPORT_HIS_POINT
    }
}
