/*
 * A scrollable, paged list of tracks with a search box, a region picker, sort controls and a
 * filter button, from which the user picks at most one track. One SearchTrackInfo object holds the
 * whole query: every control writes into it and then calls search(), which refreshes the list, and
 * the data source reads that same object through a provider on each load. The chosen track lives
 * in selectedTrack; the adapter reads it back through a select callback, tapping the chosen row
 * again clears it, and onCallback gets each change. While attached to a window the view is
 * registered on EventBus, so an EventClaudTrackDelete can clear the choice and reload the list.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SearchTrackInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewMapNavTrackBankListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.adapter.MapTrackResultAndScreenListAdapter
import com.pelbevik.evrorel.tools.list.datasource.SearchTrackDataSource
import com.pelbevik.evrorel.tools.ui.activity.search.UpEndPointSearchActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BottomEnterExitDialog
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.MapTrackScreenLabelBottomSheet
import com.pelbevik.evrorel.tools.ui.widget.NationwideView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One onClick handles the region title, the three sort titles, the two sort buttons, the filter
 * button and sbUpEndSearch.
 */
class MapNavTrackBankListView : CoordinatorLayout, View.OnClickListener {

    private val binding: ViewMapNavTrackBankListBinding
    /**
     * The provider returns the current searchTrackInfo field at call time, so replacing that
     * object through search or setSearchTrackInfo changes what the next refresh loads without
     * rebuilding the data source.
     */
    private var dataSource: SearchTrackDataSource? = null

    private var trackSelectCallback: MapTrackClaudSelectCallback? = null
    private var adapter: MapTrackResultAndScreenListAdapter? = null
    /**
     * -1 means no row is chosen; set to the adapter position on a new choice and reset to -1 on
     * deselect or delete.
     */
    private var selectedTrackIndex = -1  //当前选中的轨迹index
    /**
     * Matched by trackid when that is positive, otherwise by localTrackId when that is positive,
     * so a track is recognised by whichever id it carries.
     */
    private var selectedTrack: TrackSimpleInfo? = null
    private var searchTrackInfo: SearchTrackInfo? = null

    //里程、耗时、爬升、下载、点数点选中状态
    private var isMileageSelected = false
    /**
     * setOrderField rewrites all five flags on every call, so at most one is true; onClick flips
     * one of them just before passing it to setOrderField.
     */
    private var isTimeConsumingSelected = false
    private var isClimbSelected = false
    private var isDownloadMostSelected = false
    private var isHisPointMostSelected = false

    private val context: Context
    /**
     * Called with the newly chosen track, or null after a deselect or delete; every call in this
     * view passes false as the second argument.
     */
    val onCallback: ((trackInfo: TrackSimpleInfo?, isAll: Boolean) -> Unit)?

    constructor(context: Context, attrs: AttributeSet? = null, onCallback: ((TrackSimpleInfo?, Boolean) -> Unit)? = null) : super(
        context, attrs
    ) {
        this.context = context
        this.onCallback = onCallback
        // Inflated with attachToParent true, so the layout's views become children of this
        // CoordinatorLayout.
        binding = ViewMapNavTrackBankListBinding.inflate(LayoutInflater.from(context), this, true)
        selectedTrackIndex = -1
        // Runs last because it reads binding and context, which must already be assigned.
        initView()
    }

