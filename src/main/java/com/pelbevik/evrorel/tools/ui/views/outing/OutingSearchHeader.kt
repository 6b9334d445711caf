/*
 * A header view for an outing search screen: it inflates a layout holding a looping,
 * auto-scrolling pager of brief outing entries and several tappable entry points, and keeps a
 * hot-city list in step with OutingSearchHeaderHotCitiesView through an event bus. Control starts
 * at initData, which either fetches hot cities through loadHotCities or goes straight to loading
 * content. After the city list is rebuilt it is posted back with the checked index, and then
 * either the subclass's loadData runs or a preset list is shown. Results of loadData arrive
 * through listener, which fills sourceList and refreshes the pager. Subclasses supply type,
 * loadData and createItemView.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HotOutingCityInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.getActivityOrNull
import com.pelbevik.evrorel.tools.extensions.messageOrDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy
import com.pelbevik.evrorel.tools.ui.views.AutoScrollViewPager
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen

/**
 * 户外选择组件
 **/
abstract class OutingSearchHeader(context: Context, attrs: AttributeSet?=null) :RelativeLayout(context, attrs) {
    /**
     * Outside listener; notifyCityChosen always calls it, whether or not the header has been
     * initialized.
     */
    interface CityChosenListener {
        fun onCityChosen(city: HotOutingCityInfo?)
    }

