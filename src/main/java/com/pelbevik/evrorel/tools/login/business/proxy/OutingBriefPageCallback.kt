/*
 * Builds a PageData<OutingBriefInfo> from an HTTP result by parsing the outings JSON array with
 * OutingBriefWildListTypeRef and pairing it with the resultSize count. It serves as the transfer
 * step of an HttpTransferCallback chained to next. Any exception prints its stack trace and yields
 * null instead of a page.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.evrorel.domain.PageData
import com.livinglifetechway.k4kotlin.orZero

@Suppress("UNCHECKED_CAST")
class OutingBriefPageCallback(private val callback: HttpCallback<*>?,
                              next: HttpCallback<*>?) : HttpTransferCallback<PageData<OutingBriefInfo>?>(next as HttpCallback<PageData<OutingBriefInfo>?>?) {
    override fun transfer(httpResult: HttpResult?): PageData<OutingBriefInfo>? {
        return try {
            synchronized(jsonParser) {
                // When httpResult is null the safe call gives null, which orZero turns into 0.
                val resultSize = httpResult?.getIntValue("resultSize",0).orZero()
                PageData(jsonParser.readValue<List<OutingBriefInfo>?>(if (httpResult == null) {
                    ""
                } else {
                    // The literal is never blank, so this always reads the outings field rather
                    // than the whole response text.
                    if ("outings".isNullOrBlank())
                        httpResult.resultString
                    else
                        httpResult.getValue("outings")
                }, OutingBriefWildListTypeRef()),resultSize)

            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
