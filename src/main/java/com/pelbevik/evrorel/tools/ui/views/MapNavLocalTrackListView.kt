/*
 * Shows the finished tracks recorded on the device as a list in which the user can pick one track,
 * with filters for sport type and search keyword and six sort orders. Filter, search and sort
 * changes all go through loadData, which reads TrackDB off the main thread and hands the sorted
 * result to TrackResultAdapter. Each row asks selectCallback whether it is the chosen track, and
 * taps toggle selectedTrack and report it through onCallback. EventBus track-count events reload
 * the list and clear the selection when its local track no longer exists.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.ViewMapNavLocalTrackListBinding
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.list.itemview.MapTrackResultAndScreenItemView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.SpellingUtils
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.text.Collator
import java.util.Collections
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 选择本地轨迹
 */
class MapNavLocalTrackListView(private val context: Context, attrs: AttributeSet? = null,
                               val onCallback: ((track: TrackSimpleInfo?, ok: Boolean) -> Unit)? = null
) : CoordinatorLayout(context, attrs), View.OnClickListener {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * CoordinatorLayout; it is declared before init so initView can use it.
     */
    private var binding: ViewMapNavLocalTrackListBinding = ViewMapNavLocalTrackListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * SportType.All means no sport filter; other values keep only tracks whose label contains the
     * type name.
     */
    private var sportType = SportType.All

    /** 搜索关键字  */
    private var searchKeyword = ""

    /** 排序字段  */
    private var orderField = order_field_upload_time_asc

    /**
     * Created in initView; its rows read selection state through selectCallback.
     */
    private var adapter: TrackResultAdapter? = null
    /**
     * Bridges row items to selectedTrack; only isSingleChoice and select carry logic, so the list
     * works as a single choice.
     */
    private var selectCallback: MapTrackClaudSelectCallback? = null

    /**
     * The one chosen track, or null when nothing is chosen; set by row taps, by updateData, and
     * cleared by onEvent when its local track is gone.
     */
    private var selectedTrack: TrackSimpleInfo? = null

    /**
     * Incremented on every loadData call; a background result is applied only if its captured
     * number still equals this, so an older, slower load cannot overwrite a newer one.
     */
    private var loadGeneration = 0

    /**
     * Runs after the property initializers above, which are declared earlier, so binding and the
     * default filter values already exist.
     */
    init {
        initView()
    }

    private fun initView() {
        binding.sbUploaded.setOnClickListener(this)
        binding.sbRecordTime.setOnClickListener(this)
        binding.sbNameSort.setOnClickListener(this)
        binding.sbFilter.setOnClickListener(this)

        binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.track_list_8))
        // Every search callback starts a full reload; a null keyword becomes empty, which disables
        // the keyword filter.
        binding.svSearch.setSearchCallback { keyword, _ ->
            searchKeyword = keyword ?: ""
            loadData()
        }

        adapter = TrackResultAdapter()
        binding.rvListView.adapter = adapter

        selectCallback = object : MapTrackClaudSelectCallback {
            override fun filter() {

            }

            // A row counts as chosen when its id equals the selection's positive trackid, or
            // otherwise its positive localTrackId; ids of zero or less never match.
            override fun isSingleChoice(trackId: Long): Boolean {
                if (selectedTrack?.trackid.orZero() > 0 && selectedTrack?.trackid == trackId) {
                    return true
                }
                val track = selectedTrack
                return track?.localTrackId.orZero() > 0 && trackId == track?.localTrackId
            }
            override fun isSelected(trackId: Long): Boolean {
                return false
            }

            // Tapping the selected row again clears the choice: with selectedTrack.localTrackId
            // 12, tapping a row with localTrackId 12 sets selectedTrack to null. Any other row
            // replaces the selection and is marked isLocal, then the owner is told through
            // onCallback and every row is redrawn to move the mark.
            override fun select(result: TrackSimpleInfo?, position: Int) {
                var trackInfo = result
                val track = selectedTrack
                if (track?.trackid.orZero() > 0 && track?.trackid == trackInfo?.trackid) {
                    trackInfo = null
                } else if (track?.localTrackId.orZero() > 0 && trackInfo?.localTrackId == track?.localTrackId) {
                    trackInfo = null
                }
                selectedTrack  = trackInfo
                selectedTrack?.isLocal = true
                onCallback?.invoke(selectedTrack, false)
                adapter?.notifyDataSetChanged()
            }

            override fun selectMultiple(result: TrackSimpleInfo?, isAdd: Boolean) {

            }

        }
        // setOrderField itself calls loadData, so the next call starts a second load; the
        // generation check applies only the later one.
        setOrderField(orderField)
        loadData()
    }


    private fun loadData() {
        // Filtering and sorting run off the main thread and use the sportType, searchKeyword and
        // orderField values from when loadData was called. Only the latest load updates the
        // adapter, on the UI thread.
        val generation = ++loadGeneration
        // Copied into locals so the background block sorts with the values current at call time
        // even if the user changes them meanwhile.
        val sportType = this.sportType
        val searchKeyword = this.searchKeyword
        val orderField = this.orderField
        doAsync {
            var tracks = TrackDB.getInstace().allRecordFinishedTracks
            val models = ArrayList<Track>()

            if (sportType !== SportType.All) {
                // When the chosen type's name equals the report_reason7 string, labels containing
                // any of five further string resources also pass the filter.
                if (ResourceUtil.getString(R.string.report_reason7) == sportType.typeName){
                    tracks = tracks.filter { it ->
                        it.label?.contains(sportType.typeName) == true ||
                                it.label?.contains(ResourceUtil.getString(R.string.track_source_5)) == true ||
                                it.label?.contains(ResourceUtil.getString(R.string.trackfilepreviewmapbottomview_1701866221998_4)) == true ||
                                it.label?.contains(ResourceUtil.getString(R.string.track_source_8)) == true ||
                                it.label?.contains(ResourceUtil.getString(R.string.track_source_9)) == true ||
                                it.label?.contains(ResourceUtil.getString(R.string.track_source_10)) == true
                    }
                } else {
                    tracks = tracks.filter { it ->
                        it.label?.contains(sportType.typeName) == true
                    }

                }
            }

            // Keyword match is a case-sensitive substring test on name, label or description.
            if (TextUtils.isEmpty(searchKeyword).not()) {
                tracks = tracks.filter { it ->
                    it.name.contains(searchKeyword) ||
                            it.label?.contains(searchKeyword) == true ||
                            it.description?.contains(searchKeyword) == true
                }
            }

            models.addAll(tracks)
            when (orderField) {
                order_field_upload_time_asc, order_field_upload_time_desc -> {
                    // Upload-time orders sort by the track id. For order_field_upload_time_asc,
                    // compare(id 3, id 7) returns 1, so 7 comes first and ids fall;
                    // order_field_upload_time_desc returns -1 for the same pair, so ids rise. Null
                    // entries compare as equal.
                    Collections.sort(models, object : Comparator<Track?> {
                        override fun compare(lhs: Track?, rhs: Track?): Int {
                            if (rhs != null && lhs != null) {
                                if (rhs.id == lhs.id) {
                                    return 0
                                }
                                val b = rhs.id - lhs.id > 0
                                return if (if (b) orderField == order_field_upload_time_asc else orderField != order_field_upload_time_asc) 1 else -1
                            }
                            return 0
                        }
                    })
                }
                // Names are turned into pinyin by SpellingUtils and compared with a Chinese
                // Collator. order_field_name_desc compares t against t2 and sorts ascending;
                // order_field_name_asc swaps them and sorts descending.
                order_field_name_asc, order_field_name_desc -> models.sortWith(Comparator { t, t2 ->
                    val collator = Collator.getInstance(Locale.CHINESE)
                    val code1 = SpellingUtils.getPinYinrData(if (orderField == order_field_name_desc) t?.name else t2?.name)
                    val code2 = SpellingUtils.getPinYinrData(if (orderField == order_field_name_desc) t2?.name else t?.name)
                    collator.compare(code1, code2)
                })
                // Record-time orders compare beginTime with null treated as zero. For
                // order_field_record_time_desc, beginTime 100 against 200 returns -1, so earlier
                // tracks come first; order_field_record_time_asc reverses that.
                order_field_record_time_desc, order_field_record_time_asc -> Collections.sort(models, object : Comparator<Track?> {
                    override fun compare(lhs: Track?, rhs: Track?): Int {
                        if (rhs?.beginTime == lhs?.beginTime) {
                            return 0
                        }
                        val b = rhs?.beginTime.orZero() - lhs?.beginTime.orZero() > 0
                        return if (if (b) orderField == order_field_record_time_desc else orderField != order_field_record_time_desc) -1 else 1
                    }

                })
            }
            uiThread {
                if (generation == loadGeneration) {
                    // Replaces the adapter's items only on the UI thread and only for the newest
                    // load.
                    adapter?.notifyDataChanged(models, true)
                }
            }

        }

    }

    /**
     * Picking a type closes the sheet, stores it, updates the filter button's look and reloads;
     * the dialog starts with the current type chosen.
     */
    private fun showSportTypeDialog() {
        val dialog = BottomSheetDialog(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sport_type_select, null)
        val vTypeSelect = dialogView.findViewById(R.id.vTypeSelect) as SportTypeSelectView
        vTypeSelect.setChoiceType(sportType)
        vTypeSelect.setSportTypeChangeListener(object : SportTypeSelectView.SportTypeChangeListener {
            override fun onTypeChanged(type: SportType) {
                dialog.dismiss()
                sportType = type
                refreshFilterButton()
                loadData()
            }

        })
        dialog.setContentView(dialogView)
        dialog.show()
    }


    /**
     * Stores the order, then sets the arrow icon and the highlight colour on all three sort
     * buttons, so only the active button shows a direction and green text; inactive ones get the
     * default icon. It ends by reloading the list.
     */
    private fun setOrderField(orderField: Int) {
        this.orderField = orderField
        val drawableUpHigh = ContextCompat.getDrawable(context, R.mipmap.ic_high_to_low)
        val drawableUpLow = ContextCompat.getDrawable(context, R.mipmap.ic_low_to_high)
        val drawableUpDefault = ContextCompat.getDrawable(context, R.mipmap.ic_low_default_high)
        drawableUpHigh?.setBounds(0, 0, drawableUpHigh.intrinsicWidth, drawableUpHigh.intrinsicHeight)
        drawableUpLow?.setBounds(0, 0, drawableUpLow.intrinsicWidth, drawableUpLow.intrinsicHeight)
        drawableUpDefault?.setBounds(0, 0, drawableUpDefault.intrinsicWidth, drawableUpDefault.intrinsicHeight)


        // order_field_upload_time_asc shows the high-to-low icon, which matches its falling-id
        // sort.
        val uploadBoundsDrawable: Drawable? = when (orderField) {
            order_field_upload_time_asc -> drawableUpHigh
            order_field_upload_time_desc -> drawableUpLow
            else -> drawableUpDefault
        }
        binding.sbUploaded.setCompoundDrawables(null, null, uploadBoundsDrawable, null)
        updateButtonColor(binding.sbUploaded, orderField == order_field_upload_time_desc || orderField == order_field_upload_time_asc)

        val recordTimeBoundsDrawable: Drawable? = when (orderField) {
            order_field_record_time_desc -> drawableUpLow
            order_field_record_time_asc -> drawableUpHigh
            else -> drawableUpDefault
        }
        binding.sbRecordTime.setCompoundDrawables(null, null, recordTimeBoundsDrawable, null)
        updateButtonColor(binding.sbRecordTime, orderField == order_field_record_time_asc || orderField == order_field_record_time_desc)

        val nameBoundsDrawable: Drawable? = when (orderField) {
            order_field_name_desc -> drawableUpLow
            order_field_name_asc -> drawableUpHigh
            else -> drawableUpDefault
        }
        binding.sbNameSort.setCompoundDrawables(null, null, nameBoundsDrawable, null)
        updateButtonColor(binding.sbNameSort, orderField == order_field_name_asc || orderField == order_field_name_desc)
        loadData()

    }

    /**
     * Each sort button alternates between a pair of these values; the loadData comparators define
     * the direction that each one actually yields.
     */
    companion object {
        /** 按ID 降序  */
        private const val order_field_upload_time_asc = 0

        /** 按ID 升序  */
        private const val order_field_upload_time_desc = 1

        /** 按名字 升序  */
        private const val order_field_name_desc = 2

        /** 按名字 降序  */
        private const val order_field_name_asc = 3

        /**按记录时间 升序 */
        private const val order_field_record_time_desc = 4

        /**按记录时间 降序 */
        private const val order_field_record_time_asc = 5
    }

    /**
     * Green text marks the button whose sort is active; black marks the others.
     */
    private fun updateButtonColor(view: ShapeButton, isSelected: Boolean) {
        if (isSelected) {
            view.setTextColor(resources.getColor(R.color.g_00b06d, null))
        } else {
            view.setTextColor(resources.getColor(R.color.text_color_black, null))
        }
    }

    /**
     * Text, text colour and icon tint all follow the filter: the all-types label in black, or the
     * chosen type's name in green.
     */
    private fun refreshFilterButton() {
        //设置为全部
        if (sportType === SportType.All) {
            binding.sbFilter.text = ResourceUtil.getString(R.string.search_text19)
            binding.sbFilter.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        } else {
            //设置具体的类型
            binding.sbFilter.text = sportType.typeName
            binding.sbFilter.setTextColor(ContextCompat.getColor(context, R.color.g_00b06d))
        }

        binding.sbFilter.setCompoundDrawableTintList(ColorUtil.getColorStateList(context, if (sportType !== SportType.All) R.color.g_00b06d else R.color.text_color_black))
        binding.sbFilter.refreshShape()

    }

    /**
     * Gives the owner access to the list, for example to coordinate scrolling with a bottom sheet.
     */
    fun getRecyclerView(): RecyclerView {
        return binding.rvListView
    }

    /**
     * Registration is paired with unregister in onDetachedFromWindow, so track events arrive only
     * while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    /**
     * A sort button switches to its desc value unless that is already active, in which case it
     * switches to asc; coming from another button always starts at desc.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sbUploaded -> {
                setOrderField(if (orderField == order_field_upload_time_desc) order_field_upload_time_asc else order_field_upload_time_desc)
            }
            R.id.sbRecordTime -> {
                setOrderField(if (orderField == order_field_record_time_desc) order_field_record_time_asc else order_field_record_time_desc)
            }
            R.id.sbNameSort -> {
                setOrderField(if (orderField == order_field_name_desc) order_field_name_asc else order_field_name_desc)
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
     * Delivered on the main thread whenever the number of tracks changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrackNumChanged) {
        //不能选中的情况下，有本地轨迹被删除，就重新加载列表吧
        if (selectedTrack != null) {
            doAsync {
                // The database lookup runs off the main thread. A selection without a positive
                // localTrackId gives a null result, so it is cleared just like a deleted one.
                val findTrack = if (selectedTrack?.localTrackId.orZero() > 0) TrackDB.getInstace().getTrack(selectedTrack?.localTrackId.orZero().toInt()) else null;
                uiThread {
                    if (findTrack == null) {
                        //如果选中的本地轨迹被删除了，则更新选中的轨迹
                        selectedTrack = null
                        // The owner is told the selection is now empty before the list reloads.
                        onCallback?.invoke(selectedTrack, false)
                    }
                    loadData()
                }
            }
        } else {
            loadData()
        }

    }

    /**
     * Starts with an empty list; loadData fills it through notifyDataChanged.
     */
    inner class TrackResultAdapter : MVCCommonAdapter<Track>(context, R.layout.itemview_map_track_result_and_screen, ArrayList()) {

        override fun convert(holder: ViewHolder?, record: Track?, position: Int) {
            val vSearchTrackResultAndScreen = holder?.getView<MapTrackResultAndScreenItemView>(R.id.vSearchTrackResultAndScreen)
            if (record != null) {
                // Null records leave the row view unchanged; each row gets selectCallback so it
                // can query and change the selection.
                vSearchTrackResultAndScreen?.setData(record, "", selectCallback, 1, position)
            }
        }

    }

    /**
     * Sets the selection from outside without calling onCallback and redraws rows so the mark
     * matches.
     */
    fun updateData(track: TrackSimpleInfo?) {
        selectedTrack = track
        adapter?.notifyDataSetChanged()
    }

}
