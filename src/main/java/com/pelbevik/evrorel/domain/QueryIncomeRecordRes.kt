package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 收益记录列表
 */
data class QueryIncomeRecordRes(
    var totalIncome: Float? = 0F,//收益总计
    var currentIncome: Float? = 0F,//当前可提现金额
    var freezeIncome: Float? = 0F,//当前冻结收益
    var canWithdrawIncome: Float? = null,//可提现金额
    var records: ArrayList<IncomeRecord>? = null //收益返回
) : Serializable
