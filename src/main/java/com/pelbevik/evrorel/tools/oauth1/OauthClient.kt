/*
 * Signs HTTP requests with OAuth 1.0 HMAC-SHA1 and sends them through OkGo. requestToken,
 * requestAccessToken and sendRequest build an Authorization header with buildSignedHeader and hand
 * the asynchronous reply to RequestTokenCallback, AccessTokenCallback or RawResponseCallback;
 * executeRequest sends synchronously. The OauthToken from requestToken and a verifier feed
 * requestAccessToken, whose OauthAccessToken then signs later calls. No state is kept between
 * calls, and each header gets a fresh nonce and timestamp.
 */
package com.pelbevik.evrorel.tools.oauth1

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.tools.utils.UrlUtil
import com.lzy.okgo.OkGo
import java.nio.charset.Charset
import java.util.Random
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Base64

object OauthClient {

    fun requestToken(requestTokenUrl: String, oauthConsumerKey: String, oauthConsumerSecret: String, listener: HttpCallback<OauthToken>) {
        // Signs with the consumer secret alone, so the HMAC key ends in '&', and adds no
        // oauth_token or oauth_verifier.
        val signedHeader = buildSignedHeader(requestTokenUrl, "POST", oauthConsumerKey, oauthConsumerSecret, null, null, null)
        OkGo.post<String>(requestTokenUrl).headers("Authorization", signedHeader).execute(RequestTokenCallback(listener))
    }

    fun executeRequest(url: String, httpMethod: String, oauthConsumerKey: String, oauthConsumerSecret: String, accessToken: OauthAccessToken): String? {
        // 获取授权请求头
        val header = createAuthorizationHeader(url, httpMethod, oauthConsumerKey, oauthConsumerSecret, accessToken)

        // Method matching ignores case; anything other than POST, PUT or DELETE is sent as GET.
        val request = when (httpMethod.toUpperCase()) {
            "POST" -> OkGo.post<String>(url).headers("Authorization", header)
            "PUT" -> OkGo.put<String>(url).headers("Authorization", header)
            "DELETE" -> OkGo.delete<String>(url).headers("Authorization", header)
            else -> OkGo.get<String>(url).headers("Authorization", header)
        }
        // Blocks the calling thread until the reply arrives, so this must not run on Android's
        // main thread.
        val response = request.execute()
        // Any 2xx code returns the body, or "" when it has none; other replies are closed and give
        // null.
        if (response != null && response.isSuccessful) {
            val body = response?.body()?.string()
            return body ?: ""
        }
        response?.close()
        return null
    }

    /**
     * 格式化授权头
     */
    private fun formatAuthHeader(map: Map<String, String>, signature: String): String {
        val sb = StringBuilder()
        sb.append("OAuth ")
        // Keys come out in the map's sorted order, each value passed through urlEncode and
        // followed by a comma, so oauth_signature always comes last, e.g. OAuth
        // a="1",oauth_signature="s".
        for (e in map) {
            sb.append(String.format("%s=\"%s\"", e.key, e.value.urlEncode()))
            sb.append(",")
        }
        sb.append(String.format("%s=\"%s\"", "oauth_signature", signature.urlEncode()))
        return sb.toString()
    }

    /**
     * 创建授权头信息(oauth 1.0)
     */
    private fun buildSignedHeader(url: String, httpMethod: String, oauthConsumerKey: String, oauthConsumerSecret: String, token: String?, tokenSecret: String?, verifier: String?): String {
        // The TreeMap keeps keys sorted, which is the parameter order the signature base string
        // needs, and formatAuthHeader reuses that order.
        val headerMap = TreeMap<String, String>(NullSafeStringComparator)
        headerMap["oauth_consumer_key"] = oauthConsumerKey
        headerMap["oauth_nonce"] = nonce()
        headerMap["oauth_signature_method"] = "HMAC-SHA1"
        headerMap["oauth_timestamp"] = timestamp()
        if (token?.isNotBlank() == true) {
            headerMap["oauth_token"] = token
        }
        if (verifier?.isNotBlank() == true) {
            headerMap["oauth_verifier"] = verifier
        }
        headerMap["oauth_version"] = "1.0"
        // Query parameters join the signed set; one named like an oauth_ entry above replaces it.
        if (url.contains("?")) {
            val urlParams = HttpParamsUtil.getUrlParams(url)
            urlParams.forEach {
                headerMap[it.key] = it.value
            }
        }
        // 签名串字符串
        val signatureBaseString = httpMethod.toUpperCase() + "&" + UrlUtil.getBaseUrl(url).urlEncode() + "&" + toQueryString(headerMap).urlEncode()
        // 签名密钥
        val secretKeyBase = "$oauthConsumerSecret&${(if (tokenSecret?.isNotBlank() == true) tokenSecret else "")}"
        val oauthSignature = hmacSha1(signatureBaseString, secretKeyBase)
        return formatAuthHeader(headerMap, oauthSignature)
    }

