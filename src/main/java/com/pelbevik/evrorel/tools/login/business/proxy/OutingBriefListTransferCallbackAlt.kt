/*
 * Parses an HttpResult into a list of OutingBriefInfo using OutingBriefListTypeRefAlt. The
 * inherited jsonParser is used only while its lock is held, and every failure ends in a null
 * result.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

class OutingBriefListTransferCallbackAlt<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // A null httpResult gives an empty string. A failed parse of it is caught and
                // turns into null.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // A blank or null key takes the full result string. Otherwise only the keyed
                    // value is taken.
                    if (key.isNullOrBlank())
                    {
                        httpResult.resultString
                    }
                    else
                    {
                        httpResult.getValue(key)
                    }
                }
                // Because the cast to T is unchecked, a wrong T only fails where the caller uses
                // the value.
                return jsonParser.readValue<List<OutingBriefInfo>>(rootJson, OutingBriefListTypeRefAlt()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
