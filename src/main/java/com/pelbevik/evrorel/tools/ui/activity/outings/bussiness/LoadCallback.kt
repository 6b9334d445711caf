/*
 * Fills the leader appraise screen's header once the guide's details arrive: the loading indicator
 * goes away, the avatar is shown and set, the name is displayed, and when detailed data exists
 * TagLoader reads the tags on a background thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_business_outing_leader_appraise.*
import org.jetbrains.anko.doAsync

/**
 * 领队信息加载回调：显示领队头像与昵称，并在后台读取领队已有的评价标签
 */
internal class LoadCallback(internal val activity: BusinessOutingLeaderAppraiseActivity) : HttpCallback<AuthenticateGuideDetailRes?>() {
    override fun onAfterUIThread(res: AuthenticateGuideDetailRes?, errorCode: Int, errorMsg: String?, e: Exception?) {
        activity.dismissLoading()
        if (errorCode == 0 && res != null) {
            activity.ivPicture.visibility = View.VISIBLE
            activity.ivPicture.setPicId(res.avatarId())
            activity.tvGuideName.text = res.nickName()
            val detail = res.authenticateGuideDetail
            if (detail != null) {
                // Inside doAsync, this is the async context passed to TagLoader, while
                // this@LoadCallback hands it the callback and through it the activity.
                doAsync { TagLoader(this@LoadCallback, detail).loadTagsInBackground(this) }
            }
        } else {
            shortToast(errorMsg.orDefault(activity.getString(R.string.interest_point_load_fail)))
        }
    }
}
