/*
 * Turns an article-detail response into the first page of the article list: on success the
 * fragment gets the article and the wrapped callback gets its contents plus a trailing marker
 * string; otherwise the callback gets the error, a toast is shown and the host activity may close.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.text.TextUtils
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class ArticleInfoCallback(private val fragment: ForumArticleDetailFragment, private val callback: HttpCallback<PageData<Any>?>?) : HttpCallback<TravelArticleInfo>() {
    override fun onAfterUIThread(travelArticleInfo: TravelArticleInfo?, resultCode: Int, errorInfo: String?, exception: Exception?) {
        fragment.context?.dismissLoading()
        // A zero result with no baseInfo still takes the error branch, so the callback then sees
        // null data with code 0.
        if (resultCode == 0 && travelArticleInfo?.baseInfo != null) {
            fragment.setArticleInfo(travelArticleInfo)
            val list = ArrayList<Any>(travelArticleInfo.contents?.size.orZero() + 1)
            travelArticleInfo.contents?.let {
                list.addAll(it)
                if (fragment.showShop) {
                    // This runs only when contents exist and showShop is set, and it is queued
                    // through HandlerUtil.post with 500 rather than run here.
                    HandlerUtil.post(Runnable {
                        scrollToFirstSpecialContent(travelArticleInfo, fragment)
                    }, 500)
                }
            }
            list.add("rewardAndCommentTitle")

            callback?.onAfterUIThread(PageData(list, 0), 0, null, null)
        } else {
            callback?.onAfterUIThread(null, resultCode, errorInfo, exception)
            ToastUtil.showToastInfo(if (TextUtils.isEmpty(errorInfo)) ResourceUtil.getString(R.string.posteditactivity_1701866223193_32) else errorInfo, true)
            if (fragment.isActivity)
                fragment.activity?.finish()
        }
    }

    private fun scrollToFirstSpecialContent(info: TravelArticleInfo?, fragment: ForumArticleDetailFragment) {
        info?.contents?.forEachIndexed { index, travelContent ->
            if (travelContent.type == 6){
                // A type 6 item at index 2 scrolls to row 3; clearing showShop and the non-local
                // return stop the search after the first match.
                fragment.binding.rvArticle.recyclerView.scrollToPosition(index+1)
                fragment.showShop = false
                return
            }
        }
    }
}
