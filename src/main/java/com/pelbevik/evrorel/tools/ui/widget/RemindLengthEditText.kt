/*
 * Wraps an EditText with a counter label that shows the current length against an optional maximum
 * as "n/max". The constructor inflates the layout, applies the styled attributes, attaches one
 * TextWatcher and sets the counter's first text. After each edit the watcher refreshes the counter
 * while maxLength is positive, then passes the whole text to the optional OnTextChangedListener.
 * With maxLength at 0 or below the counter stays blank.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.StringUtils

class RemindLengthEditText : LinearLayout {


    private var textWatcherListener: OnTextChangedListener? = null
    /**
     * 0 or below means no counter is shown.
     */
    private var maxLength: Int = 0


    /**
     * Property initializers run before this constructor body, so textWatcher already exists when
     * it is attached below.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        this.orientation = LinearLayout.HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.remind_length_edit_text, this, true)

        // Attributes are read by index within R.styleable.RemindLengthEditText; the maxLength read
        // here decides the counter text set after the block.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RemindLengthEditText)
        typedArray?.let {

            it.let {
                // hint
                if (it.hasValue(0)) {
                    val editText = findViewById<EditText>(R.id.etEditContent)
                    editText.hint = typedArray.getString(0)
                }

                // max length
                if (it.hasValue(3)) {
                    maxLength = typedArray.getInteger(3, 0)
                }

                // text size
                if (it.hasValue(2)) {
                    // The size comes in pixels and is applied with COMPLEX_UNIT_PX so it is not
                    // scaled again; 15 is only the getter's fallback.
                    findViewById<EditText>(R.id.etEditContent).setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimensionPixelSize(2, 15).toFloat())
                }

                // text color
                if (it.hasValue(1)) {
                    val editText = findViewById<EditText>(R.id.etEditContent)
                    editText.setTextColor(typedArray.getColor(1, Color.BLACK))
                }

                // remind text color
                if (it.hasValue(4)) {
                    val remindTextView = findViewById<TextView>(R.id.tvRemindLength)
                    remindTextView.setTextColor(typedArray.getColor(4, Color.BLACK))
                }
                typedArray.recycle()
            }
        }

        findViewById<EditText>(R.id.etEditContent).addTextChangedListener(textWatcher)
        // For a maxLength of 20 the counter starts as 0/20.
        if (maxLength > 0) {
            findViewById<TextView>(R.id.tvRemindLength).text = "0/${maxLength}"
        } else {
            findViewById<TextView>(R.id.tvRemindLength).text = ""
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The shown length is what EditTextUtil.limitLength returns for the edited text, e.g.
            // 5/20 with a maximum of 20; empty or null text shows 0/20 without calling it.
            if (maxLength > 0) {
                if (!TextUtils.isEmpty(s)) {
                    val length = EditTextUtil.limitLength(s, maxLength)
                    val remindTextView = findViewById<TextView>(R.id.tvRemindLength)
                    remindTextView.text = "${length}/${maxLength}"
                } else {
                    val remindTextView = findViewById<TextView>(R.id.tvRemindLength)
                    remindTextView.text = "0/${maxLength}"
                }
            }
            // Runs on every edit whether or not a limit is set; null text is passed on as an empty
            // string.
            if (textWatcherListener != null) {
                val text = s?.toString() ?: ""
                textWatcherListener!!.onTextChanged(text)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * 获取编辑框内容
     */
    fun getEditText(): String {
        return findViewById<EditText>(R.id.etEditContent).editableText.toString()
    }

    /**
     * 设置编辑框背景
     */
    fun setEditBackgroundResource(backgroundResId: Int) {
        // A resource id of 0 clears the background instead of loading a resource.
        if (backgroundResId == 0) {
            findViewById<EditText>(R.id.etEditContent).setBackgroundDrawable(null)
        } else {
            findViewById<EditText>(R.id.etEditContent).setBackgroundResource(backgroundResId)
        }
    }

    /**
     * 设置文字
     */
    fun setEditText(text: String) {
        // Goes through the TextWatcher, so the counter and listener update as for typed input.
        findViewById<EditText>(R.id.etEditContent).setText(text)

    }

    /**
     * 设置编辑框最大可输入长度
     */
    fun setMaxInputLength(maxInputLength: Int) {
        // The counter is refreshed at once from StringUtils.getChineseCharLength of the current
        // text; later edits update it through the watcher. A value of 0 or below blanks it.
        this.maxLength = maxInputLength
        if (maxInputLength > 0) {
            findViewById<TextView>(R.id.tvRemindLength).text = "${StringUtils.getChineseCharLength(findViewById<EditText>(R.id.etEditContent).text.toString())}/${maxInputLength}"
        } else {
            findViewById<TextView>(R.id.tvRemindLength).text = ""
        }
    }

    fun setTextWatcherListener(textWatcherListener: OnTextChangedListener) {
        this.textWatcherListener = textWatcherListener
    }

    interface OnTextChangedListener {
        fun onTextChanged(str: String)
    }

    fun appendText(added: String) {
        val ET = findViewById<EditText>(R.id.etEditContent)
        // selectionEnd is the cursor, or the end of any selection, so the text lands there; the
        // insert fires the watcher like typing does.
        val index = ET.selectionEnd
        if (index != -1)
            ET.text.insert(index, added)  // 插入数据
        else  // 没有光标位置，则直接附加数据
            findViewById<EditText>(R.id.etEditContent).append(added)
    }
}
