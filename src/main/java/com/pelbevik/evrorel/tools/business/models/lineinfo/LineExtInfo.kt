package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

data class LineExtInfo(
    var id: Long? = null,
    var name: String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return if (other is LineExtInfo) {
            // Equal only when id and name both match; two nulls compare equal.
            id == other.id && name == other.name
        } else super.equals(other)
    }
}
