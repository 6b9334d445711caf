/*
 * Shows one line search result as a clickable card, or hides itself when there is no line. setData
 * fills the cover, the title with the search keyword highlighted in green, the mileage, the climb
 * and the creator. It then sets a click listener that opens the line's detail page.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewGlobalSearchLineDataBinding
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.StringUtils

/**
 * 全球线路搜索的全局线路数据
 */
class GlobalSearchLineDataView(context: Context, attrs: AttributeSet?) :
    ShapeConstraintLayout(context, attrs) {

    private var binding = ViewGlobalSearchLineDataBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 设置数据
     * @param info 线路数据
     * @param searchText 本次搜索关键字
     */
    fun setData(info: LineInfo?, searchText: String) {
        // A null info sets the view to GONE so it takes no space; the earlier content and listener
        // stay but cannot be seen.
        if (info != null) {
            visibility = VISIBLE
            binding.ivLineCover.loadScaledImage(
                HttpUrlUtil.getUrlFromIdOrUrl("${info.cover}", 91.toByte()),
                ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen
            )
            binding.tvLineTitle.highlightText(
                info.name, searchText, ContextCompat.getColor(context, R.color.green_19ba1d)
            )
            // totalMileage is truncated to Int before it is formatted.
            binding.tvMileage.text = StringUtils.getFormatDistanceCH(info.totalMileage.toInt())
            binding.tvAccumulatedClimb.text = "${info.cumulativeClimb?.toInt()}"
            binding.ivUserPic.loadByPicId(info.picId)
            binding.tvUserName.text = info.creatorName()
            // The listener is replaced on each call, so a tap opens the most recently set line.
            setOnClickListener { onLineClick(this, info, it) }
        } else {
            visibility = GONE
        }

    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        private fun onLineClick(host: GlobalSearchLineDataView, lineInfo: LineInfo, view: View) {
            // A null id becomes 0 through orZero before the launch.
            LineDetailActivity.launch(host.context, lineInfo.id.orZero())
        }
    }
}
