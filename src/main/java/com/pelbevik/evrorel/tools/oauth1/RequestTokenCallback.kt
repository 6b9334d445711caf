/*
 * Turns the reply of a request-token call into an OauthToken for the listener. It follows the same
 * onStart, onError and onSuccess pattern as the access-token callback.
 */
package com.pelbevik.evrorel.tools.oauth1

import com.pelbevik.android.model.HttpCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.base.Request

class RequestTokenCallback(private val listener: HttpCallback<OauthToken>) : StringCallback() {


    override fun onError(response: com.lzy.okgo.model.Response<String>?) {
        super.onError(response)
        listener.onAfterUIThread(null, response?.code() ?: 2147483547, response?.message() ?: "", null)
    }

    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
        listener.onBeforeUIThread()
    }

    override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {
        val body = response?.body()
        // An empty body, or one without '&', fails at once with the HTTP status and message.
        if (body == null || body.isBlank() || !body.contains("&")) {
            listener.onAfterUIThread(null, response?.code() ?: 2147483547, response?.message() ?: "", null)
            return
        }
        val kv = body.split("&")
        var oauthToken: String? = null
        var oauthTokenSecret: String? = null
        // Example: "oauth_token=abc&oauth_token_secret=xyz&oauth_callback_confirmed=true" yields
        // token "abc" and secret "xyz" after urlDecode; unknown pairs are skipped.
        kv.forEach {
            if (it.startsWith("oauth_token=")) {
                oauthToken = it.substring(12).urlDecode()
            } else if (it.startsWith("oauth_token_secret=")) {
                oauthTokenSecret = it.substring(19).urlDecode()
            }
        }
        // If either value is missing or blank, the call fails with the HTTP code and the raw body
        // in the message. response is non-null here because its body was read.
        if (oauthToken.isNullOrBlank() || oauthTokenSecret.isNullOrBlank()) {
            listener.onAfterUIThread(null, response!!.code(), "数据解析失败:$body", null)
            return
        }
        listener.onAfterUIThread(OauthToken(oauthToken!!, oauthTokenSecret!!), 0, null, null)
    }

}
