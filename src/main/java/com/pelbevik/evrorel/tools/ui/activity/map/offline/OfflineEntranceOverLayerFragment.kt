/*
 * Shows the second level of offline resource management, with four entries (contours and track
 * networks) that each have a name, a fixed description, a size readout and a click action opening
 * a list activity. Sizes are computed in the background by SizeLoader and written into tvSize1 to
 * tvSize4 by the continuation in loadSizes. Folder-delete events from the EventBus trigger a
 * recount, so the readouts follow deletions made elsewhere. The first two entries check that a
 * storage location is available before opening their list.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline

import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import bolts.Continuation
import bolts.Task

import com.pelbevik.evrorel.domain.events.EventContourFolderDelete
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged
import com.pelbevik.evrorel.domain.events.EventTrackNetworkFolderDelete
import com.pelbevik.evrorel.map.model.OfflineConfig
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.map.util.CacheFileCleaner
import com.pelbevik.evrorel.map.util.ContourFileUtil
import com.pelbevik.evrorel.map.util.TrackNetManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.SdcardUtils
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil

import java.util.concurrent.Callable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * page：离线资源管理第二层（等高线、轨迹网）
 */
class OfflineEntranceOverLayerFragment : BaseFragment() {
    /**
     * Runs after onCreateView, so requireView() returns the inflated layout; the !! on
     * findViewById and on activity throw if an id is missing from the layout or the fragment is
     * detached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvName1)!!.text = activity!!.resources.getString(R.string.tile_source_12)
        requireView().findViewById<TextView>(R.id.tvDescription1)!!.setText("矢量数据，支持框选区域下载，所占空间小")

        requireView().findViewById<TextView>(R.id.tvName2)!!.text = activity!!.resources.getString(R.string.tile_source_13)
        requireView().findViewById<TextView>(R.id.tvDescription2)!!.setText("矢量数据，支持框选区域下载，所占空间小")

        requireView().findViewById<AutofitTextView>(R.id.tvName3)!!.text = activity!!.resources.getString(R.string.tile_source_14)
        requireView().findViewById<TextView>(R.id.tvDescription3)!!.setText("瓦片数据，支持框选区域下载，所占空间大")

        requireView().findViewById<AutofitTextView>(R.id.tvName4)!!.text = activity!!.resources.getString(R.string.tile_source_15)
        requireView().findViewById<TextView>(R.id.tvDescription4)!!.setText("瓦片数据，支持框选区域下载，所占空间大")

        requireView().findViewById<RelativeLayout>(R.id.tif_part1)!!.setOnClickListener {
            // Storage guard: with a saved offline config, its storagePath must be on a mounted
            // volume; without one, an SD card must exist. Either failure shows a toast and returns
            // before the list activity starts.
            val offlineCfg = OfflineConfig.getOfflineConfig(context)
            if (offlineCfg != null) { // 已经设置过离线地图保存配置
                if (!StorageVolumeUtil.isStorageVolumeMounted(context, offlineCfg.storagePath)) {
                    ToastUtil.showToastInfo(ResourceUtil.format(R.string.save_path_text_1, offlineCfg.storagePath), false)
                    return@setOnClickListener
                }
            } else {
                if (!SdcardUtils.isSdcardExist()) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.save_path_text_2), false)
                    return@setOnClickListener
                }
            }
            OfflineTifListActivtiy.start(context)
        }
        // Checked once per view creation; SizeLoader reads the same preference to decide whether
        // to count the network cache, so a hidden entry also gets no size.
        if (MapOverlayPrefs.isTrackNetworkLoadEnabled()) {
            requireView().findViewById<RelativeLayout>(R.id.tif_part2)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.tif_part2)!!.visibility = View.GONE
        }

        // Same storage guard as tif_part1, leading to the network list instead of the contour
        // list.
        requireView().findViewById<RelativeLayout>(R.id.tif_part2)!!.setOnClickListener {
            val offlineCfg = OfflineConfig.getOfflineConfig(context)
            if (offlineCfg != null) { // 已经设置过离线地图保存配置
                if (!StorageVolumeUtil.isStorageVolumeMounted(context, offlineCfg.storagePath)) {
                    ToastUtil.showToastInfo(ResourceUtil.format(R.string.save_path_text_1, offlineCfg.storagePath), false)
                    return@setOnClickListener
                }
            } else {
                if (!SdcardUtils.isSdcardExist()) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.save_path_text_2), false)
                    return@setOnClickListener
                }
            }
            OfflineNetListActivtiy.start(context)
        }
        // Entries 3 and 4 skip the storage guard and pass a TileSource constant's name to the
        // shared list activity; the !! throws if that constant is null.
        requireView().findViewById<RelativeLayout>(R.id.tif_part3)!!.setOnClickListener {
            OsmOfflineListActivtiy.start(context, TileSource.TrackNetworkGcjTileSourceD2018!!.name)
        }

        requireView().findViewById<RelativeLayout>(R.id.tif_part4)!!.setOnClickListener {
            OsmOfflineListActivtiy.start(context, TileSource.TrackNetworkGcjTileSourceAll!!.name)
        }

        // 计算离线地图大小
        loadSizes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offline_entrance_over_layer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadSizes() {
        // The result array is read by position, slot 0 to tvSize1 through slot 3 to tvSize4; a
        // faulted task leaves the previous size texts unchanged.
        BoltsUtil.excuteInBackground(SizeLoader, object : Continuation<Array<Any>, Void?> {
            override fun then(task: Task<Array<Any>>): Void? {
                if (!task.isFaulted) {
                    val value = task.result
                    // The casts assume SizeLoader put a Long in each slot, which its arrayOf of
                    // Long locals guarantees; a caught error still yields 0L, which is formatted
                    // like any other size.
                    showSize1(FileUtil.getSizeStr(value[0] as Long))
                    showSize2(FileUtil.getSizeStr(value[1] as Long))
                    showSize3(FileUtil.getSizeStr(value[2] as Long))
                    showSize4(FileUtil.getSizeStr(value[3] as Long))
                }
                return null
            }
        })
    }

    /**
     * A stateless singleton, so the same Callable serves every loadSizes call; each call starts
     * its totals from 0L.
     */
    private object SizeLoader : Callable<Array<Any>> {
        override fun call(): Array<Any> {
            var tifSize = 0L
            var netSize = 0L
            var evrorelNetSize = 0L
            var vehicleNetSize = 0L
            // Only NoClassDefFoundError is caught: it resets tifSize to 0 even if the contour
            // total was already computed, while netSize keeps its value. Any other exception
            // faults the task, and the continuation then shows nothing.
            try {
                // 计算等高线大小
                tifSize = ContourFileUtil.getTotalFileSize()
                // 判断是否打开OldTrackNet轨迹网下载
                if (MapOverlayPrefs.isTrackNetworkLoadEnabled()) {
                    // Counts the cache of TrackNetManager's latestVersion; when the preference is
                    // off, netSize stays 0L.
                    netSize = CacheFileCleaner.getCacheSize(TrackNetManager.getInstance().latestVersion)
                }
            } catch (e: NoClassDefFoundError) {
                tifSize = 0L
            }
            return arrayOf(tifSize, netSize, evrorelNetSize, vehicleNetSize)
        }
    }

