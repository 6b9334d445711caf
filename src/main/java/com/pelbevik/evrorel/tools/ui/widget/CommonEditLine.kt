/*
 * A single-row form field with a title, a required marker, an editable box and a read-only text
 * twin, plus optional left and right images. The first init inflates the layout, so the synthetic
 * view references exist before the property setters and the second init touch them. The second
 * init reads XML attributes and passes most of them through the same property setters that code
 * calls. Most content setters copy their value onto both the edit box and the text view, and
 * contentCanEdit decides which of the two is shown.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import com.bennyhuo.kotlin.opd.delegateOf
import com.livinglifetechway.k4kotlin.addTextWatcher
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.value
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.setTextWithSelection
import com.pelbevik.evrorel.tools.extensions.showSoftInput
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import kotlinx.android.synthetic.main.common_edit_line.view.*
import org.jetbrains.anko.textColor

/**
 * 通用编辑行
 *
 */
class CommonEditLine(context: Context, attrs: AttributeSet? = null) :
        ShapeConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.common_edit_line, this)
        // 点击整行时，可输入则让输入框获取焦点、弹出软键盘并把光标移到末尾
        setOnClickListener {
            // The default inputType is TYPE_NULL, so a row whose input type was never set ignores
            // row clicks.
            if (inputType != InputType.TYPE_NULL) {
                edtContent.requestFocus()
                edtContent.showSoftInput(true)
                // orZero turns a null text length into 0, so empty content puts the cursor at
                // position 0.
                edtContent.setSelection(edtContent.text?.length.orZero())
            }
        }
    }

    var digits: String? = null
        set(value) {
            if (value != null) {
                // The digits filter is appended to the existing filters. contentMaxLength replaces
                // the whole filter array, so setting it after digits discards the digits filter.
                edtContent.filters = edtContent.filters.plus(DigitsKeyListener.getInstance(value))
            }
            field = value
        }

    var contentMaxLength: Int? = null
        set(value) {
            // Null maps to Int.MAX_VALUE, meaning no limit. For example, 11 caps both views at 11
            // characters.
            edtContent.filters = arrayOf(InputFilter.LengthFilter(value ?: Int.MAX_VALUE))
            tvContent.filters = arrayOf(InputFilter.LengthFilter(value ?: Int.MAX_VALUE))
            field = value
        }
    var contentColor: Int = 0
        set(value) {
            tvContent.textColor = value
            edtContent.textColor = value
            field = value
        }
    var contentMaxEms: Int? = null
        set(value) {
            // Any assignment, even null, forces single-line display with an end ellipsis. Null
            // leaves the em width at Int.MAX_VALUE.
            edtContent.apply {
                maxLines = 1
                maxEms=value?:Int.MAX_VALUE
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
            }
            tvContent.apply {
                maxLines = 1
                maxEms=value?:Int.MAX_VALUE
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
            }
            field = value
        }
    var flagMust: Boolean = false
        set(value) {
            tvMust.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }
    var inputType: Int = InputType.TYPE_NULL
        set(value) {
            edtContent.inputType = value
            tvContent.inputType = value
            field = value
        }
    var contentCanEdit: Boolean = true
        set(value) {
            // Only one of the two views is visible at a time. The content setter fills both, so
            // switching modes keeps the shown text.
            if (value) {
                edtContent.visibility = View.VISIBLE
                tvContent.visibility = View.GONE
            } else {
                edtContent.visibility = View.GONE
                tvContent.visibility = View.VISIBLE
            }
            field = value
        }
    var title by delegateOf(tvTitle::getText, tvTitle::setText, "")
    var titleColor by delegateOf(tvTitle::getCurrentTextColor, tvTitle::setTextColor)
    var content: String? = ""
        get() {
            // The getter ignores the last assigned value and returns the edit box's current text.
            // Text the user typed is therefore read back even while the read-only view is showing.
            field = edtContent.value
            return field
        }
        set(value) {
            tvContent.text = value
            edtContent.setTextWithSelection(value)
            field = value
        }
    /**
     * A plain field: assigning it later changes the views only when the text watcher next fires.
     */
    var hint = ""
    var rightDrawable by delegateOf(ivRight::getDrawable, ivRight::setImageDrawable)
    var leftDrawable by delegateOf(ivLeft::drawable, ivLeft::setImageDrawable)
    var leftDrawableText by delegateOf(ivLeft::text, ivLeft::text.setter)
    var imeOptions by delegateOf(edtContent::getImeOptions, edtContent::setImeOptions)

    /**
     *  右侧分隔线的可见性（View.VISIBLE / View.GONE）
     */
    var contentRightLineVisible
        get() = vContentRightLine.visibility
        set(value) {
            vContentRightLine.visibility = value
        }

    init {
        // Shows the hint while the text is empty and clears it on both views once there is text.
        edtContent.addTextWatcher { s, _, _, _ ->
            if (s.isNullOrEmpty()) {
                edtContent.hint = hint
                tvContent.hint= hint
            } else {
                edtContent.hint = ""
                tvContent.hint= ""
            }
        }

        // Each attribute is applied only if present, so absent ones keep the property defaults.
        context.obtainStyledAttributes(attrs, R.styleable.CommonEditLine)?.let { ta ->
            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentTextSize)) {
                val textSize = ta.getDimensionPixelSize(R.styleable.CommonEditLine_editLineContentTextSize, 0).toFloat()
                tvTitle.setTextSize(COMPLEX_UNIT_PX,textSize)
                edtContent.setTextSize(COMPLEX_UNIT_PX,textSize)
                tvContent.setTextSize(COMPLEX_UNIT_PX,textSize)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineFlagMust)) {
                flagMust = ta.getBoolean(R.styleable.CommonEditLine_editLineFlagMust, false)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineTitle)) {
                title = ta.getString(R.styleable.CommonEditLine_editLineTitle)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineHint)) {
                hint = ta.getString(R.styleable.CommonEditLine_editLineHint).orEmpty()
                edtContent.hint = hint
                tvContent.hint = hint
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineTitleColor)) {
                titleColor = ta.getColor(R.styleable.CommonEditLine_editLineTitleColor, 0)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentColor)) {
                contentColor = ta.getColor(R.styleable.CommonEditLine_editLineContentColor, 0)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineLeftImage)) {
                leftDrawable = ta.getDrawable(R.styleable.CommonEditLine_editLineLeftImage)
            }

            // The right image is visible only when the attribute supplies one. Assigning
            // rightDrawable from code later does not change its visibility.
            if (ta.hasValue(R.styleable.CommonEditLine_editLineRightImage)) {
                rightDrawable = ta.getDrawable(R.styleable.CommonEditLine_editLineRightImage)
                ivRight.visibility = View.VISIBLE
            } else {
                ivRight.visibility = View.GONE
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentMaxLength)) {
                contentMaxLength = ta.getInt(R.styleable.CommonEditLine_editLineContentMaxLength, 0)
            }
            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentMaxEms)) {
                // The fallback of 1 is never used because hasValue has already been checked.
                contentMaxEms = ta.getInt(R.styleable.CommonEditLine_editLineContentMaxEms, 1)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentRightLineVisible)){
                contentRightLineVisible =  if(ta.getBoolean(R.styleable.CommonEditLine_editLineContentRightLineVisible,false)) View.VISIBLE else View.GONE
            }

            // This runs after contentMaxLength, so the digits filter is appended to the length
            // filter instead of being wiped out by it.
            if (ta.hasValue(R.styleable.CommonEditLine_editLineDigits)){
                digits = ta.getText(R.styleable.CommonEditLine_editLineDigits).toString()
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentCanEdit)){
                contentCanEdit = ta.getBoolean(R.styleable.CommonEditLine_editLineContentCanEdit,true)
            }

            if (ta.hasValue(R.styleable.CommonEditLine_editLineContentInputType)){
                // Row clicks in the first init open the keyboard only if this attribute gives a
                // value other than TYPE_NULL.
                inputType = ta.getInt(R.styleable.CommonEditLine_editLineContentInputType, InputType.TYPE_NULL)
            }

            // Recycling must come after every read from ta.
            ta.recycle()
        }
    }
    /**
     *     listener : 回调
     */
     fun setContentClickListener(listener: (view: View) -> Unit) {
        // The listener is set on both views, so clicks work whichever one contentCanEdit shows.
        edtContent.setOnClickListener(listener)
        tvContent.setOnClickListener(listener)
    }

    /**
     *    listener : 回调
     */
    fun setRightImageViewClickListener(listener: (view: View?) -> Unit) {
        // The listener is attached even while ivRight is hidden, and it only fires once the image
        // is visible.
        ivRight.setOnClickListener(listener)
    }
}
