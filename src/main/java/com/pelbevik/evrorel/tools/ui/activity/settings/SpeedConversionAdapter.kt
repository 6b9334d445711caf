/*
 * Binds SpeedConversionData into a table-row item that shows the distance label, one or two time
 * columns and a background that alternates by position.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.app.Activity
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.SpeedConversionData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import app.util.TimeUtils as TimeFormatUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class SpeedConversionAdapter(activity: Activity, list: ArrayList<SpeedConversionData>?) : MVCCommonAdapter<SpeedConversionData>(activity, R.layout.item_speed_conversion_data_info, list) {

    override fun convert(holder: ViewHolder?, data: SpeedConversionData?, position: Int) {
        // A null holder or null data skips binding entirely.
        if (data != null && holder != null) {
            val tableRow = holder.getView<TableRow>(R.id.tableRow)
            val tvDistance = holder.getView<TextView>(R.id.tvDistance)
            val tvTime = holder.getView<TextView>(R.id.tvTime)
            val tvTotalTime = holder.getView<TextView>(R.id.tvTotalTime)
            tvDistance.text = "${data.mileageString ?: ""}"
            // Without a split time, the total goes in tvTime and tvTotalTime is hidden. With one,
            // the split goes in tvTime and the total goes in tvTotalTime. Visibility is set on
            // both paths because item views are reused, and orZero formats a null time as 0.
            if (data.splitTime == null) {
                tvTotalTime.visibility = View.GONE
                tvTime.text = "${TimeFormatUtil.getFormatedTimeHMS(data.time.orZero())}"
            } else {
                tvTotalTime.visibility = View.VISIBLE
                tvTime.text = TimeFormatUtil.getFormatedTimeHMS(data.splitTime.orZero())
                tvTotalTime.text = "${TimeFormatUtil.getFormatedTimeHMS(data.time.orZero())}"
            }

            // Positions 0, 2 and 4 get the green colour, and 1, 3 and 5 get white.
            if (position % 2 == 0) {
                //双数是绿色背景
                tableRow.setBackgroundResource(R.color.green_e519ba1d)
            } else {
                //单数是白色背景
                tableRow.setBackgroundResource(R.color.white)
            }
        }
    }
}
