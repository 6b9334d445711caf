/*
 * Reports a payment outcome for the article: every path dismisses the loading indicator first, a
 * non-null result shows one message and refreshes the article list, and a null result or a parse
 * error shows the same other message.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.utils.alipay.PayResult
import com.pelbevik.evrorel.tools.utils.pay.PayUtils
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class PayResultListener(private val fragment: ForumArticleDetailFragment) : PayUtils.LolapayListener {
    override fun alipayResult(payResult: PayResult?, webUrl: String?) {
        fragment.context?.dismissLoading()
        // Any non-null result counts as success here; its fields are not read.
        if (payResult != null) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.forumarticledetailfragment_1701866223229_5), false)
            //刷新内容
            fragment.binding.rvArticle.mvcHelper.refresh()
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.forumarticledetailfragment_1701866223228_4), false)
        }
    }

    /**
     * Handled the same way as a null payResult.
     */
    override fun parseError() {
        fragment.context?.dismissLoading()
        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.forumarticledetailfragment_1701866223228_4), false)
    }
}
