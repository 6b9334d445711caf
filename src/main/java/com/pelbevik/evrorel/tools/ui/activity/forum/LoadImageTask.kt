/*
 * Decodes an image file in the background, then on the UI thread caches the bitmap, fills in
 * missing size data and shows the image. invoke is handed to Anko's async helper: the decode runs
 * first, and uiThread carries the result back. The result reaches the view only while the view's
 * tag still equals path. ref.element holds the display width used to scale the height.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LoadImageTask(private val path: String, private val view: ImageView, private val ref: Ref.IntRef, private val image: PostEditActivity.ItemDelegateImage, private val content: TravelContent, private val uri: Uri) : (AnkoAsyncContext<PostEditActivity.ItemDelegateImage>) -> Unit {
    override fun invoke(asyncCtx: AnkoAsyncContext<PostEditActivity.ItemDelegateImage>) {
        // Both size arguments are 0. A null result skips every UI step below, including caching.
        val bitmap = ImageLoadUtil.loadBitmapScale(image.postEditActivity.hostActivity(), path, 0, 0)
        asyncCtx.uiThread {
            if (bitmap != null) {
                PostEditActivity.cacheBitmap(image.postEditActivity, path, bitmap)
                val fileInfo = content.fileInfo
                // Fill in missing dimensions from the decoded bitmap
                if (fileInfo.height < 1) {
                    fileInfo.height = bitmap.height
                    content.fileInfo.width = bitmap.width
                }
                // The view may have been recycled for another item meanwhile
                if (path == view.tag) {
                    view.setImageBitmap(bitmap)
                    // Keeps the bitmap's aspect ratio at the width in ref.element. For example, a
                    // 400x300 bitmap at width 1080 gives 300*1080/400 = 810; the integer division
                    // truncates.
                    val height = bitmap.height * ref.element / bitmap.width
                    // Only a view still sized by wrap_content gets the computed height, so a
                    // height already fixed elsewhere is kept.
                    if (view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
                        view.layoutParams.height = height
                }
            }
        }
    }
}
