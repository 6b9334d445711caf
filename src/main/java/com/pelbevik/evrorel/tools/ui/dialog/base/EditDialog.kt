/*
 * Text prompt built on ButtonDialog that adds the dialog_edittext layout and wires the ok button
 * to read the trimmed input. The chained setters each return this and all act on the same etText
 * view, so they rely on the layout that init adds. Showing the dialog schedules focus and the soft
 * keyboard 500 ms later.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import app.util.MainHandler

/**
 * 输入框对话框
 */
class EditDialog(context: Context, title: String?, callback: TextConfirmCallback?) :
    ButtonDialog(context) {

    init {
        setTitle(title)
        addLayout(R.layout.dialog_edittext)
        // With no callback the ok button just closes; otherwise the dialog closes only when
        // onConfirm returns true, so returning false keeps it open with the input intact.
        okButton.setOnClickListener(ClickFunctionListenerB {
            if (callback == null) {
                dismiss()
            } else {
                val hint = findViewById<EditText>(R.id.etText)
                // Null text becomes an empty string and outer spaces are dropped, so "  ab " is
                // delivered as "ab".
                val content = hint.text?.toString()?.trim() ?: ""
                if (callback.onConfirm(content)) {
                    dismiss()
                }
            }
        })
        setCanceledOnTouchOutside(false)
    }

    /**
     * 设置输入框提示文字
     */
    fun setHintText(hintText: String): EditDialog {
        findViewById<EditText>(R.id.etText).hint = hintText
        return this
    }

    /**
     * 设置输入框里的默认文字
     */
    fun setDefaultText(text: String): EditDialog {
        findViewById<EditText>(R.id.etText).setText(text)
        return this
    }

    fun setInputType(type: Int): EditDialog {
        findViewById<EditText>(R.id.etText).inputType = type
        return this
    }

    /**
     * 设置输入框占位提示文字
     */
    fun setPlaceholder(content: String): EditDialog {
        // Sets the same hint as setHintText, so whichever of the two is called last wins.
        findViewById<EditText>(R.id.etText).hint = content
        return this
    }

    /**
     * 设置最大字符长度
     */
    fun setMaxLength(length: Int): EditDialog {
        // Replaces every existing filter on the field with this single length filter.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        findViewById<EditText>(R.id.etText).filters = filters
        return this
    }

    override fun show() {
        super.show()
        MainHandler.postDelayed({
            findViewById<EditText>(R.id.etText).requestFocus()
            InputMethodUtil.showSoftInput(context, findViewById<EditText>(R.id.etText))
        }, 500)
    }

    /**
     * Returning true from onConfirm closes the dialog and returning false keeps it open.
     */
    interface TextConfirmCallback {
        /**
         * 点击确定按钮回调
         */
        fun onConfirm(text: String): Boolean
    }

    fun setLeftDrawable(drawableRes: Int): EditDialog {
        val drawable = context.resources.getDrawable(drawableRes)
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        findViewById<EditText>(R.id.etText).setCompoundDrawables(drawable, null, null, null)
        return this
    }
}
