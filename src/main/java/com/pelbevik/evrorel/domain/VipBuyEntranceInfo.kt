package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 购买vip入口图标信息
 *
 */
data class VipBuyEntranceInfo @JvmOverloads constructor(
        var titlePic: Long? = null, // 图标资源信息
        var subTitle: String? = null, // 标题描述
        var itime : String? = null, // 调整时间
        var linkName : String? = null // 显示名称：有企业用户才用，如：挑战赛申请
): Serializable
