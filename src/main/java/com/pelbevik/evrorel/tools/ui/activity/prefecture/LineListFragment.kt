/*
 * Shows a paged, searchable list of routes for the dataId and dataType passed in the fragment
 * arguments, with a hot-routes header, a search box, a city dialog and a filter bar. A single
 * mutable SelectLineCondition holds all query state. The search box, city dialog, location guide
 * and filter callbacks each change it and then call refreshList, which makes the list helper fetch
 * pages again through LineDataSource. onCreateView must create the binding before
 * onActivityCreated builds the condition and runs initView. loadLastStatus then starts the first
 * load and fills the filter bar, first from cache and then from the network.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.FragmentLineListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.guide.GuideUtil
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync

/**
 * 路线列表
 */
class LineListFragment : BaseFragment() {

    /**
     * Created in onCreateView; as a lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLineListBinding

    /**
     * Only read when dataId is 49: selectCityArea sets it, and fetchPage sends it as dataId in
     * place of the argument when it is non-zero.
     */
    private var selectedCityId : Long ? = null

    /**
     * Filter bar options, taken first from SpUtils and then replaced by a successful network
     * response.
     */
    private var lineExtInfo : LineExtInfoRsp ?= null

    /**
     * Only created in initView when the location city resolves to a region and dataType is 0.
     */
    private var guideUtil: GuideUtil? = null

    /**
     * 定位城市id
     */
    private var locationCityId: Long = 0

    /**
     * 自定义查询条件
     */
    private lateinit var condition : SelectLineCondition

    /**
     * Inflated without a parent because the adapter adds it as a header row rather than the
     * fragment layout.
     */
    private val hotLineView : View by lazy {
        View.inflate(context,
            R.layout.item_view_hot_line_view, null)
    }

    /**
     * Backing list handed to the inner adapter through getMDatas, so the adapter and the list
     * helper work on the same instance.
     */
    private val datas : ArrayList<LineInfo> by lazy {
        ArrayList<LineInfo>()
    }

    /**
     * The first access, which happens in initView's setAdapter, also starts the header's hot list
     * loading with type 1 for the same dataId and dataType.
     */
    private val adapter : MVCHeaderAndFooterWrapper<LineInfo> by lazy {
        MVCHeaderAndFooterWrapper<LineInfo>(object :
            MVCCommonAdapter<LineInfo>(mActivity, R.layout.item_view_line, getMDatas()) {
            // Every row gets the same height and corner radius before binding; a null holder
            // leaves the row unbound.
            override fun convert(holder: ViewHolder?, info: LineInfo?, position: Int) {
                val lineItemView = holder?.getView<LineListItemView>(R.id.lyItem)
                lineItemView?.updateHeight(R.dimen.dp_125)
                lineItemView?.setRadius(R.dimen.dp_7)
                lineItemView?.setData(info)
            }
        }).apply {
            val hotView = hotLineView.findViewById<PrefectureHotListView>(R.id.lyItem)
            hotView.type = 1
            hotView.loadData(getDataId(), getDataType())
            this.addHeaderView(hotLineView)

        }
    }

    /**
     * Has no cache: saveToCache does nothing and loadFromCache returns null, so every page comes
     * from EventSearchProxy.
     */
    inner class LineDataSource : HttpPagedDataSource<LineInfo>() {

        override fun saveToCache(newDatas: MutableList<LineInfo>?) {

        }

        /**
         * Each request asks for 20 items.
         */
        override fun getPageSize(): Short {
            return 20
        }

        /**
         * The keyword, isSpecial and dataId are written into the shared condition on every page
         * request, so a new searchKeyword or selectedCityId takes effect on the next fetch. For
         * example, with dataId 49 and selectedCityId 12 the request carries dataId 12. With dataId
         * 49 and no selected city it carries 49, and with dataId 7 it carries 7.
         */
        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<LineInfo>>) {
            condition.keyword = searchKeyword
            // isSpecial is 0 for recommended data or dataId 49, and 1 otherwise.
            condition.isSpecial = if (isRecommend() || getDataId() == 49L)
                0
            else 1
            condition.dataId = if(getDataId() == 49L && selectedCityId.orZero() != 0L) selectedCityId.orZero() else getDataId()
            EventSearchProxy.getRouteList(this@LineListFragment,
                condition,
                pageInfo,
                listener)
        }

