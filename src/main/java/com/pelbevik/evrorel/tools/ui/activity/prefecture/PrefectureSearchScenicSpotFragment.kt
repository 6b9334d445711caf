/*
 * Shows a paged, searchable list of scenic spots inside a lazily loaded fragment. initView
 * connects the list to an adapter and to the inner data source. Every page request reads the
 * fragment's current dataId, dataType and lastSearchContent, so a caller sets these before
 * search() starts a refresh. search() stores the query, reloads the list from its first page,
 * scrolls to the top and hides the return-to-top button. Each fetched page is wrapped in PageData
 * and passed on to the list's listener along with the result code and error.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ScenicSpotListInfo
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class PrefectureSearchScenicSpotFragment : LazyLoadFragment() {
    var dataId:Long=0
    var dataType:Int=0

    var binding: FragmentPrefectureSearchBinding? = null

    /**
     * This is the query sent with every page request. It starts empty, so pages loaded before any
     * search use an empty query. search mode 2 also compares against it to skip repeated queries.
     */
    private var lastSearchContent:String?=""

    // 列表数据
    private val mDatas: ArrayList<LineAttractionsInfo> by lazy { ArrayList<LineAttractionsInfo>() }

    // 适配器
    private val mAdapter by lazy {
        object : MVCCommonAdapter<LineAttractionsInfo>(mActivity, R.layout.itemview_scenic_spot1, mDatas) {
            override fun convert(holder: ViewHolder?, bean: LineAttractionsInfo?, position: Int) {
                // The bean is passed to the item view as it is, even when it is null.
                holder?.getView<ScenicSpotListItemView>(R.id.lyItem)?.let {
                    it.setData(bean)
                }
            }
        }
    }

    // 初始化控件
    private fun initView() {
        binding?.rlList?.setLinearLayout(true)
        // Because the data source is an inner class, each fetch reads the fragment's fields at
        // request time rather than copies taken here.
        binding?.rlList?.mvcHelper?.setDataSource(ScenicSpotDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(mAdapter)
        binding?.rlList?.autoLoadMore()
        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The return-to-top button's state is re-checked on every scroll event.
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        binding?.ivReturnTop?.setOnClickListener {
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureSearchBinding.inflate(inflater, container, false)
        // The binding is non-null right after inflate. Other methods use safe calls because the
        // property is nullable.
        return binding!!.root
    }

    override fun onLazyLoad() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs here, after onCreateView has set binding.
        initView()
    }

    /**
     * Mode 1 always stores the content, even an empty one, but refreshes only when it is
     * non-empty. Mode 2 refreshes only when the content is non-empty and differs from the last
     * query, so sending "lake" twice refreshes once. Any other mode does nothing.
     */
    fun search(search: Int = 0, searchContent: String = "") {
        if (search == 1) { // 直接搜索
            lastSearchContent = searchContent
            if (searchContent.isNotEmpty()) {
                binding?.rlList?.mvcHelper?.refresh()
                binding?.rlList?.scrollTo(0)
                binding?.ivReturnTop?.visibility = View.GONE
            }
        } else if (search == 2 && lastSearchContent != searchContent) {
            if (searchContent.isNotEmpty()) {
                lastSearchContent = searchContent
                binding?.rlList?.mvcHelper?.refresh()
                binding?.rlList?.scrollTo(0)
                binding?.ivReturnTop?.visibility = View.GONE
            }
        }
    }

    inner class ScenicSpotDataSource : HttpPagedDataSource<LineAttractionsInfo>() {
        override fun getPageSize(): Short {
            // Each page requests 20 items.
            return 20
        }

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<LineAttractionsInfo?>?>) {
            EventSearchProxy.searchScenicSpotList(this, dataId,dataType, null, null, null,
                lastSearchContent,pageInfo,object :
                    HttpCallback<ScenicSpotListInfo>() {
                    override fun onAfterUIThread(bean: ScenicSpotListInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        // A null bean gives a PageData built from null. The result code, error
                        // text and exception are passed through unchanged.
                        listener.onAfterUIThread(PageData(bean?.spots), resultCode, errorInfo, e)
                    }
                })
        }

        override fun loadFromCache(): List<LineAttractionsInfo?>? {
            // Returning null means there is never cached data to show. saveToCache is empty, so
            // every page comes from fetchPage.
            return null
        }

        override fun saveToCache(newDatas: List<LineAttractionsInfo?>?) {

        }
    }
}
