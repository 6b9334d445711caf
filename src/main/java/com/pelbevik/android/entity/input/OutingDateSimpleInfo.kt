/*
 * Serializable summary of one outing session: its id plus optional start time, status and order
 * state.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

data class OutingDateSimpleInfo(var id: Long,// 活动场次id
                                var startTime: Long? = null  // 开始时间戳
                                , var status: Int? = null    // 状态
                                , var orderState: Int? = null// 活动与我的关系

) : Serializable {

    /**
     * Zero id; every other field null.
     */
    constructor() : this(0)
}
