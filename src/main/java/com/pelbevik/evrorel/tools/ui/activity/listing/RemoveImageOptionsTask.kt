/*
 * Serves as the background body for an Anko async call on an ImageView. It calls removeOptionsInfo
 * with the activity's status, the options adapter's curPosition and optionPos. It then refreshes
 * the selected count and the classify adapter inside uiThread.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.widget.ImageView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class RemoveImageOptionsTask(val act : OutdoorListingActivity,val optionsAdapter : OutdoorListingActivity.OptionsAdapter, val optionPos: Int) : (AnkoAsyncContext<ImageView>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<ImageView>) {
        act.listingInfo?.removeOptionsInfo(act.status,optionsAdapter.curPosition,optionPos)
        it.uiThread {
            act.updateSelectedCount()
            act.classifyAdapter.notifyDataChanged(act.listingInfo?.classifyList,true)
        }
    }

}
