/*
 * A single shared Transport posts gzip-compressed JSON through OkHttp, making up to three
 * attempts. tryInit gates sending on a disabled flag, a caller-supplied Condition and network
 * state. send builds one request, clones it for each attempt and returns the last response
 * received. The client is created lazily with 10 s connect and 20 s write timeouts unless
 * setHttpClient injects one first.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.net.ConnectivityManager

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

import javax.net.ssl.SSLSocketFactory

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * 使用 OkHttp实现的 HTTP Transport 实现
 */
internal class OkHttpTransport private constructor() : Transport {

    /**
     * Stays null until the first client() call or setHttpClient; a later replacement applies only
     * to sends that follow.
     */
    private var httpClient: OkHttpClient? = null

    private fun client(): OkHttpClient {
        if (httpClient == null) {
            httpClient = OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build()
        }
        return httpClient!!
    }

    fun setHttpClient(client: OkHttpClient) {
        this.httpClient = client
    }

    private fun gzip(text: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        // use closes the gzip stream, which writes the trailer before the bytes are read out.
        GZIPOutputStream(bytes).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return bytes.toByteArray()
    }

    private fun checkCondition(condition: Condition?): Boolean {
        // A null condition, or one whose check throws, counts as false.
        return if (condition == null) false else try {
            condition.check()
        } catch (e: Exception) {
            false
        }

    }

    override fun tryInit(context: Context, condition: Condition?): Boolean {
        // Init is refused when transport is disabled, when the condition check returns true, or
        // when network use is not allowed.
        if (disabled || checkCondition(condition) || !NetworkUtils.isNetworkAllowed(context))
            return false
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE as String)
        try {
            if (connectivity is ConnectivityManager) {
                val info = connectivity.activeNetworkInfo
                if (info != null)
                    // With active network info, the result follows its connected-or-connecting
                    // state; without a manager or info, or on an exception, it assumes true.
                    return info.isConnectedOrConnecting
            }
        } catch (e: Exception) {
            return true
        }

        return true
    }

    override fun send(url: String, params: JSONObject, sf: SSLSocketFactory?): Response? {
        val request = Request.Builder()
                .url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), gzip(params.toString())))
                .build()
        val call = client().newCall(request)
        var response: Response? = null
        var retry = 0

        var success = false
        // 抛出异常或返回失败状态码时计入重试次数
        while (retry < 3 && !success) {
            try {
                // Each attempt runs a clone, because an OkHttp Call can execute only once.
                response = call.clone().execute()
                success = response!!.isSuccessful
                AnalyticsLogger.debug("Http", "code:" + response.code())
                if (!success) retry++
            } catch(e :Exception) {
                retry++
            }
        }

        return response
    }

    /**
     * Requests are sent right away, so there is nothing to flush.
     */
    override fun flush() {

    }

    companion object {

        private var sharedInstance: OkHttpTransport? = null
        private var disabled: Boolean = false

        @Synchronized
        fun getInstance(): OkHttpTransport {
            if (sharedInstance == null)
                sharedInstance = OkHttpTransport()
            return sharedInstance!!
        }
    }
}
