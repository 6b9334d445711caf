/*
 * Imitates letter spacing by putting a non-breaking space between each pair of characters and
 * scaling those spaces horizontally. The raw text is kept in its own field, so getText returns
 * what was set rather than the padded spannable, and changing spacing applies the change again.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.widget.TextView

/**
 * Text view that adds letter spacing support.
 */
class LetterSpacingTextView constructor(context: Context, attrs: AttributeSet?=null) : TextView(context, attrs) {

    /**
     * Returns the unpadded text stored by setText, or null before any text has been set.
     */
    override fun getText(): CharSequence? {
        return text
    }

    /**
     * The spaces are scaled by (spacing + 1) / 10: spacing 0 gives 0.1 of a normal space, and
     * spacing 9 gives full width.
     */
    var spacing:Float = 0f
        set(value) {
            field = value
            applySpacing()
        }

    private var text: CharSequence? = null
    /**
     * The raw text is stored and the padded text is shown; the given buffer type is ignored, since
     * the result is always spannable.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        this.text = text
        applySpacing()
    }

    private fun applySpacing() {
        val rawText = text ?: return
        val withLetterSpacing = StringBuilder()
        var i = 0
        var len = rawText.length
        while (i < len) {
            val c = rawText[i]
            withLetterSpacing.append(c)
            // For example, "abc" becomes "a", space, "b", space, "c", with no space at the end.
            if (i + 1 < len) {
                // a non-breaking space is inserted between every pair of characters
                withLetterSpacing.append('\u00A0')
            }
            i++
        }
        val str = withLetterSpacing.toString()

        val spannable = SpannableString(str)
        if (str.length > 1) {
            // The inserted spaces sit at the odd indices 1, 3, 5 and so on, so the loop starts at
            // 1 and steps by 2.
            var i = 1
            val len = str.length
            while (i < len) {
                spannable.setSpan(ScaleXSpan((spacing+1) / 10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                i+=2
            }
        }
        // Calling the superclass directly keeps the override from replacing the stored raw text
        // with the padded string.
        super.setText(spannable, BufferType.SPANNABLE)
    }
}
