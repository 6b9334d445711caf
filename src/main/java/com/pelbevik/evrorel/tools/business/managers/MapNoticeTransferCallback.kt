package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.evrorel.tools.login.business.proxy.getJsonParser2

class MapNoticeTransferCallback(private val key: String?, private val callback1: HttpCallback<*>, callback2:HttpCallback<*>) : HttpTransferCallback(callback2) {
    override fun transfer(httpResult: HttpResult?): Any? {
        try {
            // Parsing runs under a lock on the shared parser.
            synchronized(getJsonParser2()) {
                var json = ""
                if (httpResult == null) {
                    json = ""
                } else if (key == null || key.isBlank()) {
                    // With no key the whole body is parsed; otherwise only the value under key.
                    json = httpResult.resultString
                } else {
                    json = httpResult.getValue(key)
                }
                return getJsonParser2().readValue(json, MapNoticeListTypeReference())
            }
        } catch (e: Exception) {
            // Any parse or lookup failure yields null instead of throwing.
            e.printStackTrace()
            return null
        }

    }
}
