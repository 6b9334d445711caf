/*
 * Lists the tracks of the user whose id the host OtherUserTrackAlbumActivity holds, inside an
 * EvrorelRecyclerView whose mvcHelper pairs a CollectedTrackDataSource with TrackAdapter. Loading
 * goes through loadIfEmpty, which runs once when the view is built and again whenever the host
 * settles on this tab. It refreshes only while the adapter is empty. Tapping a row opens that
 * track's map detail screen.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.datasource.CollectedTrackDataSource
import com.pelbevik.evrorel.tools.list.itemview.OtherUserTrackItemView
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import java.util.LinkedList

/**
 *     desc   : 其他用户的轨迹列表
 */
class OtherUserTrackFragment : BaseFragment() {

    /**
     * This is set in onCreateView, and both loadIfEmpty and onDestroy read it, so calling either
     * before the view exists throws.
     */
    private lateinit var rvListView: EvrorelRecyclerView<*>
    private fun getAlbumActivity(): OtherUserTrackAlbumActivity? {
        return activity as? OtherUserTrackAlbumActivity
    }

    /**
     * The adapter lives as long as the fragment, so a re-created view reuses the items already
     * loaded and loadIfEmpty then skips the refresh.
     */
    private val adapter by lazy { TrackAdapter() }

    fun loadIfEmpty() {
        if (adapter.isEmpty) {
            rvListView.mvcHelper.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.xlistview, container, false)
        rvListView = view.findViewById(R.id.listView) as EvrorelRecyclerView<*>
        rvListView.setLinearLayout(true)
        rvListView.recyclerView.addItemDecoration(DividerItemDecoration(this.context))
        val activity = getAlbumActivity()
        val userId = activity?.userId
        // Without that host, no data source or adapter is attached.
        if (userId != null) {
            rvListView.mvcHelper.setDataSource(CollectedTrackDataSource(userId))
            rvListView.mvcHelper.setAdapter(adapter)
        }
        loadIfEmpty()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        rvListView.mvcHelper.destory()
    }

    private inner class TrackAdapter() : BaseListAdapter<TrackSimpleInfo>(
        com.pelbevik.evrorel.tools.utils.ContextHolder.getContext(),
        R.layout.itemview_otheruser_track,
        LinkedList<TrackSimpleInfo>()
    ) {
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, item: TrackSimpleInfo?, position: Int) {
            val trackItemView = holder.getView<OtherUserTrackItemView>(R.id.vOtherUserTrackItem)
            trackItemView.setData(item)
            // Each bind replaces the listener left on this recycled view by an earlier bind. A
            // null item makes the tap do nothing.
            trackItemView.setOnClickListener {
                item?.let {
                    TrackDownDetailMapActivity.start(
                        this@OtherUserTrackFragment.activity,
                        it.trackid,
                        it.icon,
                        it.createrName,
                        it.thumbnail,
                        false,
                        it.privacy,
                        it
                    )
                }
            }
        }
    }
}
