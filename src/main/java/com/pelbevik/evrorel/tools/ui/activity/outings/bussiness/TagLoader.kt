/*
 * Copies the impression tags of a loaded leader detail into the appraisal activity's tag list and
 * counts, then re-renders on the UI thread. It runs inside an Anko background task and reaches the
 * activity through the callback's activity property.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.text.TextUtils
import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 加载标签
 */
internal class TagLoader(private val listener: LoadCallback, private val detail: AuthenticateGuideDetail) {

    fun loadTagsInBackground(asyncContext: AnkoAsyncContext<LoadCallback>) {
        detail.appraiseInfo?.apply {
            outingImpressions?.apply {
                if (isNotEmpty()) {
                    // Reversing in place and then adding each item at the front keeps the original
                    // order: A, B, C becomes C, B, A, and adding C, then B, then A leaves A, B, C
                    // at the head of tags.
                    reverse()
                    forEach {
                        val content = it.content
                        val num = it.num.toInt()
                        if (!TextUtils.isEmpty(content)) {
                            // The count is updated even for a label already in tags, but the label
                            // is not added twice.
                            listener.activity.tagCounts.put(content, num)
                            if (!listener.activity.tags.contains(content)) {
                                listener.activity.tags.addFirst(content)
                            }
                        }
                    }
                    // Rendering touches views, so it is posted to the UI thread; an empty
                    // impression list causes no re-render.
                    asyncContext.uiThread { listener.activity.renderTags() }
                }
            }
        }
    }

}
