/*
 * Search screen for outing companions, with a search view in the title bar that sends keywords to
 * the list view inside a pull-to-refresh layout. Two flags record whether a pull-to-refresh or a
 * keyword search is pending, and the list's onCallback clears them, closing the refresh header and
 * the loading dialog. The search type comes from the launch intent, and two tabs switch it between
 * 0 and 1, rerunning the last non-empty keyword.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.companion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityCompanionSearchListBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * @Description 搜索搭子
 */
class CompanionSearchListActivity : TemplateActivity() {
    private lateinit var binding: ActivityCompanionSearchListBinding
    private lateinit var searchView: SearchEditNewView

    /**
     * Set only by doSearch; the list callback dismisses the loading dialog only while it is set,
     * so it never dismisses a dialog this screen did not show.
     */
    private var isSearchLoading = false
    /**
     * Set by a pull-to-refresh start or by doSearch, so the list callback calls refreshComplete
     * only when something started a refresh.
     */
    private var isRefreshing = false
    private var searchKeyword = ""
    /**
     * resetFilter treats 1 as the companion_outing_2 filter and any other value as the second
     * filter text.
     */
    private var searchType = 0

    /**
     * 初始化swipeLayout,下拉刷新控件
     */
    private fun setupSwipeLayout() {
        binding.swipeLayout.setKeepHeaderWhenRefresh(true)
        binding.swipeLayout.setDurationToClose(200)
        binding.swipeLayout.setDurationToCloseHeader(1000)
        binding.swipeLayout.setRatioOfHeaderHeightToRefresh(1.1f)
        binding.swipeLayout.resistance = 2.5f
        binding.swipeLayout.setPtrHandler(object : PtrHandler {
            @Override
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // A pull can start a refresh only while the list is scrolled to its top.
                return binding.rvCompanionList.isAtTop()
            }

            @Override
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // The flag is set before the list refreshes, so the completion callback closes the
                // header.
                isRefreshing = true
                binding.rvCompanionList.refresh()
            }
        })
    }

    private fun showSearchInput() {
        searchView.showSoftInput()
    }

    private fun doSearch(key: String?) {
        // Null becomes empty, and the stored keyword is reused when a tab is clicked.
        searchKeyword = key ?: ""
        // An empty keyword shows a prompt and returns, and the empty searchKeyword stops tab
        // clicks from searching.
        if (searchKeyword.isEmpty()) {
            ToastUtil.showToastInfo(getString(R.string.search_prompt), false)
            return
        }
        searchView.hideSoftInput()
        // With no network only a toast appears, and the flags stay unset, so no callback cleanup
        // is pending.
        if (NetworkUtil.isNetworkUseable()) {
            // Both flags are set so the list callback both completes the refresh header and
            // dismisses the loading dialog.
            isRefreshing = true
            isSearchLoading = true
            showLoading("")
            binding.rvCompanionList.searchKey(searchKeyword)
        } else {
            ToastUtil.showToastInfo(
                getString(R.string.network_abnormal_text),
                false
            )
        }
    }

    private fun resetFilter() {
        if (searchType == 1) {
            searchView.setFilterText(ResourceUtil.getString(R.string.companion_outing_2))
        } else {
            searchView.setFilterText(ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_5))
        }
        // The list receives the current type before any search that follows.
        binding.rvCompanionList.type = searchType
        // Hides the filter panel that searchView.onCallback makes visible.
        binding.rlFilterContainer.visibility = View.GONE
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompanionSearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to type 0 when the intent carries no extra.
        searchType = intent.getIntExtra(EXTRA_SEARCH_TYPE_KEY, 0)
        titleBar.addBackButton(mActivity)
        titleBar.setUpdateViewWidth(false)
        binding.rvCompanionList.isNestedScrollingEnabled = false
        setupSwipeLayout()
        searchView = SearchEditNewView(mActivity)
        searchView.setHeight()
        searchView.setInputHintText(
            ResourceUtil.getString(R.string.locationsearchactivity_1701866223013_0)
                    + ResourceUtil.getString(R.string.locationsearchactivity_1701866223013_2)
        )
        searchView.setOnlySearchByButtonClick(true)
        searchView.setSearchCallback(object : SearchEditNewView.SearchCallback {
            @Override
            override fun search(key: String?, update: Boolean) {
                // Only calls with update false start a search.
                if (!update) {
                    doSearch(key)
                }
            }
        })
        searchView.setSearchBtn(false)
        searchView.setFilterView(true)
        // The boolean argument is ignored, and every call shows the filter panel.
        searchView.onCallback = { _: Boolean ->
            //筛选数据
            binding.rlFilterContainer.visibility =
                View.VISIBLE
        }

        titleBar.addMidView(
            searchView,
            0,
            titleBar.getDimenBtnLayoutMargin(),
            titleBar.getDimenBtnLayoutMargin() / 2,
            0
        )
        binding.rvCompanionList.isSearch = true
        binding.rvCompanionList.setEmptyText(R.string.companion_outing_66)
        binding.rvCompanionList.setEmptyImage(R.mipmap.bg_companion_outing_6)
        binding.rvCompanionList.updateEmptyViewPosition(1)
        // The type argument is ignored, and each callback resets only the flags that are set.
        binding.rvCompanionList.onCallback = { type ->
            if (isRefreshing) {
                binding.swipeLayout.refreshComplete()
                isRefreshing = false
            }
            if (isSearchLoading) {
                dismissLoading()
                isSearchLoading = false
            }
        }
        // The first load runs with a null keyword and the type from the intent.
        binding.rvCompanionList.initData(null, searchType)
        // The soft keyboard opens 500 ms after onCreate rather than at once.
        HandlerUtil.postDelayed({ this.showSearchInput() }, 500)
        binding.tvCompanion.setOnClickListener {
            searchType = 0
            resetFilter()
            // Switching tabs reruns the search only when an earlier keyword was accepted, for
            // example "lake" searches again with the new type.
            if (searchKeyword.isNotEmpty()) {
                doSearch(searchKeyword)
            }
        }
        binding.tvBuddy.setOnClickListener {
            searchType = 1
            resetFilter()
            if (searchKeyword.isNotEmpty()) {
                doSearch(searchKeyword)
            }
        }
        // Applies the filter text for the intent's type and hides the panel at startup.
        resetFilter()
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Releases the list's helper after the activity is torn down.
        binding.rvCompanionList.destroyMvcHelper()
    }

    companion object {
        private const val EXTRA_SEARCH_TYPE_KEY = "EXTRA_SEARCH_TYPE"

        /**
         * 启动当前Activity
         * @param context
         * @param searchType 搜索类型
         */
        @JvmStatic
        fun launch(context: Context, searchType: Int) {
            val intent = Intent(context, CompanionSearchListActivity::class.java)
            // Same key that onCreate reads, so searchType arrives as the initial filter.
            intent.putExtra(EXTRA_SEARCH_TYPE_KEY, searchType)
            IntentUtil.startActivity(context, intent)
        }
    }
}
