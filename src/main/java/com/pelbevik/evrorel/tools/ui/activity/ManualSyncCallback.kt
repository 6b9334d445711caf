/*
 * Handles the reply to a manual sync request started from WatchConnectActivity. On success it
 * swaps the connect panel for the sync panel; otherwise it shows a toast.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.view.View
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

internal class ManualSyncCallback(private val activity: WatchConnectActivity)
    : HttpCallback<HttpResult>() {
    override fun onAfterUIThread(data: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (resultCode == 0) {
            activity.binding.rlSyncData.visibility = View.VISIBLE
            activity.binding.llConnectData.visibility = View.GONE
        } else {
            // A non-zero code shows the server's error text, or a fixed fallback string when that
            // text is missing.
            ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_20)), false)
        }
    }
}
