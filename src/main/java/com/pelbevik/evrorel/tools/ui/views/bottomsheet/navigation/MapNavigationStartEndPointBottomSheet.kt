/*
 * A bottom sheet where the user fills in the start and end points of a navigation route, using
 * typed search, saved history, the current location, a map picker or an interest-point search.
 * Every pick goes to the field that last took focus. Once both fields hold a location, the sheet
 * closes and returns them in a Bundle. The confirm button returns whatever is set at the moment.
 * Typing swaps the sources panel for the search-result list, and clearing the text swaps it back.
 * Picks are saved to HistoryRecordDB, which loadHistory reads back into the history list when the
 * sheet is attached or resumed.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.SearchLocation
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.HistoryRecord
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapNavigationStartEndPointBinding
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSearchActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.LocationSearchUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.pelbevik.evrorel.tools.utils.NumUtil as NumberUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 地图导航起点和终点输入界面
 * ExtraEndPoint (Serializable) End Point SearchLocation
 * ExtraStartPoint (Serializable) Start Point SearchLocation
 * ExtraAutoFocusIndex Int 自动获取焦点的框，0:起点 1:终点
 * ResultStartPoint 起点
 * ResultEndPoint 终点
 * @param context Context
 */
class MapNavigationStartEndPointBottomSheet(context: Context) : BottomSheetView(context) {

    /**
     * Bundle keys for this sheet's input (Extra*) and output (Result*), plus the two request
     * codes. The request codes are created once, when the companion is initialised, and
     * onActivityResult matches results against them.
     */
    companion object {
        /** 终点 */
        const val ExtraEndPoint = "ExtraEndPoint"

        /** 起点 */
        const val ExtraStartPoint = "ExtraStartPoint"

        /** 开始自动选中的框 */
        const val ExtraAutoFocusIndex = "ExtraAutoFocusIndex"

        /** 开始点 SearchLocation */
        const val ResultStartPoint = "ResultStartPoint"

        /** 终点点 SearchLocation */
        const val ResultEndPoint = "ResultEndPoint"

        /** 地图上选点 request code */
        val REQUEST_CODE_MAP_SELECT = RequestCodeGenerator.generate()

        /** 选择兴趣点 request code */
        val REQUEST_CODE_SELECT_INTEREST_POINT = RequestCodeGenerator.generate()
    }

    /** 搜索历史 */
    private var searchHistorys: List<HistoryRecord>? = null

    /** 搜索结果 */
    private var searchResults: List<LocationSearchResult>? = null

    /** 搜索关键字 */
    private var searchKeyword: String? = null

    /** 开始自动选中的框 */
    private var autoFocusIndex = -1

    /**
     * This is assigned only in onViewCreated, and only when contentView is non-null.
     * onReceiveData, onResult, onAttachedToWindow and the click handlers all read it, so they
     * depend on that step having run first.
     */
    private lateinit var binding: BottomSheetMapNavigationStartEndPointBinding

    /** 我的位置 */
    private var myLatLng = LocationManager2.getInstance().accurateLatLng

    /** 是否是开始点 */
    private var isStartPoint = true

    override val contentLayoutRes: Int get() {
        return R.layout.bottom_sheet_map_navigation_start_end_point
    }

    override val dragAreaLayoutRes: Int get() {
        return 0
    }

