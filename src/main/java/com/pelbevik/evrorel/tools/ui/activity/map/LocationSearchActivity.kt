/*
 * Search screen with two modes, chosen by the int extra passed to start: address search, which
 * lists places and opens a map, and a global search over several content categories. Typing or
 * tapping a keyword chip goes through search(), which routes the query to LocationSearchUtil or
 * OutingProxy.searchAll and swaps which panel is visible: history, result list, global list or the
 * empty hint. searchHistory is the shared state; it is loaded from SpUtils in onCreate, changed
 * under historyLock in background saves, and redrawn from copies on the history chip container.
 * Hot keywords load once per creation and carry an id that forces the global route.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import app.util.NetworkUtils
import app.toast.ToastManager
import bolts.Continuation
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.SearchHotKey
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.adapter.GlobalSearchAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.widget.SearchView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.LocationSearchUtil
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.activity_location_search.*
import org.apache.commons.httpclient.NameValuePair

class LocationSearchActivity : TemplateActivity(), View.OnClickListener {
    companion object {
        const val EXTRA_SEARCH_TYPE_KEY = "EXTRA_SEARCH_TYPE"

        /**
         * Puts type under EXTRA_SEARCH_TYPE_KEY; onCreate reads it back with a default of 0, so a
         * missing extra also means address-only mode.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent()
            intent.setClass(context, LocationSearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE_KEY, type)
            IntentUtil.startActivity(context, intent)
        }
    }

    // 搜索类型：0 只搜地址，其他为全局搜索
    private var searchType = 0
    /**
     * Newest-first list of past keywords. Every change after onCreate happens inside
     * synchronized(historyLock), because saveSearchHistory edits it off the click path and the
     * clear button edits it directly.
     */
    private var searchHistory: MutableList<String> = ArrayList()
    private val historyLock = Any()
    /**
     * Last keyword handed to search(); set before any checks, so it still changes even when the
     * search is then rejected for being empty or offline.
     */
    private var searchKeyword: String? = null
    private lateinit var searchView: SearchEditView
    private lateinit var rightButton: TextView

    private val adapter: LocationManager2.SearchResultAdapter by lazy {
        LocationManager2.SearchResultAdapter(this, null)
    }

    private val globalSearchAdapter: GlobalSearchAdapter by lazy {
        // The lambda reads searchKeyword each time the adapter calls it, so the adapter always
        // sees the latest query rather than the one at creation, with "" before the first search.
        GlobalSearchAdapter(this, { searchKeyword ?: "" })
    }

    /**
     * Only wired up in address mode. Saves the current keyword, then opens the map with a
     * one-element list holding the tapped result, titled by its name.
     */
    private val resultItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        val data = parent.getItemAtPosition(position) as LocationSearchResult
        if (!TextUtils.isEmpty(searchKeyword)) {
            saveSearchHistory(searchKeyword)
        }
        val data1 = ArrayList<LocationSearchResult>()
        data1.add(data)
        LocationSearchMapActivity.start(this, data1, data.name, 0)
    }

    private fun setupGlobalSearchList() {
        // Called in both modes, because in address mode a hot keyword with a positive id still
        // routes to the global list.
        rvGlobalSearch.layoutManager = LinearLayoutManager(mActivity)
        rvGlobalSearch.adapter = globalSearchAdapter
    }

    private fun loadHotSearchKeys() {
        // No paging state is kept: one default page is requested per onCreate.
        UserAPI.searchHotKeyList(null, PageInfo.DEFAULT(), object : HttpCallback<List<SearchHotKey>>() {
            override fun onAfterUIThread(data: List<SearchHotKey>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // An empty or failed response leaves the hot panel in its layout state; only a
                // non-empty error message is shown, as a toast.
                if (resultCode == 0 && data != null && !data.isEmpty()) {
                    llHotSearch.visibility = View.VISIBLE
                    // Chips are rebuilt inside post, after clearing, so a repeated load replaces
                    // the old chips instead of adding to them; a null keyword becomes an empty
                    // chip.
                    allPopularSearch.post {
                        allPopularSearch.removeAllViews()
                        for (item in data) {
                            addPopularSearchView(item.keyword ?: "", item.id)
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(errorInfo)) {
                        ToastManager.showText(errorInfo, true)
                    }
                }
            }
        })
    }

    /**
     * Category shortcuts open a typed SearchActivity, or a web page for posts, and record the
     * category label in history. isFastClick drops rapid repeat taps, so a double tap opens one
     * screen and saves once.
     */
    override fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
            R.id.tvSearchOuting -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_ACTIVITY)
                    saveSearchHistory("活动")
                }
            }
            R.id.tvClearRecord -> {
                // Clearing and persisting happen under the lock, so a pending background save
                // cannot run between them and write back a stale list.
                synchronized(historyLock) {
                    searchHistory.clear()
                    SpUtils.saveLocationSearchRecord(searchHistory)
                }
                // Passing null both empties the chip container and switches to the no-history
                // text.
                refreshHistoryRecords(null)
            }
            R.id.tvSearchTrack -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_TRACK)
                    saveSearchHistory("轨迹")
                }
            }
            R.id.tvSearchEquipment -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_EQUIPMENT)
                    saveSearchHistory("装备")
                }
            }
            R.id.tvSearchTeam -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_TEAM)
                    saveSearchHistory("队伍")
                }
            }
            R.id.tvSearchDynamic -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_DYNAMIC)
                    saveSearchHistory("动态")
                }
            }
            R.id.tvSearchAlbum -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_ALBUM)
                    saveSearchHistory("专辑")
                }
            }
            R.id.tvSearchArt -> {
                if (!AppUtil.isFastClick()) {
                    CommonWebviewActivity.start(this, AppWebUrls.ART_SEARCH_URL, "")
                    saveSearchHistory("帖子")
                }
            }
            R.id.tvSearchUser -> {
                if (!AppUtil.isFastClick()) {
                    SearchActivity.startWithType(this, SearchView.TYPE_USER)
                    saveSearchHistory("用户")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_search)
        // 0 selects address-only mode; any other value selects global search.
        searchType = getIntentInteger(EXTRA_SEARCH_TYPE_KEY, 0)
        searchView = titleBar.addSearchView(object : SearchEditView.SearchCallback {
            override fun onSearch(keyword: String?, fromUser: Boolean) {
                // An emptied box returns to the history view and restores the cancel action. The
                // right button's tag is cleared, so it no longer holds a stale keyword.
                if (TextUtils.isEmpty(keyword)) {
                    if (lyEmpty.isShown) {
                        lyEmpty.visibility = View.GONE
                    }
                    if (lvResult.isShown) {
                        lvResult.visibility = View.GONE
                    }
                    if (!lySearchRecord.isShown) {
                        lySearchRecord.visibility = View.VISIBLE
                    }
                    if (rvGlobalSearch.isShown) {
                        rvGlobalSearch.visibility = View.GONE
                    }
                    rightButton.tag = null
                    rightButton.text = getString(R.string.cancel)
                } else {
                    // The tag holds the keyword for the right button, whose click handler reads it
                    // back when its text is "搜索".
                    rightButton.tag = keyword
                    rightButton.text = "搜索"
                    // fromUser is passed as isAutoSearch, so searches raised while typing skip
                    // hiding the keyboard, the loading dialog, saving history and jumping to the
                    // map.
                    search(fromUser, keyword.toString(), 0)
                    // 友盟――搜索按钮，点击搜索请求搜索接口
                    UmengReporter.onEvent("TabHomeSearchBtnRequest",
                            NameValuePair("type", searchType.toString()))
                }
            }
        }, "请输入" + if (searchType == 0) "地址" else "搜索关键字", titleBar.dimenBtnLayoutMargin, 0)
        // Passing false lets onSearch fire from typing, not only from the search button.
        searchView.setOnlySearchByButtonClick(false)
        rightButton = titleBar.addRightText(getString(R.string.cancel), View.OnClickListener {
            // The button's label decides its action: the cancel text closes the screen, "搜索" runs
            // a full, non-automatic search on the tagged keyword.
            val text = (it as TextView).text.toString()
            if (text == getString(R.string.cancel)) {
                finish()
            } else if (text == "搜索") {
                val keyword = it.tag.toString()
                search(false, keyword, 0)
            }
        })

        tvClearRecord.setOnClickListener(this)

        val space = resources.getDimensionPixelOffset(R.dimen.dp_8)
        allHistoricalRecords.setSpacing(space, space)
        allPopularSearch.setSpacing(space, space)

        // Fills the list once from storage before any save can run, so no lock is taken here.
        searchHistory.clear()
        searchHistory.addAll(SpUtils.getLocationSearchRecord())
        refreshHistoryRecords(searchHistory)
        // Only address mode binds the list adapter and its item click; both modes prepare the
        // global list.
        if (searchType == 0) {
            lvResult.adapter = adapter
            lvResult.onItemClickListener = resultItemClickListener
            setupGlobalSearchList()
        } else {
            setupGlobalSearchList()
        }

        loadHotSearchKeys()
    }

    private fun refreshHistoryRecords(recordList: MutableList<String>?) {
        // Views are rebuilt inside post, while visibility is set right away from the same list. A
        // null list leaves the container empty.
        allHistoricalRecords.post {
            allHistoricalRecords.removeAllViews()
            if (recordList != null) {
                recordList.indices.forEach { addHistoryRecordView(recordList[it]) }
            }
        }
        updateHistoryVisibility(recordList != null && !recordList.isEmpty())
    }

    private fun addHistoryRecordView(keyword: String) {
        val recordView = LayoutInflater.from(mActivity).inflate(R.layout.view_historical_records_textview, null)
        val historicalRecordsView: TextView = recordView.findViewById(R.id.tvHistoricalRecords)
        historicalRecordsView.text = keyword
        // Tapping a history chip fills the box and runs a non-automatic address/global search with
        // id 0. The save here and the one in the search callback cannot duplicate the keyword,
        // because the contains check sees whichever ran first.
        historicalRecordsView.setOnClickListener {
            searchView.setInputText(keyword)
            search(false, keyword, 0)
            saveSearchHistory(keyword)
        }
        allHistoricalRecords.addView(recordView)
    }

    private fun updateHistoryVisibility(hasData: Boolean) {
        if (hasData) {
            allHistoricalRecords.visibility = View.VISIBLE
            tvNoHisSearch.visibility = View.GONE
        } else {
            allHistoricalRecords.visibility = View.GONE
            tvNoHisSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Public, and used by the category shortcuts, chips, result taps and search callbacks alike.
     */
    fun saveSearchHistory(keyword: String?) {
        BoltsUtil.excuteInBackground(Callable<MutableList<String>> {
            synchronized(historyLock) {
                // Empty keywords and ones already stored are ignored; a repeat is not moved to the
                // front.
                if (!TextUtils.isEmpty(keyword) && !searchHistory.contains(keyword)) {
                    // Trims only the entry at index 10 before inserting at the front. For example,
                    // 11 entries become 10 and then 11 again; a list of 10 grows to 11.
                    if (searchHistory.size > 10) {
                        searchHistory.removeAt(10)
                    }
                    searchHistory.add(0, keyword ?: "")
                    // Persisted while still holding the lock, so storage matches the list at this
                    // moment.
                    SpUtils.saveLocationSearchRecord(searchHistory)
                }
            }
            // Returns the shared list itself; the continuation takes a copy before redrawing.
            return@Callable searchHistory
        }, Continuation {
            searchHistory = it.getResult()
            // The copy is iterated later inside post, so a save that finishes afterwards cannot
            // change the list while chips are being built.
            val snapshot: MutableList<String> = synchronized(historyLock) { ArrayList(searchHistory) }
            refreshHistoryRecords(snapshot)
            return@Continuation null
        })
    }

    private fun search(isAutoSearch: Boolean, keyword: String, id: Long) {
        // Empty keywords and an unusable network stop here with a toast, before any panel changes.
        searchKeyword = keyword
        if (!isAutoSearch) {
            searchView.hideKeyboard()
        }
        if(TextUtils.isEmpty(searchKeyword)){
            ToastManager.showText(getString(R.string.search_prompt), false)
            return
        }
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.network_abnormal_text), false)
            return
        }

        if (!isAutoSearch) {
            showLoading("正在搜索...")
        }
        // 只搜地址且不是热门关键字时走地址搜索，否则走全局搜索
        if (searchType == 0 && id <= 0) {
            rvGlobalSearch.visibility = View.GONE
            lvResult.visibility = View.VISIBLE

            // The address branch does not check resultCode: whatever data arrives is shown. A null
            // list is treated like an empty one.
            LocationSearchUtil.searchLocation(searchKeyword ?: "", object : HttpCallback<MutableList<LocationSearchResult>>() {
                override fun onAfterUIThread(data: MutableList<LocationSearchResult>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                    dismissLoading()
                    val resultList = ArrayList<LocationSearchResult>()
                    if (!isAutoSearch) {
                        // History is saved for every non-automatic address search, even when
                        // nothing is found.
                        saveSearchHistory(searchKeyword)
                    }

                    if (data != null && !data.isEmpty()) {
                        for (item in data) {
                            resultList.add(item)
                        }

                        // A non-automatic search with results opens the map with the full list,
                        // titled by the first result's name.
                        if (!isAutoSearch) {
                            if (resultList.size > 0) {
                                LocationSearchMapActivity.start(this@LocationSearchActivity, resultList, resultList[0].name, 0)
                            }
                        }
                    }

                    // The adapter gets the keyword together with the results; an empty list clears
                    // the old results.
                    adapter.setResults(resultList, searchKeyword)
                    if (resultList.isEmpty()) {
                        // Automatic searches with no results just hide the list, without showing
                        // the empty hint, so typing does not flash it.
                        if (!isAutoSearch) {
                            lyEmpty.visibility = View.VISIBLE
                            tvEmpty.text = getString(R.string.sarech_tip)
                        }
                        lvResult.visibility = View.GONE
                    } else {
                        lyEmpty.visibility = View.GONE
                        if (!lvResult.isShown) {
                            lvResult.visibility = View.VISIBLE
                        }
                    }

                    // Any finished search, found or not, hides the history panel until the box is
                    // emptied again.
                    if (lySearchRecord.isShown) {
                        lySearchRecord.visibility = View.GONE
                    }

                }
            })
        } else {
            rvGlobalSearch.visibility = View.VISIBLE
            lvResult.visibility = View.GONE
            OutingProxy.searchAll(mActivity, searchKeyword, id, object : HttpCallback<List<GlobalSearchModule>>() {
                override fun onAfterUIThread(data: List<GlobalSearchModule>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                    dismissLoading()
                    // Here success needs resultCode 0 and non-null data; history is saved only in
                    // that case. An empty but successful list still hides the empty hint.
                    if (resultCode == 0 && data != null) {
                        if (!isAutoSearch) {
                            saveSearchHistory(searchKeyword)
                        }
                        showGlobalSearchResults(data)
                        lyEmpty.visibility = View.GONE
                        if (!rvGlobalSearch.isShown) {
                            rvGlobalSearch.visibility = View.VISIBLE
                        }
                    } else {
                        // Failures clear the global list from view; only non-automatic searches
                        // show the hint.
                        if (!isAutoSearch) {
                            lyEmpty.visibility = View.VISIBLE
                            tvEmpty.text = getString(R.string.sarech_tip_1)
                        }
                        rvGlobalSearch.visibility = View.GONE
                    }

                    if (lySearchRecord.isShown) {
                        lySearchRecord.visibility = View.GONE
                    }
                }
            })
        }
    }

    private fun showGlobalSearchResults(data: List<GlobalSearchModule>?) {
        // Replaces the adapter's list in place and redraws all rows; null just empties it.
        globalSearchAdapter.datas.clear()
        data?.let { globalSearchAdapter.datas.addAll(it) }
        globalSearchAdapter.notifyDataSetChanged()
    }

    /**
     * Same chip layout as history, but the click passes the hot keyword's id, which search() uses
     * to force the global route.
     */
    private fun addPopularSearchView(keyword: String, id: Long) {
        val recordView = LayoutInflater.from(mActivity).inflate(R.layout.view_historical_records_textview, null)
        val historicalRecordsView: TextView = recordView.findViewById(R.id.tvHistoricalRecords)
        historicalRecordsView.text = keyword
        historicalRecordsView.setOnClickListener {
            searchView.setInputText(keyword)
            search(false, keyword, id)
            saveSearchHistory(keyword)
        }
        allPopularSearch.addView(recordView)
    }
}
