/*
 * A bottom sheet that searches for places matching a keyword passed in its data bundle, lists the
 * results, and returns the place the user picks. onReceiveData starts a LocationSearchUtil search.
 * Its callback stores the list in searchResults, refreshes the adapter and posts the same list as
 * map markers through EventUtil. Tapping a row, or receiving EventMainMapSearchResultSelected from
 * the map, saves a history record and dismisses the sheet with a SearchLocation stored under
 * ResultSelectSearchLocation. The sheet listens for events only between onViewAdded and
 * onViewRemoved, and removing it posts null markers.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.SearchLocation
import com.pelbevik.evrorel.domain.events.EventMainMapSearchResultMarkers
import com.pelbevik.evrorel.domain.events.EventMainMapSearchResultSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.HistoryRecord
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapSearchResultBinding
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.LocationSearchUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索的搜索列表底部弹窗
 */
class MapSearchResultBottomSheet(context: Context) : BottomSheetView(context, null) {

    private lateinit var binding: BottomSheetMapSearchResultBinding
    private var searchKey: String? = null
    /**
     * Null means no results, so the adapter shows zero rows; it is replaced as a whole by
     * setSearchResults and never edited in place.
     */
    private var searchResults: MutableList<LocationSearchResult>? = null
    /**
     * Read once when the sheet is built; if no location is known then, every row hides its
     * distance.
     */
    private var currentLatLng: LatLng? = LocationManager2.getInstance().accurateLatLng
    private var title: String? = null

    override val contentLayoutRes get() = R.layout.bottom_sheet_map_search_result

    override val dragAreaLayoutRes get() = 0

    override val defaultConfig: BottomSheetConfig get() {
        return BottomSheetConfig.onlyHalf()
    }

    /**
     * binding is lateinit and is set here only when contentView exists, so onReceiveData must not
     * run before this.
     */
    override fun onViewCreated() {
        contentView?.run {
            binding = BottomSheetMapSearchResultBinding.bind(this)
            binding.titleBar.ivClose.setOnClickListener(CloseClickListener(binding.titleBar.ivClose))
            binding.rvSearchResult.layoutManager = LinearLayoutManager(this@MapSearchResultBottomSheet.context)
            binding.rvSearchResult.adapter = LocationSearchAdapter {
                onSearchResultSelected(it)
            }
        }
    }

    override fun onViewAdded() {
        super.onViewAdded()
        EventUtil.register(this)
    }

