/*
 * Lists the user's cloud tracks, filtered by keyword and track type, with paging and item
 * selection. The data source does not hold a condition of its own: on each load it asks
 * searchConditionProvider, which returns the fragment's current searchCondition field. A search
 * therefore stores a new condition first and then refreshes the list. Account-change events re-run
 * the search, and cloud-delete events remove the matching rows locally without reloading.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import app.util.MainHandler
import app.util.NetworkUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.TrackClaudSelectCallback
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition
import com.pelbevik.evrorel.tools.list.datasource.TrackSearchDataSource2
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.widget.TrackSearchItemView
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import java.util.LinkedList
import kotlinx.android.synthetic.main.fragment_my_track_claud_search.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  筛选界面
 */
class MyTrackClaudSearchFragment : BaseFragment() {
    /**用于画回执行主界面的搜索列表数据源*/
    private lateinit var trackMyClaudDataSource: TrackSearchDataSource2

    /**主界面搜索列表适配器*/
    private var adapter: TrackSearchAdapter? = null
    /**搜索条件更新接口*/
    private var searchConditionProvider :TrackSearchDataSource2.SearchConditionProvider = object : TrackSearchDataSource2.SearchConditionProvider {
        // Reads the field on every call, so each load uses whatever condition was stored last.
        override fun getSearchCondition(): MyTrackSearchCondition? {
            return this@MyTrackClaudSearchFragment.searchCondition
        }
    }
    /**我的轨迹搜索条件信息*/
    private var searchCondition: MyTrackSearchCondition? = null
    private var trackType:TrackType? = null
    private var selectable: Boolean = true
    private var trackSelectCallback: TrackClaudSelectCallback? = null

    fun getTrackType(): TrackType? {
        return trackType
    }

    fun setTrackType(trackType: TrackType) {
        // The search runs only when the type really changes. It reads etSearch and rvListView, so
        // the view must already exist.
        if (this.trackType != trackType) {
            this.trackType = trackType
            applySearch()
        }
    }

    fun setSelectable(selectable: Boolean) {
        // Read when an item is bound, so only items bound after the change are affected.
        this.selectable = selectable
    }

    fun setTrackSelectCallback(trackSelectCallback: TrackClaudSelectCallback) {
        this.trackSelectCallback = trackSelectCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_track_claud_search, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rvListView.setLinearLayout(true)
        //轨迹列表
        trackMyClaudDataSource = TrackSearchDataSource2(searchConditionProvider)
        rvListView.mvcHelper.setDataSource(trackMyClaudDataSource)
        // Needs the fragment to be attached, because the context is forced non-null.
        adapter = TrackSearchAdapter(context!!)
        rvListView.mvcHelper.setAdapter(adapter)
        rvListView.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(context) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition = rvListView.linearLayoutManager.findLastVisibleItemPosition()
                val layoutManager = rvListView.linearLayoutManager
                val adaptercount = layoutManager.getItemCount()
                // More items are loaded only while the source reports more pages, the user scrolls
                // down and the network is usable. Example: with 30 items and a threshold of 5,
                // loading starts once the last visible index reaches 25.
                if (trackMyClaudDataSource.hasMore()) {
                    val threshold = 5
                    if (lastVisibleItemPosition >= adaptercount - threshold &&
                            dy > 0 &&
                            NetworkUtils.isUseable()) {
                        rvListView.mvcHelper.loadMore()
                    }
                }
            }
        })
        etSearch.setSearchCallback(object : SearchEditView.SearchCallback {
            // The keyword argument is ignored. applySearch reads the text from the view again.
            override fun onSearch(keyword: String?, isEdit: Boolean) {
                applySearch()
            }
        })

        // Runs the first search once the list is wired up.
        applySearch()
        etSearch.setInputHintText("名称、描述、标签")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        if (event.isChanged) {
            //账号发生变化,刷新界面
            applySearch()
        }
    }

    /**
     * 轨迹删除通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventClaudTrackDelete) {
        // A null or empty id list is ignored.
        if (event.serverTrackids != null && !event.serverTrackids!!.isEmpty()) {
            removeTracksByServerIds(event.serverTrackids!!)
        }
    }

    /**
     * 移除服务器端数据源(有效轨迹)中的数据，即webAPI对应的数据
     * @param trackServerIds
     */
    fun removeTracksByServerIds(trackServerIds: Collection<Long>) {
        MainHandler.post(Runnable {
            // Before onActivityCreated there is no adapter yet, so nothing is removed.
            if (adapter == null) {
                return@Runnable
            }
            // Walking from the end keeps the indices of rows not yet checked valid while rows are
            // removed.
            for (i in adapter!!.getData().indices.reversed()) {
                if (trackServerIds.contains(adapter!!.getData()[i].trackid)) {
                    adapter!!.getData().removeAt(i)
                }
            }
            // One full refresh after all removals, rather than one per row.
            adapter!!.notifyDataSetChanged()
        })
    }

    /**
     * 应用搜索
     */
    fun applySearch() {
        val text = etSearch.getInputText()
        val c = MyTrackSearchCondition.createMyTracksSearchCondition(text, trackType,0)
        updateSearchCondition(c)
    }

    /**
     * 更新搜索条件，并执行搜索
     * @param searchCondition 我的轨迹搜索条件信息
     */
    fun updateSearchCondition(searchCondition: MyTrackSearchCondition) {
        this.searchCondition = searchCondition
        val currentuserId = AuthManager.getInstance().userId
        // With no logged-in user (id 0 or less), the condition is stored but the list is not
        // reloaded and keeps its current rows.
        if (currentuserId > 0) {
            rvListView.mvcHelper.refresh() //加载参数变了，刷新数据列表
        }
    }

    /**
     * An inner class, so binding can read selectable and trackSelectCallback. It starts from an
     * empty LinkedList.
     */
    inner class TrackSearchAdapter(context: Context) : BaseListAdapter<TrackSimpleInfo>(context, R.layout.itemview_track_search, LinkedList<TrackSimpleInfo>()) {

        override fun convert(holder: ViewHolder, track: TrackSimpleInfo, position: Int) {
            val vTrackSearch = holder.getView<android.view.View>(R.id.vTrackSearch) as TrackSearchItemView
            // When the fragment is not selectable, the item gets no click listener.
            vTrackSearch.bindData(track, true, false, if (selectable) View.OnClickListener {
                trackSelectCallback?.select(track)
            } else null)
            vTrackSearch.setOnLongClickListener(null)
            //去掉长安功能
            vTrackSearch.setBackgroundResource(R.drawable.list_bg_dan)
        }

    }


    fun refreshIfEmpty(){
        // Does nothing when the adapter is not created yet, because null is not equal to true.
        if(adapter?.isEmpty == true){
            rvListView.mvcHelper.refresh()
        }

    }

}
