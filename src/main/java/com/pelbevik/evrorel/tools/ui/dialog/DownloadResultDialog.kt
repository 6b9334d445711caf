/*
 * Fixed download notice chosen by type: 0 gives finished, 1 gives added, and any other value gives
 * failed. It is shown with only the known button and no listener.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import com.pelbevik.evrorel.tools.R

/**
 * 热力图离线包下载结果提示：type 0 下载完成，1 已开始下载（已加入[我的]），2 下载失败
 */
class DownloadResultDialog(activity: Activity, type: Int) : ConfirmDialog2(activity, activity.getString(R.string.prompt),
        activity.getString(when (type) {
            0 -> R.string.download_result_finished
            1 -> R.string.download_result_added
            else -> R.string.download_result_failed
        }), null) {

    init {
        // Switches from the constructor's default two-button mode to the single known button.
        showKnownButton(null)
    }
}
