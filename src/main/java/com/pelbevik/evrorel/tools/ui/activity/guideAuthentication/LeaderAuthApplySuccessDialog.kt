/*
 * Full-screen notice shown after an authentication submission. It has a back button, a result
 * message and a tappable customer-service line that dials a number.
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

class LeaderAuthApplySuccessDialog(activity: Activity, editType: Int, result: AuthApplyResult?) : FullscreenBaseDialog(activity) {
    init {
        setContentView(R.layout.dialog_leader_auth_apply_success)
        val bar = findViewById<TitleBar>(R.id.titleBar)
        bar.setTitle(R.string.upload_success)
        bar.addBackButton(this)
        // An editType of -1 selects the apply-success text; any other value selects the
        // modify-success text.
        val resId = if (editType != -1) R.string.tips_leader_auth_info_modify_success else R.string.tips_leader_auth_apply_success
        findViewById<TextView>(R.id.tvTips).setText(resId)
        findViewById<TextView>(R.id.tvChat).setText("联系客服 : 13800000000  >")
        findViewById<TextView>(R.id.tvChat).setOnClickListener(ViewClickSink {
            // The guard against repeated taps is applied before dialing.
            ButtonUtils.avoidClickRepeatly(it)
            IntentUtil.makePhoneCall(activity, "13800000000")
        })
    }
}
