/*
 * Presents a track-search filter sheet. Its state comes from a SearchTrackInfo delivered in a
 * Bundle, and on confirmation the choices are written back into that same object. onReceiveData
 * must supply the object before the view is attached. onViewCreated binds the layout, then
 * onAttachedToWindow turns the stored tags and range bounds into selection state, and
 * populateViews fills the grids, number fields and location texts. Tag choices live in
 * selectedLabels, while the download and mark-point grids each keep one selected index, with -1
 * for none, that LabelAdapter reads and writes. Confirming validates the ranges, encodes every
 * choice back into trackInfo and passes it under the "SearchTrackInfo" key when the top activity
 * dismisses the sheet.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.pelbevik.android.entity.input.SearchTrackInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.UpEndSearchHistoryRecord
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapTrackScreenLabelBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.activity.search.UpEndPointSearchActivity
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.dimen

@SuppressLint("ViewConstructor")
class MapTrackScreenLabelBottomSheet(
    context: Context
) : BottomSheetView(context, null), View.OnClickListener {

    private lateinit var binding: BottomSheetMapTrackScreenLabelBinding
    /**
     * Unset until onReceiveData runs. Because it is lateinit, reading it earlier throws, so the
     * data must arrive before onAttachedToWindow.
     */
    private lateinit var trackInfo: SearchTrackInfo

    private val labelNames = arrayOf(
            ResourceUtil.getString(R.string.onfoot),
            ResourceUtil.getString(R.string.sport_type_3),
            ResourceUtil.getString(R.string.sport_type_2),
            ResourceUtil.getString(R.string.sport_type_1),
            ResourceUtil.getString(R.string.sport_type_26),
            ResourceUtil.getString(R.string.sport_type_27),
            ResourceUtil.getString(R.string.track_type_1),
            ResourceUtil.getString(R.string.walk),
            ResourceUtil.getString(R.string.swimming),
            ResourceUtil.getString(R.string.sport_type_28),
            ResourceUtil.getString(R.string.searchtrackscreenlabeldialog_1701866222264_0),
            ResourceUtil.getString(R.string.searchtrackscreenlabeldialog_1701866222264_1),
            ResourceUtil.getString(R.string.ski),
            ResourceUtil.getString(R.string.skating),
            ResourceUtil.getString(R.string.searchtrackscreenlabeldialog_1701866222265_2),
            ResourceUtil.getString(R.string.report_reason7)
    )

    /**
     * Copy of labelNames used as the tag grid's backing list; selection is tracked separately by
     * text, not by position.
     */
    private val datas: ArrayList<String> by lazy {
        arrayListOf(*labelNames)
    }

    /**
     * A position in this list is the value held in downloadSelection; on confirm, positions 0, 1
     * and 2 become download bounds 0-10, 10-100 and 100 with no upper bound.
     */
    private val downloadFilters: ArrayList<String> = arrayListOf(
        ResourceUtil.getString(R.string.dialog_search_track_filter_1),
        ResourceUtil.getString(R.string.dialog_search_track_filter_3),
        ResourceUtil.getString(R.string.dialog_search_track_filter_5)
    )
    /**
     * Four entries whose positions 0 to 3 become mark-point bounds 0-10, 10-50, 50-100 and 100
     * with no upper bound, through markPointSelection.
     */
    private val historyFilters: ArrayList<String> = arrayListOf(
        ResourceUtil.getString(R.string.dialog_search_track_filter_1),
        ResourceUtil.getString(R.string.dialog_search_track_filter_2),
        ResourceUtil.getString(R.string.dialog_search_track_filter_4),
        ResourceUtil.getString(R.string.dialog_search_track_filter_5)
    )

    /**
     * Multi-select tag grid. Each cell is drawn selected when its text is in selectedLabels, and a
     * tap toggles membership, then redraws the whole grid. The list is read at bind time, so
     * replacing selectedLabels in onAttachedToWindow is still seen here.
     */
    private val mAdapter by lazy { object : MVCCommonAdapter<String>(context, R.layout.view_map_track_label, datas) {
        override fun convert(holder: ViewHolder?, data: String?, position: Int) {
            if (data == null) {
                return
            }
            holder?.run {
                val tvLabel = holder.getView<TextView>(R.id.tvLabel)
                tvLabel.minWidth = context.dimen(R.dimen.dp_70)
                tvLabel.text = data
                if (selectedLabels.contains(data)) {
                    tvLabel.isSelected = true
                    tvLabel.setTextColor(ColorUtil.getColorStateList(context, R.color.g_00b06d))
                } else {
                    tvLabel.isSelected = false
                    tvLabel.setTextColor(ColorUtil.getColorStateList(context, R.color.text_color_black))
                }
                tvLabel.setOnClickListener {
                    if (selectedLabels.contains(data)) {
                        selectedLabels.remove(data)
                    } else {
                        selectedLabels.add(data)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    } }

    //选定的地点
    private var locationList: ArrayList<UpEndSearchHistoryRecord>? = ArrayList<UpEndSearchHistoryRecord>()

    /**
     * Holds tag texts, not positions. It can contain tags from trackTags that are absent from
     * labelNames; those are kept and written back on confirm.
     */
    private var selectedLabels = ArrayList<String>()

    private var downloadAdapter: LabelAdapter? = null
    private var historyPointAdapter: LabelAdapter? = null

    //下载量-
    private var downloadSelection = -1

    //收藏点-
    private var markPointSelection = -1

    /**
     * Single-select grid shared by both range filters: type 0 drives downloadSelection and type 1
     * drives markPointSelection.
     */
    private inner class LabelAdapter(
        context: Context,
        private val type: Int,
        dataList: ArrayList<String>
    ) : MVCCommonAdapter<String>(context, R.layout.view_map_track_label, dataList) {
        override fun convert(holder: ViewHolder?, data: String?, position: Int) {
            if (data == null) {
                return
            }
            holder?.run {
                val context = this@MapTrackScreenLabelBottomSheet.context
                val tvLabel = holder.getView<TextView>(R.id.tvLabel)
                tvLabel.minWidth = context.dimen(R.dimen.dp_70)
                tvLabel.text = data
                if ((type == 0 && downloadSelection == position) || (type == 1 && markPointSelection == position)) {
                    tvLabel.isSelected = true
                    tvLabel.setTextColor(ColorUtil.getColorStateList(context, R.color.g_00b06d))
                } else {
                    tvLabel.isSelected = false
                    tvLabel.setTextColor(ColorUtil.getColorStateList(context, R.color.text_color_black))
                }
                // Tapping the selected cell again resets the index to -1, and tapping another cell
                // moves it, e.g. taps on cell 1, then 1 again, leave -1.
                tvLabel.setOnClickListener {
                    if (type == 1) {//收藏点
                        markPointSelection = if (markPointSelection == position) -1 else position
                    } else {
                        downloadSelection = if (downloadSelection == position) -1 else position
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    override val contentLayoutRes: Int get() = R.layout.bottom_sheet_map_track_screen_label

    override val dragAreaLayoutRes: Int get() = 0

    override fun onViewCreated() {
        contentView?.let {
            binding = BottomSheetMapTrackScreenLabelBinding.bind(it)
            initListeners()
        }
    }

    /**
     * Reads both lateinit fields, so it depends on onReceiveData and onViewCreated having run
     * first.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the selection from the comma-separated tag string, e.g. "A,B" becomes [A, B]; a
        // null or empty string keeps the current list.
        trackInfo.trackTags?.apply {
            if (isNotEmpty()) {
                selectedLabels = ArrayList(split(","))
            }
        }

        // Watchers are attached before populateViews writes the stored values, so a prefilled
        // number above the limit is cleared with a toast just like typed input. Each attach adds
        // one more watcher to each field.
        binding.tvMinTotalMileage.limitInputRange(9999)
        binding.tvMaxTotalMileage.limitInputRange(9999)
        binding.tvMinClimb.limitInputRange(99999)
        binding.tvMaxClimb.limitInputRange(99999)

        // Reverses the encoding done on confirm. Only the exact bound pairs used there give a
        // position, so min 0 with max 50 yields -1 and is cleared to null on the next confirm. If
        // both bounds are null, downloadSelection keeps its current value.
        if (trackInfo.minDownload != null || trackInfo.maxDownload != null) {
            downloadSelection = when {
                trackInfo.minDownload == 0 && trackInfo.maxDownload == 10 -> {
                    0
                }
                trackInfo.minDownload == 10 && trackInfo.maxDownload == 100 -> {
                    1
                }
                trackInfo.minDownload == 100 && trackInfo.maxDownload == null -> {
                    2
                }
                else -> {
                    -1
                }
            }
        }
        // Both branches end in populateViews; the mark-point position is only recomputed when at
        // least one bound is set, e.g. 10 and 50 give 1.
        if (trackInfo.minMarkPoints == null && trackInfo.maxMarkPoints == null) {
            populateViews()
        } else {
            markPointSelection = when {
                trackInfo.minMarkPoints == 0 && trackInfo.maxMarkPoints == 10 -> {
                    0
                }
                trackInfo.minMarkPoints == 10 && trackInfo.maxMarkPoints == 50 -> {
                    1
                }
                trackInfo.minMarkPoints == 50 && trackInfo.maxMarkPoints == 100 -> {
                    2
                }
                trackInfo.minMarkPoints == 100 && trackInfo.maxMarkPoints == null -> {
                    3
                }
                else -> {
                    -1
                }
            }
            populateViews()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSetOut, R.id.tvDestination -> {
                UpEndPointSearchActivity.startActivity(BaseActivity.fromContext(context), SearchActivity.REQUEST_LOCATION_DATA)
            }
            R.id.sbClearSelection -> {//清空选择
                clearSelection()
            }
            R.id.sbConfirmFiltering -> {//确认筛选
                // Blank or non-numeric text parses to null, meaning no bound. These values are
                // stored in trackInfo before validation, so a rejected confirm still leaves them
                // in the object.
                trackInfo.minTotalMileage = binding.tvMinTotalMileage.text.toString().toDoubleOrNull()
                trackInfo.maxTotalMileage = binding.tvMaxTotalMileage.text.toString().toDoubleOrNull()
                trackInfo.minClimb = binding.tvMinClimb.text.toString().toDoubleOrNull()
                trackInfo.maxClimb = binding.tvMaxClimb.text.toString().toDoubleOrNull()
                val maxTotalMileage = trackInfo.maxTotalMileage
                // Order is only checked when max is positive. Min 50 with max 20 shows a toast and
                // stops, while min 50 with max 0 or blank passes.
                if (maxTotalMileage != null && maxTotalMileage > 0) {
                    val minTotalMileage = trackInfo.minTotalMileage
                    if (minTotalMileage != null && minTotalMileage > maxTotalMileage) {
                        ToastUtil.showToastInfo(context.getString(R.string.dialog_search_track_screen_label_1701866381770_10), true)
                        return
                    }
                }
                val maxClimb = trackInfo.maxClimb
                if (maxClimb != null && maxClimb > 0) {
                    val minClimb = trackInfo.minClimb
                    if (minClimb != null && minClimb > maxClimb) {
                        ToastUtil.showToastInfo(context.getString(R.string.dialog_search_track_screen_label_1701866381770_11), true)
                        return
                    }
                }
                //选中的轨迹标签，以英文逗号分隔
                trackInfo.trackTags = getAllLabelString()
                // Index 0 is the start and index 1 the destination. With a one-entry list,
                // endAreaId keeps its previous value rather than being cleared.
                if (locationList.isNullOrEmpty()) {
                    trackInfo.startAreaId = null
                    trackInfo.endAreaId = null
                } else {
                    trackInfo.startAreaId = locationList!![0].areaId
                    if (locationList!!.size > 1) {
                        trackInfo.endAreaId = locationList!![1].areaId
                    }
                }
                // Any position other than -1, 0 and 1 falls into the open-ended bucket starting at
                // 100.
                when (downloadSelection) {
                    -1 -> {
                        trackInfo.minDownload = null
                        trackInfo.maxDownload = null
                    }
                    0 -> {//0-10次
                        trackInfo.minDownload = 0
                        trackInfo.maxDownload = 10
                    }
                    1 -> {//10-100次
                        trackInfo.minDownload = 10
                        trackInfo.maxDownload = 100
                    }
                    else -> {//100以上
                        trackInfo.minDownload = 100
                        trackInfo.maxDownload = null
                    }
                }
                // Likewise, position 3 or anything beyond it maps to 100 with no upper bound.
                when (markPointSelection) {
                    -1 -> {
                        trackInfo.minMarkPoints = null
                        trackInfo.maxMarkPoints = null
                    }
                    0 -> {//0-10个
                        trackInfo.minMarkPoints = 0
                        trackInfo.maxMarkPoints = 10
                    }
                    1 -> {//10-50
                        trackInfo.minMarkPoints = 10
                        trackInfo.maxMarkPoints = 50
                    }
                    2 -> {//50-100
                        trackInfo.minMarkPoints = 50
                        trackInfo.maxMarkPoints = 100
                    }
                    else -> {//100个以上
                        trackInfo.minMarkPoints = 100
                        trackInfo.maxMarkPoints = null
                    }
                }
                // Uses the same key that onReceiveData reads.
                val data = Bundle()
                data.putSerializable("SearchTrackInfo", trackInfo)
                ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(data)
            }
        }
    }

    /**
     * A missing entry, or one of another type, falls back to an empty SearchTrackInfo, so
     * trackInfo is set after every call.
     */
    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        (data.getSerializable("SearchTrackInfo") as? SearchTrackInfo)?.let {
            this.trackInfo = it
        } ?: run {
            trackInfo = SearchTrackInfo()
        }
    }

    /**
     * Closes without a result Bundle, unlike confirm.
     */
    private fun dismissSheet() {
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet()
    }

    private fun initListeners() {
        binding.titleBar.tvTitle.text = context.resources.getString(R.string.search_text19)
        binding.titleBar.ivClose.setOnClickListener {
            dismissSheet()
        }

        binding.tvSetOut.setOnClickListener(this)
        binding.tvDestination.setOnClickListener(this)
        binding.sbClearSelection.setOnClickListener(this)
        binding.sbConfirmFiltering.setOnClickListener(this)

    }

    private fun EditText.limitInputRange(max: Int) {
        addTextChangedListener(NumberRangeWatcher(max, this))
    }

    /**
     * Creates fresh adapters on four-column grids on every call. Prefilled numbers are truncated
     * by toInt, so a stored 12.7 shows as "12" and is saved back as 12.0 on the next confirm.
     */
    private fun populateViews() {
        val gridLayoutManager = GridLayoutManager(context, 4)
        binding.rvLabelList.layoutManager = gridLayoutManager
        binding.rvLabelList.adapter = mAdapter

        //下载量
        binding.rvDownloadList.layoutManager = GridLayoutManager(context, 4)
        downloadAdapter = LabelAdapter(context, 0, downloadFilters)
        binding.rvDownloadList.adapter = downloadAdapter
        //收藏量
        binding.rvHisPointList.layoutManager = GridLayoutManager(context, 4)
        historyPointAdapter = LabelAdapter(context, 1, historyFilters)
        binding.rvHisPointList.adapter = historyPointAdapter

        trackInfo.minTotalMileage?.let {
            binding.tvMinTotalMileage.setText(it.toInt().toString())
        }
        trackInfo.maxTotalMileage?.let {
            binding.tvMaxTotalMileage.setText(it.toInt().toString())
        }
        trackInfo.minClimb?.let {
            binding.tvMinClimb.setText(it.toInt().toString())
        }
        trackInfo.maxClimb?.let {
            binding.tvMaxClimb.setText(it.toInt().toString())
        }
        loadLocationHistory()
    }

    /**
     * 加载出发地和目的地
     */
    private fun loadLocationHistory() {
        // Builds a list whose index 0 is always the start slot. An unset or non-positive start id
        // gets an empty record, and so does an unset end. An end id that RegionManager cannot
        // resolve adds nothing, leaving one entry, e.g. start 0 with an unknown end gives [empty].
        // An unresolved start id becomes an empty record instead.
        val locationHistory = arrayListOf<UpEndSearchHistoryRecord>()
        if (trackInfo.startAreaId == null || trackInfo.startAreaId!! <= 0) {
            locationHistory.add(UpEndSearchHistoryRecord())
            if (trackInfo.endAreaId == null || trackInfo.endAreaId!! <= 0) {
                locationHistory.add(UpEndSearchHistoryRecord())
                updateLocationData(locationHistory)
            } else {
                createHistoryRecord(trackInfo.endAreaId!!)?.let { locationHistory.add(it) }
                updateLocationData(locationHistory)
            }
        } else {
            locationHistory.add(createHistoryRecord(trackInfo.startAreaId!!) ?: UpEndSearchHistoryRecord())
            if (trackInfo.endAreaId == null || trackInfo.endAreaId!! <= 0) {
                locationHistory.add(UpEndSearchHistoryRecord())
                updateLocationData(locationHistory)
            } else {
                createHistoryRecord(trackInfo.endAreaId!!)?.let { locationHistory.add(it) }
                updateLocationData(locationHistory)
            }
        }
    }

    /**
     * Returns null only when the region lookup finds nothing. Level 3 shows the parent and own
     * name separated by a space, and level 2 only its own name. Any other level returns a record
     * with areaId set but no display text.
     */
    private fun createHistoryRecord(areaId: Long): UpEndSearchHistoryRecord? {
        val railRegion = RegionManager.getInstance().queryRegion(areaId) ?: return null
        val historyRecord = UpEndSearchHistoryRecord()
        historyRecord.areaId = areaId
        if (railRegion.level == 3) {
            historyRecord.search_address_city = "${railRegion.parent.name} ${railRegion.name}"
        } else if (railRegion.level == 2) {
            historyRecord.search_address_city = railRegion.name
        }
        return historyRecord
    }

    /**
     * 更新地址区域 最多两个数据
     */
    fun updateLocationData(locationList: ArrayList<UpEndSearchHistoryRecord>?) {
        // Keeps the caller's list reference, which confirm later reads for area ids; a null or
        // empty list blanks both fields.
        this.locationList = locationList
        if (locationList.isNullOrEmpty()) {
            binding.tvSetOut.text = ""
            binding.tvDestination.text = ""
        } else {
            binding.tvSetOut.text = locationList[0].search_address_city
            if (locationList.size > 1) {
                binding.tvDestination.text = locationList[1].search_address_city
            } else {
                binding.tvDestination.text = ""
            }
        }
    }

    /**
     * 获取选中标签数据
     * 筛选的轨迹标签，多选，以英文逗号分隔
     */
    private fun getAllLabelString(): String {
        // Appends each tag plus a comma, then cuts the last comma. For example, [A, B] builds
        // "A,B," and returns "A,B"; no tags return "".
        val allLabelBuilder = StringBuilder()
        if (!selectedLabels.isNullOrEmpty()) {
            for (data in selectedLabels) {
                allLabelBuilder.append(data).append(",")
            }
        }
        val allEntryNames = allLabelBuilder.toString()
        return when {
            TextUtils.isEmpty(allEntryNames) -> {
                ""
            }
            allEntryNames.endsWith(",") -> {
                allEntryNames.substring(0, allEntryNames.lastIndexOf(","))
            }
            else -> {
                allEntryNames
            }
        }
    }

    /**
     * 清空
     */
    fun clearSelection() {
        // Afterwards locationList is null, so the next confirm clears both area ids, and the -1
        // positions clear both count ranges. Clearing the number fields to empty text passes the
        // range watchers without a toast.
        selectedLabels.clear()
        mAdapter.notifyDataSetChanged()
        updateLocationData(null)
        //下载量-
        downloadSelection = -1
        downloadAdapter?.notifyDataSetChanged()
        //收藏点
        markPointSelection = -1
        historyPointAdapter?.notifyDataSetChanged()
        binding.tvMinTotalMileage.setText("")
        binding.tvMaxTotalMileage.setText("")
        binding.tvMinClimb.setText("")
        binding.tvMaxClimb.setText("")
    }

    override val defaultConfig get() = BottomSheetConfig.onlyExpanded()

}
