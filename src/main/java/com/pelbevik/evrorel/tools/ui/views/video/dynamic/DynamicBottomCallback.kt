/*
 * Receives clicks from six bottom-bar buttons; every method is abstract, so each implementer must
 * handle all six.
 */
package com.pelbevik.evrorel.tools.ui.views.video.dynamic

/**
 * 视频动态底部区域的功能选择：购物、点赞、评论、收藏、倍速、分享
 */
interface DynamicBottomCallback {
    fun clickShop()

    fun clickPraise()

    fun clickShowComment()

    fun clickCollect()

    fun clickSpeed()

    fun clickShare()
}
