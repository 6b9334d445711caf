/*
 * Converts one page of comments into list rows: it stores the total count on the fragment, sorts
 * each comment's children and appends marker strings for the no-comment and no-more-comment rows,
 * reading the fragment's current list so the end marker is not added twice.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.CommunityComment

class CommentPageCallback(private val fragment: ForumArticleDetailFragment,
                          private val pageInfo: PageInfo?, private val callback: HttpCallback<PageData<Any>?>?) : HttpCallback<PageData<CommunityComment>?>() {

    override fun onAfterUIThread(t: PageData<CommunityComment>?, resultCode: Int, errorInfo: String?, exception: Exception?) {
        if (t != null) {
            fragment.commentCount = t.totalCount
            val list = ArrayList<Any>(t.pageDatas?.size.orZero())
            t.pageDatas?.let {
                it.forEach { item ->
                    item.sortChildComments()
                }
                list.addAll(it)
            }
            // 无评论列表，需要显示无评论ui
            if (fragment.commentCount == 0) {
                // A null pageInfo counts as not the first page, so no marker is added then.
                if (pageInfo?.isFirstPage().orFalse()) {
                    list.add("notComment")
                }
            }
            // True for an empty page past the first, or a page holding every comment: totalCount 5
            // with 5 items gives true, 25 with 10 gives false; an empty first page with a total of
            // 0 gives false, leaving only notComment.
            val addNotMoreTitle = (t.pageDatas?.size.orZero() == 0 && !pageInfo?.isFirstPage().orFalse())
                    || t.totalCount > 0 && t.pageDatas?.size.orZero() == t.totalCount
            if (addNotMoreTitle) {
                // 不等于空数据
                if (!fragment.contentAndComments.isEmpty()) {
                    // Skips the marker if the list already ends with either end marker.
                    when (fragment.contentAndComments[fragment.contentAndComments.size - 1]) {
                        "notMoreComment","notComment" -> {
                        }
                        else -> list.add("notMoreComment")
                    }
                } else {
                    list.add("notMoreComment")
                }
            }
            callback?.onAfterUIThread(PageData(list, t.totalCount), resultCode, errorInfo, exception)
        } else callback?.onAfterUIThread(null, resultCode, errorInfo, exception)
    }

}
