/*
 * Each call builds a new callback with no arguments, so no instances are shared between calls.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerCallbackProvider : () -> Holux241ProManagerCallback {
    override fun invoke() = Holux241ProManagerCallback()
}
