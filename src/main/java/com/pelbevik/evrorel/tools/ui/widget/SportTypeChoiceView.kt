/*
 * Panel showing a grid of sport types from which the user picks one. The constructor inflates the
 * layout, fills the grid with SportType.sportTypeList(recordType) through SportTypeAdapter, and
 * sets one of two fixed titles by whether recordType is 1. selectedType is the single selection
 * shared by the view and the adapter. Tapping a cell updates it, redraws the grid and notifies the
 * listener, while setting choiceType from outside only redraws.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.SportType

class SportTypeChoiceView @JvmOverloads constructor(context: Context, private val recordType :Int = 0): RelativeLayout(context) {
    private var adapter: SportTypeAdapter? = null
    private var sportTypeChangeListener: SportTypeChangeListener? = null
    /**
     * Defaults to SportType.OTHER, so if OTHER is in the list, its cell starts out selected.
     */
    private var selectedType = SportType.OTHER
    var choiceType: SportType
        get() = selectedType
        set(value) {
            selectedType = value
            // Without this redraw, cells would keep their old selected state until they are
            // rebound.
            adapter?.notifyDataSetChanged()
        }
    init {
        // Must run before the title lookup, because tvTitle only exists once the layout is
        // inflated into this view.
        initView(context)
        (findViewById<TextView>(R.id.tvTitle)).text =  if(recordType==1) "交通出行" else "运动健身"
    }

    fun setSportTypeChangeListener(sportTypeChangeListener: SportTypeChangeListener) {
        this.sportTypeChangeListener = sportTypeChangeListener
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_sport_type_choice, this, true)
        val mData = SportType.sportTypeList(recordType)
        adapter = SportTypeAdapter(mData, context)
        findViewById<GridView>(R.id.gvSportType).adapter = adapter
    }

    private fun notifySportTypeChanged(type: SportType) {
        sportTypeChangeListener?.onSportTypeChanged(type)
    }
    inner class SportTypeAdapter(private val datas: List<SportType>, private val mContext: Context) : BaseAdapter() {

        override fun getCount(): Int {
            return datas.size
        }

        override fun getItem(position: Int): Any {
            return datas[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            // A new cell is inflated only when none is passed in. Its holder is stored in the tag
            // so that reused cells skip the findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listitem_sport_type_choice,null)
                holder = ViewHolder(convertView!!)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            holder.bind(convertView, datas[position])
            return convertView
        }

        inner class ViewHolder(convertView: View){
           private val typeIcon = convertView.findViewById<ImageView>(R.id.ivTrackType)
                private val typeName = convertView.findViewById<TextView>(R.id.tvTrackType)
            fun bind(convertView: View,type:SportType){
                typeName.text = type.getTypeName()
                typeIcon.setImageResource(type.getSportTypeBitmapResource())
                typeName.setTextColor(ContextCompat.getColor(context, R.color.black_4a))
                // Selection is shown through the cell's selected state, compared by equality with
                // the shared selectedType.
                convertView.isSelected = type == selectedType
                // A new listener is attached on every bind, replacing the one from the cell's
                // previous item, so the captured type matches what the cell shows.
                convertView.setOnClickListener( object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        BehaviorLogManager.getInstance().trackViewClick(this@SportTypeChoiceView,p0)
                        // The selection is updated before the listener is told, so a listener
                        // reading choiceType sees the new type.
                        selectSportType(type)
                        notifySportTypeChanged(type)
                        UmengReporter.onEventNumAdd("SportTypeCheck"+type.typeTagName)
                    }
                })
            }
        }

        fun selectSportType(type: SportType) {
            selectedType = type
            notifyDataSetChanged()
        }
    }
    interface SportTypeChangeListener {
        fun onSportTypeChanged(sportType: SportType)
    }
}
