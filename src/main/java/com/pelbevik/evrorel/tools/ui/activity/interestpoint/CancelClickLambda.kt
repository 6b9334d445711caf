/*
 * Click callback that only dismisses the given bottom sheet dialog, whichever view was clicked,
 * including a null view.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

internal class CancelClickLambda(private val dialog: BottomSheetDialog, private val host: EditInterestPointActivity) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        dialog.dismiss()
    }
}
