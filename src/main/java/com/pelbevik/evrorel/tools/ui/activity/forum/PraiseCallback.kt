/*
 * Applies a successful like to the loaded article locally: the like count goes up by one, isPraise
 * becomes 1, the like views refresh and two events announce the change with the article id; a
 * failed request only shows a toast with the error text.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFeedLikeSuccess
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class PraiseCallback(private val fragment: ForumArticleDetailFragment) : HttpCallback<HttpResult>() {
    override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, exception: Exception?) {
        fragment.context?.dismissLoading()
        if (resultCode == 0) {
            // A null count is taken as 0, so 7 becomes 8 and null becomes 1; it is updated before
            // the events so they carry the new total.
            fragment.articleInfo?.baseInfo?.zanCount = fragment.articleInfo?.baseInfo?.zanCount.orZero() + 1
            fragment.articleInfo?.let { it.isPraise = 1 }
            fragment.refreshLikeState()
            fragment.refreshLikeCount()
            EventUtil.post(EventDynamicPraiseCommentChanged(0, fragment.articleInfo!!.baseInfo.articleId,
                    fragment.articleInfo?.baseInfo?.zanCount.orZero().toInt(), 3, true, false))
            EventUtil.post(EventFeedLikeSuccess(
                    fragment.articleInfo!!.baseInfo.articleId.toString(), 3, true))
        } else {
            ToastUtil.showToastInfo("点赞失败  ${errorInfo ?: ""}", false)
        }
    }
}
