/*
 * Provides a spinner for picking a country from RegionManager's list and keeps the chosen Region
 * in country. At construction the list is filled with every country name, the "中国" entry is moved
 * to the front, and it is selected by default. Selecting an item looks the Region up again by name
 * and passes it to the listener set through setCountryChangedListener. selectCountry also accepts
 * a sub-region: it climbs to the enclosing country and moves the spinner to that country.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import java.util.LinkedList

class CountrySelectView(context: Context, attrs: AttributeSet?) : android.widget.Spinner(context, attrs) {
    /**国家*/
    var country: Region
        private set

    private val countryNames = LinkedList<String>()

    private var changedListener: RegionListener?=null

    init {
        background = null
        // The default country is set before the list is built, so country has a value even when
        // the country list is null or empty.
        country = RegionManager.getInstance().queryCountry("中国")
        countryNames.clear()
        // The name is removed and then inserted again at index 0, so it is first and not
        // duplicated; remove drops only its first occurrence.
        RegionManager.getInstance().queryAllCountrys()?.let {
            for (region in it){countryNames.add(region.name)}
            countryNames.remove("中国")
            countryNames.add(0,"中国")
        }
        adapter = object :ArrayAdapter<String>(context,R.layout.spinner,countryNames){
            // In the open list, the row whose name matches the spinner's current selection gets
            // the first colour and every other row gets the second colour.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView?: LayoutInflater.from(context)
                        .inflate(R.layout.text_view,parent,false)
                val textView = view.findViewById<TextView>(R.id.tvBloodType)
                val selectedItem = this@CountrySelectView.selectedItem.toString()
                if(getItem(position) == selectedItem){
                    textView.setTextColor(0xFF19BA1D.toInt())
                } else{
                    textView.setTextColor(0xFFAEADAD.toInt())
                }

                textView.text = getItem(position)
                return view
            }
            // The closed spinner shows the selected name with a medium text size and "  ▼" added
            // after it.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val tvTitle = view.findViewById<TextView>(android.R.id.text1)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.com_textsize_medium).toFloat())
                tvTitle.setTextColor(0xFF19BA1D.toInt())
                tvTitle.text = "${tvTitle.text}  ▼"
                return view
            }
        }
        if(countryNames.isNotEmpty()){
            setSelection(0)
        }
        onItemSelectedListener = object :OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            // The Region is fetched again by name from the position, so countryNames must stay in
            // the same order as the adapter.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                country = RegionManager.getInstance().queryCountry(countryNames[position])
                changedListener?.onRegion(country)
            }
        }
    }

    fun setCountryChangedListener(countryChangedListener: RegionListener) {
        this.changedListener = countryChangedListener
    }

    /**选择国家*/
    fun selectCountry(region: Region){
        // Walks up through parent regions until it reaches a country or a region that has no
        // parent; a chain with no country leaves the selection unchanged.
        var region1 = region
        while (!region1.isCountry && region1.parent!=null){
            region1 = region1.parent
        }
        if(region1.isCountry){
            country = region1
            // country is updated even when its name is not in the list; in that case the spinner
            // keeps showing its previous item.
            val index = countryNames.indexOf(country.name)
            if(index>=0){
                setSelection(index,true)
            }
        }
    }
}
