/*
 * Shows a paged list of scenic spots for one city, filtered by keyword, spot type, sort order and
 * distance range, and lets the user add or remove each spot from favorites. Every filter change
 * writes into the shared `condition` object and then calls refreshList, which makes the list
 * helper reload through ScenicSpotDataSource; the data source sends `condition` together with the
 * separate `cityId` field. EventBus subscribers keep the loaded rows in step with favorite changes
 * and with browse marks made elsewhere. Each browse mark expires through a delayed Runnable kept
 * in browseTimers; onDestroy cancels these timers and onCreate schedules them again from stored
 * timestamps.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SelectScenicSpotCondition
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.domain.events.EventScenicSpotBrowsedChanged
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.databinding.ActivityScenicSpotListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy as FavoriteApi
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.WindowBottomView
import com.pelbevik.evrorel.tools.utils.guide.GuideUtil
import com.shizhefei.mvc.ILoadViewFactory
import com.shizhefei.mvc.MVCHelper
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.shizhefei.view.vary.VaryViewHelper as LayoutSwitchHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 景点列表
 */
class ScenicSpotListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Builds the start Intent so that callers need to know only the extra key and the city id;
     * initView reads the id back under the same key.
     */
    companion object {
        /**
         * 景点列表
         * @param context Context
         * @param cityId  城市id
         */
        fun launch(
            context: Context,
            cityId: Long
        ) {
            // A cityId of zero or less is still sent. initView then falls back to the stored
            // address ids.
            val intent = Intent(context, ScenicSpotListActivity::class.java)
            intent.putExtra(EXTRA_CITY_ID, cityId)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * This key must match the one read in initView through getIntentLong.
         */
        const val EXTRA_CITY_ID = "cityId"
    }

    lateinit var binding: ActivityScenicSpotListBinding
    //是否还有更多数据
    var hasNoData = false
    //地区id
    var cityId = 0L

    //排序弹窗
    private var sortPopup: PopupWindow? = null

    //距离弹窗
    private var distancePopup: PopupWindow? = null

    /**
     * This field is set only when a known region exists for the start city. It holds the
     * first-visit guide that asks whether to filter by that city.
     */
    private var guideUtil: GuideUtil? = null

    /**
     * Holds the filter state shared by the data source, the type adapter, the popups, search and
     * the empty view. Changing a field has no effect until refreshList runs.
     */
    var condition: SelectScenicSpotCondition = SelectScenicSpotCondition()

    /**
     * 最近浏览的景点ID列表（保存5分钟）
     */
    var browsedIds = arrayListOf<Long>()

    /**
     * 存储每个景点的计时器Runnable，用于取消
     * key: 景点ID, value: Runnable
     */
    private val browseTimers = mutableMapOf<Long, Runnable>()

    /**
     * Adapter
     */
    private val adapter: MVCCommonAdapter<LineAttractionsInfo> by lazy {
        // Created lazily so that it is built on first use in initView and wraps the same mDatas
        // list that the event handlers search by index.
        ScenicSpotListAdapter(
            this,
            mActivity,
            mDatas
        )
    }

    /**
     * 景点信息列表
     */
    private val mDatas by lazy { arrayListOf<LineAttractionsInfo>() }

    /**
     * The layout is inflated and initView runs before the browse timers are restored. The first
     * list load starts later, in onFirstResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScenicSpotListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(mActivity)
        StatusBarUtil.setViewTopMargin(mActivity, binding.ivBack)
        StatusBarUtil.setViewTopMargin(mActivity, binding.rlSearch)
        StatusBarUtil.setLightMode(mActivity, true)
        initView()
        
        
        // 为已存在的浏览记录重新设置计时器，以便到期后自动移除
        browsedIds = SpUtils.getBrowsedScenicSpots() as ArrayList<Long>
        // Timers cancelled by an earlier onDestroy have not run, so the stored ids may be stale.
        // Each id with a saved timestamp gets a fresh timer for the time it has left. Ids with no
        // timestamp (0) get no timer and remain stored.
        if (browsedIds.isNotEmpty()) {
            browsedIds.forEach { spotId ->
                val timestamp = SpUtils.getLong("browsed_timestamp_$spotId", 0L)
                if (timestamp > 0) {
                    // The time left is the saved time plus five minutes, minus the current time.
                    // For example, a spot saved 120000 ms ago gets 300000 - 120000 = 180000 ms.
                    val remainingTime = timestamp + 300000 - System.currentTimeMillis()
                    // 取消旧的计时器（如果存在）
                    browseTimers[spotId]?.let { HandlerUtil.removeCallbacks(it) }
                    // On expiry, this removes the spot from storage, announces the removal with
                    // isAdd = false, and drops its own map entry so that onDestroy does not cancel
                    // a Runnable that has already run.
                    val runnable = Runnable {
                        SpUtils.removeBrowsedScenicSpot(spotId)
                        EventUtil.post(EventScenicSpotBrowsedChanged(spotId, false))
                        browseTimers.remove(spotId)
                    }
                    browseTimers[spotId] = runnable
                    HandlerUtil.postDelayed(runnable, remainingTime)
                }
            }
        }
    }

    /**
     * All pending expirations are cancelled so that no Runnable runs after the activity is gone.
     * onCreate schedules the stored entries again on the next launch.
     */
    override fun onDestroy() {
        super.onDestroy()
        //清除所有计时器
        browseTimers.values.forEach { HandlerUtil.removeCallbacks(it) }
        browseTimers.clear()
    }


    /**
     * Ids of zero or less are ignored. An add keeps the list free of duplicates and restarts the
     * five-minute timer. A remove only drops the id from memory, because the timer or the sender
     * handles storage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventScenicSpotBrowsedChanged) {
        if (event.id > 0) {
            if (event.isAdd) {
                // 添加到列表
                if (!browsedIds.contains(event.id)) browsedIds.add(event.id)
                //取消旧的计时器（如果存在）
                browseTimers[event.id]?.let { HandlerUtil.removeCallbacks(it) }
                // The expiry Runnable posts a remove event for the same id. If that event reaches
                // this subscriber, it takes the else branch and redraws the row.
                val runnable = Runnable {
                    //5分钟后自动移除
                    SpUtils.removeBrowsedScenicSpot(event.id)
                    EventUtil.post(EventScenicSpotBrowsedChanged(event.id, false))
                    browseTimers.remove(event.id)
                }
                browseTimers[event.id] = runnable
                // 1000 * 60 * 5 = 300000 ms, the same span that onCreate uses when it schedules
                // restored entries.
                HandlerUtil.postDelayed(runnable, 1000 * 60 * 5L)
            } else {
                // 从列表中移除
                browsedIds.remove(event.id)
            }

            //更新相同ID的item
            val index = mDatas.indexOfFirst { it.id.orZero() == event.id }
            // Only the first row with a matching id is redrawn. Spots that are not loaded are
            // skipped.
            if (index >= 0) adapter.notifyItemChanged(index)
        }
    }

    /**
     * The first page and the spot types load once, after the first resume, when initView has
     * already fixed the city and attached the data source.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        refreshList()
        loadSpotDictionary()
    }

    /**
     * 收藏改变通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCollectionChange) {
        // The row is matched by spot id (tagId). A positive result is taken as the new favorite id
        // and adds one to the count. Zero or null clears the favorite and subtracts one. A null
        // count stays null in both cases.
        val index = mDatas.indexOfFirst { it.id.orZero() == event.tagId }
        if (index >= 0) {
            val attractionsInfo = mDatas[index]
            if (event.result.orZero() > 0) {
                attractionsInfo.favoriteId = event.result
                attractionsInfo.favoriteNum = attractionsInfo.favoriteNum?.plus(1)
            } else {
                attractionsInfo.favoriteId = 0L
                attractionsInfo.favoriteNum = attractionsInfo.favoriteNum?.minus(1)
            }
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * 删除收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDeleteCollection) {
        // Only events of type 0 apply here. Each deleted favorite id clears the first row that
        // carries it and lowers that row's count by one.
        if (event.type == 0) {
            event.result?.forEach { favoriteId ->
                val index = mDatas.indexOfFirst { it.favoriteId.orZero() == favoriteId }
                if (index >= 0) {
                    val attractionsInfo = mDatas[index]
                    attractionsInfo.favoriteId = 0L
                    attractionsInfo.favoriteNum = attractionsInfo.favoriteNum?.minus(1)
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * 刷新列表，isLoadAll为true时隐藏无数据提示
     */
    fun refreshList(isLoadAll: Boolean = true) {
        // With isLoadAll true, which is the default, the no-data tip is hidden and hasNoData is
        // reset before the reload. With false, both keep their current state.
        if (isLoadAll) {
            hasNoData = false
            binding.tvNotDataTip.visibility = View.GONE
        }
        // The safe call does nothing when the helper is not attached yet. initView attaches it, so
        // calls made after onCreate reach the data source.
        binding.rvListView.mvcHelper?.refresh()
    }

    /**
     * 切换景点收藏状态
     */
    fun toggleFavorite(ivCollection: ImageView, tvCollectionNum: TextView, info: LineAttractionsInfo?) {
        // A null info, no network, or a failed login check ends the call before any request.
        // Otherwise a positive favoriteId means the spot is removed from favorites, and any other
        // value means it is added.
        info ?: return
        if (!NetworkUtil.isNetworkUseable()) {
            ToastUtil.showToastInfo(getString(R.string.network_text_0), false)
            return
        }
        //验证是否需要登录
        if (!AuthManager.getInstance().checkLogin(mActivity)) return
        // The row's own favoriteId decides the direction, so a row that was refreshed by an event
        // toggles correctly.
        if (info.favoriteId.orZero() > 0) {
            //取消收藏
            val gson = ArrayList<Long>()
            // The delete call takes a list of ids, so the single favorite id is wrapped in one.
            gson.add(info.favoriteId.orZero())

            showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_4))
            // The loading dialog is dismissed first in both callbacks so that it closes on failure
            // as well as on success.
            FavoriteApi.deleteFavoriteByIds(gson, object : HttpCallback<HttpResult?>() {
                override fun onAfterUIThread(result: HttpResult?, code: Int, msg: String?, e: Exception?) {
                    dismissLoading()
                    if (result != null && result.isSuccess()) {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.videodynamicbottomview_1701866221846_1), false)
                        info.favoriteId = 0L
                        // The count is clamped at zero on removal: 5 becomes 4, while 0 or null
                        // becomes 0.
                        info.favoriteNum = if ((info.favoriteNum ?: 0) > 0) {
                            info.favoriteNum!! - 1
                        } else 0

                        updateFavoriteView(ivCollection, tvCollectionNum, info)
                    } else {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.videodynamicbottomview_1701866221847_2), false)
                    }
                }
            })
        } else {
            //添加收藏
            showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_5))
            // The add request sends the constant 8 together with the spot id. The callback
            // receives the new favorite id.
            FavoriteApi.addFavorite(8, info.id.orZero(), object : HttpCallback<Long?>() {
                override fun onAfterUIThread(collectId: Long?, code: Int, msg: String?, e: Exception?) {
                    dismissLoading()
                    // Success requires code 0 and a positive id. Any other result shows the server
                    // message, or a default text when the message is empty.
                    if (code == 0 && collectId != null && collectId > 0) {
                        WindowBottomView(ActivityLifecycleListener.getTopActivity()).showCustomToast(null, 8, null)
                        info.favoriteId = collectId
                        // A null count stays null after an add, unlike the delete path, which
                        // turns null into 0.
                        info.favoriteNum = info.favoriteNum?.let { it + 1 }
                        updateFavoriteView(ivCollection, tvCollectionNum, info)
                    } else {
                        ToastUtil.showToastInfo(
                            if (TextUtils.isEmpty(msg))
                                ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223816_7)
                            else msg, true
                        )
                    }
                }
            })
        }
    }


    /**
     * 获取景点词典
     */
    private fun loadSpotDictionary() {
        // The type bar is filled only on success with a non-empty list. On failure or empty data,
        // rvType keeps no adapter.
        LineExtInfoProxy.getSpotDictionary(this, object : HttpCallback<ArrayList<LineExtInfo>>() {
            override fun onAfterUIThread(
                t: ArrayList<LineExtInfo>?,
                errorNo: Int,
                strMsg: String?,
                rawData: Exception?
            ) {
                if (errorNo == 0 && t != null && t.isNotEmpty()) {
                    showSpotTypes(t)
                }
            }
        })
    }

    /**
     * 执行搜索
     */
    private fun performSearch() {
        // The trimmed keyword is stored before the check. An empty search therefore clears the
        // keyword but does not reload.
        condition.keyword = binding.etSearch.text.toString().trim()
        if (!condition.keyword.isNullOrEmpty()) {
            InputMethodUtil.hideSoftInput(mActivity, binding.etSearch.windowToken)
            refreshList()
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.scenic_spot_list_activity_1), true)
        }
    }

    /**
     * 选择城市
     */
    private fun showCityPicker() {

        // The dialog opens on the city currently in the filter, or 0 when none is set.
        val id = condition.cityId.orZero()
        var addressPicker: LineCityDialog? = LineCityDialog(mActivity, 49L, false, id, 2)
        addressPicker?.setConfirmListener(object : LineCityDialog.OnRegionSelectListener {
            override fun selectRegion(selectCityInfo: com.evrorel.common.region.Region?) {
            // Picking the same city does nothing. A new city updates the label, writes the id to
            // both condition.cityId and cityId, and reloads. A null region counts as id 0.
            if (condition.cityId != selectCityInfo?.id.orZero()) {
                binding.tvAddress.text = orDefault(selectCityInfo?.name, ResourceUtil.getString(R.string.search_text16))
                condition.cityId = selectCityInfo?.id.orZero()
                cityId = selectCityInfo?.id.orZero()
                refreshList()
            }
            }
        })
        // The local reference is cleared on dismiss. The listener above still holds the activity
        // fields it writes.
        addressPicker?.setOnDismissListener { addressPicker = null }
        addressPicker?.show()
    }

    /**
     * 景点分页数据源
     */
    inner class ScenicSpotDataSource : HttpPagedDataSource<LineAttractionsInfo>() {
        /**
         * Pages are never cached: loadFromCache returns null and saveToCache ignores its data, so
         * every refresh goes to the network.
         */
        override fun loadFromCache(): List<LineAttractionsInfo>? {
            return null
        }

        override fun saveToCache(newDatas: List<LineAttractionsInfo>?) {

        }

        /**
         * The query reads `condition` and `cityId` when each page is fetched, so filter changes
         * made between pages also affect later pages.
         */
        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<LineAttractionsInfo>>) {
            LineExtInfoProxy.queryScenicSpot(
                this,
                condition,
                cityId,
                pageInfo,
                AttractionsLoadCallback(this@ScenicSpotListActivity, pageInfo, listener)
            )
        }

        /**
         * Each page asks for 20 spots.
         */
        override fun getPageSize(): Short {
            return 20.toShort()
        }
    }

    /**
     * 显示景点类型列表
     */
    private fun showSpotTypes(list: List<LineExtInfo>) {
        // A new adapter is built for each dictionary load. It reads condition.type when it binds
        // each row.
        binding.rvType.adapter = TypeAdapter(mActivity, list)
    }

    /**
     * 类型适配器
     */
    inner class TypeAdapter(context: Context?, datas: List<LineExtInfo>?) :
        CommonAdapter<LineExtInfo>(context, R.layout.itemview_scenic_spot_type, datas) {

        /**
         * Binds one spot type chip. The icon value is turned into a URL by HttpUrlUtil and loaded
         * with ImageLoader2.
         */
        override fun convert(holder: ViewHolder, t: LineExtInfo, position: Int) {
            //图标
            val ifvPic = holder.getView<ImageFilterView>(R.id.ifvPic)
            //显示名
            val tvName = holder.getView<TextView>(R.id.tvName)
            //选中状态
            val icSelected = holder.getView<ImageView>(R.id.icSelected)
            val url = HttpUrlUtil.getUrlFromIdOrUrl(t.icon.toString(), 121.toByte())
            ImageLoader2.with(mActivity).load(url).into(ifvPic)
            tvName.text = t.name

            // A chip shows as selected when its id equals condition.type, or, while the type is 0,
            // when it is the first chip, so the first entry is highlighted by default.
            if (condition.type == t.id || (condition.type == 0L && position == 0)) {
                //选中状态
                icSelected.visibility = View.VISIBLE
                tvName.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                tvName.backgroundTintList = ColorUtil.getColorStateList(mActivity, R.color.g_50c57c)
            } else {
                icSelected.visibility = View.GONE
                tvName.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_black))
                tvName.backgroundTintList = ColorUtil.getColorStateList(mActivity, R.color.g_d4feda)
            }

            val rlDatas = holder.getView<View>(R.id.rlDatas)
            // A tap stores this type, redraws every chip so that only one shows as selected, and
            // reloads the list. A null id is stored as 0.
            rlDatas.setOnClickListener {
                condition.type = t.id.orZero()
                notifyDataSetChanged()
                refreshList()
            }

        }
    }

    /**
     * 通用筛选弹窗
     * @param parentViewId 锚点控件ID
     * @param layoutResId 弹窗布局ID
     * @param selectedValue 当前选中值
     * @param onBindView 绑定View的回调
     */
    inner class FilterPopup<T>(
        private val parentViewId: Int,
        private val layoutResId: Int,
        private val selectedValue: T,
        private val onBindView: (View, T) -> Unit,
        private val onDismiss: (() -> Unit)? = null
    ) {

        /**
         * Holds the window from the last show on this instance. Each call to showSortFilter or
         * showDistanceFilter builds a new instance.
         */
        private var popupWindow: PopupWindow? = null

        fun show(): PopupWindow? {
            // 如果已经显示，则关闭
            if (popupWindow?.isShowing == true) {
                // A second show on the same instance closes the open popup and returns it, instead
                // of stacking another one.
                popupWindow?.dismiss()
                return popupWindow
            }


            // onBindView receives the inflated view and the selected value so that the caller can
            // mark options and attach click handlers.
            val view = mActivity.layoutInflater.inflate(layoutResId, null)
            onBindView(view, selectedValue)
            // A tap on the root view, outside any option, closes the popup.
            view.setOnClickListener { popupWindow?.dismiss() }

            // 获取窗口高度
            val screenHeight: Int = (ScreenSizeUtil.getCurrentWindowSize(mActivity).second as Number).toInt()

            // The anchor's visible rectangle on screen gives the top edge of the popup.
            val anchorV = mActivity.findViewById<View>(parentViewId)
            // 获取控件在屏幕的位置
            val location = Rect()
            anchorV.getGlobalVisibleRect(location)

            // 计算可用高度
            val availableHeight = screenHeight - location.bottom
            // The popup fills the space between the bottom of the anchor and the bottom of the
            // window. For example, a window 2000 px high with an anchor bottom at 600 px gives a
            // height of 1400 px.
            popupWindow =
                PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, availableHeight, true)
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow?.isOutsideTouchable = true
            popupWindow?.elevation = 16.0f
            popupWindow?.isFocusable = true
            popupWindow?.update()
            // Gravity 0 with x 0 and y at the anchor's bottom places the popup directly below the
            // anchor, at the left edge.
            popupWindow?.showAtLocation(
                mActivity.findViewById<View>(parentViewId),
                0,
                0,
                location.bottom
            )

            // Callers that call setOnDismissListener on the returned window replace this listener,
            // as both filter methods do.
            popupWindow?.setOnDismissListener { onDismiss?.invoke() }
            return popupWindow
        }

    }


    /**
     * The guide is keyed "ScenicSpotList" and shows the start city's name. It decides whether
     * condition.cityId receives that city.
     */
    inner class ScenicSpotGuide(val cityName: String) :
        GuideUtil(
            "ScenicSpotList",
            R.layout.guide_view_scenic_spot_list,
            Gravity.BOTTOM
        ) {
        /**
         * The layout view may be null, in which case nothing is bound.
         */
        override fun onLayoutInflated(view: View?) {
            super.onLayoutInflated(view)
            view ?: return
            view.findViewById<TextView>(R.id.tvCityName).text = cityName
            view.findViewById<RelativeLayout>(R.id.rlRoot)
                .setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.dp_27), 0)
            // Accepting copies the start city into the filter, updates the label, reloads and
            // closes the guide.
            view.findViewById<TextView>(R.id.btnYes).setOnClickListener {
                condition.cityId = cityId
                updateAddressText()
                refreshList()
                hide()
            }
            // Declining only closes the guide. condition.cityId keeps its earlier value, and
            // cityId is still sent to the data source.
            view.findViewById<TextView>(R.id.btnNo).setOnClickListener { hide() }
        }
    }

    /**
     * Sort and filter open their popup and turn the button green. The dismiss listeners set in the
     * popup methods turn the button back to black.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.ivBack -> finish()
            //城市
            R.id.tvAddress -> showCityPicker()
            //搜索
            R.id.sbSearch -> performSearch()
            //排序
            R.id.btnSort -> {
                showSortFilter()
                highlightFilterButton(true, binding.btnSort)
            }
            //过滤
            R.id.btnFilter -> {
                showDistanceFilter()
                highlightFilterButton(true, binding.btnFilter)
            }
        }
    }

    /**
     * 按钮过滤弹窗
     * @param revision Boolean  是否修改颜色
     * @param textView TextView 按钮
     */
    private fun highlightFilterButton(revision: Boolean, textView: TextView) {
        // Colors the button text and a tinted right-hand arrow together: green when highlighted,
        // black otherwise.
        val icon = ContextCompat.getDrawable(mActivity, R.mipmap.ic_sport_record_15)
        // mutate gives this button its own drawable state, so the tint does not change other views
        // that load the same resource.
        val iconWrap = icon?.mutate() // 确保是新的引用
        val textColor: Int = if (revision) {
            ContextCompat.getColor(mActivity, R.color.g_00b06d)
        } else {
            ContextCompat.getColor(mActivity, R.color.text_color_black)
        }
        textView.setTextColor(textColor)
        iconWrap?.also { drawable ->
            val mutatedDrawable = DrawableCompat.wrap(iconWrap)
            // The wrapped drawable is tinted with the text color so that the icon and the label
            // always match.
            DrawableCompat.setTint(mutatedDrawable, textColor)
            textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null, mutatedDrawable, null
            )
        }
    }

    /**
     * 距离过滤弹窗
     */
    private fun showDistanceFilter() {
        // Distance options are anchored below llFilter. Ranges 1, 2 and 3 map to the first three
        // options, and range 0 maps to the fourth.
        val popup = FilterPopup(
            R.id.llFilter,
            R.layout.popup_distance_filter,
            condition.range,
            { view, selected ->
                val tvDistance1 = view.findViewById<TextView>(R.id.tvDistance1)
                val tvDistance2 = view.findViewById<TextView>(R.id.tvDistance2)
                val tvDistance3 = view.findViewById<TextView>(R.id.tvDistance3)
                val tvDistance4 = view.findViewById<TextView>(R.id.tvDistance4)
                // Only the option that matches the current range is marked as selected when the
                // popup opens.
                tvDistance1.isSelected = selected == 1
                tvDistance2.isSelected = selected == 2
                tvDistance3.isSelected = selected == 3
                tvDistance4.isSelected = selected == 0
                // Each option stores its range, reloads the list, updates the button label and
                // closes the popup. The close also triggers the highlight reset set below.
                tvDistance1.setOnClickListener {
                    condition.range = 1
                    refreshList()
                    updateDistanceLabel(condition.range)
                    distancePopup?.dismiss()
                }
                tvDistance2.setOnClickListener {
                    condition.range = 2
                    refreshList()
                    updateDistanceLabel(condition.range)
                    distancePopup?.dismiss()
                }
                tvDistance3.setOnClickListener {
                    condition.range = 3
                    refreshList()
                    updateDistanceLabel(condition.range)
                    distancePopup?.dismiss()
                }
                tvDistance4.setOnClickListener {
                    condition.range = 0
                    refreshList()
                    updateDistanceLabel(condition.range)
                    distancePopup?.dismiss()
                }
            }
        )
        // A null from show leaves distancePopup pointing at the earlier window.
        popup.show()?.let { distancePopup = it }
        // This replaces the listener that FilterPopup set, so dismissing restores the filter
        // button's normal color.
        distancePopup?.setOnDismissListener {
            highlightFilterButton(false, binding.btnFilter)
        }
    }

    /**
     * 排序筛选弹窗
     */
    private fun showSortFilter() {
        // Sort options 0, 1 and 2 map to the three text views in order. Each tap stores the value,
        // reloads, relabels and closes the popup, as in the distance popup.
        val popup = FilterPopup(
            R.id.llFilter,
            R.layout.popup_sort_filter,
            condition.sort,
            { view, selected ->
            val tvComprehensiveSort = view.findViewById<TextView>(R.id.tvComprehensiveSort)
            val tvDistance = view.findViewById<TextView>(R.id.tvDistance)
            val tvRecentHot = view.findViewById<TextView>(R.id.tvRecentHot)
            tvComprehensiveSort.isSelected = selected == 0
            tvDistance.isSelected = selected == 1
            tvRecentHot.isSelected = selected == 2
            tvComprehensiveSort.setOnClickListener {
                condition.sort = 0
                refreshList()
                updateSortLabel(condition.sort)
                sortPopup?.dismiss()
            }
            tvDistance.setOnClickListener {
                condition.sort = 1
                refreshList()
                updateSortLabel(condition.sort)
                sortPopup?.dismiss()
            }
            tvRecentHot.setOnClickListener {
                condition.sort = 2
                refreshList()
                updateSortLabel(condition.sort)
                sortPopup?.dismiss()
            }
        })

        // The window is kept in sortPopup so that the option handlers above can close it.
        popup.show()?.let { sortPopup = it }
        // This replaces FilterPopup's listener, so closing the popup restores the sort button's
        // color.
        sortPopup?.setOnDismissListener {
            highlightFilterButton(false, binding.btnSort)
        }
    }

    /**
     * Shows the region name for a positive condition.cityId. When the id is not positive or the
     * region is not found, the default text is used.
     */
    private fun updateAddressText() {
        if (condition.cityId.orZero() > 0) {
            val region = RegionManager.getInstance().queryRegion(condition.cityId.orZero())
            if (region != null) {
                binding.tvAddress.text = region.name
            } else {
                binding.tvAddress.text = ResourceUtil.getString(R.string.search_text16)
            }
        } else {
            binding.tvAddress.text = ResourceUtil.getString(R.string.search_text16)
        }
    }


    /**
     * Sets the favorite icon from favoriteId and the count text from favoriteNum. Null info
     * changes nothing.
     */
    fun updateFavoriteView(ivCollection: ImageView, tvCollectionNum: TextView, info: LineAttractionsInfo?) {
        info?.also {
            if (it.favoriteId.orZero() > 0) {
                ivCollection.setImageResource(R.mipmap.ic_scenic_spot_list_3)
            } else {
                ivCollection.setImageResource(R.mipmap.ic_scenic_spot_list_4)
            }
            val count = it.favoriteNum.orZero()
            // Counts of 10000 or more are shown in units of 万 with two decimals (12345 gives
            // "1.23万"). Counts of 1000 or more are shown in units of 千 with one decimal (1500
            // gives "1.5千"). Smaller counts are shown as they are.
            tvCollectionNum.text = if (count >= 10000) {
                String.format("%.2f万", count / 10000.0f)
            } else if (count >= 1000) {
                String.format("%.1f千", count / 1000.0f)
            } else {
                "$count"
            }
        }
    }

    /**
     * Sort values 1 and 2 have their own labels. Every other value, 0 included, shows the default
     * label.
     */
    private fun updateSortLabel(sort: Int) {
        binding.btnSort.text = when (sort) {
            1 -> ResourceUtil.getString(R.string.scenic_spot_list_activity_2)
            2 -> ResourceUtil.getString(R.string.scenic_spot_list_activity_3)
            else -> ResourceUtil.getString(R.string.search_text11)
        }
    }


    /**
     * Ranges 1, 2 and 3 have their own labels. Every other value, 0 included, shows the default
     * label.
     */
    private fun updateDistanceLabel(range: Int) {
        binding.btnFilter.text = when (range) {
            1 -> ResourceUtil.getString(R.string.scenic_spot_list_activity_4)
            2 -> ResourceUtil.getString(R.string.scenic_spot_list_activity_5)
            3 -> ResourceUtil.getString(R.string.scenic_spot_list_activity_6)
            else -> ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0)
        }
    }

    /**
     * Attaches listeners, sets the filter labels, sets up the paged list and search, and then
     * resolves the start city. No page loads here; the first load waits for onFirstResume.
     */
    private fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.tvAddress.setOnClickListener(this)
        binding.sbSearch.setOnClickListener(this)
        binding.btnSort.setOnClickListener(this)
        binding.btnFilter.setOnClickListener(this)
        updateSortLabel(condition.sort)
        updateDistanceLabel(condition.range)
        
        // 初始化RecyclerView来展示景点信息列表
        binding.rvListView.setLinearLayout(true, object : ILoadViewFactory.ILoadView {

            // This helper swaps the list area between content, loading and reload views.
            private var stateLayout: LayoutSwitchHelper? = null

            //空白布局，加载失败
            private var reloadView: View? = null

            //加载提示布局
            private var loadingView: View? = null

            // The refresh listener from the library is not used. The reload buttons below call
            // mvcHelper.refresh directly.
            override fun init(switchView: View, onClickRefreshListener: View.OnClickListener) {
                // 切换显示的view
                stateLayout = LayoutSwitchHelper(switchView)
            }

            override fun restore() {
                stateLayout?.restoreView()
            }

            // The reload view is inflated once and shared with showFail. Its image and text are
            // chosen again on each call.
            override fun showEmpty() {
                //reloadView为空时创建
                if (reloadView == null) { //inflate failView
                    reloadView = LayoutInflater.from(mActivity).inflate(R.layout.list_reload, null)
                    //重新加载按钮
                    reloadView?.findViewById<View>(R.id.tvReaload)?.setOnClickListener {
                        binding.rvListView.mvcHelper.refresh()
                    }
                }
                val tvMsg = reloadView?.findViewById<TextView>(R.id.tvEmpty)
                val ivEmpty = reloadView?.findViewById<ImageView>(R.id.ivEmpty)
                // With a network, the empty text depends on whether a keyword is set. Without a
                // network, a different image and text are shown.
                if (NetworkUtil.isNetworkUseable()) {
                    ivEmpty?.setImageResource(R.mipmap.ic_scenic_spot_list_1)
                    if (condition.keyword.isNullOrEmpty()) {
                        tvMsg?.setText(R.string.prefecturematchlistactivity_1701866224211_3)
                    } else {
                        tvMsg?.setText(R.string.scenic_spot_list_activity_10)
                    }
                } else {
                    ivEmpty?.setImageResource(R.mipmap.no_datas_network)
                    tvMsg?.setText(R.string.interestpointclaudlistview_1701866222881_0)
                }
                stateLayout?.showLayout(reloadView)
            }

            // A failure always shows the same image and text, whether or not there is a network.
            override fun showFail(error: Exception) {
                if (reloadView == null) { //inflate failView
                    reloadView = LayoutInflater.from(mActivity).inflate(R.layout.list_reload, null)
                    //重新加载按钮
                    reloadView?.findViewById<View>(R.id.tvReaload)?.setOnClickListener {
                        binding.rvListView.mvcHelper.refresh()
                    }
                }
                val ivEmpty = reloadView?.findViewById<ImageView>(R.id.ivEmpty)
                ivEmpty?.setImageResource(R.mipmap.ic_scenic_spot_list_1)
                val tvMsg = reloadView?.findViewById<TextView>(R.id.tvEmpty)
                tvMsg?.setText(R.string.interestpointclaudlistview_1701866222881_0)

                stateLayout?.showLayout(reloadView)
            }

            // The loading view is inflated on first use and then reused.
            override fun showLoading() {
                if (loadingView == null) { //inflate loadingView
                    loadingView = LayoutInflater.from(mActivity).inflate(R.layout.list_loading_view, null)
                }
                stateLayout?.showLayout(loadingView)
            }

            // Failures while loading more pages show nothing from this view.
            override fun tipFail(error: Exception) {

            }

        }, MVCHelper.loadViewFactory.madeLoadMoreView())

        // The data source must be set before the first refresh in onFirstResume. autoLoadMore then
        // handles the following pages.
        binding.rvListView.mvcHelper.setDataSource(ScenicSpotDataSource())
        binding.rvListView.mvcHelper.adapter = adapter
        binding.rvListView.autoLoadMore()

        // Only the search action runs performSearch. Returning false leaves the event unconsumed,
        // so the default IME handling still runs.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
            }
            false
        }

        // Every edit writes the trimmed text into condition.keyword, so later pages and refreshes
        // use the typed text even if search is never pressed.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                condition.keyword = s?.toString()?.trim() ?: ""
            }
        })

        // When the intent carries no positive city id, the second stored address id is used, but
        // only if at least two ids are stored. Otherwise cityId stays 0.
        cityId = getIntentLong(EXTRA_CITY_ID, 0)
        if (cityId.orZero() <= 0) {
            val currentLocationAddressIds = SpUtils.getAddressIds()
            if (currentLocationAddressIds.size > 1) {
                cityId = currentLocationAddressIds[1].toLong()
            }
        }

        // This first call reflects condition.cityId before any city has been applied below.
        updateAddressText()
        // When the region is known and the guide has not yet been shown, the guide decides whether
        // the city joins the filter. Otherwise the city is applied at once. A cityId of zero or
        // less leaves the filter unchanged.
        if (cityId.orZero() > 0) {
            val region = RegionManager.getInstance().queryRegion(cityId.orZero())
            if (region != null) {
                val name = region.name
                guideUtil = ScenicSpotGuide(name)
                // The guide is shown only when GuideUtil reports that the "ScenicSpotList" guide
                // still needs to be shown. Otherwise the city is applied directly.
                if (guideUtil?.isNeedShow("ScenicSpotList") == true) {
                    guideUtil?.show(binding.rlSearch)
                } else {
                    condition.cityId = cityId
                    updateAddressText()
                }
            } else {
                condition.cityId = cityId
                updateAddressText()
            }

        }
    }
}
