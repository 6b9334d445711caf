/*
 * Runs in the background through Anko's async context and writes a snapshot of the article to the
 * post cache, stamped with the current time and the autoSave flag.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import com.pelbevik.evrorel.tools.utils.TravelArticleInfoCache
import org.jetbrains.anko.AnkoAsyncContext

/**
 * 缓存文章任务
 */
internal class CacheArticleTask(
    private val articleInfo: TravelArticleInfo,
    private val autoSave: Boolean
) : (AnkoAsyncContext<PostEditActivity>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<PostEditActivity>) {
        val contents = articleInfo.contents
        // If the content list is null or empty, nothing is written, so an empty article never
        // overwrites an existing cache entry.
        if (contents != null && !contents.isEmpty()) {
            PostCacheUtil.cache(TravelArticleInfoCache(articleInfo, System.currentTimeMillis(), autoSave))
        }
    }

}
