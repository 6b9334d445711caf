/*
 * Confirm-dialog listener whose ok reloads the fragment's courier list. Its cancel does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

class ReloadDialogListener(private val fragment: BusinessOutingDetailFragment) : ConfirmDialog.ConfirmListener {
    override fun ok() {
        fragment.loadCourierList()
    }

    override fun cancel() {

    }

}
