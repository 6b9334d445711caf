/*
 * Holds one person's application to a business activity, with contact, certificate, insurance, fee
 * and refund amounts. The methods derive a refund total, a refund status label and gender values
 * from the stored codes. Jackson can serialize it, except for the ignored refund flag.
 */
package com.pelbevik.evrorel.domain

import com.fasterxml.jackson.annotation.JsonIgnore
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.extensions.isPrivacyGender as isPrivateGender
import com.pelbevik.evrorel.tools.extensions.parserGender as genderText
import java.io.Serializable

data class BusinessActivityApplyInfo(
    var id: Long? = null,
    var name: String? = null,//姓名
    var contactPhone: String? = null,//联系电话
    var contactAreaCode: String? = null,//联系电话区号
    var gatherSiteId: Long? = null,//集合地点id
    var gatherSite: String? = null,//集合地点
    var gatherTime: Long? = null,//集合时间
    var certType: Byte? = null,//证件类型
    var certCode: String? = null,//证件号
    var sex: Byte? = null,//性别
    var birthday: Long? = null,//生日
    var fee: Float? = null,//	费用
    var refundSerialNumber: String? = null,//	退款查询号
    var insuranceType: String? = null,//	保险类型
    var insuranceNum: String? = null,//	保险单号
    var insuranceCompany: String? = null,//	保险公司名称
    var payStatus: Int? = null,//支付状态
    var backCurrency: Long? = null,   //电子币
    var backCash: Float? = null,      //现金总
    var backCanWithdrawMoney: Float? = null,  //现金可提
    var backCannotMithdrawMoney: Float? = null, //现金不可提
    var backTip: String? = null, //退款提示

    val memberType: Int = 0,
    val outingTimeZone: String = ""
) : Serializable {


    /**
     * Adds withdrawable and non-withdrawable cash, with null counted as zero; 12.5 and null give
     * 12.5.
     */
    fun change(): Float {
        return backCanWithdrawMoney.orZero() + backCannotMithdrawMoney.orZero()
    }

    fun refoundState(): String {
        // Only codes 3, 4, 5, 9 and 10 get a label; any other code, including null, gives an empty
        // string.
        return when (payStatus) {
            3 -> "等待退款"
            4 -> "退款成功"
            5 -> "退款失败"
            9 -> "退款中"
            10 -> "退款已关闭"
            else -> ""
        }
    }
    /**
     * Jackson skips this flag, which would otherwise be written as a "refund" property.
     */
    @JsonIgnore
    fun isRefund(): Boolean {
        // Matches the same five codes that refoundState labels; null becomes 0, which is not in
        // the list.
        return listOf(3, 4, 5, 9, 10).contains(payStatus.orZero())
    }

    //性别被标记为保密
    fun isGenderPrivacy(): Boolean {
        // A null sex is passed on as 0.
        return isPrivateGender(sex?.toInt() ?: 0)
    }

    fun parserGender(): String {
        return genderText(sex)
    }

}
