package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

/**
 * 线路景点列表对象
 *
 */
data class LineAttractionsInfo(
    var id: Long? = null,
    var parentId: Long? = null,
    var cityId: Long? = null,
    var name: String? = null,
    var lon: Float? = null,
    var lat: Float? = null,
    var address: String? = null,
    var open: Byte? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return if (other is LineAttractionsInfo) {
            // Equal when id and cityId match, even if name, coordinates or address differ; two
            // nulls match.
            id == other.id && cityId == other.cityId
        } else super.equals(other)
    }
}
