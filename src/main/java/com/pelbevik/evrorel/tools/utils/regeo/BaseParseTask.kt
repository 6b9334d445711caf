/*
 * Pairs a GPS point with the callback that receives the RegeoBaseAddress result for it.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.model.LatLng

class BaseParseTask(
    val gpsPoint: LatLng,
    val callback: Result<RegeoBaseAddress>
)
