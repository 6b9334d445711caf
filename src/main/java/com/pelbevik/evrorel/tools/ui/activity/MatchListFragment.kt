/*
 * Shows a paged grid of events under an advert header, fetched through MatchProxy and optionally
 * filtered by a keyword. The host activity sets the city id as arguments and may call hideSearch,
 * applySearch and cancelSearch. The search calls only update searching and searchText and then
 * refresh, because MatchListDataSource reads both fields each time it fetches a page.
 * onViewCreated wires up the grid, data source, adapter and auto load-more in that order, and the
 * first load comes from onLazyLoad. An EventHomePageDataRefreshByType event with pageType 5 also
 * triggers a refresh.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.GridLayoutManager
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventHomePageDataRefreshByType
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentMatchListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.gotoPage
import com.pelbevik.evrorel.tools.extensions.showOrNotByContent
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.MatchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.setImageIdWithBg
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 赛事列表
 */
class MatchListFragment : LazyLoadFragment() {
    /**城市id*/
    private var cityId: Long? = 0
    private lateinit var binding: FragmentMatchListBinding
    /**
     * Cast to the list-typed view so its mvcHelper can be used; it is lazy so binding is only read
     * after onCreateView.
     */
    private val recyclerView: EvrorelRecyclerView<List<EventInfo>> by lazy {
        binding.rvMatchList as EvrorelRecyclerView<List<EventInfo>>
    }
    //列表数据
    private val eventList: ArrayList<EventInfo> = arrayListOf()

    private var searchText: String? = null
    private var searching: Boolean = false
    private var searchHidden: Boolean = false

