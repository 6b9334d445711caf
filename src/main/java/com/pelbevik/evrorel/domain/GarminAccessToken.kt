/*
 * Keeps one Garmin OAuth1 access token as JSON in local storage under a single key, together with
 * its owner's user id and an upload flag. getLocalToken reads and parses that key. saveToLocal
 * writes it, or removes it when given null. Either way it then posts a connection-status event
 * carrying the token or null, so listeners also hear when the token is cleared.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.domain.events.EventGarminConnectStatus
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.oauth1.OauthAccessToken
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil

import java.io.Serializable

/**
 * 佳明授权令牌，以 JSON 保存在本地
 */
data class GarminAccessToken(
    var userId: Long = 0,
    var accessToken: String = "",
    var accessTokenSecret: String = "",
    var isUploadedTo2bulu: Boolean = false,
) : Serializable {
    /**
     * Copies both token strings and always starts with the upload flag false.
     */
    constructor(userId: Long, token: OauthAccessToken) : this(userId, token.access_token, token.access_token_secret, false)

    /**
     * Builds a new OauthAccessToken from the stored strings on each call.
     */
    fun getOauthAccessToken(): OauthAccessToken {
        return OauthAccessToken(accessToken, accessTokenSecret)
    }

    companion object {
        const val SpKey = "GarminAccessToken"
        fun getLocalToken(): GarminAccessToken? {
            val json = SpUtils.getString(SpKey, null)
            // A missing or blank value returns null without parsing.
            if (json.isNullOrBlank()) return null
            return JsonUtil.readClass(json, GarminAccessToken::class.java)
        }

        fun saveToLocal(token: GarminAccessToken?) {
            // A null token clears the stored key instead of writing anything.
            if (token == null) SpUtils.removeKey(SpKey) else {
                val json = JsonUtil.getJsonString(token)
                SpUtils.setString(SpKey, json)
            }
            // Posted after both saving and clearing.
            EventUtil.post(EventGarminConnectStatus(token))
        }
    }

    /**
     * 已绑定：已上传且属于当前登录用户
     */
    fun isBinded(): Boolean = isUploadedTo2bulu && userId > 0 && AuthManager.getInstance().getUserId() == userId

    /**
     * Goes through the companion, so it also posts the status event.
     */
    fun saveToLocal() {
        saveToLocal(this)
    }
}
