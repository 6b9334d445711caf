/*
 * Attaches the device's latest location to a recorded video's MediaStore row on Android versions
 * before Q, and answers location lookups for videos. bingCurrentLocationToVideo stores the current
 * fix in an in-memory map keyed by path. After 3000 ms it reads the row's coordinates and writes
 * the stored fix, but only if the row exists and its stored pair fails GeoUtils.isValidLatLng.
 * queryVideoLatlng checks the map first and falls back to MediaStore, which yields null on Q and
 * later.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.ContentValues
import android.provider.MediaStore
import app.util.AppContext
import app.util.DelayedRunner
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import java.util.HashMap

object VideoLocationUtil{

    /**
     * Keyed by file path. Each bind for the same path overwrites the entry, and nothing here
     * removes entries.
     */
    private val mCacheLocations=HashMap<String,LatLng>()

    /**
     * Matches the row whose DATA column equals the path, newest DATE_MODIFIED first, and reads
     * only the first row. It returns null on Q and later or when no row matches. The cursor is
     * closed in finally, including on the early return.
     */
    private fun queryVideoLatlngFromMediaStore(videoPath:String):LatLng?{
        if (SystemUtil.isAtLeastQ()){
            return null
        }
        val projection= arrayOf(MediaStore.Video.Media.LATITUDE,MediaStore.Video.Media.LONGITUDE)
        val selectionArgs = arrayOf(videoPath)
        val cursor=AppContext.getContext().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,projection,MediaStore.Video.Media.DATA+" = ? ",selectionArgs,MediaStore.Video.Media.DATE_MODIFIED+" desc")
        try {
            if (!cursor!!.moveToFirst()){
                return null
            }
            val lat=cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE))
            val lng=cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE))
            return LatLng(lat, lng, false)
        }finally {
            IOUtil.closeQuietly(cursor)
        }
    }

    /**
     * 绑定当前位置到录制的视频
     */
    fun bingCurrentLocationToVideo(videoPath:String?) {
        if (SystemUtil.isAtLeastQ()){
            return;
        }
        if (videoPath==null){
            return
        }
        val latlng = LocationManager2.getInstance().getLatestLatLng()
        if (latlng!=null){
            mCacheLocations[videoPath] = latlng
            // The location captured now is the one written later. If the row is still absent when
            // the delayed task runs, the query yields null and nothing is updated.
            DelayedRunner.runDelayed(3000L, false, Runnable {
                val videoLatlng=queryVideoLatlngFromMediaStore(videoPath)
                // Writes only when a row exists and its current coordinates are not valid per
                // GeoUtils, so a location already stored in MediaStore is kept.
                if (videoLatlng!=null&&!GeoUtils.isValidLatLng(videoLatlng)){
                    val values = ContentValues()
                    values.put(MediaStore.Video.Media.LATITUDE,latlng.latitude)
                    values.put(MediaStore.Video.Media.LONGITUDE,latlng.longitude)
                    val selectionArgs = arrayOf(videoPath)
                    val number=AppContext.getContext().contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                            MediaStore.Video.Media.DATA+" = ? ",selectionArgs)
                    if (number>0){
                        LogUtil.w("update video location : "+videoPath+"   "+latlng.toString())
                    }
                }

            })

        }
    }

    fun queryVideoLatlng(videoPath:String):LatLng?{
       // The in-memory entry wins, so a path bound in this process answers from memory even
       // before, or without, the MediaStore update.
       return mCacheLocations[videoPath]?:queryVideoLatlngFromMediaStore(videoPath)
    }

}
