package com.pelbevik.evrorel.tools.business.managers

import com.amap.api.maps.model.LatLng

/**
 * 地址请求对象
 */
class GeoRequest(val point: LatLng, val callback: GeocodeCallback?)
