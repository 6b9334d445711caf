/*
 * Parses text from an HttpResult into a generic value in transfer. It holds the lock on the shared
 * jsonParser2 while parsing and returns null on any exception.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * 按指定key解析结果
 */
class JsonValueCallback1(private val key: String?, private val callback: HttpCallback<Any>?, wrappedCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(wrappedCallback) {

    class JsonRecordType : TypeReference<Any>()

    override fun transfer(result: HttpResult?): Any? {
        try {
            return synchronized(jsonParser2) {
                // A null result parses an empty string, a null or blank key parses the whole
                // resultString, and any other key parses only getValue(key).
                jsonParser2.readValue(if (result == null) "" else if (key.isNullOrBlank()) result.resultString else result.getValue(key), JsonRecordType())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
