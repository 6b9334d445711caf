/*
 * Holds optional lists of outing categories and outing types, and reports whether either list has
 * any entries.
 */
package com.pelbevik.evrorel.domain

import com.livinglifetechway.k4kotlin.orFalse

data class ReqOutingTypeRes @JvmOverloads constructor(
        var outingCategories: ArrayList<OutingCategory>? = null,
        var outingTypes: ArrayList<OutingType>? = null) {

    fun isNotEmpty(): Boolean {
        // A null list counts as empty here.
        return (outingCategories?.isNotEmpty()).orFalse() || (outingTypes?.isNotEmpty()).orFalse()
    }
}
