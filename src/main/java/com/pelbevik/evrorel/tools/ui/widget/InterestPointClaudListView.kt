/*
 * Shows cloud interest points in a paged RecyclerView and tracks which of them are selected.
 * initView inflates the layout and wires MVCHelper with three parts: a load view for the loading,
 * empty and failure states, an InterestPointListDataSource that reads the current search
 * condition, and the adapter. Selection is kept in selectedServerIds, keyed by point id. Adapter
 * binding reads it, item clicks change it, and notifySelectionChanged reports the counts to the
 * listener. When an owning MyInterestPointActivity is set, clicks also edit that activity's
 * selectedInterestPoints according to its selectMode.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.shizhefei.mvc.ILoadViewFactory
import com.shizhefei.mvc.MVCHelper
import com.shizhefei.view.vary.VaryViewHelper
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.NetworkUtils
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.business.models.interestpointclaud.InterestPointSearchCondition
import com.pelbevik.evrorel.tools.list.datasource.InterestPointListDataSource
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import kotlinx.android.synthetic.main.view_search_listview.view.rvListView
import java.util.LinkedList

/**
 * Only the two-argument constructor exists, so the view must be created with an AttributeSet, for
 * example through layout inflation; the init block then builds the whole list.
 */
class InterestPointClaudListView constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * 数据适配器
     */
    private var adapter: InterestPointAdapter? = null
    /**
     * 列表数据管理源
     */
    private var dataSource: InterestPointListDataSource? = null

    /**
     * 查询条件
     */
    private var searchCondition: InterestPointSearchCondition? = null
    /**
     * 多选模式
     */
    var isMultipleSelectMode = false
    /**
     * When non-null, its selectMode and selectedInterestPoints add extra rules to item binding and
     * clicks; enableSelectMode sets it.
     */
    var activity: MyInterestPointActivity? = null

    /**
     * 选择数据发生变化
     */
    private var selectDataChangeListener: SelectDataChangeListener? = null
    /**
     * 查询条件提供器
     */
    var setSearchContent: InterestPointListDataSource.SearchConditionProvider = object : InterestPointListDataSource.SearchConditionProvider {
        // The field is read at the moment of the call, so a condition stored later by
        // applySearchCondition is used on the next load without rebuilding the data source.
        override fun getSearchCondition(): InterestPointSearchCondition? = this@InterestPointClaudListView.searchCondition
    }
    /**
     * 当前页面展示的点
     */
    private val interestPointMap = HashMap<Long, InterestPoint>()
    /**
     * 选择的点列表,多选模式下记录
     */
    private val selectedServerIds = HashSet<Long>()

    interface SelectDataChangeListener {
        fun onSelectCountChanged(selectCount: Int, allCount: Int)
        fun onSelectModeChanged(newMode: Boolean)
    }

    fun getSelectServerIds(): HashSet<Long> = selectedServerIds

    /**
     * 获取所有选择了却未同步的serverId
     */
    fun getSelectUnSyncServerIds(): HashSet<Long> {
        // For example, selected ids {1, 2, 3} with map keys {2} give {1, 3}.
        val serverIds = HashSet<Long>()
        selectedServerIds.forEach {
            if (!interestPointMap.containsKey(it))
                serverIds.add(it)
        }
        return serverIds
    }

    /**
     * Outside multi-select mode this reports 0 even when ids remain in the set.
     */
    fun getSelectedNum() = if (isMultipleSelectMode) selectedServerIds.size else 0

    /**
     * 全选按钮的文字
     */
    fun getSelectAllName(): String {
        // Uses the same test as toggleSelectAll, so the label matches what the next toggle will
        // do.
        if (getSelectedNum() > 0) {
            return ContextHolder.getContext().getString(R.string.empty)
        }
        return ContextHolder.getContext().getString(R.string.select_all)
    }

    fun getListDatas(): List<com.pelbevik.android.entity.input.InterestPoint>? = adapter?.data

    /**
     * Clears the ids, redraws the rows so their check states reset, then reports the new count.
     */
    private fun resetSelection() {
        selectedServerIds.clear()
        adapter?.notifyDataSetChanged()
        notifySelectionChanged()
    }

    private fun getAllListNum(): Int {
        // Gives 0 when the adapter or its data is null.
        return adapter?.data?.size.orZero()
    }

    /**
     * 无条件重新加载数据
     */
    fun reloadData() {
        adapter?.notifyDataChanged(null, true)
    }

    fun notifyAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * 通知选择发生变化
     */
    fun notifySelectionChanged() {
        selectDataChangeListener?.onSelectCountChanged(getSelectedNum(), getAllListNum())
    }

    /**
     * 全选
     */
    fun selectAll() {
        // The ids are cleared first, so calling this outside multi-select mode leaves the
        // selection empty and the listener is told 0.
        selectedServerIds.clear()
        if (isMultipleSelectMode) {
            val listDatas: List<com.pelbevik.android.entity.input.InterestPoint>? = getListDatas()
            if (listDatas != null) {
                val ids = selectedServerIds
                // Only items already loaded into the adapter are added; pages not yet fetched are
                // not selected.
                for (p in listDatas) {
                    ids.add(p.id)
                }
                adapter?.notifyDataSetChanged()
            }
        }
        notifySelectionChanged()
    }

    fun refreshRecyclerView() {
        rvListView.mvcHelper.refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        InterestPointClaudItemView.clearAddresses()
    }

    /**
     * 设置选择数据变换监听器
     */
    fun setOnSelectDataChangeListener(selectDataChangeListener: SelectDataChangeListener) {
        this.selectDataChangeListener = selectDataChangeListener
    }

    /**
     * 切换多选模式
     */
    fun toggleMultipleSelectMode() {
        // Every toggle discards the earlier selection; the listener receives the counts first and
        // the new mode after that.
        isMultipleSelectMode = !isMultipleSelectMode
        resetSelection()
        selectDataChangeListener?.onSelectModeChanged(isMultipleSelectMode)
    }

    /**
     * 重新加载
     */
    fun reloadIfEmpty() {
        // orFalse makes a missing adapter count as not empty, so nothing happens before initView
        // has run.
        if (adapter?.isEmpty.orFalse()) {
            refreshRecyclerView()
        }
    }

    /**
     * 全选或全不选
     */
    fun toggleSelectAll() {
        // Any selection clears everything; an empty selection selects every loaded item.
        if (getSelectedNum() > 0) {
            resetSelection()
        } else {
            selectAll()
        }
    }

    init {
        initView(context)
    }

    fun initView(context: Context) {
        // Attaching to this view is what lets the synthetic rvListView resolve, so this has to run
        // before any use of rvListView.
        LayoutInflater.from(context).inflate(R.layout.view_search_listview, this, true)
        rvListView.setLinearLayout(true, object : ILoadViewFactory.ILoadView {

            private var switcher: VaryViewHelper? = null

            private var reloadView: View? = null
            private var loadingView: View? = null

            override fun init(view: View, onClickListener: View.OnClickListener) {
                // VaryViewHelper swaps the given view with the loading or reload layouts and puts
                // it back in restore.
                switcher = VaryViewHelper(view)
            }

            override fun showEmpty() {
                // reloadView is inflated only once and is shared with showFail; its button runs a
                // fresh refresh.
                if (reloadView == null) {
                    reloadView = LayoutInflater.from(context).inflate(R.layout.list_reload, null)
                    reloadView?.findViewById<View>(R.id.btnReload)?.setOnClickListener {
                        refreshRecyclerView()
                    }
                }
                val tvHint = reloadView?.findViewById<TextView>(R.id.tvReloadHint)
                val ivEmpty = reloadView?.findViewById<ImageView>(R.id.ivEmpty)
                // An empty result with a usable network means no matching data; without a network
                // it is shown as a load failure.
                if (NetworkUtils.isUseable()) {
                    ivEmpty?.setImageResource(R.mipmap.no_datas_raise_hands)
                    // The first matching case wins: the all type, then a named type, then a search
                    // key, then a generic message. For example, a null type with the key "park"
                    // gives the key message.
                    tvHint?.text = if (searchCondition?.searchType == InterestType.all) "您的云端没有兴趣点"
                    else if (!searchCondition?.searchType?.name.isNullOrBlank()) "您的云端没有“${searchCondition?.searchType?.name}”类型的兴趣点"
                    else if (!searchCondition?.searchKey.isNullOrBlank()) "您的云端没有“${searchCondition?.searchKey}”兴趣点"
                    else "未搜索到该兴趣点"
                } else {
                    ivEmpty?.setImageResource(R.mipmap.no_datas_network)
                    tvHint?.text = "加载失败，请检查网络连接"
                }
                switcher?.showLayout(reloadView)
            }

            override fun restore() {
                switcher?.restoreView()
            }

            override fun showLoading() {
                // The loading layout is inflated once and reused for later loads.
                if (loadingView == null)
                    loadingView = LayoutInflater.from(context).inflate(R.layout.list_loading_view, null)
                switcher?.showLayout(loadingView)
            }

            override fun showFail(e: Exception) {
                if (reloadView == null) {
                    reloadView = LayoutInflater.from(context).inflate(R.layout.list_reload, null)
                    reloadView?.findViewById<View>(R.id.btnReload)?.setOnClickListener { refreshRecyclerView() }
                }
                // The network message is shown for every exception, whatever its cause.
                reloadView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(R.mipmap.no_datas_network)
                reloadView?.findViewById<TextView>(R.id.tvReloadHint)?.text = "加载失败，请检查网络连接"
                switcher?.showLayout(reloadView)
            }

            override fun tipFail(e: Exception) {
            }
        }, MVCHelper.loadViewFactory.madeLoadMoreView())
        // The data source keeps the provider, so each refresh or loadMore asks it for the latest
        // condition.
        dataSource = InterestPointListDataSource(setSearchContent)
        rvListView.mvcHelper.setDataSource(dataSource)
        adapter = InterestPointAdapter(this.context)
        rvListView.mvcHelper.setAdapter(adapter)
        rvListView.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(this.context) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page early. With 20 items and the last visible position at 15, 15
                // >= 20 - 5 holds, so a downward scroll triggers loadMore while more pages exist
                // and the network is usable.
                val lastId = rvListView.linearLayoutManager.findLastVisibleItemPosition()
                val totalId = rvListView.linearLayoutManager.itemCount
                //还有加载更多
                if (dataSource?.hasMore().orFalse() && lastId >= totalId - 5 && dy > 0 && NetworkUtils.isUseable()) {
                    rvListView.mvcHelper.loadMore()
                }
            }
        })
    }

    fun setInterestPoints(picturePoiIds: List<InterestPoint>?) {
        // The map is replaced as a whole; a null or empty list leaves it empty, and the rows are
        // redrawn so items pick up the new data.
        interestPointMap.clear()
        if (picturePoiIds?.isNotEmpty() == true) {
            picturePoiIds.forEach {
                interestPointMap[it.serverId] = it
            }
        }
        adapter?.notifyDataSetChanged()
    }


    fun enableSelectMode(isSelectMode: Boolean, activity: MyInterestPointActivity) {
        // Unlike toggleMultipleSelectMode, this neither clears the selection nor notifies the
        // listener.
        isMultipleSelectMode = isSelectMode
        this.activity = activity
    }

    /**
     * 应用新的搜索条件
     */
    fun applySearchCondition(searchCondition: InterestPointSearchCondition) {
        // The condition is only stored; it takes effect on the next refresh, through
        // setSearchContent.
        this.searchCondition = searchCondition
    }

    /**
     * Starts with an empty LinkedList; its items are the entity input InterestPoint type, not the
     * model type held in interestPointMap.
     */
    private inner class InterestPointAdapter(context: Context)
        : BaseListAdapter<com.pelbevik.android.entity.input.InterestPoint>(context, R.layout.itemview_claud_interest_point, LinkedList()) {
        override fun convert(holder: ViewHolder, point: com.pelbevik.android.entity.input.InterestPoint?, position: Int) {
            val itemView = holder.getView(R.id.vInterestPointClaud) as InterestPointClaudItemView
            // A null item leaves the recycled row without new data or listeners.
            if (point == null) return
            itemView.bindData(point, isMultipleSelectMode, interestPointMap)
            if (isMultipleSelectMode) {
                // The row and its checkbox share one listener, so either one toggles the item, and
                // long click is turned off in this mode.
                val mItemClickListener = ItemClickListener(point)
                itemView.setOnClickListener(mItemClickListener)
                itemView.setOnLongClickListener(null)
                itemView.cbShow?.setOnClickListener(mItemClickListener)
            } else {
                // In normal mode a tap opens the detail screen with the point's id.
                itemView.setOnClickListener {
                    point?.let {
                        val starter = CloudInterestPointDetailActivity.Companion
                        val context = this@InterestPointClaudListView.context
                        val intent = starter.intent(context)
                        with(starter.intentOptions) { intent.pointId = point.id }
                        context.startActivity(intent)
                    }
                }
                // A long press enters multi-select mode with this item already selected; the id is
                // added after the toggle because the toggle clears the set.
                itemView.setOnLongClickListener {
                    toggleMultipleSelectMode()
                    selectedServerIds.add(point.id)
                    notifySelectionChanged()
                    adapter?.notifyDataSetChanged()
                    true
                }
            }
            if (isMultipleSelectMode) {
                // This first check state comes from selectedServerIds.
                itemView.setViewSelect(selectedServerIds.contains(point.id))
                // When the activity has a nonzero selectMode, the check state is overwritten by
                // whether its selectedInterestPoints holds a point with the same id.
                if (activity != null && activity?.selectMode != 0) {
                    var selected = false
                    val ips: ArrayList<com.pelbevik.android.entity.input.InterestPoint>? = activity?.selectedInterestPoints
                    if (ips != null && ips.size > 0) {
                        for (myIP in activity!!.selectedInterestPoints) {
                            if (myIP.id == point.id) {
                                selected = true
                                break
                            }
                        }
                    }
                    itemView.setViewSelect(selected)
                }
            }

        }

        inner class ItemClickListener(private val point: com.pelbevik.android.entity.input.InterestPoint) : View.OnClickListener {
            override fun onClick(v: View) {
                // Flips this item's id in the local selection.
                if (selectedServerIds.contains(point.id)) {
                    selectedServerIds.remove(point.id)
                } else {
                    selectedServerIds.add(point.id)
                }
                if (activity != null) {
                    var delete = false
                    // Removes this point from the activity's list if it is there; delete records
                    // that it had already been chosen, so this click undoes it.
                    for (myIP in activity!!.selectedInterestPoints) {
                        if (myIP.id == point.id) {
                            activity?.selectedInterestPoints?.remove(myIP)
                            delete = true
                            break
                        }
                    }

                    // In mode 1 only one point may be chosen. If another point is still held, the
                    // user is asked whether to replace it; otherwise the point is added unless
                    // this click just removed it.
                    if (activity?.selectMode == 1) {
                        if (activity?.selectedInterestPoints?.size!! > 0) {
                            MessageDialog(activity, "选择兴趣点", "是否替换之前选择的兴趣点？", ReplaceConfirmListener(activity!!, this)).show()
                        } else if (!delete) {
                            activity?.selectedInterestPoints?.add(point)
                        }
                    } else if (activity?.selectMode == 2 && !delete) {
                        // In mode 2 the count is capped. With maxPointNum 3 and three points
                        // already held, a toast is shown and the id flip is undone.
                        if (activity?.selectedInterestPoints?.size!! >= activity!!.maxPointNum) {
                            ToastManager.showText("选择的兴趣点已达上限", false)
                            selectedServerIds.remove(point.id)
                        } else {
                            activity?.selectedInterestPoints?.add(point)
                        }
                    }
                }
                // Every click redraws the rows and reports the counts, whichever branch ran.
                adapter?.notifyDataSetChanged()
                notifySelectionChanged()
            }

            /**
             * Completes the mode 1 replace prompt opened by ItemClickListener.
             */
            inner class ReplaceConfirmListener(private val activity: MyInterestPointActivity, private val itemClickListener: ItemClickListener) : ButtonDialog.ButtonListener {

                override fun ok() {
                    // The activity's list becomes just this point; binding in this mode reads that
                    // list, so the earlier point's row is drawn unchecked.
                    activity.selectedInterestPoints.clear()
                    activity.selectedInterestPoints.add(itemClickListener.point)
                    adapter?.notifyDataSetChanged()
                }

                override fun cancel() {
                    // Cancelling undoes the id flip from the click, and the activity keeps its
                    // earlier point.
                    selectedServerIds.remove(itemClickListener.point.id)
                    adapter?.notifyDataSetChanged()
                    notifySelectionChanged()
                }
            }
        }
    }
}
