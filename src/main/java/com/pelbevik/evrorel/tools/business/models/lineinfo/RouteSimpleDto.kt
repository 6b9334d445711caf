/*
 * Serializable summary of one route version, with its approval state and the note given when it is
 * not approved.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

data class RouteSimpleDto @JvmOverloads constructor(
    var routeId:Long = 0,
    var name:String? = "",
    var isPublic:Int = 0,
    var createTime:Long = 0,
    var unApproveCount:Long = 0,
    var versionId:Long = 0,
    var state:Int = 0,
    var approveMsg:String? = "", //审核不通过说明
    var isCurVersion:Int = 0
): Serializable  {
    /**
     * Kotlin names this property's own JVM accessors isPublic() and setPublic(), so these methods
     * add the getIsPublic and setIsPublic names alongside them.
     */
    fun getIsPublic(): Int {
        return isPublic
    }

    fun setIsPublic(isPublic: Int) {
        this.isPublic = isPublic
    }
}
