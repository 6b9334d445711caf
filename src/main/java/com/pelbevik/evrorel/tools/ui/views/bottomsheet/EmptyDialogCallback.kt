/*
 * Confirm-dialog listener whose cancel and ok callbacks both do nothing.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

class EmptyDialogCallback : ConfirmDialog.ConfirmListener {
    override fun cancel() {
    }

    override fun ok() {
    }

}
