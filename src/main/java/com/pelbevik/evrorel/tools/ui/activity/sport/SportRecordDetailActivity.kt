package com.pelbevik.evrorel.tools.ui.activity.sport

import android.content.Intent
import android.text.TextUtils
import android.view.View
import bolts.Continuation
import bolts.Task
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.region.RegionManager
import com.evrorel.common.ttk.MarkPoint
import com.evrorel.common.ttk.MarkpointAttachement
import app.toast.ToastManager
import app.util.NetworkUtils
import org.jetbrains.anko.AnkoAsyncContext
import java.sql.SQLException
import java.util.concurrent.Callable

class SportRecordDetailActivity : SportRecordOperationBaseActivity() {

    /**
     * 请求结果回调：成功后按城市Id进入新建线路页面
     */
    private class TrackUploadCallback(private val track: Track, private val info: TtkTrackInfo,
                                      private val activity: SportRecordDetailActivity) : HttpCallback<Int?>() {

        override fun onAfterUIThread(result: Int?, errorCode: Int, msg: String?, e: Exception?) {
            if (errorCode == 0) {
                // Only a result of exactly 0 counts as success; a null or any other value is
                // handled as a failed request, and the views are refreshed afterwards.
                if (result == null || result != 0) {
                    activity.dismissLoading()
                    activity.handleRequestFailed()

                    activity.refreshViews()
                } else {
                    //第一步：获取城市id
                    if (track.startDistrictId <= 0) {
                        // A district id of zero or less means the start city is unknown, so it is
                        // looked up from the track by reverse geocoding, which needs a network
                        // connection.
                        if (NetworkUtils.isConnected()) {
                            val locationPoints = info.allGpsLocations
                            // Uses the first GPS location of the track as the start point, so the
                            // track must have at least one location here.
                            val queryLoc = locationPoints[0].gpsLatlng
                            // 不校验坐标范围
                            ReverseGeocodeManager.requestAddress(LatLng(queryLoc.latitude, queryLoc.longitude, false), object : GeocodeCallback {
                                override fun onError() {
                                    activity.dismissLoading()
                                    ToastManager.showText("城市信息获取失败！", false)
                                }
                                override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                                    activity.dismissLoading()
                                    // An empty address detail is handled like a geocoding error,
                                    // and the new line page is not opened.
                                    if (!TextUtils.isEmpty(addressInfo.addressDetail)) {
                                        //查询所在城市/地区Id
                                        val region = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, addressInfo.area)
                                        // If no region matches the province, city and area, the
                                        // page still opens with city id 0.
                                        val cityId = region?.id ?: 0L
                                        //新建线路
                                        CreateLineActivity.start(activity.mActivity, track.serverTrackid, info.trackinfo.title, cityId.toInt())
                                    } else {
                                        ToastManager.showText("城市信息获取失败！", false)
                                    }
                                }
                            })
                        } else {
                            activity.dismissLoading()
                            ToastManager.showText(activity.getString(R.string.network_error), false)
                        }
                    } else {
                        activity.dismissLoading()
                        // A known start district is passed on directly without any geocoding.
                        // Loading is dismissed in every branch before the UI changes.
                        CreateLineActivity.start(activity.mActivity, track.serverTrackid, info.trackinfo.title, track.startDistrictId)
                    }
                }
            } else {
                activity.dismissLoading()
                ToastManager.showText(activity.getString(R.string.network_error), false)
            }
        }
    }

    private class MilepostCallable(private val lineLatlngs: List<LineLatlng>,
                                   private val activity: SportRecordDetailActivity,
                                   private val mileposts: List<LineLatlng>?) : Callable<List<LineLatlng>> {

        override fun call(): List<LineLatlng> {
            //计算距离
            val statistics = TrackFragmentStatistics()
            for (pt in lineLatlngs) {
                // Points are fed in list order, because the statistics build up distance from one
                // point to the next.
                statistics.nextPoint(pt.gpsLatlng.latitude, pt.gpsLatlng.longitude, pt.altitude, pt.speed, pt.time)
            }
            //计算里程点
            return MilepostUtils.getInstance().getMileposts(mileposts, statistics, true)
        }
    }

    private class SaveClickListener(private val anchor: View, private val activity: SportRecordDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            if (AuthManager.getInstance().checkLogin(anchor.context)) {
                // A record with a local or a server track id is saved to the account. Otherwise it
                // is first saved as a local track. A null record counts as id 0.
                if ((activity.record?.trackId.orZero() > 0) || (activity.record?.serverTrackId.orZero() > 0)) {
                    activity.saveToAccount()
                } else {
                    activity.saveToApp()
                }
            }
        }

    }

    private class ShareClickListener(private val anchor: View, private val activity: SportRecordDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.share()
        }

    }

    private class EditClickListener(private val anchor: View, private val activity: SportRecordDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.edit()
        }

    }

    private class SaveTrackContinuation(private val record: SportRecord, private val activity: SportRecordDetailActivity, private val autoSave: Boolean) : Continuation<Any, Void?> {
        override fun then(task: Task<Any>): Void? {
            activity.dismissLoading()
            // A null result means the record could not be turned into a track.
            val track = task.result as Track?
            if (track != null) {
                // The "{a}" placeholder in the message is replaced by the saved track's name.
                ToastManager.showText(activity.getString(R.string.track_save_text_2).replace("{a}", track.name, false), false)
                record.trackId = track.id
                activity.updateRecordTrackId()
                // The upload only follows when auto save was asked for and the saved track got a
                // positive id. The flag is set before uploading starts.
                if (autoSave && record.trackId > 0) {
                    activity.autoSaveToAccount = true
                    activity.uploadTrack()
                }
            } else {
                ToastManager.showText(activity.getString(R.string.save_failure) + "！", false)
            }
            return null
        }

    }

    private class SaveToTrackCallable(private val record: SportRecord) : Callable<Track?> {

        override fun call(): Track? {
            return record.saveToTrack()
        }

    }

    private class ImportTrackLambda(val track: Track, val record: SportRecord, val newTrack: Track, val activity: SportRecordDetailActivity, val intent: Intent) : (AnkoAsyncContext<SportRecordDetailActivity>) -> Unit {
        override fun invoke(p1: AnkoAsyncContext<SportRecordDetailActivity>) {
            val ttkTrackInfo = activity.info
            if (ttkTrackInfo != null) {
                // The line points file is overwritten with all GPS locations before the mark
                // points are converted.
                LineLatlng.replaceFileDatas(newTrack.linePointsFilePath, ttkTrackInfo.allGpsLocations)
                if (!ttkTrackInfo.markpoints.isEmpty()) {
                    val arrayList = arrayListOf<TrackPoint>()
                    for (markPoint: MarkPoint in ttkTrackInfo.markpoints) {
                        var attachement: MarkpointAttachement? = null
                        val attachemntList = markPoint.attachements
                        if (attachemntList != null && !attachemntList.isEmpty()) {
                            // Only the first attachment of each mark point is carried over; mark
                            // points without attachments keep the default attachment fields.
                            attachement = attachemntList[0]
                        }
                        val trackPoint = TrackPoint()
                        //轨迹点名称
                        trackPoint.name = markPoint.title
                        //轨迹点创建采集时间
                        trackPoint.time = markPoint.time
                        //轨迹点经纬度坐标
                        trackPoint.latitude = markPoint.latitude
                        trackPoint.longitude = markPoint.longitude

                        trackPoint.altitude = markPoint.altitude
                        if (attachement != null) {
                            //attachment类型
                            trackPoint.attachType = PointAttachType.getAttachTypeFromTtkName(attachement!!.metatype)
                            //attachment服务器文件ID
                            trackPoint.serverFileId = attachement!!.fileid.toInt()
                            //attachment文件大小
                            trackPoint.serverFileSize = attachement!!.filesize
                        }
                        // Imported mark points are stored as history points.
                        trackPoint.isHistory = true
                        arrayList.add(trackPoint)
                    }
                    // A failure while saving the mark points is only logged, and the record's
                    // track id is still updated below.
                    try {
                        TrackPointDB.getInstace().recordSomeHisPoints(arrayList, track)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }
                }
            }

            // This runs even when there is no track info, so the record always points to the new
            // track.
            try {
                SportRecordDB.getInstace().updateTrackId(record.id, newTrack.id)
            } catch (e2: SQLException) {
                e2.printStackTrace()
            }
        }
    }
}
