/*
 * Describes a reference object and turns a distance into a sentence saying roughly how many of
 * that object it equals.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.utils.StringUtils

import java.io.Serializable

data class SportBackgroundReference(
        var id:Long = 0,     //参考物id
        var name:String = "",    //参考物名字
        var attribute:String = "",    //参考物属性
        var value:Long = 0    //参考值
) :Serializable {

    fun referenceValue(totalRecordDistance: Double): String {
        var referenceValue = 0f
        if (value > 0) {
            referenceValue = StringUtils.getDigit((totalRecordDistance / value).toFloat(), 2)
        }
        // A value of zero or below, or a ratio that comes out at zero or below, gives an empty
        // string.
        return if (referenceValue > 0) "累计约相当于${referenceValue}个${name}的$attribute" else ""
    }
}
