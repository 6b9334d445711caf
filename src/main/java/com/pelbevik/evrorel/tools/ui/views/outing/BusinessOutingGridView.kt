/*
 * Shows at most six outing briefs in a recycler list and hides the list when there are none.
 * mdatas is the backing list shared with the adapter. Each non-empty call refills it and binds a
 * new adapter to the list view. For example, ten briefs show the first six, and four show all
 * four.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewBusinessOutingScrollBinding
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BusinessOutingGridView(context: Context, attrs: AttributeSet?=null) : RelativeLayout(context, attrs) {

    private val binding = ViewBusinessOutingScrollBinding.inflate(LayoutInflater.from(context), this)
    private val mdatas by lazy { ArrayList<OutingBriefInfo>() }
    private var adapter: OutingAdapter? = null

    fun setDatas(datas: List<OutingBriefInfo>?) {
        // A null list returns before anything is cleared, so the previously shown outings stay.
        if (datas == null)
            return
        // Clearing happens before the empty check, so an empty list also empties the backing data
        // before the view is hidden.
        mdatas.clear()
        if (datas.isNotEmpty()) {
            binding.rvOutingList.visibility = View.VISIBLE
            // Show at most six outings
            val list = datas.take(if (datas.size <= 6) datas.size else 6)
            mdatas.addAll(list)
            adapter = OutingAdapter().apply {
                binding.rvOutingList.adapter = this
            }

        } else {
            binding.rvOutingList.visibility = View.GONE
        }
    }

    /**
     * Being an inner class gives the adapter the view's context and the same mdatas instance,
     * which setDatas refills.
     */
    private inner class OutingAdapter : CommonAdapter<OutingBriefInfo>(context, R.layout.itemview_outing_recommend1, mdatas) {
        override fun convert(holder: ViewHolder?, data: OutingBriefInfo?, position: Int) {
            holder?.getView<BusinessOutingItemView>(R.id.outingItemView)?.apply {
                setData(data)
            }
        }
    }
}
