/*
 * A titled text field configured from XML attributes. The init block reads the TitleInputView
 * styleable for the title, text, hint, maximum length, accepted characters and input type. The
 * setters let code change the same parts later.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.annotation.StringRes
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.value
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_title_input.view.*
import org.jetbrains.anko.textResource

class TitleInputView constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_title_input, this)
        // Indices 0 to 5 are positions in R.styleable.TitleInputView; reordering that array's
        // attributes changes what each index reads.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleInputView)
        if (typedArray != null) {
            if (typedArray.hasValue(5))
                tvTitle.text = typedArray.getString(5)
            if (typedArray.hasValue(0))
                edtContent.value = typedArray.getString(0) ?: ""
            if (typedArray.hasValue(2))
                edtContent.hint = typedArray.getString(2)
            if (typedArray.hasValue(3)) {
                val maxLength = typedArray.getInt(3, 0)
                // Replaces any filters the layout set with a single length cap.
                edtContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }
            if (typedArray.hasValue(1)) {
                val blockedSet = typedArray.getString(1)
                // DigitsKeyListener.getInstance(String) accepts only the characters listed in the
                // string.
                edtContent.keyListener = DigitsKeyListener.getInstance(blockedSet ?: "")
            }
            // This runs after the key listener is set, and TextView.setInputType installs its own
            // key listener for the chosen class, so this order decides which listener is kept.
            if (typedArray.hasValue(4))
                setInputType(typedArray.getInt(4, 0))
            // Recycling returns the TypedArray to the system, so it must not be read after this
            // line.
            typedArray.recycle()
        }
    }

    var content: String
        get() = edtContent.value
        set(title) {
            edtContent.value = title
        }

    fun setInputType(type: Int) {
        // Values 0 to 4 match the cases below; any other value leaves the current input type
        // unchanged.
        when (type) {
            0 -> {
                //普通文本
                edtContent.inputType = InputType.TYPE_CLASS_TEXT
            }
            1 -> {
                //数字
                edtContent.inputType = InputType.TYPE_CLASS_NUMBER
            }
            2 -> {
                //密码
                edtContent.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            3 -> {
                //数字密码
                edtContent.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            }
            4 -> {
                //小数
                edtContent.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    /**
     * Sets the field text, not the title: it resolves the resource through StringFormatUtil and
     * writes it through content.
     */
    fun setContent(@StringRes titleRes: Int) {
        val title = StringFormatUtil.getString(titleRes)
        content = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        tvTitle.textResource = titleRes
    }
}
