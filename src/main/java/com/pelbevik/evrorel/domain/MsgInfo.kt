/*
 * Wraps one optional message; @JvmOverloads also gives Java a no-argument constructor.
 */
package com.pelbevik.evrorel.domain

data class MsgInfo @JvmOverloads constructor(
    var msg: String? = null
)
