/*
 * Handles the reply to an unlike request on the UI thread. On result code 0 it posts a delete
 * event, updates the fragment's cached article, refreshes the like views and posts two more events
 * carrying the article id. Otherwise it shows a toast.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFeedLikeSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 描述：取消点赞回调
 */
class PraiseCancelCallback(private val fragment: ForumArticleDetailFragment) : HttpCallback<HttpResult>() {

    override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
        fragment.context?.dismissLoading()
        if (resultCode == 0) {//取消点赞成功
            // Reuses the collection-delete event with a one-element id list and 1 as second
            // argument.
            EventUtil.post(EventDeleteCollection(arrayListOf(fragment.articleInfo!!.baseInfo.articleId), 1))
            // A null count is taken as 0, so it becomes -1; for example, 5 becomes 4.
            fragment.articleInfo?.baseInfo?.zanCount = fragment.articleInfo?.baseInfo?.zanCount.orZero() - 1
            fragment.articleInfo?.isPraise = 0
            fragment.refreshLikeState()
            fragment.refreshLikeCount()
            // This is read after the decrement, so the event below carries the new count as an
            // Int.
            val praiseCount = fragment.articleInfo?.baseInfo?.zanCount.orZero().toInt()
            EventUtil.post(EventDynamicPraiseCommentChanged(0, fragment.articleInfo!!.baseInfo.articleId, praiseCount, 3, true, true))
            EventUtil.post(EventFeedLikeSuccess(fragment.articleInfo!!.baseInfo.articleId.toString(), 3, false))
        } else {
            // Uses the server's error text when it is non-null; otherwise it falls back to a
            // string resource.
            ToastUtil.showToastInfo(errorInfo.orDefault(
                    ResourceUtil.getString(R.string.forumarticledetailfragment_1701866223227_0)), false)
        }
    }
}
