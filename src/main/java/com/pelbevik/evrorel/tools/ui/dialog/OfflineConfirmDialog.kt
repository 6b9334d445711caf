/*
 * Confirms work on an offline area package. The message is picked by type, and the button setup
 * also depends on type. Confirming passes the same type back to the listener.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

/**
 * 离线（热力图）区域包的确认框：type 2 存储空间不足（仅提示），1 删除未下载完的包，0 删除已下载的包；
 * 删除时确定才回调 listener(type)
 */
class OfflineConfirmDialog(activity: Activity, type: Int, listener: ((Int) -> Unit)?) : ConfirmDialog2(activity, activity.getString(R.string.prompt),
        activity.getString(when (type) {
            /**
             * Any type other than 2 or 1, including 0, falls to the plain delete message.
             */
            2 -> R.string.offline_confirm_no_space
            1 -> R.string.offline_confirm_delete_unfinished
            else -> R.string.offline_confirm_delete
        }), object : ConfirmDialog.ConfirmListener {
            override fun ok() {
                // A null listener makes ok a no-op.
                listener?.invoke(type)
            }

            override fun cancel() {
            }
        }) {

    init {
        // Type 2 takes the showKnownButton path; every other type gets the warn-coloured ok
        // button.
        if (type == 2) {
            showKnownButton(null)
        } else {
            setOkButtonWarnColor()
        }
    }
}
