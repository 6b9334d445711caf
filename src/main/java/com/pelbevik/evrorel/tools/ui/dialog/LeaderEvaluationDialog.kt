/*
 * A bottom dialog with one text box for a reply. It inflates its layout and opens the keyboard
 * after a short delay. The commit button checks the text, the network and the login state, then
 * sends the reply through LeaderProxy.leaderComment. The callback clears the loading state. On
 * result code 0 it posts EventLeaderEvaluationReplaySuccess with commentId, shows a toast and
 * closes. Any other code shows a failure toast and leaves the dialog open with the text kept, so
 * the user can send again.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventLeaderEvaluationReplaySuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogLeaderEvaluationBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.DelayUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 我点击回复后的评论输入框
 */
class LeaderEvaluationDialog(
    context: Context,
    //活动id
    val outingId: Long? = null,
    val commentId: Long? = null,
) : BaseDialog(context) {
    /**
     * The binding is inflated when the object is built, so init can hand its root to
     * setContentView.
     */
    private var binding = DialogLeaderEvaluationBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Returning true marks the send action or the Enter key as handled after the keyboard is
        // hidden. Returning false leaves every other action to the default handling.
        binding.etInput.setOnEditorActionListener { v, actionId, event -> //发送键或回车键收起键盘
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                hideInput()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.etInput.hint = ResourceUtil.getString(R.string.commentinputview_1701866221639_0)
        // Focus is requested before showSoftInput, so the keyboard opens for this input about 200
        // ms after construction.
        DelayUtil.delay(200, true) {//延迟弹出键盘
            binding.etInput.requestFocus()
            showInput(context)
        }
        binding.btnCommit.setOnClickListener {
            val editText = EditTextUtil.getText(binding.etInput)
            val contentImgs = binding.etInput.text.toString()
            // 内容文字判断
            if (TextUtils.isEmpty(contentImgs) || TextUtils.isEmpty(editText)) {
                shortToast(AppContextHolder.getContext().getString(R.string.app_comment_4))
                return@setOnClickListener
            }
            if (NetworkUtil.isNetworkUseable()) {
                // If checkLogin returns false, nothing is submitted here and no toast is shown.
                if (AuthManager.getInstance().checkLogin(getContext())) {
                    submitComment(contentImgs)//发布点评
                }
            } else {
                shortToast(AppContextHolder.getContext().getString(R.string.network_connection_failure))
            }
        }
    }

    private fun showInput(context: Context) {
        InputMethodUtil.showSoftInput(context, binding.etInput)
    }

    private fun hideInput() {
        InputMethodUtil.hideSoftInput(context, binding.etInput.windowToken)
    }

    private fun submitComment(commentContent: String) {
        showLoading(ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_5))
        // A null commentId is sent as 0 through orZero. outingId is passed as it is, null
        // included, and the third argument is always 0.
        LeaderProxy.leaderComment(
            context,
            outingId,
            0,
            commentId.orZero(),
            commentContent,
            object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(
                    httpResult: HttpResult?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?,
                ) {
                    // The loading state is cleared before the result code is checked, so it goes
                    // away on success and on failure alike.
                    dismissLoading()
                    if (resultCode == 0) {
                        EventUtil.post(EventLeaderEvaluationReplaySuccess(commentId))
                        val successText = ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_6)
                        ToastUtil.showToastInfo(
                            errorInfo?.orDefault(successText) ?: successText,
                            true
                        )
                        dismiss()
                    } else {
                        val failureText = ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_7)
                        ToastUtil.showToastInfo(
                            errorInfo?.orDefault(failureText) ?: failureText,
                            true
                        )
                    }
                }
            }
        )
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        // showBottom is called before super.show(), so the dialog is set up for bottom display
        // before it appears.
        showBottom()
        super.show()
    }

}
