/*
 * Lets the user pick a scenic spot for an image item through a search dialog. Once a spot is
 * picked, the choice is stored in content and the item's views are updated. The label view is
 * hidden, and the optional name view is shown with the spot's name. Content and views change only
 * inside onSpotSelected.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.ui.dialog.ScenicSpotSearchDialog

class ScenicSearchHideLabel(private val image: PostEditActivity.ItemDelegateImage, private val content: TravelContent, private val labelView: TextView, private val nameView: TextView?) : (View?) -> Unit {
    override fun invoke(v: View?) {
        openScenicSearch(v)
    }

    fun openScenicSearch(it: View?) {
        val activity = image.postEditActivity.hostActivity()
        ScenicSpotSearchDialog(activity, object : ScenicSpotSearchDialog.ScenicSpotSelectListener {
            override fun onSpotSelected(data: DestinationScenicSpotSimple) {
                content.scenicName = data
                labelView.visibility = View.GONE
                // nameView may be null. In that case only the label is hidden, and the chosen name
                // is kept in content alone.
                nameView?.visibility = View.VISIBLE
                nameView?.text = data.name
            }
        }).show()
    }

}
