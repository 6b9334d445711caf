/*
 * Serializable data holder for one optional url, which is null unless set.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class WXExtInfo @JvmOverloads constructor(
    var url: String? = null,
):Serializable
