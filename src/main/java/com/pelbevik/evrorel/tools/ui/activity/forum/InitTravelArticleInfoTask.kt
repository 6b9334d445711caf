package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Runs off the UI thread; the prompt and the discard are posted back with uiThread.
 */
internal class InitTravelArticleInfoTask(internal val activity: PostEditActivity) : (AnkoAsyncContext<PostEditActivity>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<PostEditActivity>) {
        activity.dismissLoading()
        val articleType = activity.travelType
        val cache = PostCacheUtil.getCache(articleType)
        val articleInfo = cache?.articleInfo
        // With no cached article for this travel type, the UI thread discards edits instead of
        // prompting.
        if (articleInfo != null)
        {
            // cache cannot be null here, since articleInfo was read from it.
            if (cache!!.isAbnormal) {
                activity.applyArticleInfo(articleInfo)
                // 异常，没弹出“是否恢复草稿”对话框直接恢复
                activity.restoreDraft()
            } else {
                receiver.uiThread(ShowRestorePromptCallback(this@InitTravelArticleInfoTask, articleInfo))
            }
        }
        else
        {
            receiver.uiThread(DiscardEditsCallback(this@InitTravelArticleInfoTask))
        }
    }
}
