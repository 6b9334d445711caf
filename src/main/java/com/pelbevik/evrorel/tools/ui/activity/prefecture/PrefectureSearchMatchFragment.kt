/*
 * Shows a paged list of EventInfo items, filtered by region, time and type ids and by a search
 * text. initView connects the list to EventDataSource and the adapter. Each callback of the filter
 * title view stores its id and then calls search, which refreshes the list. Every page fetch reads
 * the current filter fields at request time, so they must be set before refresh runs. A scroll
 * listener and a return-to-top button handle moving back to the top.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchMatchBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.evrorel.common.region.Region

class PrefectureSearchMatchFragment : LazyLoadFragment() {
    /**
     * Backing list handed to the adapter, which renders whatever this list holds.
     */
    private val mDatas by lazy { kotlin.collections.ArrayList<EventInfo>() }
    private val mAdapter by lazy {
        object : MVCCommonAdapter<EventInfo>(mActivity, R.layout.item_view_match, mDatas) {
            override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, info: EventInfo?, position: Int) {
                // also returns the view itself, so setData runs only when both holder and view are
                // non-null, after the height and radius are applied.
                holder?.getView<MatchListItemView>(R.id.lyItem)?.also {
                    it.updateHeight(R.dimen.dp_145)
                    it.setRadius(R.dimen.dp_0_1)
                }?.setData(info)
            }
        }
    }
    /**
     * The filter ids stay null until the user picks a value, and are passed on as they are.
     */
    private var timeId: Long? = null
    private var regionId: Long? = null
    private var typeId: Long? = null
    private var searchContent: String? = ""
    /**
     * Public and read by initView and every fetch, so set these before onActivityCreated runs.
     */
    var dataId=0L
    var dataType=0
    private var binding: FragmentPrefectureSearchMatchBinding?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?):View {
       // The non-null assertion holds because binding was assigned on the line above.
       binding= FragmentPrefectureSearchMatchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }
    private fun initView() {
        binding?.rlList?.setLinearLayout(true)
        binding?.rlList?.mvcHelper?.setDataSource(EventDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(mAdapter)
        binding?.rlList?.autoLoadMore()
        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            // On every scroll, the list, the button and the value 10 are passed to
            // RecyclerViewUtil.stickyTopView.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //置顶
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        // Jumps to position 0 and hides the button until scrolling shows it again.
        binding?.ivReturnTop?.setOnClickListener {
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        }
        // Each selection stores its id and calls search with mode 1 and the current text, so the
        // list always reloads from the first page.
        binding?.vMatchFilterTitle?.setData(dataId,dataType,object : MatchFilterTitleView.OnSelectListener {
            override fun selectCity(item: Region?) {
                regionId = item?.id
                search(searchContent = searchContent)
            }

            override fun selectTime(item: TitleMenuItem, position: Int) {
                timeId = item.id.toLong()
                search(searchContent = searchContent)
            }

            override fun selectType(item: TitleMenuItem, position: Int) {
                typeId = item.id.toLong()
                search(searchContent = searchContent)
            }
        })
    }
    /**
     * Mode 1 always refreshes. Mode 2 refreshes only when the text changed, so search(2, "a") with
     * stored "a" does nothing. Any other mode only stores the text.
     */
    fun search(search: Int = 1, searchContent: String? = "") {
        if (search == 1||(search==2&&this.searchContent!=searchContent)){
            // Stored before refresh because fetchPage reads this field.
            this.searchContent = searchContent
            binding?.rlList?.mvcHelper?.refresh()
            binding?.rlList?.scrollTo(0)
            binding?.ivReturnTop?.visibility = View.GONE
        }
        this.searchContent = searchContent
    }
    //数据加载
    inner class EventDataSource : HttpPagedDataSource<EventInfo>() {
        /**
         * Nothing is cached; loadFromCache likewise returns null.
         */
        override fun saveToCache(newDatas: MutableList<EventInfo>?) {
        }

        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<EventInfo>>) {
            // Sends the filter values current at fetch time, not at setup.
            EventSearchProxy.searchEventList(this,dataId,dataType,regionId, typeId, timeId, searchContent, pageInfo, listener)
        }

        override fun loadFromCache(): MutableList<EventInfo>? {
            return null
        }

        override fun getPageSize(): Short {
            // Each page asks for 20 items.
            return 20
        }
    }
}
