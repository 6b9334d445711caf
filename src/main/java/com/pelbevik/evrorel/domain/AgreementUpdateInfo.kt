/*
 * Serializable record of an agreement update; type defaults to -1.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class AgreementUpdateInfo(
    var id: Long = 0,
    var type: Int = -1,
    var content: String? = null,
    var updateTime: Long = 0
) : Serializable
