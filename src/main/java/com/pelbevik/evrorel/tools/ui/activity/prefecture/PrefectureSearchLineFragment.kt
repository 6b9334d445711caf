/*
 * Shows a paged, filterable list of routes for one prefecture data id, and queries it again
 * whenever a filter or the keyword changes. On lazy load, filter options cached by SpUtils are
 * bound first. Fresh options from LineExtInfoProxy then replace them and are saved back on a
 * background thread. Each filter callback edits the shared SelectLineCondition and calls search,
 * which refreshes the list. LineDataSource then copies the keyword and the chosen city or data id
 * into that same condition before each page request.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureSearchLineBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.RecyclerViewUtil
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.R
import com.evrorel.common.region.Region
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync

class PrefectureSearchLineFragment : LazyLoadFragment() {

    /**
     * Set from outside before the list loads; a dataId of 49 changes how the city filter is
     * applied and sets isSpecial to 0 in fetchPage.
     */
    var dataId: Long = 0
    var dataType: Int = 0
    /**
     * Only written when dataId is 49; holds the chosen city, which fetchPage sends as the data id
     * when it is non-zero.
     */
    private var cityId: Long? = null
    private var lineExtInfo: LineExtInfoRsp? = null
    /**
     * Created in initView and then mutated by every filter callback and by fetchPage; because it
     * is lateinit, reading it before initView runs throws.
     */
    private lateinit var condition: SelectLineCondition
    var binding: FragmentPrefectureSearchLineBinding? = null

    /**
     * Current search text, copied into condition.keyword on every page fetch.
     */
    private var keyword: String? = ""
    private val mDatas: ArrayList<LineInfo> by lazy { ArrayList<LineInfo>() }
    /**
     * Each row is a LineListItemView that gets a fixed height and corner radius before its
     * LineInfo is bound.
     */
    private val mAdapter: MVCCommonAdapter<LineInfo> by lazy {
        object : MVCCommonAdapter<LineInfo>(mActivity, R.layout.item_view_line, mDatas) {
            override fun convert(holder: ViewHolder?, info: LineInfo?, position: Int) {
                holder?.getView<LineListItemView>(R.id.lyItem)?.apply {
                    updateHeight(R.dimen.dp_125)
                    setRadius(R.dimen.dp_0_1)
                    setData(info)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPrefectureSearchLineBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {
        obtainLineExtInfo()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     *  获取基础信息
     */
    private fun obtainLineExtInfo() {
        // The cached copy is bound first so the filters appear at once; the network result
        // replaces them only when it returns code 0 with a body.
        lineExtInfo = SpUtils.getLineExtInfo()
        lineExtInfo?.let {
            bindFilterData(it)
        }
        LineExtInfoProxy.getLineExtInfo(this, object : HttpCallback<LineExtInfoRsp>() {
            override fun onAfterUIThread(t: LineExtInfoRsp?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0 && t != null) {
                    bindFilterData(t)
                    // Writing to SpUtils off the UI thread keeps the disk write from blocking the
                    // main thread.
                    doAsync {
                        SpUtils.saveLineExtInfo(t)
                    }
                }
            }

        })
    }

    /**
     * 初始化列表
     */
    private fun initView() {
        condition = SelectLineCondition(dataId, dataType)
        // The default order code 7 matches what selectSort sends for position 0 and for any
        // unknown position.
        condition.orderField = 7
        binding?.rlList?.setLinearLayout(true)
        // The data source must be set before autoLoadMore so the list can request further pages as
        // it scrolls.
        binding?.rlList?.mvcHelper?.setDataSource(LineDataSource())
        binding?.rlList?.mvcHelper?.setAdapter(mAdapter)
        binding?.rlList?.autoLoadMore()
        binding?.rlList?.recyclerView?.isVerticalScrollBarEnabled = false
        binding?.rlList?.recyclerView?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //显示或隐藏回到顶部控件的监听，这里监听第10条数据
                RecyclerViewUtil.stickyTopView(binding?.rlList, binding?.ivReturnTop, 10)
            }
        })
        binding?.ivReturnTop?.let { ivReturnTop ->
            ivReturnTop.setOnClickListener(ReturnTopClickListener(ivReturnTop, this));
        }
    }

    /**
     * 绑定筛选数据
     */
    private fun bindFilterData(t: LineExtInfoRsp) {
        binding?.vLineFilterTitle?.setData(dataId, dataType, t, condition, object : LineFilterTitleView.FilterListener {

            override fun selectMore(condition: SelectLineCondition) {
                // Replaces the shared condition with the object the filter view built, so later
                // sort and city edits apply to that object.
                this@PrefectureSearchLineFragment.condition = condition
                search(1, keyword)
            }

            override fun selectSort(position: Int) {
                // Maps the menu position to the server's order code. For example, position 2 sends
                // 3, and position 6 falls back to 7.
                condition.orderField = when (position) {
                    0 -> 7
                    1 -> 8
                    2 -> 3
                    3 -> 9
                    4 -> 10
                    5 -> 5
                    else -> 7
                }
                search(1, keyword)
            }

            override fun selectCityArea(region: Region?, pca: Int) {
                // For dataId 49, the city goes into cityId, which is sent as the data id. If pca
                // is 2, the region's parent becomes cityId and the region itself becomes
                // condition.cityId; otherwise the region is cityId and condition.cityId is 0. For
                // other ids, pca 2 selects a city with no area, and any other value selects the
                // parent as city and the region as area.
                if (dataId == 49L) {
                    if (pca == 2) {
                        cityId = region?.parent?.id
                        condition.cityId = region?.id
                    } else {
                        cityId = region?.id
                        condition.cityId = 0
                    }
                } else {
                    if (pca == 2) {
                        condition.cityId = region?.id
                        condition.areaId = 0
                    } else {
                        condition.cityId = region?.parent?.id
                        condition.areaId = region?.id
                    }
                }
                search(1, keyword)
            }

            override fun selectDifficulty(item: TitleMenuItem, position: Int) {
                condition.difficulty = item.id.toLong()
                search(1, keyword)
            }

            override fun selectDuration(item: TitleMenuItem, position: Int) {
                condition.duration = item.id.toLong()
                search(1, keyword)
            }

            override fun selectType(info: MutableList<LineExtInfo>?) {
                // Joins the selected ids with commas, so ids 3, 5 and 8 become "3,5,8". A null or
                // empty list gives an empty string, which clears the type filter.
                val buffer = StringBuffer()
                info?.forEachIndexed { index, any ->
                    buffer.append(any.id)
                    if (index < info.size - 1) {
                        buffer.append(",")
                    }
                }
                condition.types = buffer.toString()
                search(1, keyword)
            }
        })
    }

    /**
     * 搜索数据
     */
    fun search(search: Int = 1, searchContent: String? = "") {
        // Deferred until the view exists so that binding is set. Mode 1 always reloads, mode 2
        // reloads only when the keyword changed, and any other mode just stores the keyword for
        // the next fetch.
        excuteAfterOnCreateViewTask {
            when (search) {
                1 -> {
                    this.keyword = searchContent
                    // The list reloads from the first page, so it is scrolled to the top and the
                    // return-to-top button is hidden to match.
                    binding?.rlList?.mvcHelper?.refresh()
                    binding?.rlList?.scrollTo(0)
                    binding?.ivReturnTop?.visibility = View.GONE
                }
                2 -> {
                    if (this.keyword != searchContent) {
                        this.keyword = searchContent
                        binding?.rlList?.mvcHelper?.refresh()
                        binding?.rlList?.scrollTo(0)
                        binding?.ivReturnTop?.visibility = View.GONE
                    } else {
                        this.keyword = searchContent
                    }
                }
                else -> {
                    this.keyword = searchContent
                }
            }
        }
    }

    /**
     * 列表数据源
     */
    inner class LineDataSource : HttpPagedDataSource<LineInfo>() {
        override fun fetchPage(reqPage: PageInfo?, callback: HttpCallback<PageData<LineInfo>>) {
            // Runs before every page request. For example, with dataId 49 and cityId 12 the
            // request sends dataId 12; with cityId null it sends 49.
            condition.isSpecial = if (dataId == 49L) 0 else 1
            condition.dataId = if (dataId == 49L && cityId.orZero() != 0L) cityId.orZero() else dataId
            condition.keyword = keyword
            EventSearchProxy.getRouteList(this, condition, reqPage, callback)
        }

        override fun getPageSize(): Short {
            // Each page request asks for 20 items.
            return 20
        }

        /**
         * No cache is kept: null is returned here and saveToCache stores nothing, so each refresh
         * goes to the network.
         */
        override fun loadFromCache(): MutableList<LineInfo>? {
            return null
        }

        override fun saveToCache(newDatas: MutableList<LineInfo>?) {

        }
    }

    /**
     * 回到顶部点击
     */
    class ReturnTopClickListener(private val ivReturnTop: View, private val fragment: PrefectureSearchLineFragment) : View.OnClickListener {

        /**
         * Casts the stored view to ImageView, which throws if it is any other view; the scroll and
         * hide act through fragment.binding, not the cast view.
         */
        override fun onClick(v: View) {
            with(ivReturnTop as ImageView) {
                fragment.binding?.rlList?.scrollTo(0)
                fragment.binding?.ivReturnTop?.visibility = View.GONE
            }
        }
    }
}
