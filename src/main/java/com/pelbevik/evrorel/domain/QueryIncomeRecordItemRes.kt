/*
 * Holds one income record entry: its amount, record type code, optional outing info and nested
 * sub-records.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.OutingBriefInfo
import java.io.Serializable

/**
 * Every property is a nullable var; fee and type default to zero, while outingBriefInfo and items
 * default to null.
 */
data class QueryIncomeRecordItemRes(
    var outingBriefInfo: OutingBriefInfo? = null,//途友活动信息
    var fee: Float? = 0F,//金额
    var type: Byte? = 0,//记录类型：1-解锁路线收入 2-解锁路线奖励 3-其他收入
    var items: ArrayList<IncomeRecordItem>? = null//子记录
) : Serializable
