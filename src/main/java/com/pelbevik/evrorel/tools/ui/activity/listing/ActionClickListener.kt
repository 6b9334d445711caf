/*
 * Handles the listing screen's main action button. A tap while a text field has focus only clears
 * that focus; otherwise the tap acts according to activity.status.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import org.jetbrains.anko.doAsync

class ActionClickListener(private val button: View, private val activity: OutdoorListingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val thisButton = button as ImageView
        if (activity.focusedEditText != null) {
            activity.focusedEditText?.clearFocus()
            activity.focusedEditText = null
        } else {
            when (activity.status) {
                1 -> activity.validateAndSave()
                2 -> activity.validateAndSave()
                // Status 3 rebuilds the view through InitViewAsyncAction off the main thread. Any
                // status other than 1 to 3 reopens this listing in mode 2 for a result.
                3 -> thisButton.doAsync(task = InitViewAsyncAction(activity))
                else -> OutdoorListingActivity.launch(activity.mActivity, 2, activity.listingInfo, OutdoorListingActivity.REQUEST_LISTING_EDIT)
            }
        }
    }
}
