/*
 * Declares the top-level suspend function calculate, whose body performs no work.
 */
package com.pelbevik.evrorel.tools.ui.dialog

suspend fun calculate(data: Any?, time: Long, count: Int, extra: Any?) {
}
