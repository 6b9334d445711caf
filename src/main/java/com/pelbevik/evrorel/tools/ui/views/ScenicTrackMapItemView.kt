/*
 * Shows one scenic-area track as a pager card with its name, description, distance, time and point
 * count, and three action rows: collect, download or view the local copy, and navigate. setData
 * stores the TrackSimpleInfo and a provider of full KmlTrackInfo objects, then redraws the three
 * rows. The download row's state is not stored; each refresh works it out again from the transfer
 * manager's queue and a TrackDB lookup by server id. While the view is attached it is registered
 * on the event bus, and album, track-count and download events redraw the collect or download row
 * on the main thread. Clicks go through onClick by view id, and a download starts either at once
 * or after a confirmation dialog when the track has attachments.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged
import com.pelbevik.evrorel.domain.events.EventDownTrackUpdate
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.ItemviewScenicTrackMapBinding
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumChoiceActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import app.util.OutingProxy as ViewUtils
import com.pelbevik.evrorel.tools.utils.ToastUtil

import java.sql.SQLException
import java.util.HashMap
import java.util.HashSet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe:景区地图轨迹
 */
class ScenicTrackMapItemView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet), View.OnClickListener {
    /**轨迹简略信息*/
    private var trackSimpleInfo: TrackSimpleInfo? = null
    /**
     * Supplies the full KmlTrackInfo map keyed by server track id; it is read only when a download
     * is started from the download row.
     */
    private var trackInfoProvider: TrackInfoProvider? = null
    lateinit var binding: ItemviewScenicTrackMapBinding

    init {
        // Passing this with attachToParent true adds the inflated layout as children of this
        // RelativeLayout, so the binding is always set once construction ends.
        binding = ItemviewScenicTrackMapBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lyCollect.setOnClickListener(this)
        binding.lyDownload.setOnClickListener(this)
        binding.lyNavigation.setOnClickListener(this)
    }

    /**
     * 获取下载状态
     */
    private fun getDownloadStatus(): Int {
        // Status codes: 1 is queued or downloading, 2 is present in the local DB, 3 is neither.
        // The queue is checked first, so a queued track reads as 1 even if a local row already
        // exists. A null info or trackid becomes 0 before the Long is narrowed to Int.
        return if (TrackTransferManager.getInstance().isDownloadQueued(trackSimpleInfo?.trackid.orZero().toInt())) {
            1
        } else {
            val track = getTrack()
            if (track != null) {
                //已下载
                2
            } else {
                //未下载
                3
            }
        }

    }

