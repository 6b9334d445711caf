/*
 * Exposes the endpoint and headers a request uses; both may be null.
 */
package com.youzan.mobile.growinganalytics

/**
 * request related params
 */
internal interface RequestParams {
    val endpoint: String?

    val headers: Map<String, String>?
}
