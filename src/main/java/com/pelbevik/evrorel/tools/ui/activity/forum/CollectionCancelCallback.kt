/*
 * Handles the reply to a remove-from-favourites request. It hides the loading view, then posts a
 * delete event for the ids given at construction on result code 0, or otherwise shows a failure
 * toast.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 描述：取消收藏回调
 */
class CollectionCancelCallback(private val fragment: ForumArticleDetailFragment, private val list: ArrayList<Long>) : HttpCallback<HttpResult>() {

    override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
        fragment.context?.dismissLoading()
        if (resultCode == 0) {//取消收藏成功
            // The second argument is 0 here, while PraiseCancelCallback posts this event type with
            // 1.
            EventUtil.post(EventDeleteCollection(list, 0))
        } else {
            ToastUtil.showToastInfo("取消收藏失败  ${errorInfo ?: ""}", false)
        }
    }
}
