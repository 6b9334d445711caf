package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync

/**
 * Receives one page of the leader's appraisals. The list is changed off the UI thread by
 * AppraiseLoadAsync, which then refreshes the adapter through AppraiseLoadUi.
 */
internal class AppraiseListCallback(val activity: LeaderOutingAppraiseListActivity, val isLoadMore: Boolean)
    : HttpCallback<ReqAppraisedInfoListRes?>() {

    override fun onAfterUIThread(res: ReqAppraisedInfoListRes?, errorCode: Int, msg: String?, ex: Exception?) {
        activity.dismissLoading()
        activity.loading = false
        if (errorCode == 0) {
            val list = res?.appraiseInfos ?: arrayListOf()
            // An empty page means the last page has been reached.
            activity.hasMore = list.isNotEmpty()
            doAsync(null, AppraiseLoadAsync(list, this))
        } else {
            ToastUtil.showToastInfo(msg, false)
        }
    }
}
