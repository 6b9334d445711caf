/*
 * Handles the feedback submit tap: once the login check passes, it shows a loading indicator, then
 * on a background thread uploads the chosen images, then the log zip. It builds a FeedbackDataNew
 * from those file ids and the form, and sends it through UserAPI.feedbackNew. Uploads must both
 * succeed before the request goes out. On any upload failure, the loading indicator is dismissed,
 * a toast is shown and the work stops. The request callback dismisses loading on both outcomes.
 */
package com.pelbevik.evrorel.tools.ui.activity.feedback

import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.FeedbackDataNew
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.DeviceUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync

class CommitClickListener(
    private val btnCommit: View,
    private val activity: FeedbackActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The cast throws if the view is not a ShapeButton; the button only serves as the receiver
        // for anko's doAsync.
        val btn = btnCommit as ShapeButton
        // When the login check fails, nothing else happens and no loading indicator has been shown
        // yet.
        if (!AuthManager.getInstance().checkLogin(activity)) {
            return
        }
        activity.showLoading("")

        // Both uploads are synchronous network calls, so they run off the main thread.
        btn.doAsync {
            // 上传文件
            val fids = activity.uploadImages()
            // Per uploadImages, null means an upload failed; an empty string means no images and
            // submission continues.
            if (fids == null) {
                activity.dismissLoading()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.reportcontentactivity_1701866223557_4), true)
                return@doAsync
            }

            // Null means the log could not be uploaded; 0 means no log was attached, and orZero
            // turns a null id into 0.
            val logFid = activity.uploadLogZip()
            if (logFid == null) {
                activity.dismissLoading()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.feedbackactivity_1701866224096_1), true)
                return@doAsync
            }
            // 请求数据模型
            val fdn = FeedbackDataNew(
                DeviceUtil.getImsi(), DeviceUtil.getImei(),
                activity.binding.etContent.text.toString(),
                if (activity.getBugTypeCode() == 2 && activity.msgType == 0) activity.getErrorTimeCode() else 0,
                fids, if (activity.msgType == 0) activity.getBugTypeCode() else 0,
                activity.msgType, logFid.orZero()
            )
            // A reply (msgType 1) sends bug type 0 and error time 0. Feedback sends the error-time
            // code only for bug type 2, the exception type. On resultCode 0 the list screen is
            // opened and this one finishes; otherwise the server's errorInfo is shown, or a
            // fallback string.
            UserAPI.feedbackNew(activity.hostActivity, fdn, object : HttpCallback<Long>() {
                override fun onAfterUIThread(t: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    activity.dismissLoading()
                    if (resultCode == 0) {
                        activity.showToast(ResourceUtil.getString(R.string.feedbackactivity_1701866224096_2), true)
                        BaseActivity.launchActivity(activity.hostActivity, FeedbackListActivity::class.java)
                        activity.finish()
                    } else {
                        activity.showToast(errorInfo.orDefault(ResourceUtil.getString(R.string.feedbackactivity_1701866224096_3)),
                            true)
                    }
                }
            })
        }
    }
}
