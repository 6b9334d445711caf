/*
 * Shows whether a Suunto watch is linked to the user's account and lets the user link or unlink
 * it. Each time the screen resumes it asks ExtraWatchAuthManager for the current status, and
 * updateStatus redraws the button, the connecting view and the tip text to match. Linking first
 * checks login, then queries the status again and opens the returned authorize URL in a web page.
 * Unlinking asks for confirmation, calls unAuth, and on success marks the watch unlinked and posts
 * an EventSuuntoAuthStatus. The needAuthorize field holds the last known status across these
 * calls.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.utils.ToastUtil
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AuthorizeInfo
import com.pelbevik.evrorel.domain.events.EventSuuntoAuthStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.business.managers.ExtraWatchAuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.ConnectingView
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.activity_suunto_connect.*
import mehdi.sakout.fancybuttons.FancyButton

class SuuntoConnectActivity : TemplateActivity() {

    /**
     * Starts as true, so the first redraw shows the link button. Only a successful status query or
     * unlink changes it, and on a failed query the last value is drawn again.
     */
    private var needAuthorize = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suunto_connect)
    }

    override fun onFirstStart() {
        super.onFirstStart()
        titleBar.addBackButton(this)
        titleBar.setTitle("连接设备")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including coming back from the authorize web page, so the status
        // is refreshed without opening the URL again.
        authorize(false)
    }

    /**
     * 查询授权状态，必要时打开授权页面
     */
    private fun authorize(openAuthorizeUrl: Boolean = false) {
        showLoading("")
        ExtraWatchAuthManager.updateAuthStatus(ExtraWatchAuthManager.WatchType.SUUNTO, 0, object : HttpCallback<AuthorizeInfo>() {
            override fun onAfterUIThread(info: AuthorizeInfo?, errorCode: Int, errorDesc: String?, t: Exception?) {
                dismissLoading()
                // On any error or null info the field keeps its old value, but the UI is still
                // redrawn below.
                if (errorCode == 0 && info != null) {
                    this@SuuntoConnectActivity.needAuthorize = info.needAuthorize
                    // Opens the page only when the caller asked for it and the server still
                    // reports that authorization is needed. A stale local value does not trigger
                    // it.
                    if (openAuthorizeUrl && needAuthorize) {
                        if (!TextUtils.isEmpty(info.authorizeUrl)) {
                            CommonWebviewActivity.launch(mActivity, info.authorizeUrl, "")
                        } else {
                            ToastUtil.showToastInfo("未获取到授权地址，请重试！", false)
                        }
                    }
                }
                // Runs after every response, success or failure, so the loading state always ends
                // with a consistent button.
                updateStatus(needAuthorize)
            }
        })
    }

    /**
     * 更新连接状态
     */
    private fun updateStatus(needAuthorize: Boolean = true) {
        if (needAuthorize) {
            btnConnect.setText("授权连接")
            btnConnect.setBackgroundColor(ContextCompat.getColor(this, R.color.green_19ba1d))
            btnConnect.setFocusBackgroundColor(ContextCompat.getColor(this, R.color.found_green_pre))
            // Each redraw sets a new click listener in place of the old one, so only the branch
            // drawn last reacts to taps.
            btnConnect.setOnClickListener {
                // If the login check fails, nothing here changes the view or starts a request.
                if (AuthManager.getInstance().checkLogin(this)) {
                    cvConnect.setConnectStatus(1)
                    authorize(true)
                }
            }
            cvConnect.setConnectStatus(0)
            tvConnectSuccessTip.text = "与Suunto连接"
        } else {
            btnConnect.setText("取消连接")
            btnConnect.setBackgroundColor(0xFFFD4F46.toInt())
            btnConnect.setFocusBackgroundColor(ContextCompat.getColor(this, R.color.btn_red_pressed))
            btnConnect.setOnClickListener {
                ConfirmDialog2.showTwoButton(this,
                        "解除关联",
                        "您确定要解除与Suunto手表的连接吗？",
                        "确定",
                        getString(R.string.cancel),
                        object : ConfirmDialog.ConfirmListener {
                            override fun ok() {
                                deAuthorize()
                            }

                            // Cancelling takes no action and leaves the linked state as it is.
                            override fun cancel() {
                            }
                        })
            }
            cvConnect.setConnectStatus(2)
            tvConnectSuccessTip.text = "成功连接Suunto"
        }
    }

    /**
     * 解除关联
     */
    private fun deAuthorize() {
        showLoading("")
        ExtraWatchAuthManager.unAuth(ExtraWatchAuthManager.WatchType.SUUNTO, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(t: HttpResult?, code: Int, msg: String?, e: Exception?) {
                dismissLoading()
                if (code == 0) {
                    ToastUtil.showToastInfo(orDefault(msg, "取消成功"), true)
                    // The field is set locally rather than queried again, so the screen shows the
                    // link button at once.
                    this@SuuntoConnectActivity.needAuthorize = true
                    updateStatus(true)
                    EventUtil.post(EventSuuntoAuthStatus(true))
                } else {
                    // On failure the state and button stay unchanged. The server message is
                    // preferred over the default text.
                    ToastUtil.showToastInfo(orDefault(msg, "取消连接失败，请重试"), true)
                }
            }
        })
    }
}
