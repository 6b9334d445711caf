/*
 * Shows a searchable, sortable list of cloud tracks, filterable by sport type, in which at most
 * one track can be selected. The search box, the three sort buttons and the sport-type bottom
 * sheet each update keyword, orderField or sportType and then call refreshData. refreshData writes
 * those values into searchInfo and refreshes the list, whose data source reads searchCondition
 * through conditionProvider. Each row gets selectCallback, which decides whether that row is the
 * selected one, toggles the selection and reports it through onCallback. While attached to a
 * window, the view listens for deletion events and clears a selected track whose server id was
 * deleted.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.output.TrackSearchInfoForHttp
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackSearchType
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition
import com.pelbevik.evrorel.tools.databinding.ViewMapNavCloudTrackListBinding
import com.pelbevik.evrorel.tools.extensions.loadMore
import com.pelbevik.evrorel.tools.list.datasource.TrackSearchDataSource2 as TrackDataSource
import com.pelbevik.evrorel.tools.list.itemview.MapTrackResultAndScreenItemView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：地图导航(云轨迹列表)
 */
class MapNavCloudTrackListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    val onCallback: ((selectTrack: TrackSimpleInfo?, isSelectTrackDelete: Boolean) -> Unit)? = null
) : CoordinatorLayout(context, attributeSet), View.OnClickListener {
    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's own child
     * hierarchy as soon as the view is constructed.
     */
    private val binding = ViewMapNavCloudTrackListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The single selected track, matched by server trackid when that is above zero, otherwise by
     * localTrackId. It is changed by row taps, by updateData and by deletion events.
     */
    private var selectedTrack: TrackSimpleInfo? = null
    private var searchInfo: TrackSearchInfoForHttp? = null
    private var searchCondition: MyTrackSearchCondition? = null
    private var adapter: TrackResultAdapter? = null
    private var selectCallback: MapTrackClaudSelectCallback? = null
    private var keyword: String? = null
    private var sportType: SportType = SportType.All

    // Sort codes: 0/1 upload time, 2/3 name, 4/5 record time
    private var orderField = 5
    /**
     * Stays false until loadDataIfNeeded runs the first load. Until then, sort button clicks only
     * restyle the buttons and do not refresh the list.
     */
    private var dataLoaded = false
    /**
     * The lambda reads searchCondition each time it is called rather than capturing it once, so
     * the data source sees whatever condition the field holds at query time.
     */
    private val conditionProvider = TrackDataSource.SearchConditionProvider {
        searchCondition
    }

    init {
        initView()
    }

    /**
     * Marks the active sort button only by its text colour: green when active, black otherwise.
     */
    private fun setButtonSelected(btn: ShapeButton, isSelected: Boolean) {
        if (isSelected) {
            btn.setTextColor(resources.getColor(R.color.g_00b06d, null))
        } else {
            btn.setTextColor(resources.getColor(R.color.text_color_black, null))
        }
    }

    /**
     * Must run from init, before any click or search callback can fire, because those paths read
     * searchInfo, adapter and selectCallback.
     */
    private fun initView() {
        binding.sbUploaded.setOnClickListener(this)
        binding.sbRecordTime.setOnClickListener(this)
        binding.sbNameSort.setOnClickListener(this)
        binding.sbFilter.setOnClickListener(this)

        binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.track_list_8))
        binding.svSearch.setSearchCallback { text, isForce ->
            onSearchChanged(text, isForce)
        }

        // 默认全部筛选
        searchInfo = TrackSearchInfoForHttp()
        searchInfo?.ambitus = 0
        searchInfo?.name = keyword
        searchInfo?.trackTypeId = 0
        searchInfo?.trackTagText = sportType.typeName
        searchInfo?.order = orderField
        // The condition wraps searchInfo, and refreshData later updates searchInfo's name, tag
        // text and order fields before each refresh.
        searchCondition =
            MyTrackSearchCondition(TrackSearchType.MyClaudSearch, searchInfo, 0)


        adapter = TrackResultAdapter()

        binding.rvListView.setLinearLayout(true)
        // The data source is given only the provider, so the search parameters travel through
        // searchCondition and are never passed in directly.
        binding.rvListView.mvcHelper.setDataSource(TrackDataSource(conditionProvider))
        binding.rvListView.mvcHelper.setAdapter(adapter)

        // Handed to every row by TrackResultAdapter. Rows call back into it to render their
        // selected state and to report taps.
        selectCallback = object : MapTrackClaudSelectCallback {
            override fun isSingleChoice(trackId: Long): Boolean {
               // Here && binds tighter than ||. For example, if the selected track has trackid 0
               // and localTrackId 7, then trackId 7 returns true through the local branch, and any
               // id returns false when nothing is selected.
               return selectedTrack?.trackid.orZero() > 0 && selectedTrack?.trackid == trackId || selectedTrack?.localTrackId.orZero() > 0 && trackId == selectedTrack?.localTrackId
            }

            override fun isSelected(trackId: Long): Boolean {return false}

            override fun select(result: TrackSimpleInfo?, position: Int) {
                // Selecting the already selected track clears the selection
                selectedTrack = result?.takeUnless {
                        // Toggle rule: if the tapped track matches the current selection by the
                        // same id rules as isSingleChoice, takeUnless yields null and the
                        // selection is cleared. Otherwise the tapped track becomes the new
                        // selection.
                        selectedTrack?.trackid.orZero() > 0 && selectedTrack?.trackid == it.trackid
                                || selectedTrack?.localTrackId.orZero() > 0 && it.localTrackId == selectedTrack?.localTrackId
                    }
                onCallback?.invoke(this@MapNavCloudTrackListView.selectedTrack,false)
                // Redraws every row so the previous selection is unmarked and the new one is
                // marked.
                adapter?.notifyDataSetChanged()
            }

            override fun selectMultiple(result: TrackSimpleInfo?, isAdd: Boolean) {

            }

            override fun filter() {
            }
        }
        // Applies the default state, the "all" filter and sort code 5, to the buttons. dataLoaded
        // is still false here, so updateSortIndicators does not trigger a refresh.
        updateFilterText()
        updateSortIndicators(orderField)
    }

    private fun onSearchChanged(text: String?, isForce: Boolean) {
        keyword = text
        refreshData()
    }

     /**
      * Unlike a sort change, this method does not check dataLoaded, so a search, a filter change
      * or a deletion event reloads the list even before loadDataIfNeeded has run.
      */
     fun refreshData() {
        searchInfo?.name = keyword
        searchInfo?.trackTagText = sportType.typeName
        searchInfo?.order = orderField
        binding.rvListView.mvcHelper.refresh()
    }

    private fun updateSortIndicators(order: Int) {
        var drawableUp = ContextCompat.getDrawable(context, R.mipmap.ic_high_to_low)
        var drawableDown = ContextCompat.getDrawable(context, R.mipmap.ic_low_to_high)
        var drawableDef = ContextCompat.getDrawable(context, R.mipmap.ic_low_default_high)

        // setCompoundDrawables draws each drawable using its own bounds. Without these setBounds
        // calls the icons would have zero size and would not appear.
        drawableUp?.setBounds(0, 0, drawableUp!!.intrinsicWidth, drawableUp!!.intrinsicHeight)
        drawableDown?.setBounds(
            0,
            0,
            drawableDown!!.intrinsicWidth,
            drawableDown!!.intrinsicHeight
        )
        drawableDef?.setBounds(
            0,
            0,
            drawableDef!!.intrinsicWidth,
            drawableDef!!.intrinsicHeight
        )

        // Upload time uses 0 for the ic_high_to_low icon and 1 for ic_low_to_high. Record time
        // uses 4 for low-to-high and 5 for high-to-low. Name uses 2 for low-to-high and 3 for
        // high-to-low. A button whose codes are not active shows the default icon.
        var drawable = when (order) {
            0 -> {
                drawableUp
            }

            1 -> {
                drawableDown
            }

            else -> {
                drawableDef
            }
        }
        binding.sbUploaded.setCompoundDrawables(null, null, drawable, null)
        setButtonSelected(
            binding.sbUploaded,
            order == 0 || order == 1
        )

        drawable = when (order) {
            4 -> {
                drawableDown
            }

            5 -> {
                drawableUp
            }

            else -> {
                drawableDef
            }
        }
        binding.sbRecordTime.setCompoundDrawables(null, null, drawable, null)
        setButtonSelected(
            binding.sbRecordTime,
            order == 4 || order == 5
        )

        drawable = when (order) {
            2 -> {
                drawableDown
            }

            3 -> {
                drawableUp
            }

            else -> {
                drawableDef
            }
        }
        binding.sbNameSort.setCompoundDrawables(null, null, drawable, null)
        setButtonSelected(
            binding.sbNameSort,
            order == 2 || order == 3
        )

        // The new code is stored only after all three buttons are restyled, and the list is
        // refreshed only once the first load has happened.
        orderField = order;
        if (dataLoaded) {
            refreshData();
        }
    }


    /**
     * A fresh bottom sheet is built on each click, with the current sportType preselected.
     * SportTypeListener dismisses it when a type is chosen.
     */
    private fun showSportTypeDialog() {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sport_type_select, null)
        val sportTypeSelectView = view.findViewById<SportTypeSelectView>(R.id.vTypeSelect)
        sportTypeSelectView.setChoiceType(sportType);
        sportTypeSelectView.setSportTypeChangeListener(SportTypeListener(dialog, this))
        dialog.setContentView(view);
        dialog.show()
    }

    private class SportTypeListener(
        private val dialog: BottomSheetDialog,
        private val view: MapNavCloudTrackListView
    ) : SportTypeSelectView.SportTypeChangeListener {
        /**
         * Dismisses the dialog, then stores the new type, updates the filter button and reloads.
         * Choosing the type that is already selected still triggers a reload.
         */
        override fun onTypeChanged(newSportType: SportType) {
            dialog.dismiss()
            view.sportType = newSportType;
            view.updateFilterText();
            view.refreshData()
        }
    }

    /**
     * SportType.All shows the generic filter label in black. Any other type shows its typeName in
     * green, and the icon tint follows the same colour.
     */
    fun updateFilterText() {
        if (sportType == SportType.All) {
            binding.sbFilter.setText(ResourceUtil.getString(R.string.search_text19))
            binding.sbFilter.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        } else {
            binding.sbFilter.setText(sportType.typeName)
            binding.sbFilter.setTextColor(ContextCompat.getColor(context, R.color.g_00b06d))
        }
        binding.sbFilter.setCompoundDrawableTintList(ColorUtil.getColorStateList(
            context,
            if (sportType != SportType.All) R.color.g_00b06d else R.color.text_color_black
        ))
        binding.sbFilter.refreshShape()
    }

    fun getRecyclerView(): RecyclerView {
        return binding.rvListView.recyclerView
    }

    /**
     * Runs the first load through loadMore only once. Later data changes go through refreshData.
     */
    fun loadDataIfNeeded() {
        if (!dataLoaded) {
            dataLoaded = true;
            binding.rvListView.loadMore();
        }
    }

    /**
     * Registration follows the window lifecycle, so deletion events are received only while the
     * view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sbUploaded -> {
                // Pressing the button while code 1 is active switches to 0. Pressing it from any
                // other state, including from another sort button, starts at 1.
                val newOrder = if (orderField == 1)
                    0
                else 1
                updateSortIndicators(newOrder)
            }

            R.id.sbRecordTime -> {
                // The default code is 5, so the first press on record time switches to 4 and the
                // next press switches back to 5.
                val newOrder = if (orderField == 4)
                    5
                else 4
                updateSortIndicators(newOrder)
            }

            R.id.sbNameSort -> {
                val newOrder =
                    if (orderField == 2) 3 else 2
                updateSortIndicators(newOrder)
            }

            R.id.sbFilter -> {
                showSportTypeDialog()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Delivered on the main thread, so it can change the selection and the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(delete: EventClaudTrackDelete) {

        // Only server ids are checked. A selection identified by localTrackId alone is kept, and
        // the list is still refreshed.
        if (selectedTrack?.trackid.orZero() > 0 &&  delete.serverTrackids?.contains( selectedTrack?.trackid.orZero())==true) {
            selectedTrack = null
            onCallback?.invoke(null,false)
        }
        refreshData()
    }

    /**
     * Sets the selection from outside without calling onCallback, then redraws the rows so they
     * reflect it.
     */
    fun updateData(selectTrackSimp: TrackSimpleInfo?) {
        selectedTrack=selectTrackSimp
        adapter?.notifyDataSetChanged()
    }

    /**
     * An inner class so that convert can reach the view's selectCallback. The adapter starts with
     * an empty list.
     */
    private inner class TrackResultAdapter :
        MVCCommonAdapter<TrackSimpleInfo>(context, R.layout.itemview_map_track_result_and_screen, ArrayList<TrackSimpleInfo>()) {

        override fun convert(holder: ViewHolder?, item: TrackSimpleInfo?, position: Int) {
            val searchTrackResultAndScreen =
                holder?.getView<MapTrackResultAndScreenItemView>(R.id.vSearchTrackResultAndScreen)

            // Null items are skipped, so a holder given a null item keeps whatever it last
            // displayed.
            if (item != null) {
                searchTrackResultAndScreen?.setData(
                    item,
                    "",
                    selectCallback,
                    1,
                    position
                )
            }
        }
    }

}
