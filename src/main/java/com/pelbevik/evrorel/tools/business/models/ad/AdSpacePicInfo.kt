/*
 * Picture ad entry that exposes its own fields through the IAdInfo getters and builds tracking
 * attributes only after an ad position has been assigned.
 */
package com.pelbevik.evrorel.tools.business.models.ad

import com.livinglifetechway.k4kotlin.core.orZero
import java.io.Serializable

class AdSpacePicInfo @JvmOverloads constructor(

        /**
         * 广告ID
         */
        var id: Long? = null,

        /**
         * 广告标题
         */
        var adTitle: String? = null,

        /**
         * 链接类型
         */
        var linkType: Int? = null,

        /**
         * 链接内容
         */
        var linkContent: String? = null,

        /**
         * 文件ID
         */
        var fileId: Long? = null,

        /**
         * 图片宽度
         */
        var width: Int? = 0,
        /**
         * 图片高度
         */
        var height: Int? = 0
) : IAdInfo, Serializable {

    /** 广告位置 */
    var position: Int? = null

    override fun getAdTrackAttrs(): AdTrackAttrs? {
        // Tracking needs both id and position; if either is null, no attributes are built, and a
        // null link content becomes an empty name.
        return if (id != null && position != null) {
            AdTrackAttrs(id.orZero(), position.orZero(), linkContent ?: "")
        } else {
            null
        }

    }

    /**
     * A null title is reported as an empty string, so this getter never returns null despite its
     * nullable type.
     */
    override fun getTitle(): String? = adTitle ?: ""

    override fun getPicId(): Long? = fileId

    override fun getPicWidth(): Int? = width

    override fun getPicHeight(): Int? = height

    override fun getContentType(): Int? = linkType

    override fun getContent(): String?= linkContent

}
