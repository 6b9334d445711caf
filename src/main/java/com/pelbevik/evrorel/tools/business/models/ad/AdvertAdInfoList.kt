/*
 * Holds ad lists keyed by string; the map itself may be null.
 */
package com.pelbevik.evrorel.tools.business.models.ad

class AdvertAdInfoList(
        var data: HashMap<String, List<AdvertInfo>>? = null
)
