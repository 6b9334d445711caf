/*
 * Passes the raw response text of a signed request to an HttpCallback<String>. onStart maps to
 * onBeforeUIThread, and onError or onSuccess to one onAfterUIThread call.
 */
package com.pelbevik.evrorel.tools.oauth1

import com.pelbevik.android.model.HttpCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.base.Request

class RawResponseCallback(private val listener: HttpCallback<String>) : StringCallback() {


    override fun onError(response: com.lzy.okgo.model.Response<String>?) {
        super.onError(response)
        listener.onAfterUIThread(null, response?.code() ?: 2147483547, response?.message() ?: "", null)
    }

    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
        listener.onBeforeUIThread()
    }

    override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {
        val code = response?.code() ?: 0
        val body = response?.body() ?: ""
        // Only 200 and 204 succeed, with a missing body sent as "". Any other code, such as 201,
        // is reported as an error.
        if (code == 200 || code == 204) {
            listener.onAfterUIThread(body, 0, null, null)
        } else {
            listener.onAfterUIThread(null, response?.code() ?: 2147483547, response?.message() ?: "", null)
        }
    }
}
