/*
 * Toasts the outcome of saving a video: a non-empty result is shown as the directory, anything
 * else as failure.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import app.toast.ToastManager
import com.evrorel.model.ResultCallback

/**视频保存到相册回调*/
object VideoSaveCallback : ResultCallback<String?> {
    override fun onResult(result: String?) {
        if (!result.isNullOrEmpty())
            ToastManager.showText("视频已另存到目录：$result", true)
        else
            ToastManager.showText("视频另存失败", false)
    }
}
