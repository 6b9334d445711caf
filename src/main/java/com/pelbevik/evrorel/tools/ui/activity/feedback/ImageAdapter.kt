/*
 * Binds the shared imageItems list into grid cells. An ImageBean cell loads its local file and
 * opens a preview at its position. Any other item, the activity's placeholder, shows an add icon
 * and opens the photo picker.
 */
package com.pelbevik.evrorel.tools.ui.activity.feedback

import android.view.View
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.zhy.adapter.recyclerview.base.ViewHolder

class ImageAdapter(
    private val activity: FeedbackActivity,
    datas: ArrayList<Any>,
): MVCCommonAdapter<Any>(activity, R.layout.itemview_one_imageview, datas) {

    override fun convert(holder: ViewHolder?, info: Any?, position: Int) {
        holder ?: return

        // Decided once per bind, so the click handler acts on the item type at bind time.
        val isResize = info is ImageBean
        val tvOriginalImage = holder.getView<TextView>(R.id.tvOriginalImage)
        // The original-image label is always hidden in this grid.
        tvOriginalImage.visibility = View.GONE

        val imageView = holder.getView<AutoLoadImageView>(R.id.imageview)
        if (info is ImageBean) {
            imageView.loadImage(info.localFilePath)
        } else {
            imageView.setImageResource(R.drawable.icon_add_images)
        }
        imageView.setOnClickListener {
            if (isResize) {
                // The placeholder is always last, so position equals the image's index among
                // ImageBeans.
                ImagePreviewActivity.startLocalPreview(activity.hostActivity, ArrayList(activity.imageItems.filterIsInstance<ImageBean>()), position)
            } else {
                // imageItems.size counts the placeholder, so two images plus the placeholder give
                // 7 - 3 = 4 slots, which is 6 - 2.
                PhotoPickUtil.doPickPhoto(activity.hostActivity, 168, 169, 7 - activity.imageItems.size)
            }
        }
    }
}
