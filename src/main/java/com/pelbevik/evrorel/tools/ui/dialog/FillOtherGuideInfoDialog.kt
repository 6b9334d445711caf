/*
 * Edits a peer guide's name, guide certificate number and certificate photo inside a templated
 * dialog. A draft is kept as JSON in a per-user preference: it is loaded when the given
 * CourierInfo is empty and written back on every dismiss. The photo is chosen in
 * CertPicUploadActivity, and the result arrives as an EventBus event, which is received only while
 * the dialog is attached. Saving reads the fields, validates them and calls commit. Commit works
 * in the background: it may ask for confirmation, uploads a local photo if needed, then submits
 * through LeaderProxy, posts a CourierInfoModifyEvent and closes the dialog on success.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventCertPicSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.CertPicUploadActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.FilterTextWatcher
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.preference
import com.pelbevik.evrorel.tools.utils.shortToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync

class FillOtherGuideInfoDialog(val activity: Activity, var info:CourierInfo = CourierInfo()) : TemplateActivity2(activity) {
    /**
     * Blocks overlapping submissions; commit clears it on each path that ends a submission
     * attempt.
     */
    var committing = false
    /**
     * The key includes the user id, so each user keeps a separate draft.
     */
    private var jsonStr:String by preference(activity,"KEY_OTHER_GUIDE_INFO" +BusinessConst.getUserId(), "")

    init {
        // Caller-supplied data wins; the stored draft fills info only when nothing was passed in.
        if (info.isInfoEmpty()) {
            info.copyFrom(JsonUtil.readClass(jsonStr, CourierInfo::class.java))
        }
        setContentView(R.layout.dialog_fill_other_guide_info)
        titleBar.setTitle("同行导游信息")

        titleBar.addBackButton(this)
        titleBar.addRightText("保存", object : View.OnClickListener {
            override fun onClick(view: View) {
                readFields()
                val error = getBaseInfoError(info)
                if (error.isNullOrBlank()) {
                    commit()
                } else {
                    shortToast(error)
                }
            }
        })

        // 真实姓名
        findViewById<LimitByChineseLengthEditText>(R.id.edtRealName).setText(info.name)
        // 导游证号
        findViewById<EditText>(R.id.edtGuideCertNum).setText(info.certCode)
        // The watcher gets the pattern "[^0-9a-zA-Z]" and a letters-and-digits tip message.
        findViewById<EditText>(R.id.edtGuideCertNum).addTextChangedListener(object : FilterTextWatcher(findViewById<EditText>(R.id.edtGuideCertNum), "[^0-9a-zA-Z]") {
            override fun afterTextChanged(editable: Editable?) {
                // Input longer than 20 characters is cut back to 20 before the parent filter runs,
                // e.g. 25 characters lose indices 20 to 24.
                if (editable != null && editable.length > 20) {
                    editable.delete(20, editable.length)
                }
                super.afterTextChanged(editable)
            }
        }.setTipMessage("只能输入数字和字母！"))

        // 导游证
        findViewById<TextView>(R.id.tvUploadCertPic).text = if (info.selectPic()) "已上传" else ""
        findViewById<LinearLayout>(R.id.llUploadCertPic).setOnClickListener { v ->
            ButtonUtils.avoidClickRepeatly(v)
            // The photo source is CLOUD when an uploaded id exists, otherwise LOCAL when the local
            // path is an existing file, otherwise OTHER.
            val st = if (info.picId > 0) CertPicUploadActivity.CertPicInitBean.PicType.CLOUD else if (FileUtil.isFilePathAndExist(info.picLocal)) CertPicUploadActivity.CertPicInitBean.PicType.LOCAL else CertPicUploadActivity.CertPicInitBean.PicType.OTHER
            val bean = CertPicUploadActivity.CertPicInitBean("导游证", st, info.picLocal, info.picId, R.mipmap.ic_guide_cert)
            CertPicUploadActivity.start(activity, bean)
        }
    }

    /**
     * Only the two text fields are copied; photo fields are set by onEventCertPicSelected instead.
     */
    private fun readFields() {
        // 真实姓名
        val edtRealName = findViewById<EditText>(R.id.edtRealName)
        info.name = edtRealName.text.toString()
        // 导游证号
        val edtGuideCertNum = findViewById<EditText>(R.id.edtGuideCertNum)
        info.certCode = edtGuideCertNum.text.toString()
    }

    override fun dismiss() {
        super.dismiss()
        // Saving after super.dismiss stores whatever info holds at close, including the id and
        // status set by a successful submit.
        jsonStr=JsonUtil.getJsonString(info)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach limits photo events to the time the
        // dialog is on screen.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCertPicSelected(event: EventCertPicSelected) {
        // Clearing picId marks the newly picked local file as not uploaded, so commit will upload
        // it.
        info.picId = 0
        info.picLocal = event.url
        findViewById<TextView>(R.id.tvUploadCertPic).text = if (info.selectPic()) "已上传" else ""
    }

    /**
     * confirmed is true only when re-entered from the confirmation dialog's ok button.
     */
    private fun commit(confirmed: Boolean = false) {
        if (committing) {
            shortToast("资料提交中！")
            return
        }
        committing = true

        doAsync {
            val error = getBaseInfoError(info)
            if (!error.isNullOrBlank()) {
                shortToast(error)
                committing = false
                return@doAsync
            }

            // Already-approved info needs confirmation because submitting moves it back to review;
            // ok calls commit(true).
            if (!confirmed && info.authPassed()) {
                MessageDialog.showTwoButtonDialog(activity, activity.getString(R.string.prompt), "当前编辑的导游资料是已经审核通过的，如果提交，状态将会变成审核中。提交吗？", "提交", "不了", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        commit(true)
                    }

                    override fun cancel() {

                    }
                })
                // The flag is reset here so the confirmed call is not rejected as a duplicate.
                committing = false
                return@doAsync
            }

            showLoading(activity, "提交中")
            if (info.picId <= 0) {
                // The upload runs synchronously on this background thread, and the returned id
                // replaces the missing cloud id.
                info.picId = SyncFileUploader.getInstance().uploadFile(info.picLocal, 0, false)
            }

            // The event type is fixed before the request: an existing positive id means an edit,
            // otherwise an addition.
            val type = if (info.id > 0) EventType.MODIFY else EventType.ADD
            LeaderProxy.addCourierInfo(info, object : HttpCallback<Long?>(){
                override fun onAfterUIThread(l: Long?, i: Int, s: String?, e: Exception?) {
                    dismissLoading(activity)
                    // 设置为未提交状态
                    committing = false
                    // A code of 0 means success; the status is reset to 0, and a positive returned
                    // id is stored on info.
                    if (i == 0) {
                        info.status = 0
                        shortToast("提交完成！")
                        if (l.orZero()>0){
                            info.id = l!!
                        }
                        EventUtil.post(CourierInfoModifyEvent(type, info))
                        dismiss()
                    } else {
                        // On failure the server message is shown, and committing is already
                        // cleared, so the user can retry.
                        shortToast(s)
                    }

                }
            })
        }
    }


}
