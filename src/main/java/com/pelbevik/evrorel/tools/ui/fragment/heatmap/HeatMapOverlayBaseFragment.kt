package com.pelbevik.evrorel.tools.ui.fragment.heatmap

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.map.model.OfflineConfig
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.heatmap.HeatMapDownloadInfo
import com.pelbevik.evrorel.tools.business.models.heatmap.MapOfflineAreaPack
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.HeatMapDownloadInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.OfflineAreaPackProxy
import com.pelbevik.evrorel.tools.ui.dialog.HeatMapPicturePreviewDialog
import com.pelbevik.evrorel.tools.ui.dialog.OfflineConfirmDialog
import com.pelbevik.evrorel.tools.utils.heatmap.HeatMapDownloadManager
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

abstract class HeatMapOverlayBaseFragment : BaseListFragment<MapOfflineAreaPack>() {
    /**
     * 来自我的区域，还是来自用户区域
     */
    var fromType: Int = 0

    var logo_height = -1
    var logo_width = -1
    var parentLatitude = 0.0
    var parentLongitude = 0.0
    var parentLatitude2 = 0.0
    var parentLongitude2 = 0.0

    var mapMeHeatOverlySelect : MapMeHeatOverlySelect ?= null

    var dataAdapter: DataAdapter? = null

    override fun getAdapter(): MultiItemTypeAdapter<MapOfflineAreaPack> {
        // Each call creates a new adapter, and dataAdapter always points to the latest, which the
        // delete callback uses.
        return DataAdapter(this, mActivity, R.layout.heat_map_offline_area_item_my, ArrayList()).also {
            dataAdapter = it
        }
    }


    class DataAdapter(private val fragment: HeatMapOverlayBaseFragment, context: Context, layoutId: Int, items: MutableList<MapOfflineAreaPack>) : CommonAdapter<MapOfflineAreaPack>(context, layoutId, items) {

