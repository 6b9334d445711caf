/*
 * Turns a track into the active navigation route, using the navigation state kept in SpUtils: a
 * stored track id above 0 means a track is being navigated, and a destination may also be saved.
 * startDownAndShowProgress refuses tracks with no points and may ask whether to download
 * attachments. It then queues the download unless it is already queued, and a progress dialog
 * hands the finished Track to the caller's callback. startNavigation loads the track's segmented
 * points on a background task and routes by destination and segment count. Without a chosen
 * destination, any existing navigation must be confirmed away first.
 */
package com.pelbevik.evrorel.tools.utils

import app.toast.ToastManager
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackProgressDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.evrorel.model.ResultCallback
import bolts.Continuation
import java.sql.SQLException
import java.util.concurrent.Callable

object TrackNavigationUtil {

    /**
     * True when a track navigation is stored (trackId > 0) or a destination is saved;
     * startNavigation uses this to ask the user before replacing either.
     */
    fun isNeedCancelDestBeforeSet():Boolean{
        return SpUtils.getTrackNavigationInfo().trackId>0||SpUtils.getDestination()!=null
    }

    /**
     * Maps the server id to a local track and compares its local id with the navigating trackId;
     * if no local track exists, the id is null, so the result is false. Errors from the lookup
     * propagate as SQLException.
     */
    @Throws(SQLException::class)
    fun isServerTrackNavigating(serverTrackId:Long):Boolean{
        if (SpUtils.getTrackNavigationInfo().trackId>0) {
            val track = TrackDB.getInstace().getTrackByServerId(serverTrackId)
            if (track?.id==SpUtils.getTrackNavigationInfo().trackId) {
                return true
            }
        }
        return false
    }

    /**
     * 下载和显示轨迹，传入的轨迹大小应根据条件判断并在此函数中显示提示
     */
    fun startDownAndShowProgress(activity: BaseActivity, trackInfo: KmlTrackInfo, listener:ResultCallback<Track>){
        // Tracks with fewer than one point get a toast, and listener is never called.
        if (trackInfo.segPoints.trackStatisticInfo.trackPointNum<1) {
            ToastManager.showText(activity.getString(R.string.track_abnormal_text),false)
            return
        }
        if (trackInfo.track.attachFileTolalSize>0){//有附件时才显示确认下载对话框
            DownTrackConfirmDialog.showDialog(activity, object : DownTrackConfirmDialog.DownTrackCallback{
                override fun ok(downFile: Boolean) {
                    startDownTrackAndNavi(activity,trackInfo,downFile,listener)
                }

                // Cancelling starts no download and leaves listener uncalled.
                override fun cancel() {

                }
            })
        }else{
            // Without attachments, the download proceeds with the file flag false.
            startDownTrackAndNavi(activity,trackInfo,false,listener)
        }
    }

