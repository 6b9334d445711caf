/*
 * Wraps a ContentObserver on the system auto-rotate setting: startObserver registers it and
 * stopObserver must be called to unregister it. Each change is delivered on the given handler's
 * thread and forwarded to the callback without reading the new value.
 */
package com.pelbevik.evrorel.softwarecenter.utils

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

/**
 * Watches the system auto-rotate setting and calls onRotationChanged on each change.
 */
class RotationObserver(context: Context, handler: Handler, private val onRotationChanged: () -> Unit) : ContentObserver(handler) {
    private val resolver = context.contentResolver

    fun startObserver() {
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this)
    }

    fun stopObserver() {
        resolver.unregisterContentObserver(this)
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        onRotationChanged()
    }
}
