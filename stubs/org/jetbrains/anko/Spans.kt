// Stand-in for Anko's span helpers (org.jetbrains.anko): building styled text.
package org.jetbrains.anko

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds styled text in a SpannableStringBuilder. */
inline fun buildSpanned(f: SpannableStringBuilder.() -> Unit): Spanned = SpannableStringBuilder().apply(f)

/** Appends [text] with every given span over it. */
fun SpannableStringBuilder.append(text: CharSequence, vararg spans: Any): SpannableStringBuilder {
    val start = length
    append(text)
    spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    return this
}
