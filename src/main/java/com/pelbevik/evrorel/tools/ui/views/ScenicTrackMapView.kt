/*
 * Auto-scrolling pager of ScenicTrackMapItemView cards for scenic-area tracks. setData stores the
 * list and the page listener, then hands the list to the base class's setDatas. instantiateItem
 * inflates and binds each page with a provider that reads the trackInfos field at call time, so a
 * map set later through setTrackData is used by pages created earlier when their download row is
 * next tapped. Tapping a card opens the downloaded-detail map unless TrackMapLoader.isOffline
 * returns true.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureAutoScrollView
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader

import java.util.ArrayList
import java.util.HashMap

/**
 * Describe:景区地图轨迹
 */
class ScenicTrackMapView(context: Context, attributeSet: AttributeSet? = null) : PrefectureAutoScrollView(context, attributeSet) {
    private var pageListener: PageChangeListener? = null
    private var trackInfos: HashMap<Long, KmlTrackInfo>
    private var datas: ArrayList<TrackSimpleInfo>
    /**
     * The provider given to every page returns whichever map the trackInfos field holds when it is
     * called, not the map present when the page was bound.
     */
    var setDataListener: ScenicTrackMapItemView.TrackInfoProvider

    init {
        setWidthHeight(R.dimen.dp_254, R.dimen.dp_106)
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Page changes are passed on as the position that ViewPager reports.
                pageListener?.page(position)
            }
        })
        trackInfos = HashMap()
        datas = ArrayList()
        setDataListener = object : ScenicTrackMapItemView.TrackInfoProvider {
            override fun getTrackInfos(): HashMap<Long, KmlTrackInfo>? {
                return trackInfos
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, data: Any?, position: Int): View {
        // The cast expects the root of view_scenic_track_map to be a ScenicTrackMapItemView. The
        // position is taken modulo the list size, so with 3 tracks position 4 is titled 2. If data
        // is not a TrackSimpleInfo, the page is added unbound and without a click handler.
        val view = View.inflate(context, R.layout.view_scenic_track_map, null)
        if (data is TrackSimpleInfo) {
            (view as ScenicTrackMapItemView).setData(data, setDataListener, position % datas.size)
            view.setOnClickListener {
                // Whether the track is the current user's comes from its creator id, with null
                // treated as 0.
                val isMine = AuthManager.getInstance().isCurrentUser(data.creater.orZero())
                if (!TrackMapLoader.isOffline(view.context, isMine, data)) {
                    TrackDownDetailMapActivity.start(view.context, data.trackid.orZero(), isMine, data)
                }
            }
        }
        container.addView(view)
        return view
    }

    /**
     * 设置数据
     *datas 数据
     *pageListener 页面切换的监听器
     */
    fun setData(datas: ArrayList<TrackSimpleInfo>, pageListener: ScenicTrackMapView.PageChangeListener?) {
        // The list is kept here as well because instantiateItem uses its size for the modulo
        // numbering.
        this.datas = datas
        this.pageListener = pageListener
        this.setDatas(datas)
    }

    /**
     * 设置轨迹数据
     * @param trackInfos
     */
    fun setTrackData(trackInfos: HashMap<Long, KmlTrackInfo>) {
        // Only the field is replaced; pages already created reach the new map through
        // setDataListener. The card's row states are not refreshed here.
        this.trackInfos = trackInfos
    }

    interface PageChangeListener {
        fun page(page: Int)
    }
}
