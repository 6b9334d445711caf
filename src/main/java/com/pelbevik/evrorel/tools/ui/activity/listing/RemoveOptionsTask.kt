/*
 * Follows the same removal flow as RemoveImageOptionsTask, but is typed for an async call on a
 * ViewHolder. removeOptionsInfo runs in the background with status, curPosition and optionPos. The
 * count and the classify adapter are refreshed afterwards inside uiThread.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class RemoveOptionsTask(val act : OutdoorListingActivity,val optionsAdapter : OutdoorListingActivity.OptionsAdapter, val optionPos: Int) : (AnkoAsyncContext<ViewHolder>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<ViewHolder>) {
        act.listingInfo?.removeOptionsInfo(act.status,optionsAdapter.curPosition,optionPos)
        it.uiThread {
            act.updateSelectedCount()
            act.classifyAdapter.notifyDataChanged(act.listingInfo?.classifyList,true)
        }
    }

}
