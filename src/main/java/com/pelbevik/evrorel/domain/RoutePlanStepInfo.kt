package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.map.model.RouteType
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import java.io.Serializable

/**
 * 步骤信息
 */
class RoutePlanStepInfo @JvmOverloads constructor(
    var resultCoordinateCorrectType: CoordinateCorrectType? = null,
    var routeType: RouteType? = null,
    /**
     * 当前转向点坐标
     */
    var latlng: LatLng? = null,
    /**
     * 当前转向点简述
     */
    var info: String? = null
) : Serializable
