/*
 * Shows a paged list of news items and loads each page through EventSearchProxy once the
 * lazy-loading base fragment asks for data. loadData sets the loading flag, clears the list and
 * resets pageInfo on a fresh load, then sends the request. The shared callback appends results to
 * mDatas and advances pageInfo while the list is shorter than the server's total. It also switches
 * the footer view or the empty panel. Scrolling near the end of the list and the footer's reload
 * action both call loadData(true). initView runs from onActivityCreated, which comes after
 * onCreateView has set binding.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureBaseNewsBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.OutingFootView
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class PrefectureBaseNewsFragment : LazyLoadFragment() {

    private var dataId: Long = 0

    private var dataType: Int = 0

    private var searchType: Int = 0

    private lateinit var binding: FragmentPrefectureBaseNewsBinding

    /**
     * Set before a request is sent and cleared in the callback, so scroll events that fire while a
     * page is loading send no second request.
     */
    private var loading: Boolean = false

    /**
     * Becomes false after the last page or an empty result; while it is false, loadData sends
     * nothing, even for a first-page load.
     */
    private var hasMore: Boolean = true

    private var footView: OutingFootView? = null

    /**
     * Shows a loading dialog, then reloads from the first page, because loadData defaults to
     * nextPage = false.
     */
    private class ReloadClickListener(
        private val tvReaload: View,
        private val fragment: PrefectureBaseNewsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            tvReaload.context?.showLoading("")
            fragment.loadData()
        }
    }

    /**
     * This wrapper, not mAdapter, is the RecyclerView's adapter, so the footer view can sit after
     * the items.
     */
    private val headerAndFooterWrapper :MVCHeaderAndFooterWrapper<NewsInfo> by lazy{
        MVCHeaderAndFooterWrapper<NewsInfo>(mAdapter)
    }

    private val pageInfo by lazy {
        PageInfo.DEFAULT()
    }

    /**
     * The same list instance is handed to mAdapter, so items appended here appear after the
     * wrapper is notified.
     */
    private val mDatas by lazy {
        ArrayList<NewsInfo>()
    }

    private val callback by lazy {
        object : HttpCallback<PageData<NewsInfo>>() {
            override fun onAfterUIThread(
                res: PageData<NewsInfo>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?,
            ) {
                context?.dismissLoading()
                loading = false
                binding.rlList?.visibility = View.VISIBLE
                // Only resultCode 0 is handled as success; any other code is reported through
                // status 3.
                if (resultCode == 0) {
                    // A missing total counts as 0, so any non-empty page then ends paging.
                    val totalCount = res?.totalCount.orZero()
                    val data = res?.pageDatas
                    if (res != null && data != null && data.isNotEmpty()) {
                        footView?.hide()
                        binding.rlEmpty.visibility = View.GONE
                        mDatas.addAll(data)
                        // Example: with 20 items per page and a total of 45, the list holds 20 and
                        // then 40 items, both below 45, so the page advances; after the third page
                        // it holds 45, and the no-more footer is shown.
                        if (mDatas.size < totalCount) {
                            pageInfo.nextPage()
                            hasMore = true
                        } else {
                            hasMore = false
                            footView?.showNoMore(ResourceUtil.getString(R.string.outingfootview_1701866221594_2))
                        }
                    } else {
                        // An empty page on the first load shows the no-data panel; on a later page
                        // it shows the no-more footer.
                        hasMore = false
                        setViewStatus(2)
                    }
                } else {
                    // hasMore stays true after a failure, so the reload button or footer can try
                    // the same page again.
                    hasMore = true
                    setViewStatus(3, errorInfo)
                }
                // The wrapper is notified because its positions include the footer.
                headerAndFooterWrapper.notifyDataSetChanged()
            }
        }
    }
    private val mAdapter by lazy {
        object : MVCCommonAdapter<NewsInfo>(mActivity, R.layout.item_view_news, mDatas) {
            override fun convert(
                holder: ViewHolder?,
                info: NewsInfo?,
                position: Int,
            ) {
                holder?.getView<NewsListItemView>(R.id.lyItem)?.let {
                    it.updateHeight(R.dimen.dp_145)
                    it.setRadius(R.dimen.dp_0_1)
                    it.setData(info)
                }
            }
        }
    }

    /**
     * On the first page the list is swapped for the empty panel, and the reload button is shown
     * only for statuses 1 and 3. On later pages the list stays, and the footer (plus a toast for
     * status 3) reports the state.
     */
    private fun setViewStatus(status: Int, errorInfo: String? = null) {
        // pageInfo only advances after a page succeeds, so a failed first load is still on the
        // first page here.
        if (pageInfo.isFirstPage()) {
            binding.rlList.visibility = View.GONE
            binding.rlEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = when (status) {
                // 联网失败
                1 -> {
                    binding.tvReaload.visibility = View.VISIBLE
                    resources.getText(R.string.network_anomaly)
                }
                // 刷新无数据
                2 -> {
                    binding.tvReaload.visibility = View.GONE
                    ResourceUtil.getString(R.string.no_data)
                }
                // 请求失败
                3 -> {
                    binding.tvReaload.visibility = View.VISIBLE
                    resources.getText(R.string.web_load_fail_tip)
                }
                else -> {
                    ""
                }
            }
        } else {
            binding.rlEmpty.visibility = View.GONE
            when (status) {
                // 联网失败
                1 -> {
                    footView?.showLoadFail()
                }
                // 刷新无数据
                2 -> {
                    footView?.showNoMore(ResourceUtil.getString(R.string.outingfootview_1701866221594_2))
                }
                // 请求失败
                3 -> {
                    // Uses the server's error text, or a fallback string when it is null.
                    shortToast(errorInfo.orDefault(ResourceUtil.getString(R.string.dynamicvideocommentview_1701866221401_1)))
                    footView?.showLoadFail(resources.getText(R.string.web_load_fail_tip).toString())
                }
            }
        }
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        binding.rlList.layoutManager = layoutManager
        binding.rlList.adapter = headerAndFooterWrapper
        footView = OutingFootView(mActivity).apply {
            // Footer reload continues with the next page instead of clearing the list.
            setOnReloadListener {
                loadData(true)
            }
        }
        headerAndFooterWrapper.addFootView(footView)
        binding.rlList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The check runs only when the item count (footer included) is above one page
                // size. Example: with a page size of 20 and 21 items, it fires once position 16 or
                // later is visible.
                val shouldCheckMore = if (layoutManager.itemCount > pageInfo.PageSize) {
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val itemCount = layoutManager.itemCount - 5
                    lastCompletelyVisibleItemPosition >= itemCount
                } else {
                    false
                }
                if (shouldCheckMore) {
                    if (hasMore) {
                        loadData(true)
                    }
                }
            }
        })
        binding.rlList.visibility = View.VISIBLE
        binding.rlEmpty.visibility = View.GONE
        binding.tvReaload.setOnClickListener(ReloadClickListener(binding.tvReaload, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureBaseNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The first fetch waits until the base fragment calls this.
     */
    override fun onLazyLoad() {
        loadData(false)
    }

    fun listTop(){
        binding.rlList.scrollToPosition(0)
    }

    fun loadData(nextPage: Boolean = false) {
        if (NetworkUtil.isNetworkUseable()) {
            if (!loading && hasMore) {
                loading = true
                footView?.showLoading()
                // A fresh load clears the old items before the request, so the callback appends to
                // an empty list.
                if (!nextPage) {
                    mDatas.clear()
                    pageInfo.firstPage()
                }
                if (hasMore || !nextPage) {
                    // pageInfo carries the page to fetch; the result arrives in callback.
                    EventSearchProxy.searchNewsList(this, dataId, dataType, searchType, null, pageInfo, callback)
                }
            }
        } else {
            // Without a network no request is sent, so the loading dialog is closed and status 1
            // is shown.
            context?.dismissLoading()
            setViewStatus(1)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called here because binding already exists, since onCreateView ran first.
        initView()
    }

    /**
     * These values are read only when loadData builds a request, so a change takes effect on the
     * next request and does not reload by itself.
     */
    fun setSearchType(dataId: Long, dataType: Int, searchType: Int) {
        this.dataId = dataId
        this.dataType = dataType
        this.searchType = searchType
    }
}
