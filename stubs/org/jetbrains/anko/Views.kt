// Stand-in for Anko's view property extensions (org.jetbrains.anko): setters for colours,
// resources, padding and margins. Properties whose value a view can't give back are write-only
// (reading them throws).
package org.jetbrains.anko

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

private fun writeOnly(name: String): Nothing = throw UnsupportedOperationException("$name is write-only")

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

@set:JvmName("textColorResourceSet")
var TextView.textColorResource: Int
    get() = writeOnly("textColorResource")
    set(v) = setTextColor(ContextCompat.getColor(context, v))

@set:JvmName("textResourceSet")
var TextView.textResource: Int
    get() = writeOnly("textResource")
    set(v) = setText(v)

var TextView.hintResource: Int
    get() = writeOnly("hintResource")
    set(v) = setHint(v)

/** Text size from a dimension resource, in pixels. */
var TextView.textSizeDimen: Int
    get() = writeOnly("textSizeDimen")
    set(v) = setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(v))

var TextView.lines: Int
    get() = writeOnly("lines")
    set(v) = setLines(v)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

@set:JvmName("backgroundColorResourceSet")
var View.backgroundColorResource: Int
    get() = writeOnly("backgroundColorResource")
    set(v) = setBackgroundColor(ContextCompat.getColor(context, v))

var View.backgroundResource: Int
    get() = writeOnly("backgroundResource")
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    get() = writeOnly("imageResource")
    set(v) = setImageResource(v)

var ImageView.imageBitmap: Bitmap?
    get() = writeOnly("imageBitmap")
    set(v) = setImageBitmap(v)

/** The same padding on all four sides. */
var View.padding: Int
    get() = writeOnly("padding")
    set(v) = setPadding(v, v, v, v)

var View.leftPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(v) = setPadding(paddingLeft, paddingTop, v, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

/** The same margin on all four sides. */
var ViewGroup.MarginLayoutParams.margin: Int
    get() = writeOnly("margin")
    set(v) = setMargins(v, v, v, v)

/** The child view with [id], cast to [T]. */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T

/** Sets a click listener from a lambda. */
fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)
