/*
 * Shows the home-page list lvHomePage, which fetches its pages through UserAPI.getHomePageInfo and
 * has an advert header built on first use. onCreateView must set the binding before
 * onActivityCreated, which configures the list, adds the header, starts the advert load and asks
 * for the first page. Event subscribers and configuration changes later trigger refreshes. Pause
 * and resume stop and restart flipping, and becoming visible tries a popup advert.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.Feed
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventHomePageDataRefreshByType
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentHomePageRecommendBinding
import com.pelbevik.evrorel.tools.list.multitype.MultiTypeListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageListConfig
import com.pelbevik.evrorel.tools.utils.PopAdvUtil
import com.evrorel.utils.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageRecommendFragment : BaseFragment() {
    private lateinit var binding: FragmentHomePageRecommendBinding
    /**
     * Built on first access, which needs an attached context for requireContext. NONE mode skips
     * locking, so it must only be touched from one thread, as these lifecycle callbacks are.
     */
    private val lazyAdvHeaderView: AdvScrollView by lazy(LazyThreadSafetyMode.NONE) {
        AdvScrollView(requireContext()).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // resources resolve to the AdvScrollView receiver
                val offsetValue = resources.getDimensionPixelSize(R.dimen.dp_7)
                this.marginStart = resources.getDimensionPixelSize(R.dimen.dp_4)
                // The top margin is a third of dp_7 in whole pixels: 21 px gives 7 on top and 21
                // below.
                this.topMargin = offsetValue / 3
                this.bottomMargin = offsetValue
            }
            // The radius comes from the application context's resources, not from the view's own.
            setAngleRadius(AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_6))
        }
    }

    private fun getAdvHeaderView(): AdvScrollView {
        return lazyAdvHeaderView
    }

    private fun loadAdvertData() {
        getAdvHeaderView().loadAdvert(0)
    }

    var onCallback: ((Int) -> Unit)? = null
    private var popupActivity: Activity? = null
    private var listAdapter: MultiTypeListAdapter? = null

    private fun initView() {
        // For each PageInfo the list asks for, the lambda calls UserAPI.getHomePageInfo with a
        // null first argument and hands over the list's callback. The config's second argument is
        // null.
        binding.lvHomePage.init(HomePageListConfig({ pageInfo: PageInfo, listener: HttpCallback<PageData<Feed>> ->
            UserAPI.getHomePageInfo(null, pageInfo, listener)
        }, null))
        // The header is added before the first refreshData so it sits above the first page.
        binding.lvHomePage.addHeaderView(getAdvHeaderView())
        loadAdvertData()
        binding.lvHomePage.refreshData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Kept so that onVisibilityChanged can pass it to PopAdvUtil.
        popupActivity = activity
        initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The span count is recomputed for the new configuration first, then the notify re-binds
        // the existing items against it.
        binding.lvHomePage.updateSpanCount()
        binding.lvHomePage.listAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomePageRecommendBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every subscriber reads binding, so an event delivered before onCreateView would throw
     * UninitializedPropertyAccessException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNetworkUseableChanged) {
        // Only a change to a usable network refreshes. Losing the network leaves the list as it
        // is.
        if (event.currentNetworkUseable) {
            binding.lvHomePage.refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageDataRefreshByType) {
        // Only page type 3 refreshes this list. The same 3 is passed to PopAdvUtil below.
        if (event.pageType == 3) {
            binding.lvHomePage.refreshData()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.vHomePageSearchView.setFlipping(false)
        // listAdapter is nullable, so the call is skipped while it is null.
        listAdapter?.setFlipping(false)
    }

    override fun onResume() {
        super.onResume()
        binding.vHomePageSearchView.setFlipping(true)
        listAdapter?.setFlipping(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLoginFinished) {
        binding.lvHomePage.refreshData()
    }

    override fun onVisibilityChanged(isResumedAndVisiable: Boolean) {
        super.onVisibilityChanged(isResumedAndVisiable)
        if (isResumedAndVisiable) {
            // Runs only when the fragment is both resumed and visible, with the page tag
            // "HomePage".
            PopAdvUtil.tryPopupAdvDialog(popupActivity, 3, "HomePage")
        }
    }
}
