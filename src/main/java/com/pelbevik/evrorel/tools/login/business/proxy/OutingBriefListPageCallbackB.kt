/*
 * Adapts a PageData-of-OutingBriefInfo callback so it can receive a plain list, forwarding both
 * UI-thread hooks.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData

class OutingBriefListPageCallbackB(private val callback: HttpCallback<PageData<OutingBriefInfo>?>) : HttpCallback<List<OutingBriefInfo>>()
{
    override fun onBeforeUIThread()
    {
        callback.onBeforeUIThread()
    }

    override fun onAfterUIThread(result: List<OutingBriefInfo>?, code: Int, subCode: String?, error: Exception?)
    {
        // A null list stays null and any other list is wrapped in PageData. The status values pass
        // through as given.
        callback.onAfterUIThread(if (result == null) null else PageData(result), code, subCode, error)
    }
}
