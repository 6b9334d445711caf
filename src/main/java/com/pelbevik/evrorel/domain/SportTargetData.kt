package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.business.models.StepTargetType

/**
 * 运动目标
 */

class SportTargetData @JvmOverloads constructor(
    //    目标类型
    @StepTargetType
    var type: Int = 1,
    //    运动类型
    var sportType: Int? = 0,
    //    当前进度
    var value: Float = 0F,
    //    目标值
    var targetValue: String = "",
    //    描述
    var describe: String? = null
)
