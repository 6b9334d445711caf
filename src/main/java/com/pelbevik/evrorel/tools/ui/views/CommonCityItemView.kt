/*
 * Displays a titled grid of regions and a delete label that can clear the stored city history, and
 * forwards taps on a region to a CityChooseView.CityChooseCallback. Callers set callback, curCity
 * and clearCallback, then call bindCities or bindCitiesWithDelete. The inner CityAdapter reads
 * callback and curCity from the outer view each time a cell is bound or tapped. Tapping the delete
 * label runs ClearSpTask through BoltsUtil, after which the view hides itself and notifies
 * clearCallback.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.outing.CityChooseView
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.evrorel.common.region.Region
import java.util.concurrent.Callable

@SuppressLint("ViewConstructor")
class CommonCityItemView(context: Context,attrs:AttributeSet? = null) : RelativeLayout(context,attrs) {
    /**
     * Receives the Region of a tapped cell, or null if that cell's position has no region.
     */
    var callback: CityChooseView.CityChooseCallback? = null
    /**
     * Name of the city to show as selected; it is compared with each region name when a cell is
     * bound, so a change shows only after the grid rebinds.
     */
    var curCity: String? =null
    var clearCallback : ClearCallback?=null

    /**
     * Created with its own empty list during init, when the grid is given this adapter.
     */
    private val mCityAdapter by lazy {
        CityAdapter(context, ArrayList())
    }
    init {
        View.inflate(context, R.layout.view_common_city_item, this)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val cdvCustomGridView = findViewById<CustomGridView>(R.id.cdvCustomGridView)
        cdvCustomGridView?.run {
            adapter=mCityAdapter
        }
    }

    private fun clearInBackground() {
        // The continuation hides this view and calls clearCallback after ClearSpTask has finished;
        // it returns null because nothing reads its result.
        BoltsUtil.excuteInBackground(ClearSpTask, Continuation<Void, Any?> {
            visibility = View.GONE
            clearCallback?.onClear()
            null
        })
    }

     fun setMargins(isHaveMargin: Boolean) {
        val params = findViewById<CustomGridView>(R.id.cdvCustomGridView).layoutParams as (RelativeLayout.LayoutParams)
        val tv_params = findViewById<TextView>(R.id.tvDelete).layoutParams as (RelativeLayout.LayoutParams)
        // With margin, the grid gets 5dp left, 10dp top, 30dp right and 10dp bottom, and the
        // delete label gets 25dp right; without margin, the grid's right margin drops to 5dp and
        // the label's to 0.
        val dp5 = resources.getDimensionPixelOffset(R.dimen.dp_5)
        if(isHaveMargin){
            params.setMargins(dp5, dp5*2, dp5*6, dp5*2)
            tv_params.setMargins(0, 0, dp5*5, 0)
        }else{
            params.setMargins(dp5, dp5*2, dp5, dp5*2)
            tv_params.setMargins(0, 0, 0, 0)
        }

        // Assigning the params back makes the views lay out again with the new margins.
        findViewById<CustomGridView>(R.id.cdvCustomGridView).layoutParams=params
        findViewById<TextView>(R.id.tvDelete).layoutParams=tv_params

    }

    /**
     * 控制清空text显示

     */
    fun setTvDeleteViewVisibility(isShow: Boolean){
        if(isShow){
            findViewById<TextView>(R.id.tvDelete).visibility= View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvDelete).visibility= View.GONE
        }
    }

    fun bindCities(title: String, cityApps: ArrayList<Region>) {
        bindCitiesWithDelete(title,false,cityApps)
    }

    fun bindCitiesWithDelete(title: String, showTvClear: Boolean, cityApps: ArrayList<Region>) {
        // An empty list hides the whole view and leaves the adapter holding its previous regions.
        if (cityApps.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle).text=title
            if(showTvClear){
                findViewById<TextView>(R.id.tvDelete).visibility= View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tvDelete).visibility= View.GONE
            }
            mCityAdapter.replaceCities(cityApps)
        }
        // The delete listener is set on every bind, even when the list is empty or the label is
        // hidden.
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // Rapid repeat taps are dropped before any background work starts.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            clearInBackground()
        }

    }

    private object ClearSpTask : Callable<Void> {
        /**
         * Passes an empty string to SpUtils.setHistoricalCities; a Callable<Void> can only return
         * null.
         */
        override fun call(): Void? {
            SpUtils.setHistoricalCities("")
            return null
        }
    }

    inner class CityAdapter(context: Context, private var cityApps: ArrayList<Region>?) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Copies the given regions into the adapter's own list, so later changes to the caller's
         * list are not seen.
         */
        fun replaceCities(citys: ArrayList<Region>) {
            cityApps?.clear()
            cityApps?.addAll(citys)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return cityApps?.size.orZero()
        }

        /**
         * Returns the position, not the Region; getView looks up regions by itself.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                // A new cell is inflated only when there is no recycled view, and its holder is
                // kept in the tag so recycled views skip findViewById.
                view = inflater.inflate(R.layout.itemview_city, null)
                val atvKey: AutofitTextView = view.findViewById(R.id.atvKey)
                holder = ViewHolder(atvKey)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as CommonCityItemView.CityAdapter.ViewHolder
            }
            // getOrNull yields null for a position past the end of the list, which binds a null
            // name and passes null to the callback.
            val orNull = cityApps?.getOrNull(position)
            holder.bind(orNull?.name)
            // The listener is set again on every bind, so a recycled cell reports the region now
            // at its position.
            view.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                callback?.onCitySelected(orNull)
            }
            return view
        }

        inner class ViewHolder(private val nameView: AutofitTextView) {
            fun bind(type: String?) {
                nameView.text = type
                // The cell is selected only when its name equals curCity, which includes the case
                // where both are null.
                nameView.isSelected = curCity == type
            }

        }
    }

    interface ClearCallback{
        fun onClear()
    }
}
