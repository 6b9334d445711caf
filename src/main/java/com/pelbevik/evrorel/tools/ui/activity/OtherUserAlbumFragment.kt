/*
 * Shows another user's track albums as a linear list and opens an album's detail screen when its
 * row is tapped. onCreateView builds the EvrorelRecyclerView and uses the host activity's userId
 * to attach a UserTrackAlbumDataSource and the AlbumAdapter that binds the rows. Album count and
 * album update events delivered on the main thread reload the list while the network is usable.
 * refreshIfEmpty lets callers reload only when nothing is shown, and onDestroy releases the list's
 * adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppContext
import app.util.NetworkUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.datasource.UserTrackAlbumDataSource
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumItemView
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

class OtherUserAlbumFragment : BaseFragment() {

    /**
     * This stays null until onCreateView runs, so every call made through it before then is
     * skipped.
     */
    private var recyclerView: EvrorelRecyclerView<List<TrackAlbum>>? = null

    /**
     * There is one lazily made instance, and refreshIfEmpty creates it if it is called before
     * onCreateView.
     */
    private val adapter by lazy { AlbumAdapter() }

    private fun getTrackAlbumActivity() = activity as? OtherUserTrackAlbumActivity

    /**
     * For example, with zero rows it asks for a refresh, and with one or more rows present it does
     * nothing.
     */
    fun refreshIfEmpty() {
        if (adapter.isEmpty()) {
            recyclerView?.adapter?.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.xlistview, container, false)
        recyclerView = view.findViewById<View>(R.id.recyclerView) as EvrorelRecyclerView<List<TrackAlbum>>
        recyclerView?.setLinearLayout(true)
        // The list gets a data source only when the host is OtherUserTrackAlbumActivity and
        // its userId is read. Otherwise nothing is attached and refresh calls do nothing.
        getTrackAlbumActivity()?.userId?.let {
            recyclerView?.adapter?.setDataSource(UserTrackAlbumDataSource(it))
            recyclerView?.adapter?.setAdapter(adapter)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.adapter?.destory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAlbumNumChanged) {
        // When the network is unusable, the event is dropped, not queued, so the list stays as it
        // was until another refresh.
        if (NetworkUtils.isUseable()) {
            recyclerView?.adapter?.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackAlbumUpdated) {
        if (NetworkUtils.isUseable()) {
            recyclerView?.adapter?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rows start from an empty LinkedList and inflate itemview_track_album with the application
     * context, not the fragment's.
     */
    private inner class AlbumAdapter : BaseListAdapter<TrackAlbum>(AppContext.getContext(), R.layout.itemview_track_album, LinkedList()) {

        override fun convert(holder: ViewHolder, t: TrackAlbum?, position: Int) {
            val vTrackAlbumItem = holder.getView(R.id.vTrackAlbumItem) as TrackAlbumItemView
            vTrackAlbumItem.setData(t)
            vTrackAlbumItem.setOnClickListener {
                // A null album still reaches setData, but its row opens nothing when tapped.
                t?.let {
                    TrackAlbumDetailActivity.startById(activity, it.albumId)
                }
            }
        }
    }

}
