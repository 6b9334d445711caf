/*
 * Serializable set of appearance settings whose images are held as Base64 text and whose colours
 * are held as strings. The companion helpers turn these strings into a Drawable and a colour int
 * when they are displayed.
 */
package com.pelbevik.evrorel.domain

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import java.io.Serializable

data class SkinInfo @JvmOverloads constructor(
        var id: Long = 0,
        var name: String = "",
        var topIconImage: String = "",
        var upBackImage: String = "",
        var downBackImage: String = "",
        var backgroundColor: String = "",
        var fontColor: String = "",
        var textColor: String = "",
        var isVip: Boolean = false

) : Serializable {

    /**
     * Gives callers getIsVip and setIsVip, which sit alongside the accessors Kotlin already
     * generates for the isVip property.
     */
    fun getIsVip(): Boolean = isVip

    fun setIsVip(vip: Boolean) {
        isVip = vip
    }

    companion object {
        /**
         * 获取图片
         */
        fun getImage(context: Context, image: String): Drawable? {
            // Only the first PNG data-URI prefix is removed, so strings with other prefixes reach
            // the decoder unchanged. Input that is not valid Base64 makes decode throw, and
            // nothing here catches it.
            val img = image.replaceFirst("data:image/png;base64,".toRegex(), "")
            val bytes = Base64.decode(img, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // decodeByteArray returns null when the bytes are not a decodable image, so callers
            // get null instead of a Drawable.
            return if (bitmap != null) {
                BitmapDrawable(context.resources, bitmap)
            } else {
                null
            }
        }

        //解析颜色
        fun getColor(color: String, defaultColor: Int): Int {
            try {
                // Adds the missing '#', so "FF0000" becomes "#FF0000" (red). A name such as "red"
                // becomes "#red" and falls back to the default.
                if (!color.contains("#"))
                    return Color.parseColor("#$color")
                return Color.parseColor(color)
            } catch (e: Exception) {
            }
            // Reached after any parse failure, such as a bad length or unknown characters.
            return defaultColor
        }
    }
}