    override fun onViewCreated() {
        contentView?.let {
            // Every listener below writes its pick into startLocation or endLocation according to
            // isStartPoint. isStartPoint starts as true and changes only in onFocusChanged.
            binding = BottomSheetMapNavigationStartEndPointBinding.bind(it)
            binding.startAndEndPointView.editable = true
            // Only three callbacks do any work: keyword submit, focus change and user text edits.
            // The location-changed and edit-click callbacks are left empty.
            binding.startAndEndPointView.startAndEndPointChangedListener =
                object : StartAndEndPointView.StartAndEndPointChangedListener {
                    override fun onStartLocationChanged(location: SearchLocation?) {
                    }

                    override fun onEndLocationChanged(location: SearchLocation?) {
                    }

                    // A submitted keyword is stored as a history entry without coordinates, so the
                    // history list later shows it with the search icon. It is then handed to
                    // MapSearchResultBottomSheet, with a title chosen by isStart. The location
                    // picked there comes back through onResult.
                    override fun onSearchKeywords(isStart: Boolean, keywords: String) {
                        // 3: 历史记录类型
                        HistoryRecordDB.getInstace()
                            .addNameNotRepeat(HistoryRecord(3L, keywords))
                        ActivityLifecycleListener.getTopBaseActivity()?.showBottomSheet(
                            MapSearchResultBottomSheet(context),
                            Bundle().apply {
                                putString("ExtraSearchKey", keywords)
                                putString(
                                    "ExtraTitle",
                                    if (isStart) "请选择起点"
                                    else "请选择终点"
                                )
                            }
                        )
                    }

                    override fun onEditClicked(isStart: Boolean) {
                    }

                    // Focus type 0 selects the start field and 1 selects the end field. Any other
                    // value leaves isStartPoint unchanged. Both handled cases drop stale search
                    // results by calling showSourcesView.
                    override fun onFocusChanged(type: Int) {
                        when (type) {
                            0 -> {
                                isStartPoint = true
                                showSourcesView()
                            }
                            1 -> {
                                isStartPoint = false
                                showSourcesView()
                            }
                        }
                    }

                    override fun onEditTextChanged(
                        isStart: Boolean,
                        text: String,
                        isFromUser: Boolean
                    ) {
                        // Only changes typed by the user trigger a search. Non-empty text starts a
                        // remote query. Emptied text clears searchKeyword, so any response still
                        // in flight fails the keyword check in searchLocation and is dropped.
                        if (isFromUser) {
                            if (text.isNotEmpty()) {
                                searchLocation(text)
                            } else {
                                searchKeyword = null
                                showSourcesView()
                            }
                        }
                    }
                }

            // 历史记录
            binding.rvHistorys.layoutManager = LinearLayoutManager(context)
            binding.rvHistorys.addItemDecoration(DividerItemDecoration(context).apply {
                setMargin(
                    context.resources.getDimensionPixelSize(R.dimen.dp_40),
                    context.resources.getDimensionPixelSize(R.dimen.com_padding_medium_small)
                )
            })
            // A history entry with stored coordinates fills the active field directly. An entry
            // without coordinates is treated as a keyword and searched again, just like
            // onSearchKeywords.
            binding.rvHistorys.adapter = HistoryAdapter {
                // Whether coordinates were stored decides which branch runs. The same check picks
                // the row icon in HistoryAdapter.
                val latLng = it.getModelData(com.pelbevik.evrorel.tools.model.LatLng::class.java)
                if (latLng != null) {
                    val point = SearchLocation(
                        it.name,
                        com.pelbevik.evrorel.tools.model.LatLng(latLng.latitude, latLng.longitude)
                    )
                    if (isStartPoint) {
                        binding.startAndEndPointView.startLocation = point
                    } else {
                        binding.startAndEndPointView.endLocation = point
                    }
                    returnResultIfReady()
                } else {
                    HistoryRecordDB.getInstace().addNameNotRepeat(HistoryRecord(3L, it.name))
                    ActivityLifecycleListener.getTopBaseActivity()?.showBottomSheet(
                        MapSearchResultBottomSheet(context),
                        Bundle().apply {
                            putString("ExtraSearchKey", it.name)
                            putString(
                                "ExtraTitle",
                                if (isStartPoint) "请选择起点"
                                else "请选择终点"
                            )
                        }
                    )
                }
            }

            // 查询结果
            binding.rvSearchResult.layoutManager = LinearLayoutManager(context)
            binding.rvSearchResult.addItemDecoration(DividerItemDecoration(context).apply {
                setMargin(
                    context.resources.getDimensionPixelSize(R.dimen.com_padding_large),
                    context.resources.getDimensionPixelSize(R.dimen.com_padding_medium_small)
                )
            })
            // Tapping a search result fills the active field, saves the result to history with its
            // coordinates, and then returns to the sources panel.
            binding.rvSearchResult.adapter = LocationSearchAdapter {
                // Results without gpsLocation are ignored on tap, so the active field stays empty.
                if (it.gpsLocation != null) {
                    val point = SearchLocation(
                        it.name,
                        com.pelbevik.evrorel.tools.model.LatLng(it.gpsLocation?.latitude ?: 0.0, it.gpsLocation?.longitude ?: 0.0)
                    )
                    if (isStartPoint) {
                        binding.startAndEndPointView.startLocation = point
                    } else {
                        binding.startAndEndPointView.endLocation = point
                    }
                    // If this fills the second field, the sheet is dismissed here. The history
                    // write and the panel switch below still run afterwards, in the same call.
                    returnResultIfReady()
                    HistoryRecordDB.getInstace().addNameNotRepeat(
                        HistoryRecord(3L, it.name, com.pelbevik.evrorel.tools.model.LatLng(it.gpsLocation?.latitude ?: 0.0, it.gpsLocation?.longitude ?: 0.0))
                    )
                    showSourcesView()
                }
            }

            binding.titleBar.ivClose.setOnClickListener {
                ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
            }

            // Confirm returns whatever is set, even if one or both fields are still empty. The
            // result Bundle then simply lacks the missing key.
            binding.btnConfirm.setOnClickListener {
                returnResult()
            }

            setupBottomInsets()

            binding.llMyLocation.setOnClickListener {
                // 获取我的位置
                if (myLatLng == null) {
                    // myLatLng is read once when the sheet is constructed. It is read again only
                    // here, and only if it was null. A value fetched here also turns on the
                    // distance labels the next time rows are bound.
                    myLatLng = LocationManager2.getInstance().accurateLatLng
                }
                if (myLatLng != null) {
                    val point = SearchLocation(
                        it.context.getString(R.string.my_position),
                        com.pelbevik.evrorel.tools.model.LatLng(myLatLng?.latitude!!, myLatLng?.longitude!!)
                    )
                    if (isStartPoint) {
                        binding.startAndEndPointView.startLocation = point
                    } else {
                        binding.startAndEndPointView.endLocation = point
                    }
                    returnResultIfReady()
                } else {
                    ToastUtil.showToastInfo(it.context.getString(R.string.gps_connecting), false)
                }
            }

            binding.llMapSelect.setOnClickListener {
                openMapSelect()
            }

            binding.llInterestPoint.setOnClickListener {
                openInterestPointSearch()
            }

            // Deletes every history record of this type from the database. It then clears the
            // in-memory list, so the "no history" placeholder shows without a reload.
            binding.tvClearHistory.setOnClickListener {
                HistoryRecordDB.getInstace().deleteByType(3L)
                setSearchHistorys(null)
                binding.rvHistorys.adapter?.notifyDataSetChanged()
            }
        }
    }

