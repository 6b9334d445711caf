package com.pelbevik.evrorel.tools.ui.activity.outings.companion

import AppUrls.AdvancedAnalysisUrl
import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HotOutingCityInfo
import com.pelbevik.evrorel.domain.events.EventEnterHomePage
import com.pelbevik.evrorel.domain.events.EventHomePageDataRefreshByType
import app.bitmap.PublishHelper
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentCompanionOutingListBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.CompanionSearchFilterDialog
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchHeaderHotCitiesView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanionOutingListFragment : BaseFragment(), View.OnClickListener {

    /**
     * This list is changed in place by selectHotCity, and the same instance is passed to
     * hotCitiesView and posted in HotCitiesUpdateEvent.
     */
    private val cities by lazy {
        HotOutingCityInfo.getDefaultDatas(0, 0)
    }
    private lateinit var binding: FragmentCompanionOutingListBinding
    private var isPrefecture = false
    private var provinceId = 0L
    /**
     * Built on first access from the argument condition or a new one. The stored outing city and
     * the flags below always overwrite what the argument carried.
     */
    private val condition by lazy {
        (arguments?.getSerializable(ARG_CONDITION) as? SelectOutingCondition
            ?: SelectOutingCondition()).also {
            it.address = SpUtils.getOutingCity()
            it.costType = 3//过滤掉收费活动
            it.outingListFlag = 2 //同城约伴
        }
    }

    /** 过滤弹层中选中的时间轴 */
    private var filterPosition0: Int = 0

    /** 过滤弹层中是否选中航迹 */
    private var filterPosition2: Int = 0

    /** 过滤弹层中选中的时长 */
    private var filterPosition1: Int = 0

    /** 选择的费用过滤框 */
    private var costFilterPopup: PopupWindow? = null

    /** 第几页，0-推荐，1 全部 */
    private var curPage = 0

    /** 选中的市 */
    private var selectedCityId = 0L

    /** 是否有活动的标志 */
    private var hasDatas = false

    /** 头部区域状态  EXPANDED:全开，COLLAPSED:完全合并 INTERNEDIATE:次中间状态 */
    private var appBarState: Int? = null

    /** 选中的城市 */
    private var hotCityIndex = 0

    /** 刷新列表的标志，0：初始化；2：刷新 */
    private var refreshType = 0

    /** 加载列表的标志，true ：加载中； false：加载结束 */
    private var isLoading = false

    private val showCity by lazy {
        arguments?.getBoolean(ARG_SHOW_CITY, true) ?: true
    }

    companion object {
        const val EXTRA_IS_PREFECTURE = "isPrefecture"
        const val EXTRA_ADDRESS = "address"
        const val EXTRA_KEYWORD = "keyword"
        const val EXTRA_PROVINCE_ID = "provinceId"
        const val ARG_CONDITION = "arg_condition"
        const val ARG_DATAS = "arg_datas"
        const val ARG_CUR_PAGE = "arg_cur_page"
        const val ARG_SHOW_CITY = "arg_show_city"
        const val pageSize = 20
        const val EXPANDED = 0
        const val COLLAPSED = 1
        const val INTERNEDIATE = 2
    }


    /** 弹出活动筛选弹层 */
    private fun showFilterDialog() {
        CompanionSearchFilterDialog(
            mActivity,
            condition,
            filterPosition0,
            filterPosition1,
            filterPosition2,
            CompanionSearchFilterDialog.CompanionFilterListener { selectOutingCondition, f, g, h ->
                showLoading()

                // These are kept so that the dialog reopens with the same options selected.
                filterPosition0 = f
                filterPosition1 = g
                filterPosition2 = h
                /**航迹*/
                condition.isIncludeTrack = selectOutingCondition.isIncludeTrack
                /**从未参加过*/
                condition.isFriendJoin = selectOutingCondition.isFriendJoin

                /**活动开始开始时间*/
                condition.startTime = selectOutingCondition.startTime
                /**活动开始结束时间*/
                condition.endTime = selectOutingCondition.endTime
                /**最小活动天数*/
                condition.minDays = selectOutingCondition.minDays
                /**最大活动天数*/
                condition.maxDays = selectOutingCondition.maxDays
                /**当前分类*/
                condition.type = selectOutingCondition.type
                // Only the fields copied above change. The address, city, province and costType
                // set elsewhere stay as they are.
                refreshList(1)
            })
            .show()
    }

    /** 设置下拉刷新相关参数 */
    private fun setupSwipeLayout() {
        binding.swipeLayout.setKeepHeaderWhenRefresh(true)
        binding.swipeLayout.setDurationToClose(200)
        binding.swipeLayout.setDurationToCloseHeader(1000)
        binding.swipeLayout.setRatioOfHeaderHeightToRefresh(1.1f)
        binding.swipeLayout.setResistance(2.5f)
        binding.swipeLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // Pull-to-refresh starts only when the app bar is fully expanded and the visible
                // list is already at its top. canScrollVertically(-1) is false at the top.
                if (!isTopPage()) return false
                (if (curPage == 0) binding.rvCompanionOutingList else binding.rvCompanionOutingList2).apply {
                    return !canScrollVertically(-1)
                }
            }

            // A pull reloads the hot outings and both lists. The swipe header closes through the
            // lists' callbacks in onRefreshComplete.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                refreshType = 2
                loadHotOutings()
                binding.rvCompanionOutingList.search(condition)
                binding.rvCompanionOutingList2.search(condition)
            }
        })
    }

    /** 刷新结束后的操作 */
    private fun onRefreshComplete() {
        binding.swipeLayout.refreshComplete()
        // Either list's callback can get here. Only the first one after showLoading dismisses the
        // dialog. Later ones just end the pull-to-refresh.
        if (isLoading) {
            context?.dismissLoading()
            isLoading = false
        }
    }

    /** 显示目的地弹层 */
    private fun showCityDialog() {
        val selected = selectedCityId
        LineCityDialog(
            mActivity,
            49L,
            false,
            selected
        ).apply {
            setOnDismissListener {
                val city = selectCityInfo
                // Reacts only when the chosen id differs from the current one. A dismissal with no
                // selection counts as id 0, so it does nothing when no city was chosen before.
                if (selectedCityId != city?.id.orZero()) {
                    showLoading()
                    updateDestinationText(city?.name.orDefault(ResourceUtil.getString(R.string.navigation_text_4)))
                    selectedCityId = city?.id.orZero()

                    // A level 1 region filters by province only. A level 2 region filters by city
                    // plus its parent province when that parent id is positive. Anything else
                    // clears both ends.
                    if (city != null && city.level == 1) {
                        condition.endProvinceId = city.id.orZero()
                        condition.endCityId = 0
                    } else if (city != null && city.level == 2) {
                        condition.endCityId = city.id.orZero()
                        condition.endProvinceId = if (city.parent != null && city.parent.id > 0) {
                            city.parent.id
                        } else {
                            0
                        }
                    } else {
                        condition.endCityId = 0
                        condition.endProvinceId = 0
                    }
                    // A destination change reloads only rvCompanionOutingList2 (type 2).
                    refreshList(2)
                }
            }
        }.show()
    }

    /** 加载约伴*/
    private fun loadHotOutings() {
        BuddyActivityProxy.reqAroundHotRecomendMateOutingInfoList(
            ResourceUtil.getString(R.string.search_text16),
            object : HttpCallback<List<OutingBriefInfo>>() {
                override fun onAfterUIThread(
                    rst: List<OutingBriefInfo>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // An error or an empty result hides the hot-outing strip. Earlier data stays
                    // in svCompanionOuting but is not shown.
                    hasDatas = resultCode == 0 && !rst.isNullOrEmpty()
                    if (hasDatas) binding.svCompanionOuting.setDatas(rst)
                    updateSearchVisibility()
                }

            })
    }

    private fun isTopPage(): Boolean = appBarState == EXPANDED

    /** type:  0:根据条件刷新全部列表 1：刷新Tab为推荐的数据 2：刷新Tab为全部的数据*/
    private fun refreshList(type: Int = 0) {
        when (type) {
            0 -> {
                binding.rvCompanionOutingList.search(condition)
                binding.rvCompanionOutingList2.search(condition)
            }
            1 -> {
                binding.rvCompanionOutingList.search(condition)
            }
            2 -> {
                binding.rvCompanionOutingList2.search(condition)
            }
        }
    }

    /** 点击热门城市列表后的结果 */
    private fun selectHotCity(curCity: HotOutingCityInfo?) {
        curCity ?: return
        val index = cities.indexOfFirst { it.id == curCity.id }
        if (index >= 0) {
            hotCityIndex = index
        } else {
            // An unknown city goes in at index 1, after the first entry, or at index 0 when the
            // list is empty: with 5 entries it lands at index 1 and the list grows to 6. The list
            // is never trimmed, so each new city makes it longer.
            hotCityIndex = cities.size.coerceAtMost(1)
            cities.add(hotCityIndex, curCity)
        }
        EventUtil.post(
            OutingSearchHeaderHotCitiesView.EventSetCurCity(
                mActivity,
                cities,
                hotCityIndex
            )
        )
    }


    /** 加载广告 */
    private fun loadAdvert() {
        binding.asvAdv.loadAdvert(4)
    }

    /** 点击费用过滤“花费”框 */
    @SuppressLint("MissingInflatedId")
    private fun showCostFilterPopup(view: View) {
        // Tapping the cost button while the popup is open only closes it. The return leaves
        // showCostFilterPopup from inside the inline apply.
        costFilterPopup?.takeIf { it.isShowing }?.apply {
            dismiss()
            return
        }

        val popupView =
            layoutInflater.inflate(R.layout.popup_cost_filter, null).apply {
                findViewById<TextView>(R.id.tvAAFree).apply {
                    isSelected = condition.costType.toInt() == 3
                }
                findViewById<TextView>(R.id.tvPaid).apply {
                    isSelected = condition.costType.toInt() == 2
                }
                // Tapping outside the two options, on the popup's own background, closes it.
                setOnClickListener {
                    costFilterPopup?.apply {
                        dismiss()
                    }
                }
                // A cost change reloads only rvCompanionOutingList (type 1). The other list keeps
                // its old results until a pull-to-refresh.
                findViewById<TextView>(R.id.tvAAFree).setOnClickListener {
                    showLoading()
                    condition.costType = 3
                    refreshList(1)
                    updateCostFilterText()
                    costFilterPopup?.apply {
                        dismiss()
                    }
                }
                findViewById<TextView>(R.id.tvPaid).setOnClickListener {
                    showLoading()
                    condition.costType = 2
                    refreshList(1)
                    updateCostFilterText()
                    costFilterPopup?.apply {
                        dismiss()
                    }
                }
            }

        // The popup fills the window below the anchor. With a window height of 2000 and
        // rect.bottom of 600, it is 1400 tall and shown at y = 600.
        val upPopHeight =
            ScreenSizeUtil.getCurrentWindowSize(mActivity).second.toInt()
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val downPopHeight = upPopHeight - rect.bottom

        costFilterPopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, downPopHeight,
            true).apply {
            // A non-null background lets outside touches dismiss the popup together with
            // isOutsideTouchable.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            isOutsideTouchable = true
            elevation = 16f
            isFocusable = true
            update()
        }

        costFilterPopup?.showAtLocation(view, Gravity.NO_GRAVITY, 0, rect.bottom)
    }


    private fun updateListVisibility() {
        if (curPage == 0) {
            binding.rvCompanionOutingList.visibility = View.VISIBLE
            binding.rvCompanionOutingList2.visibility = View.GONE
            binding.rvCompanionOutingList.isNestedScrollingEnabled = true
        } else {
            binding.rvCompanionOutingList.visibility = View.GONE
            binding.rvCompanionOutingList2.visibility = View.VISIBLE
            binding.rvCompanionOutingList2.isNestedScrollingEnabled = true
        }

        // Both lists are reset to the top only while the header is fully open, so a tab switch
        // keeps the list aligned with the expanded header.
        if (appBarState == EXPANDED) {
            binding.rvCompanionOutingList.scrollToPosition(0)
            binding.rvCompanionOutingList2.scrollToPosition(0)
        }
    }

    /** 显示活动列表的加载效果 */
    private fun showLoading() {
        isLoading = true
        context?.apply {
            // The string argument selects the Context extension, not this fragment's no-argument
            // showLoading.
            showLoading("")
        }
    }

    /** 更新目的地选择框的文字 */
    private fun updateDestinationText(city: String) {
        binding.hotCitiesView.updateDestinationBtnView(city)
    }

    /** 更新费用过滤条件框的文字 */
    private fun updateCostFilterText() {
        binding.hotCitiesView.updateCostFilterBtnView(condition.costType)
    }

    private fun updateSearchVisibility() {
        // The hot-outing strip shows only on page 0, and only when the last load returned data.
        if (curPage == 0 && hasDatas) {
            binding.svCompanionOuting.visibility = View.VISIBLE
        } else {
            binding.svCompanionOuting.visibility = View.GONE
        }
    }

    private fun initView() {
        setupSwipeLayout()

        binding.asvAdv.setAngleRadius(resources.getDimensionPixelSize(R.dimen.dp_6))
        binding.rvCompanionOutingList.setEmptyText(R.string.companion_outing_67)
        binding.rvCompanionOutingList.setEmptyImage(R.mipmap.bg_companion_outing_7)
        binding.rvCompanionOutingList.updateEmptyViewPosition(0)
        binding.rvCompanionOutingList2.setEmptyText(R.string.companion_outing_68)
        binding.rvCompanionOutingList2.setEmptyImage(R.mipmap.bg_companion_outing_7)
        binding.rvCompanionOutingList2.updateEmptyViewPosition(0)

        binding.rvCompanionOutingList.onCallback = {
            onRefreshComplete()
        }

        binding.rvCompanionOutingList2.onCallback = {
            onRefreshComplete()
        }

        binding.tvSearch.setOnClickListener(this)
        binding.sbInsurance.setOnClickListener(this)
        binding.btnCreateOuting.setOnClickListener(this)

        binding.vSearch.onCallback = {
            // The tab value 2 maps to curPage 1. Any other value maps to curPage 0. onFirstResume
            // converts back the other way.
            curPage = if (it == 2) {
                1
            } else {
                0
            }
            updateSearchVisibility()
            // The two search bars mirror each other: each callback updates the other bar's view,
            // so both show the same tab.
            binding.vSearchFixed.updateView(it)
            updateListVisibility()
            // The hot-city header is shown only for tab value 1.
            binding.hotCitiesView.showHideView(it == 1)
        }
        binding.vSearchFixed.onCallback = {
            curPage = if (it == 2) {
                1
            } else {
                0
            }
            updateSearchVisibility()
            binding.vSearch.updateView(it)
            updateListVisibility()

            binding.hotCitiesView.showHideView(it == 1)
        }

        binding.hotCitiesView.setPrefecture(isPrefecture)
        binding.hotCitiesView.setProvinceId(provinceId)
        binding.hotCitiesView.initData(cities, 1, 1)
        binding.hotCitiesView.setStatusChangedListener(object :
            OutingSearchHeaderHotCitiesView.StatusChangedListener {
            override fun destination() {
                showCityDialog()
            }

            override fun curCost() {
                showCostFilterPopup(binding.hotCitiesView)
            }

            override fun filter() {
                showFilterDialog()
            }

            override fun vipChanged(isChanged: Boolean) {
            }

            override fun realNameChanged(isChanged: Boolean) {
            }

            override fun trackChanged(isChanged: Boolean) {
            }

        })

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val v = Math.abs(verticalOffset)
            val all = appBarLayout.totalScrollRange
            // An offset of 0 is fully expanded. An offset of at least totalScrollRange is fully
            // collapsed. isTopPage and updateListVisibility depend on the EXPANDED value set here.
            if (verticalOffset == 0) {
                appBarState = EXPANDED
                binding.vSearchFixed.visibility = View.GONE
            } else if (v >= all) {
                appBarState = COLLAPSED
                binding.vSearchFixed.visibility = View.VISIBLE
            } else {
                appBarState = INTERNEDIATE
                val vRect = Rect()
                val visibleHeight = binding.vSearch.height
                val height =
                    visibleHeight.coerceAtLeast(binding.vSearch.measuredHeight)

                // A height of 0 or less means vSearch is not measured yet. Then any visible part
                // counts as visible. Otherwise the fixed bar appears as soon as vSearch is partly
                // scrolled off.
                val visible =
                    binding.vSearch.getGlobalVisibleRect(vRect) && (height <= 0 || vRect.height() >= height)
                if (visible) {
                    binding.vSearchFixed.visibility = View.GONE
                } else {
                    binding.vSearchFixed.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearch -> CompanionSearchListActivity.launch(mActivity, curPage)
            R.id.sbInsurance -> {
                CommonWebviewActivity.launch(mActivity, AdvancedAnalysisUrl.getInsuranceUrl(), "")
            }
            R.id.btnCreateOuting -> PublishHelper.startCreateOuting(mActivity)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            isPrefecture = it.getBoolean(EXTRA_IS_PREFECTURE, false)
            provinceId = it.getLong(EXTRA_PROVINCE_ID, 0)
            // A missing ARG_CUR_PAGE gives 0, so the first page is shown.
            curPage = it.getInt(ARG_CUR_PAGE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCompanionOutingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Network loads wait until the first resume, not view creation. showLoading here is cleared by
     * the first list callback.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        showLoading()
        loadAdvert()
        loadHotOutings()

        // The second argument tells the two lists apart: 0 for the recommended list, 1 for the
        // full list.
        binding.rvCompanionOutingList.initData(condition, 0)
        binding.rvCompanionOutingList2.initData(condition, 1)
        // Converts curPage back to the tab value: 0 becomes 1, and anything else becomes 2.
        val type = if (curPage == 0) {
            1
        } else {
            2
        }
        binding.vSearchFixed.updateView(type)
        binding.vSearch.updateView(type)
        updateListVisibility()
        binding.hotCitiesView.showHideView(type == 1)
        // If the stored address does not resolve to a region, a fixed default region name is
        // tried. If both fail, the city filter is left unchanged.
        condition.address?.apply {
            if (isNotBlank()) {
                val city = RegionManager.getInstance().queryRegion(condition.address, -1)
                    ?: RegionManager.getInstance()
                        .queryRegion(
                            ResourceUtil.getString(R.string.sputils_1701866221127_31),
                            -1
                        )
                city?.also {
                    selectHotCity(HotOutingCityInfo(it.id, it.name))
                    condition.cityId =
                        if (it.id.orZero() > 0L && it.id.orZero() != 49L) {
                            it.id
                        } else {
                            0
                        }
                    // provinceId is set only when a city id passed the check above. Otherwise both
                    // stay 0.
                    condition.provinceId = if (condition.cityId.toLong() > 0L) {
                        it.parent?.id.orZero()
                    } else {
                        0
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.rvCompanionOutingList.destroyMvcHelper()
        binding.rvCompanionOutingList2.destroyMvcHelper()
        // The popup is closed and released with the view so that it does not outlive its anchor.
        costFilterPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        costFilterPopup = null
        // Tells hotCitiesView listeners to clear the city list tied to this activity.
        EventUtil.post(OutingSearchHeaderHotCitiesView.EventUnregister(mActivity))
    }

    /* 城市切换 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OutingSearchHeaderHotCitiesView.EventChooseCity) {
        showLoading()
        selectHotCity(event.city)
        condition.address = event.city.name
        condition.cityId =
            if (event.city.id.orZero() > 0L && event.city.id.orZero() != 49L) {
                event.city.id
            } else {
                0
            }
        // When the region lookup fails or has no positive parent, provinceId keeps its previous
        // value. It is cleared only when cityId is 0.
        if (condition.cityId.toLong() > 0L) {
            val region = RegionManager.getInstance().queryRegion(event.city.id.orZero())
            if (region != null && region.parent != null && region.parent.id > 0) {
                condition.provinceId = region.parent.id
            }
        } else {
            condition.provinceId = 0
        }
        refreshList(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEnterHomePage) {
        if (event.pageType > 0 && event.pageType == 4 && event.cityId.orZero() > 0) {
            val city = RegionManager.getInstance().queryRegion(event.cityId.orZero())
            city?.also {
                val info = HotOutingCityInfo(it.id, it.name)
                selectHotCity(info)
                condition.address = info.name
                condition.cityId = if (info.id.orZero() > 0L && info.id.orZero() != 49L) {
                    info.id
                } else {
                    0
                }
                condition.provinceId = if (condition.cityId.toLong() > 0L) {
                    it.parent.id
                } else {
                    0
                }
                refreshList(1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageDataRefreshByType) {
        if (event.pageType == 4) {
            /** 正在刷新时不再重复触发 */
            if (!binding.swipeLayout.isRefreshing) {
                // Passing true animates the header while the refresh runs. onRefreshBegin then
                // performs the reload.
                binding.swipeLayout.autoRefresh(true)
            }
        }
    }
}
