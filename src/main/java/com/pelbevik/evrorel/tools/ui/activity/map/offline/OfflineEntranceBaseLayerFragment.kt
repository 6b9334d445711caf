/*
 * Lists the offline base-map tile sources and shows how much disk space each one's downloaded data
 * takes. loadLastStatus calls loadData, which reads the sources from TileSourceDB in the
 * background, inserts the Gaode standard map entry and hands the list to TileSourceAdapter. Each
 * row gets its size from sizeCache, which the UI thread and background tasks share under a lock on
 * the map itself. EventOfflineStatusChanged events either re-measure a source whose download
 * finished or refresh the Gaode size text. Tapping a row checks storage first and then opens the
 * matching download screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import bolts.Continuation

import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged
import com.pelbevik.evrorel.map.model.OfflineConfig
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.SdcardUtils
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Callable

import app.util.StringFormatUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 离线地图入口
 */
class OfflineEntranceBaseLayerFragment : BaseFragment() {
    private val adapter = TileSourceAdapter()
    /**
     * Keys are tile source names and values are sizes in bytes. A value of -1 means a measurement
     * is running, and a missing key means none has started yet.
     */
    private val sizeCache = HashMap<String, Long>()


    /**
     * Re-measures one source. It stores -1 and notifies first, so every row of that source shows
     * "统计中" at once. It then measures in the background and notifies again so the rows pick up the
     * new value.
     */
    private fun refreshSize(tileSourceName: String) {
        synchronized(sizeCache) { sizeCache[tileSourceName] = -1 }
        adapter.notifyDataSetChanged()
        BoltsUtil.excuteInBackground<Long>(Callable {
            var dirSize: Long = 0
            try {
                // The satellite map is never measured and keeps 0. The Gaode standard map asks its
                // manager, and any other source sums its tile directory under OfflineConfig.
                when (tileSourceName) {
                    "AMapSatelliteMap" -> {
                        // satellite map size is not counted
                    }
                    "AMapStandardMap" -> {
                        dirSize = GaodeOfflineMapManager.getInstance().downloadedSize
                    }
                    else -> {
                        dirSize = FileUtil.getFileSize(OfflineConfig.getOfflineTileSourcePath(tileSourceName).absolutePath)
                    }
                }
            } catch (ex: Exception) {}
            // This line runs even after a swallowed exception, so a failed measurement caches 0
            // instead of leaving the row stuck at -1.
            synchronized(sizeCache) { sizeCache[tileSourceName] = dirSize }
            dirSize
        }, Continuation<Long, Void> {
            adapter.notifyDataSetChanged()
            null
        })
    }


    private fun refreshGaodeSizeText() {
        // setData tags each row's tvSize with its tileSourceId as a string, so this only finds a
        // view if a row with that id is currently inflated. If none is, nothing is refreshed.
        val textView: TextView? = requireView().findViewById<ListView>(R.id.lvTileSource)
                .findViewWithTag("2147483647")
        if (textView != null) {
            BoltsUtil.excuteInBackground<String>(NoOpRunnable, GaodeSizeCallable, Continuation<String, Void> { task ->
                if (!task.isFaulted) {
                    val sizeStr = task.getResult()
                    // The task finishes later, so the text is only written while the fragment
                    // still has its view. A faulted task leaves the old text in place.
                    if (view?.findViewById<ListView>(R.id.lvTileSource) != null) {
                        textView.setText(sizeStr)
                    }
                }
                null
            })
        }
    }


