/*
 * Marker click listener whose handler does nothing, for markers that need no tap response.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.amap.api.maps.model.Marker
import com.evrorel.map.model.interfaces.MarkerClickListener

object EmptyMarkerListener : MarkerClickListener {
    override fun onMarkerClick(marker: Marker?) {
    }
}
