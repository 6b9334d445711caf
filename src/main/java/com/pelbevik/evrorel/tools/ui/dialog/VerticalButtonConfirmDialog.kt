/*
 * Builds and shows a confirmation dialog whose title, content, vertically stacked confirm buttons
 * and cancel button come from the constructor or from the nested Builder. The init block sets the
 * layout first and then runs the four setters, and each setter hides its view when given null or
 * blank text. Each confirm button reports its position to the listener, and a click on any button,
 * confirm or cancel, dismisses the dialog afterwards. Builder gathers the values, creates the
 * dialog, applies the content gravity and shows it.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import kotlinx.android.synthetic.main.dialog_vertical_button_confirm.*
import org.jetbrains.anko.onClick

/**
 * 垂直排列按钮的确认弹框
 */
class VerticalButtonConfirmDialog(
    context: Context,
    title: CharSequence?,
    content: CharSequence?,
    positiveButtons: List<String>?,
    negativeButton: String?,
    val listener: IdentityDialogListener?,
) : BaseDialog(context) {

    /**
     * 设置弹框内容
     */
    fun setContent(content: CharSequence?) {
        // Null, empty or whitespace-only content hides the text view rather than leaving an empty
        // area.
        if (content.isNullOrBlank()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            tvContent.text = content
            // Only a SpannableString turns on link movement, so clickable spans inside it respond
            // to taps; other text is shown without it.
            if (content is SpannableString) {
                TextViewUtil.setMovementMethod(tvContent, LinkMovementMethod.getInstance())
            }
        }
    }

    /**
     * 设置弹框内容的对齐方式
     */
    fun setContentGravity(gravity: Int) {
        tvContent.gravity = gravity
    }

    /**
     * 设置取消按钮的文本
     */
    fun setNegativeButton(negativeButton: String?) {
        if (negativeButton.isNullOrBlank()) {
            btnCancel.visibility = View.GONE
        } else {
            btnCancel.visibility = View.VISIBLE
            btnCancel.text = negativeButton
        }
        // The click handler is attached even when the button is hidden, and the listener hears
        // cancel before the dialog closes.
        btnCancel.onClick {
            listener?.cancel()
            dismiss()
        }
    }

    /**
     * 设置多个正当按钮文字
     */
    fun setPositiveButtons(positiveButtons: List<String>?) {
        // Clearing first keeps repeated calls from stacking old buttons, and it makes childCount
        // start at zero.
        lyPositiveButtons.removeAllViews()
        positiveButtons?.forEachIndexed { _, it ->
            val index = lyPositiveButtons.childCount
            val viewButton =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.vertical_button_confirm_dialog_positive_button,
                        lyPositiveButtons,
                        false
                    )
            val button = viewButton.findViewById<ShapeButton>(R.id.sbButton)
            button.text = it
            button.onClick {
                listener?.confirm(index)
                dismiss()
            }
            lyPositiveButtons.addView(viewButton)
        }
    }


    override fun setTitle(title: CharSequence?) {
        if (title.isNullOrBlank()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
    }

    init {
        // The layout has to be in place before the setters below, because they all reach into its
        // views.
        setContentView(R.layout.dialog_vertical_button_confirm)
        setTitle(title)
        setContent(content)
        setPositiveButtons(positiveButtons)
        setNegativeButton(negativeButton)
    }

    class Builder(val context: Context) {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var positiveButtons: ArrayList<String>? = null
        private var negativeButton: String? = null
        private var listener: IdentityDialogListener? = null
        private var contentGravity: Int = Gravity.CENTER

        fun title(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun content(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun contentGravity(gravity: Int): Builder {
            this.contentGravity = gravity
            return this
        }

        /**
         * Replaces any buttons added earlier and keeps a reference to the given list itself.
         */
        fun positiveButtons(positiveButtons: ArrayList<String>): Builder {
            this.positiveButtons = positiveButtons
            return this
        }

        /**
         * Null or blank text is ignored, and the list is created on first use, so repeated calls
         * append buttons in order.
         */
        fun addPositiveButtons(text: String?): Builder {
            if (!text.isNullOrBlank()) {
                if (positiveButtons == null) {
                    positiveButtons = ArrayList()
                }
                positiveButtons!!.add(text)
            }
            return this
        }

        fun negativeButton(negativeButton: String): Builder {
            this.negativeButton = negativeButton
            return this
        }

        fun listener(listener: IdentityDialogListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * The dialog fills its views in init, then gets the gravity, which is centered unless
         * contentGravity was called; the returned dialog is already on screen.
         */
        fun show(): VerticalButtonConfirmDialog {
            val dialog = VerticalButtonConfirmDialog(
                context,
                title,
                content,
                positiveButtons,
                negativeButton,
                listener
            )
            dialog.setContentGravity(contentGravity)
            dialog.show()
            return dialog
        }

    }

}