    /**
     * Both branches show the same progress dialog, but only a track not yet queued is handed to
     * the transfer manager, so repeating the action during a download does not enqueue it twice.
     */
    private fun startDownTrackAndNavi(activity: BaseActivity, trackInfo: KmlTrackInfo, downFile:Boolean, listener:ResultCallback<Track>){
        if (TrackTransferManager.getInstance().isDownloadQueued(trackInfo.track.serverTrackid)){
            //轨迹已经在下载队列中，则直接显示进度
            DownTrackProgressDialog(activity, trackInfo, object : DownTrackProgressDialog.DownTrackCallback{
                override fun downSuccess(track: Track) {
                    listener.onResult(track)
                }
            }).show()
        }else{
            //开始异步下载轨迹
            TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, downFile)
            //显示下载进度
            DownTrackProgressDialog(activity, trackInfo, object : DownTrackProgressDialog.DownTrackCallback{
                override fun downSuccess(track: Track) {
                    listener.onResult(track)
                }
            }).show()
        }
    }

    /**
     * Used when only the Track is at hand: it reads the segmented points from the database and the
     * line-point file in the background, then continues in the overload below. If this track is
     * already navigating, only a toast is shown.
     */
    fun startNavigation(activity: BaseActivity, track: Track, destLocation: LatLng?){
        if (SpUtils.getTrackNavigationInfo().trackId>0&&track.id==SpUtils.getTrackNavigationInfo().trackId){
            ToastManager.showText(activity.getString(R.string.track_navigation_ok),false)
        }else{
            activity.showLoading(activity.getString(R.string.data_down_text))
            BoltsUtil.excuteInBackground(Callable<SegmentedTrackPoints?> {
                try {
                    // A SQLException is printed and becomes a null result.
                    return@Callable TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, track.getLinePointsFilePath())
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                return@Callable null
            }, Continuation<SegmentedTrackPoints?, Void> {
                task ->
                activity.dismissLoading()
                // The loading indicator is dismissed before the null check, so a failed load just
                // closes it and nothing further happens.
                var points = task.result as SegmentedTrackPoints?
                if (points != null) {
                    startNavigation(activity, track,points,destLocation)
                }
                return@Continuation null
            })
        }
    }

    /**
     * With destLocation given, the start screen receives its coordinates. Otherwise fragmentNum
     * decides: for example, 3 opens the map picker to choose a destination, while 1 clears saved
     * navigation and starts at once.
     */
    fun startNavigation(activity: BaseActivity, track: Track, pathPoints: SegmentedTrackPoints, destLocation: LatLng?){
        if (SpUtils.getTrackNavigationInfo().trackId>0&&track.id==SpUtils.getTrackNavigationInfo().trackId){//轨迹正在导航
            ToastManager.showText(activity.getString(R.string.track_navigation_ok), false)
            return
        }
        if (destLocation!=null) {
            //如果目的地不为空，表示选择了目的地，跳转到启动页面设置导航参数
            NavigationStartSetActivity.start(activity, track.id, destLocation.latitude, destLocation.longitude)
        }else{
            //没有选择目的地
            if (isNeedCancelDestBeforeSet()){
                //如果需要先取消当前的目的地，则弹框
                MessageDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.navigation_cancel_text_1),object : ButtonDialog.ButtonListener {
                    override fun cancel() {}

                    // Only on confirm does the same segment-count routing run as in the
                    // no-conflict branch below; cancel leaves the current navigation untouched.
                    override fun ok() {
                        if (pathPoints.fragmentNum>1){
                            multilineNavigationSetDest(activity, track)
                        }else{
                            // Clearing here drops the old track id and destination before the new
                            // start screen opens.
                            SpUtils.clearNavigation()
                            //如果轨迹是单段轨迹，则直接开始导航，不选择目的地
                            NavigationStartSetActivity.start(activity, track.id)
                        }
                    }
                }).show()
            }else{
                if (pathPoints.fragmentNum>1){
                    multilineNavigationSetDest(activity, track)
                }else{
                    SpUtils.clearNavigation()
                    //如果轨迹是单段轨迹，则直接开始导航，不选择目的地
                    NavigationStartSetActivity.start(activity, track.id)
                }
            }
        }
    }

    /**
     * On confirm, saved navigation is cleared and the map picker opens through startPolylineSelect
     * for this track id, using the current-destination marker icon; cancel does nothing.
     */
    private fun multilineNavigationSetDest(activity: BaseActivity, track:Track){
        MessageDialog.showTwoButtonDialog(activity,"导航","该轨迹为多段轨迹，导航前，您需要先设定目的地！确定去设定？",
                activity.resources.getString(R.string.confirm),activity.getString(R.string.cancel),object :ButtonDialog.ButtonListener{
            override fun ok() {
                SpUtils.clearNavigation()
                LocationSelectMapActivity.startPolylineSelect(activity, R.mipmap.point_cur_dest,
                        activity.resources.getString(R.string.record_set_destination),activity.resources.getString(R.string.destination_text_2),
                        activity.resources.getString(R.string.destination_text_1),true,track.id)
            }

            override fun cancel() {
            }

        })
    }
}
