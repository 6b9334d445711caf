/*
 * Lets the user search regions by keyword, showing previously picked regions as a history block
 * when the box is empty and a result list otherwise. onCreate wires the list, adds a search field
 * to the title bar and loads saved history JSON into historyRegions. Typing, the search button or
 * a history tap all go through performSearch, which runs RegionUtil.searchCitys in the background
 * via BoltsUtil and swaps the result list in for the history block. Picking a result notifies the
 * listener, moves that region to the front of the history, saves it and closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.zhy.adapter.recyclerview.base.ViewHolder
import bolts.Continuation
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.views.CommonCityItemView
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.views.outing.CityChooseView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RegionUtil
import com.evrorel.common.region.Region
import kotlinx.android.synthetic.main.dialog_region_search.*
import org.jetbrains.anko.doAsync
import java.util.concurrent.Callable

class RegionSearchDialog(context: Context, val listener: RegionSearchCallback?) : TemplateActivity2(context) {

    init {
        // 使用setContentView确保在onCreate时已加载好布局文件
        setContentView(R.layout.dialog_region_search)
    }

    /**
     * Whole saved history, newest first once a pick has been made; only the first 8 are displayed,
     * but the full list is written back on save.
     */
    private val historyRegions = ArrayList<Region>()

    private var searchEditView: SearchEditView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lvCitySearch.layoutManager = LinearLayoutManager(context)
        lvCitySearch.addItemDecoration(DividerItemDecoration(context))
        lvCitySearch.adapter = mSearchCityAdapter

        // A search-button press maps to type 0, which keeps the keyboard open; any other trigger
        // maps to type 1, which hides it.
        searchEditView = titleBar.addSearchView(object : SearchEditView.SearchCallback {
            override fun onSearch(keyword: String?, searchButtonClick: Boolean) {
                if (searchButtonClick) {
                    performSearch(0, keyword)
                } else {
                    performSearch(1, keyword)
                }
            }
        }, "请输入您要搜索的城市", titleBar.dimenBtnLayoutMargin, 0)
        searchEditView?.setOnlySearchByButtonClick(false)

        val cityInfo = SpUtils.getFirstClaimOutingSuccessKey()
        // With no saved history the block stays hidden, so performSearch never shows it because
        // historyRegions stays empty.
        if (cityInfo.isNullOrEmpty()) {
            vHistoryRecord.visibility = View.GONE
        } else {
            vHistoryRecord.visibility = View.VISIBLE
            vHistoryRecord.setMargins(false)
            val lastRegions: List<Region>? = JsonUtil.readList(cityInfo, Region::class.java)
            if (lastRegions != null) {
                historyRegions.clear()
                historyRegions.addAll(lastRegions)
                val regions = ArrayList<Region>()
                // Copies at most 8 entries for display; with 12 saved, indexes 0 to 7 are shown
                // and the loop breaks at index 8.
                for ((i, item) in historyRegions.withIndex()) {
                    if (i >= 8) {
                        break
                    }
                    regions.add(item)
                }
                vHistoryRecord.bindCitiesWithDelete("历史记录", true, regions)
                vHistoryRecord.callback = object : CityChooseView.CityChooseCallback {
                    override fun onCitySelected(region: Region?) {
                        // Fills the box with the chosen name so the field and the results match,
                        // then searches as type 1.
                        searchEditView?.setInputText(region?.name)
                        performSearch(1, region?.name)
                    }
                }
                vHistoryRecord.clearCallback = object : CommonCityItemView.ClearCallback{
                    override fun onClear() {
                        // Only forwards the clear to the listener; historyRegions in this dialog
                        // is left as it is.
                        listener?.onClear()
                    }
                }
            }
        }

        titleBar.addRightText(context.getString(R.string.cancel), View.OnClickListener {
            dismiss()
        })
    }

    override fun show() {
        // Focus is requested after super.show() so the field is on screen when the keyboard opens.
        super.show()
        searchEditView?.focusAndShowKeyboard()
    }

    /**
     * Wrapped as a Callable so BoltsUtil can run the lookup off the main thread; performSearch
     * only builds it with a non-empty keyword.
     */
    private class RegionSearchTask(private val keyword: String) : Callable<List<Region>> {
        override fun call(): List<Region> {
            return RegionUtil.searchCitys(keyword)
        }
    }

    interface RegionSearchCallback {
        fun onRegionSelected(region: Region)
        fun onClear()
    }

    /**
     * Built lazily on first use, which happens in onCreate when the adapter is attached.
     */
    private val mSearchCityAdapter by lazy {
        SearchCityAdapter(context)
    }

    inner class SearchCityAdapter(var context: Context, layoutId: Int) : BaseListAdapter<Region>(context, layoutId, ArrayList()) {

        constructor(context: Context) : this(context, R.layout.itemview_region_search)

        override fun convert(viewHolder: ViewHolder?, region: Region?, position: Int) {
            if (viewHolder == null) return
            viewHolder.setText(R.id.tvName, region?.name)
            viewHolder.setText(R.id.tvParent, RegionUtil.getParentNames(region, ""))
            // Tapping a row with a null region just closes the dialog without notifying the
            // listener or saving history.
            viewHolder.convertView.setOnClickListener { v ->
                ButtonUtils.avoidClickRepeatly(v)
                if (region != null) {
                    listener?.onRegionSelected(region)
                    //更新一下城市缓存
                    saveHistoricalCities(region)
                    dismiss()
                } else {
                    dismiss()
                }
            }
        }
    }

    private fun saveHistoricalCities(region: Region) {
        doAsync {
            // Drops any entry with the same name before inserting at the front; for example [A, B,
            // C] with B picked becomes [B, A, C].
            historyRegions.removeAll {
                it.name == region.name
            }
            historyRegions.add(0, region)
            SpUtils.saveHistoryRegions(JsonUtil.getJsonString(historyRegions))
        }
    }

    /**
     * searchType 1 hides the keyboard first; 0 leaves it up so the user can keep typing.
     */
    private fun performSearch(searchType: Int, keyword: String?) {
        if (searchType == 1) {
            searchEditView?.hideKeyboard()
        }
        if (keyword.isNullOrEmpty()) {
            lvCitySearch.visibility = View.GONE
            // An empty keyword returns to the history view, but only when there is history to
            // show.
            if (!historyRegions.isEmpty()) {
                vHistoryRecord.visibility = View.VISIBLE
            }
        } else {
            BoltsUtil.excuteInBackground(RegionSearchTask(keyword), Continuation<List<Region>, Void?> {
                // A null result leaves the current views unchanged; any non-null list, even an
                // empty one, replaces the history block with the result list.
                if (it.result != null) {
                    lvCitySearch.visibility = View.VISIBLE
                    vHistoryRecord.visibility = View.GONE
                    mSearchCityAdapter.notifyDataChanged(it.result ?: emptyList(), true)
                }
                // The continuation has no value to pass on, so it returns null.
                null
            })
        }
    }


}
