/*
 * A TextView that folds text to a given line count by toggling setMaxLines, and reports through
 * ExpandListener whether the text is long enough to need an expand control.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

class FoldableTextView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    AppCompatTextView(context, attributeSet) {
    /**
     * Line count used when folded; it is replaced by each setData call.
     */
    private var collapsedLines = 3

    fun expand(isExpand: Boolean) {
        // 展开逻辑：设置最大行数为integer的最大值，折叠逻辑：恢复初始设置的maxLine
        setMaxLines(if (isExpand) Int.MAX_VALUE else collapsedLines)
    }

    /**
     * 是否显示展开全文
     */
    fun setData(text: String, maxLine: Int, expandShow: Boolean, listener: ExpandListener) {
        collapsedLines = maxLine
        setText(text)
        if (expandShow) {
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Runs once per setData; lineCount is read before maxLines is applied, so it
                    // reflects the full text.
                    viewTreeObserver.removeOnPreDrawListener(this)
                    // 检测文字显示的行数大于折叠时的最大行数
                    if (lineCount > maxLine) {
                        listener.expandShow(true)
                        // 默认折叠最大行数
                        setMaxLines(maxLine)
                    } else {
                        listener.expandShow(false)
                    }
                    return true
                }
            })
        }
    }

    interface ExpandListener {
        fun expandShow(show: Boolean)
    }
}
