/*
 * Serializable topic record: id, title, description, hot flag and commenting users.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

data class DiscoryTopicVo
constructor(
        var objectId : String? = null,

        var title: String? = null,

        var describe: String? = null,

        var ishot: Int? = null,

        var commentUser : List<SimpleUserInfo>? = null


) : Serializable {

        // These accessors add getIsHot/setIsHot beside the generated getIshot/setIshot; the setter
        // accepts only a non-null Int.
        fun getIsHot(): Int? {
                return ishot
        }

        fun setIsHot(ishot: Int) {
                this.ishot = ishot
        }
}
