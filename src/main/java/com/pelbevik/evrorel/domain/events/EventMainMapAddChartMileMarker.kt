/*
 * Holds a non-null title and an AMap LatLng, gpsLatLng, for a marker.
 */
package com.pelbevik.evrorel.domain.events

import com.amap.api.maps.model.LatLng

class EventMainMapAddChartMileMarker (val title: String, val gpsLatLng: LatLng)
