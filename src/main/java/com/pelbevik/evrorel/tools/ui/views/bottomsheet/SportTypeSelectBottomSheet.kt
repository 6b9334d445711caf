/*
 * Shows a bottom sheet where the user picks one sport type from two five-column grids, filled from
 * SportType.sportTypeList(0) and SportType.sportTypeList(1). onViewCreated binds the title bar and
 * the two RecyclerViews. onReceiveData may preselect a type from the incoming Bundle, and
 * onAttachedToWindow builds both adapters and passes them the current selection. Tapping a cell
 * updates the shared selection, refreshes both grids, saves the type through SpUtils, and
 * dismisses the top activity's current sheet with the chosen value in a result Bundle. The close
 * icon dismisses the sheet with a null result.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener

class SportTypeSelectBottomSheet(context: Context) :
    BottomSheetView(context, null) {

    private lateinit var tvTitle: TextView
    private lateinit var ivClose: ImageView
    private lateinit var rvSportTypes: RecyclerView
    private lateinit var rvTrafficTypes: RecyclerView
    /**
     * This is the one selection shared by both grids, and null means no cell is highlighted.
     * Incoming data or a tap sets it.
     */
    private var selectedSportType: SportType? = null

    private lateinit var sportAdapter: SportTypeAdapter
    private lateinit var trafficAdapter: SportTypeAdapter

    /**
     * The config is built fresh on each read. COLLAPSED is passed both alone and as the only
     * member of the state set.
     */
    override val defaultConfig: BottomSheetConfig get() {
        return BottomSheetConfig(
            resources.getDimensionPixelSize(R.dimen.dp_400),
            0f,
            SheetState.COLLAPSED,
            setOf(SheetState.COLLAPSED),
            true,
            false,
            null,
            0f,
            0f
        )
    }

    override val contentLayoutRes: Int get() = R.layout.bottom_sheet_sport_type_select

    override val dragAreaLayoutRes: Int get() = 0

    override fun onViewCreated() {
        // The method returns early when there is no content view. setupLists reads the
        // RecyclerView fields later, so it needs this method to have assigned them first.
        val rootView = contentView ?: return
        val titleBar = rootView.findViewById<View>(R.id.titleBar)
        tvTitle = titleBar.findViewById(R.id.tvTitle)
        ivClose = titleBar.findViewById(R.id.ivClose)
        tvTitle.text = context.getString(R.string.sport_type_select_title)

        rvSportTypes = rootView.findViewById(R.id.rvSportTypes)
        rvTrafficTypes = rootView.findViewById(R.id.rvTrafficTypes)

        ivClose.setOnClickListener { dismissSheet(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both adapters are rebuilt on every attach, and their highlight starts again from
        // selectedSportType.
        setupLists()
    }

    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        // A missing key yields -1. Any negative value is skipped, so selectedSportType keeps its
        // earlier value instead of being cleared.
        val sportTypeValue = data.getInt(ExtraSportTypeInt, -1)
        if (sportTypeValue >= 0) {
            selectedSportType = SportType.newType(sportTypeValue)
        }
    }

    override fun reCaculatePeekHeight() {
        val contentView = this.contentView
        val anchorView = contentView?.findViewById<View>(R.id.llContent)
        setPeekHeightToViewBottom(anchorView)
    }

    private fun setupLists() {
        // List 0 goes to the sport grid with recordType 0 (green 0xFF35CC8B styling). List 1 goes
        // to the traffic grid with recordType 1 (0xFF9ACC35).
        val types0 = SportType.sportTypeList(0)
        sportAdapter = SportTypeAdapter(types0, 0)
        rvSportTypes.layoutManager = GridLayoutManager(context, spanCount)
        rvSportTypes.adapter = sportAdapter

        val types1 = SportType.sportTypeList(1)
        trafficAdapter = SportTypeAdapter(types1, 1)
        rvTrafficTypes.layoutManager = GridLayoutManager(context, spanCount)
        rvTrafficTypes.adapter = trafficAdapter

        // This pushes the current selection into both adapters, so a type preselected through
        // onReceiveData shows as highlighted.
        updateSelection()
    }

    /**
     * Both grids receive the same value. Because bind matches by reference, only a grid whose list
     * holds that exact instance highlights a cell.
     */
    private fun updateSelection() {
        sportAdapter.setSelectedSportType(selectedSportType)
        trafficAdapter.setSelectedSportType(selectedSportType)
    }

    private fun dismissSheet(v: View) {
        // The sheet is dismissed with a null result, whereas onItemClick passes a Bundle holding
        // the chosen value.
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(null)
    }

    private inner class SportTypeAdapter(
        private val sportTypes: List<SportType>,
        private val recordType: Int
    ) : RecyclerView.Adapter<SportTypeAdapter.ViewHolder>() {
        /**
         * This is each adapter's own copy of the selection. It changes only through
         * setSelectedSportType.
         */
        private var selectedType: SportType? = null

        override fun getItemCount(): Int = sportTypes.size

        fun setSelectedSportType(sportType: SportType?) {
            selectedType = sportType
            // A full rebind redraws every cell, which clears the previous highlight as well as
            // drawing the new one.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(sportTypes[position], recordType)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sport_type, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val iconContainer: FrameLayout = itemView.findViewById(R.id.flIconContainer)
            private val iconView: ImageView = itemView.findViewById(R.id.ivIcon)
            private val nameView: TextView = itemView.findViewById(R.id.tvName)
            private val lastTagView: TextView = itemView.findViewById(R.id.tvLastTag)

            /**
             * The outer sheet's selection and both grids are updated before the type is saved and
             * the sheet dismissed. The result goes under ResultSportTypeInt, which is the same key
             * as the incoming extra.
             */
            private fun onItemClick(grandpa: SportTypeSelectBottomSheet, sportType: SportType, v: View) {
                grandpa.selectedSportType = sportType
                grandpa.updateSelection()
                SpUtils.saveLastSportType(sportType)
                val result = Bundle().apply {
                    putInt(ResultSportTypeInt, sportType.value)
                }
                ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(result)
            }

            fun bind(sportType: SportType, recordType: Int) {
                iconView.setImageResource(sportType.getSportTypeImgWhite())
                nameView.text = sportType.typeName
                // The last-used tag is hidden for every cell here.
                lastTagView.visibility = View.GONE

                // The check uses reference equality (===), so an equal but separate SportType
                // object never counts as selected.
                val isSelected = sportType === selectedType
                // fillColor uses the same RGB as mainColor with alpha 0x0D (13 of 255, about 5%).
                // That makes a faint tint of the accent colour.
                val mainColor = if (recordType == 0) 0xFF35CC8B.toInt() else 0xFF9ACC35.toInt()
                val fillColor = if (recordType == 0) 0x0D35CC8B else 0x0D9ACC35

                if (isSelected) {
                    val fill = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(fillColor)
                    }
                    val stroke = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setStroke(resources.getDimensionPixelSize(R.dimen.dp_2), mainColor)
                    }
                    // The stroke layer is drawn on top of the fill, giving a selected cell a
                    // tinted disc with an accent ring. Unselected cells get the fill alone.
                    val drawable = LayerDrawable(arrayOf(fill, stroke))
                    iconContainer.background = drawable
                } else {
                    val fill = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(fillColor)
                    }
                    iconContainer.background = fill
                }
                // The icon is tinted with the accent colour whether or not the cell is selected.
                iconView.imageTintList = ColorStateList.valueOf(mainColor)

                // Selected names get a rounded accent pill with white text. Others get a
                // transparent background and dark grey text.
                if (isSelected) {
                    nameView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(mainColor)
                        cornerRadius = resources.getDimension(R.dimen.dp_12)
                    }
                    nameView.setTextColor(Color.WHITE)
                } else {
                    nameView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.TRANSPARENT)
                        cornerRadius = resources.getDimension(R.dimen.dp_12)
                    }
                    nameView.setTextColor(0xFF333333.toInt())
                }

                // The listener is set again on each bind, so a recycled view reports the type it
                // now shows rather than an earlier one.
                itemView.setOnClickListener(View.OnClickListener { onItemClick(this@SportTypeSelectBottomSheet, sportType, it) })
            }
        }
    }

    companion object {
        /**
         * This is the column count for both grids.
         */
        private const val spanCount = 5
        const val ExtraSportTypeInt = "SportType"
        /**
         * Input and output share one key, so a caller reads the result under the same name it used
         * to preselect.
         */
        const val ResultSportTypeInt = ExtraSportTypeInt
    }
}
