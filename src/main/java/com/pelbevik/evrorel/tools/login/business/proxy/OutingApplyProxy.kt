/*
 * Posts outing sign-ups and reads back the last sign-up form. Each request goes through an
 * HttpTransferCallback that turns the raw result into the callback's value, and each endpoint path
 * doubles as the request tag.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingApplyInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.models.FillInInfo
import com.pelbevik.evrorel.tools.utils.JsonUtil

/**
 * 活动报名
 */
object OutingApplyProxy {

    /**
     * 报名参加活动的某个团期；结果为 0 时没有待支付的账单
     */
    fun applyOuting(outingId: Long, outingDateId: Long, applyInfo: OutingApplyInfo, callback: HttpCallback<Int>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("outingId", outingId)
        params.put("outingDateId", outingDateId)
        // The whole form is sent as one JSON string under info.
        params.put("info", JsonUtil.getJsonString(applyInfo))
        OkHttpUtil.postParamsToEvrorel("outing/joinOuting", "outing/joinOuting", params, true, object : HttpTransferCallback<Int>(callback) {
            // optInt yields 0 when needPay is missing, so a successful reply without it reads as
            // nothing to pay. A failed or null result gives null.
            override fun transfer(result: HttpResult?): Int? =
                if (result != null && result.isSuccess) result.getJSONObject().optInt("needPay") else null
        })
    }

    /**
     * 用户上次报名时填写的信息
     */
    fun queryHistoryApplyInfo(callback: HttpCallback<FillInInfo>) {
        val params = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel("outing/queryHistoryOutingApplyInfo", "outing/queryHistoryOutingApplyInfo", params, true,
                object : HttpTransferCallback<FillInInfo>(callback) {
                    override fun transfer(result: HttpResult?): FillInInfo? {
                        val json = if (result != null && result.isSuccess) result.getValue("info") else null
                        // A missing or empty info string skips parsing and gives null, the same as
                        // a failed request.
                        return if (json.isNullOrEmpty()) null else JsonUtil.readClass(json, FillInInfo::class.java)
                    }
                })
    }
}
