/*
 * Handles the copy button, whose effect depends on activity.status. In status 0 it turns the
 * loaded listing into an unsaved copy by clearing both ids and the name and resetting the time. It
 * then reopens that copy in mode 2 and finishes this screen. In status 2 it opens mode 3 for a
 * result, and other statuses do nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.evrorel.utils.ResourceUtil

class CopyListingClickListener(private val button: View, private val activity: OutdoorListingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val thisButton = button as ImageView
        if (activity.focusedEditText != null) {
            activity.focusedEditText?.clearFocus()
            activity.focusedEditText = null
        } else {
            when (activity.status) {
                0 -> {
                    // Copying in status 0 needs a non-zero vipLevel; null auth info counts as 0.
                    if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 0) {
                        ConfirmDialog2.showNeedVip(activity.mActivity, true, ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_6))
                        return
                    }
                    // The same listingInfo object is changed in place before it is handed to the
                    // new screen.
                    activity.listingInfo?.id = 0
                    activity.listingInfo?.dbId = 0
                    activity.listingInfo?.name = ""
                    activity.listingInfo?.time = System.currentTimeMillis()
                    OutdoorListingActivity.launch(activity.mActivity, 2, activity.listingInfo)
					activity.finish()
                }
                2 -> OutdoorListingActivity.launch(activity, 3, activity.listingInfo, OutdoorListingActivity.REQUEST_LISTING_ADD_OPTION)
                else -> {
                }
            }
        }
    }
}
