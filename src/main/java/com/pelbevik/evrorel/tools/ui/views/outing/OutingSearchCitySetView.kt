/*
 * Panel wrapping a city chooser. A selection from the inner chooser is remembered and handed on to
 * the outer callback, and the panel can be shown again or hidden.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.evrorel.common.region.Region
import kotlinx.android.synthetic.main.view_outing_search_city_set.view.*

class OutingSearchCitySetView constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {
    private var region: Region? = null
    // Stays 0 until setCity is called, and refreshCity reuses it.
    private var cityCode: Int = 0
    private var cityName: String? = null

    init {
        View.inflate(context, R.layout.view_outing_search_city_set, this)
        ccvCity.setCallback(object : CityChooseView.CityChooseCallback {

            override fun onCitySelected(region: Region?) {
                this@OutingSearchCitySetView.region = region
                callback?.onCitySelected(this@OutingSearchCitySetView.region)
            }
        })
    }

    var callback: CityCallback? = null

    /**
     * 刷新城市
     */
    fun refreshCity() {
        // With no region chosen yet, the city text is left as is but the panel is still shown;
        // otherwise the stored code is paired with the chosen region's name.
        region?.also {
            ccvCity.setCity(cityCode, it.name)
        }
        visibility = View.VISIBLE
    }

    /**
     * 设置城市
     */
    fun setCity(code: Int, curCity: String) {
        cityCode = code
        cityName = curCity
        ccvCity.setCity(code, curCity)
    }

    /**
     * 收起城市面板
     */
    fun collapse() {
        visibility = View.GONE
    }

    interface CityCallback : CityChooseView.CityChooseCallback {
        fun onCityCleared()
    }
}
