/*
 * Click handler that accepts a possibly null view and does nothing; invoke forwards to the empty
 * onViewClicked.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.view.View

/**
 * 啥事都不做
 */
internal object NoOpViewClick:(View?) -> Unit {
    override fun invoke(view: View?) {
        onViewClicked(view)
    }

    fun onViewClicked(view: View?) {
    }
}
