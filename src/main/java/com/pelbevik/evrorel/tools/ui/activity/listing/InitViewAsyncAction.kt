/*
 * Saves the selected options on the background thread, then hands ReturnListingResult, built with
 * the same activity, to uiThread so that it runs on the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.widget.ImageView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 初始化视图后台任务
 */
class InitViewAsyncAction(private val activity: OutdoorListingActivity) : (AnkoAsyncContext<ImageView>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<ImageView>) {
        activity.saveSelectedOptions()
        asyncContext.uiThread(ReturnListingResult(activity))
    }
}