    private fun loadData() {
        showLoading(mActivity, "读取中")
        doAsync {
            val dbData = TileSourceDB.getInstace().allTileSources
            val data = ArrayList<TileSource.TileSourceList>()
            var i = 0
            for (tileSource in dbData) {
                // The Gaode entry goes in just before the third database entry. For example,
                // [A,B,C,D] becomes [A,B,Gaode,C,D], while a database with two or fewer entries
                // gets no Gaode entry at all.
                if (i == 2) {
                    //插入
                    data.add(2, TileSource.GaodeStandardTileSource.tileSourceList)
                }
                data.add(tileSource.tileSourceList)
                ++i
            }
            // The loading dialog shown above is dismissed here, after the list has been built off
            // the main thread.
            uiThread {
                dismissLoading(mActivity)
                adapter.setDatas(data)
            }
        }


    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter may still be empty at this point. setDatas notifies the list whenever the
        // data arrives.
        val listView = requireView().findViewById<ListView>(R.id.lvTileSource)
        listView.adapter = adapter
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offline_entrance_base_layer, container, false)
    }

    /**
     * 离线下载任务状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOfflineStatusChanged) {
        val task = event.task
        // A finished download of a non-overlay source re-measures only that source. An event whose
        // three task fields are all null is treated as a Gaode data change.
        if (task != null && task.downStatus === OfflineStatus.Finished
                && task.tileSourceName != "NetOverlayGoogleGcjD2018Cry"
                && event.task.tileSourceName != "NetOverlayGoogleGcjAllCry") {//整个地图下载任务的状态
            refreshSize(event.task.tileSourceName)
        } else if (event.task == null && event.tifTask == null && event.roadNetTask == null) {
            //高德数据更新,刷新
            refreshGaodeSizeText()
        }


    }


    /**
     * The list is reloaded from the database each time the last status is restored.
     */
    override fun loadLastStatus() {
        super.loadLastStatus()
        loadData()
    }

    private inner class TileSourceAdapter : BaseAdapter() {
        private var data: List<TileSource.TileSourceList> = LinkedList()

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        /**
         * Every row reports the same id of 0.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            val rst: View
            val holder: ViewHolder
            // Recycled rows keep their ViewHolder in the view's tag, and setData rebinds it to the
            // new position.
            if (convertView == null) {
                rst = View.inflate(mActivity, R.layout.listitem_offline_entrance, null)
                holder = ViewHolder(rst)
                rst.tag = holder
            } else {
                rst = convertView
                holder = convertView.tag as ViewHolder
            }
            holder.setData(getItem(position) as TileSource.TileSourceList)
            return rst
        }

        fun setDatas(datas: List<TileSource.TileSourceList>?) {
            // A null list is replaced with an empty one, so getCount returns 0 instead of
            // throwing.
            data = datas ?: LinkedList<TileSource.TileSourceList>()
            notifyDataSetChanged()
        }

        inner class ViewHolder internal constructor(val root: View) : View.OnClickListener {
            val tvName: TextView
            val tvDescription: TextView
            val tvSize: TextView
            private var data: TileSource.TileSourceList? = null

            /**
             * Whole-row tap handler. If a storage path is configured, that volume must be mounted;
             * otherwise an SD card must exist. If the check fails, a toast is shown and nothing
             * opens. After that, the tap is routed by source name.
             */
            override fun onClick(view: View) {
                val config = OfflineConfig.getOfflineConfig(mActivity)
                if (config != null) {
                    if (!StorageVolumeUtil.isStorageVolumeMounted(mActivity, config.storagePath)) {
                        ToastUtil.showToastInfo(StringFormatUtil.format(R.string.save_path_text_1, arrayOf<Any>(config.storagePath)), false)
                        return
                    }
                } else {
                    if (!SdcardUtils.isSdcardExist()) {
                        ToastUtil.showToastInfo(getString(R.string.save_path_text_2), false)
                        return
                    }
                }
                if (data != null) {
                    if (data!!.name == "AMapSatelliteMap") {
                        //高德卫星地图
                        ToastUtil.showToastInfo("不支持离线地图下载", true)
                    } else if (data!!.name == "AMapStandardMap") {
                        //高德标准地图
                        GaodeOfflineMapActivity.start(mActivity)
                    } else {
                        OsmOfflineListActivtiy.start(mActivity, data!!.name)
                    }
                }
            }

            fun setData(data: TileSource.TileSourceList) {
                this.data = data
                // This tag is how later lookups (refreshGaodeSizeText and the continuation below)
                // find the view that currently shows this source, even after rows have been
                // recycled.
                tvSize.tag = "" + data.tileSourceId
                tvName.text = data.descriptionOrName
                when (data.name) {
                    "AMapSatelliteMap" -> tvDescription.text = "瓦片地图，不支持离线地图下载，所占空间大"
                    "AMapStandardMap" -> tvDescription.text = "矢量地图，支持按城市下载，所占空间小"
                    else -> tvDescription.text = "瓦片地图，支持框选区域下载，所占空间大"
                }
                val dirSize = synchronized(sizeCache) { sizeCache[data.name] }
                // A cached -1 shows "统计中" without starting a second measurement.
                if (dirSize != null) {
                    if (dirSize >= 0) {
                        tvSize.text = FileUtil.getSizeStr(dirSize)
                    } else {
                        tvSize.text = "统计中"
                    }
                } else {
                    tvSize.text = "统计中"
                    // The measurement starts only when there is no cache entry. A
                    // NoClassDefFoundError caches 0, and other exceptions are not caught here.
                    BoltsUtil.excuteInBackground<Long>(Callable<Long> {

                        var dirSize: Long = 0
                        try {
                            if (data.name == "AMapStandardMap") {
                                //高德标准地图
                                dirSize = GaodeOfflineMapManager.getInstance().downloadedSize
                            } else {
                                dirSize = FileUtil.getFileSize(OfflineConfig.getOfflineTileSourcePath(data.name).absolutePath)
                            }
                            synchronized(sizeCache) { sizeCache[data.name] = dirSize }
                        } catch (ex: NoClassDefFoundError) {
                            synchronized(sizeCache) { sizeCache[data.name] = 0 }
                        }

                        dirSize
                    }, Continuation<Long, Void> { task ->
                        val listView = this@OfflineEntranceBaseLayerFragment.view?.findViewById<ListView>(R.id.lvTileSource)
                        if (listView != null) {
                            // The view is looked up again by tag rather than through tvSize,
                            // because by now this holder may be bound to a different source.
                            val valueTextView = listView.findViewWithTag<TextView?>("" + data.tileSourceId)
                            if (valueTextView != null) {
                                valueTextView.text = FileUtil.getSizeStr(task.getResult())
                            }
                        }
                        null
                    })
                }
            }

            init {
                tvSize = root.findViewById<View>(R.id.tvSize) as TextView
                tvName = root.findViewById<View>(R.id.tvName) as TextView
                tvDescription = root.findViewById<View>(R.id.tvDescription) as TextView
                // The holder itself is the click listener, so a tap uses whichever data setData
                // bound last.
                root.setOnClickListener(this)
            }
        }
    }
}
