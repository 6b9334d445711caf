/*
 * Converts an HttpResult into a T by parsing the selected JSON text with a JsonResultType
 * reference through the inherited jsonParser, all inside one lock.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

class JsonValueCallback<T>(
    private val key: String?,
    val callback: HttpCallback<T>?,
    transferCallback: HttpCallback<T>?
) : HttpTransferCallback<T>(transferCallback) {

    class JsonResultType<T> : TypeReference<T>()

    /**
     * Content follows this order: a null result gives empty text, otherwise a null or blank key
     * gives resultString, otherwise getValue(key) is used. Any exception makes the result null.
     */
    override fun transfer(result: HttpResult?): T? {
        try {
            synchronized(jsonParser) {
                val content = if (null == result) {
                    ""
                } else if (null == key || key.isBlank()) {
                    result.resultString
                } else {
                    result.getValue(key)
                }
                return jsonParser.readValue(content, JsonResultType<T>())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
