/*
 * Gives many names to one operation: every function forwards context and configure unchanged to
 * the companion's start. Each call therefore behaves the same whichever name is used. configure
 * runs with the screen's options object as receiver and the intent as its argument, which lets
 * callers set typed extras before the screen opens. Its default empty lambda starts the screen
 * without setting any extras.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Context
import android.content.Intent
import me.eugeniomarletti.extras.ActivityCompanion

/*
 * Starting a screen through its companion: configure sets the intent's extras with the screen's
 * options object as receiver.
 */

fun <T : Any> ActivityCompanion<T>.launchSearch(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

/**
 * Any alias here can be replaced by a direct start call with the same arguments without changing
 * behaviour.
 */
fun <T : Any> ActivityCompanion<T>.startActivityWithIntent(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startWithExtras(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startSafe(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startForResult(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startCompanionSearch(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startCompanionOutingSearch(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.launchWelfareIntent(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startBusiSearch(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startBusiOutingSearch(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startActivity(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startBusiOrderDetailActivity(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

fun <T : Any> ActivityCompanion<T>.startBusiOrderDetail(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)

/**
 * Like the rest, this adds nothing before or after start, so configure is the only place to put
 * extras on the intent.
 */
fun <T : Any> ActivityCompanion<T>.launch(context: Context, configure: T.(Intent) -> Unit = {}) =
        start(context, configure)
