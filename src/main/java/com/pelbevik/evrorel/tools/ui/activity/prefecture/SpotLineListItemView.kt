/*
 * A compound view showing one line route: cover, track picture, difficulty badge, name and a
 * summary line. setData fills the views and installs a click that opens LineDetailActivity. After
 * that it reports true to an optional callback, which is set separately through setOnCallback.
 * setRadius and updateHeight restyle the cover frame from dimension resource ids.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.ItemviewSpotLineListBinding
import com.pelbevik.evrorel.tools.ui.dialog.FunctionClickListener3
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import org.jetbrains.anko.backgroundColor

class SpotLineListItemView : RelativeLayout {

    /**
     * Stays null until setOnCallback is called, and a click then only launches the detail.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var binding: ItemviewSpotLineListBinding = ItemviewSpotLineListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    fun setData(data: LineInfo?) {
        data ?: return
        binding.ivCover.loadFileImage(data.cover.orZero())
        // The id is turned into text with toString, so a null id becomes the string "null".
        ImageLoader2.with(context).load(
            HttpUrlUtil.getUrlFromIdOrUrl(
                data.trackPicId.toString(),
                125.toByte()
            )
        ).error(com.pelbevik.evrorel.tools.R.drawable.bg_loading_grey_image_padding)
            .into(binding.ivTrackLinePicId)
        binding.tvDifficulty.text = data.difficultyName
        // A null difficulty name is looked up as an empty string. The one color is used both for
        // the track picture background and for the badge tint, so the two always match.
        val color = LineExtInfo.getColorByDifficulty(data.difficultyName ?: "")
        binding.bgTrackLinePic.backgroundColor = color
        binding.tvDifficulty.backgroundTintList = ColorStateList.valueOf(color)
        binding.tvLineName.text = data.name
        // Builds the summary as risk, duration with 天, and the suitable months joined by commas
        // with 月, separated by vertical bars.
        binding.tvLineData.text =
            "${data.riskName}  |  ${data.durationName}天  |  ${data.suitableMonthContent(",")}月"

        setOnClickListener(FunctionClickListener3 { v ->
            ButtonUtils.avoidClickRepeatly(v)
            LineDetailActivity.launch(context, data)
            callback?.invoke(true)
        })
    }

    /**
     * Passing null removes a callback set earlier.
     */
    fun setOnCallback(cb: ((Boolean) -> Unit)?) {
        this.callback = cb
    }

    /**
     * The argument is a dimension resource id, not pixels. getDimensionPixelSize resolves it, and
     * an id that is not a dimension makes the lookup throw.
     */
    fun setRadius(radius: Int) {
        binding.flCover.setAngleRadius(context.resources.getDimensionPixelSize(radius).toFloat())
    }

    /**
     * The value is a dimension resource id. Assigning layoutParams back after changing the height
     * makes the frame request a new layout, which a bare mutation of the height would not do.
     */
    fun updateHeight(value: Int) {
        val param = binding.flCover.layoutParams as LayoutParams
        param.height = context.resources.getDimensionPixelSize(value)
        binding.flCover.layoutParams = param
    }
}
