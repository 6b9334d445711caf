/*
 * Shows watermark template type 1 as a clickable block with a time section and an address line.
 * Which sections are visible comes from a stored selection list for template 1, where entry 1
 * enables time and entry 2 enables address. The view listens on the event bus only while attached.
 * It re-reads the selection when template 1 changes and redraws the date and time on each clock
 * tick.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.domain.events.EventWatermarkTemplateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.databinding.ViewCameraWatermarkTemplateOneBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.CameraWatermarkTemplateActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraWatermarkTemplateOneView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var binding = ViewCameraWatermarkTemplateOneBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Tapping the template opens the template editing screen for type 1.
        binding.rlTemplateOne.setOnClickListener(ClickListenerWrapper {
            CameraWatermarkTemplateActivity.launch(context, 1)
        })
        // Sets the visibility once at creation, because later changes arrive only through events
        // while the view is attached.
        refreshWatermarkVisibility()
    }

    private fun refreshWatermarkVisibility() {
        val list = SpUtils.getWatermarkTemplateList(1)
        if (list.contains(1)) {
            binding.rlTime.visibility = View.VISIBLE
        } else {
            binding.rlTime.visibility = View.GONE
        }
        if (list.contains(2)) {
            binding.tvAdderss.visibility = View.VISIBLE
        } else {
            binding.tvAdderss.visibility = View.GONE
        }
    }

    fun getTemplateOne(): RelativeLayout {
        return binding.rlTemplateOne
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach keeps events from reaching a view that is
        // off screen.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventWatermarkTemplateChanged?) {
        // A null event or an event for another template type is ignored.
        if (event?.templateType == 1) {
            refreshWatermarkVisibility()
        }
    }

    /**
     * 显示日期
     */
    fun setDate() {
        val time = System.currentTimeMillis()
        // Reads the clock once, so the time, weekday and date text all come from the same instant.
        binding.tvTime.text = DateFormatUtil.getFormatedDataHM(time)
        binding.tvWeek.text = DateFormatUtil.getWeek(time, false)
        binding.tvDate.text = DateFormatUtil.getFormatedDateYMDChinese(time)
    }

    fun updateAdderss(address: RegeoAddress?) {
        if (address == null) {
            // A null address shows a fixed string resource instead of a location.
            binding.tvAdderss.text = ResourceUtil.getString(R.string.main_date_time)
        } else {
            // Joins the city and point of interest with a middle dot, for example a city and a
            // station give "city·station".
            binding.tvAdderss.text = "${address.city}·${address.poi}"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker?) {
        setDate()
    }
}
