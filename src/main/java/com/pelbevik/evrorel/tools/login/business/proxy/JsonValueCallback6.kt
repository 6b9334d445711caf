/*
 * Parses text from an HttpResult into a generic value in transfer. It holds the jsonParser2 lock
 * for the whole parse and returns null when anything throws.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * 按指定key解析结果
 */
class JsonValueCallback6(private val key: String?, private val callback: HttpCallback<Any>?, wrappedCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(wrappedCallback) {

    class JsonTypeReference6 : TypeReference<Any>()

    override fun transfer(result: HttpResult?): Any? {
        try {
            return synchronized(jsonParser2) {
                // Text selection: an empty string for a null result, the full resultString for a
                // null or blank key, and getValue(key) for any other key.
                jsonParser2.readValue(if (result == null) "" else if (key.isNullOrBlank()) result.resultString else result.getValue(key), JsonTypeReference6())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
