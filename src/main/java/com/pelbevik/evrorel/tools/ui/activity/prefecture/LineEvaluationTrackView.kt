/*
 * A RelativeLayout that shows one track as a card: thumbnail, name, distance, duration, points,
 * owner and start date. Tapping the card opens the track map, and tapping the owner's picture or
 * name opens the owner's profile. setData stores the track that onClick later reads. Before any
 * setData, or after setData(null), a tap launches with id 0 through orZero. updateHeight turns the
 * thumbnail into a resized square and removes the framed background and padding that init applies.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewLineEvaluationTrackBinding
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.getTrackDate
import com.pelbevik.evrorel.tools.utils.setImageId
import app.util.TimeUtils as TimeFormatUtil
import java.text.SimpleDateFormat

/**
 * 功能介绍：线路评价区轨迹控件
 */
class LineEvaluationTrackView constructor(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * Holds the last value passed to setData, even when it is null, so that clicks use the same
     * record the card was filled from.
     */
    private var trackInfo: DynamicTrackInfo? = null

    private lateinit var binding: ViewLineEvaluationTrackBinding

    init {
        binding = ViewLineEvaluationTrackBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rlTrackData.setOnClickListener(this)
        binding.ivUserPic.setOnClickListener(this)
        binding.tvUserName.setOnClickListener(this)
        // The dp_5 size is used as equal padding inside the framed track area; updateHeight later
        // sets both the frame and the padding back to nothing.
        val margin = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        binding.rlTrackData.setBackgroundResource(R.drawable.fillet_e8_stroke_white_bg)
        binding.rlTrackData.setPadding(margin, margin, margin, margin)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlTrackData -> TrackDownDetailMapActivity.start(
                context, trackInfo?.trackId.orZero(), false
            )
            R.id.ivUserPic, R.id.tvUserName -> OtherUserInfoActivity.start(
                context, trackInfo?.userId.orZero()
            )
        }
    }

    fun setData(trackInfo: DynamicTrackInfo?) {
        this.trackInfo = trackInfo
        // A null track is stored and then the method returns, so the texts and images from the
        // previous call stay on screen.
        trackInfo ?: return
        binding.ifvTrackPic.setImageId(trackInfo.thumbnailId, 125.toByte())
        binding.tvTrackName.text = trackInfo.name
        binding.tvDistance.text = StringUtils.getFormatDistanceCH(trackInfo.mileage)
        val sportTimeUsed = trackInfo.sportTimeUsed
        // sportTimeUsed is given to the formatter as it is, while timeUsed is multiplied by 1000
        // first, so the two fields are in different units. For example, sportTimeUsed 0 and
        // timeUsed 90 pass 90000L; if both are 0, the time text is empty.
        when {
            sportTimeUsed > 0 -> binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(sportTimeUsed.toLong())
            trackInfo.timeUsed > 0 -> binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(
                trackInfo.timeUsed * 1000L
            )
            else -> binding.tvTime.text = ""
        }
        binding.tvHisNum.text = trackInfo.hisPoints.toString()
        binding.ivUserPic.loadByPicId(trackInfo.userPicId)
        // The name is blank when it is null, empty, or the literal text "null".
        binding.tvUserName.text =
            if (trackInfo.userName.isNullOrEmpty() || trackInfo.userName == "null") "" else trackInfo.userName
        val beginTime = trackInfo.beginTime
        // A beginTime of zero or less shows no date rather than formatting epoch 0.
        if (beginTime > 0L) {
            binding.tvDate.text = getTrackDate(beginTime, SimpleDateFormat("yyyy-MM-dd"))
        } else {
            binding.tvDate.text = ""
        }
    }

    /**
     * The same dimension resource sets both width and height, so the thumbnail becomes square.
     */
    fun updateHeight(@DimenRes height: Int) {
        (binding.ifvTrackPic.layoutParams as RelativeLayout.LayoutParams).apply {
            width = context.resources.getDimensionPixelSize(height)
            this.height = context.resources.getDimensionPixelSize(height)
        }.also {
            // Setting the edited params back on the view makes the new size take effect in layout.
            binding.ifvTrackPic.layoutParams = it
        }
        binding.rlTrackData.setBackgroundResource(0)
        binding.rlTrackData.setPadding(0, 0, 0, 0)
    }

}
