/*
 * Shows up to four destination cards in a grid and sends taps to other screens. setData stores the
 * city id, picks a column count from the screen width, trims the list and installs a new adapter
 * on each call. The adapter binds each card's cover, name and route count. The "more" link and
 * each card both log a click before they launch a screen, and both read the city id stored by the
 * latest setData call.
 */
package com.pelbevik.evrorel.tools.ui.activity.line

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.GridLayoutManager
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.LineDestinationInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewLineDestinationBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.RouteMapActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotListActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.pelbevik.evrorel.tools.utils.setImageIdWithBg
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class LineDestinationView(context: Context, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    /**
     * Stays null until setData runs, so a tap on "more" before that passes zero through orZero.
     */
    private var cityId: Long? = null
    private val binding: ViewLineDestinationBinding =
        ViewLineDestinationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvMore.setOnClickListener {
            TrackingUtil.trackClick("route_hot_dest_more", null, null)
            ScenicSpotListActivity.launch(context, cityId.orZero())
        }
    }

    fun setData(cityId: Long?, dataList: MutableList<LineDestinationInfo>?) {
        this.cityId = cityId
        // Wide screens show four columns, otherwise two
        val column = if (resources.configuration.screenWidthDp >= 600) 4 else 2
        binding.rvLineList.layoutManager = GridLayoutManager(context, column)
        // A null list becomes empty, and take(4) keeps at most the first four items; with seven
        // items, only the first four are shown (two rows on a narrow screen, one on a wide one).
        val destinationList = (dataList ?: arrayListOf()).take(4).toMutableList()
        // A new adapter is built on every call rather than the old one's data being updated.
        binding.rvLineList.adapter = DestinationAdapter(context, destinationList)
    }

    private inner class DestinationAdapter(
        context: Context, dataList: MutableList<LineDestinationInfo>)
        : MVCCommonAdapter<LineDestinationInfo>(
        context, R.layout.itemview_line_destination, dataList) {
        override fun convert(
            holder: ViewHolder?, record: LineDestinationInfo?, position: Int
        ) {
            // A missing record or holder leaves the row unbound, with no click listener.
            if (record == null || holder == null) {
                return
            }
            // Captures the outer view, so the click handler uses its context and its current
            // cityId rather than the adapter's own context.
            val owner = this@LineDestinationView
            val ivCover = holder.getView<ImageFilterView>(R.id.ivCover)
            val tvName = holder.getView<TextView>(R.id.tvName)
            val tvCount = holder.getView<ShapeButton>(R.id.tvCount)
            ivCover.setImageIdWithBg(record.cover, 125, R.drawable.bg_loading_grey_image)
            tvName.text = record.name
            tvCount.text = ResourceUtil.format(R.string.line_list_activity_98, record.routeCount.orZero())
            holder.itemView.setOnClickListener {
                TrackingUtil.trackClick("route_hot_dest_click", record.id.toString(),
                    mapOf("id" to record.id.toString()))
                // cityId is read when the tap happens, not when the row is bound, so a later
                // setData changes what earlier-bound rows send.
                RouteMapActivity.launchActivity(owner.context, record.id.orZero(), null, owner.cityId)
                // The safe call skips the transition when fromContext returns null.
                BaseActivity.fromContext(owner.context)?.overridePendingTransition(
                    R.anim.split_enter, R.anim.fake_anim)
            }
        }
    }
}
