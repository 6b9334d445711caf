/*
 * Replays one recorded classify operation in the background, then refreshes the selected count and
 * classify list on the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.pelbevik.evrorel.domain.OperationInfo
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 撤销和恢复分类操作数据
 */
class ForwardBackDataAction(private val forward: Boolean,
                            private val operationInfo: OperationInfo,
                            private val activity: OutdoorListingActivity) : (AnkoAsyncContext<OutdoorListingActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<OutdoorListingActivity>) {
        // Forward with code 4, or back with code 5, reinserts the stored classifyInfo at
        // curClassifyPosition. The opposite pairs remove the row there, and any other code only
        // triggers the refresh. classifyInfo must be non-null for an insert.
        if ((forward && operationInfo.operation == 4) || (!forward && operationInfo.operation == 5)) {
            activity.listingInfo?.addClassifyInfo(operationInfo.curClassifyPosition, operationInfo.classifyInfo!!)
        } else if ((forward && operationInfo.operation == 5) || (!forward && operationInfo.operation == 4)) {
            activity.listingInfo?.removeClassifyInfo(operationInfo.curClassifyPosition)
        }
        asyncContext.uiThread {
            activity.updateSelectedCount()
            activity.classifyAdapter.notifyDataChanged(activity.listingInfo?.classifyList, true)
        }
    }

}
