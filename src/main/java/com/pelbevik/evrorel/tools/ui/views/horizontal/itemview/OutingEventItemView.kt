/*
 * Shows one event card: it inflates its layout into itself, then setData fills the views from an
 * EventInfo and installs a click handler that reports the click and opens the event.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.analytics.keys.UmengReporter
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.buildStatisticsTargetId
import com.pelbevik.evrorel.tools.extensions.getTimeGapText
import com.pelbevik.evrorel.tools.extensions.openEventUrl
import com.pelbevik.evrorel.tools.extensions.setBold
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.outing_event_item_view.view.*
import org.apache.commons.httpclient.NameValuePair

class OutingEventItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the synthetic view properties used in setData resolve against it.
        LayoutInflater.from(context).inflate(R.layout.outing_event_item_view, this, true)
    }

    fun setData(data: EventInfo, index: Int) {
        ivCover.setDefaultResId(R.drawable.icon_loading_small).loadFileImageScaled(data.picId, 0, 0, 122.toByte())
        tvState.text = data.getStateStr()
        tvState.setBold()
        tvOutingName.text = data.name
        tvOutingCity.text = data.getAddressStr()
        tvDate.text = "比赛时间:${data.getTimeGapText()}"
        // Only a flag of exactly 1 shows the early-bird label; any other value hides it.
        tvEarlyBirdPrice.visibility = if (data.earlyBirdFlag == 1) View.VISIBLE else View.GONE
        setTag(R.id.statistics_target_id, buildStatisticsTargetId(data.id, index))
        // Each call replaces the previous listener, and the lambda captures this call's data and
        // index, so rebinding the view updates both.
        setOnClickListener(ItemClickDispatcher {
            //防连击
            ButtonUtils.avoidClickRepeatly(it)
            // The event name carries the position, so index 3 gives TabOutingOutingEvent3.
            UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingOutingEvent${index}"))
            Statistics.trackView(it)
            data.openEventUrl(context)
        })
    }
}
