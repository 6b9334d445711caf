/*
 * Finishes a picture export on SpeedConversionActivity. If the file at path exists, type 1 opens
 * the share screen with it and any other type passes it to IntensifyFileUtil.exportPicture. A
 * missing file shows a toast instead.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File

internal class ExportPictureAction(
        val activity: SpeedConversionActivity,
        val path: String,
        val type: Int
) : (SpeedConversionActivity) -> Unit {
    override fun invoke(it: SpeedConversionActivity) {
        // Dismissed before any check, so the indicator closes on every branch, including a missing
        // file.
        activity.dismissLoading()
        if (File(path).exists()) {
            if (type == 1) {
                InviterFriendActivity.startShare(activity.mActivity, ShareData("", AppContextHolder.getContext().getString(R.string.app_names), "", path, -1, 1000))
            } else {
                IntensifyFileUtil.exportPicture(path, null, true)
            }
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.sportpunchorgrandtotalshareview_1701866221996_2), false)
        }
    }
}
