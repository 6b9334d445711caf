/*
 * Identity-dialog listener bound to a map bottom sheet: cancel does nothing, and confirm opens
 * identity authentication from the sheet's activity.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity
import com.pelbevik.evrorel.tools.ui.dialog.IdentityDialogListener

class IdentityAuthDialogListener(
    private val sheet: MapSuperpositionBottomSheet,
    private val info: RealNameInfo?
) : IdentityDialogListener {
    override fun cancel() {

    }

    override fun confirm(index: Int) {
        val activity = BaseActivity.fromContext(sheet.context)
        if (activity != null)
            // The index is ignored; the flag is true only when info is non-null with
            // identityAuthStatus 1, and nothing starts without an activity.
            IdentityAuthenticationActivity.start(activity, info?.identityAuthStatus == 1)
    }

}
