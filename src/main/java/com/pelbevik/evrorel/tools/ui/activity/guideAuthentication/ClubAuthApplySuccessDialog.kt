/*
 * Fills a fullscreen dialog shown after a club authentication submission with three parts: a title
 * bar whose back button closes it, a tip chosen from editType, and a contact line that starts a
 * phone call when tapped.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import android.widget.TextView
import com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil

/**
 * 俱乐部认证结果提交成功对话框
 */
class ClubAuthApplySuccessDialog(activity: Activity, editType: Int, result: AuthApplyResult?) : FullscreenBaseDialog(activity) {

    init {
        setContentView(R.layout.dialog_leader_auth_apply_success)

        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(R.string.upload_success)
            addBackButton(this@ClubAuthApplySuccessDialog)
        }

        // CommitTask also treats editType -1 as a new application, so -1 picks the apply-success
        // tip and any other value picks the modify-success tip.
        val strId = if (editType != -1) {
            R.string.tips_club_auth_info_modify_success
        } else {
            R.string.tips_club_auth_apply_success
        }
        findViewById<TextView>(R.id.tvTips).setText(strId)

        // The shown label and the dialed number are the same literal, so changing one means
        // changing both.
        findViewById<TextView>(R.id.tvChat).text = StringBuilder().append("联系客服 : ").append("10000000000").append("  >").toString()
        findViewById<TextView>(R.id.tvChat).run {
            setOnClickListener {
                // Guards against repeated taps before dialing.
                ButtonUtils.avoidClickRepeatly(it)
                IntentUtil.makePhoneCall(activity, "10000000000")
            }
        }
    }
}
