/*
 * Holds one buddy activity record as a serializable data class with nullable fields, plus two
 * helpers that read global singletons: one resolves the destination city id to a display name
 * through the region lookup, the other checks the publisher's user id against the signed-in user's
 * id.
 */
package com.pelbevik.evrorel.domain

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.evrorel.common.region.RegionManager
import java.io.Serializable

data class BuddyActivityDto @JvmOverloads constructor(
    var id: Long? = null,
    var simpleUserInfo: SimpleUserInfo? = null,
    var name: String? = null,
    var intro: String? = null,
    var files: ArrayList<FileDto>? = null,
    var provinceId: Long? = null,
    var cityId: Long? = null,
    var destinationProvinceId: Long? = null,
    var destinationCityId: Long? = null,
    var tags: ArrayList<TagInfo>? = null,
    var createTime: Long? = null,
    var state: Int? = null,
    var signUpNum: Int? = null,
    var browseCount: Int? = null,
    var commentNum: Int? = null,
    var collectNum: Int? = null,
    var collectId: Long? = null,
    var memberList: ArrayList<BuddyActivityMemberDto>? = null,
    var hasJoin: Int=0
) : Serializable{
    companion object

    fun cityName(): String {
        // A null id becomes 0 through orZero, so null, zero or negative ids skip the lookup and
        // return "", as does an id the lookup cannot find.
        if (destinationCityId.orZero() > 0L) {
            val city = RegionManager.getInstance().queryRegion(destinationCityId.orZero())
            if (city != null) return city.name
        }
        return ""
    }

    /**
     * With a null simpleUserInfo the left side is null, so this is true only if getUserId also
     * returns null.
     */
    fun isPublisher()=simpleUserInfo?.userId==AuthManager.getInstance().getUserId()

}
