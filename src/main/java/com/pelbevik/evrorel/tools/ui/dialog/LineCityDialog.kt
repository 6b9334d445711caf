/*
 * Shows a two-column region picker for one province: cities on the left and, unless onlyShowCity
 * is set, the areas of the chosen city on the right. onCreate wires the views, and loadRegions
 * fills both lists from RegionManager. Both adapters read and write the shared selectCityInfo and
 * areaList, then refresh each other. The confirm button hands selectCityInfo to the
 * OnRegionSelectListener, where null means the "all" choice. showAllTextType decides which "all"
 * labels appear and whether confirm accepts a city-level choice.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.evrorel.tools.config.DeveloperConfig
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogLineCitySelectBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.DensityUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 城市 地区选择框
 */
class LineCityDialog(
    context: Context,
    var provinceId: Long,
    var onlyShowCity: Boolean = false,
    selectCityId: Long,
    private val showAllTextType: Int = 0,    //‘全部’文字展示方式：0 城市、地区均展示，1 均不展示，其他仅展示城市
) : BaseDialog2(context) {
    /**
     * Id used only once, in onCreate, to look up the first value of selectCityInfo.
     */
    val selectCityId = selectCityId
    private var cityAdapter: CityAreaAdapter? = null
    private var areaAdapter: CityAreaAdapter? = null
    private val cityList = ArrayList<Region>()
    private val areaList = ArrayList<Region>()
    var onCallback: ((region: Region) -> Unit)? = null
    private var confirmListener: OnRegionSelectListener? = null

    /**
     * The current choice, shared by both lists and the "all" labels. It is a city, an area, or
     * null for "all". Row highlighting and the confirm result are both based on it.
     */
    var selectCityInfo: Region? = null
    /**
     * Inflated when the dialog is built, so the views exist before onCreate attaches binding.root
     * as the content.
     */
    private var binding: DialogLineCitySelectBinding = DialogLineCitySelectBinding.inflate(layoutInflater)

    fun setConfirmListener(listener: OnRegionSelectListener) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // May be null when the id is unknown; loadRegions then treats the dialog as having no
        // choice yet.
        selectCityInfo = RegionManager.getInstance().queryRegion(selectCityId)
        binding.rvLineCitys.layoutManager = LinearLayoutManager(context)
        cityAdapter = CityAreaAdapter(context, 1)
        binding.rvLineCitys.adapter = cityAdapter

        // When onlyShowCity is set, areaAdapter stays null, so every areaAdapter?. call below does
        // nothing.
        if (!onlyShowCity) {
            binding.rvLineAreas.layoutManager = LinearLayoutManager(context)
            areaAdapter = CityAreaAdapter(context, 2)
            binding.rvLineAreas.adapter = areaAdapter
        }
        binding.rlLineType.setOnClickListener { dismiss() }

        when (showAllTextType) {
            0 -> {
                binding.tvCityAll.visibility = View.VISIBLE
                binding.tvAreasAll.visibility = View.VISIBLE
            }
            1 -> {
                binding.tvCityAll.visibility = View.GONE
                binding.tvAreasAll.visibility = View.GONE
            }
            else -> {
                binding.tvCityAll.visibility = View.VISIBLE
                binding.tvAreasAll.visibility = View.GONE
            }
        }

        // With type 0, confirm always reports, even a null or city-level choice. Otherwise a null
        // choice passes only for type 2 and a non-null choice only at level 2. In any other case
        // the tap is ignored and the dialog stays open.
        binding.tvConfirm.setOnClickListener {
            if (showAllTextType == 0) {     //两个列表都可以单独选择则点击确定时都会回调
                confirmListener?.selectRegion(selectCityInfo)
                this.dismiss()
            } else {
                if (selectCityInfo == null && showAllTextType == 2) {   //二级列表无值为全部选中
                    confirmListener?.selectRegion(selectCityInfo)
                    this.dismiss()
                } else if (selectCityInfo != null && selectCityInfo!!.level == 2) {    //仅地区可选
                    confirmListener?.selectRegion(selectCityInfo)
                    this.dismiss()
                }
            }
        }

        // Clears the choice and empties the area list; cities are redrawn so none stays
        // highlighted.
        binding.tvCityAll.setOnClickListener {
            selectCityInfo = null
            cityAdapter?.notifyDataSetChanged()
            areaAdapter?.notifyDataChanged(ArrayList(), true)
            setTabSelectedState(binding.tvCityAll, true)
            setTextSelectedState(binding.tvAreasAll, true)
        }

        // Moves an area-level choice up to its city and leaves a city-level choice as it is. The
        // area level is link size 2 when provinceId is 49 and 3 for other provinces, so a
        // province/city/area link of 3 becomes the city.
        binding.tvAreasAll.setOnClickListener {
            val regionLink = selectCityInfo?.getFullRegionLink(false)
            if (provinceId == 49L && regionLink != null && regionLink.size == 2) {
                selectCityInfo = selectCityInfo?.parent
            } else if (regionLink != null && regionLink.size == 3) {
                selectCityInfo = selectCityInfo?.parent
            }
            areaAdapter?.notifyDataSetChanged()
            setTextSelectedState(binding.tvAreasAll, true)
        }

        loadRegions()

    }

    /**
     * Does nothing if the province id is unknown. It rebuilds cityList, then areaList from the
     * current choice, and calls notifyDataChanged on both adapters.
     */
    private fun loadRegions() {
        val cityId = provinceId
        val city = RegionManager.getInstance().queryRegion(cityId)
        city?.let {
            cityList.clear()
            areaList.clear()
            val lineCitys = city.queryChildens()
            if (lineCitys.isNotEmpty()) {
                // For provinceId 49, children named in DeveloperConfig.lineCitySort come first in
                // that order, and the rest keep their order. For example, sort [B, A] and children
                // [A, C, B] give [B, A, C].
                if (provinceId == 49L) {
                    val cityNames = ArrayList<String>()
                    DeveloperConfig.lineCitySort.forEach { sort ->
                        for (lineCity in lineCitys) {
                            if (lineCity.name == sort) {
                                cityNames.add(lineCity.name)
                                cityList.add(lineCity)
                                break
                            }
                        }
                    }
                    for (lineCity in lineCitys) {
                        if (!cityNames.contains(lineCity.name)) {
                            cityList.add(lineCity)
                        }
                    }
                } else {
                    cityList.addAll(lineCitys)
                }
            } else {
                // A province without children is listed as its own single city.
                cityList.add(city)
            }
            // Without a choice the city "all" tab and area "all" label start highlighted.
            if (selectCityInfo == null) {
                setTabSelectedState(binding.tvCityAll, true)
                setTextSelectedState(binding.tvAreasAll, true)
            }
            cityAdapter?.notifyDataChanged(cityList, true)
            if (!onlyShowCity) {
                if (showAllTextType == 0) {
                    // Only type 0 shows these here; other types keep the visibility set in
                    // onCreate.
                    showViews(binding.rvLineAreas, binding.tvAreasAll)
                }

                val areaData = ArrayList<Region>()

                selectCityInfo?.let { selectCity ->
                    val regionLink = selectCity.getFullRegionLink(false)
                    // For provinceId 49 the link is one level shorter: size 1 is a city and size 2
                    // is an area. Otherwise 1 is the province, 2 a city and 3 an area. A city
                    // choice lists its children; an area choice lists its siblings and scrolls the
                    // city list to the parent.
                    if (provinceId == 49L) {
                        when (regionLink?.size) {
                            1 -> {
                                areaData.addAll(selectCity.queryChildens())
                                binding.rvLineCitys.scrollToPosition(cityList.indexOf(selectCity).orZero())
                                setTextSelectedState(binding.tvAreasAll, true)
                            }
                            2 -> {
                                areaData.addAll(selectCity.parent.queryChildens())
                                binding.rvLineCitys.scrollToPosition(
                                    cityList.indexOf(selectCity.parent).orZero()
                                )
                            }
                        }

                    } else {
                        when (regionLink?.size) {
                            1 -> {
                                areaData.add(selectCity)
                            }
                            2 -> {
                                areaData.addAll(selectCity.queryChildens())
                                binding.rvLineCitys.scrollToPosition(cityList.indexOf(selectCity).orZero())
                                setTextSelectedState(binding.tvAreasAll, true)
                            }
                            3 -> {
                                areaData.addAll(selectCity.parent.queryChildens())
                                binding.rvLineCitys.scrollToPosition(
                                    cityList.indexOf(selectCity.parent).orZero()
                                )
                            }
                        }
                    }

                    // If no areas were found, the choice itself becomes the only entry, so the
                    // right column is never empty once something is chosen.
                    if (areaData.isNotEmpty()) {
                        areaList.addAll(areaData)
                    } else {
                        areaList.add(selectCity)
                    }
                    areaAdapter?.notifyDataChanged(areaList, true)
                    binding.rvLineAreas.scrollToPosition(areaList.indexOf(selectCity))
                }
            } else {
                hideViews(binding.rvLineAreas, binding.tvAreasAll)
            }
        }
    }

    /**
     * 设置文字选中状态
     */
    private fun setTextSelectedState(textView: TextView, isSelected: Boolean) {
        // Changes only the selected flag and text colour; the background is left as it is.
        if (isSelected) {
            textView.isSelected = true
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_green))
        } else {
            textView.isSelected = false
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_44))
        }
    }

    /**
     * 设置选项卡选中状态
     */
    private fun setTabSelectedState(textView: TextView, isSelected: Boolean) {
        // Unlike setTextSelectedState, also switches the background between white and light grey,
        // giving the city column its tab look.
        if (isSelected) {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_green))
            textView.isSelected = true
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light_grey))
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_44))
            textView.isSelected = false
        }
    }

    /**
     * type 1 draws rows in the city column and any other value draws rows in the area column. Rows
     * are restyled and get new click listeners on every bind, because the rows are reused.
     */
    inner class CityAreaAdapter(
        context: Context,
        val type: Int
    ) : MVCCommonAdapter<Region>(
        context, R.layout.search_text, ArrayList()
    ) {
        override fun convert(
            viewHolder: ViewHolder?,
            region: Region?,
            position: Int
        ) {
            region ?: return
            viewHolder?.let {
                val textView = it.getView<TextView>(R.id.tvSearchText)
                textView.text = region.name
                textView.setCompoundDrawables(null, null, null, null)
                textView.gravity = Gravity.CENTER

                val padding8 = DensityUtil.dip2pxInt(8F)

                // Vertical padding is half of padding8 plus padding8. If padding8 is 24 px, sides
                // get 12 px and top and bottom get 36 px.
                if (type == 1) {  //城市
                    textView.setPadding(padding8 / 2, padding8 / 2 + padding8, padding8 / 2, padding8 / 2 + padding8)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LineCityDialog.context.resources.getDimensionPixelSize(R.dimen.dp_14).toFloat())
                    // A city stays highlighted while one of its areas is chosen, because the
                    // parent id is matched too.
                    setTabSelectedState(
                        textView,
                        region.id == selectCityInfo?.id || region.id == selectCityInfo?.parent?.id
                    )
                    // Choosing a city fills the area column with its children, or with the city
                    // itself if it has none. It also clears the city "all" tab and highlights the
                    // area "all" label.
                    textView.setOnClickListener {
                        selectCityInfo = region
                        cityAdapter?.notifyDataSetChanged()

                        areaList.clear()
                        val areas = region.queryChildens()
                        if (areas.isNotEmpty()) {
                            areaList.addAll(areas)
                        } else {
                            areaList.add(region)
                        }
                        setTabSelectedState(binding.tvCityAll, false)
                        setTextSelectedState(binding.tvAreasAll, true)

                        // With any type other than 0, the first entry in the area list becomes the
                        // choice instead of the city.
                        if (areaList.isNotEmpty() && showAllTextType != 0) {
                            selectCityInfo = areaList[0]
                        }
                        areaAdapter?.notifyDataChanged(areaList, true)
                        binding.rvLineAreas.scrollToPosition(0)
                    }
                } else {     //地区
                    textView.setPadding(padding8 / 2, padding8, padding8 / 2, padding8)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LineCityDialog.context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat())
                    textView.setBackgroundColor(ContextCompat.getColor(this@LineCityDialog.context, R.color.white))

                    // Area rows match only the exact id, so at most the chosen area is
                    // highlighted.
                    setTextSelectedState(textView, region.id == selectCityInfo?.id)
                    textView.setOnClickListener {
                        selectCityInfo = region
                        areaAdapter?.notifyDataSetChanged()
                        // Picking a specific area turns off the area "all" highlight; tapping that
                        // label again moves the choice back to the city.
                        setTextSelectedState(binding.tvAreasAll, false)
                    }
                }
            }
        }

    }

    /**
     * Receives the confirmed choice; null is passed when "all" is confirmed.
     */
    interface OnRegionSelectListener {
        fun selectRegion(region: Region?)
    }
}
