/*
 * Builds, reads and uploads 2tk track files. writeTrackTtk picks the track info,
 * writeTtkWithStatistics computes statistics when none are given, and writeTtkFile writes one info
 * entry and one GPS block to a timestamped .2tk file in the upload directory. readTtk parses such
 * a file back into a TtkTrackInfo and returns null on any failure. uploadTtkFiles sends every .2tk
 * file in that directory. For each returned file id it updates sport records and best records,
 * starts their upload managers, and moves the file into the cache. A volatile flag plus a
 * synchronized check keep upload passes from overlapping.
 */
package com.pelbevik.evrorel.tools.business.managers

import androidx.annotation.WorkerThread
import app.util.DateUtil
import app.util.NetworkUtils
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.ttkSportInfo
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.ttk.GpsLocation
import com.evrorel.common.ttk.GpsLocations
import com.evrorel.common.ttk.MarkPoint
import com.evrorel.common.ttk.SportInfo
import com.evrorel.common.ttk.TrackInfo
import com.evrorel.common.ttk.TtkJsonInfo
import com.evrorel.common.ttk.TtkReader
import com.evrorel.common.ttk.TtkWriter
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.ArrayList

/**
 * 描述 2tk轨迹文件管理类
 */
object TtkManager {
    /**
     * Volatile lets the unlocked check at the start of uploadTtkFiles see a pass claimed by
     * another thread. The synchronized block does the actual claiming.
     */
    @Volatile
    private var uploading = false

    /*2tk文件存放目录*/
    private val TtkPath by lazy { FilePaths.getSportUploadDir() }


    /**
     * 登录后上传待上传的2tk文件
     */
    fun onLogin() {
        uploadTtkFilesAsync()
    }

    /**
     * 开始上传2tk文件
     */
    fun uploadTtkFilesAsync() {
        doAsync {
            uploadTtkFiles()
        }
    }

    @WorkerThread
    private fun uploadTtkFiles() {
        if (uploading || !NetworkUtils.isUseable()) {
            return
        }
        // listFiles returns null when the directory is missing or cannot be listed, and that case
        // returns early.
        val files = File(TtkPath).listFiles()
        if (files == null || files.isEmpty()) {
            return
        }

        synchronized(this) {
            // Two threads can both pass the unlocked check, so the flag is checked again under the
            // lock before it is set.
            if (uploading) return
            uploading = true
        }

        try {
            for (file in files) {
                if (file.isFile() && file.name.endsWith(".2tk")) {
                    //尝试上传3次
                    var fileId = 0L
                    // This makes up to three upload attempts and stops once an id of 1 or more
                    // comes back. For example, results 0, 0, 42 leave fileId at 42 after the third
                    // try. If every attempt fails, the file stays in the directory for the next
                    // pass.
                    for (i in 0..2) {
                        if (fileId >= 1) {
                            break
                        }
                        fileId = OkHttpUtil.uploadFileToEvrorelSync(null, file, 6, null)
                    }

                    if (fileId > 0) {
                        // The update returns the number of rows changed. The sport record upload
                        // starts only when some record pointed at this file path and now carries
                        // the file id.
                        if (SportRecordDB.getInstace().updateTtkFileIdByPath(file.absolutePath, fileId) > 0) {
                            //开启运动轨迹上传线程
                            SportRecordSyncManager.getInstance().startUpload(false, false)
                        }
                        // The best record upload is triggered in the same way, only when a best
                        // record referenced this path.
                        if (SportBestRecordDB.updateFileIdByFilePath(file.absolutePath, fileId) > 0) {
                            //开启运动顶尖记录上传线程
                            SportBestRecordManager.startUpload()
                        }

                        //将该文件存放到缓存里面
                        val cachePath = SportRecord.getTtkCachePath(fileId)
                        // The file is moved to the cache path keyed by its file id, and deleted if
                        // the rename fails. With a null or empty cache path, the file is left
                        // where it is.
                        if (!cachePath.isNullOrEmpty() && !file.renameTo(File(cachePath))) {
                            file.delete()
                        }
                    }
                }
            }
        } finally {
            // The flag is cleared even if an upload or database call throws.
            uploading = false
        }

    }


    /**
     * 将轨迹写入文件
     * @param track 活动实体类
     * @param allPoints 所有点
     * @param ttkPoints 打的点
     * @param trackFragmentStatistics 统计信息
     * @return 返回2tk文件存储路径
     */
    fun writeTrackTtk(track: Track, //活动实体类
                      allPoints: List<LineLatlng>,
                      ttkPoints: List<TrackPoint>?,
                      trackFragmentStatistics: TrackFragmentStatistics?, //统计信息
                      type: SportType?): String? {//运动类型
        //首尾点是否跨天
        val crossDay = DateUtil.formatDate(allPoints[0].time) != DateUtil.formatDate(allPoints[allPoints.size - 1].time)
        // allPoints must not be empty, since the first and last points are read. Statistics go
        // into the track info only when a type is given and the two points fall on different
        // dates, such as 23:50 to 00:20. Otherwise null is passed.
        val ttkTrackInfo: TrackInfo =
                if (type != null && crossDay)
                    track.getTtkTrackInfo(type, trackFragmentStatistics)
                else
                    track.getTtkTrackInfo(type, null)

        // Statistics are passed on whichever branch was taken above; null makes the next method
        // compute them.
        return writeTtkWithStatistics(ttkTrackInfo, allPoints, ttkPoints, trackFragmentStatistics)
    }

