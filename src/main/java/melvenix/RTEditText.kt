/*
 * An EditText whose content is either plain text or spans parsed from HTML with android.text.Html.
 * isRichTextEditing chooses which, and whether the getters return HTML. RTManager calls
 * applyEffect when a toolbar control changes. setStyle then first removes or splits existing spans
 * of the same kind over the selection, and adds a fresh span if the effect is on.
 */
package melvenix

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import melvenix.api.RTFormat
import melvenix.effects.RichTextEffects
import melvenix.spans.ForegroundColorSpan

/**
 * 富文本输入框：内容以 HTML 读入和取出，选中的文字可加粗体、斜体、下划线、字号、字色。
 */
class RTEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    /** 是否按富文本处理内容；否则按纯文本 */
    var isRichTextEditing = false
        /**
         * Only setRichTextEditing changes the mode, together with the content, so text and mode
         * stay matched.
         */
        private set

    /**
     * 设置内容：富文本时 content 为 HTML，否则为纯文本。
     */
    fun setRichTextEditing(enable: Boolean, content: String) {
        isRichTextEditing = enable
        if (enable) {
            // HTML tags become spans here; these are what applyEffect edits and Html.toHtml writes
            // back.
            setText(Html.fromHtml(content))
        } else {
            setText(content)
        }
    }

    fun getText(format: RTFormat): String? {
        val text = text ?: return null
        // HTML is produced only when it is asked for and the editor is in rich mode; otherwise
        // spans are dropped.
        return if (format == RTFormat.HTML && isRichTextEditing) Html.toHtml(text) else text.toString()
    }

    /**
     * [start, end) 一段内容的 HTML（非富文本时为纯文本）。
     */
    fun getText(start: Int, end: Int): String? {
        val text = text ?: return null
        // Both ends are clamped into [0, length].
        val part = text.subSequence(start.coerceIn(0, text.length), end.coerceIn(0, text.length))
        return if (isRichTextEditing && part is Spannable) Html.toHtml(part) else part.toString()
    }

    /**
     * 给当前选中的文字加上效果；没有选中文字时不做事。值为 false 时去掉该效果。
     */
    fun applyEffect(effect: Int, value: Any) {
        val text = text ?: return
        val start = selectionStart
        val end = selectionEnd
        // A bare cursor (start == end) or a missing selection (-1) changes nothing.
        if (start < 0 || end <= start) return
        // Only Boolean false turns an effect off; any other value, including an Int, counts as on.
        val on = value != false
        when (effect) {
            RichTextEffects.BOLD -> setStyle(text, start, end, StyleSpan::class.java, on) { StyleSpan(Typeface.BOLD) }
            RichTextEffects.ITALIC -> setStyle(text, start, end, StyleSpan::class.java, on) { StyleSpan(Typeface.ITALIC) }
            RichTextEffects.UNDERLINE -> setStyle(text, start, end, UnderlineSpan::class.java, on) { UnderlineSpan() }
            // Size and colour always pass on = true, so existing spans over the selection are
            // cleared and replaced by one with the new value.
            RichTextEffects.FONT_SIZE -> setStyle(text, start, end, AbsoluteSizeSpan::class.java, true) { AbsoluteSizeSpan(value as Int) }
            // The platform class is searched, so this editor's own subclass and colour spans
            // parsed from HTML are both found.
            RichTextEffects.FONT_COLOR -> setStyle(text, start, end, android.text.style.ForegroundColorSpan::class.java, true) { ForegroundColorSpan(value as Int) }
        }
    }

    private fun <T : Any> setStyle(text: Spannable, start: Int, end: Int, type: Class<T>, on: Boolean, create: () -> Any) {
        // create() is called here only to read the style; it is null for non-StyleSpan types,
        // which makes every span of the type eligible for removal.
        val style = (create() as? StyleSpan)?.style
        text.getSpans(start, end, type).forEach {
            // 粗体与斜体都是 StyleSpan，只去掉同一种
            if (style == null || (it as StyleSpan).style == style) {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                val flags = text.getSpanFlags(it)
                text.removeSpan(it)
                // 选区外的部分保留原效果
                if (spanStart < start) text.setSpan(it, spanStart, start, flags)
                if (spanEnd > end) text.setSpan(copySpan(it), end, spanEnd, flags)
            }
        }
        if (on) {
            // EXCLUSIVE_INCLUSIVE makes text typed at the selection's end take the effect, but
            // text typed at its start does not.
            text.setSpan(create(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * The project's ForegroundColorSpan subclass matches the platform branch and is copied as the
     * platform class.
     */
    private fun copySpan(span: Any): Any = when (span) {
        is StyleSpan -> StyleSpan(span.style)
        is UnderlineSpan -> UnderlineSpan()
        is AbsoluteSizeSpan -> AbsoluteSizeSpan(span.size, span.dip)
        is android.text.style.ForegroundColorSpan -> android.text.style.ForegroundColorSpan(span.foregroundColor)
        else -> span
    }
}