        // Sets the view's height to its width plus 62/145 of the width once it has been laid out
        class SquareHeightLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removing itself first makes this run once per registration; assigning
                // layoutParams below triggers another layout pass that would otherwise call it
                // again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = view.width
                if (width > 0 && view.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    // For example, width 290 gives 290 + round(124.0) = 414.
                    val height = width + Math.round(width * 62f / 145f)
                    // Reassigns only when the height differs, so an unchanged height requests no
                    // extra layout.
                    if (layoutParams.height != height) {
                        layoutParams.height = height
                        view.layoutParams = layoutParams
                    }
                }
            }
        }

        /**
         * Changes only the backing list; the caller must notify the adapter.
         */
        fun removeData(position: Int) {
            mDatas.removeAt(position)
        }

        override fun convert(viewHolder: ViewHolder, item: MapOfflineAreaPack, position: Int) {
            viewHolder.setText(R.id.list_item_heat_map_offline_name, orDefault(item.name, ""))
            // Queried on every bind; null when the pack has no local download record, in which
            // case the pause/resume view gets no listener here.
            val info = HeatMapDownloadInfoDB.queryByAreaId(item.id)

            val clView = viewHolder.getView<ImageView>(R.id.list_item_heat_map_offline_image)
            // Each bind adds a new listener; each one removes itself after its first layout.
            clView.viewTreeObserver.addOnGlobalLayoutListener(SquareHeightLayoutListener(clView))
            clView.setOnClickListener(ConvertPreviewClickListener(fragment, item))

            val downloadButton = viewHolder.getView<TextView>(R.id.list_item_offline_download_button)
            downloadButton.setOnClickListener(DownloadButtonClickListener(item, fragment))

            val downloadText = viewHolder.getView<TextView>(R.id.list_item_offline_download_text)
            downloadText.setOnClickListener(UpdateClickListener(item, fragment, info))

            if (info != null) {
                val downloadIcon = viewHolder.getView<ImageView>(R.id.list_item_heat_map_offline_icon)
                viewHolder.getView<View>(R.id.ll_list_item_offline_download_loading)
                        .setOnClickListener(PauseResumeClickListener(info, downloadIcon, downloadText, fragment, item))
            }

            // 更多(删除)
            val deleteImgeView = viewHolder.getView<TextView>(R.id.list_item_heat_map_offline_more)
            // Captures the position at bind time; the delete callback removes that row, so
            // positions of following rows must be rebound after a removal.
            deleteImgeView.setOnClickListener(RemoveButtonClickListener(fragment, info, item, position))
        }
    }

    private class DownloadButtonClickListener(private val pack: MapOfflineAreaPack, private val fragment: HeatMapOverlayBaseFragment) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // A pack with no size counts as 0, and available space equal to the pack size is still
            // treated as too little.
            if (OfflineConfig.getCurStorageAvilableSize() <= pack.size.orZero()) {
                OfflineConfirmDialog(fragment.mActivity, 2, null)
                        .show()
            } else {
                fragment.download(pack, false)
            }
        }
    }

    private class ConvertPreviewClickListener(private val fragment: HeatMapOverlayBaseFragment, private val pack: MapOfflineAreaPack) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            HeatMapPicturePreviewDialog(fragment.mActivity, fragment.pageType, pack).show()
        }
    }

    // Pauses a running download, or resumes a paused/failed one (restarting it when there is nothing to resume)
    private class PauseResumeClickListener(private val info: HeatMapDownloadInfo, private val icon: ImageView, private val text: TextView, private val fragment: HeatMapOverlayBaseFragment, private val pack: MapOfflineAreaPack) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            if (info.downloadStatus == OfflineStatus.Downing) {
                HeatMapDownloadManager.pauseDownload(info.downloadTask)
                icon.setImageResource(R.mipmap.btn_start_record_track)
                text.text = ResourceUtil.getString(R.string.heat_map_overlay_22)
            } else if (info.downloadStatus == OfflineStatus.Paused
                    || info.downloadStatus == OfflineStatus.PausedNoNet
                    || info.downloadStatus == OfflineStatus.ManualPaused
                    || info.downloadStatus == OfflineStatus.Failed
                    || info.downloadStatus == OfflineStatus.Unknown) {
                // Resumes only when a URL is known and some progress exists; otherwise starts a
                // fresh download that checks storage.
                if (!info.fileUrl.isNullOrEmpty() && info.progress != 0f) {
                    HeatMapDownloadManager.resumeDownload(info.downloadTask)
                    icon.setImageResource(R.mipmap.btn_stop_record_track)
                    text.text = ResourceUtil.format(R.string.heat_map_overlay_21, (info.progress * 100).toInt())
                } else {
                    fragment.download(pack, true)
                }
            }
        }
    }

    // Downloads the pack again when it has expired or has an update
    private class UpdateClickListener(private val pack: MapOfflineAreaPack, private val fragment: HeatMapOverlayBaseFragment, private val info: HeatMapDownloadInfo?) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            if (pack.unavailableReasonCode == 2) {
                pack.unavailableReasonCode = 0
                fragment.download(pack, false)
            } else if (pack.availableStatus == 1 && pack.hasUpdate) {
                // Clears the local file, progress and URL and saves the record, so the new
                // download starts from zero instead of resuming old data.
                info?.let {
                    it.deleteFile()
                    it.progress = 0f
                    it.downloadStatus = OfflineStatus.Unknown
                    it.fileUrl = ""
                    HeatMapDownloadInfoDB.createOrUpdate(it)
                }
                pack.unavailableReasonCode = 0
                pack.hasUpdate = false
                fragment.download(pack, false)
            }
        }
    }

    private class RemoveButtonClickListener(private val fragment: HeatMapOverlayBaseFragment, private val info: HeatMapDownloadInfo?, private val pack: MapOfflineAreaPack, private val position: Int) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // Dialog type is 1 unless the download finished, including when there is no record;
            // the confirm listener passes the type on to choose the toast.
            OfflineConfirmDialog(fragment.mActivity, if (info?.downloadStatus != OfflineStatus.Finished) 1 else 0,
                    RemoveConfirmListener(fragment, pack, position, info))
                    .show()
        }
    }

    private class RemoveConfirmListener(private val fragment: HeatMapOverlayBaseFragment, private val pack: MapOfflineAreaPack, private val position: Int, private val info: HeatMapDownloadInfo?) : Function1<Int, Unit> {

        override fun invoke(type: Int) {
            OfflineAreaPackProxy.delMyOfflineAreaPack(fragment, pack.id, DeletePackCallback(type, fragment, position, pack, info))
        }
    }

    private class DeletePackCallback(private val type: Int, private val fragment: HeatMapOverlayBaseFragment, private val position: Int, private val pack: MapOfflineAreaPack, private val info: HeatMapDownloadInfo?) : HttpCallback<HttpResult>() {

        override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
            if (resultCode == 0) {
                if (type == 1) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_22), true)
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.track_delete_text_3), true)
                }
                // Removing the last row reloads the list instead of removing it from the adapter.
                if (fragment.dataAdapter?.itemCount == 1) {
                    fragment.loadData()

                } else {
                    val adapter = fragment.dataAdapter
                    adapter?.removeData(position)
                    fragment.dataAdapter?.notifyItemRemoved(position)
                    // Rebinds the rows after the removed one so their captured positions shift
                    // down. For example, 5 rows and position 1 removed leave 4, giving range (1,
                    // 3).
                    fragment.dataAdapter?.notifyItemRangeChanged(position, fragment.dataAdapter?.itemCount.orZero() - position)
                }
                // Re-queries the record after the server delete, so the file and row are removed
                // only if a record still exists; the task cancelled is the one captured at bind
                // time.
                HeatMapDownloadInfoDB.queryByAreaId(pack.id)?.apply {
                    HeatMapDownloadManager.cancelDownload(info?.downloadTask)
                    this.deleteFile()
                    HeatMapDownloadInfoDB.deleteById(this.id, areaId)
                }
            } else {
                ToastUtil.showToastInfo(orDefault(errorInfo, ResourceUtil.getString(R.string.track_delete_text_4)), true)
            }
        }
    }

    override fun loadDataFromServer(callback: HttpCallback<PageData<MapOfflineAreaPack>>) {
        // Requests heat-map packs ordered by addTime, newest first.
        OfflineAreaPackProxy.getMyHeatMapAreaPackList(this, hashMapOf<String, String?>().apply {
            put(HttpParams.P_ORDER_BY, HttpParams.V_DESC)
            put(HttpParams.P_ORDER_BY_COLUMN, "addTime")
            put(HttpParams.P_TYPE, "heatMap")
        }, PackListCallbacks.PackListPageCallback(callback))
    }

    /**
     * Does nothing by default; subclasses supply the download. Called with checkStorage true only
     * when restarting from the pause/resume view.
     */
    open fun download(item: MapOfflineAreaPack, checkStorage: Boolean) {

    }

    object PackListCallbacks {

        /**
         * Wraps the plain list in PageData, passing result code, error text and exception
         * unchanged; a null callback drops the result.
         */
        class PackListPageCallback(private val callback: HttpCallback<PageData<MapOfflineAreaPack>>?) : HttpCallback<ArrayList<MapOfflineAreaPack>>() {

            override fun onAfterUIThread(t: ArrayList<MapOfflineAreaPack>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                callback?.onAfterUIThread(PageData(t), resultCode, errorInfo, e)
            }
        }

        class AreaPackListPageCallback(private val callback: HttpCallback<PageData<MapOfflineAreaPack>>?) : HttpCallback<ArrayList<MapOfflineAreaPack>>() {

            override fun onAfterUIThread(t: ArrayList<MapOfflineAreaPack>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                callback?.onAfterUIThread(PageData(t), resultCode, errorInfo, e)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Coordinates are copied once here, so mapMeHeatOverlySelect must be set before this runs;
        // otherwise they stay 0.0.
        mapMeHeatOverlySelect?.let {

            parentLatitude = it.getParentLatitude().orZero()
            parentLongitude = it.getParentLongitude().orZero()
            parentLatitude2 = it.getParentLatitude2().orZero()
            parentLongitude2 = it.getParentLongitude2().orZero()
        }

    }

    var pageType : Int = 0

    fun initType(type : Int){
        pageType = type
    }

    interface MapMeHeatOverlySelect {
        fun mapMeHeatOverlySelect(item: MapOfflineAreaPack, positionInAdapter: Int)
        fun mapMeHeatOverlySelect2(itemList: List<MapOfflineAreaPack>,size : Int)
        fun getParentLatitude(): Double
        fun getParentLongitude(): Double
        fun getParentLatitude2(): Double
        fun getParentLongitude2(): Double
    }

}
