/*
 * Dialog whose close and acknowledge buttons both cancel it, while the go-to-market button
 * receives goToInsuranceListener each time the dialog is shown.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog

/**
 * 无需购买保险对话框
 * [context]your context
 */
class DialogNeedntBuyInsurance(context: Context) : BaseLoadingDialog(context) {

    /** 前往保险市场按钮点击事件 */
    var goToInsuranceListener: View.OnClickListener? = null


    override fun getLayoutId(): Int = R.layout.dialog_neednt_buy_insurance

    override fun initViews() {
        findViewById<ImageButton>(R.id.ibClose).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tvKnown).setOnClickListener {
            cancel()
        }
    }

    override fun show() {
        super.show()
        // The listener is attached after super.show(), so goToInsuranceListener must be assigned
        // before calling show(). A change made later only takes effect on the next show, and a
        // null listener leaves the button without a click handler.
        findViewById<TextView>(R.id.tvGoToInsuranceMarket).setOnClickListener(goToInsuranceListener)
    }
}
