/*
 * Shows a two-column grid of recommended commodities, filled either from a list handed to bindData
 * or fetched page by page through OutingApi.switchEquip. The grid adapter reads recommendList
 * directly, so fetchPage and showPage change what is shown by refilling that list and notifying
 * the adapter. The page counter is both the page number sent with each request and the multiplier
 * showPage uses to pick a slice of at most pageSize items. The switch button requests the next
 * page and is hidden once a fetch comes back empty while items are showing.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.CommodityInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.bluetooth.ui.BaseRecyclerAdapter
import com.pelbevik.evrorel.bluetooth.ui.CommonViewHolder
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.BranchEmpty
import com.pelbevik.evrorel.tools.extensions.Success
import com.pelbevik.evrorel.tools.list.itemview.CommodityRecommendItemView
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.view_commodity_recommend.view.*

/**
 * 装备推荐
 */
class CommodityRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    RelativeLayout(context, attrs) {

    // The adapter renders this same instance, and it is only ever cleared and refilled, never
    // replaced, so the adapter always sees the current items.
    private val recommendList = ArrayList<CommodityInfo>()
    // Starts at 1 and goes up by one on every fetch, as soon as the request is made rather than
    // when the reply arrives.
    private var page: Int=1
    private val pageSize: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.view_commodity_recommend, this, true)
        rvRecommend.layoutManager = GridLayoutManager(context, 2)
        rvRecommend.adapter = object :
            BaseRecyclerAdapter<CommodityInfo>(context, R.layout.itemview_commodity_recommend, recommendList) {
            override fun convert(holder: CommonViewHolder?, t: CommodityInfo?) {
                if (t != null && null != holder) {
                    (holder.itemView as CommodityRecommendItemView).apply {
                        setData(t)
                    }
                }
            }
        }
        pageSize = 4
    }

    fun bindData(typeId: Long, list: ArrayList<CommodityInfo>?) {
        // The switch button gets its listener whether or not an initial list is given.
        btnSwitch.setOnClickListener {
            fetchPage(typeId)
        }
        if (list != null && list.isNotEmpty()) {
            showPage(list)
        } else {
            fetchPage(typeId)
        }
    }

    private fun fetchPage(typeId:Long) {
        // page++ sends the current value and then increments it, so the first fetch asks for page
        // 1 and leaves page at 2.
        OutingApi.switchEquip(page++, typeId, object : HttpCallback<ArrayList<CommodityInfo>?>() {

            override fun onAfterUIThread(list: ArrayList<CommodityInfo>?, errorCode: Int, msg: String?, ex: java.lang.Exception?) {
                when {
                    // An empty reply hides only the switch button when items are already shown,
                    // and hides the whole view otherwise.
                    list.isNullOrEmpty() -> {
                        val result = when {
                            recommendList.isNotEmpty() -> {
                                shortToast("没有更多装备推荐了")
                                btnSwitch.visibility = View.GONE
                                Success(Unit)
                            }
                            else -> BranchEmpty
                        }
                        when (result) {
                            is BranchEmpty -> visibility = View.GONE
                            is Success<*> -> result.value
                        }
                    }
                    else -> {
                        showPage(list)
                    }
                }
            }

        })
    }

    private fun showPage(list: List<CommodityInfo>?) {
        if (list != null) {
            // With page 1, pageSize 4 and a 10-item list, start is 4 and items 4 to 7 are shown;
            // with a 3-item list, start falls back to 0 and all 3 are shown.
            val start = if (page * pageSize < list.size) page * pageSize else 0
            val subList = list.subList(start, Math.min(start + pageSize, list.size))
            // An empty slice leaves the items already shown in place.
            if (subList.isNotEmpty()) {
                recommendList.clear()
                recommendList.addAll(subList)
                rvRecommend.adapter?.notifyDataSetChanged()
            }
        }
        // Visibility follows recommendList, not the passed list, so a null input keeps whatever
        // was already showing.
        if (recommendList.isEmpty()) {
            visibility = View.GONE
        } else {
            btnSwitch.visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
    }
}
