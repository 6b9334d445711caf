/*
 * Holds one income or expense record as a serializable data object, with helpers that pick its
 * label and text color from type.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.globallib.R

import java.io.Serializable

data class IncomeRecordItem(
    // type :0 出 1 入
    var type: Int? = null,
    var title: String? = null,
    var remark: String? = null,
    var amount: Float? = null,
    var time: Long? = null,
    var payOrderNum: String? = null,
    var involvedNum: Int? = null
) : Serializable {

    constructor() : this(0, "", "", 0f, 0L, "")

    /**
     * Only type 1 gives the incoming label; null, 0 and any other value fall to the outgoing one,
     * matching valueColor's choice.
     */
    fun type(): String? = if (type == null || type != 1) "出账金额" else "入账金额"

    fun valueColor() =
        if (type == 1) com.pelbevik.evrorel.tools.R.color.base_green else R.color.black_49

}
