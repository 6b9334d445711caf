/*
 * Turns an HttpResult into an untyped value for the listener; transfer parses either the whole
 * result text or only the value under key.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * @description:  默认Json转换回调类型
 */
class JsonValueCallback12(private val key: String?, private val callback: HttpCallback<Any>?, listener: HttpCallback<Any>?) : HttpTransferCallback<Any>(listener) {
    override fun transfer(httpResult: HttpResult?): Any? {
        return try {
            // Parses that lock on the object from jsonParser run one at a time.
            synchronized(jsonParser) {
                // 无 key 时解析整个结果，否则只解析 key 对应的值
                val content: String = when {
                    // A null result gives empty text; readValue throws on it, and the catch prints
                    // the exception and returns null.
                    httpResult == null -> ""
                    key == null || key.isBlank() -> httpResult.resultString
                    else -> httpResult.getValue(key)
                }
                // With TypeReference<Any>, Jackson builds plain values, so {"a":1} becomes a Map
                // and [1,2] becomes a List.
                jsonParser.readValue<Any>(content, JsonTypeTokenL())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    class JsonTypeTokenL : TypeReference<Any>()
}
