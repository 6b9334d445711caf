/*
 * Parses the JSON of an HTTP result into a List<OutingModule> through OutingModuleListTypeRef, as
 * the transfer step of an HttpTransferCallback chained to next. Any exception prints its stack
 * trace and yields null.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

@Suppress("UNCHECKED_CAST")
class OutingModuleTransferCallback(private val key: String?, private val callback: HttpCallback<*>,
                                   next: HttpCallback<*>?) : HttpTransferCallback<Any?>(next as HttpCallback<Any?>?) {
    override fun transfer(httpResult: HttpResult?): Any? {
        return try {
            synchronized(jsonParser) {
                jsonParser.readValue(if (httpResult == null) {
                    ""
                } else {
                    // A null or blank key parses the whole response text; otherwise only the value
                    // stored under key is parsed.
                    if (key.isNullOrBlank())
                        httpResult.resultString
                    else
                        httpResult.getValue(key)
                }, OutingModuleListTypeRef())

            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
