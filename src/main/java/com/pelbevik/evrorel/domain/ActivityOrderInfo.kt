/*
 * Wraps one outing-booking order and turns its raw numeric codes into display text, colour
 * resources and a combined state code. Most methods read the payment `status` and the review
 * `applyStatus` together, and `orderState` folds the two into one code from 0 to 7.
 * `memberCountStr` builds its text from `memberInfo`, and the gender helpers pass `applyUser` to
 * shared extension functions. `isDone` is marked `@JsonIgnore`, so Jackson leaves it out when
 * serializing.
 */
package com.pelbevik.evrorel.domain

import com.fasterxml.jackson.annotation.JsonIgnore
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.DataId
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.tools.extensions.getGenderOfSimpleUser
import com.pelbevik.evrorel.tools.extensions.genderLabel
import com.pelbevik.evrorel.tools.extensions.ifBlankThen
import com.pelbevik.evrorel.tools.extensions.isPrivacyGender

import java.io.Serializable

/**
 * 活动订单数据
 */
data class ActivityOrderInfo(

    var id: Long? = null,
    var orderNumber: String? = null, //订单编号
    var outingId: Long? = null, //活动ID
    var outingDateId: Long? = null, //时间段id
    var totalFee: Double? = null, //订单总价
    var cash: Double? = null, //抵用金额
    var money: Double? = null, //实付金额
    var greePea: Int? = null, //格林豆
    var payType: Byte? = null, //支付类型  0：全零钱  1: 支付宝  2: 微信
    var status: Int? = null, //订单状态 0: 待支付  1: 支付成功  2: 订单异常  6: 已取消  7: 部分退出 8: 已完成
    var applyStatus: Int? = null, //会员申请状态 1:待审核 2:待活动开始 3:已取消 4:用户已取消 5:已拒绝
    var submitTime: Long? = null, //下单时间
    var surplusMS: Long? = null, //剩余支付时间
    var payTime: Long? = null, //支付时间
    var remark: String? = null, //留言
    var memberInfo: ArrayList<BusinessActivityApplyInfo>? = null,
    var outingBriefInfo: OutingBriefInfo? = null,// 活动信息
    var applyUser: SimpleUserInfo? = null,//报名用户信息
    var memberNum: Int? = null, //成员数量
    var moveTitle: String? = null, //活动标题
    var moveDetail: String? = null, //活动补充描述
    var needHandle: Byte? = 0,
    var platformOffer: Float? = 0f, //平台优惠抵扣金额
    var promotionId: Long? = 0, //优惠券id
    var fee: Float? = 0f,        //手续费
    var channelSquare: Int? = 0, //渠道号 0:两步路线上报名 1:通卡连城 2:服务商链接邀请

    var shareUserId: Long? = 0,      //分享报名人ID
    var inDamageTimeRange: Boolean? = false,

    var orderServicePhone: String? = null  //服务商电话
) : DataId, Serializable {
    override fun getId(): String? {
        // A null id gives the text "null" here, not a null return, because Kotlin's toString on a
        // null receiver returns that string.
        return id.toString()
    }

    /**
     * A missing id reads as 0 through orZero.
     */
    val orderId: Long
        get() = id.orZero()

    /**
     * 成员规模
     * */
    fun memberCountStr(): String? {
        val listStr = ArrayList<String>()
        //根据成员类型分组
        val group = memberInfo?.groupBy { it.memberType }
        group?.keys?.forEach {
            // Groups keep the order in which each type first appears, so types 1, 1, 0 give "儿童x2,
            // 成人x1" with joinToString's default ", " separator.
            listStr.add("${toTypeStr(it)}x${group[it]?.size}")
        }

        // When memberInfo is null or empty the joined text is blank, and the fallback is used;
        // with memberNum null it reads "成人xnull".
        return listStr.joinToString().ifBlankThen("成人x${memberNum}")
    }

    /**
     * 成员类型标注
     * @param type 成员类型 0:成人 1:儿童 2:老人
     * */
    private fun toTypeStr(type: Int): String {
        // Any code other than 1 or 2, including unknown ones, is labelled adult.
        return when (type) {
            1 -> "儿童"
            2 -> "老人"
            else -> "成人"
        }
    }

    /**
     * 订单状态
     * */
    fun orderStatus(): String {
        return when (status) {
            0 -> "待支付"
            1 -> "支付成功"
            2 -> "订单异常"
            6 -> "已取消"
            7 -> "部分退出"
            8 -> "已完成"
            else -> "未知状态" + status
        }
    }

    /**
     * 0:待支付 1:待审核 2:需人工处理 3:无需人工处理 4:已取消 5:用户已取消 6:已完成 7:未知状态
     * */
    fun orderState(): Int {
        // Worked example: status 1 (or 7) with applyStatus 2 and needHandle 1 gives 2; a null
        // needHandle becomes 0 and gives 3. Status 6 with applyStatus 4 gives 5, and any other
        // applyStatus gives 4.
        return when (status) {
            0 -> 0 //待支付
            1, 7 -> when (applyStatus) {
                2 -> if (needHandle.orZero() == 1.toByte()) 2 else 3 //需人工处理 2：是 3:否
                else -> 1 //待审核
            }
            8 -> 6 //已完成
            6 -> if (applyStatus == 4) 5 else 4 //用户取消 5：用户已取消 4:已取消
            else -> 7 //未知状态
        }
    }

    /**
     * 是否已完成
     * */
    @get:JsonIgnore
    val isDone get() = status.orZero() == 8


    /**
     * 订单处理对应的状态
     * */
    fun applyOpearState(): String {
        return when (applyStatus) {
            1 -> "等待审核"
            2 -> {
                // A null outingBriefInfo does not count as ended, so the text is "等待活动开始".
                if (outingBriefInfo?.isEnded() == true) "订单已完成" else "等待活动开始"
            } //已通过
            3 -> "超时已自动取消" //已取消
            4 -> "用户已取消" //用户已取消
            5 -> "已做拒绝处理" //已拒绝
            else -> "未知状态"
        }
    }


    /**
     * 用户名称
     * */
    fun applyUserName(): String {
        return applyUser?.nickName ?: "无名用户"
    }


    /**
     * 是否可处理订单
     * */
    fun canDeal(): Boolean {
        // Only an application still awaiting review on an order with status 1 or 7 can be handled;
        // in orderState these same cases give 1.
        return applyStatus == 1 && arrayOf(1, 7).contains(status)
    }

    /**
     * 当前审核状态文案
     * */
    fun curApplyStatusStr(): String {
        return when (applyStatus) {
            0 -> "待支付"
            1 -> "待确认"
            2 -> "已确认"
            3, 4 -> "已取消"
            5 -> "已拒绝"
            else -> ""
        }
    }

    /**
     * 审核状态文案
     */
    fun applyStatusStr(): String {
        return when (applyStatus) {
            1 -> {
                when (status) {
                    0 -> "待支付" //未支付
                    else -> "待确认"
                } //待确认
            }
            2 -> {
                // An approved application shows "已确认" only while its order status is 1 or 7 and
                // the outing has not ended. A status such as 6 falls through to the orderStatus
                // text.
                if (outingBriefInfo?.isEnded() == true) "已完成" else {
                    if (arrayOf(1, 7).contains(status)) "已确认" else {
                        orderStatus()
                    }
                } //已确认
            }
            3, 4 -> "已取消" //3:已取消 4:用户已取消
            5 -> "已拒绝"
            else -> orderStatus() //未知状态
        }
    }

    /**
     * 审核状态文案颜色
     * */
    fun applyStatusColor(): Int {
        return when (applyStatus) {
            // Orange marks only applications awaiting review; every other value, including null,
            // is grey.
            1 -> R.color.btn_orange_normal
            else -> R.color.black_49
        }
    }

    /**
     * 支付方式文案
     * */
    fun payType(): String? {
        // A null payType becomes 0, so a missing value is shown as "全零钱".
        return when (payType.orZero().toInt()) {
            0 -> "全零钱"
            1 -> "支付宝"
            2 -> "微信"
            else -> ""
        }
    }


    fun gender(): Int {
        return getGenderOfSimpleUser(applyUser)
    }

    fun isGenderPrivacy(): Boolean {
        // gender() is called again on each call, so these results follow the current applyUser.
        val gender = gender()
        return isPrivacyGender(gender)
    }

    fun parserGender(): String {
        val gender = gender()
        return genderLabel(gender)
    }

    fun orderChannel(): String {
        // Unknown or null channel codes give an empty string.
        return when (channelSquare) {
            0 -> "两步路线上报名"
            1 -> "通卡连城"
            2 -> "服务商链接邀请"
            else -> ""
        }
    }


}
