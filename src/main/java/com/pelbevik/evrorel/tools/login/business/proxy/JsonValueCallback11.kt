/*
 * Parses text from an HttpResult into a generic value in transfer. Parsing runs while synchronized
 * on the shared jsonParser2, and any exception is swallowed as a null result.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * 按指定key解析结果
 */
class JsonValueCallback11(private val key: String?, private val callback: HttpCallback<Any>?, wrappedCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(wrappedCallback) {

    class JsonTypeReference11 : TypeReference<Any>()

    override fun transfer(result: HttpResult?): Any? {
        try {
            return synchronized(jsonParser2) {
                // The text to parse is chosen in order: an empty string for a null result,
                // resultString for a null or blank key, and otherwise getValue(key).
                jsonParser2.readValue(if (result == null) "" else if (key.isNullOrBlank()) result.resultString else result.getValue(key), JsonTypeReference11())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
