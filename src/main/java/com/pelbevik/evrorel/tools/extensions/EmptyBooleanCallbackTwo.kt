/*
 * A no-op (Boolean) -> Unit callback; its argument is ignored.
 */
package com.pelbevik.evrorel.tools.extensions

val EmptyBooleanCallbackTwo:(Boolean) -> Unit = {}
