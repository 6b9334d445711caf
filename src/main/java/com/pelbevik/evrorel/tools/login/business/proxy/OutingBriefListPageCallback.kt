/*
 * Adapts a callback that expects PageData of OutingBriefInfo so it can receive a plain list. Both
 * UI-thread hooks are forwarded to the wrapped callback.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData

class OutingBriefListPageCallback( private val callback: HttpCallback<PageData<OutingBriefInfo>?>) : HttpCallback<List<OutingBriefInfo>>()
{
    override fun onBeforeUIThread()
    {
        callback.onBeforeUIThread()
    }

    override fun onAfterUIThread(result: List<OutingBriefInfo>?, code: Int, subCode: String?, error: Exception?)
    {
        // A non-null list is wrapped in PageData and a null one stays null. Code, subCode and
        // error pass through unchanged.
        callback.onAfterUIThread(if (result == null) null else PageData(result), code, subCode, error)
    }
}
