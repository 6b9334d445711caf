/*
 * On click, builds a new bottom sheet on the host's activity that holds an InterestPointTypeChoose
 * view, then shows it. When a type is chosen, both the sheet and the choice go to
 * host.onTypeSelected, so closing the sheet is left to the host.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View
import com.pelbevik.evrorel.tools.ui.views.InterestPointTypeChoose

internal class ChooseTypeClickLambda(private val host: EditInterestPointActivity) : (View?) -> Unit {
    override fun invoke(it: View?) {
        val sheetDialog = BottomSheetDialog(host.mActivity)
        val choose = InterestPointTypeChoose(host.mActivity)
        choose.setOnChooseCallback {
            host.onTypeSelected(sheetDialog, it)
        }
        sheetDialog.setContentView(choose)
        sheetDialog.show()
    }
}
