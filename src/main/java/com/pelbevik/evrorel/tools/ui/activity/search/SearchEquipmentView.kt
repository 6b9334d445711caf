/*
 * Shows a search panel with hot-search chips and a saved search history, and opens each search in
 * a web page activity. The constructor inflates the layout and runs loadData to fill both lists.
 * It then builds the adapters over those same ArrayLists, so later in-place edits appear once
 * notifyDataSetChanged is called. Hot searches start with fixed defaults and are replaced when the
 * server answers successfully. Every search, whether from a chip, a history row or search, goes
 * through refreshSearchHistory, which reorders, trims and saves the history as JSON.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelbevik.android.entity.input.HotSearchInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.buildUrl
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.login.business.proxy.HotSearchProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.preference

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.view_search_equipment.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SearchEquipmentView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    companion object {
        const val SEARCH_HISTORY_KEY = "KEY_EQUIPMENT_SEARCH_HISTORY"
    }

    private val hotSearchInfos = ArrayList<HotSearchInfo>()
    private val searchHistory = ArrayList<String>()
    /**
     * Keeps searchHistory across sessions as a JSON string; it is rewritten after each change and
     * set to an empty string on clear.
     */
    private var searchHistoryStr by preference(com.pelbevik.evrorel.tools.utils.ContextHolder.getContext(), SEARCH_HISTORY_KEY, "")

    private var hotSearchAdapter: CommonAdapter<HotSearchInfo>

    private lateinit var searchHistoryAdapter: CommonAdapter<String>

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_equipment, this)
        loadData()
        // Wraps chips into as many rows as needed, left to right.
        rvHotSearch.layoutManager = FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        hotSearchAdapter = object :
            CommonAdapter<HotSearchInfo>(context, R.layout.itemview_textview, hotSearchInfos) {
            override fun convert(holder: ViewHolder, info: HotSearchInfo, position: Int) {
                holder.getView<TextView>(R.id.tv).apply {
                    text = info.name
                    // Each bind sets a new listener that captures this row's info.
                    setOnClickListener(ClickDelegate { openSearchResult(info) })
                }
            }
        }
        rvHotSearch.adapter = hotSearchAdapter
        // Runs only on a click, after init has assigned searchHistoryAdapter, so the lateinit is
        // set by then; blanking the stored string also keeps the history empty on the next start.
        llClearRecord.setOnClickListener(ClickDelegate3 {
            searchHistory.clear()
            this.searchHistoryStr = ""
            this.searchHistoryAdapter.notifyDataSetChanged()
            llSearchHistory.visibility = View.GONE
        })
        searchHistoryAdapter = object : CommonAdapter<String>(context, R.layout.item_text, searchHistory) {
            override fun convert(holder: ViewHolder, s: String, position: Int) {
                holder.getView<TextView>(R.id.tvName).apply {
                    text = s
                    setOnClickListener(ClickDelegate2 { search(s) })
                }
            }
        }
        rvSearchHistory.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchHistoryAdapter
            addItemDecoration(DividerItemDecoration(context))
        }

        // Hides the history section when nothing was stored, for example on first launch.
        if (searchHistory.isEmpty()){
            llSearchHistory.visibility= View.GONE
        }else{
            llSearchHistory.visibility= View.VISIBLE
        }
    }

    private fun loadData() {
        HotSearchProxy.queryHotSearch(object : HttpCallback<List<HotSearchInfo>?>() {
            override fun onAfterUIThread(data: List<HotSearchInfo>?, errorCode: Int, message: String?, e: Exception?) {
                // On any error or null data, the current list, possibly the defaults, stays as it
                // is.
                if (errorCode == 0 && data != null) {
                    hotSearchInfos.clear()
                    hotSearchInfos.addAll(data)
                    hotSearchAdapter.notifyDataSetChanged()
                }
            }
        })
        // Filled here so the visibility check at the end of init sees the stored entries.
        searchHistory.addAll(JsonUtil.readList(searchHistoryStr, String::class.java))
        // Default hot searches shown until the server responds
        if (hotSearchInfos.isEmpty()) {
            hotSearchInfos.add(HotSearchInfo("袜子"))
            hotSearchInfos.add(HotSearchInfo("帐篷"))
            hotSearchInfos.add(HotSearchInfo("登山装备"))
        }
    }

    private fun openSearchResult(info: HotSearchInfo) {
        // The chip shows info.name, but the page title and the history entry use info.key().
        val url = buildUrl(info.webUrl(), SpUtils.getWebBaseUrl() + info.key())
        val title = info.key()
        CommonWebviewActivity.start(context, url, title)
        refreshSearchHistory(title)
    }

    // Moves the key to the front of the history, keeping at most 10 entries
    private fun refreshSearchHistory(key: String) {
        // Runs on the UI thread because searchHistory backs the bound adapter.
        run {
            // Removes every copy of key, not just the first: [a, b, c] with key b becomes [a, c],
            // then [b, a, c] after the insert below.
            while (true) {
                if (searchHistory.contains(key)) {
                    searchHistory.remove(key)
                } else {
                    break
                }
            }
            searchHistory.add(0, key)
            // With ten entries and a new key the list reaches 11, so the oldest entry, at the end,
            // is dropped.
            while (searchHistory.size > 10) {
                searchHistory.removeAt(searchHistory.size - 1)
            }
            searchHistoryStr = JsonUtil.getJsonString(searchHistory)
            llSearchHistory.visibility = View.VISIBLE
            searchHistoryAdapter.notifyDataSetChanged()
        }
    }

    fun search(key: String) {
        // The key is appended to the web base URL as given, for example base plus "tent", and then
        // recorded in the history.
        val url = SpUtils.getWebBaseUrl() + key
        CommonWebviewActivity.start(context, url, key)
        refreshSearchHistory(key)
    }
}