    private fun initView() {
        searchTrackInfo = SearchTrackInfo()
        binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.track_list_8))
        binding.svSearch.setSearchCallback {
                content, submit -> run {
            // Each text change searches at once; a submit with non-empty text is skipped because
            // that text was already searched while typing, and a submit with empty text still
            // searches. Example: typing "ab" searches with key "ab", and pressing submit then does
            // nothing more.
            if (submit && content.isNotEmpty()) return@run
            searchTrackInfo?.key = content
            search(searchTrackInfo)
        }}

        binding.rvListView.setLinearLayout(true)

        adapter = MapTrackResultAndScreenListAdapter(context, 1)
        dataSource = SearchTrackDataSource(object : SearchTrackDataSource.SearchInfoProvider {
            override fun getTrackSearchInfo(): SearchTrackInfo? {
                return searchTrackInfo
            }
        })
        // The helper owns loading: search() calls its refresh(), which reloads through dataSource
        // into adapter.
        binding.rvListView.mvcHelper.setAdapter(adapter)
        binding.rvListView.mvcHelper.setDataSource(dataSource)
        binding.rvListView.autoLoadMore()

        // Only single choice is used: isSelected always returns false and selectMultiple and
        // filter have empty bodies.
        trackSelectCallback = object : MapTrackClaudSelectCallback {
            override fun isSelected(trackId: Long): Boolean {
                return false
            }

            // Example: if the chosen track has trackid 0 and localTrackId 7, only the row asked
            // about with id 7 returns true; a trackid match is tried first.
            override fun isSingleChoice(trackId: Long): Boolean {
                //云live轨迹轨迹操作
                if (selectedTrack?.trackid.orZero() > 0
                    && selectedTrack?.trackid == trackId) {
                    return true
                }
                //轨迹库轨迹操作
                if (selectedTrack?.localTrackId.orZero() > 0
                    && trackId == selectedTrack?.localTrackId) {
                    return true
                }
                return false
            }

            override fun selectMultiple(result: TrackSimpleInfo?, isAdd: Boolean) {

            }

            // Toggles the choice. Example: with a chosen track of trackid 42, tapping the row with
            // trackid 42 clears the choice (index -1, onCallback gets null), while tapping a row
            // with trackid 9 makes that row the choice with its position. The localTrackId
            // comparison runs only when the trackid comparison fails.
            override fun select(result: TrackSimpleInfo?, position: Int) {
                var track = result

                //云轨迹操作
                if (selectedTrack?.trackid.orZero() > 0
                    && selectedTrack?.trackid == result?.trackid
                ) {
                    selectedTrackIndex = -1
                    track = null
                }

                //轨迹库轨迹操作
                else if (selectedTrack?.localTrackId.orZero() > 0
                    && result?.localTrackId == selectedTrack?.localTrackId
                ) {
                    selectedTrackIndex = -1
                    track = null
                } else {
                    selectedTrackIndex = position
                }
                selectedTrack = track
                onCallback?.invoke(selectedTrack, false)
                // Redraws every row, so both the row that lost the choice and the row that gained
                // it re-read isSingleChoice.
                adapter?.notifyDataSetChanged()
            }

            override fun filter() {

            }
        }

        adapter?.setTrackSelectCallback(trackSelectCallback, 1)

        //排序
        binding.tvNationwideTitle.setOnClickListener(this)
        binding.tvComprehensiveSortingTitle.setOnClickListener(this)
        binding.tvMileageTitle.setOnClickListener(this)
        binding.tvTimeConsumingTitle.setOnClickListener(this)
        binding.tvClimbTitle.setOnClickListener(this)
        binding.sbDownloadMost.setOnClickListener(this)
        binding.sbHisPointMost.setOnClickListener(this)
        binding.sbFilter.setOnClickListener(this)
        binding.sbUpEndSearch.setOnClickListener(this)

        // Tapping the open panel closes it and returns its title to the unselected style.
        binding.lyComprehensiveSorting.setOnClickListener {
            if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
                binding.lyComprehensiveSorting.visibility = View.GONE
                updateView(binding.tvComprehensiveSortingTitle, false)
            }
        }

        //综合排序
        binding.lyComprehensiveSorting.setComprehensiveSortingChangeListener { index, _ ->
            binding.lyComprehensiveSorting.visibility = View.GONE
            updateView(binding.tvComprehensiveSortingTitle, false)
            setOrderField(0, index >= 1)
        }
        //按当前定位的地区搜索
        val addressIds = SpUtils.getAddressIds()
        var provinceId = 0
        // Prefers the second stored id when there is more than one, otherwise the first. Example:
        // [a, b, c] gives b, [a] gives a, and an empty list leaves 0, which search() treats as no
        // region.
        if (addressIds.isNotEmpty()) {
            provinceId = if (addressIds.size > 1) addressIds[1] else addressIds[0]
        }
        searchTrackInfo?.areaId = provinceId
        // Runs the first search during construction, so the list loads without any user action.
        searchTrackInfo?.let {
            search(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister in onDetachedFromWindow, so events arrive only while the view is
        // attached.
        EventBus.getDefault().register(this)
    }

    override fun onClick(v: View) {
        when (v.id) {

            //切换区域
            R.id.tvNationwideTitle -> {
                BottomEnterExitDialog(context)
                    .setBottomContentView(R.layout.dialog_nationwide_select)
                    .run {
                        val lyNationwideView = findViewById<NationwideView>(R.id.lyNationwide)
                        // Pre-selects the current region in the picker only when areaId is
                        // positive.
                        if (searchTrackInfo?.areaId != null && searchTrackInfo?.areaId.orZero() > 0) {
                            lyNationwideView.setPosition(searchTrackInfo?.areaId.orZero())
                        }
                        lyNationwideView.setNationwideChangeListener {
                            dismiss()
                            // A non-positive choice is stored as null, meaning no region; search()
                            // then shows the default title, or re-applies the selected style and
                            // region name when an area is set.
                            searchTrackInfo?.areaId = if (it > 0) it else null
                            updateView(binding.tvNationwideTitle, false)
                            search(searchTrackInfo)
                        }
                        show()
                    }

                //隐藏综合排序面板
                if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
                    binding.lyComprehensiveSorting.visibility = View.GONE
                    updateView(binding.tvComprehensiveSortingTitle, false)
                }
            }

            //综合排序
            R.id.tvComprehensiveSortingTitle -> {
                trackSelectCallback?.filter()
                if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
                    binding.lyComprehensiveSorting.visibility = View.GONE
                    updateView(binding.tvComprehensiveSortingTitle, false)
                } else {
                    binding.lyComprehensiveSorting.visibility = View.VISIBLE
                    updateView(binding.tvComprehensiveSortingTitle, true)
                }
            }

            //里程
            R.id.tvMileageTitle -> {
                trackSelectCallback?.filter()
                // Example: the first tap sorts by mileage with orderType 1 and a high-to-low icon;
                // a second tap keeps orderField 1 with orderType 0 and a low-to-high icon. Because
                // setOrderField clears the other flags, moving from climb to mileage starts
                // mileage at selected.
                isMileageSelected = !isMileageSelected
                setOrderField(1, isMileageSelected)
            }

            //耗时
            R.id.tvTimeConsumingTitle -> {
                trackSelectCallback?.filter()
                isTimeConsumingSelected = !isTimeConsumingSelected
                setOrderField(2, isTimeConsumingSelected)
            }

            //爬升
            R.id.tvClimbTitle -> {
                trackSelectCallback?.filter()
                isClimbSelected = !isClimbSelected
                setOrderField(3, isClimbSelected)
            }

            //下载次数
            R.id.sbDownloadMost -> {
                // Unlike the titles, deselecting this button or sbHisPointMost sets orderField to
                // null rather than keeping the field.
                isDownloadMostSelected = !isDownloadMostSelected
                setOrderField(4, isDownloadMostSelected)
            }

            //历史采点点
            R.id.sbHisPointMost -> {
                isHisPointMostSelected = !isHisPointMostSelected
                setOrderField(5, isHisPointMostSelected)
            }

            //筛选
            R.id.sbFilter -> {
                val topBaseActivity = ActivityLifecycleListener.topBaseActivity
                // The sheet opens only when a top activity is known; the current query is put in
                // the Bundle under the key "SearchTrackInfo".
                if (topBaseActivity != null) {
                    val mapTrackScreenLabelBottomSheet = MapTrackScreenLabelBottomSheet(context)
                    topBaseActivity.showBottomSheet(mapTrackScreenLabelBottomSheet, Bundle().apply {
                        putSerializable("SearchTrackInfo", searchTrackInfo)
                    })
                }
            }

            R.id.sbUpEndSearch -> {
                UpEndPointSearchActivity.start(context)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventClaudTrackDelete) {
        if (selectedTrack?.trackid.orZero() > 0
            && event.serverTrackids?.contains(selectedTrack?.trackid.orZero()) == true) {
            selectedTrack = null
            selectedTrackIndex = -1
            onCallback?.invoke(selectedTrack, false)
        }
        search(searchTrackInfo)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    fun getRecyclerView(): RecyclerView{
        return binding.rvListView.recyclerView
    }

    fun getSearchTrackInfo(): SearchTrackInfo?{
        return searchTrackInfo
    }

    fun setSearchTrackInfo(info: SearchTrackInfo?) {
        // Only replaces the query object; nothing reloads until search() runs or the helper loads
        // again.
        searchTrackInfo = info
    }

    fun destroyMvcHelper() {
        binding.rvListView.mvcHelper.destory()
    }

    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the query, updates the region title, reloads from the first page and scrolls back to
     * the top.
     */
    fun search(searchTrackInfo: SearchTrackInfo?) {
        this.searchTrackInfo = searchTrackInfo
        //切换选中省市
        if (searchTrackInfo?.areaId != null && searchTrackInfo.areaId != 0) {
            updateView(binding.tvNationwideTitle, true)
            // The region lookup runs in a posted task, so the name appears after the current
            // message; if no region is found the title keeps its previous text.
            binding.tvNationwideTitle.post {
                val region = RegionManager.getInstance().queryRegion(searchTrackInfo.areaId)
                if (region != null) {
                    binding.tvNationwideTitle.text = region.name
                }
            }
        } else {
            // A null or zero areaId shows the default region title in the unselected style.
            binding.tvNationwideTitle.text = context.getString(R.string.search_text16)
            updateView(binding.tvNationwideTitle, false)
        }

        binding.rvListView.mvcHelper.refresh()
        binding.rvListView.scrollToPosition(binding.rvListView.recyclerView, 0)
    }

    fun updateData(track: TrackSimpleInfo?) {
        // Sets the choice from outside without calling onCallback and without changing
        // selectedTrackIndex.
        selectedTrack = track
        adapter?.notifyDataSetChanged()
    }

    fun updateFilterView() {
        // The filter button turns green when any tag, start or end area, or min/max bound is set,
        // and black otherwise. A null searchTrackInfo passes every check here, so it shows black.
        if (searchTrackInfo?.trackTags.isNullOrEmpty()
            && searchTrackInfo?.startAreaId.orZero() == 0L
            && searchTrackInfo?.endAreaId.orZero() == 0L
            && searchTrackInfo?.minDownload == null
            && searchTrackInfo?.maxDownload == null
            && searchTrackInfo?.minMarkPoints == null
            && searchTrackInfo?.maxMarkPoints == null
            && searchTrackInfo?.minTotalMileage == null
            && searchTrackInfo?.maxTotalMileage == null
            && searchTrackInfo?.minClimb == null
            && searchTrackInfo?.maxClimb == null) {
            binding.sbFilter.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
            binding.sbFilter.compoundDrawableTintList = ColorUtil.getColorStateList(context, R.color.text_color_black)
        } else {
            binding.sbFilter.setTextColor(ContextCompat.getColor(context, R.color.g_00b06d))
            binding.sbFilter.compoundDrawableTintList = ColorUtil.getColorStateList(context, R.color.g_00b06d)
        }
    }

    /**
     * Suppressed because compoundDrawableTintList is set directly rather than through the compat
     * helper.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    fun updateView(textView: TextView?, isSelect: Boolean) {
        val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_sport_record_22)
        textView?.compoundDrawableTintList =
            ColorUtil.getColorStateList(
                context,
                if (isSelect) R.color.g_00b06d else R.color.text_color_black
            )
        updateTitleColor(textView, isSelect)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            textView?.setCompoundDrawables(null, null, drawable, null)
            textView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_2)
        }
    }

    /**
     * 更新标题颜色
     * @param textView TextView?
     * @param isSelect Boolean
     */
    private fun updateTitleColor(textView: TextView?, isSelect: Boolean) {
        if (isSelect) {
            textView?.setTextColor(resources.getColor(R.color.g_00b06d, null))
        } else {
            textView?.setTextColor(resources.getColor(R.color.text_color_black, null))
        }
    }

    /**
     * 更新标题行按钮样式
     * @param key Int,类别：0-无，1-点数点，2-下载
     * @param isSelect Boolean
     */
    private fun updateSortButtons(key: Int, isSelect: Boolean) {
        // key 1 styles sbHisPointMost and key 2 styles sbDownloadMost with a 1dp green stroke and
        // green text and tint; any other key, or isSelect false, returns both buttons to gray with
        // no stroke.
        binding.sbHisPointMost.mStrokeColor = ContextCompat.getColor(
            context, if (key == 1 && isSelect) R.color.g_35cc8b else R.color.transparent
        )
        binding.sbHisPointMost.mStrokeWidth = (if (key == 1 && isSelect) resources.getDimensionPixelSize(R.dimen.dp_1) else 0)
        binding.sbHisPointMost.setTextColor(
            ContextCompat.getColor(
                context,
                if (key == 1 && isSelect) R.color.g_35cc8b else R.color.text_color_gray
            )
        )
        binding.sbHisPointMost.compoundDrawableTintList = ColorUtil.getColorStateList(
            context, if (key == 1 && isSelect) R.color.g_35cc8b else R.color.text_color_gray
        )

        binding.sbDownloadMost.mStrokeColor = ContextCompat.getColor(
            context,
            if (key == 2 && isSelect) R.color.g_35cc8b else R.color.transparent
        )
        binding.sbDownloadMost.mStrokeWidth =
            if (key == 2 && isSelect) resources.getDimensionPixelSize(R.dimen.dp_1) else 0
        binding.sbDownloadMost.setTextColor(
            ContextCompat.getColor(
                context,
                if (key == 2 && isSelect) R.color.g_35cc8b else R.color.text_color_gray
            )
        )
        binding.sbDownloadMost.compoundDrawableTintList = ColorUtil.getColorStateList(
            context,
            if (key == 2 && isSelect) R.color.g_35cc8b else R.color.text_color_gray
        )

        binding.sbDownloadMost.refreshShape()
        binding.sbHisPointMost.refresh()
    }

    /**
     * 设置排序类型：0-默认综合排序，1-里程，2-耗时，3-爬升，4-下载，5-点数点
     * @param orderField Int
     * @param isSelected Boolean
     */
    private fun setOrderField(orderField: Int, isSelected: Boolean) {
        //选中时，则添加orderField
        if (isSelected) {
            // Examples: (1, true) gives orderField 1, orderType 1; (1, false) gives orderField 1,
            // orderType 0; (4, false) gives orderField null, orderType 0; (0, true) gives
            // orderField 0, sortType 2, orderType null.
            searchTrackInfo?.orderField = orderField
        } else {
            //取消选中时，下载、点数点这两个按钮会置空orderField
            searchTrackInfo?.orderField = if ((orderField == 4 || orderField == 5)) null else orderField
        }
        // The comprehensive sort is expressed through sortType and the others through orderType;
        // each branch resets the other field, so only one of them carries a value.
        if (orderField == 0) {
            searchTrackInfo?.sortType = if (isSelected) 2 else 0
            searchTrackInfo?.orderType = null
        } else {
            searchTrackInfo?.orderType = if (isSelected) 1 else 0
            searchTrackInfo?.sortType = 0
        }

        var highToLow = ContextCompat.getDrawable(context, R.mipmap.ic_high_to_low)
        val lowToHigh = ContextCompat.getDrawable(context, R.mipmap.ic_low_to_high)
        val lowDefaultHigh = ContextCompat.getDrawable(context, R.mipmap.ic_low_default_high)
        // setCompoundDrawables uses each drawable's current bounds, so the bounds are set to the
        // intrinsic size first or the icons would not show at their natural size.
        highToLow?.setBounds(0, 0, highToLow.intrinsicWidth, highToLow.intrinsicHeight)
        lowToHigh?.setBounds(0, 0, lowToHigh.intrinsicWidth, lowToHigh.intrinsicHeight)
        lowDefaultHigh?.setBounds(0, 0, lowDefaultHigh.intrinsicWidth, lowDefaultHigh.intrinsicHeight)

        //综合排序
        binding.tvComprehensiveSortingTitle.setText(if (orderField == 0 && isSelected) R.string.latest else R.string.comprehensivesortingview_1701866222876_4)

        //里程
        val mileageDrawable = if (orderField == 1) { if (isSelected) highToLow else lowToHigh } else lowDefaultHigh
        binding.tvMileageTitle.setCompoundDrawables(null, null, mileageDrawable, null)

        //耗时
        val timeConsumingDrawable =
            if (orderField == 2) { if (isSelected) highToLow else lowToHigh } else lowDefaultHigh
        binding.tvTimeConsumingTitle.setCompoundDrawables(null, null, timeConsumingDrawable, null)

        //爬升
        val climbDrawable = if (orderField == 3) { if (isSelected) highToLow else lowToHigh } else lowDefaultHigh
        binding.tvClimbTitle.setCompoundDrawables(null, null, climbDrawable, null)

        // The comprehensive title goes through updateView, which also swaps its icon; the other
        // three titles get only a text colour, keeping the arrows set above. A deselected field
        // still shows green, since only the field number is compared.
        updateView(binding.tvComprehensiveSortingTitle, orderField == 0 && isSelected)
        updateTitleColor(binding.tvMileageTitle, orderField == 1)
        updateTitleColor(binding.tvTimeConsumingTitle, orderField == 2)
        updateTitleColor(binding.tvClimbTitle, orderField == 3)

        updateSortButtons(if (orderField == 4) 2 else if (orderField == 5) 1 else 0, isSelected)

        // After a change only the active field's flag can be true, so the next tap on a different
        // control starts from selected.
        isMileageSelected = orderField == 1 && isSelected
        isTimeConsumingSelected = orderField == 2 && isSelected
        isClimbSelected = orderField == 3 && isSelected
        isDownloadMostSelected = orderField == 4 && isSelected
        isHisPointMostSelected = orderField == 5 && isSelected

        // Any sort change closes the comprehensive panel if it is open.
        if (binding.lyComprehensiveSorting.visibility == View.VISIBLE) {
            binding.lyComprehensiveSorting.visibility = View.GONE
        }

        // Reloads from the first page with the new order.
        search(searchTrackInfo)
    }
}
