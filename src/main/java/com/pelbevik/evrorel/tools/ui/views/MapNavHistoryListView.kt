/*
 * Shows recent history records in a list and lets the user pick one track, then reports the pick
 * through onCallback. Each record is decoded into TrackSimpleInfo and drawn by
 * HistoryRecordAdapter, whose rows all share one MapTrackClaudSelectCallback. That callback
 * toggles selectedTrack and selectedPosition and then calls openSelectedTrack, which looks the
 * track up in TrackDB before reporting it. While attached to a window, the view listens on
 * EventBus for track changes and deletions, removes stale records, clears the selection when
 * needed and reloads the list.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.HistoryRecord
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.ViewMapNavHistoryListBinding
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.list.itemview.MapTrackResultAndScreenItemView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 地图导航历史记录
 */
class MapNavHistoryListView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val onCallback:((TrackSimpleInfo?)->Unit)?=null
) : RelativeLayout(context,attrs){
    private val binding= ViewMapNavHistoryListBinding.inflate(LayoutInflater.from(context),this, true)
    /**
     * Index of the selected row, or -1 for none; the dialog's ok handler reads it to find which
     * record to delete.
     */
    private var selectedPosition = -1
    private var adapter: HistoryRecordAdapter? = null
    private var selectCallback: MapTrackClaudSelectCallback? = null
    /**
     * Single source of truth for the highlight; rows ask isSingleChoice, which compares against
     * this object.
     */
    private var selectedTrack: TrackSimpleInfo? = null


    init {
        setupViews()
        // Sets -1 again after setupViews so the view starts with no row selected.
        selectedPosition = 0-1
    }

    private fun setupViews() {
        adapter = HistoryRecordAdapter()
        binding.rvListView.adapter = adapter
        selectCallback = object : MapTrackClaudSelectCallback {

            override fun isSelected(trackId: Long): Boolean {
                return false
            }

            override fun isSingleChoice(trackId: Long): Boolean {
                // A row matches if its id equals either the server trackid or the localTrackId,
                // but only when that id is positive; e.g. trackid 0 and localTrackId 12 means only
                // 12 returns true.
                if ((selectedTrack?.trackid.orZero() > 0)) {
                    if (selectedTrack?.trackid == trackId) {
                        return true
                    }
                }
                if ((selectedTrack?.localTrackId.orZero() > 0)) {
                    if (selectedTrack?.localTrackId == trackId) {
                        return true
                    }
                }
                return false
            }

            override fun select(result: TrackSimpleInfo?, position: Int) {
                // Selecting the already selected track again clears the selection
                var newTrack = result
                // Example: selected trackid 7 and tapped trackid 7 gives newTrack null and
                // position -1; openSelectedTrack then sees both ids as zero and sends null to
                // onCallback.
                if ((selectedTrack?.trackid.orZero() > 0) && selectedTrack?.trackid == result?.trackid) {
                    newTrack = null
                    selectedPosition = 0-1
                } else if ((selectedTrack?.localTrackId.orZero() > 0)) {
                    if (result?.localTrackId == selectedTrack?.localTrackId) {
                        newTrack = null
                        selectedPosition = 0-1
                    } else {
                        selectedPosition = position
                    }
                }else{
                    selectedPosition = position
                }
                selectedTrack = newTrack
                openSelectedTrack()
                // Repaints every row so the old highlight is cleared and the new one is drawn.
                adapter?.notifyDataSetChanged()
            }

            override fun filter() {}

            override fun selectMultiple(result: TrackSimpleInfo?, isAdd: Boolean) {
            }

        }
        loadData()
    }

    private fun loadData() {
        // The database query runs off the main thread; only the adapter update goes back to the UI
        // thread.
        doAsync {
            val list = HistoryRecordDB.getInstace().queryByType(
                5L,
                10
            )
            uiThread {
                adapter?.notifyDataChanged(list, true)
            }
        }

    }

    private fun openSelectedTrack() {
        // Covers a cleared selection (null) and a track with no usable id, which are both passed
        // on without a lookup.
        if (selectedTrack?.localTrackId.orZero() <= 0 && selectedTrack?.trackid.orZero() <= 0) {
            onCallback?.invoke(selectedTrack)
            return
        }
        // The local id takes priority over the server id when both are set.
        val trackInfo = if (selectedTrack?.localTrackId.orZero() > 0) {
            TrackDB.getInstace().getTrack((selectedTrack?.localTrackId.orZero()).toInt())
        } else if ((selectedTrack?.trackid.orZero()) > 0) {
            TrackDB.getInstace().getTrackByServerId((selectedTrack?.trackid.orZero()))
        } else {
            null
        }
        if (trackInfo == null) {
            ConfirmDialog2.show(
                context,
                R.string.prompt,
                R.string.map_nav_2,
                object : ConfirmDialog.ConfirmListener {
                    override fun ok() {
                        // Checks the index before reading adapter data, because -1 would be out of
                        // range.
                        if (selectedPosition >= 0) {
                            val data = adapter?.data?.get(selectedPosition)

                            data?.let {
                                HistoryRecordDB.getInstace()
                                    .deleteById(it.id, 5L)
                                loadData()
                            }
                        }
                    }

                    override fun cancel() {}
                })
        } else {
            onCallback?.invoke(selectedTrack)

        }

    }

    /**
     * Exposes the inner list to callers.
     */
    fun getRecyclerView(): RecyclerView {
        return binding.rvListView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to window attachment so events only reach a visible view;
        // onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrackNumChanged) {
        // With no selection, there is nothing to check, so the list is only reloaded.
        if (selectedTrack != null) {
            doAsync {
                // Only the local id is checked here; a selection with just a server id gives 0, so
                // trackInfo stays null and the selection is cleared below.
                val trackId = selectedTrack?.localTrackId.orZero()
                var trackInfo:Track? = null
                if (trackId > 0) {
                    trackInfo = TrackDB.getInstace().getTrack(trackId.toInt())
                }
                if (trackInfo == null && trackId > 0) {
                    // History records for local tracks are matched by the local id written as
                    // text.
                    HistoryRecordDB.getInstace().deleteByName(
                        trackId.toString(),
                        5L
                    )

                }
                uiThread {
                    if (trackInfo == null) {
                        selectedTrack = null
                        selectedPosition = 0-1
                        onCallback?.invoke(null)
                    }
                    loadData()
                }
            }
        } else {
            loadData()
        }
    }

    /**
     * Sets the selection from outside without touching selectedPosition or calling onCallback; it
     * only repaints the rows.
     */
    fun updateData(selectedTrack: TrackSimpleInfo?) {
        this.selectedTrack=selectedTrack
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventClaudTrackDelete) {
        val trackId = selectedTrack?.trackid.orZero()
        // If the selected server track is among the deleted ones, the records are removed off the
        // main thread and the selection is dropped afterwards.
        if (trackId > 0
            && event.serverTrackids?.contains(trackId) == true) {
            doAsync {
                event.serverTrackids?.forEach {
                    HistoryRecordDB.getInstace().deleteByName(
                        it.toString(),
                        5L
                    )
                }
                uiThread {
                    selectedTrack = null
                    selectedPosition = 0-1
                    onCallback?.invoke(null)
                    loadData()
                }
            }
        }else{
            // Otherwise the matching records are deleted inside the handler itself, and the
            // current selection is kept.
            event.serverTrackids?.forEach {
                HistoryRecordDB.getInstace().deleteByName(
                    it.toString(),
                    5L
                )
            }
            loadData()
        }
    }



    inner class HistoryRecordAdapter :
        MVCCommonAdapter<HistoryRecord>(context, R.layout.itemview_map_track_result_and_screen, ArrayList()) {

        /**
         * Each record's model data is parsed as TrackSimpleInfo; if parsing gives null, the row is
         * left unbound. Every row receives the same selectCallback and its position, which select
         * stores in selectedPosition.
         */
        override fun convert(holder: ViewHolder?, t: HistoryRecord?, position: Int) {
            val item = holder?.getView<MapTrackResultAndScreenItemView>(R.id.vSearchTrackResultAndScreen)
            t?.let {
                val data = it.getModelData<TrackSimpleInfo>(
                    TrackSimpleInfo::class.java
                )
                data?.let {
                    item?.setData(
                        data,
                        "",
                        selectCallback,
                        1,
                        position
                    )
                }

            }

        }
    }
}
