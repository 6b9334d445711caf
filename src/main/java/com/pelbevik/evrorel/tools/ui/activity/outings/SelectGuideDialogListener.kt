/*
 * Confirm-dialog listener whose ok opens SelectOtherGuideDialog with the fragment's current
 * courierInfos. Its cancel does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.evrorel.tools.ui.dialog.SelectOtherGuideDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

class SelectGuideDialogListener(private val fragment: BusinessOutingDetailFragment) : ConfirmDialog.ConfirmListener {
    override fun ok() {
        // requireActivity throws if the fragment is no longer attached when ok fires.
        val activity = fragment.requireActivity()
        val courierInfos = fragment.courierInfos
        SelectOtherGuideDialog(activity, courierInfos, false).show()
    }

    override fun cancel() {

    }

}
