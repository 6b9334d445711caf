// Stand-in for Kotlin Android Extras' ActivityCompanion (me.eugeniomarletti.extras): a companion
// object for an activity that builds and starts its intent, with the extras set through the
// Intent extension properties of an options object.
package me.eugeniomarletti.extras

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

open class ActivityCompanion<T : Any>(val intentOptions: T, val kclass: KClass<out Activity>) {

    /** An intent for the activity, configured with the options object as receiver. */
    @JvmOverloads
    fun intent(context: Context, configure: T.(Intent) -> Unit = {}): Intent =
            Intent(context, kclass.java).apply { intentOptions.configure(this) }

    @JvmOverloads
    fun start(context: Context, configure: T.(Intent) -> Unit = {}) {
        context.startActivity(intent(context, configure))
    }

    /** Reads this intent's extras through the options object. */
    fun <R> Intent.options(block: T.(Intent) -> R): R = intentOptions.block(this)
}