    /**
     * view is null after onDestroyView, so a background result that arrives late is dropped by the
     * safe calls instead of throwing.
     */
    private fun showSize1(size: String) {
        val tvSize = view?.findViewById<TextView>(R.id.tvSize1)
        tvSize?.text = size
    }

    private fun showSize2(size: String) {
        val tvSize = view?.findViewById<TextView>(R.id.tvSize2)
        tvSize?.text = size
    }

    private fun showSize3(size: String) {
        val tvSize = view?.findViewById<TextView>(R.id.tvSize3)
        tvSize?.text = size
    }

    private fun showSize4(size: String) {
        val tvSize = view?.findViewById<TextView>(R.id.tvSize4)
        tvSize?.text = size
    }

    /**
     * Deleting contour or track-network folders changes the totals on disk, so each event reruns
     * the full size calculation on the main thread's schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventContourFolderDelete?) {
        loadSizes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNetworkFolderDelete?) {
        loadSizes()
    }

    /**
     * Acts only when the event carries a task whose downStatus is Finished; a null task skips the
     * block entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOfflineStatusChanged) {
        event.task?.apply {
            if (downStatus == OfflineStatus.Finished) {
                // finished downloads of these sources currently trigger no update
                if (tileSourceName == "NetOverlayGoogleGcjD2018Cry") {

                } else if (event.task.tileSourceName == "NetOverlayGoogleGcjAllCry") {

                }
            }
        }
    }
}
