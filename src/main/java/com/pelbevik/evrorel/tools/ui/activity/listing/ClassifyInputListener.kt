/*
 * Takes the text confirmed in the add-classify dialog, appends it to the listing as a new
 * ListingClassifyInfo, scrolls to that item and records an undo step. In status 0 the listing is
 * also marked not uploaded, saved to OutdoorListingInfoDB and announced with
 * EventListingStatusChanged(1).
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.pelbevik.evrorel.domain.ListingClassifyInfo
import com.pelbevik.evrorel.domain.OperationInfo
import com.pelbevik.evrorel.domain.events.EventListingStatusChanged
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog
import com.pelbevik.evrorel.tools.utils.EventUtil

class ClassifyInputListener(private val activity: OutdoorListingActivity) : InputDialog.InputCallback {
    override fun onInputConfirmed(str: String) {
        // Empty input is ignored entirely, so nothing is added and no undo step is recorded.
        if (str.isNotEmpty()) {
            val classifyInfo = ListingClassifyInfo(str)
            activity.listingInfo?.classifyList?.add(classifyInfo)
            activity.classifyAdapter.notifyDataChanged(activity.listingInfo?.classifyList, true)
            activity.binding.rvClassifyList.scrollToPosition(activity.classifyAdapter.data.size - 1)
            if (activity.status == 0) {
                activity.listingInfo?.uploadStatus = 0
				OutdoorListingInfoDB.createOrUpdate(activity.listingInfo)
				EventUtil.post(EventListingStatusChanged(1))
			}
			// The undo record stores the new item's index, which is size minus 1 after the add;
			// for example, 3 once the list has grown to 4. A new action then clears the redo list.
			activity.backOperationList.add(OperationInfo("", 0, activity.classifyAdapter.data.size - 1, 0, 5, classifyInfo))
			if (!activity.forwardOperationList.isEmpty()) {
				activity.forwardOperationList.clear()
			}
			activity.updateTitleButtons()
		}
	}

	override fun cancel() {
	}
}
