/*
 * Shows the given text in a scrollable view and routes the upgrade and cancel buttons to the
 * optional listener. The close button cancels the dialog itself, and touches outside it do not.
 */
package com.pelbevik.evrorel.tools.upgrade

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.widget.ImageButton
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton

class UpdateTipsDialog(context: Context, val content: String) : BaseDialog(context) {

    /**
     * If this is null, the upgrade and cancel buttons do nothing.
     */
    var listener: OnUpdateTipsListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_update_tips_layout

    override fun initViews() {
        findViewById<TextView>(R.id.tvContent).text = content
        // Lets long text scroll inside the TextView.
        findViewById<TextView>(R.id.tvContent).movementMethod = ScrollingMovementMethod.getInstance()
        // The buttons only notify the listener and do not dismiss the dialog, so the listener
        // decides whether to close it.
        findViewById<ShapeButton>(R.id.tvFullUpgrade).setOnClickListener(FunctionClickListener {
            listener?.onConfirm()
        })
        findViewById<ShapeButton>(R.id.tvCancel).setOnClickListener(FunctionClickListener {
            listener?.onCancel()
        })
        findViewById<ImageButton>(R.id.ibClose).setOnClickListener(FunctionClickListener { cancel() })
        setCanceledOnTouchOutside(false)
    }

    interface OnUpdateTipsListener {
        fun onConfirm()
        fun onCancel()
    }
}
