/*
 * Renders one news card with the first picture as its cover and the title as text. On tap it
 * opens, in CommonWebviewActivity, the NEWS_DETAIL prefix followed by the news id. Null data
 * leaves the view unchanged. setRadius and updateHeight take dimension resource ids and resize or
 * round the cover frame.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import AppUrls.AdvancedAnalysisUrl
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.databinding.ItemviewNewsListBinding
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.FunctionClickListener
import com.pelbevik.evrorel.tools.utils.ButtonUtils

class NewsListItemView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    private val binding = ItemviewNewsListBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: NewsInfo?) {
        data ?: return
        // Only the first picture is used; if pics is null or empty no image is loaded, so a reused
        // view keeps its old cover.
        data.pics?.takeIf { it.isNotEmpty() }?.let {
            binding.ivMatchCover.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(it[0], 91.toByte()))
        }
        binding.tvName.text = data.title

        // Each bind replaces the listener, so the tap always opens the current item.
        setOnClickListener(FunctionClickListener{
            ButtonUtils.avoidClickRepeatly(it)
            // The id is appended straight after the prefix, with no separator added.
            val webUrl = AdvancedAnalysisUrl.NEWS_DETAIL + data.id
            CommonWebviewActivity.launch(context, webUrl, "")
        })
    }

    fun setRadius(radius: Int) {
        binding.flCover.setAngleRadius(context.resources.getDimensionPixelSize(radius).toFloat())
    }

    fun updateHeight(height: Int) {
        val layoutParams = binding.flCover.layoutParams as RelativeLayout.LayoutParams
        // height is a dimension resource id converted to pixels, not a pixel value.
        layoutParams.height = context.resources.getDimensionPixelSize(height)
        binding.flCover.layoutParams = layoutParams
    }

}
