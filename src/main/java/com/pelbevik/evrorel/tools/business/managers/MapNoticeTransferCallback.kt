/*
 * Turns an HTTP result into a notice list. It takes the JSON text from the whole response, or from
 * one named field when key is set, and parses it with the shared parser. Any failure is printed
 * and yields null instead of throwing.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.evrorel.tools.business.models.MapNotice
import com.pelbevik.evrorel.tools.login.business.proxy.jsonParser

class MapNoticeTransferCallback(private val key: String?, private val callback1: HttpCallback<*>, callback2:HttpCallback<List<MapNotice>>) : HttpTransferCallback<List<MapNotice>>(callback2) {
    override fun transfer(httpResult: HttpResult?): List<MapNotice>? {
        try {
            // Every transfer that locks on jsonParser uses it one at a time.
            synchronized(jsonParser) {
                var json = ""
                if (httpResult == null) {
                    // Jackson rejects empty content, so a missing result ends in the catch and
                    // returns null.
                    json = ""
                } else if (key == null || key.isBlank()) {
                    json = httpResult.resultString
                } else {
                    json = httpResult.getValue(key)
                }
                return jsonParser.readValue(json, MapNoticeListTypeReference())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }
}
