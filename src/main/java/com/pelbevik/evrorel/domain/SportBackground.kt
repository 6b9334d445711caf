package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * @param ruleId  ||  计算规则id
 * @param fileId  ||  文件id
 * @param reference  ||  参考数据
 * @param resetFlag  ||  重置标识
 */
data class SportBackground(
        var ruleId:Long? = 0L,
        var fileId:Long= 0L,
        var reference: SportBackgroundReference? = null,
        var resetFlag: Int = 0):Serializable
