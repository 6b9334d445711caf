/*
 * Pairs a GPS point with the callback that receives the RegeoAddress result for it.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.model.LatLng

class DetailParseTask(
    val gpsPoint: LatLng,
    val callback: Result<RegeoAddress>
)
