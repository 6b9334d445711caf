/*
 * Adapts a callback that expects PageData<OutingOrder>? so it can receive a List<OutingOrder>.
 * onBeforeUIThread is forwarded unchanged, and onAfterUIThread wraps a non-null list in PageData,
 * keeps null as null, and passes code, msg and exp through.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.input.guideauthentication.OutingOrder
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData

class OutingOrderPageCallback(private val callback: HttpCallback<PageData<OutingOrder>?>) : HttpCallback<List<OutingOrder>>() {

    override fun onBeforeUIThread() {
        callback.onBeforeUIThread()
    }

    override fun onAfterUIThread(result: List<OutingOrder>?, code: Int, msg: String?, exp: Exception?) {
        callback.onAfterUIThread(result?.let {
            PageData(it)
        },code,msg,exp)
    }
}
