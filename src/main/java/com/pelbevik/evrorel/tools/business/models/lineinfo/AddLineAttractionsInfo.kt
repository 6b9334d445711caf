package com.pelbevik.evrorel.tools.business.models.lineinfo

import com.evrorel.common.region.Region
import java.io.Serializable

/**
 * 线路新增景点列表对象
 *
 */
data class AddLineAttractionsInfo(
    var region: Region? = null,
    var lon: Double? = null,
    var lat: Double? = null
) : Serializable
