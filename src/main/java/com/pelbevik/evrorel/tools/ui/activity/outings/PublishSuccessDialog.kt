/*
 * Asks for scenic text after an offline activity is published and reports the outcome through
 * `ResultListener`. Confirm accepts only non-blank input and passes it on; cancel just notifies
 * the listener. Neither button dismisses the dialog itself, so the listener has to. Dismissing
 * clears the input, so a reshown dialog starts empty.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog

/**
 *@description 线下活动发布成功提示弹窗
 */
class PublishSuccessDialog(context: Context, val listener: ResultListener?) : BaseLoadingDialog(context) {

    /**
     * Bound in `initViews` and null before that.
     */
    private var etContent: EditText? = null
    private var confirmView: TextView? = null
    private var cancelView: TextView? = null
    override fun initViews() {
        etContent = findViewById(R.id.et_via_viewpoint) as EditText?
        confirmView = findViewById(R.id.tv_confirm) as TextView?
        confirmView?.setOnClickListener {
            // Blank or whitespace-only input, e.g. "  ", only turns the hint red and keeps the
            // dialog open. Trimming is used only for this check; the text passed on below is
            // untrimmed.
            if (TextUtils.isEmpty(etContent!!.text.trim())) {
                etContent?.setHintTextColor(ContextCompat.getColor(this@PublishSuccessDialog.context, R.color.red))
                return@setOnClickListener
            }
            val scenicStr = etContent!!.text.toString()
            listener?.onConfirm(this, scenicStr)
        }
        cancelView = findViewById(R.id.tv_cancel) as TextView?
        cancelView?.setOnClickListener {
            this.listener?.onCancel(this)
        }
        setOnDismissListener(object : DialogInterface.OnDismissListener{
            override fun onDismiss(di: DialogInterface?) {
                etContent?.text?.clear()
            }
        })
    }

    /**
     * Supplies the layout to the base dialog, which must contain the three ids looked up above.
     */
    override fun getLayoutId(): Int = R.layout.dialog_publish_success

    interface ResultListener {
        fun onConfirm(dialog: PublishSuccessDialog, scenicStr: String)
        fun onCancel(dialog: PublishSuccessDialog)
    }
}
