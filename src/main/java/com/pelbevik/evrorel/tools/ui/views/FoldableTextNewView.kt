/*
 * A TextView that shows text cut to a set number of lines, followed by "... ", a clickable expand
 * label and a down arrow, and switches to the full text with a collapse label and an up arrow.
 * setData first shows the whole text so the view can lay it out. A one-shot pre-draw listener then
 * reads lineCount, decides whether the text is foldable, and renders either the folded form or
 * plain text. The state lives in fullText, maxLine, isExpanded, foldable and layoutDone. The color
 * setters re-render only after layoutDone is set. The collapsed cut point comes from the line end
 * of the laid-out text, pulled back to leave room for the label and moved off image spans.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

/**
 * 可折叠的TextView
 */
class FoldableTextNewView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    AppCompatTextView(context, attributeSet) {

    companion object {
        private const val DEFAULT_MAX_LINES = 3
    }

    private var maxLine = DEFAULT_MAX_LINES    //默认最大行数
    private var isExpanded = false        //是否展开
    private var fullText = "" // 存储完整的文本
    private var layoutDone = false      //是否完成布局
    private var foldable = false        //全文是否超过最大行数
    private var textColor = ContextCompat.getColor(context, R.color.text_color_black)
    private var expandColor = ContextCompat.getColor(context, R.color.text_color_black)
    private var collapseColor = ContextCompat.getColor(context, R.color.text_color_black)


    /**
     * 计算截断索引
     * @param spannableText 已设置表情的文本
     * @param endIndex 截断索引
     */
    private fun calculateCutIndex(spannableText: Spanned, endIndex: Int): Int {
        // Out-of-range indexes are returned unchanged; showCollapsed clamps or caps them later.
        if (endIndex <= 0 || endIndex > spannableText.length) {
            return endIndex
        }
        val arrowStr = context.getString(R.string.expand)
        // Reserves room for the label plus 3 characters; for example, endIndex 60 with a
        // 2-character label gives 55.
        var currentCutIndex = (endIndex - (arrowStr.length + 2 + 1)).coerceAtLeast(0)
        val imageSpans =
            spannableText.getSpans(0, spannableText.length, android.text.style.ImageSpan::class.java)
        var count = 0
        var found: Boolean
        do {
            found = false
            for (imageSpan in imageSpans) {
                val start = spannableText.getSpanStart(imageSpan)
                val end = spannableText.getSpanEnd(imageSpan)

                // True when the cut falls strictly inside an image span (start < cut < end), which
                // would split the text the image covers.
                if (start + 1 <= currentCutIndex && currentCutIndex < end) {
                    // 前2次避开表情时为展开文字留出位置
                    if (count < 2) {
                        // The first two moves jump before the span and reserve label room again;
                        // the third lands on the span start. The loop ends after three moves even
                        // if the cut still sits inside a span.
                        currentCutIndex = (start - (arrowStr.length + 2 + 1)).coerceAtLeast(0)
                    } else {
                        currentCutIndex = start.coerceAtLeast(0)
                    }
                    count++
                    found = true
                    break
                }
            }
        } while (found && count < 3)
        return currentCutIndex
    }

