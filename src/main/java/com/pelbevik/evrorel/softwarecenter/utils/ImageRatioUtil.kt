package com.pelbevik.evrorel.softwarecenter.utils

/**
 * 图片宽高比
 */
object ImageRatioUtil {

    /**
     * Width divided by height of a single image, so a display height is a width divided by it. The
     * height must not be 0.
     */
    fun setSingleImageRatio(width: Int, height: Int): Float = width.toFloat() / height
}
