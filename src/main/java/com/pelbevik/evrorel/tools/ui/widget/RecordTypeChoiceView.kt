/*
 * Shows a grid of selectable record types, either track types or sport types, and reports the one
 * the user taps. setRecordType(Int) must run first, because it picks the column count, builds the
 * matching list and installs a fresh RecordTypeAdapter. The selection lives in the outer
 * selectedType field. Each view holder compares its item with selectedType by reference to colour
 * the name and show the tick. A tap updates selectedType, redraws the grid and passes the item to
 * the registered listener, while setRecordType(Any?) changes the selection from code without
 * notifying anyone.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackType

/**
 * 路线类型选择
 */
class RecordTypeChoiceView @JvmOverloads constructor (
        context: Context,
        attrs: AttributeSet? = null,
        private val haveAll: Boolean = true): RelativeLayout(context, attrs) {


    private var changeListener: OnRecordTypeChangeListener? = null
    /**
     * Holds TYPE_TRACK or TYPE_SPORT and decides both which list is built and which cast bind
     * applies, so it must match the list the current adapter holds.
     */
    private var recordType: Int = 0
    private var gridView: GridView? =  null
    private var adapter: RecordTypeAdapter? = null
    /**
     * Shared by all rows and compared with ===, so only the very same object is shown as selected;
     * it starts as TrackType.ALL before any choice is made.
     */
    private var selectedType: Any = TrackType.ALL

    init {
        initView(context)
    }

    companion object {
        const val TYPE_TRACK =0
        const val TYPE_SPORT = 1
    }
    /**
     * Rebuilding the adapter here keeps the list and recordType in step. Sport lists use 4 columns
     * (14 items, so 4 rows); track lists use 3 (10 items with the all entry gives 4 rows, 9
     * without it gives 3). The current selection is kept, not reset.
     */
    fun setRecordType(recordType: Int) {
        this.recordType = recordType
        gridView?.numColumns = if (this.recordType == TYPE_SPORT) 4 else 3
        val list_Type = getRecordTypeList()
        adapter = RecordTypeAdapter(list_Type,context)
        gridView?.adapter = adapter
    }

    /**
     * Any value other than TYPE_SPORT yields the track list. haveAll only affects the track list;
     * the sport list always starts with SportType.All.
     */
    private fun getRecordTypeList(): MutableList<Any> {
        val list = mutableListOf<Any>()
        if (recordType != TYPE_SPORT) {
            if (haveAll) list.add(TrackType.ALL)
            list.add(TrackType.WALK)
            list.add(TrackType.DRIVE)

            list.add(TrackType.RIDE)
            list.add(TrackType.MOTORCYCLE)
            list.add(TrackType.BOAT)
            list.add(TrackType.FLIGHT)
            list.add(TrackType.LAND_TAXIING)
            list.add(TrackType.SNOW_GLIDE)
            list.add(TrackType.OTHER)
        } else {
            list.add(SportType.All)
            list.add(SportType.ON_FOOT)
            list.add(SportType.CLIMB)
            list.add(SportType.DRIVE)

            list.add(SportType.RIDE)
            list.add(SportType.RUN)
            list.add(SportType.SWIMMING)
            list.add(SportType.MOTORCYCLE)

            list.add(SportType.WALK)
            list.add(SportType.SKATING)
            list.add(SportType.SKI)
            list.add(SportType.FLIGHT)

            list.add(SportType.BOAT)
            list.add(SportType.OTHER)
        }
        return list
    }

    fun setRecordTypeChangeListener(recordTypeChangeListener: OnRecordTypeChangeListener) {
        changeListener = recordTypeChangeListener
    }
    private fun initView(context: Context) {
        // Inflates into this view itself, so gvTrackType is found among its own children right
        // after.
        LayoutInflater.from(context).inflate(R.layout.view_track_type_choice,this, true)
        gridView = findViewById(R.id.gvTrackType) as GridView
    }

    inner class RecordTypeAdapter(private val datas: List<Any>, private val mContext: Context) : BaseAdapter() {

        /**
         * Called for a tap; every row is redrawn so the old choice loses its highlight.
         */
        fun selectType(data: Any) {
            selectedType = data
            notifyDataSetChanged()
        }
        override fun getItem(position: Int): Any {
            return datas[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


        override fun getCount(): Int {
            return datas.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val holder: ViewHolder
            val view: View
            // The GridView reuses rows, so a recycled view keeps its ViewHolder in tag and bind
            // must reset text, icon, colour and tick on every call.
            if (convertView == null) {
                // 获得ViewHolder
                view = View.inflate(mContext, R.layout.listitem_track_type_choice, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            holder.bind(view,datas[position])
            return view
        }
        inner class ViewHolder(convertView: View) {

            private val typeIcon: ImageView = convertView.findViewById(R.id.ivTrackType) as ImageView
            private val selectedIcon: ImageView = convertView.findViewById(R.id.ivSelected) as ImageView
            private val typeName: TextView = convertView.findViewById(R.id.tvTrackType) as TextView

            fun bind(convertView: View, type: Any) {
                // The cast follows recordType, so an item of the other kind would throw
                // ClassCastException.
                typeName.text = if (recordType == TYPE_SPORT) (type as SportType).typeName
                else (type as TrackType).trackTypeName
                typeIcon.setImageResource(if (recordType == TYPE_SPORT) (type as SportType).sportTypeBitmapResource
                    else (type as TrackType).trackTypeRoundBitmapResource)
                if (selectedType === type) {
                    typeName.setTextColor(ContextCompat.getColor(context,R.color.found_green_nor))
                    selectedIcon.visibility = View.VISIBLE
                } else {
                    typeName.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray_nor))
                    selectedIcon.visibility = View.GONE
                }
                // The listener is set anew on each bind so a recycled row reports the item it now
                // shows, not the one it was first made for.
                convertView.setOnClickListener {
                    this@RecordTypeAdapter.selectType(type)
                    notifyListener(type)
                }
            }
        }
    }

    private fun notifyListener(data: Any) {
        changeListener?.onRecordTypeChanged(data)
    }

    /**
     * Only moves the highlight; the change listener is not called and null is ignored. Must come
     * after setRecordType(Int), since the adapter is dereferenced with !!.
     */
    fun setRecordType(type: Any?) {
        if (type != null) {
            selectedType = type
            adapter!!.notifyDataSetChanged()
        }
    }

    interface OnRecordTypeChangeListener {
        fun onRecordTypeChanged(data: Any)
    }
}
