// Stand-in for Anko's dialog helpers (org.jetbrains.anko): alert builders, a list selector, a
// progress dialog and toasts.
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewManager
import android.widget.Toast

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
        AndroidAlertBuilder(this).apply(init)

fun Context.alert(message: CharSequence, title: CharSequence? = null,
                  init: (AlertBuilder<DialogInterface>.() -> Unit)? = null): AlertBuilder<DialogInterface> =
        alert(::AndroidAlertBuilder, message, title, init)

/** An alert made by [factory], e.g. [org.jetbrains.anko.appcompat.v7.Appcompat]. */
fun <D : DialogInterface> Context.alert(factory: (Context) -> AlertBuilder<D>, message: CharSequence,
                                        title: CharSequence? = null,
                                        init: (AlertBuilder<D>.() -> Unit)? = null): AlertBuilder<D> =
        factory(this).apply {
            if (title != null) this.title = title
            this.message = message
            if (init != null) init()
        }

/** Builds the custom view of the dialog with the layout DSL; the first view built is used. */
fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    val holder = AnkoViewHolder(ctx)
    holder.dsl()
    holder.view?.let { customView = it }
}

/** A list dialog; [onClick] gets the dialog and the index chosen. */
fun Context.selector(title: CharSequence? = null, items: List<CharSequence>,
                     onClick: (DialogInterface, Int) -> Unit) {
    AndroidAlertBuilder(this).apply {
        if (title != null) this.title = title
        items(items, onClick)
    }.show()
}

/** A horizontal progress dialog (0..100), built but not shown. */
fun Context.progressDialog(message: CharSequence? = null, title: CharSequence? = null,
                           init: (ProgressDialog.() -> Unit)? = null): ProgressDialog =
        ProgressDialog(this).apply {
            isIndeterminate = false
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            if (message != null) setMessage(message)
            if (title != null) setTitle(title)
            if (init != null) init()
        }

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