    /**
     * 写入ttk统计信息
     */
    private fun writeTtkWithStatistics(trackInfo: TrackInfo, gpsLocations: List<LineLatlng>,
                                       markPoints: List<TrackPoint>?,
                                       statistics: TrackFragmentStatistics?): String? {
        var statistics = statistics
        // When no statistics are given, they are rebuilt by feeding every point in order,
        // including its position, altitude, speed and time.
        if (statistics == null) {
            //统计运动数据
            statistics = TrackFragmentStatistics()
            for (location in gpsLocations) {
                statistics.nextPoint(location.gpsLatlng.latitude, location.gpsLatlng.longitude, location.altitude, location.speed.toFloat(), location.time)
            }
        }

        return writeTtkFile(trackInfo, statistics.ttkSportInfo, gpsLocations, markPoints)
    }

    /**
     * 将轨迹写入文件
     *
     * @param trackInfo   轨迹基本信息
     * @param allPoints   所有点
     * @param markPoints 打的点
     * @return 返回ttk文件路径
     */
    fun writeTtkFile(trackInfo: TrackInfo, sportInfo: SportInfo,
                     allPoints: List<LineLatlng>, markPoints: List<TrackPoint>?): String? {
        // The file holds one info entry with track info, mark points and sport info, plus one GPS
        // block containing all points.
        val jsonInfoList = ArrayList<TtkJsonInfo>()

        val jsonInfo = TtkJsonInfo()
        jsonInfo.trackinfo = trackInfo
        val airPoints = ArrayList<MarkPoint>()
        // Null mark points produce an empty list rather than a null field.
        if (markPoints != null) {
            for (point in markPoints) {
                airPoints.add(point.getTtkMarkPoint())
            }
        }
        jsonInfo.markpoints = airPoints
        jsonInfo.sportinfo = sportInfo
        jsonInfoList.add(jsonInfo)

        val gpsLocationList = ArrayList<GpsLocations>()
        val gps = GpsLocations()
        // pointNum always equals the number of points added below.
        gps.pointNum = allPoints.size
        gps.points = ArrayList()
        for (point in allPoints) {
            gps.points.add(point.toGpsLocation())
        }
        gpsLocationList.add(gps)

        //创建ttk文件
        val filePath = TtkPath + "/" + FilePaths.getTimestampString() + ".2tk"
        // The path is returned only if TtkWriter reports success, otherwise null. Objects are
        // turned into JSON through JsonUtil.
        return if (!TtkWriter().write(jsonInfoList, null, gpsLocationList, filePath, object : TtkWriter.JsonWriter {
                    override fun getJsonString(o: Any): String {
                        return JsonUtil.getJsonString(o)
                    }
                })) {
            null
        } else {
            filePath
        }
    }

    /**
     * 将点转换为2tk文件中的定位点
     */
    private fun LineLatlng.toGpsLocation(): GpsLocation {
        val location = GpsLocation()
        location.latitude = gpsLatlng.latitude
        location.longitude = gpsLatlng.longitude
        // Altitude is truncated to an int.
        location.altitude = altitude.toInt()
        location.speed = speed
        location.time = time
        // Horizontal accuracy is truncated to an int and then narrowed to a short. Vertical
        // accuracy is always written as 0.
        location.h_accuracy = accuracy.toInt().toShort()
        location.v_accuracy = 0
        return location
    }

    /**
     * 读取ttk文件
     * @param ttkPath 文件路径
     * @return 返回ttk文件详细信息
     */
    fun readTtk(ttkPath: String): TtkTrackInfo? {
        // use closes the stream even if parsing fails. A missing file throws from FileInputStream
        // before the inner try is reached.
        return FileInputStream(ttkPath).use { readTtk(it) }
    }

    /**
     * 读取ttk文件
     * @param ttkInputStream 文件流
     * @return 返回ttk文件详细信息
     */
    fun readTtk(ttkInputStream: InputStream): TtkTrackInfo? {
        val ttkReader = TtkReader()
        try {
            ttkReader.read(ttkInputStream, object : TtkReader.JsonReader {
                @Throws(Exception::class)
                override fun <T> readClass(json: String, type: Class<T>): T {
                    // A null parse result throws here. The catch below turns that into a null
                    // return.
                    return JsonUtil.readClass(json, type)!!
                }
            })
            // Only the first info entry is used, and it must contain track info. Otherwise the
            // method falls through to return null.
            if (ttkReader.jsonInfos != null && !ttkReader.jsonInfos.isEmpty() && ttkReader.jsonInfos[0].trackinfo != null) {
                return TtkTrackInfo(ttkReader.gpsCoordinates, ttkReader.gpsLocations, ttkReader.jsonInfos[0] as TtkJsonInfo)
            }
        } catch (e: Exception) {
            // Any read or parse error is printed and the method returns null.
            e.printStackTrace()
        }

        return null
    }

}
