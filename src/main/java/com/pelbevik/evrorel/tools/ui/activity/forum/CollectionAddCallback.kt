/*
 * Handles the reply to an add-to-favourites request on the UI thread. It first hides the loading
 * view. On result code 0 it updates the fragment's cached article, shows a bottom toast, refreshes
 * the collect views and posts a change event. Otherwise it shows a failure toast.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.WindowBottomView
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 描述：添加收藏回调
 */
class CollectionAddCallback(private val fragment: ForumArticleDetailFragment) : HttpCallback<Long>() {

    override fun onAfterUIThread(t: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
        fragment.context?.dismissLoading()
        if (resultCode == 0) {//收藏成功
            fragment.articleInfo?.isCollection = 1
            // A null count is taken as 0, so it becomes 1. It is set before the refresh calls
            // below run.
            fragment.articleInfo?.baseInfo?.collectionCount = fragment.articleInfo?.baseInfo?.collectionCount.orZero() + 1
            val windowBottomView = WindowBottomView(ActivityLifecycleListener.getTopActivity())
            // Type 2 articles get toast kind 3; every other type, including null, gets 4.
            val optType = if (fragment.articleInfo?.baseInfo?.type == 2) 3 else 4
            //显示收藏成功提示
            windowBottomView.showCustomToast(null, optType, null)
            fragment.refreshCollectState()
            fragment.refreshCollectCount()
            EventUtil.post(EventCollectionChange(fragment.articleInfo!!.baseInfo.articleId, fragment.articleInfo!!.baseInfo.articleId))
        } else {
            ToastUtil.showToastInfo("收藏失败  ${errorInfo ?: ""}", false)
        }
    }
}
