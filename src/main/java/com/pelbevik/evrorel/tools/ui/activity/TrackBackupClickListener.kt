/*
 * Acts on the confirm button of a backup dialog by queueing the track for upload, after checking
 * for an already queued upload, a login and a usable network. A track with attached files uploads
 * them straight away on Wi-Fi. On other networks a confirm dialog lets the user choose whether the
 * attachments go too. Each queued upload shows a loading indicator on the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.shortToast
import app.util.NetworkUtils

class TrackBackupClickListener(private val track: Track, private val activity: TrackSportShareActivity):ButtonDialog.ButtonListener {
    override fun ok() {
        // A track already in the upload queue is not queued twice; the user only sees a toast.
        if(TrackTransferManager.getInstance().isUploadQueued(track.id)){
            shortToast("此轨迹正在备份")
            return
        }
        if(!TrackTransferManager.getInstance().isUploadQueued(track.id)){
            // checkLogin receives the activity, and a false result stops here with nothing queued.
            if (!AuthManager.getInstance().checkLogin(activity)){
                return
            }else{
                if(NetworkUtils.isUseable()){
                    if(track.isHaveAttachFiles){
                        if (NetworkUtils.isWifi()){
                            TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)
                            activity.showLoading("轨迹备份中。。。")
                            return
                        }else{
                            // The listener passes the user's choice as the last addUploadTask
                            // argument, while cancel queues nothing and shows no loading.
                            UploadTrackConfirmDialog.showUploadConfirm(activity,TrackSportShareActivity.getTrack3(activity),object :UploadTrackConfirmDialog.UploadConfirmListener{
                                override fun ok(needUploadAttachFiles: Boolean) {
                                    TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, needUploadAttachFiles)
                                    activity.showLoading("轨迹备份中。。。")
                                }

                                override fun cancel() {
                                }

                            })
                        }
                    }else{
                        // Without attached files the last argument is true, the same as on Wi-Fi.
                        TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true)
                        activity.showLoading("轨迹备份中。。。")
                    }
                }else{
                    shortToast(activity.getString(R.string.network_abnormal_text))
                }
            }
        }
    }

    override fun cancel() {

    }

}
