/*
 * Vertical view holding one ListView. Its header is a LocationAndOptionCityView, and its rows are
 * the names of the cities that setup loads from RegionManager. Picks from the header or from a row
 * go to the callback given to setCallback and are dropped while none is set. cities and cityNames
 * stay index-aligned, so a row position maps back to its Region.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.ui.views.LocationAndOptionCityView

/**
 * 城市选择：顶部是定位城市、当前城市、历史和热门城市，下面列出全部国内城市，点中的城市交给 [CityChooseCallback]。
 */
class CityChooseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var callback: CityChooseCallback? = null
    private val cities = ArrayList<Region>()
    private val cityNames = ArrayList<String>()
    /**
     * The header forwards its picks through this object, which reads the callback field at click
     * time, so a callback set later still receives them.
     */
    private val header = LocationAndOptionCityView(context, object : CityChooseCallback {
        override fun onCitySelected(region: Region?) {
            callback?.onCitySelected(region)
        }
    })
    private val listView = ListView(context)
    private val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, cityNames)

    init {
        orientation = VERTICAL
        listView.addHeaderView(header)
        listView.adapter = adapter
        // Positions count the header row, so the first city is at headerViewsCount.
        listView.setOnItemClickListener { _, _, position, _ ->
            cities.getOrNull(position - listView.headerViewsCount)?.let { callback?.onCitySelected(it) }
        }
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Loads the city list and marks curCity as the current choice.
     */
    fun setup(showType: Int, curCity: String) {
        cities.clear()
        cities.addAll(RegionManager.getInstance().queryAllChinaCitys())
        cityNames.clear()
        // A null region name becomes an empty row, so both lists keep the same length.
        cities.mapTo(cityNames) { it.name ?: "" }
        adapter.notifyDataSetChanged()
        header.setCurSelectedCity(curCity)
    }

    /**
     * Only changes the city shown in the header; unlike reset, it does not notify the callback.
     */
    fun setCity(code: Int, curCity: String) {
        header.setCurSelectedCity(curCity)
    }

    /**
     * Back to the whole country ("中国"), reported like a pick.
     */
    fun reset() {
        header.setCurSelectedCity(COUNTRY)
        callback?.onCitySelected(RegionManager.getInstance().queryCountry(COUNTRY))
    }

    fun setCallback(callback: CityChooseCallback?) {
        this.callback = callback
    }

    interface CityChooseCallback {
        fun onCitySelected(region: Region?)
    }

    companion object {
        private const val COUNTRY = "中国"
    }
}
