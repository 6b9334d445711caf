/*
 * Serializable holder for one map offline area pack as offered to the user, with prices, purchase
 * state, availability and bounding box. getUnavailableReasonContent maps the availability and
 * update flags to a message for display.
 */
package com.pelbevik.evrorel.tools.business.models.heatmap

import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil
import java.io.Serializable

data class MapOfflineAreaPack(
    var id: Long = 0,
    var name: String? = "",
    var size: Long? = 0,
    var picId: Long? = 0,
    var downloadStatus: Int? = 0,
    var originPrice: Long? = 0,
    var vipPrice: Long? = 0,
    var ext: String? = "",
    var availableStatus: Int = 0,
    var unavailableReasonCode: Int = 0,
    var hasUpdate: Boolean = false,
    var isPurchased: Boolean = false,
    var proj: Int? = 0,
    var maxLatitude: Double? = 0.0,
    var minLatitude: Double? = 0.0,
    var maxLongitude: Double? = 0.0,
    var minLongitude: Double? = 0.0
) : Serializable {

    fun getUnavailableReasonContent(): String {
        // When availableStatus is 0, the reason code picks the message: codes 3 and 4 share one,
        // and any other code gives "". Otherwise hasUpdate selects the update message. For
        // example, availableStatus 1 with hasUpdate false returns "".
        if (availableStatus == 0) {
            return when (unavailableReasonCode) {
                1 -> ResourceUtil.getString(R.string.heat_map_overlay_7)
                2 -> ResourceUtil.getString(R.string.heat_map_overlay_8)
                3, 4 -> ResourceUtil.getString(R.string.heat_map_overlay_19)
                else -> ""
            }
        } else if (hasUpdate) {
            return ResourceUtil.getString(R.string.heat_map_overlay_9)
        }
        return ""
    }
}
