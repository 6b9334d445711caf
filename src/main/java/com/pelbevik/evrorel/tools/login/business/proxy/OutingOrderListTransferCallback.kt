/*
 * Converts an HttpResult into a list of OutingOrder for the HttpTransferCallback base. It reads
 * JSON through the inherited jsonParser only while synchronized on it, and returns null on any
 * failure.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

class OutingOrderListTransferCallback<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // If httpResult is null, an empty string is parsed. Should that parse throw, the
                // catch returns null.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // A null or blank key parses the full result string. Any other key parses only
                    // getValue(key).
                    if (key.isNullOrBlank())
                    {
                        httpResult.resultString
                    }
                    else
                    {
                        httpResult.getValue(key)
                    }
                }
                // The cast to T is unchecked under erasure, so T must be the list type.
                return jsonParser.readValue<List<OutingOrder>>(rootJson, OutingOrderListTypeRef()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
