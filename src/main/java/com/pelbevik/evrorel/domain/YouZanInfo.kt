/*
 * Serializable holder for an open id and one cookie key-value pair, all nullable and mutable.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class YouZanInfo(
        var youzanOpenId: String? = null,
        var cookieKey: String? = null,
        var cookieValue:String?=null
): Serializable
