/*
 * Holds compile-time constants for an OAuth 1 flow: request-token, authorization and access-token
 * endpoints, an activity-details data endpoint and consumer credentials.
 */
package com.pelbevik.evrorel.tools.oauth1

object GarminOAuthConfig {
    /**
     * OAuth 1 uses these in order: request token, user authorization, then access token.
     */
    const val requestTokenUrl = "https://connectapi.garmin.cn/oauth-service/oauth/request_token"
    const val authorizeUrl = "https://connect.garmin.cn/oauthConfirm"
    const val activityDetailsUrl =
            "https://gcs-wellness.garmin.cn/wellness-api/rest/activityDetails"
    const val accessTokenUrl = "https://connectapi.garmin.cn/oauth-service/oauth/access_token"
    const val consumerKey = "YOUR_CONSUMER_KEY"
    const val consumerSecret = "YOUR_CONSUMER_SECRET"
}