    /**
     * Throws if the context is not inside an Activity; the value is compared against each bus
     * event so that only events for this screen are handled.
     */
    protected val activity by lazy {
        context.getActivityOrNull()!!
    }
    //是否初始化完成
    private var initialized = false
    /**
     * Preset entries passed to initData and shown instead of calling loadData when refresh is
     * false.
     */
    private var briefList: ArrayList<OutingBriefInfo>? = null
    //设置点击行程的监听
    var clickTravelListener: View.OnClickListener? = null
        set(value) {
            // Each listener setter binds straight to its view, so assigning null detaches the
            // click handler.
            field = value
            findViewById<TextView>(R.id.tvTravel).setOnClickListener(field)
        }
    //设置点击跳转到搜索界面的监听
    var clickSearchIconListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<ImageButton>(R.id.ibSearch).setOnClickListener(field)
        }
    //设置点击进入路线的监听
    var clickRouteListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvRoute).setOnClickListener(field)
        }
    //设置点击进入轨迹的监听
    var clickTrackListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvTrack).setOnClickListener(field)
        }
    //设置点击进入保险的监听
    var clickInsuranceListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvInsurance).setOnClickListener(field)
        }
    //选中的城市变更回调
    var callback: CityChosenListener? = null
    //当前搜索的城市
    private var curCity: HotOutingCityInfo? = null
    //当前选择城市列表选中的城市（避免选择城市没有在首页城市列表那么悬浮选择城市带不出来）
    var curCheckedCityIndex: Int = 0
    //城市列表数据是否加载完成
    protected var citiesLoaded = false
    //左右滚动文案
    val sourceList = arrayListOf<OutingBriefInfo>()
    //顶部数据适配器
    val outingAdapter by lazy {
        // Loops by reporting Int.MAX_VALUE pages when there are two or more items and mapping each
        // position back with a modulo; for example, with 3 items position 7 shows item 1.
        object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getCount(): Int {
                // Zero or one item gives a real count, so a single entry does not loop.
                return when (sourceList.size) {
                    0 -> 0
                    1 -> sourceList.size
                    else -> Int.MAX_VALUE
                }
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The returned view is the page key, because isViewFromObject compares by identity
                // and destroyItem removes that same view from the container.
                return createItemView(container, getItem(position), position)
            }

            private fun getItem(position: Int): OutingBriefInfo? {
                return if (sourceList.size > 0) {
                    sourceList[position % sourceList.size]
                } else {
                    null
                }
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
    }
    //首页城市列表
    protected val mCities by lazy {
        // Starts as default data; loadHotCities clears it and refills it.
        HotOutingCityInfo.getDefaultDatas(0, 0)
    }

    protected val listener by lazy {
        object : HttpCallback<List<OutingBriefInfo>?>() {
            /**
             * Always applies the result, so a null list clears the pager and hides it; a nonzero
             * code then shows a toast and finishes the activity.
             */
            override fun onAfterUIThread(t: List<OutingBriefInfo>?, code: Int, message: String?, e: Exception?) {
                context.dismissLoading()
                applyBriefList(t)
                if (code != 0) {
                    shortToast(messageOrDefault(message, "错误码:" + code))
                    context.getActivityOrNull()?.finish()
                }
            }
        }
    }

    protected abstract fun loadData()

    init {
        View.inflate(context, R.layout.header_outing_search, this)
        // Lets children draw outside their own bounds, so the shrunken side pages can stay
        // visible.
        clipChildren = false
        //顶部滚动轮播
        findViewById<AutoScrollViewPager>(R.id.vpOuting).apply {
            pageMargin = context.dimen(R.dimen.dp_m_18)
            offscreenPageLimit = 3
            //两侧页面缩小显示
            setPageTransformer(true) { page, position ->
                val scale = 1 - Math.abs(position * 0.2f)
                page.scaleX = scale
                page.scaleY = scale
            }
            adapter = outingAdapter
            setBackgroundResource(R.drawable.bg_loading_white_image)
            setInterval(4000)
            setStopScrollWhenTouch(true)
            setSlideBorderMode(1)
        }
        setPagerPosition(sourceList.size)
        //注册事件总线
        EventUtil.register(this)
        //初始化完成
        initialized = true
    }

    private fun hideContent() {
        findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        findViewById<TextView>(R.id.tvSubTitle).visibility = View.GONE
        findViewById<AutoScrollViewPager>(R.id.vpOuting).visibility = View.GONE
        findViewById<View>(R.id.vGap).visibility = View.GONE
    }

    private fun showContent() {
        findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSubTitle).visibility = View.VISIBLE
        findViewById<AutoScrollViewPager>(R.id.vpOuting).visibility = View.VISIBLE
        findViewById<View>(R.id.vGap).visibility = View.VISIBLE
    }

    fun stopAutoScroll() {
        findViewById<AutoScrollViewPager>(R.id.vpOuting).stopAutoScroll()
    }

    fun startAutoScroll() {
        findViewById<AutoScrollViewPager>(R.id.vpOuting).resumeAutoScroll()
    }

    /** 用户选择城市 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChooseCity(event: OutingSearchHeaderHotCitiesView.EventChooseCity) {
        //城市变更，设置当前城市并回调
        if (event.activity == activity) {
            setCurCity(event.city)
            notifyCityChosen(event.city)
        }
    }

    /** 选择城市点击 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCityItemClicked(event: OutingSearchHeaderHotCitiesView.EventCityItemClicked) {
        if (event.activity == activity) {
            notifyCityChosen(event.city)
        }
    }

    /**
     * Hook for subclasses; it runs only while initialized is true.
     */
    open fun onCityChosen(city: HotOutingCityInfo?) {
    }

    /** 收到反注册Event */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUnregister(event: OutingSearchHeaderHotCitiesView.EventUnregister) {
        if (event.activity == activity) {
            // The header stays registered until the cities view posts this event for the same
            // activity.
            EventUtil.unregister(this)
        }
    }

    fun setCurCity(city: HotOutingCityInfo) {
        curCity = city
        curCity?.apply {
            // Reuses the index of a known city. An unknown city is inserted at index 1, right
            // after the first entry; for example, [ALL, A, B] with C becomes [ALL, C, A, B] with
            // index 1. An empty list gets index 0.
            var cityIndex = mCities.indexOfFirst { it.id == this.id }
            if (cityIndex >= 0) {
                curCheckedCityIndex = cityIndex
            } else {
                curCheckedCityIndex = Math.min(1, mCities.size)
                mCities.add(curCheckedCityIndex, this)
            }
            // Sends the possibly grown list and the checked index back to the cities view.
            EventUtil.post(OutingSearchHeaderHotCitiesView.EventSetCurCity(activity, mCities, curCheckedCityIndex))
        }
    }

    /**
     * 设置滚动文案位置
     */
    private fun setPagerPosition(size: Int) {
        //设置滚动文案的位置
        if (size > 1) {
            // With several items the pager starts at position 1 rather than 0.
            findViewById<AutoScrollViewPager>(R.id.vpOuting).currentItem = 1
        } else if (size == 1) {
            findViewById<AutoScrollViewPager>(R.id.vpOuting).currentItem = 0
        }
    }

    private fun notifyCityChosen(city: HotOutingCityInfo?) {
        callback?.onCityChosen(city)
        // The subclass hook is suppressed while initialized is false, which initData sets for
        // non-refresh use.
        if (initialized)
            onCityChosen(city)
    }

    abstract fun createItemView(container: ViewGroup, celebrityOuting: OutingBriefInfo?, position: Int): View

    private fun applyBriefList(list: List<OutingBriefInfo>?) {
        // Auto-scroll is paused while the data changes and resumed only if there are entries; an
        // empty list hides the title, subtitle, pager and gap.
        stopAutoScroll()
        sourceList.clear()
        if (list != null)
            sourceList.addAll(list)
        outingAdapter.notifyDataSetChanged()
        if (sourceList.size > 0) {
            showContent()
            setPagerPosition(sourceList.size)
            startAutoScroll()
        } else {
            hideContent()
        }
    }

    protected fun loadHotCities(page: Int, pageSize: Int) {
        // citiesLoaded becomes true only on code 0, so a failed fetch is retried on the next call.
        if (!citiesLoaded) {
            //加载首页顶部城市列表
            context.showLoading("")
            FavoriteProxy.getHotCities(context, page, pageSize, object : HttpCallback<ArrayList<HotOutingCityInfo?>?>() {
                override fun onAfterUIThread(hotCities: ArrayList<HotOutingCityInfo?>?, code: Int, message: String?, e: Exception?) {
                    mCities.clear()
                    citiesLoaded = code == 0
                    // The ALL entry is prepended only to a server list. A failure or an empty
                    // result falls back to the default data instead.
                    if (citiesLoaded && hotCities != null && !hotCities.isEmpty()) {
                        mCities.add(HotOutingCityInfo.ALL)
                        mCities.addAll(hotCities.filterNotNull())
                    } else {
                        mCities.addAll(HotOutingCityInfo.getDefaultDatas(page, pageSize))
                    }

                    // The list was just rebuilt, so the current city is placed again using the
                    // same rule as setCurCity.
                    curCity?.apply {
                        var cityIndex = mCities.indexOfFirst { it.id == this.id }
                        if (cityIndex >= 0) {
                            curCheckedCityIndex = cityIndex
                        } else {
                            curCheckedCityIndex = Math.min(1, mCities.size)
                            mCities.add(curCheckedCityIndex, this)
                        }
                    }

                    EventUtil.post(OutingSearchHeaderHotCitiesView.EventSetCurCity(activity, mCities, curCheckedCityIndex))
                    // When refreshing, the loading indicator stays up until listener dismisses it.
                    // Otherwise the preset list is shown and the indicator is closed here.
                    if (initialized) {
                        loadData()
                    } else {
                        applyBriefList(briefList)
                        context.dismissLoading()
                    }
                }
            })
        } else if (initialized) {
            context.showLoading("")
            loadData()
        } else {
            // No loading indicator was shown on this path, so there is nothing to dismiss.
            applyBriefList(briefList)
        }
    }

    abstract val type: Int

    fun initData(loadCities: Boolean = true, page: Int, pageSize: Int, refresh: Boolean = true, list: ArrayList<OutingBriefInfo>? = null, showStyle: Int = 0) {
        // The refresh flag doubles as initialized: false means show the given list without calling
        // loadData, and suppress onCityChosen.
        initialized = refresh
        briefList = list
        if (loadCities) {
            // EventInitData carries the current mCities, which are still the defaults before the
            // first successful fetch.
            EventUtil.post(OutingSearchHeaderHotCitiesView.EventInitData(activity, mCities, type,showStyle))
            loadHotCities(page, pageSize)
        } else {
            // Without cities, the hot-cities view is told to stay hidden.
            EventUtil.post(OutingSearchHeaderHotCitiesView.EventViewShow(activity, false))
            if (refresh) {
                context.showLoading("")
                loadData()
            } else {
                applyBriefList(list)
            }
        }
    }
}
