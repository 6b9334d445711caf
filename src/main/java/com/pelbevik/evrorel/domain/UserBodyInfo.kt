package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * @Description:用户身体相关数据
 *
 */

class UserBodyInfo(
    var height: Float? = null, //身高浮点(cm)
    var weight: Float? = null, //体重浮点(kg)
    var maxHeartRate: Int? = null, //最大心率整型
    var restingHeartRate: Int? = null, //静息心率整型
    var waistline: Float? = null, //腰围浮点(cm)
    var bust: Float? = null, // 胸围
    var hip: Float? = null, // 臀围
) : Serializable {
    // 无参构造时各项初始化为 0
    constructor() : this(0f, 0f, 0, 0, 0f, 0f, 0f)
}
