/*
 * Holds one route's display and tracking fields as a Serializable data class that also serves as a
 * LocatableItem. The latLng property reads and writes the same latStart and lonStart fields.
 * trackIdList parses the raw trackId string again on every access.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.evrorel.map.model.interfaces.LocatableItem
import java.io.Serializable

data class RouteItemDto @JvmOverloads constructor(var id: Long? = null, var number: String? = null,
                                                  var name: String? = null, var typeName: String? = null,
                                                  var cover: Long? = null, var difficultyName: String? = null,
                                                  var difficulty: Long? = null, var totalMileage: Double = 0.0,
                                                  var timeUsed: Long = 0, var cumulativeClimb: Double? = 0.0,
                                                  var suitableMonth: String? = null, var collectId: Long? = null,
                                                  var collectNum: Long? = 0, var completedCount: Int? = 0,
                                                  var usefulNum: Int = 0, var userInfo: SimpleUserInfo? = null,
                                                  var isPremiumRoute: Boolean = false, var trackId: String? = null,var latStart:Double? = null,var lonStart:Double? = null) : Serializable, LocatableItem {
    /**
     * A null id is reported as 0 through orZero.
     */
    override fun getId()= id.orZero()
    override var latLng: LatLng?
        get() {
            // A position exists only when both coordinates are set, so one missing value yields
            // null.
            return if(latStart!=null&&lonStart!=null){
                LatLng(latStart!!, lonStart!!,false)
            }else null
        }
        set(value) {
            // Assigning null clears both coordinates.
            latStart=value?.latitude
            lonStart=value?.longitude
        }

    // trackId holds one id or several ids separated by commas
    val trackIdList: ArrayList<Long>
        get() {
        val result = ArrayList<Long>()
        if (trackId?.contains(",") == true) {
            // Empty pieces are skipped, so "12,,34" gives [12, 34]; any non-numeric piece makes
            // toLong throw NumberFormatException.
            trackId?.split(",")?.forEach {
                if (it.isNotEmpty()) {
                    result.add(it.toLong())
                }
            }
        } else {
            // A single id such as "5" gives [5], while null or "" gives an empty list.
            if (!trackId.isNullOrEmpty())
                result.add(trackId!!.toLong())
        }
        return result
    }
}
