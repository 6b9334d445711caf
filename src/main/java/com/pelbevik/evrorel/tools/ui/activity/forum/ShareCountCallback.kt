/*
 * Stores up to three share counts on the fragment and then opens the platform share list for the
 * article's url, title and cover.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.share.ShareUtil

class ShareCountCallback(private val fragment: ForumArticleDetailFragment)
    : HttpCallback<List<Int>>() {


    override fun onAfterUIThread(integer: List<Int>?, resultCode: Int, errorInfo: String?, exception: Exception?) {
        // Missing entries become 0: [4] gives 4, 0, 0 and null gives 0, 0, 0, whatever resultCode
        // is.
        fragment.counters[0] = if (integer != null && integer.isNotEmpty()) integer[0] else 0
        fragment.counters[1] = if (integer != null && integer.isNotEmpty() && integer.size > 1) integer[1] else 0
        fragment.counters[2] = if (integer != null && integer.isNotEmpty() && integer.size > 2) integer[2] else 0

        val articleInfo = fragment.articleInfo
        // A detached fragment keeps the new counters but shares nothing.
        val activity = fragment.activity ?: return
        ShareUtil(activity).shareWithPlatformList(fragment.articleUrl, articleInfo?.baseInfo?.title ?: "", "",
                articleInfo?.baseInfo?.cover?.reqSharePicUrl(), null, null)
    }

}
