/*
 * A sender contract: tryInit reports whether setup succeeded, send delivers a JSON payload and
 * returns an okhttp Response or null, and flush has no result.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import okhttp3.Response
import org.json.JSONObject
import javax.net.ssl.SSLSocketFactory

internal interface Transport {
    fun tryInit(context: Context, condition: Condition?): Boolean
    fun send(endpoint: String, payload: JSONObject, sslSocketFactory: SSLSocketFactory?): Response?
    fun flush()
}
