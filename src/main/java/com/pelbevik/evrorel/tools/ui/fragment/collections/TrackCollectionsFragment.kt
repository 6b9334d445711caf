/*
 * Shows track albums in a list that uses one column, or two on a large screen, and fills it
 * through the helper on the RecyclerView wrapper. initView runs from onActivityCreated and sets
 * the grid, the data source and the adapter. onLazyLoad asks the helper to refresh. A change of
 * configuration recomputes the columns. An EventTrackAlbumUpdated from the event bus redraws the
 * list and reloads it if the network is usable.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentTrackCollectionsBinding
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumListDataSource
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumItemView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrackCollectionsFragment : LazyLoadFragment() {

    private lateinit var binding: FragmentTrackCollectionsBinding
    private lateinit var adapter: TrackAlbumAdapter

    /**
     * A large screen gives 2 columns, any other gives 1.
     */
    private fun computeSpanCount() = if (ScreenSizeUtil.isLargeScreen(mActivity)) 2 else 1

    private fun updateSpanCount() {
        val spanCount = computeSpanCount()
        val rv = binding.rvTrackCollections.recyclerView
        val layoutManager = rv.layoutManager
        // Any other layout manager is left unchanged.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = spanCount
        }
    }

    /**
     * The lateinit adapter is assigned here, so onConfigurationChanged or a bus event arriving
     * before this call would throw UninitializedPropertyAccessException.
     */
    private fun initView() {
        binding.rvTrackCollections.setGridLayout(computeSpanCount())
        adapter = TrackAlbumAdapter()
        binding.rvTrackCollections.mvcHelper.setDataSource(TrackAlbumListDataSource())
        binding.rvTrackCollections.mvcHelper.setAdapter(adapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTrackCollectionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLazyLoad() {
        binding.rvTrackCollections.mvcHelper?.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
        // Rebinds the visible items after the span count changes.
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackAlbumUpdated?) {
        // Redraws the rows that are already loaded, even when the reload below is skipped.
        adapter.notifyDataSetChanged()
        if (NetworkUtil.isNetworkUseable()) {
            binding.rvTrackCollections.mvcHelper.refresh()
        } else {
            // Offline, the list keeps its old data and only a toast is shown.
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false)
        }
    }

    /**
     * The list starts empty; the data source set in initView supplies the albums.
     */
    private inner class TrackAlbumAdapter : MVCCommonAdapter<TrackAlbum>(mActivity, R.layout.itemview_track_album, ArrayList()) {
        override fun convert(holder: ViewHolder, trackAlbumData: TrackAlbum?, position: Int) {
            (holder.getView(R.id.vTrackAlbumItem) as TrackAlbumItemView).apply {
                setData(trackAlbumData)
                setOnClickListener {
                    // A null item binds but ignores clicks.
                    trackAlbumData?.let {
                        TrackAlbumDetailActivity.start(this@TrackCollectionsFragment.mActivity, it)
                    }
                }
            }
        }
    }
}
