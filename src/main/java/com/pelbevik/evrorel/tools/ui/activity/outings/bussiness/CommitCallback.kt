/*
 * Ends an appraisal submission: the loading indicator is dismissed in every case, a success toasts
 * and closes the appraise screen, and a failure toasts the server's message or a default retry
 * text while the screen stays open.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import com.pelbevik.android.entity.input.AppraiseBaseInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.utils.shortToast

/**
 * 提交评价回调：成功后提示并关闭页面
 */
internal class CommitCallback(private val activity: BusinessOutingLeaderAppraiseActivity) : HttpCallback<AppraiseBaseInfo?>() {
    override fun onAfterUIThread(res: AppraiseBaseInfo?, errorCode: Int, errorMsg: String?, e: Exception?) {
        activity.dismissLoading()
        if (errorCode == 0) {
            shortToast(R.string.appraise_success)
            activity.finish()
        } else {
            shortToast(errorMsg.orDefault("评价失败，请重试！"))
        }
    }
}
