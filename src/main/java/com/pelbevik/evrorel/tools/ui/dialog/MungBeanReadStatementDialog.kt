package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog

/**
 * 绿豆抵扣说明: the green-bean deduction rules shown at order time; either button closes it.
 */
class MungBeanReadStatementDialog(context: Context) : PositionedDialog(context) {
    init {
        setContentView(R.layout.dialog_mung_bean_read_statement)
        findViewById<View>(R.id.tvAgree).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvCloseStatement).setOnClickListener { dismiss() }
    }
}