    /**
     * 折叠状态
     */
    private fun showCollapsed() {
        // Needs a measured layout; showCollapsed is only reached after the pre-draw listener has
        // seen a non-null layout.
        if (layout == null || maxLine < 0) return
        val originalText = SpannableStringBuilder(fullText)
        TextSpanUtil.handleEmoticonImg(this, originalText)

        // 获取最大行末尾的索引
        val firstLineEnd = layout.getLineEnd(maxLine - 1)
        // 减去"..."和"MoreDetails"的长度，确保可以添加这些文字
        val cutIndex = calculateCutIndex(originalText, firstLineEnd)

        // 获取截断后的文本
        val firstLineText =
            if (cutIndex > fullText.length) fullText else fullText.substring(0, cutIndex.coerceAtLeast(0))

        // 添加"... More"文本
        val arrowDown = getDrawableWithBounds(R.mipmap.commom_arrow_down_grey)
        val arrowStr = context.getString(R.string.expand)

        // 构建SpannableString
        val spanText = "$firstLineText... "
        // Result layout is "<prefix>... <label> ". For example, spanText length 10 and label
        // length 4 put the click span on 10..14 and the arrow on 14..15, replacing the trailing
        // space.
        val span = SpannableString("$spanText$arrowStr ")
        // 添加颜色
        span.setSpan(
            ForegroundColorSpan(textColor),
            0,
            spanText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (arrowDown != null) {
            val imageSpan = ImageSpan(arrowDown, ImageSpan.ALIGN_BOTTOM)
            span.setSpan(
                imageSpan, spanText.length + arrowStr.length, spanText.length + arrowStr.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        // 设置点击事件
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                expand(true)
            }

            // Overrides the link paint: uses the expand color, removes the default underline and
            // draws in fake bold.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = expandColor
                ds.isUnderlineText = false
                ds.setFakeBoldText(true)
            }
        }
        span.setSpan(
            clickSpan,
            spanText.length,
            spanText.length + arrowStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Emoticons are applied again because this span is a new string built from plain text,
        // without the earlier spans.
        TextSpanUtil.handleEmoticonImg(this, span)
        // 设置文本
        text = span

        // 设置点击效果
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 展开状态
     */
    private fun showExpanded() {
        // 添加"Less"文本
        val arrowUp = getDrawableWithBounds(R.mipmap.commom_arrow_up_grey)
        // Mirrors showCollapsed, but keeps the whole fullText and never needs a cut index or a
        // layout.
        val arrowStr = context.getString(R.string.pack_up)

        // 构建SpannableString
        val spanText = "$fullText "
        val span = SpannableString("$spanText$arrowStr ")
        // 添加颜色
        span.setSpan(
            ForegroundColorSpan(textColor),
            0,
            spanText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (arrowUp != null) {
            val imageSpan = ImageSpan(arrowUp, ImageSpan.ALIGN_BOTTOM)
            span.setSpan(
                imageSpan, spanText.length + arrowStr.length, spanText.length + arrowStr.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 设置点击事件
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                expand(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = collapseColor
                ds.isUnderlineText = false
                ds.setFakeBoldText(true)
            }
        }
        span.setSpan(
            clickSpan,
            spanText.length,
            spanText.length + arrowStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        TextSpanUtil.handleEmoticonImg(this, span)

        // 设置文本
        text = span

        // 设置点击效果
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Chooses the form from isExpanded; expand and reapplyText both go through here.
     */
    private fun applyState() {
        if (isExpanded) {
            showExpanded()
        } else {
            showCollapsed()
        }
    }

    /**
     * Resets to collapsed and clears layoutDone, so each new text is measured again.
     */
    fun setData(text: String, lines: Int = DEFAULT_MAX_LINES) {
        maxLine = lines
        fullText = text // 存储原始文本

        // 设置初始文本（折叠状态）
        val builder = SpannableStringBuilder(fullText)
        TextSpanUtil.handleEmoticonImg(this,builder)
        // The complete text is shown first so that lineCount reflects its real length before any
        // folding.
        setText(builder)
        isExpanded = false

        layoutDone = false
        // 注册布局监听器以检测行数
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // If the layout is still null, the listener stays registered and tries again on the
            // next pre-draw; returning true lets the frame draw.
            override fun onPreDraw(): Boolean {
                if (layout != null) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    // Guards against running the first render more than once.
                    if (!layoutDone) {
                        refreshText()

                        layoutDone = true
                    }
                }
                return true
            }
        })
    }

    /**
     * 刷新文本
     */
    private fun refreshText() {
        // For example, 5 lines with maxLine 3 is foldable, while exactly 3 lines is not.
        foldable = lineCount > maxLine
        reapplyText()
    }

    private fun reapplyText() {
        if (foldable) {
            applyState()
        } else {
            // Text that is not foldable gets no label, only emoticons and the text color.
            setTextWithEmoticons(fullText)
        }
    }

    /**
     * 设置带有表情的文本
     */
    private fun setTextWithEmoticons(text: String) {
        val builder = SpannableStringBuilder(text)
        TextSpanUtil.handleEmoticonImg(this,builder)
        builder.setSpan(ForegroundColorSpan(textColor), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(builder)
    }

    /**
     * Public toggle, also called by the click spans; it re-renders immediately through applyState.
     */
    fun expand(isExpand: Boolean) {
        isExpanded = isExpand
        applyState()
    }

    /**
     * 收起全文后按钮的颜色
     */
    fun setCollapseColor(color: Int) {
        this.collapseColor = color
        // 如果已经布局完成，重新应用状态以更新颜色
        if(layoutDone) {
           reapplyText()
        }
    }

    /**
     * 展开全文后按钮的颜色
     */
    fun setExpandColor(color: Int) {
        this.expandColor = color
        // 如果已经布局完成，重新应用状态以更新颜色
        if(layoutDone) {
            reapplyText()
        }
    }


    /**
     * 设置最大行数
     */
    fun setMaxLine(maxLine: Int) {
        // Only stores the value; foldable is not recomputed, and it takes effect on the next
        // measurement or collapsed render.
        this.maxLine = maxLine
    }


    /**
     * Does not call the superclass, so the color reaches the text only through the
     * ForegroundColorSpan added in the render methods.
     */
    override fun setTextColor(color: Int) {
        this.textColor = color
        // 如果已经布局完成，重新应用状态以更新颜色
        if(layoutDone) {
           reapplyText()
        }
    }

    /**
     * 获取并设置Drawable边界
     */
    private fun getDrawableWithBounds(resId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId)
        // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

}
