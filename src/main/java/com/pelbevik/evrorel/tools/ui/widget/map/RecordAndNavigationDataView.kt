/*
 * Hosts a swipeable pager of up to two data pages, one for the current track recording and one for
 * route navigation, with two indicator dots marking the selected page. Each applyDataMode call
 * rebuilds the page list from TrackRecorder and the stored route plan. updateViewPagerState then
 * locks or unlocks swiping and resets the dots; when there are two pages and a nonzero mode, it
 * also schedules a delayed switch to the second page. The secondary constructor sets the activity
 * and map view, which the page builders and the switch runnable dereference with !!, and then
 * wires the adapter.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.ui.widget.map.ViewPagerAutoScroller
import kotlinx.android.synthetic.main.view_record_and_navigation_data.view.*

class RecordAndNavigationDataView(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet) {
    var mTrackSportRecordDataView: TrackSportRecordDataView? = null
    var mNavigationDataView: NavigationDataView? = null
    // Ordered page keys, "track" and/or "nav"; the adapter's page count and the kind of each page
    // come from this list.
    private val dataList = ArrayList<String>(2)
    private var mapView: ArcgisMapView? = null
    // Value 2 puts navigation after track, and any other value puts it first. Value 1 shortens the
    // switch delay and enables the panel-hiding check, and 0 turns off the auto switch.
    private var dataMode: Int = 0
    private var hasTrackRecord: Boolean = false
    private var hasNavigation: Boolean = false
    private var pagerAdapter: DataPagerAdapter? = null
    private var dataClickListener: TrackSportRecordDataView.DataClickListener? = null
    private var activity: BaseActivity? = null
    private var compactMode: Boolean? = false
    // Until the activity has resumed, this keeps re-posting itself through scheduleSwitch. Once
    // resumed, it animates to page 1; 2 s later it may hide the track data panel and attaches
    // another auto scroller.
    private var switchRunnable = Runnable {
        val fragmentAct = activity!!
        if (fragmentAct.isHaveResumed()) {
            val view: DecoratorViewPager = viewPager
            view.setCurrentItem(1, true)
            postDelayed({
                val recorder = TrackRecorder.getInstance()
                if (recorder.hasCurrentTrack() && dataMode == 1) {
                    val enduranceTrackId = SpUtils.getEnduranceTrackId().toInt()
                    // The panel is hidden only when the live track is not the stored endurance
                    // track and it is either a drive track or a ride sport.
                    if (enduranceTrackId != TrackRecorder.getInstance().getCurrentTrackId() && (TrackRecorder.getInstance().getTrackType() === TrackType.DRIVE || SportRecordManager.getInstance().sportType === SportType.RIDE)) {
                        mTrackSportRecordDataView?.hideDataPanel()
                    }
                }
                val scroller = ViewPagerAutoScroller(context)
                //滑动间隔时间
                scroller.setInterval(200)
                //赋予ViewPager具备自动滑动的功能
                val view: DecoratorViewPager = viewPager
                scroller.setViewPager(view.findViewById<View>(R.id.viewPager) as DecoratorViewPager)
            }, 2000)
            // Drops any copy of this runnable that was posted again before it ran, so the switch
            // happens once.
            cancelSwitch()
        } else {
            scheduleSwitch()
        }
    }

    constructor(context: Context, dataMode: Int, mapView: ArcgisMapView, compactMode: Boolean? = false, dataClickListener: TrackSportRecordDataView.DataClickListener) : this(context, null) {
        this.dataMode = dataMode
        this.mapView = mapView
        this.compactMode = compactMode
        this.dataClickListener = dataClickListener
        this.activity = BaseActivity.fromContext(context)
        // setupViewPager ends in applyDataMode, so it must run after the fields above are set.
        this.setupViewPager()
        this.setCompactMode(compactMode)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_record_and_navigation_data, this, true)
    }

    fun getNavigationDataView(): NavigationDataView? {
        if (mNavigationDataView == null)
            // Built lazily and then reused. While a slide is in progress, swiping is locked and
            // the dots are hidden; both come back when the slide ends.
            mNavigationDataView = NavigationDataView(context, mapView!!, object: NavigationDataView.SlideChangeListener {
                override fun onSlideChanged(startSlide: Boolean) {
                    viewPager.setNoScroll(startSlide)
                    setVisibilityView(!startSlide)
                }
            })
        return mNavigationDataView
    }

    fun getTrackSportRecordDataView(): TrackSportRecordDataView? {
        if (mTrackSportRecordDataView == null)
            // A tap on the data goes to the outer listener and also hides the dots.
            mTrackSportRecordDataView = TrackSportRecordDataView(context, compactMode, object : TrackSportRecordDataView.DataClickListener {
                override fun onDataClick() {
                    dataClickListener?.onDataClick()
                    setVisibilityView(false)
                }
            })
        return mTrackSportRecordDataView
    }

    fun setVisibilityView(visibility: Boolean) {
        // Acts only when there are two pages; with one page, setSelectView(-1) has already hidden
        // the dots.
        if (dataList.size == 2) {
            ivSelect1.visibility = if (visibility) View.VISIBLE else View.GONE
            ivSelect2.visibility = if (!visibility) View.GONE else View.VISIBLE
        }
    }

    fun refreshTrackRecord() {
        mTrackSportRecordDataView?.showDataPanel()
    }

    // Call after the recording or route state changes; the page list is rebuilt and the pager
    // returns to page 0.
    fun applyDataMode(i: Int) {
        dataMode = i
        refreshDataList()
        updateViewPagerState()
    }

    private fun setupViewPager() {
        // Only two pages can exist, so both stay alive off screen.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                setSelectView(position)
            }
        })
        pagerAdapter = DataPagerAdapter()
        viewPager.setAdapter(pagerAdapter)
        applyDataMode(dataMode)
    }

    private fun updateViewPagerState() {
        if (dataList.size == 2) {
            viewPager.setNoScroll(false)
        } else {
            viewPager.setNoScroll(true)
        }
        // Position -1 hides both dots when there is one page or none.
        setSelectView(if (dataList.size == 2) 0 else -1)
        // The auto scroller and the delayed switch start only when both pages exist and the mode
        // is not 0.
        if (dataList.size == 2 && dataMode != 0) {
            val scroller = ViewPagerAutoScroller(context)
            scroller.setInterval(2000)
            scroller.setViewPager(viewPager)
            scheduleSwitch()
        }
        viewPager.setCurrentItem(0)
    }

    private fun setSelectView(position: Int) {
        if (position >= 0) {
            ivSelect1.setVisibility(View.VISIBLE)
            ivSelect2.setVisibility(View.VISIBLE)
            if (position == 0) {
                ivSelect1.setImageResource(R.mipmap.bg_data_select)
                ivSelect2.setImageResource(R.mipmap.bg_data_not_selected)
            } else {
                ivSelect1.setImageResource(R.mipmap.bg_data_not_selected)
                ivSelect2.setImageResource(R.mipmap.bg_data_select)
            }
        } else {
            ivSelect1.setVisibility(View.GONE)
            ivSelect2.setVisibility(View.GONE)
        }
    }

    fun setCompactMode(compactMode: Boolean? = false) {
        this.compactMode = compactMode
        // A null compactMode counts as false. Compact mode gives the pager a dp_65 height, and
        // otherwise it gets dp_125.
        val layoutParams: RelativeLayout.LayoutParams = if (compactMode.orFalse()) RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_65)) else RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_125))
        viewPager.layoutParams = layoutParams
    }

    fun cancelSwitch() {
        removeCallbacks(switchRunnable)
    }

    private fun refreshDataList() {
        val recorder = TrackRecorder.getInstance()
        hasTrackRecord = recorder.hasCurrentTrack()
        // A route counts as present when any stored route plan result exists.
        hasNavigation = (SpUtils.getRoutePlanResult() != null)
        dataList.clear()
        if (hasTrackRecord) dataList.add("track")
        // Example with both a track and a route: mode 2 gives [track, nav], while modes 0 and 1
        // give [nav, track]. With only a route, the list is [nav].
        if (hasNavigation) {
            if (dataMode == 2) {
                dataList.add("nav")
            } else {
                dataList.add(0, "nav")
            }
        }
        // Because getItemPosition returns POSITION_NONE, this call re-creates every page.
        pagerAdapter?.notifyDataSetChanged()
    }

    fun scheduleSwitch() {
        // Clearing first means repeated calls leave at most one switch queued.
        removeCallbacks(switchRunnable)
        if (this.activity != null && !this.activity!!.isFinished) {
            // The delay is 500 ms in mode 1 and 1000 ms otherwise. Nothing is posted when the
            // activity is unset or finished.
            postDelayed(switchRunnable, (if (dataMode == 1) 500 else 1000).toLong())
        }
    }

    private inner class DataPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View?
            if ("track" == getPageKey(position)) {
                // The page views are cached in fields, so re-creating a page adds the same
                // instance again and refreshes its record type.
                val trackView = getTrackSportRecordDataView()
                view = trackView
                trackView?.refreshRecordType()
                container.addView(view)
            } else {
                view = getNavigationDataView()
                container.addView(view)
            }
            // The returned view doubles as the page key object that isViewFromObject compares by
            // identity.
            return view!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            // Only detaches the view; the cached instance is kept for the next instantiateItem.
            container.removeView(view)
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        private fun getPageKey(i: Int): String {
            // With one page, the key is always that single entry, whatever position the pager asks
            // for.
            return if (dataList.size == 1) {
                dataList[0]
            } else {
                dataList[i]
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // Makes notifyDataSetChanged destroy and rebuild every page, so a reordered list shows
            // the right view at each position.
            return POSITION_NONE
        }
    }
}
