/*
 * Handles taps on an option's cycle button. In statuses 1 and 3 it flips option.selected between 2
 * and 0 and leaves values 1 and 3 as they are. It then writes the change into the listing,
 * refreshes the counts and records an undo step. In status 2 it removes the option in the
 * background and records that removal; other statuses ignore the tap.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.domain.OperationInfo
import com.pelbevik.evrorel.domain.OptionsInfo
import org.jetbrains.anko.doAsync

class OptionCycleClickListener(private val button: View, private val activity: OutdoorListingActivity, private val option: OptionsInfo, private val adapter: OutdoorListingActivity.OptionsAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val thisButton = button as ImageView
		// Unlike the header buttons, a tap here clears focus and then still goes on to act.
		activity.focusedEditText?.clearFocus()
		activity.focusedEditText = null

		when (activity.status) {
			1, 3 ->
				when (option.selected) {
					//已选
					1 -> {
					}
					2 -> option.selected = 0
					3 -> {
					}
					//未选
					else -> option.selected = 2
				}
			2 -> {
				val aCurOption = option
				thisButton.doAsync(task = RemoveImageOptionsTask(activity, adapter, position))
				// The removal record uses 2 as its last argument, distinct from the 0 or 1 used
				// for selection changes below.
				val operationInfo = OperationInfo(aCurOption.name, aCurOption.selected, adapter.curPosition, position, 2)
				activity.backOperationList.add(operationInfo)
				if (!activity.forwardOperationList.isEmpty()) {
					activity.forwardOperationList.clear()
				}
				activity.updateTitleButtons()
				return
			}
			else -> return
		}
		// Only the states 2 and 0 reach the write-back, so a tap on an option in state 1 or 3
		// changes nothing and leaves no undo entry.
		if (option.selected == 2 || option.selected == 0) {
			activity.listingInfo?.updateOptionsInfo(activity.status, adapter.curPosition, position, option.selected)
			activity.updateSelectedCount()
			activity.classifyAdapter.notifyDataSetChanged()
			val operationInfo = OperationInfo(option.name, option.selected, adapter.curPosition, position, if (option.selected == 0) 1 else 0)
			activity.backOperationList.add(operationInfo)
			if (!activity.forwardOperationList.isEmpty()) {
				activity.forwardOperationList.clear()
			}
			activity.updateTitleButtons()
		}
	}
}
