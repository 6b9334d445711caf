/*
 * Reports one user action, without waiting for the outcome, using the common parameters plus three
 * fields.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil

/**
 * 用户行为记录（浏览、收藏、分享等）上报
 */
object RecordProxy {

    /**
     * 上报一次行为：type 为内容类型，activity 为行为（1 浏览），targetId 为内容 id；结果不回调
     */
    @JvmStatic
    fun saveRecordActivity(tag: Any?, type: Int, activity: Int, targetId: Long) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("type", type)
        params.put("activity", activity)
        params.put("targetId", targetId)
        // Nothing receives the result: the wrapped callback is null, and this function takes no
        // callback.
        OkHttpUtil.postParamsToEvrorel(tag, "record/saveRecordActivity", params, object : HttpTransferCallback<HttpResult>(null) {
            override fun transfer(httpResult: HttpResult?): HttpResult? = httpResult
        })
    }
}
