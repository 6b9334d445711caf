/*
 * Runs a map bottom sheet that searches tracks by keyword and region, previews one chosen track as
 * a line on the main map, and collects several tracks to load together. onViewCreated binds the
 * layout and wires the buttons and search view, and onViewAdded seeds the region filter, registers
 * the list's selection callback and runs the first search. A single pick goes through loadTrack,
 * which reads points off the UI thread and hands them to showTrackLine, which posts map add and
 * remove events keyed by pendingLineId. Multi-pick fills selectedTrackIds, switches the header to
 * confirm mode, and the confirm button passes the ids to TrackMapLoader. binding is lateinit, so
 * every method that touches it needs onViewCreated to have run with a non-null contentView.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SearchTrackInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.domain.events.EventMainMapAddTrackLine
import com.pelbevik.evrorel.domain.events.EventMainMapRemoveTrackLine
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapTrackBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.dialog.base.BottomEnterExitDialog
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState
import com.pelbevik.evrorel.tools.ui.widget.NationwideView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MapTrackBottomSheet(
    context: Context
) : BottomSheetView(context, null) {

    companion object {
        const val RESULT_SEARCH_TRACK_INFO = "SearchTrackInfo"
        /**
         * Bundle key that onResult reads a serialized SearchTrackInfo from.
         */
        const val EXTRA_SEARCH_TRACK_INFO = "SearchTrackInfo"
    }

    private lateinit var binding: BottomSheetMapTrackBinding
    /**
     * Track currently previewed on the map; null when nothing is previewed.
     */
    private var selectedTrack: TrackSimpleInfo? = null
    /**
     * Id of the MainMapLoadTrackInfo last posted to the map, kept so removeTrackLine can post the
     * matching remove; null when no line is shown.
     */
    private var pendingLineId: Int? = null
    /**
     * Multi-select ids, stored as Int from the Long trackid; being a set, selecting the same track
     * twice counts once in the confirm label.
     */
    private val selectedTrackIds = HashSet<Int>()

    override val contentLayoutRes: Int get() = R.layout.bottom_sheet_map_track

    override val dragAreaLayoutRes: Int get() = R.layout.bottom_sheet_drag_area_default

    /**
     * Peeks at 100dp, half-expands to 50% of the height, and opens half-expanded.
     */
    override val defaultConfig: BottomSheetConfig get() {
        return BottomSheetConfig.allStates(
            peekHeight = resources.getDimensionPixelSize(R.dimen.dp_100),
            halfExpandedRatio = 0.5f
        ).copy(initialState = SheetState.HALF_EXPANDED)
    }

    override fun onViewCreated() {
        contentView?.let { root ->
            binding = BottomSheetMapTrackBinding.bind(root)
            // Starts with the normal header; the confirm header appears only once a
            // multi-selection changes.
            updateTitleMode(true)
            binding.btnClose.setOnClickListener {
                onCloseClick(it)
            }
            binding.btnBack.setOnClickListener {
                exitSelectMode()
            }
            binding.sbConfirm.setOnClickListener {
                // The last lambda leaves select mode, which also empties selectedTrackIds.
                TrackMapLoader.loadTrackToMap(
                    context,
                    null,
                    selectedTrackIds,
                    false
                ) {
                    exitSelectMode()
                }
            }
            binding.btnEmpty.setOnClickListener {
                // Refreshing the list makes isSelected return false for every row.
                selectedTrackIds.clear()
                binding.lySearchResult.notifyDataSetChanged()
            }
            binding.sbCancel.setOnClickListener {
                exitSelectMode()
            }
            binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.map_track_1))
            binding.svSearch.setFilterView(true)
            binding.svSearch.setSearchBtn(false)
            binding.svSearch.setBackground(R.drawable.bg_search_grey_roundrect)
            binding.svSearch.setBackgroundColorValue(R.color.white)
            // Filter button opens a region picker, preselecting the current area only when it is
            // positive. A picked id of 0 or less sets areaId to null, reruns the search, and
            // setSelectCity then shows the default filter text; a positive id becomes the area
            // filter.
            binding.svSearch.setOnCallback {
                val dialog =
                    BottomEnterExitDialog(context).setBottomContentView(R.layout.dialog_nationwide_select)
                val nationwideView = dialog.findViewById<NationwideView>(R.id.lyNationwide)
                val areaId = binding.lySearchResult.searchTrackInfo?.areaId
                if(areaId != null && areaId > 0){
                    nationwideView.setPosition(areaId)
                }
                nationwideView.setNationwideChangeListener { id ->
                    dialog.dismiss()
                    binding.lySearchResult.searchTrackInfo?.areaId = if (id > 0) id else null
                    binding.lySearchResult.search(binding.lySearchResult.searchTrackInfo)
                    setSelectCity(id.toLong())
                }
                dialog.show()
            }
            binding.svSearch.setSearchCallback(object : SearchEditNewView.SearchCallback{
                // A submitted search (isAuto false) half-expands a collapsed sheet and searches
                // the keyword. Auto searches fire only when the box becomes empty, so clearing it
                // restores unfiltered results; a null keyword does nothing, since null == true is
                // false.
                override fun search(keyword: String?, isAuto: Boolean) {
                    if (!isAuto) {
                        if (currentState == SheetState.COLLAPSED) {
                            halfExpand()
                        }
                        binding.lySearchResult.searchTrackInfo?.key = keyword
                        binding.lySearchResult.search(binding.lySearchResult.searchTrackInfo)
                    }else{
                        if(keyword?.isEmpty() == true){
                            binding.lySearchResult.searchTrackInfo?.key = keyword
                            binding.lySearchResult.search(binding.lySearchResult.searchTrackInfo)
                        }
                    }
                }
            })
        }
    }

    override fun onResult(data: Bundle) {
        super.onResult(data)
        (data.getSerializable(EXTRA_SEARCH_TRACK_INFO) as? SearchTrackInfo)?.let {
            binding.lySearchResult.updateFilterView()
            binding.lySearchResult.search(it)
        }
    }

    override fun onViewAdded() {
        super.onViewAdded()
        // Area seed from saved address ids: the second entry when there are two or more, else the
        // first, e.g. [a, b, c] gives b; an empty list leaves 0, which setSelectCity shows as the
        // default text.
        var selectCityId = 0
        SpUtils.getAddressIds().run {
            if (isNotEmpty()) {
                if (size > 1) {
                    selectCityId = get(1)
                } else {
                    selectCityId = get(0)
                }
            }
        }
        binding.lySearchResult.searchTrackInfo?.areaId = selectCityId
        binding.lySearchResult.setTrackSelectCallback(object : MapTrackClaudSelectCallback {

            // True only for the row matching the previewed track; false while selectedTrack is
            // null.
            override fun isSingleChoice(trackId: Long): Boolean {
                return selectedTrack?.trackid == trackId
            }

            override fun isSelected(trackId: Long): Boolean {
                // The Long id is narrowed with toInt the same way as in selectMultiple, so lookups
                // match what was stored.
                return selectedTrackIds.contains(trackId.toInt())
            }

            override fun select(simpleInfo: TrackSimpleInfo?, position: Int) {
                // Tapping the previewed track again clears it; loadTrack then runs with null, and
                // showTrackLine(null) only removes the old line, because its toast branch needs a
                // selected track.
                if(simpleInfo == selectedTrack){
                    selectedTrack = null
                }else{
                    selectedTrack = simpleInfo
                }
                loadTrack()
                binding.lySearchResult.notifyDataSetChanged()
            }

            override fun selectMultiple(simpleInfo: TrackSimpleInfo?, isAdd: Boolean) {
                // A null info changes no ids but still expands the sheet and switches to confirm
                // mode.
                simpleInfo?.let {
                    if (isAdd) {
                        selectedTrackIds.add(it.trackid.toInt())
                    } else {
                        selectedTrackIds.remove(it.trackid.toInt())
                    }
                }
                updateSelectionCount()
            }

            override fun filter() {
                if (currentState == SheetState.COLLAPSED) {
                    halfExpand()
                }
            }
        })
        binding.lySearchResult.searchTrackInfo
        setSelectCity(selectCityId.toLong())
        binding.lySearchResult.search(binding.lySearchResult.searchTrackInfo)
    }

    /**
     * Fully expands the sheet, shows the confirm header and buttons, and puts the current id count
     * into the confirm label.
     */
    private fun updateSelectionCount() {
        if (currentState != SheetState.EXPANDED) {
            expand()
        }
        updateTitleMode(false)
        binding.rlButton.visibility = View.VISIBLE
        binding.sbConfirm.text = ResourceUtil.format(R.string.map_track_2, selectedTrackIds.size)
    }

    private fun updateTitleMode(isNormal: Boolean) {
        if (isNormal) {
            binding.rlTitle.visibility = View.VISIBLE
            binding.rlConfirmTitle.visibility = View.GONE
        } else {
            binding.rlTitle.visibility = View.GONE
            binding.rlConfirmTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Selection and the list helper are cleared only when a preview track exists; the sheet is
     * dismissed through the top activity either way.
     */
    private fun onCloseClick(v: View) {
        dismissSheet()
        if(selectedTrack != null){
            selectedTrack = null
            selectedTrackIds.clear()
            binding.lySearchResult.destroyMvcHelper()
        }
    }

    /**
     * Leaves the list's select mode and restores the normal header; the single preview in
     * selectedTrack is kept.
     */
    private fun exitSelectMode(){
        binding.lySearchResult.cancelSelectMode()
        selectedTrackIds.clear()
        binding.rlButton.visibility = View.GONE
        updateTitleMode(true)

    }

    private fun dismissSheet() {
        ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
    }

    override fun onViewRemoved() {
        super.onViewRemoved()
        // Takes the preview line off the map so it does not outlive the sheet.
        removeTrackLine()
    }

    private fun loadTrack() {
        // Captures the selection at call time so the background work and the stale check below
        // compare against the same track.
        val track = selectedTrack
        doAsync {
            context.showLoading()
            var segPoints: SegmentedTrackPoints? = null
            if (track != null) {
                // Local copy first: the server id is looked up in TrackDB and its points are read
                // from the stored line file; otherwise a synchronous server request is made, and
                // only a KmlTrackInfo result yields points, so any other result leaves segPoints
                // null.
                val localTrack = TrackDB.getInstace()
                    .getTrackByServerId(track.trackid.orZero().toLong())
                if (localTrack != null) {
                    segPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(
                        localTrack.id,
                        localTrack.getLinePointsFilePath()
                    )
                } else {
                    when (val kmlInfo = UserAPI.reqTrackInfoSync(
                        null,
                        track.trackid.orZero(),
                        null
                    )) {
                        is KmlTrackInfo -> {
                            segPoints = kmlInfo.segPoints
                        }
                    }
                }
            }
            // Anko runs this only while the view is still referenced. If another track was picked
            // meanwhile, the older result is dropped so it cannot replace the newer preview; a
            // fully expanded sheet drops to half before the line is drawn.
            uiThread { view ->
                view.context.dismissLoading()
                if (view.selectedTrack != track) return@uiThread
                if (view.currentState == SheetState.EXPANDED) {
                    view.halfExpand()
                }
                view.showTrackLine(segPoints?.allLinePoints)
            }
        }
    }

    fun showTrackLine(linePoints: List<List<LineLatlng>>?) {
        // Always clears the previous line first, so this sheet keeps at most one line on the map.
        removeTrackLine()
        if (linePoints != null && linePoints.isNotEmpty()) {
            val mapTrackInfo = MainMapLoadTrackInfo(linePoints)
            this.pendingLineId = mapTrackInfo.id
            EventUtil.post(EventMainMapAddTrackLine(mapTrackInfo))
        } else if (selectedTrack != null) {
            ToastUtil.showToastInfo(R.string.recentlyviewhistorydialog_1703847497001_0,true)
            selectedTrack = null
            binding.lySearchResult.notifyDataSetChanged()
        }
    }

    private fun removeTrackLine() {
        // Posts a remove only when an id is pending, so calling this twice posts once.
        this.pendingLineId?.let {
            EventUtil.post(EventMainMapRemoveTrackLine(it))
        }
        this.pendingLineId = null
    }

    /**
     * 应用地区过滤
     */
    private fun applyRegionFilter(areaId: Long) {
        // 获取地区名称
        val region = RegionManager.getInstance().queryRegion(areaId)
        // Unknown area ids return no region and leave the label unchanged.
        if (region != null) {
            binding.svSearch.setFilterText(region.getName())
        }
    }

    private fun setSelectCity(areaId: Long?){
        // Null or 0 means no region and shows the default text at once; other ids set the label
        // through post, on the view's message queue.
        if(areaId != null && areaId != 0L){
            binding.svSearch.post {
                applyRegionFilter(areaId)
            }
        }else{
            binding.svSearch.setFilterText(context.getString(R.string.search_text16))
        }
    }
}
