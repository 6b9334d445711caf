/*
 * Shows the given message under a 取消订单 title, and both the back button and btnKnown close the
 * dialog.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import kotlinx.android.synthetic.main.dialog_cancel_outing_success.*

/**
 * 取消活动订单成功对话框
 *
 */
class CancelOutingSuccessDialog(context: Context, msgTips: String?) : TemplateActivity2(context) {
    init {
        setContentView(R.layout.dialog_cancel_outing_success)

        titleBar.setTitle("取消订单")
        titleBar.addBackButton(this@CancelOutingSuccessDialog)

        // A null message leaves the tips text empty.
        tvTips.text = msgTips

        btnKnown.setOnClickListener {
            this.dismiss()
        }
    }



}
