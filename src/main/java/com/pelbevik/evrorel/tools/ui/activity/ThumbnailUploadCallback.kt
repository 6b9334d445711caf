/*
 * Handles the server reply to a thumbnail upload on the UI thread. On success it stores the
 * returned id on the track, saves that id to the database through a background task, and shares
 * the screenshot together with a thumbnail download link. Otherwise it shares only the map
 * screenshot.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import java.sql.SQLException
import java.util.HashMap
import java.util.concurrent.Callable

class ThumbnailUploadCallback(private val track: Track, private val activity: TrackSportShareActivity,private val screenshotPath:String) : HttpCallback<Long>() {
    override fun onAfterUIThread(code: Long?, status: Int, message: String?, exception: Exception?) {
        activity.dismissLoading()
        // Success needs both a zero status and a positive id; a null id counts as 0 and takes the
        // screenshot-only branch.
        if (status == 0 && 0L < code.orZero()) {
            track.thumbnailId=code.orZero()
            BoltsUtil.excuteInBackground( Callable<Any?> {

                val trackMap = HashMap<String, Any?>()
                trackMap.put("thumbnailId", track.thumbnailId)
                try {
                    // Updates the track that getTrack3 returns for the activity, writing only the
                    // thumbnailId column; an SQLException is printed and otherwise ignored.
                    TrackDB.getInstace().updateTrack(TrackSportShareActivity.getTrack3(activity), trackMap)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                null
            })
            // Square320 file specification
            val thumbUrl = HttpUrlUtil.getDownloadFileUrl(track.thumbnailId, 34.toByte())
            // The link is built from the id stored above, so it matches the value being saved to
            // the database.
            TrackSportShareActivity.shareToFriends(activity, screenshotPath, thumbUrl)
        }else{
            TrackSportShareActivity.shareMapScreenshot(activity, screenshotPath)
        }
    }

}
