// Stand-in for Anko's layout DSL (org.jetbrains.anko): each builder makes the view, runs its
// init block on it, then adds it to the receiving parent. Inside linearLayout/frameLayout,
// lparams sets a child's layout params.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

@PublishedApi
internal val ViewManager.ctx: Context
    get() = when (this) {
        is ViewGroup -> context
        is AnkoViewHolder -> context
        else -> throw IllegalStateException("$this has no context")
    }

/** Adds [view] to this parent, keeping the layout params the view already has. */
@PublishedApi
internal fun <T : View> ViewManager.addAnkoView(view: T): T {
    // A parent that is not a ViewGroup gets the view with the layout params it already has, or
    // wrap-content params when it has none. Anko itself adds views only to a ViewGroup or its own
    // AnkoContext, and throws for any other parent.
    if (this is ViewGroup) addView(view)
    else addView(view, view.layoutParams ?: ViewGroup.LayoutParams(wrapContent, wrapContent))
    return view
}

/** A parent that only collects the first view built in it (for dialogs' custom views). */
class AnkoViewHolder(val context: Context) : ViewManager {
    var view: View? = null
        private set

    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        if (this.view == null) {
            if (params != null) view.layoutParams = params
            this.view = view
        }
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) {
        if (this.view === view) this.view = null
    }
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }

    fun <T : View> T.lparams(width: Int, height: Int, weight: Float,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height, weight).apply(init)
        return this
    }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: FrameLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
        addAnkoView(_LinearLayout(ctx).apply(init))

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout =
        addAnkoView(_FrameLayout(ctx).apply(init))

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView =
        addAnkoView(TextView(ctx).apply(init))

inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit = {}): TextView =
        addAnkoView(TextView(ctx).apply { setText(text); init() })

inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView =
        addAnkoView(ImageView(ctx).apply(init))

inline fun ViewManager.editText(init: EditText.() -> Unit = {}): EditText =
        addAnkoView(EditText(ctx).apply(init))

inline fun ViewManager.view(init: View.() -> Unit = {}): View =
        addAnkoView(View(ctx).apply(init))
