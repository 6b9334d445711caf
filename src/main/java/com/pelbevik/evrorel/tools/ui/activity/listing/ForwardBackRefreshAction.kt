/*
 * Refreshes the selected count and classify list of the activity it was built with.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

/**
 * 刷新页面数据
 */
class ForwardBackRefreshAction(private val activity: OutdoorListingActivity) : (OutdoorListingActivity) -> Unit {
    /**
     * The invoke argument is ignored; only the captured activity is used.
     */
    override fun invoke(it: OutdoorListingActivity) {
        activity.updateSelectedCount()
        activity.classifyAdapter.notifyDataChanged(activity.listingInfo?.classifyList, true)
    }

}
