/*
 * Lets the user edit up to three gather sites and up to three destinations for an outing, then
 * returns the cleaned lists to the caller as an activity result. Two RecyclerView adapters render
 * rows straight from the activity's own lists. A shared text watcher, the editMode/editIndex pair
 * and focusedEditText route every edit, map pick or search pick back to the row that last gained
 * focus. Letting the map settle reverse-geocodes its centre into the focused gather site, while a
 * keyboard search fills a result list whose selection first resolves a region id. The lists load
 * lazily from the launch intent, get one blank row each on first resume, and are checked by the
 * confirm button before being returned.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import bolts.Continuation
import java.util.concurrent.Callable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.DestinationSites
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.databinding.ActivityOutingAddressInfoBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.LocationSearchUtil
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.map.model.interfaces.MapScrollListener
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class OutingAddressInfoActivity : BaseMapActivity() {

    private lateinit var binding: ActivityOutingAddressInfoBinding
    private var mapView: MapViewWithButton? = null
    /**
     * EditText of the row that most recently gained focus; the text watcher, the map
     * reverse-geocode and the search result colouring all act on it.
     */
    private var focusedEditText: EditText? = null

    private var gatherSitesAdapter: GatherSitesAdapter? = null
    private var destinationSitesAdapter: DestinationSitesAdapter? = null
    private var locationSearchAdapter: LocationSearchAdapter? = null

    /**
     * Turned off while code writes into focusedEditText, so the setText in requestAddressAt does
     * not run afterTextChanged.
     */
    private var textWatcherEnabled = true

    /**
     * Shared by every row in both lists. It writes typed text into the model entry chosen by
     * editMode and editIndex, but only while the row's EditText holds focus, so text set during
     * binding never leaks into another row's entry.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (!textWatcherEnabled) return
            val editText = focusedEditText
            if (editText != null && editText.isFocused) {
                // Typing into a gather site clears its hasError flag, so the red text colour is
                // dropped on the next bind.
                if (editMode == 0 && editIndex >= 0 && editIndex < gatherSites.size) {
                    val gatherSite = gatherSites[editIndex]
                    gatherSite.hasError = false
                    gatherSite.name = s.toString()
                } else if (editMode == 1 && editIndex >= 0 && editIndex < destinations.size) {
                    destinations[editIndex] = s.toString()
                }
            }
        }
    }
    /**
     * Lazily read from the launch intent; a missing extra, or one that is not an ArrayList, gives
     * an empty list. The adapters hold this same instance, so every add, remove or replace here
     * needs a matching notify call.
     */
    private val gatherSites: ArrayList<GatherSite> by lazy {
        intent.getSerializableExtra(EXTRA_OUTING_GATHER_SITES) as? ArrayList<GatherSite> ?: ArrayList()
    }
    private val destinations: ArrayList<String> by lazy {
        intent.getSerializableExtra(EXTRA_DESTINATIONS) as? ArrayList<String>
            ?: ArrayList()
    }
    /**
     * Returned as received, except that deleting a destination row also drops the entry at the
     * same index.
     */
    private val destinationSites: ArrayList<DestinationSites> by lazy {
        intent.getSerializableExtra(EXTRA_DESTINATION_SITES) as? ArrayList<DestinationSites>
            ?: ArrayList()
    }
    /**
     * -1 means no row is being edited, 0 a gather-site row and 1 a destination row; editIndex is
     * the row's position in the matching list. Both are set by the row focus listeners.
     */
    private var editMode = -1
    private var editIndex = -1

    /**
     * Supplies the map view from the inflated layout binding to BaseMapActivity.
     */
    override fun createMapView(): ArcgisMapView {
        return binding.vMap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOutingAddressInfoBinding.inflate(layoutInflater)

        setContentView(binding.root)
        initView()
    }

    private fun initView() {

        binding.apply {
            ivBack.setOnClickListener { finish() }
            ivAddGatherSite.setOnClickListener {
                // Size is read before adding, so it equals the new row's position: two rows give
                // size 2 and notifyItemInserted(2).
                val size = gatherSites.size
                if (size >= 3) {
                    ToastUtil.showToastInfo("最多添加3个集合地", true)
                    return@setOnClickListener
                }
                gatherSites.add(GatherSite())
                gatherSitesAdapter?.notifyItemInserted(size)
            }

            ivAddDestinationSite.setOnClickListener {
                val size = destinations.size
                if (size >= 3) {
                    ToastUtil.showToastInfo("最多添加3个目的地", true)
                    return@setOnClickListener
                }
                destinations.add("")
                destinationSitesAdapter?.notifyItemInserted(size)
                // The previous last row must rebind because vLine1/vLine2 are hidden only on the
                // last destination row. Adding a third row after two notifies an insertion at 2
                // and a change at 1.
                if (size > 0) {
                    destinationSitesAdapter?.notifyItemChanged(size - 1)
                }
            }

            btnConfirm.setOnClickListener {
                // Blank rows are ignored during checking, so an untouched empty row never blocks
                // saving.
                val tempGatherSites = gatherSites.filter { !it.name.isNullOrEmpty() }
                val tempDestinations = destinations.filter {  !it.isNullOrEmpty() }

                // Only non-blank gather sites must have a valid coordinate. The toast numbers them
                // by their place among the non-blank ones, so with rows [blank, A] a bad A is
                // reported as number 1.
                tempGatherSites.forEachIndexed { index, gatherSite ->
                    if (!GeoUtils.isValidLatLng(gatherSite.latLng)) {
                        ToastUtil.showToastInfo("集合地${index + 1}位置无效", true)
                        return@setOnClickListener
                    }
                }

                // Saving needs at least one gather site and one destination; the three branches
                // only choose which message to show.
                val hasGather = tempGatherSites.isNotEmpty()
                val hasDestination = tempDestinations.isNotEmpty()
                if (!hasGather && !hasDestination) {
                    ToastUtil.showToastInfo("无有效位置信息", true)
                    return@setOnClickListener
                }

                if (!hasGather && hasDestination) {
                    ToastUtil.showToastInfo("无有效集合地", true)
                    return@setOnClickListener
                }

                if (hasGather && !hasDestination) {
                    ToastUtil.showToastInfo("无有效目的地", true)
                    return@setOnClickListener
                }

                // hasError is checked after the coordinate check, and it is cleared again as soon
                // as the user types in that row.
                if (tempGatherSites.any { it.hasError }) {
                    ToastUtil.showToastInfo("集合地信息有误", true)
                    return@setOnClickListener
                }
                ToastUtil.showToastInfo("位置保存成功", true)
                // Blank entries are removed from the live lists before they go into the result
                // intent, e.g. destinations ["", "X"] are returned as ["X"].
                gatherSites.removeAll { it.name.isNullOrEmpty() }
                destinations.removeAll { it.isEmpty() }
                Intent().apply {
                    putExtra(OUTING_GATHER_SITES_RESULT, gatherSites)
                    putExtra(DESTINATIONS_RESULT, destinations)
                    putExtra(DESTINATION_SITES_RESULT, destinationSites)
                    setResult(Activity.RESULT_OK, this)
                }
                finish()
            }

            // 设置数据
            rvGatherSiteList.adapter = GatherSitesAdapter().also { gatherSitesAdapter = it }
            // Adapters are created here and stored so listeners and callbacks can notify them;
            // their data lists are the activity's own lists.
            rvDestinationSites.adapter = DestinationSitesAdapter().also { destinationSitesAdapter = it }
            rvAddress.adapter = LocationSearchAdapter().also { locationSearchAdapter = it }

            // If the base class returns a plain ArcgisMapView, the cast leaves mapView null and
            // the whole map setup block is skipped.
            mapView = getMapView() as? MapViewWithButton
            mapView?.apply {
                addScaleView()
                addMyLocationButton(6)
                clearOverlays()
                setShowLongPressIcon(false)
                setShowLongPressTip(false)
                addScrollListener(object : MapScrollListener {
                    override fun onFingerDown(p0: Float, p1: Float) {
                    }

                    override fun onFingerUp(p0: Float, p1: Float) {
                    }

                    override fun onScroll(x: Float, y: Float) {
                    }

                    override fun onFling(x: Float, y: Float) {
                    }

                    // Centre from the previous settle, kept inside the listener object and updated
                    // on every settle, so movement is measured between consecutive settles.
                    private var lastCenter: LatLng? = null
                    private var firstStable = true

                    // The first settle is skipped, so the initial map placement does not overwrite
                    // a gather site. After that, the centre is looked up when there is no previous
                    // centre, or when it moved more than two dp of screen at the current scale.
                    // With scalePerPixel 0.5 and dip2px(2F) giving 6, the move must exceed 3.
                    override fun onMapStable() {
                        if (firstStable) {
                            firstStable = false
                            return
                        }

                        val center = this@OutingAddressInfoActivity.mapView!!.centerGpsPoint

                        val last = lastCenter
                        if (last != null) {
                            val moveDistance = GeoUtils.getDistanceData(last, center)

                            if (moveDistance > this@OutingAddressInfoActivity.mapView!!.scalePerPixel * DensityUtil.dip2px(2F)) {
                                requestAddressAt(center.latitude, center.longitude)
                            }
                        } else {
                            requestAddressAt(center.latitude, center.longitude)
                        }
                        lastCenter = center
                    }
                })
            }
        }
    }

    /**
     * Reverse-geocodes a point and, if a gather-site row is being edited, fills that row's name,
     * coordinates and city id. Nothing happens without network, and failures are silent. A result
     * with an empty POI shows a toast instead. Destination rows are never filled from the map.
     */
    private fun requestAddressAt(lat: Double, lon: Double) {
        if (!NetworkUtil.isNetworkUseable()) return
        RegeoUtil.getAddressDetailQueue(LatLng(lat, lon, false), object : Result<RegeoAddress> {
            override fun onFailed(exception: Throwable?, msg: String?) {
            }

            override fun onSuccess(address: RegeoAddress) {
                if (address.poi.isNullOrEmpty()) {
                    ToastUtil.showToastInfo(R.string.locationselectmapactivity_1701866223061_0, true)
                    return
                }
                // editMode and editIndex are read when the answer arrives, not when the request
                // was made, so the result goes into whichever gather row is being edited at that
                // moment.
                if (editMode != 0 || editIndex < 0 || editIndex >= gatherSites.size) return
                val gatherSites = gatherSites
                gatherSites[editIndex].name = address.poi
                gatherSites[editIndex].lat = lat
                gatherSites[editIndex].lon = lon
                gatherSites[editIndex].cityId = getDistrictId(address)

                // If the row's field is focused, its text is updated in place with the watcher
                // off, keeping the cursor in the field; otherwise the row is rebound from the
                // model.
                val editText = focusedEditText
                if (editText != null && editText.isFocused && editIndex >= 0 && editIndex < gatherSites.size) {
                    textWatcherEnabled = false
                    editText.setText(address.poi)
                    editText.setSelection(editText.text.length)
                    textWatcherEnabled = true
                    return
                }
                gatherSitesAdapter?.notifyItemChanged(editIndex)
            }
        })
    }

    /**
     * Uses the address's region id when one is present, else 9999.
     */
    private fun getDistrictId(mAddress: RegeoAddress?) =
        if (mAddress != null && mAddress.evrorelDistrictId != null) {
            mAddress.evrorelDistrictIdOrZero.toInt()
        } else {
            9999
        }

    /**
     * Runs after the adapters exist and gives each list one blank row to type into when the caller
     * passed none.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        refreshGatherSites()
        refreshDestinations()
    }

    private fun refreshDestinations() {
        if (destinations.isEmpty()) {
            destinations.add("")
        }
        destinationSitesAdapter?.notifyDataSetChanged()
    }

    private fun refreshGatherSites() {
        if (gatherSites.isEmpty()) {
            gatherSites.add(GatherSite())
        }
        gatherSitesAdapter?.notifyDataSetChanged()
    }

    /**
     * Searches by keyword behind a loading indicator. An empty result turns the focused row's text
     * red, hides the result list and shows a hint toast; a non-empty one shows the list and
     * replaces its contents.
     */
    private fun searchLocation(key: String) {
        LocationSearchUtil.searchLocation(key, object : HttpCallback<List<LocationSearchResult>>() {
            override fun onBeforeUIThread() {
                showLoading("")
            }

            override fun onAfterUIThread(
                t: List<LocationSearchResult>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                dismissLoading()
                focusedEditText?.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        if (t.isNullOrEmpty()) R.color.red else R.color.text_color_black
                    )
                )
                if (t.isNullOrEmpty()) {
                    binding.rvAddress.visibility = View.GONE
                    ToastUtil.showToastInfo(R.string.sarech_tip_1, true)
                    return
                }
                binding.rvAddress.visibility = View.VISIBLE
                locationSearchAdapter?.notifyDataChanged(t, true)
            }
        })
    }

    /**
     * Binds gather-site rows from gatherSites. RecyclerView reuses row views, so every listener
     * and colour is set again on each bind.
     */
    inner class GatherSitesAdapter : MVCCommonAdapter<GatherSite>(
        mActivity,
        R.layout.itemview_outing_address_info,
        gatherSites
    ) {
        override fun convert(holder: ViewHolder?, item: GatherSite?, position: Int) {
            if (item == null) {
                return
            }

            holder?.apply {
                val tvTitle = getView<TextView>(R.id.tvTitle)
                val tvPoint = getView<TextView>(R.id.tvPoint)
                val etPoint = getView<EditText>(R.id.etPoint)
                val ivDelete = getView<ImageView>(R.id.ivDelete)

                tvPoint.backgroundTintList = ColorUtil.getColorStateList(mActivity, R.color.blue_color)

                // Row 0 gets a label from resources and later rows their 1-based number, e.g.
                // position 2 shows 3.
                if (position == 0) {
                    tvPoint.text = ResourceUtil.getString(R.string.beansextensions_1701866228429_2)
                } else {
                    tvPoint.text = "${position + 1}"
                }

                // The watcher is detached around setText so that binding a reused view does not
                // write this text into the entry last edited.
                etPoint.removeTextChangedListener(textWatcher)
                etPoint.setText(item.name)
                etPoint.addTextChangedListener(textWatcher)

                // Focus is restored on the row being edited, so a rebind after a notify keeps the
                // cursor in that row.
                if (editMode == 0 && editIndex == position) {
                    etPoint.requestFocus()
                    etPoint.setSelection(etPoint.text.length)
                } else {
                    etPoint.clearFocus()
                }

                if (item.hasError) {
                    etPoint.setTextColor(ContextCompat.getColor(mActivity, R.color.red))
                }else{
                    etPoint.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_black))
                }


                etPoint.setHint(R.string.set_gather_point)

                tvTitle.text = ResourceUtil.getString(R.string.companion_outing_49)

                // position is captured at bind time; after a removal, later rows are rebound by
                // notifyItemRangeChanged so their captured positions match again.
                ivDelete.setOnClickListener {
                    if (editMode == 0 && editIndex == position) {
                        binding.rvAddress.visibility = View.GONE
                    }
                    if (gatherSites.contains(item)) {
                        // The last remaining row is reset to a blank GatherSite instead of
                        // removed, so the list always keeps one row.
                        if (gatherSites.size == 1) {
                            gatherSites[0] = GatherSite()
                            gatherSitesAdapter?.notifyItemChanged(0)
                        } else {
                            gatherSitesAdapter?.notifyItemRemoved(position)
                            gatherSitesAdapter?.notifyItemRangeChanged(position, gatherSites.size - position)
                            gatherSites.removeAt(position)
                        }
                    }
                }

                // Gaining focus makes this row the target of typing, map picks and search picks,
                // and shows the centre marker used for picking on the map.
                etPoint.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        editMode = 0
                        editIndex = position
                        focusedEditText = etPoint
                        binding.ivCenter.visibility = View.VISIBLE
                    }
                }

                // The search key with empty text shows a prompt; otherwise it starts a search and
                // hides the keyboard. Returning true consumes the action.
                etPoint.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (etPoint.text.isEmpty()) {
                            ToastUtil.showToastInfo(R.string.search_prompt, true)
                        } else {
                            searchLocation(etPoint.text.toString())
                            InputMethodUtil.hideSoftInput(mActivity, etPoint.windowToken)
                        }
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Binds destination rows from destinations using the same row layout as gather sites, plus
     * connector lines between rows.
     */
    inner class DestinationSitesAdapter : MVCCommonAdapter<String>(
        mActivity,
        R.layout.itemview_outing_address_info,
        destinations
    ) {
        override fun convert(holder: ViewHolder?, item: String?, position: Int) {
            if (item == null) {
                return
            }
            holder?.apply {
                val tvTitle = getView<TextView>(R.id.tvTitle)
                val tvPoint = getView<TextView>(R.id.tvPoint)
                val etPoint = getView<EditText>(R.id.etPoint)
                val ivDelete = getView<ImageView>(R.id.ivDelete)
                val vLine1 = getView<View>(R.id.vLine1)
                val vLine2 = getView<View>(R.id.vLine2)
                tvPoint.backgroundTintList = ColorUtil.getColorStateList(mActivity, R.color.btn_red_nor)

                if (position == 0) {
                    tvPoint.text = ResourceUtil.getString(R.string.companion_outing_50)
                } else {
                    tvPoint.text = "${position + 1}"
                }

                etPoint.removeTextChangedListener(textWatcher)
                etPoint.setText(item)
                etPoint.addTextChangedListener(textWatcher)


                etPoint.setHint(R.string.record_set_destination)

                if (editMode == 1 && editIndex == position) {
                    etPoint.requestFocus()
                    etPoint.setSelection(etPoint.text.length)
                } else {
                    etPoint.clearFocus()
                }

                tvTitle.text = ResourceUtil.getString(R.string.navigation_text_4)


                // 设置删除按钮的点击事件监听器
                ivDelete.setOnClickListener {
                    if (editMode == 1 && editIndex == position) {
                        binding.rvAddress.visibility = View.GONE
                    }
                    // A single row is cleared rather than removed, keeping one row, and
                    // destinationSites loses its first entry in that case as well.
                    if (destinations.size == 1) {
                        destinations[0] = ""
                        destinationSitesAdapter?.notifyItemChanged(0)
                        if (destinationSites.isNotEmpty()) {
                            destinationSites.removeAt(0)
                        }
                    } else {
                        // With several rows, destinationSites loses the entry at the same index
                        // when it has one, keeping the two lists aligned. The row above is rebound
                        // because it may now be last and must hide its lines. Rows below are
                        // rebound to refresh their numbers and captured positions. Removing row 1
                        // of 3 rebinds row 0 and then the range starting at 1 with length 1.
                        destinations.removeAt(position)
                        if (destinationSites.isNotEmpty() && position < destinationSites.size) {
                            destinationSites.removeAt(position)
                        }
                        destinationSitesAdapter?.notifyItemRemoved(position)
                        if (position > 0 && position - 1 < destinations.size) {
                            destinationSitesAdapter?.notifyItemChanged(position - 1)
                        }
                        if (position < destinations.size) {
                            destinationSitesAdapter?.notifyItemRangeChanged(position, destinations.size - position)
                        }
                    }
                }

                // Only the last row hides its connector lines.
                if (position == destinations.size - 1) {
                    hideViews(vLine1, vLine2)
                } else {
                    showViews(vLine1, vLine2)
                }

                // Destination rows hide the centre marker, since map picks only fill gather sites.
                etPoint.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        editMode = 1
                        editIndex = position
                        focusedEditText = etPoint
                        binding.ivCenter.visibility = View.GONE
                    }
                }

                // Unlike gather rows, an empty query is passed to the search as it is.
                etPoint.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchLocation(etPoint.text.toString())
                        InputMethodUtil.hideSoftInput(mActivity, etPoint.windowToken)
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Resolves a Region from a city name. An empty or null name answers at once with the country
     * looked up from a resource string. Otherwise the region query runs in the background and its
     * result, possibly null, is passed to the listener. Both paths report status 0, code 0 and an
     * empty message.
     */
    fun getAddressIdForCityName(cityName: String?, listener: OnResultTListener<Region>?) {
        if (TextUtils.isEmpty(cityName)) {
            listener?.onResponse(
                0,
                0,
                "",
                RegionManager.getInstance().queryCountry(ResourceUtil.getString(R.string.sputils_1701866221127_31))
            )
            return
        }

        // 在后台线程中按城市名查询区域
        BoltsUtil.excuteInBackground(
            Callable { RegionManager.getInstance().queryRegion(cityName, 2) },
            Continuation<Region?, Any?> { task -> listener?.onResponse(0, 0, "", task.result) }
        )
    }

    /**
     * Forwards only the region's id, or 0 when the region or its id is null; the other arguments
     * are not passed on.
     */
    private fun notifyRegionResult(
        listener: OnResultTListener<Long>,
        status: Short,
        code: Int,
        info: String?,
        region: Region?
    ) {
        listener.onResponse(0, 0, "", region?.id.orZero())
    }

    /**
     * Chains getAddressIdForCityName and notifyRegionResult so that a search result yields a
     * numeric region id, 0 when none is found.
     */
    private fun resolveRegionId(result: LocationSearchResult, listener: OnResultTListener<Long>) {
        getAddressIdForCityName(result.cityName) { s, i, msg, region ->
            notifyRegionResult(listener, s, i, msg, region)
        }
    }

    /**
     * Shows search results; its list starts empty and is filled through notifyDataChanged in
     * searchLocation.
     */
    inner class LocationSearchAdapter : MVCCommonAdapter<LocationSearchResult>(
        mActivity,
        R.layout.item_map_search_result,
        ArrayList()
    ) {
        override fun convert(holder: ViewHolder?, item: LocationSearchResult?, position: Int) {
            if (item == null) {
                return
            }
            holder?.apply {
                setText(R.id.tvName, item.name)
                setText(R.id.tvAddress, item.address)
                setOnClickListener(R.id.rlLocationData) {
                    // The region id is resolved first, so the row is written only when the lookup
                    // answers, and editMode and editIndex are read at that time. Gather rows get
                    // the name and city id, destination rows just the name, with a null name
                    // stored as empty. The result list is hidden afterwards.
                    resolveRegionId(item, OnResultTListener<Long> { _, _, _, regionId ->
                        // 将选中的搜索结果写入当前编辑的地点
                        if (editMode == 0 && editIndex >= 0 && editIndex < gatherSites.size) {
                            gatherSites[editIndex].name = item.name
                            gatherSites[editIndex].cityId = regionId.toInt()
                            gatherSitesAdapter?.notifyItemChanged(editIndex)
                        } else if (editMode == 1 && editIndex >= 0 && editIndex < destinations.size) {
                            destinations[editIndex] = item.name ?: ""
                            destinationSitesAdapter?.notifyItemChanged(editIndex)
                        }
                        binding.rvAddress.visibility = View.GONE
                    })
                }
            }
        }
    }

    companion object {

        const val EXTRA_OUTING_GATHER_SITES = "EXTRA_OUTING_GATHER_SITES"
        const val EXTRA_DESTINATIONS = "EXTRA_DESTINATIONS"
        const val EXTRA_DESTINATION_SITES = "EXTRA_DESTINATION_SITES"
        /**
         * Result keys: callers must read the returned lists through these constants, because the
         * string values differ from the constant names.
         */
        const val OUTING_GATHER_SITES_RESULT = "OUTING_APPLY_OPTION_RESULT"
        const val DESTINATIONS_RESULT = "INSURANCE_AUTO_BUY_RESULT"
        const val DESTINATION_SITES_RESULT = "DESTINATION_SITES_RESULT"

        /**
         * Starts the screen for a result. Null lists are allowed; each becomes an empty list when
         * the activity reads its extras and then gets one blank row on first resume.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            mGatherSites: ArrayList<GatherSite>?,
            destinations: ArrayList<String>?,
            destinationSites: ArrayList<DestinationSites>?,
            requestCode: Int
        ) {
            val newIntent = Intent(context, OutingAddressInfoActivity::class.java).apply {
                putExtra(EXTRA_OUTING_GATHER_SITES, mGatherSites)
                putExtra(EXTRA_DESTINATIONS, destinations)
                putExtra(EXTRA_DESTINATION_SITES, destinationSites)
            }
            IntentUtil.startActivityForResult(context, newIntent, requestCode)
        }

    }

}
