/*
 * Parses an HTTP result as JSON in the transfer hook of an HttpTransferCallback built with
 * callback2, reading through jsonParser while holding its lock.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * json解析并回调
 */
class JsonValueCallbackA(private val key: String?, private val callback1: HttpCallback<Any>?, callback2: HttpCallback<Any>?) : HttpTransferCallback<Any>(callback2) {

    override fun transfer(httpResult: HttpResult?): Any? {
        return try {
            synchronized(jsonParser) {
                // A null or blank key parses the whole resultString; a null result or value falls
                // back to empty text.
                val json = httpResult?.let { if (key.isNullOrBlank()) it.resultString else it.getValue(key) } ?: ""
                jsonParser.readValue(json, (object : TypeReference<Any>() {}))
            }
        } catch (e: Exception) {
            // Any parse failure is printed and yields null.
            e.printStackTrace()
            null
        }
    }
}
