/*
 * Opens a travel article's detail screen by its article id, doing nothing when the info, its base
 * info or the id is null.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Context
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity

/** 打开游记详情 */
fun TravelArticleInfo?.openTravelArticle(context: Context) {
    val articleId = this?.baseInfo?.articleId ?: return
    ForumArticleDetailActivity.launch(context, articleId)
}
