/*
 * Reads the JSON of an HttpResult into a list of OutingBriefInfo using OutingBriefListTypeRefB.
 * The parse holds the jsonParser lock, and any exception is printed and turned into null.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

class OutingBriefListTransferCallbackB<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // No httpResult means an empty string is handed to the parser. Any resulting
                // exception is caught below.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // If the key is null or blank, the whole result string is used. Otherwise only
                    // getValue(key) is used.
                    if (key.isNullOrBlank())
                    {
                        httpResult.resultString
                    }
                    else
                    {
                        httpResult.getValue(key)
                    }
                }
                // T is unchecked here under erasure, so it must match List of OutingBriefInfo.
                return jsonParser.readValue<List<OutingBriefInfo>>(rootJson, OutingBriefListTypeRefB()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
