/*
 * Renders one event card with a cover, status, type, name and a begin-end date line, and opens the
 * event url in CommonWebviewActivity on tap. setData fills the views and installs the click
 * handler, so null data leaves the earlier content and listener in place. setRadius and
 * updateHeight take dimension resource ids for the cover frame.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ItemviewMatchListBinding
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil

/**
 * The only constructor takes a non-null AttributeSet, so the view is built by XML inflation.
 */
class MatchListItemView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private val binding = ItemviewMatchListBinding.inflate(LayoutInflater.from(context), this, true)

    private fun openWebUrl(event: EventInfo,view:View?) {
        // The tapped view goes to avoidClickRepeatly before launch, and the page title passed is
        // empty.
        ButtonUtils.avoidClickRepeatly(view)
        CommonWebviewActivity.launch(context, event.url, "")
    }

    fun setData(data: EventInfo?) {
        data ?: return
        binding.ivMatchCover.loadFileImage(data.picId)
        binding.tvStatus.text = data.getStateStr()
        binding.tvType.text = data.getTypeName()
        binding.tvMatchName.text = data.name
        // Statuses 0, 1 and 4 get the green tint; every other value, unknown ones included, gets
        // the dark translucent tint.
        when (data.statusEvent) {
            0, 1, 4 -> TintDrawableUtil.tintViewbyShape(binding.tvStatus, R.color.green_19ba1d)
            else -> TintDrawableUtil.tintViewbyShape(binding.tvStatus, R.color.dark_translucent)
        }
        val mIame = "比赛时间："
        // Label, formatted begin date, "-", formatted end date, joined in that order.
        binding.tvMatchTime.text = mIame + DateFormatUtil.getFormatedDateYMD1(data.beginTime).toString() + "-" + DateFormatUtil.getFormatedDateYMD1(data.endTime).toString()
        // Each bind replaces the previous listener, so a reused view opens the latest event.
        setOnClickListener {v-> openWebUrl(data,v) }
    }

    fun setRadius(radius: Int) {
        // radius is a dimension resource id and is converted to pixels here.
        binding.flCover.setAngleRadius(context.resources.getDimensionPixelSize(radius).toFloat())
    }

    fun updateHeight(height: Int) {
        val layoutParams = binding.flCover.layoutParams as RelativeLayout.LayoutParams
        // Assigning the params back makes the frame lay out again with the new height.
        layoutParams.height = context.resources.getDimensionPixelSize(height)
        binding.flCover.layoutParams = layoutParams
    }
}
