package com.pelbevik.evrorel.domain

import java.io.Serializable
import java.util.ArrayList

/**
 * 获取参与活动列表的返回结果
 */
data class ReqMemberOrderListRes(
    //参与记录总条数
    var total: Int? = null,
    //参与记录列表
    var orderList: ArrayList<ActivityOrderInfo>? = null
) : Serializable
