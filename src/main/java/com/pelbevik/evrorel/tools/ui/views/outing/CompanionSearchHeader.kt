/*
 * Adapts the shared outing search header for companion listings: init retitles it and shows the
 * search button and type row. Each item view is inflated, bound to its OutingBriefInfo when one is
 * given, and added to the container. Loading always requests the same fixed region, so choosing a
 * city only shows a loading indicator and repeats that query.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.domain.HotOutingCityInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi

class CompanionSearchHeader(context: Context, attrs: AttributeSet? = null): OutingSearchHeader(context, attrs) {

    init {
        findViewById<TextView>(R.id.tvTitle).text = "热门约伴  |"
        findViewById<ImageButton>(R.id.ibSearch).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llTypes).visibility = View.VISIBLE
    }

    override fun createItemView(container: ViewGroup, info: OutingBriefInfo?, position: Int): View {
        // With a null root the item is inflated unattached; the also block then adds it to the
        // container, and the same view is returned.
        return View.inflate(context, R.layout.item_companion_header_brief_info, null).apply {
            info?.let {
                findViewById<CompaionBriefInfoFullWidthView>(R.id.cbifwInfo).setData(it)
            }
        }.also {
            container.addView(it)
        }
    }

    /**
     * Locks on this header instance; results arrive through the inherited listener.
     */
    @Synchronized
    override fun loadData() {
        OutingApi.getAroundHotRecommendOutings("全国", listener)
    }

    override fun onCityChosen(info: HotOutingCityInfo?) {
        context.showLoading("")
        loadData()
    }

    override val type: Int get() {
        return 1
    }
}
