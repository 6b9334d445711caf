/*
 * Handles taps that toggle an option between selected (1) and unselected (0), and only in statuses
 * 0 and 2. Each tap updates the icon, the listing's option data, the selected count and the
 * classify list. Status 0 then saves the listing at once and posts EventListingStatusChanged(1),
 * while status 2 instead records an undo step and clears the redo list.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.domain.OperationInfo
import com.pelbevik.evrorel.domain.OptionsInfo
import com.pelbevik.evrorel.domain.events.EventListingStatusChanged
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB
import com.pelbevik.evrorel.tools.utils.EventUtil

class OptionToggleClickListener(private val button: View, private val activity: OutdoorListingActivity, private val option: OptionsInfo, private val imageView: ImageView, private val adapter: OutdoorListingActivity.OptionsAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val thisButton = button as ImageView
		activity.focusedEditText?.clearFocus()
		activity.focusedEditText = null
		if (activity.status == 0 || activity.status == 2) {
			//未选
			if (option.selected == 0) {
				//已选
				option.selected = 1
			} else {
				// Any non-zero value, including 2 or 3 set by the cycle listener, resets to 0
				// here.
				option.selected = 0
			}
			imageView.isSelected = option.selected == 1
			activity.listingInfo?.updateOptionsInfo(activity.status, adapter.curPosition, position, option.selected)
			activity.updateSelectedCount()
			activity.classifyAdapter.notifyDataSetChanged()
			if (activity.status == 0) {
				// 标识清单有更新
				activity.listingInfo?.uploadStatus = 0
				OutdoorListingInfoDB.createOrUpdate(activity.listingInfo)
				EventUtil.post(EventListingStatusChanged(1))
			} else if (activity.status == 2) {
				// The undo type is 1 for a deselect and 0 for a select, matching
				// OptionCycleClickListener.
				val operationInfo = OperationInfo(option.name, option.selected, adapter.curPosition, position, if (option.selected == 0) 1 else 0)
				activity.backOperationList.add(operationInfo)
				if (!activity.forwardOperationList.isEmpty()) {
					activity.forwardOperationList.clear()
				}
				activity.updateTitleButtons()
			}
		}
	}
}
