/*
 * Glide bitmap transformation that scales an image until it covers the requested size, then keeps
 * only the top-left region of that size, dropping any overflow on the right or bottom.
 */
package com.pelbevik.evrorel.tools.utils.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * desc   : 靠左上角裁剪图片
 */
class TopLeftCropTransformation : BitmapTransformation() {

    /**
     * All instances are equal, matching the constant hash code, so Glide's caches treat them as
     * one transformation.
     */
    override fun equals(other: Any?): Boolean {
        return other is TopLeftCropTransformation
    }

    override fun hashCode(): Int {
        return 1521604021
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("TopLeftCropTransformation".toByteArray(Charsets.UTF_8))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (outWidth <= 0 || outHeight <= 0) return toTransform

        // The larger ratio wins so both sides reach the target; e.g. 200x100 to 100x100 gives 0.5
        // versus 1.0, keeps 200x100 and crops its left 100x100.
        var scale = outWidth.toFloat() / toTransform.width
        val scaleY = outHeight.toFloat() / toTransform.height
        if (scaleY > scale) {
            scale = scaleY
        }
        val width = (toTransform.width * scale).roundToInt()
        val height = (toTransform.height * scale).roundToInt()
        val scaledBitmap = Bitmap.createScaledBitmap(toTransform, width, height, true)
        if (width == outWidth && height == outHeight) {
            return scaledBitmap
        }
        return Bitmap.createBitmap(scaledBitmap, 0, 0, outWidth, outHeight)
    }
}
