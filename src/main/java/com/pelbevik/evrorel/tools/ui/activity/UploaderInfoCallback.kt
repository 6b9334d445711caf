/*
 * Handles the reply to a request for the uploader's profile on the UI thread. On success it copies
 * the picture id and a display name onto the track. In every case it then refreshes the URL share
 * page with the activity's track and points, and refreshes the picture page when that page needs
 * it. A failed request still refreshes the pages, only without the uploader details.
 */
package com.pelbevik.evrorel.tools.ui.activity

import androidx.viewpager.widget.ViewPager
import com.pelbevik.android.entity.output.OtherUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Track

class UploaderInfoCallback(private val track: Track, private val activity: TrackSportShareActivity) : HttpCallback<OtherUserInfo>() {

    override fun onAfterUIThread(data: OtherUserInfo?, code: Int, description: String?, e: Exception?) {
        activity.dismissLoading()
        if (code == 0&&null!=data) {
            track.uploaderIcon=data.picId
            // The nickname is used when it is non-null and non-empty; otherwise userName is taken
            // as it is.
            if(data.nickName!=null&&data.nickName!!.isNotEmpty()){
                track.uploaderName=data.nickName
            }else{
                track.uploaderName=data.userName
            }
            TrackSportShareActivity.getUrlView(activity).setTrack(TrackSportShareActivity.getTrack3(activity), TrackSportShareActivity.getPathPoints(activity), TrackSportShareActivity.getTrackPoints(activity))
            // The picture page is filled only when it is the page the ViewPager currently shows
            // and haveSetData is still false, so a page that already has data is not set again.
            if(activity.findViewById<ViewPager>(R.id.viewPager).currentItem==TrackSportShareActivity.getViews(activity).indexOf(TrackSportShareActivity.getPicView(activity))&&!TrackSportShareActivity.getPicView(activity).haveSetData){
                TrackSportShareActivity.getPicView(activity).setTrackData(TrackSportShareActivity.getTrack3(activity), TrackSportShareActivity.getPathPoints(activity))
            }
        } else {
            TrackSportShareActivity.getUrlView(activity).setTrack(TrackSportShareActivity.getTrack3(activity), TrackSportShareActivity.getPathPoints(activity), TrackSportShareActivity.getTrackPoints(activity))
            if(activity.findViewById<ViewPager>(R.id.viewPager).currentItem==TrackSportShareActivity.getViews(activity).indexOf(TrackSportShareActivity.getPicView(activity))&&!TrackSportShareActivity.getPicView(activity).haveSetData){
                TrackSportShareActivity. getPicView(activity).setTrackData(TrackSportShareActivity.getTrack3(activity), TrackSportShareActivity.getPathPoints(activity))
            }
        }
    }

}
