/*
 * Shows an outing's dates as a horizontal list and tracks which one is selected as the departure
 * time. setData stores the outing detail, picks a starting departure time and passes the date list
 * to the base class. The adapter from getAdapter draws each item against the shared departureTime
 * and the outing's time zone. Tapping an item with status 0, 1 or 2 changes departureTime, tells
 * the listener and redraws every item so the highlight moves.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.defaultIfNull
import com.pelbevik.evrorel.tools.list.itemview.BOutingDepartureTimeItemView
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.LinkedList

class BOutingDepartureTimeView(context: Context, attrs: AttributeSet? = null) :
    MyHorizontalRecyclerView<OutingDateInfo>(context, attrs) {

    private var outingDetailInfo: OutingDetailInfo? = null

    private var selectDateListener: OnSelectOutingDateListener? = null

    /**
     * The startTime of the selected date, shared by setData and the item click handler; null is
     * read as zero through orZero.
     */
    private var departureTime: Long? = null

    private fun setDepartureTimeDatas(info: List<OutingDateInfo>) {
        super.setDatas(info)
    }

    fun setOnSelectOutingDateListener(mOnSelectOutingDateListener: OnSelectOutingDateListener?) {
        this.selectDateListener = mOnSelectOutingDateListener
    }

    override fun getAdapter(): BaseAdapter2<OutingDateInfo> {
        return object : BaseAdapter2<OutingDateInfo>(context, R.layout.itemview_outing_departure_time_view
                , LinkedList()) {
            override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, outingDateInfo: OutingDateInfo, position: Int) {
                val timeItemView = holder.getView<BOutingDepartureTimeItemView>(R.id.viewOutingDepartureTime)
                // The time zone falls back to a default when there is no detail info yet or it has
                // no zone.
                timeItemView.bindInfo(outingDateInfo, departureTime.orZero(), outingDetailInfo?.outingTimeZone.defaultIfNull(""))
                timeItemView.setOnClickListener {
                    // Only statuses 0, 1 and 2 can be selected; taps on items with any other
                    // status do nothing.
                    if (outingDateInfo.status.toInt() == 1 || outingDateInfo.status.toInt() == 0 || outingDateInfo.status.toInt() == 2) {
                        BehaviorLogManager.getInstance().trackViewClick(timeItemView, timeItemView)
                        departureTime = outingDateInfo.startTime
                        selectDateListener?.selectOutingDateListener(outingDateInfo)
                        // Every item is rebound, because the item selected before must also be
                        // redrawn without its highlight.
                        notifyDataSetChanged()
                    }

                }
            }
        }
    }

    fun setData(outingInfo: OutingDetailInfo, l: Long) {
        // A null or empty date list returns early, so the earlier detail info, departure time and
        // items stay as they were.
        if (outingInfo.dateInfo.isNullOrEmpty()) {
            return
        }
        this.outingDetailInfo = outingInfo
        // A non-positive time becomes 0 so that the loop below replaces it.
        departureTime = if (l > 0) l else 0L
        // The first date with a positive startTime becomes the default, and later dates leave it
        // alone: with l = 0 and start times [0, 1000, 2000], the time becomes 0, then 1000, and
        // stays 1000.
        for (info in (0 until outingInfo.dateInfo.size)
                .asSequence()
                .map { outingInfo.dateInfo[it] }) {
            if (departureTime.orZero() <= 0) {
                departureTime = info.startTime
            }
        }
        setDepartureTimeDatas(outingInfo.dateInfo)
    }

}
