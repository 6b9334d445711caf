/*
 * Search-results header for business outings: it sets its title, builds each item as a full-width
 * brief card, and loads recommendations for the stored address through OutingApi with the
 * inherited listener.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi

/**
 * 搜索结果列表的推荐位，这个是一个商业化运营位
 */
class BusiOutingSearchHeader constructor(context: Context, attrs: AttributeSet? = null) : OutingSearchHeader(context, attrs) {

    /**用来查询商业活动的推荐数据*/
    var address: String? = null

    init {
        findViewById<TextView>(R.id.tvTitle).setText("热门活动  |")
    }

    /**
     * Only stores the address and loads nothing, unlike setAddressAndRefresh.
     */
    fun setStartCity(address: String?) {
        this.address = address
    }

    fun setAddressAndRefresh(address: String?) {
        this.address = address
        loadData()
    }


    override val type get() = 2

    override fun createItemView(container: ViewGroup, data: OutingBriefInfo?, position: Int): View {
        // Inflated without a parent and then added to the container, so a null data item still
        // adds an unbound card.
        return View.inflate(context, R.layout.item_hot_busi_outing_header_brief_info, null).also { root ->
            data?.let {
                root.findViewById<BusiOutingBriefInfoFullWidthView>(R.id.bobifwInfo).bind(data)
            }
            container.addView(root)
        }
    }


    /**查询商业活动*/
    @Synchronized
    override fun loadData() {
        // Either of the two names below is sent as a null city, and any other address, including
        // null, passes through unchanged.
        val queryCity = if (address == "全国" || address == "中国") {
            null
        } else {
            address
        }
        OutingApi.getAroundHotRecommendBusiOutings(queryCity, listener)
    }
}
