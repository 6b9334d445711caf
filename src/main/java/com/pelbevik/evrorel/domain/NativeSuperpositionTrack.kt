/*
 * Wraps a nullable, mutable list of integer track ids, null by default.
 */
package com.pelbevik.evrorel.domain

data class NativeSuperpositionTrack @JvmOverloads constructor(
        var trackIdList: MutableList<Int>? = null
)
