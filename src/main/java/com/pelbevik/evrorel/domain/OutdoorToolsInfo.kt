package com.pelbevik.evrorel.domain

/**
 * Value holder for a picture id, a name and an integer type.
 */
data class OutdoorToolsInfo @JvmOverloads constructor(
    var picId: Int = 0,
    var name: String = "",
    var type: Int = 0
)
