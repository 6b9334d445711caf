/*
 * Progress callback that ignores every report, for calls that require one.
 */
package com.pelbevik.evrorel.tools.login.activity

import com.pelbevik.android.model.ProgressCallback

object EmptyProgressCallback : ProgressCallback {
    override fun progress(current: Long, count: Long, rate: Int, remaining: Long) = Unit
}
