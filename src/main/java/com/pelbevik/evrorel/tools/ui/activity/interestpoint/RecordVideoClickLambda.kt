/*
 * On click, starts video recording through RecordPictureOrVideoActivity on the host's activity,
 * tagged with the host's recordVideo request code and passing false as the flag, then dismisses
 * the bottom sheet.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity

internal class RecordVideoClickLambda(private val dialog: BottomSheetDialog, private val host: EditInterestPointActivity) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        RecordPictureOrVideoActivity.launchRecordVideoDefault(host.mActivity, false, EditInterestPointActivity.RequestCodes.recordVideo)
        dialog.dismiss()
    }
}
