/*
 * Holds one funds entry; getRealAmount signs the amount by type, and getId returns null.
 */
package com.pelbevik.android.entity.input

import com.fasterxml.jackson.annotation.JsonIgnore
import kotlin.math.abs

/**
 * 资金明细
 *
 */
class MoneyRecord : DataId {
    var title: String? = null
    /**
     * Its stored sign is ignored: type 2 with 5.0 or -5.0 gives -5.0, and null gives 0.
     */
    var amount: Float? = null
    var time: Long? = null
    //类型：1-收入，2-支出
    var type: Byte? = null
    var link: String? = null

    /**
     * 是否是收入
     */
    fun isIncome() = type != null && type == 1.toByte()

    /**
     * 真实金额
     */
    @JsonIgnore
    fun getRealAmount() = if (isIncome()) abs(amount ?: 0f) else -abs(amount ?: 0f)
    override fun getId(): String? = null

}
