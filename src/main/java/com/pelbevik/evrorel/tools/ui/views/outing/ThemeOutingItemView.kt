/*
 * Shows one themed outing section: a title bar with the section name and a "more" link, and the
 * section's outings listed below it. The more link opens target_url through IntentUtil. When the
 * outings are null, the section and its title are hidden.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.databinding.ItemViewThemeOutingBinding
import com.pelbevik.evrorel.tools.utils.IntentUtil

class ThemeOutingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val binding = ItemViewThemeOutingBinding.inflate(LayoutInflater.from(context), this, true)


    fun setData(info: AdvertisementInfo?) {
        // A null info leaves the view exactly as it was.
        info?.apply {
            // The title is set before the outings check, so it is filled in even when the section
            // ends up hidden.
            binding.ttvTitle.setData(TabOutingTitleInfo(0, name,
                    context.getString(R.string.more),
                    onMoreClick = {
                        IntentUtil.launchWebBrowserOrOtherActivity(context, target_url, name)
                    }))
            // Only null hides the section. An empty outings list still shows it, with an empty
            // list.
            if (outings != null) {
                visibility = View.VISIBLE
                binding.ttvTitle.visibility = View.VISIBLE
                // The outings are handed to ExplosiveModelsOutingView.setDatas, which copies them
                // into its own list.
                binding.lyTitle.setDatas(outings as ArrayList<OutingBriefInfo>)
            } else {
                visibility = View.GONE
                binding.ttvTitle.visibility = View.GONE
            }
        }
    }
}
