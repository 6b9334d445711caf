/*
 * Shows a header with a title, a row of hot cities or a single city label, and destination, cost
 * and filter buttons for an outing search page. showStyle picks the layout: 0 shows the city list
 * and its arrow, and 1 shows only tvCity. Most input arrives as EventBus events that carry an
 * Activity, and each handler ignores events posted for another activity. Tapping a city row posts
 * EventCityItemClicked, and the selection only changes when that event comes back to this view.
 * The view registers itself when it is built and stays registered until an EventUnregister for its
 * activity arrives.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.HotOutingCityInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.extensions.findFirstVisibleItemPosition2
import com.pelbevik.evrorel.tools.extensions.nameOrDefault
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.dialog.CityChooseDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_outing_search_header_hot_cities.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setBackgroundColorResource
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlin.math.max
import kotlin.math.min

class OutingSearchHeaderHotCitiesView @JvmOverloads constructor(
        context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Resolved lazily from the context, and compared against each event's activity. The !! throws
     * if findActivity returns null.
     */
    private val activity by lazy { context.findActivity()!! }

    /**
     * Adapter position of the checked row, starting at 0. convert reads it when drawing rows, and
     * selectCity and onEventSetCurCity write it.
     */
    var curCheckedCityIndex = 0

    /**
     * Its name is the dialog's starting city, and a null value falls back to "中国".
     */
    private var selectedCity: HotOutingCityInfo? = null

    /**
     * Set by initData. Both the event handlers and setContentVisible branch on 0 or 1, and any
     * other value leaves both branches unused.
     */
    private var showStyle = 0

    private var citiesAdapter: CitiesAdapter? = null

    /**
     * Non-null only while a dialog opened here is showing. The click handlers check it so a second
     * tap cannot open another dialog, and the dismiss listener clears it.
     */
    protected var citiesSetDialog: CityChooseDialog? = null//选择城市对话框

    /** 是否是专区页面 */
    private var isPrefecture = false

    /** 省份id */
    private var provinceId = 0L

    private var statusChangedListener: StatusChangedListener? = null

    /**
     * 头部按钮（目的地、费用、筛选）的点击回调
     */
    interface StatusChangedListener {
        /**
         * Called from the tvDestination click handler that setStatusChangedListener installs.
         */
        fun destination()
        fun curCost()
        fun filter()
        fun vipChanged(isChanged: Boolean)
        fun realNameChanged(isChanged: Boolean)
        fun trackChanged(isChanged: Boolean)
    }

    /**
     * Inflates the layout into this view, so the synthetic view properties used below are valid
     * from here on.
     */
    init {
        View.inflate(context, R.layout.view_outing_search_header_hot_cities, this)
        setBackgroundColorResource(R.color.white)
        EventUtil.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventInitData(event: EventInitData){
        if(event.activity == activity){
            initData(event.mCities, event.type, event.showStyle)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSetCurCity(event: EventSetCurCity) {
        if (event.activity == activity) {
            // When the adapter already exists, setupAdapter leaves it unchanged, and
            // notifyDataSetChanged redraws the rows it already has against the new index.
            when (showStyle) {
                0 -> {
                    setupAdapter(event.mCities)
                    curCheckedCityIndex = event.curCheckedCityIndex
                    // getOrNull returns null for an index out of range, for example index 5 with 3
                    // cities, instead of throwing.
                    selectedCity = event.mCities.getOrNull(curCheckedCityIndex)
                    citiesAdapter?.notifyDataSetChanged()
                    rvCities.scrollToPosition(curCheckedCityIndex)
                }
                1 -> {
                    // Indexes directly, so an out-of-range index throws IndexOutOfBoundsException
                    // here.
                    selectedCity = event.mCities[event.curCheckedCityIndex]
                    tvCity.text = selectedCity?.name
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCityItemClicked(event: EventCityItemClicked) {
        if (event.activity == activity) {
            selectedCity = event.city
            citiesAdapter?.selectCity(event.position, event.city)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventViewShow(event: EventViewShow) {
        if (event.activity == activity) {
            setContentVisible(event.show)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventViewTitle(event: EventViewTitle) {
        if (event.activity == activity) {
            tvTitleTarget.text = event.title
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUnregister(event: EventUnregister) {
        if (event.activity == activity) {
            EventUtil.unregister(this)
        }
    }

    /**
     * type is only passed to CityChooseDialog. Calling this again replaces the click listeners,
     * and in style 0 it reuses any adapter that already exists.
     */
    fun initData(
            cities: ArrayList<HotOutingCityInfo>,
            type: Int,
            showStyle: Int = 0
    ) {
        this.showStyle = showStyle
        when (showStyle) {
            0 -> {
                tvCity.visibility = View.GONE

                setupAdapter(cities)

                //切换城市
                tvTitleTarget.setOnClickListener {
                    if (citiesSetDialog == null) {
                        // A null choice from the dialog is ignored. Otherwise the choice is posted
                        // as EventChooseCity, which this view does not subscribe to.
                        citiesSetDialog = CityChooseDialog(context, type, nameOrDefault(selectedCity?.name, "中国")) {
                           it?.let {
                               EventUtil.post(EventChooseCity(activity, HotOutingCityInfo(it.id, it.name)))
                           }
                        }.apply {
                            setOnDismissListener {
                                citiesSetDialog = null
                            }
                            show()
                        }
                    }
                }
                // Only style 0 goes through setContentVisible. Style 1 sets its visibilities
                // directly above.
                setContentVisible(true)
            }
            1 -> {
                tvTitleTarget.visibility = View.VISIBLE
                tvCity.visibility = View.VISIBLE
                llCities.visibility = View.GONE
                ivRightDoom.visibility = View.GONE

                //切换城市
                tvCity.setOnClickListener {
                    if (citiesSetDialog == null) {
                        citiesSetDialog = CityChooseDialog(context, type, nameOrDefault(selectedCity?.name, "中国")) {
                            it?.let {
                                EventUtil.post(EventChooseCity(activity, HotOutingCityInfo(it.id, it.name)))
                            }
                        }.apply {
                            setOnDismissListener {
                                citiesSetDialog = null
                            }
                            show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first call builds the adapter and its scroll listener. Later calls ignore their
     * cities argument, while the listener keeps checking against the list it was created with.
     */
    private fun setupAdapter(cities: ArrayList<HotOutingCityInfo>) {
        if (citiesAdapter == null) {
            citiesAdapter = CitiesAdapter(context, cities)
            rvCities.adapter = citiesAdapter
            rvCities.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val linearLayoutManager = rvCities.layoutManager as LinearLayoutManager
                    // Hides the arrow once the last fully visible row is the last city. For 6
                    // cities with last fully visible position 5, 5 + 1 >= 6 gives INVISIBLE.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1
                            >= cities.size) {
                        ivRightDoom.visibility = View.INVISIBLE
                    } else {
                        ivRightDoom.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    fun setPrefecture(isPrefecture: Boolean) {
        this.isPrefecture = isPrefecture
    }

    fun setProvinceId(provinceId: Long) {
        this.provinceId = provinceId
    }

    /**
     * The lambdas read the field when clicked, so a null listener makes the buttons do nothing.
     */
    fun setStatusChangedListener(listener: StatusChangedListener?) {
        statusChangedListener = listener
        tvDestination.setOnClickListener { statusChangedListener?.destination() }
        tvOutingCost.setOnClickListener { statusChangedListener?.curCost() }
        tvFilter.setOnClickListener { statusChangedListener?.filter() }
    }

    /** 更新目的地按钮的文字 */
    fun updateDestinationBtnView(city: String) {
        tvDestination.text = city
    }

    /** 更新费用按钮：3 AA/免费，2 收费，其它为不限 */
    fun updateCostFilterBtnView(costType: Byte) {
        // For example, 3 shows "AA/免费" and is selected, 2 shows "收费" and is selected, and 1 shows
        // "费用" and is not selected.
        tvOutingCost.text = when (costType.toInt()) {
            3 -> "AA/免费"
            2 -> "收费"
            else -> "费用"
        }
        tvOutingCost.isSelected = costType.toInt() == 2 || costType.toInt() == 3
    }

    fun showHideView(show: Boolean) {
        setContentVisible(show)
    }

    /**
     * Showing restores only the parts that belong to showStyle, while hiding collapses every part
     * and the view itself.
     */
    private fun setContentVisible(visible: Boolean) {
        if(visible){
            visibility = View.VISIBLE
            tvTitleTarget.visibility = View.VISIBLE
            llCities.visibility = if (showStyle == 1) View.GONE else View.VISIBLE
            ivRightDoom.visibility = if (showStyle == 1) View.GONE else View.VISIBLE
            tvCity.visibility = if (showStyle == 1) View.VISIBLE else View.GONE
            vGap2.visibility = View.VISIBLE
        }else{
            visibility = View.GONE
            tvTitleTarget.visibility = View.GONE
            llCities.visibility = View.GONE
            ivRightDoom.visibility = View.GONE
            tvCity.visibility = View.GONE
            vGap2.visibility = View.GONE
        }
    }

    /**
     * Inner class, so it can read and write the outer view's curCheckedCityIndex, selectedCity and
     * rvCities and use its activity.
     */
    inner class CitiesAdapter(context: Context, datas: MutableList<HotOutingCityInfo>) : BaseListAdapter<HotOutingCityInfo>(context, R.layout.item_city_textview, datas) {

        override fun convert(holder: ViewHolder?, item: HotOutingCityInfo?, position: Int) {
            (holder?.getView(R.id.tvCity) as CheckedTextView?)?.let {
                it.text = nameOrDefault(item?.name, "中国")
                // The checked row gets the green background and every other row gets the white
                // one.
                it.isChecked = curCheckedCityIndex == position
                it.setBackgroundResource(if (it.isChecked) R.drawable.shape_green_radian_5dp else R.drawable.shape_white_radian_5dp)
            }

            holder?.convertView?.setOnClickListener {
                // Tapping the row that is already checked posts nothing.
                if (curCheckedCityIndex != position) {
                    EventUtil.post(EventCityItemClicked(activity, position, item))
                }
            }
        }

        /**
         * Redraws only the old row and the new row, then scrolls so rows near the new position
         * come into view.
         */
        fun selectCity(position: Int, city: HotOutingCityInfo?) {
            val oldSelectedIndex = curCheckedCityIndex
            curCheckedCityIndex = position
            selectedCity = city
            notifyItemChanged(oldSelectedIndex)
            notifyItemChanged(curCheckedCityIndex)

            val visiblePos = rvCities.layoutManager?.findFirstVisibleItemPosition2() ?: -1
            // If the window's start is at or before the first visible row, it scrolls back to the
            // start, and otherwise it scrolls forward to the end. With 20 cities, position 7 and
            // first visible row 3, the start is 5 > 3, so it scrolls to min(20, 9) = 9. When the
            // layout manager is null, visiblePos is -1, so the end is always chosen.
            val startPos = max(0, position - 2)
            val endPos = min(data.size, position + 2)
            scrollCitiesToPosition(if(startPos <= visiblePos) startPos else endPos)
        }
    }

    private fun scrollCitiesToPosition(position: Int){
        rvCities.scrollToPosition(position)
    }

    //***************************************** events *****************************************//
    data class EventSetCurCity(
            val activity: Activity,
            var mCities: ArrayList<HotOutingCityInfo>,
            var curCheckedCityIndex: Int)// event

    /**
     * Carries the arguments for initData.
     */
    data class EventInitData(
            val activity: Activity,
            var mCities: ArrayList<HotOutingCityInfo>,
            var type: Int,
            var showStyle: Int = 0
    )

    /**
     * Posted by the city dialog callbacks with a new HotOutingCityInfo built from the chosen id
     * and name.
     */
    data class EventChooseCity(
            val activity: Activity,
            var city: HotOutingCityInfo
    )

    /**
     * Posted by row taps. position is the adapter index that selectCity will check.
     */
    data class EventCityItemClicked(
            val activity: Activity,
            val position: Int,
            val city: HotOutingCityInfo?
    )

    data class EventViewShow(
            val activity: Activity,
            var show: Boolean
    )

    data class EventViewTitle(
            val activity: Activity,
            var title: String
    )

    data class EventUnregister(val activity: Activity)
}
