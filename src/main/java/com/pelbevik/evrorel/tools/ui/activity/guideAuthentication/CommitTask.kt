/*
 * Runs the club authentication submission as the body of an Anko async block, so it executes off
 * the main thread and switches to it with uiThread for toasts. It validates the activity's
 * clubInfo, synchronously uploads each picture that has no server id yet, checks the uploads, then
 * sends either an update or a new application. The request callback closes the loading view and
 * disables submit. On code 0 it shows ClubAuthApplySuccessDialog and finishes the activity when
 * that dialog is dismissed.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.utils.shortToast
import com.livinglifetechway.k4kotlin.shortToast
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 提交网络请求
 */
internal class CommitTask(private val activity: ClubAuthApplyActivity) : ((AnkoAsyncContext<ClubAuthApplyActivity>) -> Unit) {
    override fun invoke(context: AnkoAsyncContext<ClubAuthApplyActivity>) {
        val clubInfo = activity.clubInfo
        val editType = activity.editType
        // The second argument is true only for a new application (editType -1). A non-blank
        // message stops the task before any upload.
        val msg = checkAllInfo(clubInfo, editType == -1)
        if (!msg.isNullOrBlank()) {
            context.uiThread { activity.shortToast(msg) }
            activity.setSubmitEnabled(false)
            return
        }
        //上传尚未上传成功的图片
        if (clubInfo.busiLicensePicId <= 0) {
            // An id of zero or less marks a picture as not yet uploaded. The returned id is
            // written back, so a later submit skips pictures already stored.
            clubInfo.busiLicensePicId = SyncFileUploader.getInstance().uploadFile(clubInfo.busiLicensePicLocal, 0, false)
        }
        if (clubInfo.travelLicensePicId <= 0) {
            clubInfo.travelLicensePicId = SyncFileUploader.getInstance().uploadFile(clubInfo.travelLicensePicLocal, 0, false)
        }
        if (clubInfo.insurancePicId <= 0) {
            clubInfo.insurancePicId = SyncFileUploader.getInstance().uploadFile(clubInfo.insurancePicLocal, 0, false)
        }
        // The three operating card pictures are optional and upload only when a local path is
        // present.
        if (clubInfo.operatingCardPicHandler <= 0 && !clubInfo.operatingCardPicHandlerLocal.isNullOrBlank()) {
            clubInfo.operatingCardPicHandler = SyncFileUploader.getInstance().uploadFile(clubInfo.operatingCardPicHandlerLocal, 0, false)
        }
        if (clubInfo.operatingCardPicFront <= 0 && !clubInfo.operatingCardPicFrontLocal.isNullOrBlank()) {
            clubInfo.operatingCardPicFront = SyncFileUploader.getInstance().uploadFile(clubInfo.operatingCardPicFrontLocal, 0, false)
        }
        if (clubInfo.operatingCardPicBack <= 0 && !clubInfo.operatingCardPicBackLocal.isNullOrBlank()) {
            clubInfo.operatingCardPicBack = SyncFileUploader.getInstance().uploadFile(clubInfo.operatingCardPicBackLocal, 0, false)
        }
        //再次检测
        activity.prepareSubmit()
        // Runs after prepareSubmit and after all uploads, to catch pictures whose upload returned
        // no usable id.
        val errorMsg = checkPicsUploaded(clubInfo)
        if (!errorMsg.isNullOrBlank()) {
            context.uiThread {
                activity.dismissLoading()
                activity.shortToast(errorMsg)
            }
            activity.setSubmitEnabled(false)
            return
        }
        val httpCallback = object : HttpCallback<AuthApplyResult?>() {
            override fun onAfterUIThread(result: AuthApplyResult?, code: Int, msg: String?, ex: Exception?) {
                activity.dismissLoading()
                activity.setSubmitEnabled(false)
                if (code == 0) {
                    val applyDlg = ClubAuthApplySuccessDialog(activity.mActivity, activity.editType, result)
                    applyDlg.setOnDismissListener { activity.finish() }
                    applyDlg.show()
                } else {
                    shortToast(msg)
                }
            }
        }
        // Uses the same editType rule as the success dialog: -1 sends a new application, and any
        // other value updates the existing info.
        if (activity.editType != -1) {
            LeaderProxy.updateClubInfo(clubInfo, httpCallback)
        } else {
            LeaderProxy.clubAuthentication(clubInfo, httpCallback)
        }
    }
}