    override fun onViewRemoved() {
        super.onViewRemoved()
        EventUtil.unregister(this)
        // Clearing the pending keyword makes a search still in flight fail its keyword check, so
        // it cannot post markers again after the clear below.
        pendingQuery = null
        EventUtil.post(EventMainMapSearchResultMarkers(null))//关闭页面时，清空地图上所有标记点
    }

    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        // The search runs only when the key is present; a null value becomes an empty keyword
        // through orEmpty and is still searched.
        if (data.containsKey(ExtraSearchKey)) {
            searchKey = data.getString(ExtraSearchKey)
            startSearch(searchKey.orEmpty())
        }
        if (data.containsKey(ExtraTitle)) {
            title = data.getString(ExtraTitle)
            binding.titleBar.tvTitle.text = title
        }
    }

    // 仅处理最近一次发起的搜索结果
    private var pendingQuery: String? = null
    /**
     * Records the keyword as the latest one before the request starts, so the callback can tell
     * whether it is still wanted.
     */
    private fun startSearch(keyword: String) {
        pendingQuery = keyword
        LocationSearchUtil.searchLocation(
            keyword,
            object : HttpCallback<MutableList<LocationSearchResult>>() {
                override fun onAfterUIThread(
                    t: MutableList<LocationSearchResult>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // Only the latest keyword's answer is used: after searches for "cafe" and then
                    // "cafe bar", a late "cafe" reply sees "cafe bar" pending and is dropped.
                    if (pendingQuery == keyword) {
                        // An empty list, a null list and a failed request are all handled alike,
                        // clearing the rows and the map markers.
                        if (!t.isNullOrEmpty()) {
                            setSearchResults(t)
                        } else {
                            setSearchResults(null)
                        }
                        // Once an answer is applied, later replies for the same keyword no longer
                        // match and are ignored.
                        pendingQuery = null
                    }
                }
            }
        )
    }

    /**
     * Redraws every row, then sends the list, or null, to the map so the markers always match the
     * rows.
     */
    private fun setSearchResults(value: MutableList<LocationSearchResult>?) {
        searchResults = value
        binding.rvSearchResult.adapter?.notifyDataSetChanged()
        //通知地图显示搜索结果标记点
        EventUtil.post(EventMainMapSearchResultMarkers(value))
    }

    /**
     * Marker taps on the map arrive on the main thread and take the same path as a tapped row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMainMapSearchResultSelected) {
        onSearchResultSelected(event.select)
    }

    /**
     * 选择地点
     */
    private fun onSearchResultSelected(result: LocationSearchResult) {
        // A result without coordinates is ignored: it saves no history and does not close the
        // sheet.
        if (result.gpsLocation == null) return
        val searchLocation = SearchLocation(
            result.name,
            com.pelbevik.evrorel.tools.model.LatLng(
                result.gpsLocation?.latitude.orZero(),
                result.gpsLocation?.longitude.orZero()
            )
        )
        //保存历史记录
        HistoryRecordDB.getInstace().addNameNotRepeat(
            HistoryRecord(
                3L,
                result.name,
                com.pelbevik.evrorel.tools.model.LatLng(
                    result.gpsLocation?.latitude.orZero(),
                    result.gpsLocation?.longitude.orZero()
                )
            )
        )
        // The sheet closes and returns the chosen place only when there is a top activity;
        // otherwise the history record is still saved.
        ActivityLifecycleListener.topBaseActivity?.let {
            val bundle = Bundle()
            bundle.putSerializable(ResultSelectSearchLocation, searchLocation)
            it.dismissCurrentBottomSheet(bundle)
        }
    }

    /**
     * Dismisses the current sheet without a result bundle, so no place is returned.
     */
    class CloseClickListener(private val ivClose: View) : View.OnClickListener {
        override fun onClick(view: View) {
            ((ivClose as ImageView)).run {
                ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet()
            }
        }
    }

    private inner class LocationSearchAdapter(
        private val onItemClick: (LocationSearchResult) -> Unit
    ) : RecyclerView.Adapter<LocationSearchAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: SpannableStringTextView = view.findViewById(R.id.tvName)
            val tvAddress: TextView = view.findViewById(R.id.tvAddress)
            val tvDistance: TextView = view.findViewById(R.id.tvDistance)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_nav_map_search_result, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return searchResults?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Skips binding when the position is past the end of the list, for example after the
            // list has been set to null.
            if (position >= (searchResults?.size ?: 0)) return
            val item = searchResults!![position]
            // Passes the current keyword and the text_green colour to highlightText along with the
            // place name.
            holder.tvName.highlightText(
                item.name,
                searchKey.orEmpty(),
                ContextCompat.getColor(context, R.color.text_green)
            )
            holder.tvAddress.text = item.address
            if (currentLatLng != null && item.gpsLocation != null) {
                holder.tvDistance.visibility = View.VISIBLE
                // The distance from the stored location to the item is cut down to a whole number
                // before formatting, so, for example, 1234.9 becomes 1234.
                val formatDistanceArray = StringUtils.getFormatDistanceArray(
                    GeoUtils.getDistanceData(
                        currentLatLng!!,
                        LatLng(
                            item.gpsLocation!!.latitude,
                            item.gpsLocation!!.longitude,
                            false
                        )
                    ).toInt()
                )
                // The distance text is made by joining the first two parts of the formatted array.
                holder.tvDistance.text = formatDistanceArray[0] + formatDistanceArray[1]
            } else {
                holder.tvDistance.visibility = View.GONE
            }

            // The listener is set again on every bind, so a recycled row always reports the item
            // it now shows.
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    companion object {
        /**
         * Bundle keys: the first two are read in onReceiveData, and the third holds the result
         * passed to dismissCurrentBottomSheet.
         */
        const val ExtraSearchKey = "ExtraSearchKey"
        const val ExtraTitle = "ExtraTitle"
        const val ResultSelectSearchLocation = "ResultSelectSearchLocation"
    }
}
