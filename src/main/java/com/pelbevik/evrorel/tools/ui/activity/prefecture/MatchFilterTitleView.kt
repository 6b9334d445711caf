/*
 * Builds a filter bar of three labels, for city, type and time, where each label opens a picker
 * and then shows the current choice. The type and time menus do not exist until setData runs.
 * setData stores the data id and type, hides the city label unless the type is 0, and creates both
 * popup menus. A pick in either menu or in the city dialog first notifies the OnSelectListener. It
 * then goes through setSelectCity, setSelectType or setSelectTime, which move the menu selection
 * and update the label text. The picked region id is kept and handed to the next city dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewMatchFilterTitleBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.evrorel.common.region.Region
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil

class MatchFilterTitleView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    /**
     * Told about every city, type and time choice before the label changes; if it is null, only
     * the labels change.
     */
    private var selectListener: OnSelectListener?=null
    private var typeMenu: TitleMenu? = null
    private var timeMenu: TitleMenu? = null
    /**
     * Passed to LineCityDialog; stays 0 until setData is called.
     */
    private var dataId: Long = 0
    /**
     * With 0 the city label is visible and the type menu opens through showByHeight with 110dp in
     * pixels; with any other value the city label is gone and the plain show call is used.
     */
    private var dataType: Int = 0
    /**
     * Id of the last picked region; a null region resets it to 0.
     */
    private var regionId: Long = 0
    /**
     * Type ids 0 to 7, each listed under the name EventInfo.getTypeName gives for it.
     */
    private val getTypeIds by lazy { arrayOf(0, 1, 2, 3, 4, 5, 6, 7) }
    /**
     * Time titles; each item's id is its array index, so id 0 is the entry that setSelectTime
     * turns back into the duration placeholder.
     */
    private val getTimeStr by lazy { arrayOf(ResourceUtil.getString(R.string.all), ResourceUtil.getString(R.string.feedbacklistactivity_1701866224098_7), ResourceUtil.getString(R.string.matchfiltertitleview_1701866224173_0), ResourceUtil.getString(R.string.matchfiltertitleview_1701866224174_1), ResourceUtil.getString(R.string.matchfiltertitleview_1701866224174_2)) }
    /**
     * Labels start as placeholders, and setCurCity, setCurType and setCurTime overwrite the field
     * and the view together.
     */
    private var cityText: String = ResourceUtil.getString(R.string.region)
    private var typeText: String? = ResourceUtil.getString(R.string.type)
    private var timeText: String? = ResourceUtil.getString(R.string.duration)

    private var binding: ViewMatchFilterTitleBinding

    init {
        binding = ViewMatchFilterTitleBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvCity.setOnClickListener { showCityDialog() }
        binding.tvType.setOnClickListener {
            typeMenu?.setCentered(true)
            // Both menus are null before setData, so these safe calls make early type and time
            // taps do nothing; the city tap still works.
            if(this.dataType == 0) typeMenu?.showByHeight(binding.tvType, true, DensityUtil.dip2pxInt(110f)) else typeMenu?.show(binding.tvType, true, true)
        }
        binding.tvTime.setOnClickListener {
            timeMenu?.setCentered(true)
            timeMenu?.show(binding.tvTime, true, true)
        }
    }

    /**初始化时间菜单*/
    private fun initTimeMenu() {
        // Each setData call builds a new menu, which replaces the old one and its selection.
        timeMenu = TitleMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnItemSelectedListener { item, position ->
                selectListener?.selectTime(item, position)
                setSelectTime(item, position)
            }
            // Selection starts at index 0, set before any items are added.
            setSelectedIndex(0)
            setMaxLineText(ResourceUtil.getString(R.string.matchfiltertitleview_1701866224174_2))
            setSelectionEnabled(true)
        }
        // The id equals the index, so the third title gets id 2.
        getTimeStr.forEachIndexed { index, it ->
            timeMenu?.addItem(TitleMenuItem(index, context, it))
        }
    }

    /**初始化类型菜单*/
    private fun initTypeMenu() {
        // The width wraps its content, while the height is the dp_260 dimension.
        typeMenu = TitleMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelSize(R.dimen.dp_260)).apply {
            setOnItemSelectedListener { item, position ->
                selectListener?.selectType(item, position)
                setSelectType(item, position)
            }
            setSelectedIndex(0)
            setMaxLineText(ResourceUtil.getString(R.string.matchfiltertitleview_1701866224174_3))
            setSelectionEnabled(true)
        }
        getTypeIds.forEach {
            typeMenu?.addItem(TitleMenuItem(it, context, EventInfo.getTypeName(it)))
        }
        // 111 is the id of the "all" entry
        typeMenu?.addFirstItem(TitleMenuItem(111, context, ResourceUtil.getString(R.string.all)))
    }

    /**选择城市*/
    private fun showCityDialog() {
        // regionId is 0 until a region has been picked.
        val dialog = LineCityDialog(context, dataId, true, regionId)
        dialog.setConfirmListener(object : LineCityDialog.OnRegionSelectListener {
            override fun selectRegion(selectCityInfo: Region?) {
                // The listener is called first, so at that moment the bar still shows the previous
                // city.
                selectListener?.selectCity(selectCityInfo)
                setSelectCity(selectCityInfo)
            }
        })
        dialog.show()
    }

    private fun setCurCity(value: String) {
        cityText = value
        binding.tvCity.text = value
    }

    private fun setCurTime(value: String?) {
        timeText = value
        binding.tvTime.text = value
    }

    private fun setCurType(value: String?) {
        typeText = value
        binding.tvType.text = value
    }

    /**设置数据*/
    fun setData(dataId: Long, dataType: Int, listener: OnSelectListener? = null) {
        this.dataId = dataId
        this.selectListener = listener
        this.dataType = dataType
        binding.tvCity.visibility = if(dataType == 0) View.VISIBLE else View.GONE
        initTypeMenu()
        initTimeMenu()
    }

    /**设置选择的城市*/
    fun setSelectCity(region: Region?) {
        // A null region or a null name goes through orDefault and orZero, so the label falls back
        // to the region placeholder and regionId to 0.
        setCurCity(region?.name.orDefault(ResourceUtil.getString(R.string.region)))
        regionId = region?.id.orZero()
    }

    /**设置选择的时间*/
    fun setSelectTime(item: TitleMenuItem, position: Int) {
        timeMenu?.setSelectedIndex(position)
        // Id 0 shows the duration placeholder rather than its own title; picking id 2 shows that
        // item's title.
        setCurTime(if(item.id == 0) ResourceUtil.getString(R.string.duration) else item.title.toString())
    }

    /**设置选择的类型*/
    fun setSelectType(item: TitleMenuItem, position: Int) {
        typeMenu?.setSelectedIndex(position)
        // Id 111 shows the type placeholder; ids 0 to 7 show their own titles.
        setCurType(if(item.id == 111) ResourceUtil.getString(R.string.type) else item.title.toString())
    }

    /**
     * Each callback arrives before the bar updates its own label for that choice.
     */
    interface OnSelectListener {
        fun selectCity(region: Region?)
        fun selectTime(item: TitleMenuItem, position: Int)
        fun selectType(item: TitleMenuItem, position: Int)
    }

}
