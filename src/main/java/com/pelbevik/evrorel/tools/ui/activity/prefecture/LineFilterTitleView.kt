/*
 * A filter header row for a list of lines. It inflates its own binding and keeps five label
 * properties whose setters copy each value into the matching text view. setData must run first: it
 * stores the response, listener and condition, then rebuilds the sort, difficulty and duration
 * popup menus and restores the saved selections. Tab clicks open these menus or the type, more and
 * city dialogs. Each choice is reported through FilterListener, and the tab's highlight is updated
 * through updateFilterHighlight.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.MapLineSelectCallback
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.evrorel.tools.databinding.ViewLineHeadTitleBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.dialog.LineMoreDialog
import com.pelbevik.evrorel.tools.ui.dialog.LineTypeDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.evrorel.common.region.Region
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil

class LineFilterTitleView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
    /**
     * Property initializers assign the backing field directly without running the setter, so each
     * label keeps its layout text until its first real assignment.
     */
    private var setCurSort: String = ResourceUtil.getString(R.string.search_text11) //当前排序
        set(value) {
            field = value
            binding.tvSort.text = value
        }
    private var setCurCity: String = ResourceUtil.getString(R.string.region) // 当前城市
        set(value) {
            field = value
            binding.tvCity.text = value
        }
    private var setCurType: String? = ResourceUtil.getString(R.string.type) // 当前类型
        set(value) {
            field = value
            binding.tvType.text = value
        }
    private var setCurDifficulty: String? = ResourceUtil.getString(R.string.difficulty) // 当前难度
        set(value) {
            field = value
            binding.tvDifficulty.text = value
        }
    private var setCurDuration: String? = ResourceUtil.getString(R.string.duration) // 当前时长
        set(value) {
            field = value
            binding.tvDuration.text = value
        }
    /**
     * 0 means no city is chosen; the city dialog compares its result against this value on
     * dismiss.
     */
    private var cityId = 0L
    /**
     * When this is 0 the sort tab is shown and the difficulty and duration menus get larger dp
     * arguments.
     */
    private var dataType = 0
    private var listener: FilterListener? = null
    private var mapSelectCallback: MapLineSelectCallback?=null
    private var extInfoRsp: LineExtInfoRsp?=null

    /** 类型选择 */
    private var selectedTypes = arrayListOf<LineExtInfo>()
    /** 难度选择 */
    private var difficultyMenu: TitleMenu? = null
    /** 排序选择 */
    private var sortMenu: TitleMenu? = null
    /** 行程时长选择 */
    private var durationMenu: TitleMenu? = null
    /** 不确定条件选择 */
    private var selectedCondition: SelectLineCondition? = null
    private var dataId = 0L
    /**
     * The order matters: a row's position is the value passed to selectSort, and it is also the
     * index that applySort maps order fields onto.
     */
    private val sortOptions = arrayListOf(
        ResourceUtil.getString(R.string.search_text11),
        ResourceUtil.getString(R.string.scenic_spot_list_activity_2),
        ResourceUtil.getString(R.string.line_list_activity_85),
        ResourceUtil.getString(R.string.listitem_outing_track_1701866380666_2),
        ResourceUtil.getString(R.string.line_list_activity_86),
        ResourceUtil.getString(R.string.line_list_activity_87)
    )

    /**
     * Callbacks that carry each filter choice back to the owner passed into setData.
     */
    interface FilterListener {
        fun selectSort(sort: Int)
        fun selectDifficulty(item: TitleMenuItem, position: Int)
        fun selectDuration(item: TitleMenuItem, position: Int)
        fun selectCityArea(region: Region?, pca: Int)
        fun selectType(info: MutableList<LineExtInfo>?)
        fun selectMore(condition: SelectLineCondition)
    }

    //采用viewbinding
    private val binding = ViewLineHeadTitleBinding.inflate( LayoutInflater.from(context),this,true)

    /**
     * binding is declared above this block, so it is already inflated when these click listeners
     * are attached.
     */
    init {
        binding.tvCity.setOnClickListener { showCityDialog() }
        // Until setData builds sortMenu it is null and this click only calls filter().
        binding.flSort.setOnClickListener {
            sortMenu?.setCentered(true)
            sortMenu?.show(binding.flSort, true, false, -1)
            mapSelectCallback?.filter()
        }
        binding.flType.setOnClickListener {
            showTypeDialog()
            mapSelectCallback?.filter()
        }
        binding.flDifficulty.setOnClickListener {
            mapSelectCallback?.filter()
            difficultyMenu?.setCentered(true)
            // The final argument is a dp value converted to pixels, larger when dataType is 0.
            if (dataType == 0){
                difficultyMenu?.show(binding.flDifficulty, true, true, DensityUtil.dip2pxInt(110f))
            }else{
                difficultyMenu?.show(binding.flDifficulty, true, true, DensityUtil.dip2pxInt(65f))
            }
        }
        binding.flDuration.setOnClickListener {
            mapSelectCallback?.filter()
            durationMenu?.setCentered(true)
            if (dataType == 0){
                durationMenu?.show(binding.flDuration, true, true, DensityUtil.dip2pxInt(160f))
            }else{
                durationMenu?.show(binding.flDuration, true, true, DensityUtil.dip2pxInt(125f))
            }
        }
        binding.flMore.setOnClickListener {
            mapSelectCallback?.filter()
            showMoreDialog()
        }
    }

    /**
     * Returns true as soon as any of the ten range bounds is non-null and non-zero. For example,
     * if minDistance is 0.0 and maxDistance is 5.0, it returns true at the maxDistance check. If
     * every bound is null or 0.0 it returns false, and the More tab loses its highlight.
     */
    private fun isConditionActive(condition: SelectLineCondition):Boolean{
        if (condition.minDistance!=null&&condition.minDistance!=0.0){
            return true
        }
        if (condition.maxDistance!=null&&condition.maxDistance!=0.0){
            return true
        }
        if (condition.minDuration!=null&&condition.minDuration!=0.0){
            return true
        }
        if (condition.maxDuration!=null&&condition.maxDuration!=0.0){
            return true
        }
        if (condition.minTotalMileage!=null&&condition.minTotalMileage!=0.0){
            return true
        }
        if (condition.maxTotalMileage!=null&&condition.maxTotalMileage!=0.0){
            return true
        }
        if (condition.minClimb!=null&&condition.minClimb!=0.0){
            return true
        }
        if (condition.maxClimb!=null&&condition.maxClimb!=0.0){
            return true
        }
        if (condition.minElevation!=null&&condition.minElevation!=0.0){
            return true
        }
        if (condition.maxElevation!=null&&condition.maxElevation!=0.0){
            return true
        }
        return false
    }

    /**
     * extInfoRsp is assigned before the builders run because they read its lists. The menus are
     * rebuilt on every call, which discards earlier ones. applyDifficulty runs after
     * buildDifficultyMenu because it selects a row in that new menu.
     */
    fun setData(
        dataId: Long,
        dataType: Int,
        data: LineExtInfoRsp,
        condition: SelectLineCondition,
        listener: FilterListener? = null,
        onMapLineSelectCallback: MapLineSelectCallback? = null
    ) {
        this.dataId = dataId
        this.extInfoRsp=data
        this.listener = listener
        this.mapSelectCallback=onMapLineSelectCallback
        this.dataType = dataType
        selectedCondition=condition
        // The city tab is always hidden here, and callers reach it through flCityView.
        binding.flCity.visibility = View.GONE
        binding.flSort.visibility = if (dataType == 0) View.VISIBLE else View.GONE
        buildSortMenu()
        buildDifficultyMenu()
        buildDurationMenu()
        condition.difficulty?.let { // 难度
            applyDifficulty(it.toLong())
        }
        condition.orderField?.let { // 排序
            // An order field of 7 is skipped, which leaves the default sort label and row.
            if (it.toInt() != 7)  applySort(it.toInt())
        }
    }

    /**
     * Maps a server order field to a row in sortOptions. For example, 9 gives index 3, so the
     * label becomes sortOptions[3] and row 3 is selected. Any unlisted positive value gives index
     * 0. Values of 0 or less return early and leave the defaults.
     */
    private fun applySort(sort: Int) {
        if (sort <= 0) return
        // 排序字段转为 sortOptions 中的下标
        val sortStrIndex = when (sort) {
            3 -> 2
            8 -> 1
            9 -> 3
            10 -> 4
            5 -> 5
            else -> 0
        }
        setCurSort = sortOptions.getOrNull(sortStrIndex) ?: ResourceUtil.getString(R.string.search_text11)
        sortMenu?.setSelectedIndex(sortStrIndex)
        updateFilterHighlight(binding.flSort, binding.tvSort, true)
    }

    /**
     * A null, non-positive or unknown id resets the placeholder label and selects row 0, the "all"
     * row.
     */
    private fun applyDifficulty(difficulty: Long?) {
        if (difficulty == null || difficulty <= 0) {
            setCurDifficulty = ResourceUtil.getString(R.string.difficulty)
            difficultyMenu?.setSelectedIndex(0)
            return
        }
        // Null entries in difficultyList are tolerated by the safe call on id.
        val selectedItem = extInfoRsp?.difficultyList?.firstOrNull { it?.id == difficulty }
        if (selectedItem == null) {
            setCurDifficulty = ResourceUtil.getString(R.string.difficulty)
            difficultyMenu?.setSelectedIndex(0)
            return
        }
        setCurDifficulty = selectedItem.name
        // The +1 skips the "all" row that buildDifficultyMenu adds first. For example, with ids
        // [1, 2, 3] and difficulty 2, indexOfFirst returns 1 and menu row 2 is selected.
        val selectedIndex = extInfoRsp?.difficultyList?.indexOfFirst { it?.id == difficulty } ?: -1
        difficultyMenu?.setSelectedIndex(selectedIndex + 1)
        updateFilterHighlight(binding.flDifficulty, binding.tvDifficulty, true)
    }

    private fun buildSortMenu() {
        sortMenu = TitleMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Items are added in sortOptions order with id equal to their index, so pos lines up with
        // the sortOptions index.
        sortMenu?.setOnItemSelectedListener { menuItem, pos ->
            listener?.selectSort(pos)
            applySortSelection(menuItem, pos)
            // Row 0 is the default order, so only other rows highlight the tab.
            updateFilterHighlight(binding.flSort, binding.tvSort, pos != 0)
        }
        sortMenu?.setSelectedIndex(0)
        sortMenu?.setMaxLineText(ResourceUtil.getString(R.string.search_text11))
        sortMenu?.setSelectionEnabled(true)
        sortOptions.forEachIndexed { index, item -> sortMenu?.addItem(TitleMenuItem(index, context, item)) }
    }

    private fun applySortSelection(menuItem: TitleMenuItem, pos: Int) {
        sortMenu?.setSelectedIndex(pos)
        setCurSort = menuItem.title.toString()
    }

    private fun buildDifficultyMenu() {
        difficultyMenu = TitleMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        difficultyMenu?.setOnItemSelectedListener { menuItem, pos ->
            listener?.selectDifficulty(menuItem, pos)
            applyDifficultySelection(menuItem, pos)
            updateFilterHighlight(binding.flDifficulty, binding.tvDifficulty, pos != 0)
        }
        difficultyMenu?.setSelectedIndex(0)
        difficultyMenu?.setMaxLineText(ResourceUtil.getString(R.string.difficulty))
        difficultyMenu?.setSelectionEnabled(true)
        // Id 111 marks the "all" row; applyDifficultySelection checks for it to restore the
        // placeholder label.
        difficultyMenu?.addItem(TitleMenuItem(111, context, ResourceUtil.getString(R.string.all)))
        // An entry with a null id gets id 0.
        extInfoRsp?.difficultyList?.forEach { difficulty -> difficultyMenu?.addItem(TitleMenuItem(difficulty?.id?.toInt()?:0, context, difficulty?.name)) }
    }

    private fun applyDifficultySelection(menuItem: TitleMenuItem, pos: Int) {
        difficultyMenu?.setSelectedIndex(pos)
        setCurDifficulty = if (menuItem.id == 111) ResourceUtil.getString(R.string.difficulty) else menuItem.title.toString()
    }

    private fun buildDurationMenu() {
        // Unlike the other menus, this one gets a fixed height from a dimension resource.
        durationMenu = TitleMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelSize(R.dimen.dp_245))
        durationMenu?.setOnItemSelectedListener { menuItem, pos ->
            listener?.selectDuration(menuItem, pos)
            applyDurationSelection(menuItem, pos)
            updateFilterHighlight(binding.flDuration, binding.tvDuration, pos != 0)
        }
        durationMenu?.setSelectedIndex(0)
        durationMenu?.setMaxLineText(ResourceUtil.getString(R.string.linefiltertitleview_1701866224168_0))
        durationMenu?.setSelectionEnabled(true)
        // Each label is the duration name with "天" appended.
        extInfoRsp?.durationList?.forEach { duration -> durationMenu?.addItem(TitleMenuItem(duration?.id?.toInt()?:0, context, duration?.name + "天")) }
        // The row with id 110 is appended after all duration rows.
        durationMenu?.addItem(TitleMenuItem(110, context, ResourceUtil.getString(R.string.linefiltertitleview_1701866224168_0)))
        // addFirstItem puts the id-111 "all" row at position 0, so the pos != 0 highlight check
        // treats it as no filter. For example, three durations give five rows: all, the three
        // durations, then 110.
        durationMenu?.addFirstItem(TitleMenuItem(111, context, ResourceUtil.getString(R.string.all)))
    }

    private fun applyDurationSelection(menuItem: TitleMenuItem, pos: Int) {
        durationMenu?.setSelectedIndex(pos)
        setCurDuration = if (menuItem.id == 111) ResourceUtil.getString(R.string.duration) else menuItem.title.toString()
    }

    /**
     * No dialog is built before setData supplies extInfoRsp. The same selectedTypes list is passed
     * to the dialog and read again when it is dismissed.
     */
    private fun showTypeDialog() {
        var dialog: LineTypeDialog? = extInfoRsp?.run {
            LineTypeDialog(context, ArrayList(typeList.filterNotNull()), selectedTypes)
        }

        dialog?.run {
            setOnDismissListener {
                // A non-empty list is reported as is. An empty list resets the type label and is
                // reported as null.
                if (selectedTypes.isNotEmpty()) {
                    listener?.selectType(selectedTypes)
                } else {
                    selectedTypes.clear()
                    setCurType = ResourceUtil.getString(R.string.type)
                    listener?.selectType(null)
                }
                setSelectLineType(selectedTypes)
                // Drops the local reference so the dismissed dialog is not held by this closure.
                dialog = null
            }
            show()
        }
    }

    private fun showMoreDialog() {
        // The dialog is only created once setData has stored a condition.
        var dialog: LineMoreDialog? = selectedCondition?.run {
            LineMoreDialog(context, this)
        }
        dialog?.run {
            setOnDismissListener {
                dialog = null
            }
            // Storing the returned condition makes the next More dialog open with it.
            onCallback = { condition ->
                selectedCondition = condition
                listener?.selectMore(condition)
                updateFilterHighlight(binding.flMore, binding.tvMore, isConditionActive(condition))
            }
            show()
        }
    }

    private fun showCityDialog() {
        // Unlike the other dialogs, this one is always created, even before setData.
        var dialog: LineCityDialog? = run {
            LineCityDialog(context, dataId, false, cityId)
        }

        dialog?.run {
            setOnDismissListener {
                val city = dialog?.selectCityInfo
                // The result is reported only when the chosen id differs from cityId. A null
                // selection counts as 0, so dismissing with nothing chosen while cityId is 0
                // reports nothing.
                if (cityId != city?.id.orZero()) {
                    setSelectCity(city)
                    // pca is the size of the region's full link list, or 0 when the city or the
                    // list is null.
                    val pca = city?.getFullRegionLink(false)?.size.orZero()
                    listener?.selectCityArea(city, pca)
                }
                dialog = null
                // The city tab is always left unhighlighted after the dialog closes.
                updateFilterHighlight(binding.flCity, binding.tvCity, false)
            }
            show()
        }
    }

    /**
     * Marks the tab text as selected and tints its compound drawables green when active or black
     * when not.
     */
    private fun updateFilterHighlight(container: FrameLayout, textView: TextView, selected: Boolean) {
        textView.isSelected = selected
        textView.compoundDrawableTintList = ColorUtil.getColorStateList(
            context,
            if (selected) R.color.g_00b06d else R.color.text_color_black
        )
    }

    private fun setSelectLineType(selectTypes: ArrayList<LineExtInfo>?) {
        // The type tab stays highlighted while at least one type is chosen.
        updateFilterHighlight(binding.flType, binding.tvType, !selectTypes.isNullOrEmpty())
    }

    /**
     * A null region resets the label to the placeholder and cityId to 0.
     */
    fun setSelectCity(region: Region?) {
        this.setCurCity = region?.name.orDefault(ResourceUtil.getString(R.string.region))
        this.cityId = region?.id.orZero()
    }

    /**
     * Exposes the city container, which setData hides, so the owner can reach it.
     */
    val flCityView : FrameLayout
        get() = binding.flCity

}
