/*
 * Reads an HttpResult into a list of OutingBriefInfo, using OutingBriefListTypeRefD rather than a
 * C variant. The read happens under the jsonParser lock, and exceptions yield null.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

class OutingBriefListTransferCallbackC<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // An absent httpResult leads to parsing an empty string. A throw from that parse
                // is caught and yields null.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // A blank or null key means the entire result string is parsed. Otherwise only
                    // the value under key is parsed.
                    if (key.isNullOrBlank())
                    {
                        httpResult.resultString
                    }
                    else
                    {
                        httpResult.getValue(key)
                    }
                }
                // This cast to T is unchecked, so it cannot catch a mismatched caller type.
                return jsonParser.readValue<List<OutingBriefInfo>>(rootJson, OutingBriefListTypeRefD()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
