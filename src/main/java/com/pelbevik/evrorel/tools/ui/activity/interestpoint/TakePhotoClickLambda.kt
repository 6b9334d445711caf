/*
 * Click callback that starts a camera capture for the host under the takePhoto request code while
 * count is below 50. At 50 or more it shows a limit toast instead. Either way, the bottom sheet is
 * then dismissed.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View
import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil

internal class TakePhotoClickLambda(private val dialog: BottomSheetDialog, private val count: Int, private val host: EditInterestPointActivity) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        if (count < 50) {
            PhotoPickUtil.doTakePhotoFromCamera(host.mActivity, EditInterestPointActivity.RequestCodes.takePhoto)
        } else {
            host.shortToast("最多只能添加50张图片")
        }
        dialog.dismiss()
    }
}
