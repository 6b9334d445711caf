/*
 * A compound LinearLayout that shows a date as a large bold day, a thin vertical separator, and a
 * column with the year above a Chinese month label. init builds the child views with Anko and
 * keeps references to them in fields. Each styling property's setter pushes its new value onto the
 * matching child views, so later assignments restyle the views, while the initial values are
 * applied during building. Assigning mDate rewrites all three texts, and init ends by assigning
 * the current time so that the labels are filled in.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.StringUtils
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.view

class DateLabelView @JvmOverloads constructor(context: Context?,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : LinearLayout(context,
        attrs, defStyleAttr) {

    private var mDayView: TextView? = null
    private var mSeparatorView: View? = null
    private var mYearView: TextView? = null
    private var mMonthView: TextView? = null

    /**
     * The safe calls matter because these child fields are still null when the property is first
     * initialised, before init builds the views.
     */
    var mTextColor = Color.WHITE
        set(value) {
            field = value
            mMonthView?.setTextColor(value)
            mDayView?.setTextColor(value)
            mYearView?.setTextColor(value)
        }

    var mSeparatorColor = Color.parseColor("#A4A4A4")
        set(value) {
            field = value
            mSeparatorView?.setBackgroundColor(value)
        }

    /**
     * This colour applies to the view's own background rather than to any child view.
     */
    var mBackgroundColor = Color.parseColor("#FF444444")
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * The three text sizes are in sp, the same unit that the textSize assignments in init use.
     */
    var mYearTextSize = 14f
        set(value) {
            field = value
            mYearView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
        }

    var mMonthTextSize = 14f
        set(value) {
            field = value
            mMonthView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
        }

    var mDayTextSize = 32f
        set(value) {
            field = value
            mDayView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
        }

    var mDate: Long = System.currentTimeMillis()
        set(value) {
            field = value
            // Each assignment goes through the child view fields, so nothing is shown unless the
            // views have already been built.
            mDayView?.text = value.run { StringUtils.parseNumTo2Digit(DateUtil.getDay(this)) }
            mYearView?.text = value.run { DateUtil.getYear(this) }.toString()
            mMonthView?.text = value.run {
                // getMonth's result is shifted by one before conversion; for example, 0 becomes 一月
                // and 11 becomes 十二月, while a result outside 0 to 11 yields just 月.
                toChineseMonth(DateUtil.getMonth(this) + 1) + "月"
            }
        }

    init {
        // Assigning the field's starting value directly, because property initialisers do not run
        // the mBackgroundColor setter.
        backgroundColor = mBackgroundColor
        // A single inner horizontal row holds all the content, with 5 dp of padding on every side.
        linearLayout {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = android.view.Gravity.CENTER
            resources.getDimensionPixelSize(R.dimen.dp_5).run {
                setPadding(this, this, this, this)
            }
            orientation = LinearLayout.HORIZONTAL
            mDayView = textView {
                textSize = mDayTextSize
                textColor = mTextColor
                this.typeface = Typeface.DEFAULT_BOLD
            }.lparams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The separator is 1 dp wide, matches the row's height, and has a 4 dp margin on every
            // side.
            mSeparatorView = view {
                backgroundColor = mSeparatorColor
            }.lparams {
                width = resources.getDimensionPixelSize(R.dimen.dp_1)
                height = ViewGroup.LayoutParams.MATCH_PARENT
                margin = resources.getDimensionPixelSize(R.dimen.dp_4)
            }
            // A nested vertical column that stacks the year above the month.
            linearLayout {
                orientation = LinearLayout.VERTICAL
                mYearView = textView {
                    textSize = mYearTextSize
                    textColor = mTextColor
                }.lparams {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                mMonthView = textView {
                    textSize = mMonthTextSize
                    textColor = mTextColor
                }.lparams {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }.lparams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // Reassigning the date here runs the setter now that the views exist; the initial value
        // set by the property initialiser filled nothing in, because the views were still null
        // then.
        mDate = System.currentTimeMillis()
    }

    /**
     * 将数字转换成为中文月份
     * @param month 月份
     * @return 返回对应月份的中文字符
     */
    private fun toChineseMonth(month: Int): String {
        // Any value outside 1 to 12 returns an empty string, leaving only the 月 suffix.
        return when (month) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            11 -> "十一"
            12 -> "十二"
            else -> ""
        }
    }
}
