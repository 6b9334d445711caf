/*
 * Sets one shared switch value on every classify group at once, using activity.dataReady as the
 * flag. Each tap flips the flag, swaps the header arrow icon, copies the flag into each group's
 * switch and refreshes the adapter. A tap while a text field has focus only clears that focus.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import android.view.View
import android.widget.ImageView
import com.pelbevik.evrorel.tools.R

/**
 * 全部收缩点击事件
 *
 */
class TotalContractionClickListener(private val button: View, private val activity: OutdoorListingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val thisButton = button as ImageView
		if (activity.focusedEditText != null) {
			activity.focusedEditText?.clearFocus()
			activity.focusedEditText = null
		} else {
			activity.dataReady = !activity.dataReady
			if (activity.dataReady) {
				activity.binding.btnTotalContraction.setImageResource(R.mipmap.commom_arrow_up_grey)
			} else {
				activity.binding.btnTotalContraction.setImageResource(R.mipmap.commom_arrow_down_grey)
			}
			activity.listingInfo?.classifyList?.forEach {
				it.switch = activity.dataReady
			}
			activity.classifyAdapter.notifyDataSetChanged()
		}
	}
}
