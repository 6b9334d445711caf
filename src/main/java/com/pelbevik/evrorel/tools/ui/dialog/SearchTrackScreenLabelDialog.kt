/*
 * Implements a track-search filter dialog. The user multi-selects activity labels, picks at most
 * one download-count bucket and one marked-point bucket, types mileage and climb bounds, and sets
 * start and end locations that come back through updateLocationData. The label grid reads
 * selectedLabels, and the two bucket grids read downloadSelection and hisPointSelection. Each tap
 * changes that state and then refreshes the grid with notifyDataSetChanged. On confirm, onClick
 * checks the min/max pairs, turns all state into a SearchTrackInfo, dismisses the dialog and hands
 * the result to the callback.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SearchTrackInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.UpEndSearchHistoryRecord
import com.pelbevik.evrorel.tools.databinding.DialogSearchTrackScreenLabelBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.activity.search.UpEndPointSearchActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.dimen

/**
 * labels is a comma-separated list of labels that were already chosen, split in onCreate. When
 * onCallback is null, confirming only dismisses the dialog.
 */
class SearchTrackScreenLabelDialog(
    context: Context,
    val labels: String,
    private val onCallback: ((SearchTrackInfo) -> Unit)?
) : BaseDialog2(context), View.OnClickListener {
    private val binding = DialogSearchTrackScreenLabelBinding.inflate(layoutInflater)
    /**
     * Order here is the display order in the three-column label grid. Selection matches on this
     * resolved text, not on resource ids.
     */
    private val allLabels = arrayOf(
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
        ResourceUtil.getString(R.string.report_reason7),
    )
    /**
     * Position is the index stored in downloadSelection, which onClick maps to ranges: 0 gives
     * 0–10, 1 gives 10–100, 2 gives 100 with no maximum. Reordering or adding entries changes that
     * mapping.
     */
    private val downloadLabels = arrayListOf(
        ResourceUtil.getString(R.string.dialog_search_track_filter_1),
        ResourceUtil.getString(R.string.dialog_search_track_filter_3),
        ResourceUtil.getString(R.string.dialog_search_track_filter_5)
    )
    /**
     * Position is stored in hisPointSelection and mapped in onClick: 0 gives 0–10, 1 gives 10–50,
     * 2 gives 50–100, 3 gives 100 with no maximum.
     */
    private val hisPointLabels = arrayListOf(
        ResourceUtil.getString(R.string.dialog_search_track_filter_1),
        ResourceUtil.getString(R.string.dialog_search_track_filter_2),
        ResourceUtil.getString(R.string.dialog_search_track_filter_4),
        ResourceUtil.getString(R.string.dialog_search_track_filter_5)
    )
    /**
     * Holds label text in tap order, which becomes the order of trackTags. Incoming labels only
     * appear highlighted if they equal an entry of allLabels exactly.
     */
    private var selectedLabels: ArrayList<String> = arrayListOf()
    /**
     * Index 0 is the start location and index 1 the destination. Any further entries are ignored.
     */
    private var locationList: ArrayList<UpEndSearchHistoryRecord>? = arrayListOf()
    /**
     * -1 means no bucket chosen. Otherwise it is a position in downloadLabels, as is
     * hisPointSelection in hisPointLabels.
     */
    private var downloadSelection = -1
    private var hisPointSelection = -1
    private val labelDatas: ArrayList<String> by lazy {
        arrayListOf(*allLabels)
    }
    /**
     * Multi-select adapter. Each bind colours the label green when it is in selectedLabels and
     * grey otherwise, so highlighting is recomputed from state on every refresh.
     */
    val mAdapter: MVCCommonAdapter<String> by lazy {
        object : MVCCommonAdapter<String>(context, R.layout.view_track_label, labelDatas) {
            override fun convert(holder: ViewHolder?, data: String?, position: Int) {
                data ?: return
                val adapter = this
                holder?.run {
                    getView<View>(R.id.ivDelete).visibility = View.GONE
                    getView<TextView>(R.id.tvLabel).apply {
                        minWidth = context.dimen(R.dimen.dp_70)
                        text = data
                        if (selectedLabels.contains(data)) {
                            setBackgroundResource(R.drawable.bg_green_circle_3dp)
                            setTextColor(ColorUtil.getColorStateList(context, R.color.white))
                        } else {
                            setBackgroundResource(R.drawable.bg_gray_circle_3dp)
                            setTextColor(ColorUtil.getColorStateList(context, R.color.text_color_black))
                        }
                        // Toggles membership and redraws the whole grid, so the colour change
                        // comes from the rebind, not from this view.
                        setOnClickListener { toggleLabel(this@SearchTrackScreenLabelDialog, data, adapter, it) }
                    }
                }
            }
        }
    }
    private var downloadAdapter: LabelAdapter? = null
    private var hisPointAdapter: LabelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvSetOut.setOnClickListener(this)
        binding.tvDestination.setOnClickListener(this)
        binding.sbClearSelection.setOnClickListener(this)
        binding.sbConfirmFiltering.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)

        // Guarding the empty string matters because splitting "" yields one empty label.
        // Whitespace is kept, so "a, b" produces " b", which matches no label.
        if (labels.isNotEmpty()) {
            selectedLabels = labels.split(",").toCollection(ArrayList())
        }
        // Mileage fields accept 0–9999 and climb fields 0–99999. Anything else is cleared as the
        // user types.
        binding.tvMinTotalMileage.addMaxValueWatcher(9999)
        binding.tvMaxTotalMileage.addMaxValueWatcher(9999)
        binding.tvMinClimb.addMaxValueWatcher(99999)
        binding.tvMaxClimb.addMaxValueWatcher(99999)

        initLists()
    }

    private fun EditText.addMaxValueWatcher(max: Int) {
        addTextChangedListener(MaxValueTextWatcher(max, this))
    }

    /**
     * 限制最大输入范围
     */
    private class MaxValueTextWatcher(private val max: Int, private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * An empty field is allowed and means no bound. Entering 10000 where max is 9999, a
         * negative number, or text that does not parse as an Int shows a toast and clears the
         * whole field. Clearing calls this watcher again, which returns at the empty check.
         */
        override fun afterTextChanged(editable: Editable?) {
            val str = editable.toString()
            if (str.isEmpty()) {
                return
            }
            try {
                val inputNum = str.toInt()
                if (inputNum < 0 || inputNum > max) {
                    ToastUtil.showToastInfo(R.string.dialog_search_track_screen_label_1701866381770_8, true)
                    editText.setText("")
                }
            } catch (e: NumberFormatException) {
                ToastUtil.showToastInfo(R.string.dialog_search_track_screen_label_1701866381770_9, true)
                editText.setText("")
            }
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * Builds three grids of three columns each. Type 0 tells a LabelAdapter to use
     * downloadSelection, and type 1 to use hisPointSelection.
     */
    private fun initLists() {
        with(binding) {
            rvLabelList.layoutManager = GridLayoutManager(context, 3)
            rvLabelList.adapter = mAdapter

            rvDownloadList.layoutManager = GridLayoutManager(context, 3)
            downloadAdapter = LabelAdapter(context, 0, downloadLabels).also {
                rvDownloadList.adapter = it
            }

            rvHisPointList.layoutManager = GridLayoutManager(context, 3)
            hisPointAdapter = LabelAdapter(context, 1, hisPointLabels).also {
                rvHisPointList.adapter = it
            }
        }
    }

    /**
     * Inner class so it can read and write the dialog's single-selection fields. The type passed
     * in decides which one it uses.
     */
    private inner class LabelAdapter(context: Context, val type: Int, dataList: ArrayList<String>) :
        MVCCommonAdapter<String>(context, R.layout.view_track_label, dataList) {
        override fun convert(holder: ViewHolder?, data: String?, position: Int) {
            data ?: return
            holder?.run {
                getView<View>(R.id.ivDelete).visibility = View.GONE
                getView<TextView>(R.id.tvLabel).apply {
                    minWidth = this@SearchTrackScreenLabelDialog.context.dimen(R.dimen.dp_70)
                    text = data
                    // && binds tighter than ||, so each type is compared only against its own
                    // selection index.
                    if (type == 0 && downloadSelection == position || type == 1 && hisPointSelection == position) {
                        setBackgroundResource(R.drawable.bg_green_circle_3dp)
                        setTextColor(ColorUtil.getColorStateList(this@SearchTrackScreenLabelDialog.context, R.color.white))
                    } else {
                        setBackgroundResource(R.drawable.bg_gray_circle_3dp)
                        setTextColor(ColorUtil.getColorStateList(this@SearchTrackScreenLabelDialog.context, R.color.text_color_black))
                    }
                    setOnClickListener { onItemClick(this@LabelAdapter, this@SearchTrackScreenLabelDialog, position, it) }
                }
            }
        }

        /**
         * Single choice with deselect. If hisPointSelection is 1, tapping 1 sets it to -1 and
         * tapping 2 sets it to 2. The grid is then redrawn so only one item stays green.
         */
        private fun onItemClick(
            adapter: LabelAdapter,
            dialog: SearchTrackScreenLabelDialog,
            position: Int,
            view: View
        ) {
            if (adapter.type == 1) {
                hisPointSelection = if (hisPointSelection == position) -1 else position
            } else {
                downloadSelection = if (downloadSelection == position) -1 else position
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adding at the end keeps tap order, and removing drops that label wherever it sits. Either
     * way the grid is redrawn from selectedLabels.
     */
    private fun toggleLabel(dialog: SearchTrackScreenLabelDialog, data: String, adapter: MVCCommonAdapter<String>, view: View) {
        if (selectedLabels.contains(data)) {
            selectedLabels.remove(data)
        } else {
            selectedLabels.add(data)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Stores the list for onConfirm and shows the city of entry 0 as the start and of entry 1 as
     * the destination. A null or empty list clears both texts, and a one-entry list clears only
     * the destination.
     */
    fun updateLocationData(locationList: ArrayList<UpEndSearchHistoryRecord>?) {
        this.locationList = locationList
        if (locationList.isNullOrEmpty()) {
            binding.tvSetOut.text = ""
            binding.tvDestination.text = ""
        } else {
            locationList[0].let {
                binding.tvSetOut.text = it.search_address_city
                if (locationList.size > 1) {
                    locationList[1].let {
                        binding.tvDestination.text = it.search_address_city
                    }
                } else {
                    binding.tvDestination.text = ""
                }
            }
        }
    }

    /**
     * Joins with commas and strips the trailing one, so ["a","b"] gives "a,b" and an empty
     * selection gives "". This is the same format onCreate splits.
     */
    private fun joinSelectedLabels(): String {
        val builder = StringBuilder()
        if (selectedLabels.isNotEmpty()) {
            for (selectedLabel in selectedLabels) {
                builder.append(selectedLabel).append(",")
            }
        }
        var str = builder.toString()
        if (TextUtils.isEmpty(str)) {
            str = ""
        } else if (str.endsWith(",")) {
            str = str.substring(0, str.lastIndexOf(","))
        }
        return str
    }

    /**
     * Returns every filter to its initial state, including the location texts and stored list. The
     * emptied inputs pass the max-value watchers unchanged.
     */
    fun clearSelection() {
        selectedLabels.clear()
        mAdapter.notifyDataSetChanged()
        updateLocationData(null)
        downloadSelection = -1
        downloadAdapter?.notifyDataSetChanged()
        hisPointSelection = -1
        hisPointAdapter?.notifyDataSetChanged()
        binding.tvMinTotalMileage.setText("")
        binding.tvMaxTotalMileage.setText("")
        binding.tvMinClimb.setText("")
        binding.tvMaxClimb.setText("")
    }

    /**
     * Handles all five clickable views registered in onCreate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSetOut, R.id.tvDestination -> {
                // Both location fields open the same search screen with the same request code.
                // This dialog only receives locations through updateLocationData.
                UpEndPointSearchActivity.startActivity(BaseActivity.fromContext(context), SearchActivity.REQUEST_LOCATION_DATA)
            }
            R.id.sbClearSelection -> {
                clearSelection()
            }
            R.id.sbConfirmFiltering -> {
                val info = SearchTrackInfo()
                // An empty or unparsable field becomes null, meaning no bound for that value.
                info.minTotalMileage = binding.tvMinTotalMileage.text.toString().toDoubleOrNull()
                info.maxTotalMileage = binding.tvMaxTotalMileage.text.toString().toDoubleOrNull()
                info.minClimb = binding.tvMinClimb.text.toString().toDoubleOrNull()
                info.maxClimb = binding.tvMaxClimb.text.toString().toDoubleOrNull()
                // A max of null or 0 counts as no upper bound, so min is not compared. For
                // example, min 50 with max 20 shows a toast and keeps the dialog open, while min
                // 50 with max empty passes.
                if (info.maxTotalMileage.orZero() > 0 && info.minTotalMileage.orZero() > info.maxTotalMileage.orZero()) {
                    ToastUtil.showToastInfo("最小里程不能大于最大里程", true)
                    return
                }
                if (info.maxClimb.orZero() > 0 && info.minClimb.orZero() > info.maxClimb.orZero()) {
                    ToastUtil.showToastInfo("最小爬升不能大于最大爬升", true)
                    return
                }
                // Validation has passed, so the dialog closes before the rest of the result is
                // filled in and delivered.
                dismiss()
                info.trackTags = joinSelectedLabels()
                // The start area always comes from entry 0. The end area is set only when a second
                // location exists, otherwise it keeps the SearchTrackInfo default.
                if (!locationList.isNullOrEmpty()) {
                    locationList?.let {
                        info.startAreaId = it[0].areaId
                        if (it.size > 1) {
                            info.endAreaId = it[1].areaId
                        }
                    }
                }
                // Translates the chosen download bucket into bounds, where null means unbounded.
                // An index of -1 clears both.
                when (downloadSelection) {
                    0 -> {
                        info.minDownload = 0
                        info.maxDownload = 10
                    }
                    1 -> {
                        info.minDownload = 10
                        info.maxDownload = 100
                    }
                    2 -> {
                        info.minDownload = 100
                        info.maxDownload = null
                    }
                    else -> {
                        info.minDownload = null
                        info.maxDownload = null
                    }
                }
                // Same translation for the marked-point bucket, which has four ranges instead of
                // three.
                when (hisPointSelection) {
                    0 -> {
                        info.minMarkPoints = 0
                        info.maxMarkPoints = 10
                    }
                    1 -> {
                        info.minMarkPoints = 10
                        info.maxMarkPoints = 50
                    }
                    2 -> {
                        info.minMarkPoints = 50
                        info.maxMarkPoints = 100
                    }
                    3 -> {
                        info.minMarkPoints = 100
                        info.maxMarkPoints = null
                    }
                    else -> {
                        info.minMarkPoints = null
                        info.maxMarkPoints = null
                    }
                }
                onCallback?.invoke(info)
            }
            // Closes without invoking the callback. Selections stay in the fields of this dialog
            // instance.
            R.id.btnClose -> {
                dismiss()
            }
        }
    }
}
