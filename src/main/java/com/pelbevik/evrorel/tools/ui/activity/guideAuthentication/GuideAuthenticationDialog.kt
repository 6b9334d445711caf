/*
 * Lets the user pick between applying for guide (领队) certification and club certification, and
 * routes the guide choice by the stored authentication status. The record is captured once when
 * the dialog is built. The guide button sends status codes to the apply form, to a toast, or to
 * show, which either reports the days left or goes on to the same apply form. The club button
 * passes the same record, possibly null, to ClubAuthApplyDialog. Each path that opens another
 * screen also closes this dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.content.Context
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.databinding.DialogGuideAuthenticationaBinding
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.shortToast

/**
 * 领队/俱乐部资质认证对话框：选择申请领队认证或俱乐部认证。
 * Without authentications given, the signed-in user's stored ones are used.
 */
class GuideAuthenticationDialog(cont: Context, guideAuthentications: GuideAuthentications?) : PositionedDialog(cont) {

    companion object {
        /**
         * State 5 (无法申请): with a positive wait, tells how many days remain before applying is
         * possible again; otherwise runs [onApply]. type 1 领队, 2 俱乐部.
         */
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, type: Int = 1, days: Int = 0, onApply: () -> Unit = {}) {
            // A zero or negative wait goes straight to onApply. So days = 0 opens the form at
            // once, while days = 3 only shows the message with 3 and never calls onApply.
            if (days <= 0) {
                onApply()
                return
            }
            val name = if (type == 2) "俱乐部" else "领队"
            // Both listener methods are empty, so the message only informs and neither button runs
            // onApply.
            MessageDialog.showTextDialogWithoutNeutral(context, "申请失败", "暂时无法申请${name}认证， ${days}天后才能提交申请", object : ButtonDialog.ButtonListener {
                override fun ok() {
                }

                override fun cancel() {
                }
            })
        }
    }

    init {
        val binding = DialogGuideAuthenticationaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The click handlers below use this one captured reference instead of asking AuthManager
        // again on each click.
        val auths = guideAuthentications ?: AuthManager.getInstance().guideAuthentications
        binding.ivClose.setOnClickListener { dismiss() }
        // A click does nothing while the authentication info is missing (logged out).
        binding.btnAuthen.setOnClickListener {
            val leader = auths?.guideAuthentication ?: return@setOnClickListener
            // Statuses -1, 0, 1 and 4 all open the create form; 2 and 3 only toast; 5 goes through
            // the wait check; any other value shows a string-resource toast.
            when (leader.status) {
                -1, 0, 1, 4 -> {
                    // Closing after starting the form keeps this chooser from staying behind the
                    // apply screen.
                    LeaderAuthApplyActivity.start(context, LeaderAuthApplyActivity.MODE_CREATE)
                    dismiss()
                }
                2 -> shortToast("您的领队认证正在审核中！")
                3 -> shortToast("你已经是认证领队啦！")
                // Type 1 selects the 领队 wording, and the wait comes from the whole record's days
                // rather than from the guide entry.
                5 -> show(context, 1, auths.days) {
                    LeaderAuthApplyActivity.start(context, LeaderAuthApplyActivity.MODE_CREATE)
                    dismiss()
                }
                else -> shortToast(R.string.login_text_4)
            }
        }
        binding.btnAuthenClub.setOnClickListener {
            // Unlike the guide button, this one does not check auths, so the club dialog may
            // receive null.
            ClubAuthApplyDialog(context, auths).show()
            dismiss()
        }
    }
}
