/*
 * Displays GIFs, and sends every URI set on it through the setHttpImageURI extension instead of
 * the base GifImageView handling.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.pelbevik.evrorel.tools.utils.setHttpImageURI
import pl.droidsonroids.gif.GifImageView

/**
 * Tools:GIF显示
 */
class HttpGifImageView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null) : GifImageView(context, attrs) {

    override fun setImageURI(uri: Uri?) {
        this.setHttpImageURI(uri)
    }

}
