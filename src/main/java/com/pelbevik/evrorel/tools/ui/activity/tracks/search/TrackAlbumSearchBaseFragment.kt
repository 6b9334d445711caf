/*
 * Shows a paged, auto-loading list of track albums driven by mvcHelper. The source depends on the
 * dataType argument: 1 uses TrackAlbumListDataSource, any other value uses MyTrackAlbumDataSource.
 * The list is set up on first resume and loads only when a user id above 0 is present. The host
 * supplies the selection callback, which SearchAlbumAdapter reads along with dataType.
 * notifyDataSetChanged lets the host redraw rows so the checkboxes read the callback again.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.evrorel.domain.TrackAlbumSelectCallback
import com.pelbevik.evrorel.tools.databinding.FragmentTrackAlbumSearchBaseBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.MyTrackAlbumDataSource
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumListDataSource
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment

/**
 * 轨迹专辑搜索基础页面
 */
class TrackAlbumSearchBaseFragment : BaseFragment() {

    private val albums = ArrayList<TrackAlbum>()
    /**
     * Stays 0 when no "dataType" argument is given, which selects MyTrackAlbumDataSource.
     */
    var dataType = 0
    var selectCallback: TrackAlbumSelectCallback? = null
    private val mAdapter: SearchAlbumAdapter by lazy {
        SearchAlbumAdapter(this, mActivity, albums)
    }
    private lateinit var binding : FragmentTrackAlbumSearchBaseBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        // Runs before onFirstResume, so loadData already sees the final value.
        dataType = arguments?.getInt("dataType")?:0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTrackAlbumSearchBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFirstResume() {
        super.onFirstResume()
        loadData()
    }

    private fun loadData() {
        binding.rvList.setLinearLayout(true)
        binding.rvList.mvcHelper.setDataSource(
            if (dataType == 1) TrackAlbumListDataSource() else MyTrackAlbumDataSource()
        )
        binding.rvList.mvcHelper.setAdapter(mAdapter)
        binding.rvList.autoLoadMore()
        refresh()
    }

    private fun refresh() {
        // With no user (id 0 or less), no request starts and the list stays empty. Nothing in this
        // class calls refresh again later.
        if (AuthManager.getInstance().userId > 0) {
            binding.rvList.mvcHelper.refresh()
        }
    }

    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    fun setTrackAlbumSelectCallback(trackAlbumSelectCallback: TrackAlbumSelectCallback?) {
        selectCallback = trackAlbumSelectCallback
    }

}
