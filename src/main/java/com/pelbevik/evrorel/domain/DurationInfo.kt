/*
 * Serializable holder for a single optional time value, null unless set.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class DurationInfo @JvmOverloads constructor(
    var time: Long? = null
) : Serializable
