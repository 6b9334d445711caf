package com.pelbevik.evrorel.tools.oauth1

import java.io.Serializable

/**
 * Holds an OAuth request token and secret; its oauth_token is sent to the authorization page.
 */
data class OauthToken(val oauth_token: String, val oauth_token_secret: String) : Serializable {

    override fun toString(): String {
        return "OauthToken(oauth_token='$oauth_token', oauth_token_secret='$oauth_token_secret')"
    }
}
