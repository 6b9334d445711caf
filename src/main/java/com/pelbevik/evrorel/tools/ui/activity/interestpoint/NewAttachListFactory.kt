/*
 * Supplier that returns a new, empty ArrayList<Any> on every call, never a shared instance.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

internal object NewAttachListFactory : () -> ArrayList<Any> {
    override fun invoke(): ArrayList<Any> {
        return ArrayList()
    }
}