    override val defaultConfig: BottomSheetConfig get() {
        return BottomSheetConfig.onlyExpanded()
    }

    /**
     * This automatic return fires from every pick path. So if the other field was already filled,
     * for example through ExtraEndPoint, a single pick closes the sheet.
     */
    private fun returnResultIfReady() {
        if (binding.startAndEndPointView.startLocation != null
            && binding.startAndEndPointView.endLocation != null
        ) {
            returnResult()
        }
    }

    /**
     * 根据系统导航栏高度调整确认按钮底部间距
     */
    private fun setupBottomInsets() {
        // If the confirm button's layout params are not MarginLayoutParams, no insets listener is
        // installed and the margin is left as it is.
        val lp = binding.btnConfirm.layoutParams as? ViewGroup.MarginLayoutParams
        // The layout margin is captured once, before any insets are applied. The listener always
        // adds to this base, so insets dispatched again do not stack up: a base of 16px plus a
        // 48px navigation bar gives 64, and a second dispatch computes 64 again.
        val bottomMargin = lp?.bottomMargin ?: return
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val newBottomMargin = bottomMargin + navBottom
            // Layout params are reassigned only when the value actually changes, which avoids an
            // extra layout pass on each dispatch.
            if (lp.bottomMargin != newBottomMargin) {
                lp.bottomMargin = newBottomMargin
                binding.btnConfirm.layoutParams = lp
            }
            insets
        }
        // Asks for a fresh insets dispatch so the listener runs even if insets were already
        // delivered before it was set.
        ViewCompat.requestApplyInsets(this)
    }

    /**
     * 返回结果
     */
    private fun returnResult() {
        // The sheet is dismissed through the top base activity with a Bundle holding only the
        // points that are set. If there is no such activity, nothing happens and the sheet stays
        // open.
        ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet(
            Bundle().apply {
                binding.startAndEndPointView.startLocation?.let {
                    putSerializable(ResultStartPoint, it)
                }
                binding.startAndEndPointView.endLocation?.let {
                    putSerializable(ResultEndPoint, it)
                }
            }
        )
    }

    /**
     * Pre-fills both fields and stores which field should take focus. The focus itself is applied
     * later, in onAttachedToWindow. A key that is present with a null value clears that field.
     */
    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        if (data.containsKey(ExtraStartPoint)) {
            binding.startAndEndPointView.startLocation = data.getSerializable(ExtraStartPoint) as SearchLocation?
        }
        if (data.containsKey(ExtraEndPoint)) {
            binding.startAndEndPointView.endLocation = data.getSerializable(ExtraEndPoint) as SearchLocation?
        }
        if (data.containsKey(ExtraAutoFocusIndex)) {
            autoFocusIndex = data.getInt(ExtraAutoFocusIndex)
        }
    }

    /**
     * Only RESULT_OK results are handled. Cancelled or failed pickers leave both fields unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MAP_SELECT) {
                handleMapSelectResult(data)
            } else if (requestCode == REQUEST_CODE_SELECT_INTEREST_POINT) {
                handleInterestPointResult(data)
            }
        }
    }

    override fun onResult(data: Bundle) {
        super.onResult(data)
        // The returned location, which may be null, replaces the active field. Then the sources
        // panel is shown and the two-point check runs, the same as the other pick paths.
        if (data.containsKey("ResultSelectSearchLocation")) {
            val location =
                data.getSerializable("ResultSelectSearchLocation") as SearchLocation?
            if (isStartPoint) {
                binding.startAndEndPointView.startLocation = location
            } else {
                binding.startAndEndPointView.endLocation = location
            }
            showSourcesView()
            returnResultIfReady()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // History visibility is first set from whatever list is already in memory, and is set
        // again when the async load in loadHistory finishes.
        updateHistoryVisibility()
        loadHistory()
        showSourcesView()
        // autoFocusIndex stays at -1 unless ExtraAutoFocusIndex was supplied, so sheets opened
        // without it get no automatic focus. When it was supplied, focus is requested 500 ms after
        // attach.
        if (autoFocusIndex >= 0) {
            // 延迟后再获取焦点
            postDelayed({
                focusInput()
            }, 500)
        }
    }

    /**
     * 地图上选点
     */
    private fun handleMapSelectResult(data: Intent?) {
        data?.apply {
            // Missing extras read as 0.0, and the check below treats a zero coordinate as "no
            // location".
            val lat = getDoubleExtra("result_lat", 0.0)
            val lon = getDoubleExtra("result_lon", 0.0)
            val addressName =
                getStringExtra("result_lating_address_name") ?: ""
            // Without an address name, the label is built from the two coordinates after
            // NumberUtil.roundDown with 8 places, joined as "lat, lon".
            val locationName = if (addressName.isEmpty()) {
                NumberUtil.roundDown(lat, 8).toString() + ", " +
                        NumberUtil.roundDown(lon, 8).toString()
            } else {
                addressName
            }
            // If either coordinate is exactly 0.0, the whole result is skipped: no field is set
            // and nothing is saved to history.
            if (lat != 0.0 && lon != 0.0) {
                val location = SearchLocation(
                    locationName,
                    com.pelbevik.evrorel.tools.model.LatLng(lat, lon)
                )
                if (isStartPoint) {
                    binding.startAndEndPointView.startLocation = location
                } else {
                    binding.startAndEndPointView.endLocation = location
                }
                returnResultIfReady()
                HistoryRecordDB.getInstace()
                    .addNameNotRepeat(HistoryRecord(3L, locationName, com.pelbevik.evrorel.tools.model.LatLng(lat, lon)))
            }
        }
    }

    /**
     * 处理兴趣点
     */
    private fun handleInterestPointResult(data: Intent?) {
        data?.apply {
            // A missing extra, or one of another type, gives null through the safe cast, and the
            // result is then ignored.
            val interestPoint =
                getSerializableExtra("result_return_interest_point") as? InterestPoint
            if (interestPoint != null) {
                val name = interestPoint.name
                val location =
                    SearchLocation(
                        name,
                        com.pelbevik.evrorel.tools.model.LatLng(
                            interestPoint.latitude,
                            interestPoint.longitude
                        )
                    )
                if (isStartPoint) {
                    binding.startAndEndPointView.startLocation = location
                } else {
                    binding.startAndEndPointView.endLocation = location
                }
                returnResultIfReady()
                HistoryRecordDB.getInstace()
                    .addNameNotRepeat(HistoryRecord(3L, interestPoint.name, com.pelbevik.evrorel.tools.model.LatLng(interestPoint.latitude, interestPoint.longitude)))
            }
        }
    }

    /**
     * The history is reloaded on resume, so entries saved while a picker activity was in front
     * show up in the list.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        loadHistory()
    }

    /**
     * 打开地图选点
     */
    private fun openMapSelect() {
        // If there is no top activity, nothing is launched. The picker is asked for an analysed
        // location with an address name, which handleMapSelectResult reads back from the
        // result_lat, result_lon and address-name extras.
        val activity = ActivityLifecycleListener.getTopActivity() ?: return
        val intent = Intent(activity, LocationSelectMapActivity::class.java)
        intent.putExtra("EXTRE_MIDDLE_PIC_RES_ID", R.mipmap.ic_select_gather_site_1)
        intent.putExtra("EXTRE_TITLE", context.getString(R.string.location_select))
        intent.putExtra("EXTRE_HELP", context.getString(R.string.location_set_text))
        intent.putExtra(
            "EXTRE_CONFIM_BUTTON_TEXT",
            context.getString(R.string.location_present_select)
        )
        intent.putExtra(LocationSelectMapActivity.EXTRE_IS_ANALYTICAL, true)
        intent.putExtra(LocationSelectMapActivity.EXTRE_RETURN_ADDRESS_NAME, true)
        activity.startActivityForResult(intent, REQUEST_CODE_MAP_SELECT)
    }

    /**
     * 打开兴趣点选择
     */
    private fun openInterestPointSearch() {
        // The picker is started from the current top activity with
        // REQUEST_CODE_SELECT_INTEREST_POINT, so its result reaches handleInterestPointResult.
        val activity = ActivityLifecycleListener.getTopActivity() ?: return
        InterestPointSearchActivity.launchForResult(
            activity,
            true,
            REQUEST_CODE_SELECT_INTEREST_POINT
        )
    }

    /**
     * 加载数据
     */
    private fun loadHistory() {
        doAsync {
            // Reads at most 100 records of the history type on a background thread. The list and
            // the adapter are updated only on the UI thread, through uiThread.
            val data: List<HistoryRecord> = HistoryRecordDB.getInstace().queryByType(
                3L, 100
            )
            uiThread {
                setSearchHistorys(data)
                binding.rvHistorys.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 自动选中编辑框
     */
    private fun focusInput() {
        // A true first argument targets the start field. So autoFocusIndex 0 focuses the start
        // field, and any other non-negative value focuses the end field.
        binding.startAndEndPointView.focusInput(
            autoFocusIndex == 0,
            true
        )
    }

    /**
     * 搜索地点信息
     */
    private fun searchLocation(key: String) {
        // The keyword is recorded before the request is sent, so it can be compared with later
        // keystrokes when the response arrives.
        searchKeyword = key
        LocationSearchUtil.searchLocation(key, object :
            HttpCallback<List<LocationSearchResult>?>() {
            override fun onAfterUIThread(
                resultData: List<LocationSearchResult>?,
                resultCode: Int,
                errMsg: String?,
                e: Exception?
            ) {
                // 避免在异步中有更新搜索输入，检查当前关键词
                if (searchKeyword == key) {
                    // With the keyword unchanged: an empty or null response only clears the list
                    // and leaves the visible panel as it is. A non-empty response shows the result
                    // panel. Example: typing "ab" and then "abc" sends two requests, and a late
                    // reply for "ab" is discarded because searchKeyword is now "abc".
                    if (resultData.isNullOrEmpty()) {
                        setSearchResults(null)
                    } else {
                        setSearchResults(resultData)
                        showSearchResultView()
                    }
                }
            }
        })
    }

    /**
     * 显示搜索结果视图
     */
    private fun showSearchResultView() {
        binding.llSources.visibility = View.GONE
        binding.llSearchResult.visibility = View.VISIBLE
    }

    /**
     * 显示搜索建议
     */
    private fun showSourcesView() {
        // The old results are cleared whenever the sources panel comes back, so stale rows never
        // appear the next time the result panel is shown.
        setSearchResults(null)
        binding.llSources.visibility = View.VISIBLE
        binding.llSearchResult.visibility = View.GONE
    }

    /**
     * 刷新历史搜索记录
     */
    private fun setSearchHistorys(results: List<HistoryRecord>?) {
        // Both adapters read the backing lists directly, so every replacement has to be followed
        // by a notify call, as done here.
        searchHistorys = results
        binding.rvHistorys.adapter?.notifyDataSetChanged()
        updateHistoryVisibility()
    }

    private fun updateHistoryVisibility() {
        // The elvis result is compared with 0, so a null list counts as empty. In that case the
        // clear button is hidden and the placeholder is shown.
        if (searchHistorys?.size ?: 0 > 0) {
            binding.tvClearHistory.visibility = View.VISIBLE
            binding.llNoHistoryDatas.visibility = View.GONE
        } else {
            binding.tvClearHistory.visibility = View.GONE
            binding.llNoHistoryDatas.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新搜索结果
     */
    private fun setSearchResults(results: List<LocationSearchResult>?) {
        searchResults = results
        binding.rvSearchResult.adapter?.notifyDataSetChanged()
    }

    /**
     * 历史记录适配器
     * @property onItemClick Function1<HistoryRecord, Unit>
     */
    private inner class HistoryAdapter(
        private val onItemClick: (HistoryRecord) -> Unit
    ) :
        RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

        /**
         * The count comes straight from searchHistorys, so a null list shows no rows.
         */
        override fun getItemCount(): Int {
            return searchHistorys?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A position past the end of the current list is left unbound instead of indexing out
            // of range.
            if (position >= (searchHistorys?.size ?: 0)) {
                return
            }
            val item = searchHistorys!![position]
            holder.tvName.text = item.name
            // The entry's stored coordinates, if any, choose the icon: location for an entry with
            // coordinates, search for a keyword-only entry.
            val location = item.getModelData(com.pelbevik.evrorel.tools.model.LatLng::class.java)
            if (location != null) {
                holder.ivIcon.setImageResource(R.mipmap.ic_list_location)
            } else {
                holder.ivIcon.setImageResource(R.mipmap.ic_list_search)
            }
            // A distance is shown only when the current location and the entry's coordinates are
            // both known. The value from GeoUtils.getDistanceData is truncated to Int before
            // StringUtils formats it.
            if (myLatLng != null && location != null) {
                holder.tvDistance.visibility = View.VISIBLE
                holder.tvDistance.text =
                    StringUtils.getFormatDistanceCH(
                        GeoUtils.getDistanceData(
                            myLatLng!!,
                            LatLng(location.latitude, location.longitude, false)
                        ).toInt()
                    )
            } else {
                holder.tvDistance.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_history_destination,
                    parent,
                    false
                )
            )
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvDistance: TextView = view.findViewById(R.id.tvDistance)
        }
    }

    /**
     * 地址搜索结果适配器
     * @property onItemClick Function1<LocationSearchResult, Unit>
     */
    private inner class LocationSearchAdapter(
        private val onItemClick: (LocationSearchResult) -> Unit
    ) :
        RecyclerView.Adapter<LocationSearchAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return searchResults?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position >= (searchResults?.size ?: 0)) {
                return
            }
            val item = searchResults!![position]
            // The part of the name that matches the current keyword is highlighted in text_green.
            // With no keyword, an empty string is passed.
            holder.tvName.highlightText(
                item.name,
                searchKeyword ?: "",
                ContextCompat.getColor(context, R.color.text_green)
            )
            holder.tvAddress.text = item.address
            // Same rule as the history rows: the distance label is hidden unless both the current
            // location and the result's gpsLocation are known.
            if (myLatLng != null && item.gpsLocation != null) {
                holder.tvDistance.visibility = View.VISIBLE
                val compute =
                    StringUtils.getFormatDistanceArray(
                        GeoUtils.getDistanceData(
                            myLatLng!!,
                            LatLng(item.gpsLocation!!.latitude, item.gpsLocation!!.longitude, false)
                        ).toInt()
                    )
                // The first two entries of the formatted distance array are joined with no
                // separator.
                holder.tvDistance.text = "${compute[0]}${compute[1]}"
            } else {
                holder.tvDistance.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_nav_search_result,
                    parent,
                    false
                )
            )
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: SpannableStringTextView = view.findViewById(R.id.tvName)
            val tvAddress: TextView = view.findViewById(R.id.tvAddress)
            val tvDistance: TextView = view.findViewById(R.id.tvDistance)
        }
    }

}
