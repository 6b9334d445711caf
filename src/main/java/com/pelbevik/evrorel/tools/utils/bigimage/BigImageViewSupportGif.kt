/*
 * Skips a showImage call whose URI matches the current one. Before the first image is shown, it
 * installs the GIF-capable view factory a single time.
 */
package com.pelbevik.evrorel.tools.utils.bigimage

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

/**
 * 支持GIF的大图浏览View
 */
class BigImageViewSupportGif : BigImageView {

    private var isGifViewFactorySetted = false

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    private var currentUri: Uri? = null
    private var currentThumbnail: Uri? = null
    override fun showImage(thumbnail: Uri?, uri: Uri?, delayMainImageForTransition: Boolean) {
        // Compares string forms, so a null uri matches a null currentUri; a first call with a null
        // uri therefore returns here.
        if (currentUri?.toString() == uri?.toString()){
            return
        }
        currentUri=uri
        currentThumbnail=thumbnail
        if (!isGifViewFactorySetted){
            isGifViewFactorySetted=true
            setImageViewFactory(MyImageViewFactory())
        }
        super.showImage(thumbnail, uri, delayMainImageForTransition)
    }
}
