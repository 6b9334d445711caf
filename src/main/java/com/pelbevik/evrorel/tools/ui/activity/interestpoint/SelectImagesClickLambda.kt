/*
 * Click callback that opens the image picker for the host under the selectImages request code,
 * limited so that count plus the new picks stays at most 50. If count is already 50 or more, it
 * shows a toast instead. The bottom sheet is dismissed in both cases.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View
import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity

internal class SelectImagesClickLambda(private val dialog: BottomSheetDialog, private val count: Int, private val host: EditInterestPointActivity) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        if (count < 50) {
            // Remaining room: for example, a count of 38 gives a picker limit of 12, and a count
            // of 49 still allows 1.
            val maxLimit = 50 - count
            SelectImagesByAllTimeActivity.launchForResult(host.mActivity, EditInterestPointActivity.RequestCodes.selectImages, maxLimit, false, null, "")
        } else {
            host.shortToast("只能选择50张图片")
        }
        dialog.dismiss()
    }

}
