/*
 * Shows a paged list of tracks under a bar of sort, region and filter controls. Every control
 * writes into one shared SearchTrackInfo, and the list's data source reads it through a provider.
 * search() then stores the query, updates the region title, reloads the list and scrolls to the
 * top. Sort controls all go through setOrderField, which sets the ordering fields, redraws arrows,
 * chips and selected flags, then searches. A mode value switches between browsing and track
 * selection; the adapter gets the callback again with each mode change, and the host should call
 * destroyMvcHelper when it is finished.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SearchTrackInfo
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewMapTrackResultAndScreenBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.adapter.MapTrackResultAndScreenListAdapter
import com.pelbevik.evrorel.tools.list.datasource.SearchTrackDataSource
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.dialog.base.BottomEnterExitDialog
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.MapTrackScreenLabelBottomSheet
import com.pelbevik.evrorel.tools.ui.widget.NationwideView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.evrorel.common.region.RegionManager

class MapTrackResultAndScreenView constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener {

    private var dataSource: SearchTrackDataSource? = null

    /**
     * The one query object shared by the controls and the data source; search() replaces it, and
     * the filter bottom sheet receives it.
     */
    var searchTrackInfo: SearchTrackInfo? = null
    private var listAdapter: MapTrackResultAndScreenListAdapter? = null
    private var trackSelectCallback: MapTrackClaudSelectCallback? = null

    /**
     * Each flag is true only while its sort control is active, so a second tap on that control
     * passes false. setOrderField leaves at most one flag true.
     */
    private var mileageSelected = false
    private var timeConsumingSelected = false
    private var downloadMostSelected = false
    private var climbSelected = false
    private var hisPointMostSelected = false
    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * textual order; declared below it, binding would still be null inside initViews.
     */
    private val binding = ViewMapTrackResultAndScreenBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews()
    }

    // 当前模式：1 普通，2 选择轨迹
    private var mode: Int = 1


    /**
     * Builds the list with its adapter and data source, and routes all bar taps to onClick. It
     * also wires the sorting panel, which closes itself after a choice.
     */
    private fun initViews() {
        searchTrackInfo = SearchTrackInfo()
        binding.rvListView.setLinearLayout(true)
        binding.rlScreen.visibility = View.VISIBLE
        listAdapter = MapTrackResultAndScreenListAdapter(context, mode)
        // The provider returns the current field rather than a captured object, so a query swapped
        // in by search() is used by later loads.
        dataSource = SearchTrackDataSource(object : SearchTrackDataSource.SearchInfoProvider {
            override fun getTrackSearchInfo(): SearchTrackInfo? {
                return searchTrackInfo
            }
        })
        binding.rvListView.mvcHelper.setAdapter(listAdapter)
        binding.rvListView.mvcHelper.setDataSource(dataSource)
        binding.rvListView.autoLoadMore()
        binding.tvNationwideTitle.setOnClickListener(this)
        binding.tvComprehensiveSortingTitle.setOnClickListener(this)
        binding.tvMileageTitle.setOnClickListener(this)
        binding.tvTimeConsumingTitle.setOnClickListener(this)
        binding.tvClimbTitle.setOnClickListener(this)
        binding.sbDownloadMost.setOnClickListener(this)
        binding.sbHisPointMost.setOnClickListener(this)
        binding.sbAddTrackToMap.setOnClickListener(this)
        binding.flFilter.setOnClickListener(this)
        binding.sbUpEndSearch.setOnClickListener(this)

        // A tap on the open sorting panel's own area closes it and returns the title to its
        // unselected style without changing the order.
        binding.lyComprehensiveSorting.setOnClickListener {
            if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
                binding.lyComprehensiveSorting.visibility = View.GONE
                updateView(binding.tvComprehensiveSortingTitle, false)
            }
        }

        binding.lyComprehensiveSorting.setComprehensiveSortingChangeListener { i, _ ->
            binding.lyComprehensiveSorting.visibility = View.GONE
            updateView(binding.tvComprehensiveSortingTitle, false)
            // Option index 0 gives select false (sortType 0, default title); any index of 1 or
            // more gives select true (sortType 2, title R.string.latest).
            setOrderField(0, i >= 1)
        }
    }

    private fun refreshAdapterCallback() {
        listAdapter?.setTrackSelectCallback(trackSelectCallback, mode)
    }

    // 进入选择路线模式
    private fun enterSelectMode() {
        // Guard so a repeated tap does not call selectMultiple again or re-send the callback to
        // the adapter.
        if (mode == 2) return
        mode = 2
        trackSelectCallback?.selectMultiple(null, true)
        refreshAdapterCallback()
        // Hides the sort and filter bar while tracks are being chosen; cancelSelectMode shows it
        // again.
        binding.rlScreen.visibility = View.GONE
    }

    // orderField：0 综合排序，1 里程，2 耗时，3 爬升，4 下载最多，5 sbHisPointMost
    private fun setOrderField(orderField: Int, select: Boolean) {

        // Trace for mileage: the first tap sends (1, true), giving orderField 1, orderType 1 and
        // the high_to_low arrow. A second tap sends (1, false), which keeps orderField 1 but sets
        // orderType 0 with the low_to_high arrow. Only the chips 4 and 5 clear orderField to null
        // when turned off.
        if (select) {
            searchTrackInfo?.orderField = orderField
        } else if (orderField == 4 || orderField == 5) {
            searchTrackInfo?.orderField = null
        } else
            searchTrackInfo?.orderField = orderField

        // The default sort uses sortType (2 when on, otherwise 0) and clears orderType; every
        // other field uses orderType and resets sortType to 0.
        if (orderField == 0) {
            searchTrackInfo?.sortType = if (select) 2 else 0
            searchTrackInfo?.orderType = null
        } else {
            searchTrackInfo?.orderType = if (select) 1 else 0
            searchTrackInfo?.sortType = 0
        }

        // Drawables are fetched on each call and given bounds, because setCompoundDrawables draws
        // nothing for a drawable whose bounds are empty.
        var mPhotoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_high_to_low)
        var mPhotoDrawableUnSelect = ContextCompat.getDrawable(context, R.mipmap.ic_low_to_high)
        var mPhotoDrawableUnSelects = ContextCompat.getDrawable(context, R.mipmap.ic_low_default_high)
        mPhotoDrawable?.setBounds(0, 0, mPhotoDrawable!!.intrinsicWidth, mPhotoDrawable!!.intrinsicHeight)
        mPhotoDrawableUnSelect?.setBounds(0, 0, mPhotoDrawableUnSelect!!.intrinsicWidth, mPhotoDrawableUnSelect!!.intrinsicHeight)
        mPhotoDrawableUnSelects?.setBounds(0, 0, mPhotoDrawableUnSelects!!.intrinsicWidth, mPhotoDrawableUnSelects!!.intrinsicHeight)

        binding.tvComprehensiveSortingTitle.setText(if (orderField == 0 && select) R.string.latest else R.string.comprehensivesortingview_1701866222876_4)
        // Only the column matching orderField shows a direction arrow; the other columns show the
        // neutral arrow.
        binding.tvMileageTitle.setCompoundDrawables(null, null, if (orderField == 1) if (select) mPhotoDrawable else mPhotoDrawableUnSelect else mPhotoDrawableUnSelects, null)
        binding.tvTimeConsumingTitle.setCompoundDrawables(null, null, if (orderField == 2) if (select) mPhotoDrawable else mPhotoDrawableUnSelect else mPhotoDrawableUnSelects, null)
        binding.tvClimbTitle.setCompoundDrawables(null, null, if (orderField == 3) if (select) mPhotoDrawable else mPhotoDrawableUnSelect else mPhotoDrawableUnSelects, null)


        updateView(binding.tvComprehensiveSortingTitle, orderField == 0 && select)
        binding.flMileage.setSelected(orderField == 1)
        setTextColorByState(binding.tvMileageTitle, orderField == 1)
        binding.flTimeConsuming.setSelected(orderField == 2)
        setTextColorByState(binding.tvTimeConsumingTitle, orderField == 2)
        binding.flClimb.setSelected(orderField == 3)
        setTextColorByState(binding.tvClimbTitle, orderField == 3)
        // Maps orderField to the chip numbering of updateSortButtons: 4 (download) becomes 2, 5
        // (sbHisPointMost) becomes 1, and anything else is 0, which turns both chips off.
        updateSortButtons(when (orderField) {
            4 -> 2
            5 -> 1
            else -> 0
        }, select)

        // Resets every flag except the one just set, so tapping a different control always starts
        // it with select true.
        mileageSelected = orderField == 1 && select
        timeConsumingSelected = orderField == 2 && select
        climbSelected = orderField == 3 && select
        downloadMostSelected = orderField == 4 && select
        hisPointMostSelected = orderField == 5 && select

        if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
            binding.lyComprehensiveSorting.visibility = View.GONE
        }
        // The ordering is applied only through search, which reloads the list from the start.
        search(searchTrackInfo)
    }


    private fun setTextColorByState(textView: TextView?, select: Boolean) {
        if (select) {
            textView?.setTextColor(resources.getColor(R.color.g_00b06d, null))
        } else {
            textView?.setTextColor(resources.getColor(R.color.text_color_black, null))

        }
    }

    /**
     * The active chip gets a green 1dp stroke, green text and a green icon tint; the inactive one
     * gets no stroke and gray text and tint. refreshShape is called on each chip after all its
     * values are set.
     */
    private fun updateSortButtons(type: Int, select: Boolean) {
        // type：0 无，1 sbHisPointMost，2 下载最多
        binding.sbHisPointMost.setMStrokeColor(ContextCompat.getColor(context, if (type == 1 && select) R.color.g_35cc8b else R.color.transparent))
        binding.sbHisPointMost.setMStrokeWidth(if (type == 1 && select) resources.getDimensionPixelSize(R.dimen.dp_1) else 0)
        binding.sbHisPointMost.setTextColor(ContextCompat.getColor(context, if (type == 1 && select) R.color.g_35cc8b else R.color.text_color_gray))
        binding.sbHisPointMost.compoundDrawableTintList = ColorUtil.getColorStateList(context, if (type == 1 && select) R.color.g_35cc8b else R.color.text_color_gray)
        binding.sbDownloadMost.setMStrokeColor(ContextCompat.getColor(context, if (type == 2 && select) R.color.g_35cc8b else R.color.transparent))
        binding.sbDownloadMost.setMStrokeWidth(if (type == 2 && select) resources.getDimensionPixelSize(R.dimen.dp_1) else 0)
        binding.sbDownloadMost.setTextColor(ContextCompat.getColor(context, if (type == 2 && select) R.color.g_35cc8b else R.color.text_color_gray))
        binding.sbDownloadMost.compoundDrawableTintList = ColorUtil.getColorStateList(context, if (type == 2 && select) R.color.g_35cc8b else R.color.text_color_gray)
        binding.sbDownloadMost.refreshShape()
        binding.sbHisPointMost.refreshShape()
    }


    /**
     * Unlike enterSelectMode this has no guard and does not call the callback; it only restores
     * mode 1, updates the adapter and shows the bar again.
     */
    fun cancelSelectMode() {
        mode = 1
        refreshAdapterCallback()
        binding.rlScreen.visibility = View.VISIBLE
    }

    fun destroyMvcHelper() {
        binding.rvListView.mvcHelper.destory()
    }

    fun getRecyclerView(): RecyclerView {
        return binding.rvListView.recyclerView
    }

    fun notifyDataSetChanged() {
        listAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.flFilter -> {
                // Opens the filter sheet on the top activity, passing the current query under the
                // key "SearchTrackInfo"; nothing opens if there is no such activity.
                ActivityLifecycleListener.getTopBaseActivity()?.showBottomSheet(MapTrackScreenLabelBottomSheet(context), Bundle().apply {
                    putSerializable("SearchTrackInfo", searchTrackInfo)
                })
            }
            R.id.tvNationwideTitle -> {
                trackSelectCallback?.filter()
                val dialog = BottomEnterExitDialog(context).setBottomContentView(R.layout.dialog_nationwide_select)
                val view = dialog.findViewById<NationwideView>(R.id.lyNationwide)
                searchTrackInfo?.apply {
                    // Preselects the stored region only when areaId is positive; otherwise the
                    // picker keeps its own default.
                    if (areaId != null && areaId.orZero() > 0)
                        view.setPosition(areaId.orZero().toInt())
                }

                view.setNationwideChangeListener {
                    dialog.dismiss()
                    // A choice of 0 or less is stored as null, which search() treats as all
                    // regions and shows the default title.
                    searchTrackInfo?.areaId = if (it > 0) it else null
                    updateView(binding.tvNationwideTitle, false)
                    search(searchTrackInfo)
                }
                dialog.show()
                // Opening the region dialog closes the sorting panel so both are not open at once.
                if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
                    binding.lyComprehensiveSorting.visibility = View.GONE
                    updateView(binding.tvComprehensiveSortingTitle, false)
                }
            }
            R.id.tvComprehensiveSortingTitle -> {
                trackSelectCallback?.filter()

                // Toggles the sorting panel; the title's selected style follows whether the panel
                // is open.
                if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
                    binding.lyComprehensiveSorting.visibility = View.GONE
                    updateView(binding.tvComprehensiveSortingTitle, false)
                } else {
                    binding.lyComprehensiveSorting.visibility = View.VISIBLE
                    updateView(binding.tvComprehensiveSortingTitle, true)
                }
            }
            R.id.tvMileageTitle -> {
                trackSelectCallback?.filter()
                // Passes the opposite of the current flag, so taps alternate between the two
                // directions described in setOrderField.
                setOrderField(1, !mileageSelected)
            }
            R.id.tvTimeConsumingTitle -> {
                trackSelectCallback?.filter()
                setOrderField(2, !timeConsumingSelected)
            }
            R.id.tvClimbTitle -> {
                trackSelectCallback?.filter()
                setOrderField(3, !climbSelected)
            }
            // Unlike the column titles, the two chips do not call filter() on the callback before
            // changing the order.
            R.id.sbDownloadMost -> {
                setOrderField(4, !downloadMostSelected)
            }
            R.id.sbHisPointMost -> {
                setOrderField(5, !hisPointMostSelected)
            }
            R.id.sbAddTrackToMap -> {//添加轨迹
                //防止快速点击
                if (AppUtil.isFastClick()) {
                    return
                }
                // Selection mode is entered only after the fast-click guard and a login check both
                // pass.
                if (!AuthManager.getInstance().checkLogin(context)) {
                    return
                }
                enterSelectMode()
            }
            R.id.sbUpEndSearch -> {//起终点搜索
                UpEndPointSearchActivity.start(context)
            }
        }
    }

    fun search(searchTrackInfo: SearchTrackInfo?) {
        this.searchTrackInfo = searchTrackInfo
        // A nonzero areaId marks the region control as selected; null or 0 resets it to the
        // default text.
        if (searchTrackInfo?.areaId != null && searchTrackInfo.areaId != 0) {
            updateView(binding.tvNationwideTitle, true)
            binding.flNationwide.isSelected = true
            // The region lookup runs in a posted task; the title is replaced only if a region is
            // found, otherwise it keeps its previous text.
            binding.tvNationwideTitle.post {
                RegionManager.getInstance().queryRegion(searchTrackInfo.areaId.toLong())?.let {
                    binding.tvNationwideTitle.text = it.name
                }
            }
        } else {
            binding.tvNationwideTitle.text = context.getString(R.string.search_text16)
            updateView(binding.tvNationwideTitle, false)
            binding.flNationwide.isSelected = false
        }
        // Reloads from the first page and jumps to the top, so results from an earlier query are
        // not left in view.
        binding.rvListView.mvcHelper.refresh()
        binding.rvListView.scrollToPosition(binding.rvListView.recyclerView, 0)
    }

    /**
     * Shows or removes the region control; GONE also gives up its space in the bar.
     */
    fun setNationwideViewShowHide(isShow: Boolean) {
        if (isShow) {
            binding.flNationwide.visibility = View.VISIBLE
        } else {
            binding.flNationwide.visibility = View.GONE
        }
    }

    /**
     * 设置叠加按钮的隐藏显示
     */
    fun setSuperpositionBtnShowHide(isShow: Boolean) {
        binding.sbAddTrackToMap.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Passes the current mode along with the callback so the adapter matches browsing or
     * selection.
     */
    fun setTrackSelectCallback(trackSelectCallback: MapTrackClaudSelectCallback?) {
        this.trackSelectCallback = trackSelectCallback
        listAdapter?.setTrackSelectCallback(trackSelectCallback, mode)
    }

    /**
     * The filter title turns green when any listed criterion is set; area ids of 0 count as unset
     * just like null.
     */
    fun updateFilterView() {
        if (searchTrackInfo?.trackTags.isNullOrEmpty()
                && (searchTrackInfo?.startAreaId == null || searchTrackInfo?.startAreaId.orZero() == 0L)
                && (searchTrackInfo?.endAreaId == null || searchTrackInfo?.endAreaId.orZero() == 0L)
                && searchTrackInfo?.minDownload == null
                && searchTrackInfo?.maxDownload == null
                && searchTrackInfo?.minMarkPoints == null
                && searchTrackInfo?.maxMarkPoints == null
                && searchTrackInfo?.minTotalMileage == null
                && searchTrackInfo?.maxTotalMileage == null
                && searchTrackInfo?.minClimb == null
                && searchTrackInfo?.maxClimb == null) {
            setTextColorByState(binding.tvFilterTitle, false)
        } else {
            setTextColorByState(binding.tvFilterTitle, true)
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    fun updateView(textView: TextView?, select: Boolean) {
        var mPhotoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_sport_record_22)
        textView?.compoundDrawableTintList = ColorUtil.getColorStateList(context, if (select) R.color.g_00b06d else R.color.text_color_black)
        setTextColorByState(textView, select)
        if (mPhotoDrawable != null) {
            mPhotoDrawable!!.setBounds(0, 0, mPhotoDrawable!!.intrinsicWidth, mPhotoDrawable!!.intrinsicHeight)
            textView?.setCompoundDrawables(null, null, mPhotoDrawable, null)
            textView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_3)
        }
    }
}
