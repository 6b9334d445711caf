/*
 * Looks for a cached post that was left unfinished and asks the user whether to resume editing it.
 * The cache is read in the background part of invoke, and the dialog is built inside uiThread
 * because it touches views. Confirming opens the post editor with type 2.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.app.Activity
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class ResumeLastEditPost(private val activity: Activity) : (AnkoAsyncContext<PostEditActivity.Companion>) -> Unit {
    override fun invoke(asyncCtx: AnkoAsyncContext<PostEditActivity.Companion>) {
        // Reads the cache for type 2 off the main thread. The same type 2 is passed to
        // startWithType when the user confirms.
        val cache = PostCacheUtil.getCache(2)
        asyncCtx.uiThread {
            // Offer to resume only when the last edit was not published normally
            if (cache?.articleInfo != null && cache.isAbnormal) {
                MessageDialog.showTwoButtonDialog(activity, "游记恢复", "检测到上次游记编辑时，没有正常发布成功，是否恢复继续编辑？", activity.getString(R.string.resume), activity.getString(R.string.cancel), object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        PostEditActivity.Companion.startWithType(activity, 2)
                    }

                    // Cancelling takes no action, and the cached post is not cleared here.
                    override fun cancel() {
                    }

                })
            }
        }
    }
}
