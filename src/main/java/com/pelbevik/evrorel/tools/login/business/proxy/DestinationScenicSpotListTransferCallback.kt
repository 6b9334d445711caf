/*
 * Turns a finished HttpResult into a list of DestinationScenicSpotSimple for the
 * HttpTransferCallback base. It parses JSON through the inherited jsonParser while holding that
 * object's lock.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 *目的地包含的景点列表
 */
class DestinationScenicSpotListTransferCallback<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // A null httpResult leaves an empty string to parse. Any exception from that parse
                // lands in the catch, which returns null.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // A null or blank key parses the whole result string. Otherwise only the value
                    // getValue returns for that key is parsed.
                    if (key.isNullOrBlank())
                    {
                        httpResult.resultString
                    }
                    else
                    {
                        httpResult.getValue(key)
                    }
                }
                // The cast to T is unchecked under erasure, so T must match the list type.
                return jsonParser.readValue<List<DestinationScenicSpotSimple>>(rootJson, DestinationScenicSpotListTypeRef()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
