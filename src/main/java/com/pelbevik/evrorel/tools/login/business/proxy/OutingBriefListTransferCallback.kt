/*
 * Parses an HttpResult into a list of OutingBriefInfo for the HttpTransferCallback base. Parsing
 * goes through the inherited jsonParser inside a block synchronized on it, so only one thread at a
 * time uses it here.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

class OutingBriefListTransferCallback<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // With no httpResult, an empty string is parsed. If the parse throws, the catch
                // returns null.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // A null or blank key reads the whole result string. Any other key reads just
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
                // The cast to T is unchecked under erasure, so callers must use the list type.
                return jsonParser.readValue<List<OutingBriefInfo>>(rootJson, OutingBriefListTypeRef()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
