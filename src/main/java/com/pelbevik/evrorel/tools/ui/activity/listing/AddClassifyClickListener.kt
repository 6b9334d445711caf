/*
 * Lets the user add a classify group to the listing. A tap while a text field has focus only
 * clears that focus; later taps open an InputDialog whose confirmed text goes to
 * ClassifyInputListener.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog
import com.evrorel.utils.ResourceUtil

class AddClassifyClickListener(private val button: View, private val activity: OutdoorListingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val thisButton = button as ImageView
		if (activity.focusedEditText != null) {
			activity.focusedEditText?.clearFocus()
			activity.focusedEditText = null
		} else {
			// Missing auth info or a missing vipLevel counts as 0, so users without a VIP level
			// see the upgrade prompt and no input dialog opens.
			if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 0) {
				ConfirmDialog2.showNeedVip(activity.mActivity, true, ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_7))
				return
			}
			InputDialog(activity.mActivity, 20,
				ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_8), "",
				ClassifyInputListener(activity)).show()
		}
	}
}
