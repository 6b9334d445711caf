/*
 * Shows a paged list of dynamic items for a prefecture search, loaded lazily when the fragment
 * first becomes visible. After onCreateView inflates the binding, onActivityCreated calls
 * initView, which hands the data source and adapter to the list's mvcHelper. onLazyLoad then calls
 * search, and a refresh makes PrefectureDynamicDataSource fetch pages using the fragment's dataId,
 * dataType and searchKeyword. Because the data source reads these fields only at fetch time, they
 * must be set before any refresh.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.list.itemview.DynamicItemDelegate
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil

class PrefectureSearchDynamicFragment : LazyLoadFragment() {

    /**
     * dataId and dataType are passed unchanged into every page request.
     */
    var dataId: Long = 0
    var dataType: Int = 0
    /**
     * An empty title makes onLazyLoad skip the initial search.
     */
    var title: String = ""
    private var binding: FragmentPrefectureSearchBinding? = null

    /**
     * The data source reads this at each page fetch, so its value at refresh time decides the
     * query.
     */
    private var searchKeyword: String? = ""
    /**
     * This is the backing list shared with the adapter.
     */
    private val datas by lazy { ArrayList<DynamicInfo>() }
    private val adapter by lazy {
        object : MVCMultiItemTypeAdapter<DynamicInfo>(mActivity, datas) {
            init {
                // Each view type key matches the type passed to its DynamicItemDelegate.
                addItemViewDelegate(0, DynamicItemDelegate(0) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(1, DynamicItemDelegate(1) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(2, DynamicItemDelegate(2) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(3, DynamicItemDelegate(3) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(4, DynamicItemDelegate(4) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(5, DynamicItemDelegate(5) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(6, DynamicItemDelegate(6) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(7, DynamicItemDelegate(7) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(9, DynamicItemDelegate(9) as ItemViewDelegate<DynamicInfo>)
                addItemViewDelegate(11, DynamicItemDelegate(11) as ItemViewDelegate<DynamicInfo>)
            }

            /**
             * A null item, baseInfo or type yields Integer.MAX_VALUE, which none of the registered
             * keys match.
             */
            override fun getViewType(item: DynamicInfo?, position: Int): Int {
                return item?.baseInfo?.type ?: Integer.MAX_VALUE
            }
        }
    }

    private fun initView() {
        binding?.rlList?.let {
            it.setLinearLayout(true)

        }
        // 设置列表
        binding?.rlList?.mvcHelper?.setDataSource(PrefectureDynamicDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(adapter)
        binding?.rlList?.autoLoadMore()

        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.addDivider()
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滚动时更新回到顶部按钮
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        // The !! holds only if binding is set, and onCreateView sets it before onActivityCreated
        // runs this.
        binding?.ivReturnTop?.setOnClickListener(ReturnTopClickListener(binding?.ivReturnTop!!, this))

    }

    /**
     * As a nested class, it gets the fragment passed in to reach its private binding.
     */
    class ReturnTopClickListener(private val target: View, private val fragment: PrefectureSearchDynamicFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            val view = target as ImageView
            //隐藏返回顶部按钮
            fragment.binding?.rlList?.scrollTo(0)
            fragment.binding?.ivReturnTop?.visibility = View.GONE
        }
    }


    /**
     * 加载布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {
        if (title.isNotEmpty()) {
            // Type 1 always reloads, using an empty keyword if searchKeyword is null.
            search(1, searchKeyword ?: "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }


    /**
     * @param search 1：重新加载；2：搜索内容变化时重新加载；其他：只记录搜索内容
     */
    fun search(search: Int = 0, searchContent: String = "") {
        // Example: if the keyword is "ab", search(2, "ab") only records it, search(2, "abc")
        // reloads, and search(0, "x") stores "x" without fetching, so the next refresh uses "x".
        if (search == 1 || (search == 2 && searchKeyword != searchContent)) {//重新加载
            // This is assigned before refresh so that fetchPage sends the new keyword.
            searchKeyword = searchContent
            binding?.rlList?.mvcHelper?.refresh()

            // After a reload, the list returns to the top and the return-top button is hidden to
            // match.
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        } else {
            searchKeyword = searchContent
        }
    }

    /**
     * As an inner class, it reads the fragment's current fields on each fetch.
     */
    inner class PrefectureDynamicDataSource : HttpPagedDataSource<DynamicInfo>() {
        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<DynamicInfo>>) {
            EventSearchProxy.getPrefectureDynamicInfo(this, dataId, dataType, searchKeyword, pageInfo, listener)
        }

        /**
         * Nothing is cached: saves are dropped and loadFromCache gives null, so every load goes to
         * the network.
         */
        override fun saveToCache(newDatas: MutableList<DynamicInfo>?) {
        }

        override fun loadFromCache(): MutableList<DynamicInfo>? {
            return null
        }

        override fun getPageSize(): Short {
            // Each page requests 20 items.
            return 20
        }

    }
}
