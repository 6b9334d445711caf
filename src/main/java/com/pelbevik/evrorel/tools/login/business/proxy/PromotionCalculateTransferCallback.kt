/*
 * Parses an HttpResult into a single PromotionCalculateRes object for the HttpTransferCallback
 * base. It uses the inherited jsonParser while holding its lock, and prints and swallows any
 * exception.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.PromotionCalculateRes
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback

/**
 * 计算推广价钱返回
 */
class PromotionCalculateTransferCallback<T>(private val key: String?, private val callback: HttpCallback<*>, callback2: HttpCallback<T>?) : HttpTransferCallback<T>(callback2)
{
    override fun transfer(httpResult: HttpResult?): T?
    {
        try
        {
            synchronized(jsonParser)
            {
                // A null httpResult leaves an empty string as input. An exception from parsing it
                // is caught and null is returned.
                val rootJson = if (httpResult == null)
                {
                    ""
                }
                else
                {
                    // With a null or blank key, the whole result string is read. Otherwise only
                    // the value for key is read.
                    if (key.isNullOrBlank())
                    {
                        httpResult.resultString
                    }
                    else
                    {
                        httpResult.getValue(key)
                    }
                }
                // The unchecked cast means T must be PromotionCalculateRes, or a mismatch shows up
                // only at the caller.
                return jsonParser.readValue<PromotionCalculateRes>(rootJson, PromotionCalculateResTypeRef()) as T
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }
}
