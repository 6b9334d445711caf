package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Serializable holder for a token and a numeric realNameId, which default to null and 0.
 */
class RealNameAuthenticationNewResDto @JvmOverloads constructor(
    var token: String? = null,
    var realNameId:Long = 0
): Serializable {
}
