/*
 * Holds an OAuth access token and its secret as a Serializable data class with empty-string
 * defaults.
 */
package com.pelbevik.evrorel.tools.oauth1

import java.io.Serializable

data class OauthAccessToken(var access_token: String = "", var access_token_secret: String = "") : Serializable {

    override fun toString(): String {
        return "OauthAccessToken(access_token='$access_token', access_token_secret='$access_token_secret')"
    }
}
