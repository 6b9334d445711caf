/*
 * Confirm-dialog listener for the outing detail fragment. Cancel places a phone call from the
 * fragment's activity, while ok does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.IntentUtil

class PhoneCallDialogListener(private val fragment: BusinessOutingDetailFragment) : ConfirmDialog.ConfirmListener {
    override fun ok() {

    }

    override fun cancel() {
        IntentUtil.makePhoneCall(fragment.requireActivity(), "13800000000")
    }

}