        override fun loadFromCache(): MutableList<LineInfo>? {
            return null
        }
    }

    companion object {
        const val EXTRA_IS_ACTIVITY = "EXTRA_IS_ACTIVITY"
    }

    /**
     * 是否是活动
     */
    private var isActivityMode: Boolean = false

    /**
     * 搜索关键字
     */
    private var searchKeyword = ""

    private fun initView() {
        binding.ivBack.setOnClickListener {
            if (isActivityMode) {
                mActivity.finish()
            } else {
                parentFragmentManager.popBackStack()
            }

        }

        binding.rvLineList.setLinearLayout(true)
        // The data source and adapter are set before autoLoadMore, so paging has something to
        // fetch and display into.
        binding.rvLineList.mvcHelper.setDataSource(LineDataSource())
        binding.rvLineList.mvcHelper.setAdapter(adapter)
        binding.rvLineList.autoLoadMore()
        binding.rvLineList.recyclerView.isVerticalScrollBarEnabled = false

        binding.rvLineList.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.rvLineList.apply {
                    // Toggles the back-to-top button on each scroll: it shows from first visible
                    // position 3 onward and hides at 2 or less.
                    if (firstVisibleItemPosition > 2){
                        binding.ivReturnTop.visibility = View.VISIBLE
                    }else{
                        binding.ivReturnTop.visibility = View.GONE
                    }
                }

            }
        })
        binding.ivReturnTop.setOnClickListener {
            binding.rvLineList.recyclerView.scrollToPosition(0)
        }

        //构造搜索框
        binding.svSearch.setHeight()
        binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.line_list_activity_12))
        // The city filter entry in the search box exists only for dataType 0; its callback opens
        // the city dialog.
        binding.svSearch.setFilterView(getDataType() == 0)
        binding.svSearch.onCallback = {
            showCityDialog()
        }
        binding.svSearch.setSearchCallback(object : SearchEditNewView.SearchCallback{
            override fun search(text: String?, isAuto: Boolean) {
                onSearch()
            }

        })
        // Typing alone does not search; onSearch runs only when the search button is pressed.
        binding.svSearch.setOnlySearchByButtonClick(true)

        //发布路线
        binding.tvReleaseLine.setOnClickListener {
            IntentUtil.startActivity(mActivity, Intent(mActivity, CreateLineActivity::class.java))
        }

        //定位城市
        SpUtils.getAddressIds().apply {
            if (this.size > 1){
                locationCityId = this[1].toLong()
            }
        }
        // Shows whatever city the condition already holds, before any location city is applied.
        updateCityFilter()
        if(locationCityId.orZero() > 0 && getDataType() == 0) {
            val cityName = RegionManager.getInstance().queryRegion(locationCityId.orZero())
            // When the location id has no known region, the city is applied directly and no guide
            // is shown.
            if (cityName == null){
                condition.cityId = locationCityId
                updateCityFilter()
                return
            }
            guideUtil = CityGuide(cityName.name)
            // The guide is posted so it anchors to the search box after layout, and the city is
            // applied only if the user confirms. When the guide is not needed, the location city
            // is applied silently.
            if (guideUtil?.isNeedShow("LineList") == true) {
                binding.svSearch.post { showGuide() }
            } else {
                condition.cityId = locationCityId
                updateCityFilter()
            }
        }
    }


    /**
     * 展示搜索框tip
     */
    private fun showGuide() {
        guideUtil?.show(binding.svSearch)
    }

    /**
     * Guide registered under "LineList". It shows the city name with a right padding of dp_27; yes
     * applies the location city and reloads, and no only hides the guide.
     */
    inner class CityGuide(val cityName: String) : GuideUtil("LineList", R.layout.guide_view_scenic_spot_list, Gravity.BOTTOM) {
        override fun onLayoutInflated(view: View?) {
            super.onLayoutInflated(view)
            if (view != null) {
                view.findViewById<TextView>(R.id.tvCityName).text = cityName
                view.findViewById<RelativeLayout>(R.id.rlRoot).setPadding(0, 0, this@LineListFragment.resources.getDimensionPixelSize(R.dimen.dp_27), 0)
                view.findViewById<TextView>(R.id.btnYes).setOnClickListener { onYesClick() }
                view.findViewById<TextView>(R.id.btnNo).setOnClickListener { onNoClick() }
            }
        }

        private fun onYesClick() {
            condition.cityId = locationCityId
            updateCityFilter()
            refreshList()
            hide()
        }

        private fun onNoClick() {
            hide()
        }
    }

    /**
     * 是否是推荐数据
     */
    private fun isRecommend(): Boolean {
        // Recommended mode defaults to false when there are no arguments or no flag.
        return arguments?.getBoolean("EXTRA_IS_RECOMMEND", false)?:false
    }

    /**
     * The condition must be built before initView, because initView and the filter callbacks read
     * it. Its orderField 7 matches sort index 0 in selectSort.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityMode = arguments?.getBoolean(EXTRA_IS_ACTIVITY)?:false
        binding.ivBack.visibility = if(isActivityMode) View.VISIBLE else View.GONE
        condition = SelectLineCondition(getDataId(), getDataType()).apply {
            this.orderField = 7 //默认排序
        }
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLineListBinding.inflate(inflater,container, false)
        return binding.root
    }

    /**
     * Starts the first list load and fills the filter bar.
     */
    override fun loadLastStatus() {
        super.loadLastStatus()
        refreshList()
        loadLineExtInfo()
    }

    private fun getMDatas(): ArrayList<LineInfo> {
        return datas
    }

    private fun getDataId(): Long {
        // Missing arguments give dataId 0 and dataType 0.
        return arguments?.getLong("dataId", 0)?:0
    }

    private fun getDataType(): Int {
        return arguments?.getInt("dataType", 0)?:0
    }

    /**
     * setupFilter can run twice: once with cached options and again after a response with
     * resultCode 0 and a body. The response is saved to SpUtils on a background thread, while the
     * UI update stays on the callback thread.
     */
    private fun loadLineExtInfo() {
        this.lineExtInfo = SpUtils.getLineExtInfo()
        lineExtInfo?.let {
            setupFilter(it)
        }
        LineExtInfoProxy.getLineExtInfo(this, object : HttpCallback<LineExtInfoRsp>() {
            override fun onAfterUIThread(
                t: LineExtInfoRsp?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                if(resultCode == 0 && t != null) {
                    doAsync {
                        SpUtils.saveLineExtInfo(t)
                    }
                    lineExtInfo = t
                    setupFilter(t)
                }
            }
        })
    }

    /**
     * The dialog preselects the current cityId, or 0 when none is set. ddd is cleared in the
     * dismiss listener, so only the first dismiss passes the dialog to onCityDialogDismiss.
     */
    private fun showCityDialog() {
        val cityDialog = LineCityDialog(mActivity, getDataId(), false, condition.cityId.orZero())
        var ddd: LineCityDialog? = cityDialog
        cityDialog.setOnDismissListener {
            onCityDialogDismiss(ddd, it)
            ddd = null
        }
        ddd?.show()
    }

    /**
     * 执行搜索
     */
    private fun onSearch() {
        searchKeyword = binding.svSearch.getInputText().toString().trim()
        binding.svSearch.hideSoftInput()
        refreshList()
    }

    /**
     * The list reloads only when the city changes or none was set before. For example, if the old
     * id is 5 and the user picks 5, nothing happens. If the old id is 5 and there is no selection,
     * the new id is 0, the filter text falls back to the default string and the list reloads.
     */
    private fun onCityDialogDismiss(ddd: LineCityDialog?, dialogInterface: DialogInterface) {
        val cityInfo = ddd?.selectCityInfo
        val oldCityId = condition.cityId
        val newCityId = cityInfo?.id.orZero()
        if (
            oldCityId == null || oldCityId != newCityId ) {
            condition.cityId = cityInfo?.id.orZero()
            binding.svSearch.setFilterText(
                cityInfo?.name.orDefault(ResourceUtil.getString(R.string.search_text16)))
            refreshList()
        }
    }

    /**
     * Scrolls to the top so the reloaded first page is visible.
     */
    private fun refreshList() {
        binding.rvLineList.mvcHelper.refresh()
        binding.rvLineList.recyclerView.scrollToPosition(0)
    }

    /**
     * 更新城市过滤筛选
     */
    private fun updateCityFilter() {
        // A positive cityId whose region lookup returns null leaves the filter bar and search text
        // unchanged.
        if (condition.cityId.orZero() > 0) {
            val selectCityInfo = RegionManager.getInstance().
                    queryRegion(condition.cityId.orZero())
            if (selectCityInfo != null) {
                binding.vLineFilterTitle.setSelectCity(selectCityInfo)
                binding.svSearch.setFilterText(selectCityInfo.name)
            }
        } else {
            binding.vLineFilterTitle.setSelectCity(null)
            binding.svSearch.setFilterText(ResourceUtil.getString(R.string.search_text16))
        }
    }

    /**
     * 设置筛选栏数据
     */
    internal fun setupFilter(t: LineExtInfoRsp) {
        // The filter view receives the current condition object. Each callback mutates the
        // fragment's condition and reloads from page one.
        binding.vLineFilterTitle.setData(getDataId(), getDataType(), t, condition, object: LineFilterTitleView.FilterListener {
            override fun selectCityArea(region: Region?, pca: Int) {
                // With dataId 49, a pca value of 2 stores the parent as selectedCityId and the
                // region as cityId. Any other value stores the region as selectedCityId and sets
                // cityId to 0.
                if (getDataId() == 49L){
                    if (pca == 2){
                        selectedCityId = region?.parent?.id
                        condition.cityId = region?.id
                    }else{
                        selectedCityId = region?.id
                        condition.cityId = 0
                    }
                }else{
                    // For other dataIds, a pca value of 2 sets the region as city and clears the
                    // area. Any other value uses the parent as city and the region as area.
                    if (pca == 2) {
                        condition.cityId = region?.id
                        condition.areaId = 0
                    } else {
                        condition.cityId = region?.parent?.id
                        condition.areaId = region?.id
                    }
                }
                refreshList()
            }

            override fun selectDifficulty(item: TitleMenuItem, position: Int) {
                condition.difficulty = item.id.toLong()
                refreshList()
            }

            override fun selectDuration(item: TitleMenuItem, position: Int) {
                condition.duration = item.id.toLong()
                refreshList()
            }

            override fun selectMore(condition1: SelectLineCondition) {
                // Replaces the whole condition, so later fetches, city updates and dialogs use the
                // new object; keyword, isSpecial and dataId are written into it again on the next
                // fetch.
                condition = condition1
                refreshList()
            }

            override fun selectSort(sort: Int) {
                // Maps the sort menu index to an order code; for example, index 2 sends 3, and any
                // unknown index falls back to 7.
                condition.orderField = when (sort) {
                    0 -> 7
                    1 -> 8
                    2 -> 3
                    3 -> 9
                    4 -> 10
                    5 -> 5
                    else -> 7
                }
                refreshList()
            }



            override fun selectType(info: MutableList<LineExtInfo>?) {
                // Joins the selected ids with commas, for example ids 3 and 8 give "3,8". A null
                // or empty selection gives an empty string.
                val buffer = StringBuffer()
                info?.forEachIndexed { index, lineExtInfo ->
                    buffer.append(lineExtInfo.id)
                    if (index < info.size - 1) {
                        buffer.append(",")
                    }
                }
                condition.types = buffer.toString()
                refreshList()
            }
        })
    }
}