    /**
     * 下载
     */
    private fun downloadTrack(trackInfo: KmlTrackInfo?) {
        if (trackInfo != null) {
            // A track with no segment points is rejected with a toast before anything is queued or
            // counted.
            if (!trackInfo.segPoints.isHaveDatas) {
                ToastUtil.showToastInfo(this.context.getString(R.string.track_abnormal_text), false)
                return
            }
            val track = trackInfo.track
            val trackId = track.serverTrackid
            // When the track has attachments, the dialog lets the user choose whether to fetch the
            // files, and DownloadConfirmListener.ok runs the same steps as the else branch.
            // Otherwise the track is queued without attachments (false).
            if (track.attachFileTolalSize > 0) {
                //有附件时弹窗确认是否一并下载
                DownTrackConfirmDialog.showDialog(context, DownloadConfirmListener(trackId, trackInfo, this))
            } else {
                // The queue check keeps a repeated tap from queueing the track twice and from
                // raising the server download count twice.
                if (!TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
                    TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, false)
                    UserAPI.enlargeTrackDownloadTimes(this.context, trackId.toLong())
                }
                // The row is set to downloading and disabled even when the track was already
                // queued, so the UI matches status 1 until updateDownloadView re-enables it.
                binding.tvDownloadStatus.text = context.getString(R.string.down_text_0)
                ViewUtils.enableViewgroup(binding.lyDownload, false)
            }
        }
    }

    /**
     * 下载事件监听器
     */
    class DownloadConfirmListener(private val trackId: Int, private val trackInfo: KmlTrackInfo, private val view: ScenicTrackMapItemView) : DownTrackConfirmDialog.DownTrackCallback {
        /**
         * Cancel leaves the download row enabled and showing its previous status.
         */
        override fun cancel() {
        }

        /**
         * ok repeats downloadTrack's branch without attachments, but passes the user's downFile
         * choice. It reaches the binding through the view it holds, because this nested class has
         * no access to an outer instance.
         */
        override fun ok(downFile: Boolean) {
            if (!TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
                TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, downFile)
                UserAPI.enlargeTrackDownloadTimes(view.context, trackId.toLong())
            }
            view.binding.tvDownloadStatus.text = view.context.getString(R.string.down_text_0)
            ViewUtils.enableViewgroup(view.binding.lyDownload, false)
        }
    }

    /**
     * 是否导航
     */
    private fun isNavigating(): Boolean {
        val track = getTrack()
        // Navigation is active only when a local copy exists with a positive local id equal to the
        // stored navigation trackId. A track that is not downloaded gives 0 and so false, even if
        // this server track is being navigated.
        return track?.id.orZero() > 0 && SpUtils.getTrackNavigation().trackId == track?.id.orZero()
    }

    /**
     *更新收藏状态
     */
    private fun updateCollectView(hasCollect: Int) {
        var drawable: Drawable?
        val color: Int
        // Only 1 counts as collected; any other value, including 0, shows the uncollected icon,
        // text and color.
        if (hasCollect == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.icon_collection_pre)
            binding.tvCollect.text = ResourceUtil.getString(R.string.collected)
            color = ContextCompat.getColor(context, R.color.green_19ba1d)
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.icon_collection_green_nor)
            binding.tvCollect.text = ResourceUtil.getString(R.string.shoucang)
            color = ContextCompat.getColor(context, R.color.black_44)
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size first.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvCollect.setCompoundDrawables(drawable, null, null, null)
        binding.tvCollect.setTextColor(color)
    }

    /**
     *更新导航状态
     */
    private fun updateNavigationView() {
        var drawable: Drawable?
        val color: Int
        // Both branches use the same icon; only the text and the text color show the state.
        if (isNavigating()) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_track_navigation)
            binding.tvNavigation.text = ResourceUtil.getString(R.string.scenictrackmapitemview_1701866221831_0)
            color = ContextCompat.getColor(context, R.color.green_19ba1d)
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_track_navigation)
            binding.tvNavigation.text = ResourceUtil.getString(R.string.navigation)
            color = ContextCompat.getColor(context, R.color.black_44)
        }
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvNavigation.setCompoundDrawables(drawable, null, null, null)
        binding.tvNavigation.setTextColor(color)

    }

    /**
     * 更新下载按钮
     */
    private fun updateDownloadView() {
        //下载按钮图标
        var drawable = ContextCompat.getDrawable(context, R.drawable.btn_track_down)
        //下载按钮文字颜色
        var color = ContextCompat.getColor(context, R.color.black_44)
        // The row is re-enabled first because an earlier download click or status 1 may have
        // disabled it; only status 1 disables it again below.
        ViewUtils.enableViewgroup(binding.lyDownload, true)
        when (getDownloadStatus()) {
            //下载中
            1 -> {
                binding.tvDownloadStatus.setCompoundDrawables(null, drawable, null, null)
                binding.tvDownloadStatus.text = this.context.getString(R.string.down_text_0)
                ViewUtils.enableViewgroup(binding.lyDownload, false)
            }
            //已经下载（点击可以进入本地详情）
            2 -> {
                drawable = ContextCompat.getDrawable(context, R.mipmap.ic_look_local_track)
                color = ContextCompat.getColor(context, R.color.green_19ba1d)
                binding.tvDownloadStatus.text = this.resources.getString(R.string.local_view)
            }
            //未下载
            3 -> {
                drawable = ContextCompat.getDrawable(context, R.mipmap.ic_track_download)
                color = ContextCompat.getColor(context, R.color.black_44)
                binding.tvDownloadStatus.text = this.resources.getString(R.string.down)
            }
        }
        // The drawable and color chosen in the when block are applied here; status 1 keeps the
        // default btn_track_down icon and black_44.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvDownloadStatus.setCompoundDrawables(drawable, null, null, null)
        binding.tvDownloadStatus.setTextColor(color)
    }

    /**
     * 获取本地轨迹对象
     */
    private fun getTrack(): Track? {
        return try {
            // The lookup is by server id. On an SQLException null is returned, so a failed query
            // makes the track read as not downloaded (status 3).
            TrackDB.getInstace().getTrackByServerId(trackSimpleInfo?.trackid.orZero())
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here is paired with unregistration in onDetachedFromWindow, so a page the
        // pager has removed stops receiving bus events.
        EventUtil.register(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //导航
            R.id.lyNavigation -> {
                // Tapping while this track is already being navigated only shows a toast and opens
                // TabTrackActivity with record state 2.
                if (isNavigating()) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.track_navigation_ok), true)
                    TabTrackActivity.startWithRecordState(context, 2)
                } else {
                    // If another track navigation or a destination is stored, the user must
                    // confirm first; ok clears the destination and then starts navigation for this
                    // track.
                    if (SpUtils.getTrackNavigation().trackId > 0 || SpUtils.getDestination() != null) {
                        ConfirmDialog2(context, context.getString(R.string.prompt), context.getString(R.string.navigation_cancel_text_1), object : ConfirmDialog.ConfirmListener {
                            override fun ok() {
                                SpUtils.cancelDestination()
                                // A null trackid becomes 0L here before it is passed on.
                                TrackMapLoader.trackNavigation(this@ScenicTrackMapItemView.context, (trackSimpleInfo?.trackid ?: 0L).orZero(), trackSimpleInfo)
                            }

                            override fun cancel() {
                            }

                        }).setOkButtonWarnColor().show()
                    } else {
                        TrackMapLoader.trackNavigation(this@ScenicTrackMapItemView.context, (trackSimpleInfo?.trackid ?: 0L).orZero(), trackSimpleInfo)
                    }
                }
            }
            //收藏
            R.id.lyCollect -> {
                // Collecting requires login. A positive id opens the album chooser with a
                // one-element set, and the collected look is applied later by the
                // EventAlbumNumChanged handler.
                if (!AuthManager.getInstance().checkLogin(context))
                    return
                if (trackSimpleInfo != null && trackSimpleInfo?.trackid.orZero() > 0) {
                    //跳转到专辑选择页面
                    val trackIds = HashSet<Long>(1)
                    trackIds.add(trackSimpleInfo?.trackid.orZero())
                    AlbumChoiceActivity.start(context, trackIds)
                }
            }
            //下载
            R.id.lyDownload ->
                //已经下载
                if (getDownloadStatus() == 2) {
                    // Status 2 opens the local detail map by local DB id. Status 1 needs no branch
                    // because the row is disabled while downloading.
                    val track = getTrack()
                    if (track != null && track.id > 0) {
                        TrackLocalDetailMapActivity.start(context, track.id)
                    }
                }
                //未下载
                else if (getDownloadStatus() == 3) {
                    // Starting a download (status 3) requires login and bound data.
                    if (!AuthManager.getInstance().checkLogin(context))
                        return
                    if (trackSimpleInfo == null) {
                        return
                    }
                    // The full info comes from the provider's map by server id; a missing
                    // provider, map or entry all end in the same toast.
                    val trackInfo = trackInfoProvider?.getTrackInfos()?.get(trackSimpleInfo?.trackid.orZero())
                    if (trackInfo == null) {
                        ToastUtil.showToastInfo(this.context.getString(R.string.track_abnormal_text_1), false)
                        return
                    } else {
                        downloadTrack(trackInfo)
                    }

                }

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * 收藏轨迹改变事件（主要是收藏状态）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAlbumNumChanged) {
        //确认是新增轨迹的还是移除的
        if (event.isAddTrack) {
            // Only additions are handled, so a removal event leaves the collected look as it is.
            // hasCollect is updated too, so it stays consistent with the icon.
            if (event.trackInfo.contains(trackSimpleInfo?.trackid)) {
                trackSimpleInfo?.hasCollect = 1
                updateCollectView(1)
            }
        }
    }

    /**
     * 轨迹本地数量变化事件，由此升级下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNumChanged) {
        // Any change in the local track count re-reads the DB through getDownloadStatus, whichever
        // track changed.
        updateDownloadView()
    }

    /**
     * 下载轨迹文件更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDownTrackUpdate?) {
        // Every event with a positive trackId refreshes this card, not only events for its own
        // track.
        if (event != null && event.trackId > 0) {
            //轨迹下载处理
            updateDownloadView()
        }
    }

    /**
     * position is zero-based; the title shows position + 1, so position 0 with the name Lake gives
     * 1.Lake. timeUsed is multiplied by 1000 before formatting.
     */
    fun setData(info: TrackSimpleInfo, listener: TrackInfoProvider?, position: Int) {
        this.trackSimpleInfo = info
        trackInfoProvider = listener
        //轨迹名称
        binding.tvTrackName.text = "${position + 1}.${info.name}"
        //轨迹描述
        binding.tvDesc.text = info.explain
        //轨迹距离和用时
        //距离[里程]
        val distance = if (info.timeUsed > 0) StringUtils.getFormatDistance(info.totalMileage) + "，" + TimeFormatUtil.getFormatedTimeHMS(info.timeUsed * 1000L) else StringUtils.getFormatDistance(info.totalMileage)
        //兴趣点数量
        val hisName: String = this.context.getString(R.string.his_point)
        // The point count is shown only when it is positive; otherwise the line holds only
        // distance and time.
        val hisNum = if (info.markPoints > 0) info.markPoints.toString() + hisName else ""
        val distanceAndHistNum = if (hisNum.isNotEmpty()) "$distance，$hisNum" else distance
        binding.tvDistanceTimeHisNum.text = if (hisNum.isNotEmpty()) {
            // The span colors just the number: with distance "5km", 3 points and the label text L,
            // the string is "5km，3L", which starts at 3 + 1 = 4 (after the comma) and ends at
            // length − L.length, covering "3".
            TextViewUtil.getForegroundColorSpan(distanceAndHistNum, distance.length + 1, distanceAndHistNum.length - hisName.length, ContextCompat.getColor(context, R.color.green_19ba1d))
        } else {
            distanceAndHistNum
        }
        //本地下载状态
        updateDownloadView()
        //更新收藏状态
        updateCollectView(info.hasCollect)
        //更新导航状态
        updateNavigationView()
    }

    /**
     * 轨迹详情信息提供
     */
    interface TrackInfoProvider {
        /**
         * 获取轨迹详情集合
         */
        fun getTrackInfos(): HashMap<Long, KmlTrackInfo>?
    }

}
