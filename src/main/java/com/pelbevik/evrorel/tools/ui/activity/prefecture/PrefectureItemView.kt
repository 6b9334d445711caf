/*
 * Fills one card with a cover image and text from a dynamic post, a news item or a scenic-spot
 * entry, and sets a click action that opens the matching screen. All three setters write to the
 * same binding. Each one sets which of tvTitle, vOcclude and tvName are visible, so the card can
 * switch kinds when a different setter is called.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.databinding.ItemviewPrefectureBinding
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.FunctionClickListener
import com.pelbevik.evrorel.tools.utils.ButtonUtils

/**
 * 景区item
 */
class PrefectureItemView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val binding = ItemviewPrefectureBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDynamicData(info: DynamicInfo?) {
        hideViews(binding.tvTitle, binding.vOcclude)
        // A null info, baseInfo or text sets an empty name instead of keeping the previous one.
        binding.tvName.text = info?.baseInfo?.text ?: ""
        // Only the first file is used as the cover. Nothing is loaded when files is null or empty.
        info?.baseInfo?.files?.firstOrNull()?.let {
            binding.ivCover.loadImage(it.reqSharePicUrl())
        }
        setOnClickListener(FunctionClickListener {
            // The listener is set even when info is null, and clicking then does nothing.
            info?.let {
                DynamicDetailActivity.startWithInfo(context, it, -1, null)
            }
        })
    }

    fun setNewsData(info: NewsInfo?) {
        hideViews(binding.tvTitle, binding.vOcclude)
        binding.tvName.visibility = View.VISIBLE
        // When info is null, only the visibility changes above take effect. The name, cover and
        // click listener keep their earlier values.
        info?.let { info ->
            val covers = info.pics
            binding.tvName.text = info.title
            if (!covers.isNullOrEmpty()) {
                binding.ivCover.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(covers[0], 91.toByte()))
            }
            setOnClickListener(FunctionClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // The URL is the NEWS_DETAIL prefix with the id appended, so id 42 gives the
                // prefix followed by "42".
                val url = "${AppUrls.AdvancedAnalysisUrl.NEWS_DETAIL}${info.id}"
                CommonWebviewActivity.launch(context, url, "")
            })
        }
    }

    /**
     * 设置 景点 推荐数据
     */
    fun setScenicSoptData(data: LineAttractionsInfo?) {
        showViews(binding.tvTitle, binding.vOcclude)
        binding.tvName.visibility = View.GONE
        data?.let {
            binding.ivCover.loadFileImage(it.cover.orZero())
            binding.tvTitle.text = it.name
            setOnClickListener(FunctionClickListener { _ ->
                if (it.indexType == 0) {
                    ScenicSpotDetailActivity.launch(context, it)
                } else {
                    PrefectureHomePageActivity.launch(context, 2, it.id.orZero(), 4)
                }
            })
        }
    }
}
