/*
 * Opens a scenic spot search dialog for an image item and records the picked spot in content. The
 * name view is required and always becomes visible with the spot's name. The label view is
 * optional and is hidden when present. Nothing is changed until onSpotSelected is called.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.ui.dialog.ScenicSpotSearchDialog

class ScenicSearchShowLabel(private val image: PostEditActivity.ItemDelegateImage, private val content: TravelContent, private val labelView: TextView?, private val nameView: TextView) : (View?) -> Unit {
    override fun invoke(v: View?) {
        openScenicSearch(v)
    }

    fun openScenicSearch(it: View?) {
        val activity = image.postEditActivity.hostActivity()
        ScenicSpotSearchDialog(activity, object : ScenicSpotSearchDialog.ScenicSpotSelectListener {
            override fun onSpotSelected(data: DestinationScenicSpotSimple) {
                content.scenicName = data
                // A null labelView is skipped. Showing the name still happens regardless.
                labelView?.visibility = View.GONE
                nameView.visibility = View.VISIBLE
                nameView.text = data.name
            }
        }).show()
    }

}
