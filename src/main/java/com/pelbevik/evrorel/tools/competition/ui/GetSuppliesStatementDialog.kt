/*
 * Shows statement text in a positioned dialog with a scrollable text area, an agree button and an
 * optional disagree button. The constructor wires both buttons to call the listener and then
 * dismiss, and picks the labels from whether a listener and isSign are given. setContent fills the
 * text afterwards and returns the dialog for chaining.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import kotlinx.android.synthetic.main.dialog_get_supplies_statement.*

class GetSuppliesStatementDialog(context: Context, isSign:Boolean = false, listener: StatementListener? = null) : PositionedDialog(context) {
    private var content:String? = null
    init {
        setContentView(R.layout.dialog_get_supplies_statement)
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        // The listener runs before dismiss(), so it still receives the dialog while it is open.
        tvReadAndAgree.setOnClickListener(InvokeClickListenerTwo { view ->
            listener?.onAgree(this,view)
            dismiss()
        })
        tvDisagree.setOnClickListener(InvokeClickListenerTwo { view ->
            listener?.onDisagree(this,view)
            dismiss()
        })

        // With no listener the dialog only informs: disagree is hidden and agree shows the
        // acknowledge label, yet tapping it still dismisses.
        if (listener != null){
            tvDisagree.visibility = View.VISIBLE
            tvReadAndAgree.text = this.context.getString(if(isSign) R.string.read_and_agree_statement_sign else R.string.read_and_agree_statement)
        }else{
            tvDisagree.visibility = View.GONE
            tvReadAndAgree.text = this.context.getString(R.string.know)
        }
    }

    private fun updateContent(content: String) {
        this.content = content
        tvContent.text = this.content
    }

    fun setContent(content: String): GetSuppliesStatementDialog {
        updateContent(content)
        return this
    }

    interface StatementListener{
        fun onDisagree(dialog: GetSuppliesStatementDialog,view: View?)
        fun onAgree(dialog: GetSuppliesStatementDialog,view: View?)
    }
}
