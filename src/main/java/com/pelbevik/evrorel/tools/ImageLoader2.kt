package com.pelbevik.evrorel.tools

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads pictures into views through Glide: with(context).load(url|path|uri).into(view).
 */
object ImageLoader2 {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
