/*
 * Positioned dialog whose close control dismisses it and whose apply button branches on the club
 * authentication status in the given GuideAuthentications. Statuses -1, 0, 1 and 4 open
 * ClubAuthApplyActivity with -1 and close the dialog, 2 and 3 only show a toast, 5 opens a failure
 * message, and any other value toasts a generic string.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.content.Context
import android.view.View
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.shortToast
import mehdi.sakout.fancybuttons.FancyButton

/**
 * 俱乐部认证申请对话框
 */
@Deprecated("缺陷 #25693改动,使得暂时没有使用场景了,废弃但仍暂时保留")
class ClubAuthApplyDialog(cont: Context, guideAuthentications: GuideAuthentications?) : PositionedDialog(cont) {
    init {
        setContentView(R.layout.dialog_club_auth_apply)
        findViewById<View>(R.id.vClose).setOnClickListener {
            dismiss()
        }

        findViewById<FancyButton>(R.id.btnApply).setOnClickListener {
            //点击申请资格认证,跳转到申请页面
            if (guideAuthentications == null) {
                // With null data the tap is ignored and the dialog stays open.
                return@setOnClickListener
            }
            when (guideAuthentications.clubAuthentication.status) {
                -1, 0, 1, 4 -> {
                    ClubAuthApplyActivity.launcher.launch(context, -1)
                    dismiss()
                }
                2 -> shortToast("您的俱乐部认证正在审核中！")
                3 -> shortToast("你已经是认证俱乐部啦！")
                5 -> {
                    var tips = "暂时无法申请认证"
                    // The wait is added only when clubDays is positive: 3 appends a clause naming
                    // 3 days, while 0 or less keeps the base text.
                    if (guideAuthentications.clubDays > 0) {
                        tips += "， ${guideAuthentications.clubDays}天后才能提交申请"
                    }
                    MessageDialog.showTextDialogWithoutNeutral(cont, "申请失败", tips, object :ButtonDialog.ButtonListener{
                        override fun cancel() {
                            dismiss()
                        }

                        // Only cancel acts, by calling dismiss(); ok leaves the message dialog's
                        // outcome to its own handling.
                        override fun ok() {
                        }
                    })
                }
                else -> shortToast(R.string.login_text_4)
            }
        }
    }
}
