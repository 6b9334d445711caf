package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * @description:  默认Json转换回调类型
 */
class JsonValueCallbackAlt(private val key: String?, private val callback: HttpCallback<Any>?, listener: HttpCallback<Any>?) : HttpTransferCallback<Any>(listener) {
    override fun transfer(httpResult: HttpResult?): Any? {
        try {
            // Every parse that locks on the jsonParser object runs one at a time with this
            // one.
            synchronized(jsonParser) {
                // 无 key 时解析整个结果，否则只解析 key 对应的值
                val content: String = when {
                    // Empty content makes readValue throw, and the catch turns that into null.
                    httpResult == null -> ""
                    key == null || key.isBlank() -> httpResult.resultString
                    else -> httpResult.getValue(key)
                }
                return jsonParser.readValue<Any>(content, ResultTypeReferenceAlt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, because success returns from inside the lock.
        return null
    }

    class ResultTypeReferenceAlt : TypeReference<Any>()
}
