/*
 * Lets the user search scenic spots by keyword and hand the chosen one back to a listener. Each
 * search asks OutingApi for the first page of up to 200 matches. A reply is applied only if the
 * search box still holds the same keyword and the error code is 0. The adapter shows a mixed list:
 * an optional keyword row followed by the results. Tapping a result, or creating a spot from the
 * keyword row, reports the spot to the listener and dismisses the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import kotlinx.android.synthetic.main.recyclerview.*
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ScenicSpotSearchDialog(context: Context, val listener: ScenicSpotSelectListener) : TemplateActivity2(context) {
    private val adapter = ScenicSpotSearchAdapter(context)
    private val searchView: SearchEditView

    init {
        setContentView(R.layout.recyclerview)
        rvList.setBackgroundColor(Color.WHITE)
        rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        titleBar.addBackButton(this)
        searchView = titleBar.addSearchView(object : SearchEditView.SearchCallback {
            override fun onSearch(keyword: String?, isSearchBtn: Boolean) {
                search(keyword)
            }
        }, "输入地点关键字", 0, titleBar.dimenBtnLayoutMargin)
        searchView.setOnlySearchByButtonClick(false)
        rvList.adapter = adapter
    }

    private fun search(key: String?) {
        // A null or empty keyword sends no request and just empties the list.
        if (key.isNullOrEmpty()) {
            adapter.clearData()
            return
        }
        OutingApi.queryDestinationScenicSpots(key!!, PageInfo(1, 200), object : HttpCallback<List<DestinationScenicSpotSimple>?>() {
            override fun onAfterUIThread(data: List<DestinationScenicSpotSimple>?, errorCode: Int, message: String?, t: Exception?) {
                // Replies for an older keyword can arrive after the user has kept typing, so they
                // are dropped here. A failed request leaves the previous list on screen.
                if (searchView.inputText == key && errorCode == 0) {
                    // A null result is treated as an empty list, so only the keyword row is shown.
                    if (data == null) {
                        adapter.showResults(key, arrayListOf())
                    } else {
                        adapter.showResults(key, data)
                    }

                }
            }
        })
    }

    /**
     * Items are typed Any. A String is the keyword row, and a DestinationScenicSpotSimple is a
     * search result. Each binding below branches on this.
     */
    private inner class ScenicSpotSearchAdapter(context: Context) : CommonAdapter<Any>(context, R.layout.itemview_scenic_spot_search, arrayListOf()) {

        override fun convert(holder: ViewHolder?, data: Any, position: Int) {
            holder?.getView<TextView>(R.id.tvCreate)?.let {
                // The create button appears only on the keyword row. It opens
                // ScenicSpotCreateDialog with the keyword.
                if (data is String) {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        ScenicSpotCreateDialog(context, data, object : ScenicSpotCreateDialog.OnSpotCreatedListener {
                            override fun onSpotCreated(spot: DestinationScenicSpotSimple) {
                                listener.onSpotSelected(spot)
                                dismiss()
                            }
                        }).show()
                    }
                } else {
                    it.visibility = View.GONE
                }
            }
            holder?.getView<TextView>(R.id.tvTitle)?.let {
                if (data is String) {
                    it.text = data
                } else {
                    it.text = (data as DestinationScenicSpotSimple).name
                }
            }
            holder?.getView<TextView>(R.id.tvContent)?.let {
                if (data is String) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = (data as DestinationScenicSpotSimple).cityName
                }
            }
            // A tap on the whole row acts only for result rows. The keyword row does nothing here
            // and is handled by its create button.
            holder?.itemView?.let {
                it.setOnClickListener {
                    if (data is DestinationScenicSpotSimple) {
                        listener.onSpotSelected(data)
                        dismiss()
                    }
                }
            }
        }

        fun clearData() {
            synchronized(mDatas) {
                mDatas.clear()
                notifyDataSetChanged()
            }
        }

        fun showResults(key: String, scenicSpots: List<DestinationScenicSpotSimple>) {
            // A result counts as an exact match when its trimmed, lowercased name equals the
            // lowercased keyword. For example, key "Park" and a spot named " park " both become
            // "park", so no keyword row is added.
            val exist = scenicSpots.any { it.name.trim().toLowerCase() == key.toLowerCase() }
            synchronized(mDatas) {
                mDatas.clear()
                // Offer the typed keyword as a new spot when no result matches it exactly
                if (!exist) {
                    mDatas.add(key)
                }
                mDatas.addAll(scenicSpots)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Called once with either an existing spot or a newly created one. The dialog dismisses itself
     * right after the call.
     */
    interface ScenicSpotSelectListener {
        fun onSpotSelected(scenicSpot: DestinationScenicSpotSimple)
    }
}
