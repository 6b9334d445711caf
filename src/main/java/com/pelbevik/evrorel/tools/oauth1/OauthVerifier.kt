/*
 * Pairs the oauth_token with the oauth_verifier parsed from the authorization redirect URL.
 */
package com.pelbevik.evrorel.tools.oauth1

import java.io.Serializable

data class OauthVerifier(val oauth_token: String, val oauth_verifier: String) : Serializable {

    override fun toString(): String {
        return "OauthVerifier(oauth_token='$oauth_token', oauth_verifier='$oauth_verifier')"
    }
}