    /**
     * 获取时间戳
     */
    fun timestamp(): String {
        // Seconds since the epoch: 12345678 ms becomes "12345".
        val timestamp = System.currentTimeMillis() / 1000L
        return timestamp.toString()
    }

    /**
     * 创建授权请求头信息
     */
    fun createAuthorizationHeader(url: String, httpMethod: String, oauthConsumerKey: String, oauthConsumerSecret: String, accessToken: OauthAccessToken): String {
        return buildSignedHeader(url, httpMethod, oauthConsumerKey, oauthConsumerSecret, accessToken.access_token, accessToken.access_token_secret, null)
    }


    fun requestAccessToken(accessTokenUrl: String, oauthConsumerKey: String, oauthConsumerSecret: String, authToken: OauthToken, authVerifier: OauthVerifier, listener: HttpCallback<OauthAccessToken>) {
        // Puts the request token's secret in the key and adds oauth_token and oauth_verifier to
        // the signed parameters.
        val signedHeader = buildSignedHeader(accessTokenUrl, "POST", oauthConsumerKey, oauthConsumerSecret, authToken.oauth_token, authToken.oauth_token_secret, authVerifier.oauth_verifier)
        OkGo.post<String>(accessTokenUrl).headers("Authorization", signedHeader).execute(AccessTokenCallback(listener))
    }

    fun sendRequest(url: String, httpMethod: String, oauthConsumerKey: String, oauthConsumerSecret: String, accessToken: OauthAccessToken, listener: HttpCallback<String>) {
        // 获取授权请求头
        val header = createAuthorizationHeader(url, httpMethod, oauthConsumerKey, oauthConsumerSecret, accessToken)

        // Same dispatch as executeRequest, but the reply goes asynchronously to
        // RawResponseCallback.
        val request = when (httpMethod.toUpperCase()) {
            "POST" -> OkGo.post<String>(url).headers("Authorization", header)
            "PUT" -> OkGo.put<String>(url).headers("Authorization", header)
            "DELETE" -> OkGo.delete<String>(url).headers("Authorization", header)
            else -> OkGo.get<String>(url).headers("Authorization", header)
        }
        request.execute(RawResponseCallback(listener))
    }

    fun toQueryString(map: Map<String, String>): String {
        val sb = StringBuilder()
        for (e in map) {
            // Joins entries as key=value with '&' in map order, unencoded: {a=1, b=2} gives
            // "a=1&b=2"; an empty map gives "".
            if (sb.isEmpty()) {
                sb.append(e.key + "=" + e.value)
            } else {
                sb.append("&" + e.key + "=" + e.value)
            }
        }
        return sb.toString()
    }

    fun nonce(): String {
        // Current seconds followed by the absolute value of a random int, so calls within one
        // second still differ.
        return timestamp() + Math.abs(Random().nextInt())
    }

    /**
     * HmacSHA1加密
     */
    fun hmacSha1(info: String, key: String): String {
        // Key and data are read as UTF-8; the 20-byte HMAC-SHA1 digest becomes a 28-character
        // Base64 string.
        val signingKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(signingKey)
        return encodeBase64(mac.doFinal(info.toByteArray(Charset.forName("UTF-8"))))
    }

    fun encodeBase64(bytes: ByteArray): String {
        return String(Base64.encodeBase64(bytes), Charset.forName("UTF-8"))
    }
}
