/*
 * Shows outings in a two-column grid list whose pages are loaded through an MVCHelper-backed
 * PtrListLoader, with TabOutingDataSource as the source and TabOutingAdapter as the adapter. Child
 * views are looked up once through getCachedView and kept in a map until onDestroyView clears it.
 * EventBus handlers react to city changes, network recovery and pay status, and store the outing
 * total that the scroll listener uses for its page indicator. The scroll listener also shows or
 * hides the search bar and the return-to-top button. loadLastStatus may offer a switch to the
 * located city, then refreshes the list.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.shizhefei.mvc.IDataAdapter
import com.shizhefei.mvc.MVCHelper
import com.shizhefei.mvc.OnRefreshStateChangeListener

import app.util.DateUtil
import app.util.NetworkUtils
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventAroundBusiOutingBriefInfoListSize
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.domain.events.EventOutingCityChanged
import com.pelbevik.evrorel.tools.statistics.ClickStatistics
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.findLastVisibleItemPositionOf
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.adapter.TabOutingAdapter
import com.pelbevik.evrorel.tools.list.datasource.TabOutingDataSource
import com.pelbevik.evrorel.tools.listview.PtrListLoader
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.ReturnIndicatorFloatBtn
import com.pelbevik.evrorel.tools.ui.views.outing.OutingFragmentSearchView
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PopAdvUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 活动页面
 */
class OutingFragment : BaseFragment() {

    /**
     * Created on first use; the scroll listener also reads its page size to work out page numbers.
     */
    private val dataSource: TabOutingDataSource by lazy { TabOutingDataSource() }

    private val adapter: TabOutingAdapter by lazy {
        // Rows start from the JSON cached in SpUtils, and entries with a negative type are
        // dropped, e.g. cached types [-1, 1, 10] become [1, 10]. Being lazy, the adapter is first
        // built in onViewCreated, when mActivity is set.
        val data = JsonUtil.readList<TabOutingDataSource.ShowInfo>(SpUtils.getOutingShowInfoJson(), TabOutingDataSource.ShowInfo::class.java)
        val newData = data.filter { it.type>=0 }.toMutableList()
        TabOutingAdapter(mActivity, newData)
    }

    /**
     * Maps view id to view; null until the first getCachedView call and emptied in onDestroyView,
     * so a recreated view never gets views from the old one.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_outing, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseMvcHelper()
    }

    /**
     * Total outing count from the event; stays 0 until an event arrives, which makes the
     * indicator's total page count 0.
     */
    private var outingCount= 0
    @Subscribe
    fun onEventAroundBusiOutingBriefInfoListSize(event: EventAroundBusiOutingBriefInfoListSize) {
        outingCount = event.size
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingCityChanged) {
        // Returns when the list view cannot be found, e.g. before the view exists or after it is
        // destroyed.
        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting) ?: return
        val mvcHelper = getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.mvcHelper
        // When isLoading() is true, the city change is ignored and no loading dialog is shown.
        if (mvcHelper.isLoading()) {
            return
        }

