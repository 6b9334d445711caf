/*
 * Shows a list of outings in the list view rvOutingList. setDatas copies the given list into
 * mdatas and then attaches a new OutingListAdapter built over that same list. For each row,
 * convert passes the row's OutingBriefInfo to the ExplosiveModelsOutingItemView with id lyOuting,
 * which fills in the row.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewExplosiveModelsOutingBinding
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExplosiveModelsOutingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewExplosiveModelsOutingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This list is the adapter's data, so clearing or refilling it changes what the adapter shows.
     */
    private val mdatas: ArrayList<OutingBriefInfo> by lazy { arrayListOf<OutingBriefInfo>() }
    private var adapter: OutingListAdapter? = null

    fun setDatas(datas: ArrayList<OutingBriefInfo>?) {
        // A null list returns early, so the rows already shown stay on screen.
        if (datas == null) return
        mdatas.clear()
        mdatas.addAll(datas)
        // Each call builds and attaches a new adapter over the refilled list, so the view redraws
        // without any notify call.
        adapter = OutingListAdapter().apply {
            binding.rvOutingList.adapter = this
        }
    }

    /**
     * Declared inner so it can use the view's context and pass mdatas itself, not a copy, to
     * CommonAdapter.
     */
    private inner class OutingListAdapter : CommonAdapter<OutingBriefInfo>(context, R.layout.itemview_explosive_models_outing_general, mdatas) {

        override fun convert(holder: ViewHolder?, t: OutingBriefInfo?, position: Int) {
            holder?.getView<ExplosiveModelsOutingItemView>(R.id.lyOuting)?.setDatas(t)
        }
    }
}
