/*
 * Holds one user's heat-map offline package download as an ORMLite row: the area, size, URL, local
 * path, status, progress and bounding box. The full constructor stamps the current user id, adds
 * it to the URL and fixes the save path under the heat-map offline folder. downloadFilePath then
 * serves both for downloading and for using the file. downloadTask builds a new okdownload task on
 * each read and tags it with the row and user ids. deleteFile removes that file and posts an
 * overlay-changed event.
 */
package com.pelbevik.evrorel.tools.business.models.heatmap

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.liulishuo.okdownload.DownloadTask
import com.pelbevik.evrorel.domain.events.EventHeatMapOverlayAddDeleteChanged
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.io.File

@DatabaseTable(tableName = "HeatMapDownloadInfo")
class HeatMapDownloadInfo() {

    companion object {
        /**
         * These are tag keys for the task built by downloadTask: TagId carries the row id and
         * TagUserId carries the user id.
         */
        const val TagId = 1
        const val TagUserId = 2
        const val TABLE_NAME = "HeatMapDownloadInfo"
        const val FiledId = "id"
        const val FiledUserId = "userId"
        const val FiledAreaId = "areaId"

        /**
         * 下载状态字段：downloadStatus
         */
        const val FIELD_DOWNLOAD_STATUS = "downloadStatus"

    }

    /**
     * ORMLite generates this on insert, so it stays 0 until the row is saved, and a task built
     * before then is tagged with id 0.
     */
    @DatabaseField(columnName = FiledId, generatedId = true)
    var id: Long = 0

    @DatabaseField
    var areaId: Long = 0//在线地图区域 ID

    @DatabaseField
    var userId: Long = 0//用户 ID

    @DatabaseField
    var name = ""

    @DatabaseField
    var size: Long = 0//离线包文件大小

    @DatabaseField
    var fileUrl: String? = null//下载地址

    @DatabaseField
    var ext: String? = null//文件扩展名

    @DatabaseField
    var filePath: String? = null//保存地址

    /**
     * The no-arg constructor leaves this as Waiting, while the full constructor sets Unknown.
     */
    @DatabaseField
    var downloadStatus: OfflineStatus = OfflineStatus.Waiting

    @DatabaseField
    var progress = 0.0f//下载进度

    @DatabaseField
    var maxLatitude = 0.0

    @DatabaseField
    var minLatitude = 0.0

    @DatabaseField
    var maxLongitude = 0.0

    @DatabaseField
    var minLongitude = 0.0

    constructor(
        areaId: Long,
        name: String,
        ext: String?,
        size: Long,
        fileUrl: String?,
        maxLatitude: Double,
        minLatitude: Double,
        maxLongitude: Double,
        minLongitude: Double
    ) : this(){
        this.areaId = areaId
        // userId must be assigned before the URL and path lines below, because both of them read
        // it.
        this.userId = AuthManager.getInstance().getUserId()
        this.name = name
        this.size = size
        // The user id is appended as a query parameter; a null fileUrl stays null.
        this.fileUrl = fileUrl?.let { if (it.contains('?')) "$it&tuid=$userId" else "$it?tuid=$userId" }
        this.downloadStatus = OfflineStatus.Unknown
        this.ext = ext
        // The path is built from areaId, userId and ext as assigned above and stored, so later
        // changes to those fields do not move it.
        this.filePath = defaultDownloadFilePath()

        this.maxLatitude = maxLatitude
        this.minLatitude = minLatitude
        this.maxLongitude = maxLongitude
        this.minLongitude = minLongitude
    }

    /**
     * 默认下载文件保存路径
     */
    private fun defaultDownloadFilePath(): String {
        // Area 12, user 7 and ext "zip" give "<heat-map folder>/12-7.zip", and a null ext falls
        // back to the fixed default extension.
        return "${AppPaths.getHeatMapOfflinePath()}/${areaId}-${userId}.${ext ?: "tblhex"}"
    }

    /**
     * 删除文件
     */
    fun deleteFile() {
        // The change event is posted right after the delete call, whatever that call's outcome.
        FileUtil.deleteFile(downloadFilePath)
        EventUtil.post(EventHeatMapOverlayAddDeleteChanged())
    }

    /**
     * 下载文件路径，也是使用路径
     */
    val downloadFilePath: String
        get() = filePath ?: defaultDownloadFilePath()

    /**
     * 获取断点下载任务
     */
    val downloadTask: DownloadTask
        get() {
            val saveFile = File(downloadFilePath)
            // A null fileUrl becomes an empty URL, and parentFile!! throws if the path has no
            // parent folder.
            val builder = DownloadTask.Builder(fileUrl ?: "", saveFile.parentFile!!)
            builder.setFilename(saveFile.name)
            // Progress callbacks arrive at most once every 200 ms.
            builder.setMinIntervalMillisCallbackProcess(200)
            // With false, okdownload does not treat an already completed file as done, so the
            // download runs again.
            builder.setPassIfAlreadyCompleted(false)
            //指定Tag
            val task = builder.build()
            // The tags let a shared download listener match each callback to its row and user.
            task.addTag(TagId, id)
            task.addTag(TagUserId, userId)
            return task
        }

    /**
     * The hash uses the same fields as equals, so the bounds and ext are left out of both.
     */
    override fun hashCode(): Int {
        return arrayOf<Any?>(
            id,
            areaId,
            userId,
            name,
            size,
            fileUrl,
            downloadStatus,
            filePath,
            progress
        ).contentHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // The exact class is compared, so a subclass instance never equals this one.
            other == null || HeatMapDownloadInfo::class.java != other.javaClass -> false
            else -> {
                val that = other as HeatMapDownloadInfo
                when {
                    id != that.id -> false
                    areaId != that.areaId -> false
                    userId != that.userId -> false
                    name != that.name -> false
                    size != that.size -> false
                    fileUrl != that.fileUrl -> false
                    downloadStatus != that.downloadStatus -> false
                    filePath != that.filePath -> false
                    progress != that.progress -> false
                    else -> true
                }
            }
        }


    }

    override fun toString(): String {
        return "HeatMapDownloadInfo(id=$id, areaId=$areaId, userId=$userId, name='$name', size=$size, fileUrl=$fileUrl, filePath=$filePath, downloadStatus=$downloadStatus, progress=$progress)"
    }


}