        // refreshData itself skips the list reload when the network is down, so the dialog is only
        // shown on the path where a reload was requested.
        refreshData()
        if (!NetworkUtils.isUseable()) {
            return
        }
        mActivity?.showLoading("切换中")
        // The listener is one-shot: the first refresh that ends closes the dialog and removes the
        // listener, so later refreshes such as pull-to-refresh leave no dialog to dismiss.
        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.mvcHelper.setOnStateChangeListener(object : OnRefreshStateChangeListener<List<TabOutingDataSource.ShowInfo>> {
            override fun onEndRefresh(iDataAdapter: IDataAdapter<List<TabOutingDataSource.ShowInfo>>, data: List<TabOutingDataSource.ShowInfo>) {
                mActivity?.dismissLoading()
                getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)?.mvcHelper?.setOnStateChangeListener(null)
            }

            override fun onStartRefresh(iDataAdapter: IDataAdapter<List<TabOutingDataSource.ShowInfo>>) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reports a monitoring event to the uploader every time the fragment resumes.
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "Activity.Activity.ActivityInferface","Activity.Activity"))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden at first; onScrolled below decides when to show it.
        getCachedView<OutingFragmentSearchView>(R.id.ofsvSearch)!!.visibility = View.GONE
        getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.setOnClickListener {
            getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.recyclerView.scrollToPosition(0)
        }
        // Tags the list with the page name used by statistics.
        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.setTag(R.id.statistics_page, "ActivitisePage")
        val recyclerView = getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.recyclerView
        recyclerView.setVerticalScrollBarEnabled(false)

        // Two columns per row; the lookup makes types 1 and 2 half width and everything else full
        // width. For types [10, 1, 2, 1, 5] the spans are 2, 1, 1, 1, 2, so the 1 and 2 share a
        // row and the lone 1 sits in a half-filled row before the full-width 5.
        val manager = GridLayoutManager(context, 2)
        // 设置item所占列数
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapterData = adapter.getData()
                // A position past the end of the adapter data returns no row here and falls
                // through to full width.
                adapterData.getOrNull(position)?.run {
                    return when(type) {
                        1, 2 -> 1
                        else -> 2
                    }
                }
                return 2
            }
        }
        recyclerView.layoutManager = manager

        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.adapter=PtrListLoader<List<TabOutingDataSource.ShowInfo>>(getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!,MVCHelper.loadViewFactory.madeLoadView(),MVCHelper.loadViewFactory.madeLoadMoreView()).apply {
            // the fragment's own source and adapter: inside apply the bare names are the
            // loader's getDataSource()/getAdapter(), both still null here
            setDataSource(this@OutingFragment.dataSource)
            setAdapter(this@OutingFragment.adapter)
        }

        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.setLoadOnShow(true)
        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.autoLoadMore(preloadCount = 10)

        getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Past the first page it shows page numbers, current = ceil(last visible / pageSize)
            // and total = ceil(outingCount / pageSize). With pageSize 20, last visible 45 and
            // outingCount 87 this gives "3" and "5". Inside the first page it shows the
            // return-to-top form instead.
            private fun updatePageIndicator() {
                val firstItem = getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.getFirstVisibleItemPosition()
                val pageSize = dataSource.getPageSize()
                if (firstItem >= pageSize) {
                    //显示当前页数与总页数
                    val currentPage = Math.ceil(getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.findLastVisibleItemPositionOf().toDouble() / pageSize).toInt()
                    val totalPages = Math.ceil(outingCount.toDouble() / pageSize).toInt()
                    getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.setPageInfo(currentPage.toString(), totalPages.toString())
                } else {
                    getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.showReturnTopButton()
                }
            }

            // The indicator is shown only while the list is dragged or settling; once scrolling
            // stops it goes back to the return-to-top form.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {//滚动停止
                        //显示回到顶部按钮
                        getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.showReturnTopButton()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {//按住拖动
                        updatePageIndicator()
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {//惯性滑动
                        updatePageIndicator()
                    }
                    else -> {
                        //显示回到顶部按钮
                        getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.showReturnTopButton()
                    }
                }

            }

            // Looked up once, when the listener is built in onViewCreated, so the view already
            // exists and the !! holds.
            private val searchView = getCachedView<OutingFragmentSearchView>(R.id.ofsvSearch)!!

            // Running sum of dy since the listener was added; positive means the list sits below
            // where it started.
            private var scrolled = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrolled = scrolled + dy
                val firstItem = getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.getFirstVisibleItemPosition()

                var isIn = false
                if (scrolled>0) {
                    // The search bar shows only when scrolled down and the first visible row is at
                    // or past the first type-10 row, e.g. type 10 at index 3 and first visible 4.
                    // With no type-10 row indexOfFirst gives -1, so any downward scroll shows it.
                    val position = adapter.getData().indexOfFirst { it.type==10 }
                    if (firstItem>= position) {
                        searchView.visibility = View.VISIBLE
                        isIn = true
                    }
                }
                if (!isIn) {
                    searchView.visibility = View.GONE
                }

                //显示或隐藏回到顶部按钮
                if (firstItem >= 4) {
                    getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.show()
                } else {
                    getCachedView<ReturnIndicatorFloatBtn>(R.id.cvBtn)!!.hide()
                    updatePageIndicator()
                }
            }
        })
    }

    override fun loadLastStatus() {
        super.loadLastStatus()
        //活动推荐城市是否与当前定位城市不一样，不一样就提示用户切换到当前定位城市
        val currentRecCityName = SpUtils.getOutingCity()
        val addressInfo = LocationManager2.getInstance().addressInfo
        if (addressInfo != null) {
            // Every "市" is removed, so a located name carrying that suffix matches a saved name
            // without it.
            val currentCity = addressInfo.city.replace("市", "")
            if (currentCity != currentRecCityName) {
                //没有提示过
                val cityNameArray = SpUtils.getCitySwitchPrompt()
                val currentDay = DateUtil.formatDate(System.currentTimeMillis())
                if (cityNameArray == null || currentDay != cityNameArray[0] || currentCity != cityNameArray[1]) {
                    MessageDialog.showTwoButtonDialog(mActivity, "定位到您在“" + currentCity + "”", "是否切换到当前定位城市？"
                            , "切换城市", getString(R.string.cancel), CitySwitchListener(currentCity))
                    SpUtils.saveCitySwitchPrompt(currentDay, currentCity)
                }
            }
        }
        // Runs whether or not the dialog was shown; choosing to switch only stores the city
        // through CitySwitchListener.
        refreshData()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // Tries the popup ad each time the fragment becomes visible.
            PopAdvUtil.tryPopupAdvDialog(mActivity, 2, "ActivitisePage")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNetworkUseableChanged) {
        // Acts only when the network becomes usable, and reloads only if nothing is loaded yet.
        if (event.currentNetworkUseable) {
            loadIfEmpty()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EventBusinessOutingPayStatus) {
        if (status.status) {
            // A successful pay status rebinds every row and records a fragment statistics hit.
            adapter.notifyDataSetChanged()
            ClickStatistics.trackFragment(this)
        }
    }

    /**
     * ok() stores the chosen city as the outing city; cancel() does nothing. The class keeps only
     * the city name.
     */
    private class CitySwitchListener constructor(private val cityName: String) : ButtonDialog.ButtonListener {

        override fun ok() {
            SpUtils.setOutingCity(cityName)
        }

        override fun cancel() {

        }

    }

    /**
     * Called from both onDestroyView and onDestroy. By onDestroy the cache is cleared and the view
     * is gone, so the lookup returns null and nothing is destroyed a second time.
     */
    private fun releaseMvcHelper() {
        val lvOuting = getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)
        lvOuting?.mvcHelper?.destory()
    }

    /**
     * 如果加载过，则不再加载
     */
    private fun loadIfEmpty() {
        val loadedData = adapter.getData()
        // Empty data, or data that is null, counts as not yet loaded.
        if (loadedData == null || loadedData.size <= 0) {
            refreshData()
        }
    }

    private fun refreshData() {
        // The outing-existence query runs first; it carries its own flag and network checks.
        queryHasOuting()
        // The list reloads only under the same NetworkUtils.isUseable() check that gates the outing
        // query.
        if (NetworkUtils.isUseable()) {
            getCachedView<EvrorelRecyclerView<List<TabOutingDataSource.ShowInfo>>>(R.id.lvOuting)!!.mvcHelper?.refresh()
        }
    }

    /**
     * 查询用户是否有活动
     */
    private fun queryHasOuting() {
        // Once an earlier query has found an outing, the stored flag skips all further queries.
        if (SpUtils.getBoolean("KEY_IS_CREATE_OUTING", false)) {
            return
        }
        if (!NetworkUtils.isUseable()) {
            return
        }
        val pageInfo = PageInfo()
        // One item per page is enough, because the callback only needs to know whether any outing
        // exists.
        pageInfo.PageSize = 1
        OutingApi.getMyOutingBriefInfos(1, pageInfo, OutingExistCallback())
    }

    private class OutingExistCallback : HttpCallback<PageData<OutingBriefInfo>?>() {

        /**
         * Only a success code with a non-empty list sets the flag; errors, null data or an empty
         * list leave it unchanged.
         */
        override fun onAfterUIThread(data: PageData<OutingBriefInfo>?, code: Int, msg: String?, error: Exception?) {
            if (code != 0 || data?.pageDatas == null) {
                return
            }
            if (data.pageDatas?.isNotEmpty() == true) {
                SpUtils.setBoolean("KEY_IS_CREATE_OUTING", true)
            }
        }
    }

    /**
     * Creates the map on first call. On a miss it uses findViewById on the fragment's view and
     * caches the result, and it returns null when the fragment has no view. T is erased, so as?
     * does not check the view type; a wrong T fails as a ClassCastException where the result is
     * used.
     */
    fun <T : View> getCachedView(id: Int): T? {
        val viewCache = viewCache ?: HashMap<Int, View>().also { this@OutingFragment.viewCache = it }
        var carryView = viewCache[id]
        if (carryView == null) {
            val view = view ?: return null
            carryView = view.findViewById<T>(id)
            viewCache[id] = carryView
        }
        @Suppress("UNCHECKED_CAST")
        return carryView as? T
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The helper is released while the list view can still be found, and the cache is emptied
     * after super so the next onViewCreated looks up the new views.
     */
    override fun onDestroyView() {
        releaseMvcHelper()
        super.onDestroyView()
        clearViewCache()
    }

}
