/*
 * Serializable finish criteria: type holds one of the TYPE_ codes, allowRepeat is a 0/1 flag, and
 * value and worth are nullable floats starting at 0.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * 完赛标准
 */
class FinishGameStandard :Serializable{
    companion object{
        const val TYPE_SPECIFIED_DISTANCE :Int = 2//定点距离
        const val TYPE_CONTINUOUS_ACCUMULATION :Int = 3//连续累计
        const val TYPE_PUNCH_IN :Int = 4//打卡
        private const val serialVersionUID = 1L
    }

    var allowRepeat: Int = 0//是否允许重复累计，0不允许，1允许

    var type :Int = 0//	类型，2定点距离，3连续累计，4打卡

    var value :Float? = 0f//当前完成值

    var worth :Float? = 0f//当前价值值
}
