/*
 * Runs in the background and looks up a cached draft by the activity's draft key. An abnormal
 * draft is restored and the editor refreshed at once, without asking. Any other draft gets a
 * restore prompt on the UI thread. With no cached article, DiscardEditsAction is posted instead.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class InitTravelArticleInfoTask(internal val activity: PostEditActivity) : (AnkoAsyncContext<PostEditActivity>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<PostEditActivity>) {
        activity.dismissLoading()
        val articleType = PostEditActivity.getDraftKey(activity)
        val cache = PostCacheUtil.getCache(articleType)
        val articleInfo = cache?.articleInfo
        if (articleInfo != null)
        {
            // cache cannot be null here, because articleInfo was read from it.
            if (cache!!.isAbnormal) {
                PostEditActivity.restoreArticle(activity, articleInfo)
                // 异常，没弹出“是否恢复草稿”对话框直接恢复
                PostEditActivity.refreshEditor(activity)
            } else {
                receiver.uiThread(RestorePromptAction(activity, articleInfo))
            }
        }
        else
        {
            receiver.uiThread(DiscardEditsAction(activity))
        }
    }
}
