/*
 * Chooses and fills the viewer's child views. Animated content gets a GifImageView that reads the
 * local file, and thumbnails are loaded into ImageViews with Picasso.
 */
package com.pelbevik.evrorel.tools.utils.bigimage

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.github.piasy.biv.view.ImageViewFactory
import com.squareup.picasso.Picasso
import java.io.File
import pl.droidsonroids.gif.GifImageView

class MyImageViewFactory :ImageViewFactory() {

    override fun createAnimatedImageView(context: Context, imageType: Int, initScaleType: Int): View {

        if (isAnimatedContent(imageType)) {
            return GifImageView(context).apply {
                // Converts the library's integer scale type into an ImageView.ScaleType.
                setScaleType(com.github.piasy.biv.view.BigImageView.scaleType(initScaleType))
            }
        }
        return super.createAnimatedImageView(context, imageType, initScaleType)
    }

    override fun loadAnimatedContent(view: View?, imageType: Int, imageFile: File?) {
        if (isAnimatedContent(imageType) && imageFile != null) {
            if (view is GifImageView){
                view.setImageURI(Uri.fromFile(imageFile))
            }
        }
        // super still runs after a GIF view has been given its file URI.
        super.loadAnimatedContent(view, imageType, imageFile)
    }

    override fun loadThumbnailContent(view: View?, thumbnail: Uri?) {
        // Views that are not ImageViews get no thumbnail, and super is never called here.
        if (view is ImageView){
            Picasso.get().load(thumbnail).into(view)
        }
    }
}
