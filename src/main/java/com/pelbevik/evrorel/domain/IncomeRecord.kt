/*
 * Holds one serializable transaction record and maps its type code to display values: 1 gives a
 * plus sign, the income label and green; 2 gives a minus sign, the expense label and black. Any
 * other code gives empty strings and black.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.globallib.R
import java.io.Serializable

/**
 * 交易记录
 */
data class IncomeRecord(var id: Long? = null, var action: Int? = null, var type: Int? = null, var title:String? =null,var remark:String?=null,var amount: Float? = null, var time: Long? = null, var specialMsg: String? =null, var outingBriefInfo:OutingBriefInfo? = null):Serializable{
    /**
     * Fills zero or empty defaults for every field except outingBriefInfo, which stays null.
     */
    constructor() : this(0L, 0, 0, "", "", 0f, 0L, "", null)

    fun plusOrMinus():String{
        return when(type){
            1-> "+"
            2-> "-"
            else-> ""
        }
    }

    fun typeStr():String{
        return when(type){
            1-> "收入"
            2-> "支出"
            else-> ""
        }
    }

    fun valueColor():Int{
        return when(type){
            1-> com.pelbevik.evrorel.tools.R.color.base_green
            2-> R.color.black_49
            else-> R.color.black_49
        }
    }
}
