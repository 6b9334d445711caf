/*
 * Runs account cancellation as a stepped screen. onCreate shows the conditions panel, the request
 * button switches to the confirmation panel, and the confirm button calls UserAPI.cancelAccount
 * behind a loading dialog. The callback closes the dialog, then clears the account when the error
 * code is 0, or otherwise shows the server message or a fallback text.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.utils.ToastUtil
import android.os.Bundle
import android.view.View
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import kotlinx.android.synthetic.main.activity_log_off.*

/**
 * @Description 注销账号
 */
class LogOffActivity : TemplateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_off)

        titleBar.addBackButton(this)
        // 显示条件确认Layout
        showConditionsStep()
    }

    // Chooses the action by view id, and any id other than the two buttons is ignored.
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnRequestLogOff -> {
                // 申请注销账号
                showConfirmStep()
            }
            R.id.btnConfimLogOff -> {
                // 确定注销账号
                showLoading("注销申请中")
                UserAPI.cancelAccount(this, object : HttpCallback<HttpResult>() {
                    override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorMsg: String?, e: Exception?) {
                        // The dialog is dismissed before the branch, so it closes on both success
                        // and failure.
                        dismissLoading()
                        if (errorCode == 0) {
                            // 注销成功,清空账号,退出登录
                            ToastUtil.showToastInfo("注销成功！", false)
                            // The qualified this is the activity, because a plain this inside the
                            // callback object would be the HttpCallback.
                            AppUtil.clearAccount(this@LogOffActivity)
                        } else {
                            // A null errorMsg falls through the Elvis to the fallback text, and a
                            // non-null one goes through orDefault with the same fallback.
                            ToastUtil.showToastInfo(errorMsg?.orDefault("注销失败！") ?: "注销失败！", true)
                        }
                    }
                })
            }
        }
    }

    // Each step helper makes exactly one of the three panels visible and sets the title for that
    // step.
    private fun showConditionsStep() {
        lyStep1.visibility = View.VISIBLE
        lyStep2.visibility = View.GONE
        lyStep3.visibility = View.GONE
        titleBar.setTitle("注销条件")
    }

    private fun showConfirmStep() {
        lyStep1.visibility = View.GONE
        lyStep2.visibility = View.VISIBLE
        lyStep3.visibility = View.GONE
        titleBar.setTitle("确认注销重要提醒")
    }
}
