/*
 * Holds the editable fields of a buddy activity, and is Serializable so it can be passed around
 * whole. The companion factory fills it from an existing BuddyActivityDto. cityName turns the
 * stored destination city id into a display name through RegionManager.
 */
package com.pelbevik.evrorel.domain

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.evrorel.common.region.RegionManager
import java.io.Serializable

data class BuddyActivityCreateDto @JvmOverloads constructor(
    var id: Long? = null,
    var name: String? = null,
    var intro: String? = null,
    var picIds: ArrayList<Long>? = null,
    var provinceId: Long? = null,
    var cityId: Long? = null,
    var destinationProvinceId: Long? = null,
    var destinationCityId: Long? = null,
    var tags: ArrayList<TagInfo>? = null,
    var imageList: ArrayList<String>? = null
) : Serializable {
    companion object {
        /**
         * Copies the fields across, keeping only each file's fileId. picIds stays null when files
         * is null, tags reuses the source list itself, and imageList is left null.
         */
        fun from(buddyActivity: BuddyActivityDto) = BuddyActivityCreateDto(
            id = buddyActivity.id,
            name = buddyActivity.name,
            intro = buddyActivity.intro,
            picIds = buddyActivity.files?.mapTo(ArrayList<Long>()) { it.fileId },
            provinceId = buddyActivity.provinceId,
            cityId = buddyActivity.cityId,
            destinationProvinceId = buddyActivity.destinationProvinceId,
            destinationCityId = buddyActivity.destinationCityId,
            tags = buddyActivity.tags
        )
    }

    fun cityName(): String {
        // A missing or non-positive destination city id skips the region lookup, and an id with no
        // matching region also gives an empty string.
        if (destinationCityId.orZero() > 0L) {
            val city = RegionManager.getInstance().queryRegion(destinationCityId.orZero())
            if (city != null) {
                return city.name
            }
        }
        return ""
    }
}