    //广告视图
    private val advHeaderView: AdvScrollView by lazy(LazyThreadSafetyMode.NONE) {
        AdvScrollView(requireContext()).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Ten dp on the sides and top, half that below; for example, if dp_10 is 30 px,
                // the bottom margin is 15 px.
                val margin10 = resources.getDimensionPixelSize(R.dimen.dp_10)
                marginStart = margin10
                marginEnd = margin10
                topMargin = margin10
                bottomMargin = margin10 / 2
            }
            setAngleRadius(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_6)
            )
        }
    }
    //adapter
    private val adapter by lazy {
        // Wraps the row adapter so the advert view sits as a header above the event rows. It is
        // built lazily on first use in onViewCreated and is bound to eventList.
        MVCHeaderAndFooterWrapper(object :
                MVCCommonAdapter<EventInfo>(mActivity, R.layout.itemview_forum_match, eventList) {
                override fun convert(holder: ViewHolder?, info: EventInfo?, position: Int) {
                    // Null items are left unbound.
                    info ?: return
                    holder?.also {
                        it.getView<ImageFilterView>(R.id.ivCover).setImageIdWithBg(
                            info.picId,
                            122.toByte(),
                            R.drawable.bg_loading_white_image
                        )
                        val tvState: TextView = it.getView(R.id.tvState)
                        // Status values 0, 1 and 4 tint the state label with the green colour;
                        // every other status uses the setting text colour.
                        when (info.statusEvent) {
                            0,
                            1,
                            4 -> {
                                TintDrawableUtil.tintViewbyShape(tvState, R.color.g_35cc8b)
                            }
                            else -> {//其它
                                TintDrawableUtil.tintViewbyShape(tvState, R.color.setting_tx_color)
                            }
                        }
                        tvState.text = info.stateStr
                        tvState.showOrNotByContent()
                        it.setText(R.id.tvOutingName, info.name)
                        it.setText(R.id.tvOutingCity, "活动地点：" + info.addressStr)
                        it.setText(
                            R.id.tvDate,
                            "报名时间：" + DateFormatUtil.getDate(info.regBeginTime, info.regEndTime, 0)
                        )
                        // The early-bird badge shows only when earlyBirdFlag is exactly 1.
                        it.getView<TextView>(R.id.tvEarlyBirdPrice).visibility =
                            if (info.earlyBirdFlag != 1) View.GONE else View.VISIBLE
                        it.setOnClickListener(R.id.rlDatas) { view ->
                            onItemClick(info, view)
                        }
                    }
                }

                /**
                 * 点击某项
                 */
                private fun onItemClick(
                    info: EventInfo,
                    view: View
                ) {
                    // Guards against repeated taps before opening the event's page.
                    ButtonUtils.avoidClickRepeatly(view)
                    info.gotoPage(mActivity)
                }
            }).apply {
            addHeaderView(advHeaderView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentMatchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 获取跨度数量
     */
    private fun getSpanCount(): Int {
        // Two columns on large screens, one otherwise. Read both at setup and again on each
        // configuration change.
        return if (ScreenSizeUtil.isLargeScreen()) {
            2
        } else {
            1
        }
    }

    override fun onLazyLoad() {
        refresh()
    }

    /**
     * 应用搜索
     */
    fun applySearch(string: String?) {
        // The state is set before refresh because the data source reads searching and searchText
        // when it fetches; scrolling up keeps the new first page in view.
        searching = true
        searchText = string
        refresh()
        scrollToTop()
    }

    fun scrollToTop(){
        recyclerView.scrollTo(0)
    }
    /**
     * 取消查询
     */
    fun cancelSearch() {
        searching = false
        searchText = null
        refresh()
    }

    /**
     * 隐藏搜索
     */
    fun hideSearch() {
        // The flag lets this call arrive before the view exists; onViewCreated hides the bar again
        // based on it.
        searchHidden = true
        if (::binding.isInitialized) {
            binding.flSearch.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the span count for the new configuration, then redraws the rows.
        updateSpanCount()
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the helper along with the view; a new view sets up a fresh data source and
        // adapter in onViewCreated.
        recyclerView.mvcHelper.destory()
    }

    /**
     * 加载广告
     */
    private fun loadAdvert2() {
        //比赛列表页广告位
        advHeaderView.loadAdvert(1)
    }

    /**
     * 更新跨度数量
     */
    private fun updateSpanCount(){
        val spanCount: Int = getSpanCount()
        val layoutManager = recyclerView.recyclerView.layoutManager
        // The span changes only when the list uses a GridLayoutManager; any other layout manager
        // is left as it is.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = spanCount
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageDataRefreshByType) {
        // Only refresh requests for page type 5 reload this list; other page types are ignored.
        if (event.pageType == 5) {
            refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to 0.
        cityId = arguments?.getLong(MatchListActivity.EXTRA_CITY_ID) ?: 0
        recyclerView.setGridLayout(getSpanCount())
        recyclerView.mvcHelper.setDataSource(MatchListDataSource())
        recyclerView.mvcHelper.setAdapter(adapter)
        recyclerView.autoLoadMore()
        loadAdvert2()
        binding.tvSearch.setOnClickListener {
            onSearchClick(it)
        }
        if (searchHidden) {
            binding.flSearch.visibility = View.GONE
        }
    }

    /**
     * 点击搜索
     */
    private fun onSearchClick(view: View) {
        ButtonUtils.avoidClickRepeatly(view)
        // Opens another MatchListActivity in search mode 1 with the default city id of 0, so its
        // cancel button closes it rather than returning to a title.
        MatchListActivity.launchActivity(mActivity, 1)
    }

    /**刷新数据*/
    private fun refresh(){
        recyclerView.mvcHelper.refresh()
    }

    /**
     * Nothing is cached: saveToCache does nothing and loadFromCache returns null, so every load
     * comes from the request.
     */
    private inner class MatchListDataSource : HttpPagedDataSource<EventInfo>() {
        /**
         * Each request asks for 20 events per page.
         */
        override fun getPageSize(): Short = 20
        override fun saveToCache(newDatas: MutableList<EventInfo>?) {

        }

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<EventInfo>>) {
            // A null keyword is sent unless a search is active; -1 and cityId are passed through
            // unchanged with the page info.
            val keyWord = if (searching) searchText else null
            MatchProxy.reqMatchList(mActivity,keyWord,pageInfo, -1, cityId, listener)
        }

        override fun loadFromCache(): MutableList<EventInfo>? = null
    }

    companion object {
        /**
         * @brief 实例化当前Fragment
         */
        fun newInstance(): MatchListFragment {
            return MatchListFragment()
        }
    }
}
