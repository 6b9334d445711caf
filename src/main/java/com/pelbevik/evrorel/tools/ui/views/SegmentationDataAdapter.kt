/*
 * Binds one segment row of the table. It fills the text cells and hides optional cells that have
 * no value. It picks the row background from minPaceIndex and maxPaceIndex, which it reads from
 * the owning SportRecordSegmentationShowDataInfoView on every bind. So that view must update both
 * indices before it notifies a change.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.SportRecordSegmentationData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.utils.PaceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

class SegmentationDataAdapter(context: Context, private var view:SportRecordSegmentationShowDataInfoView, list: LinkedList<SportRecordSegmentationData>) : MVCCommonAdapter<SportRecordSegmentationData>(context, R.layout.item_sport_record_segmentation_show_data_info,list) {
    override fun convert(holder: ViewHolder?, data: SportRecordSegmentationData?, position: Int) {
        if (data==null) return
if (holder==null)return

        val tableRow = holder.getView<TableRow>(R.id.tableRow)


        // True for the row at minPaceIndex. Positions start at 0, so an index of -1 never matches
        // any row.
        val portrait = view.minPaceIndex==position
        val minPace =view.maxPaceIndex==position

        holder.setText(R.id.tvSegmentation, data.segmentation)
        holder.setText(R.id.tvDistance, data.distance)
        holder.setText(R.id.tvTime, data.time)
        holder.setText(R.id.tvAvgPace, PaceUtil.getPaceMinuteStringFromTime(data.avgPace))
        holder.setText(R.id.tvCadence, data.avgCadence)
        val tvAvgHeartRate = holder.getView<TextView>(R.id.tvAvgHeartRate)
        val tvAvgStride = holder.getView<TextView>(R.id.tvAvgStride)
        val tvTotalAscent = holder.getView<TextView>(R.id.tvTotalAscent)
        val tvTotalDescent = holder.getView<TextView>(R.id.tvTotalDescent)

        // Each optional cell sets its visibility in both branches, so a recycled row that hid a
        // cell for an earlier segment shows it again.
        if (data.avgHeartRate.isBlank()) {
            tvAvgHeartRate.visibility = View.GONE
        } else {
            tvAvgHeartRate.visibility = View.VISIBLE
            tvAvgHeartRate.text = data.avgHeartRate
        }
        if (data.avgStride.isBlank()) {
            tvAvgStride.visibility = View.GONE
        } else {
            tvAvgStride.visibility = View.VISIBLE
            tvAvgStride.text = data.avgStride
        }
        if (data.totalAscent == null) {
            tvTotalAscent.visibility = View.GONE
        } else {
            tvTotalAscent.visibility = View.VISIBLE
            // toInt() drops any fractional part before the value is shown.
            tvTotalAscent.text = data.totalAscent.orZero().toInt().toString()
        }
        if (data.totalDescent == null) {
            tvTotalDescent.visibility = View.GONE
        } else {
            tvTotalDescent.visibility = View.VISIBLE
            tvTotalDescent.text = data.totalDescent.orZero().toInt().toString()
        }
        // Zebra rows, unless the row holds the minimum or maximum pace
        if (!portrait && !minPace) {
            // Even positions get color_f7f7f7 and odd ones get white, so rows 0, 2 and 4 share one
            // colour.
            if (position % 2 == 0) {
                tableRow.setBackgroundResource(R.color.color_f7f7f7)
            } else {
                tableRow.setBackgroundResource(R.color.white)
            }
        } else {
            // If one position holds both indices, both branches run and color_ffc5c5 is set last,
            // so it wins. Every path sets a background, which a recycled row needs.
            if (minPace) {
                tableRow.setBackgroundResource(R.color.color_adeaaf)
            }
            if (portrait) {
                tableRow.setBackgroundResource(R.color.color_ffc5c5)
            }
        }
    }



}
