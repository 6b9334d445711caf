/*
 * Background job that dismisses the loading dialog and reads the cached article. It then either
 * asks on the UI thread whether to restore that article or clears the cached draft.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 加载缓存的文章
 */
internal class LoadCachedArticleTask(
    private val activity: PostEditActivity
) : (AnkoAsyncContext<PostEditActivity>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<PostEditActivity>) {
        // 关闭加载框
        activity.dismissLoading()
        val info = PostCacheUtil.getCache()?.articleInfo
        // 缓存的文章与当前文章一致且30分钟内编辑过，弹窗确认恢复内容，否则直接清除
        if (info != null && info.baseInfo.articleId == PostEditActivity.getArticleId(activity) &&
            System.currentTimeMillis() - PostCacheUtil.getLastEditTime(PostEditActivity.getDraftKey(activity)) < 30 * 60 * 1000) {
            context.uiThread(RestoreDialogAction(activity, info))
        } else {
            PostEditActivity.clearCachedDraft(activity)
        }
    }

}
