/*
 * Runs heat-map offline pack downloads through OkDownload and copies each task's lifecycle into
 * HeatMapDownloadInfoDB. startDownload and resumeDownload enqueue a task with a new
 * MyDownloadListener. Its callbacks find the database row whose id is stored in the task's tag
 * under key 1, write status, progress and size back, and keep activeIds in step. A failed task is
 * re-enqueued up to five times per URL and then marked Failed. A completed file is size-checked,
 * stamped with its geographic span and user id, and reported through events and a result dialog on
 * the top activity. updateHeatMap separately reconciles local records with the server's list of
 * the user's packs.
 */
package com.pelbevik.evrorel.tools.utils.heatmap

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.events.EventHeatMapOverlayAddDeleteChanged
import com.pelbevik.evrorel.domain.events.EventHeatMapProgressOnly
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.business.models.heatmap.HeatMapDownloadInfo
import com.pelbevik.evrorel.tools.io.db.access.HeatMapDownloadInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.OfflineAreaPackProxy
import com.pelbevik.evrorel.tools.ui.dialog.DownloadResultDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.EvrorelAccountEncryptPassword
import com.evrorel.map.util.TblTilesUtil
import com.pelbevik.evrorel.tools.model.GeoSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 下载管理
 */
object HeatMapDownloadManager {

    /**
     * Returns a snapshot copy of activeIds, so callers iterate a set that cannot change under them
     * while listener callbacks add or remove ids on other threads.
     */
    val activeDownloadAreaIds: Set<Long>
        get() = activeIds.toSet()

    /**
     * 内存中的数据，在下载完成或开始下载时更新
     */
    internal val activeIds = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
    /**
     * 存储任务自动重试次数
     */
    private val autoRetryNums = Collections.synchronizedMap(WeakHashMap<String, Int>())

    /**
     * Every lifecycle callback below logs through here at warning level, while progress ticks log
     * at info level directly.
     */
    internal fun logDown(info: String){
        LogUtil.w(info)
    }

    /**
     * One listener is created per enqueue and keeps the URL it was built for. That URL, not
     * task.url, keys the retry counter, and lastProgress restarts at zero on every start, resume
     * or automatic retry.
     */
    class MyDownloadListener(val taskUrl: String) : DownloadListener3() {

        /**
         * Calls the parent first so DownloadListener3's own handling still runs, then only logs.
         */
        override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) {
            super.connectTrialStart(task, requestHeaderFields)
            logDown("OkDown  connectTrialStart  requestHeader=$requestHeaderFields  ${task.url}")
        }

        override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
            super.connectTrialEnd(task, responseCode, responseHeaderFields)
            logDown("OkDown  connectTrialEnd  responseCode=$responseCode  responseHeader=$responseHeaderFields  ${task.url}")
        }

        override fun warn(task: DownloadTask) {
            logDown("OkDown  warn  ${task.url}")
        }

        /**
         * Marks the row Downing on a background thread through updateStatusInDb, then registers
         * the area id with a second lookup on the callback thread.
         */
        override fun started(task: DownloadTask) {
            logDown("OkDown  started  ${task.url}")
            // 更新数据库状态为Downing
            updateStatusInDb(task, OfflineStatus.Downing)

            run {
                val geoTaskId = task.getTag(1) as? Long
                // Tag key 1 holds the database row id. A missing tag, a non-Long tag or a
                // non-positive id leaves the task untracked.
                if (geoTaskId != null && geoTaskId!! > 0){
                    val info = HeatMapDownloadInfoDB.queryById(geoTaskId!!)
                    if (info != null) {
                        // activeIds is filled in the started callback after a database
                        // lookup, so it can lag briefly behind the actual running tasks.
                        activeIds.add(info.areaId)
                    }
                }
            }
        }

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            logDown("OkDown  connected  blockCount=$blockCount  currentOffset=$currentOffset  totalLength=$totalLength  ${task.url}")
        }

        /**
         * Holds the fraction reached at the last UI update and throttles the progress events.
         */
        private var lastProgress = 0f

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            LogUtil.i("OkDown  progress  currentOffset=$currentOffset  totalLength=$totalLength  ${task.url}")
            // Fraction of bytes received: 3,500,000 of 10,000,000 gives 0.35.
            val progress = currentOffset.toFloat() / totalLength
            // 每下载1%更新一次UI
            if (progress - lastProgress >= 0.01f) {
                LogUtil.i("OkDown  progress: $progress")
                // The database write and event run in a coroutine so the callback thread is not
                // held by IO. For example, with lastProgress at 0.35 a tick at 0.355 is skipped,
                // while 0.361 is sent and becomes the new baseline.
                GlobalScope.launch {
                    updateProgressAndSize(task, progress, totalLength)
                }
                // Updated right after launching, not after the write finishes, so the next
                // threshold is measured from the value just sent.
                lastProgress = progress
            }
        }

        override fun error(task: DownloadTask, e: Exception) {
            logDown("OkDown  error  e=$e  ${task.url}")
            // Retries while fewer than five attempts are recorded for this URL. The count is
            // raised after re-enqueueing, so at most five automatic retries happen before the row
            // is marked Failed.
            if(isCanAutoRetry(taskUrl)) {
                // 未超过重试次数时自动重试
                doAsync {
                    // Re-enqueues the same DownloadTask with a fresh listener.
                    startDownload(task)
                    autoRetryNumAdd(taskUrl)
                }
            }else {
                // 更新数据库状态为Failed
                doAsync {
                    // Once retries are spent, the row is marked Failed and the area leaves
                    // activeIds, and the dialog is shown on the main thread. Without a tagged row,
                    // nothing is updated or shown.
                    val geoTaskId = task.getTag(1) as? Long
                    if (geoTaskId != null && geoTaskId!! > 0) {
                        val info = HeatMapDownloadInfoDB.queryById(geoTaskId!!)
                        if (info != null) {
                            info.downloadStatus = OfflineStatus.Failed
                            HeatMapDownloadInfoDB.createOrUpdate(info)
                            activeIds.remove(info.areaId)
                            // 显示失败的对话框（在主线程中）
                            uiThread {
                                // With no activity in front, no dialog appears, but the Failed
                                // state is already stored.
                                val activity = ActivityLifecycleListener.topActivity
                                activity?.let { act ->
                                    DownloadResultDialog(act, 2).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            logDown("OkDown  retry  cause=$cause  ${task.url}")
        }

        override fun completed(task: DownloadTask) {
            logDown("OkDown  completed  ${task.url}")
            // 异步处理
            doAsync {
                // All the following work runs off the callback thread in a fixed order: recover,
                // validate, stamp, persist, notify, report.
                val taskId = task.getTag(1) as Long?
                if (taskId != null && taskId > 0) {
                    val info = HeatMapDownloadInfoDB.queryById(taskId)
                    if (info != null) {
                        // 检查文件是否存在且大小正常
                        val file = task.file
                        // A leftover copy at the same path plus "-corrupted" is moved back into
                        // place only when it has content and the real file is missing or empty.
                        val corruptedFile = File(file?.absolutePath + "-corrupted")
                        
                        // 如果存在损坏文件，尝试恢复
                        if (corruptedFile.exists() && corruptedFile.length() > 0 && 
                            (file == null || !file.exists() || file.length() == 0L)) {
                            // renameTo reports failure by returning false rather than throwing.
                            // The outcome is only logged, and the validation below decides the
                            // result.
                            val recovered = corruptedFile.renameTo(file)
                            logDown("OkDown  renameTo  $recovered")
                        }
                        
                        // 验证远程地图文件完整性
                        // 对于远程地图包，我们使用更宽容的验证策略，主要检查基本完整性
                        var isValidFile = true
                        if (file == null || !file.exists()) {
                            isValidFile = false
                            logDown("OkDown  File validation failed: file not exists")
                        } else if (file.length() <= 0) {
                            isValidFile = false
                            logDown("OkDown  File validation failed: file size is ${file.length()}")
                        } else {
                            // 对于远程地图，我们只检查文件是否存在且大小大于0
                            // 同时检查文件大小是否与预期大小相近（误差范围内）
                            val fileSize = file.length()
                            // The ratio check is skipped when the row has no expected size. For
                            // example, an expected size of 10,000,000 bytes accepts 8,000,000 to
                            // 12,000,000, so 7,900,000 (ratio 0.79) fails.
                            val expectedSize = info.size
                            if (expectedSize > 0) {
                                val sizeRatio = fileSize.toDouble() / expectedSize
                                // 允许±20%的误差范围
                                if (sizeRatio < 0.8 || sizeRatio > 1.2) {
                                    isValidFile = false
                                    logDown("OkDown  File validation failed: file size $fileSize differs significantly from expected size $expectedSize (ratio: $sizeRatio)")
                                }
                            }
                        }
                        
                        // 只有文件完全下载成功且验证通过时才设置为Finished，否则设置为Failed
                        if (isValidFile) {
                            try {
                                // Finished is set before stamping so that an exception in the
                                // stamping steps can overwrite it with Failed in the catch.
                                info.downloadStatus = OfflineStatus.Finished
                                
                                // Stamping is done only for rows with a positive userId and for
                                // files not ending in .tblhex. The span is always written there,
                                // but the user id only when a master password is available.
                                if (info.userId > 0 && file != null) {
                                    // 检查文件名是否以.tblhex结尾（不区分大小写）
                                    val fileName = file.name
                                    if (!fileName.endsWith(".tblhex", ignoreCase = true)) {
                                        // 向文件写入地理范围和用户信息
                                        TblTilesUtil.addGeoSpan(file, GeoSpan(info.minLongitude, info.maxLatitude, info.maxLongitude, info.minLatitude))
                                        val password = EvrorelAccountEncryptPassword.masterPassword
                                        if (password != null) {
                                            TblTilesUtil.addUserId(file, password, info.userId)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Clearing isValidFile here also stops the overlay event below
                                // from being posted.
                                isValidFile = false
                                logDown("OkDown  File processing failed: ${e.message}")
                                // 文件处理失败，进度归零
                                info.progress = 0f
                                // 处理失败也标记为失败状态
                                info.downloadStatus = OfflineStatus.Failed
                            }
                        } else {
                            // 文件验证失败，进度归零
                            info.progress = 0f
                            // 文件验证失败也标记为失败状态
                            info.downloadStatus = OfflineStatus.Failed
                        }
                        
                        // 更新数据库记录
                        HeatMapDownloadInfoDB.createOrUpdate(info)
                        // 只有在成功生成离线文件时才发送事件通知地图刷新
                        if (isValidFile && info.downloadStatus == OfflineStatus.Finished) {
                            // Only a valid Finished result asks overlays to refresh; a failure
                            // only changes the stored row.
                            EventUtil.post(EventHeatMapOverlayAddDeleteChanged())
                        }
                        
                        // 从 activeIds 中移除
                        activeIds.remove(info.areaId)
                        // 显示结果对话框
                        uiThread {
                            // 获取当前Activity并显示对话框
                            val activity = ActivityLifecycleListener.topActivity
                            activity?.let { act ->
                                if (info.downloadStatus == OfflineStatus.Failed) {
                                    // Argument 2 is used on every failure path in this listener,
                                    // and 0 on success.
                                    DownloadResultDialog(act, 2).show()
                                } else {
                                    DownloadResultDialog(act, 0).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Both pauseDownload and cancelDownload end here because both call DownloadTask.cancel, so
         * any cancelled task is stored as Paused and can later be resumed.
         */
        override fun canceled(task: DownloadTask) {
            logDown("OkDown  canceled  ${task.url}")
            // 更新数据库状态为Paused
            updateStatusInDb(task, OfflineStatus.Paused)
            // Unlike the status write above, this lookup and the activeIds removal run on the
            // callback thread.
            val geoTaskId = task.getTag(1) as? Long
            if (geoTaskId != null && geoTaskId > 0) {
                val info = HeatMapDownloadInfoDB.queryById(geoTaskId)
                if (info != null) {
                    // 从 activeIds 中移除
                    activeIds.remove(info.areaId)
                }
            }
        }
    }

    /**
     * 更新地图
     */
    fun updateHeatMap() {
        // The server query is filtered by the comma-joined area ids stored locally; for example,
        // areas 3 and 7 give "3,7".
        doAsync {
            val ids = HeatMapDownloadInfoDB.getAreaIdsByUserId().joinToString(",")
            // 请求API获取当前用户所有热力图离线包
            val myOfflineAreaPacks = OfflineAreaPackProxy.reqMyOfflineAreaPack(null, null, ids)?.toList()
            // A null reply leaves every local record unchanged.
            if (myOfflineAreaPacks != null) {
                for (areaPack in myOfflineAreaPacks) {
                    // Reason code 5 removes the record altogether. Code 1 keeps the record,
                    // deletes its local file and saves it again. Any other code is ignored.
                    if (areaPack.unavailableReasonCode == 5) {
                        // 删除数据库记录
                        HeatMapDownloadInfoDB.deleteByAreaId(areaPack.id)
                    } else if (areaPack.unavailableReasonCode == 1) {
                        // 删除本地文件
                        val info = HeatMapDownloadInfoDB.queryByAreaId(areaPack.id)
                        if (info != null) {
                            info?.deleteFile()
                            HeatMapDownloadInfoDB.createOrUpdate(info)
                        }
                    }
                }
            }
        }
    }

    /**
     * 取消下载
     */
    fun cancelDownload(downloadTask: DownloadTask?) {
        // 取消任务
        downloadTask?.cancel()
    }

    /**
     * 暂停下载
     */
    fun pauseDownload(downloadTask: DownloadTask) {
        // Same call as cancelDownload; the canceled callback then stores Paused.
        downloadTask.cancel()
    }

    /**
     * 恢复下载
     */
    fun resumeDownload(downloadTask: DownloadTask) {
        // 重新执行任务
        val taskUrl = downloadTask.url
        // Retry counts stay keyed by URL across listeners, so a resumed task still sees attempts
        // already used.
        downloadTask.enqueue(MyDownloadListener(taskUrl))
    }

    /**
     * 开始下载
     */
    fun startDownload(downloadTask: DownloadTask) {
        // 执行任务
        val taskUrl = downloadTask.url
        // Also the re-entry point for automatic retries from error.
        downloadTask.enqueue(MyDownloadListener(taskUrl))
    }

    /**
     * 更新进度和文件大小的异步方法
     */
    private suspend fun updateProgressAndSize(task: DownloadTask, progress: Float, totalLength: Long): HeatMapDownloadInfo? = withContext(Dispatchers.IO) {
        // Returns null when the tag is missing or non-positive, or matches no row.
        val taskId = task.getTag(1) as? Long
        if (taskId != null && taskId > 0){
            val info = HeatMapDownloadInfoDB.queryById(taskId)
            if (info != null) {
                info.progress = progress
                // 更新文件大小（如果需要）
                if (info.size <= 0) {
                    // Size is filled only when unknown; completed later uses it as the expected
                    // size for the plus or minus 20 percent check.
                    info.size = totalLength
                }
                // The second argument false is passed only here, on the frequent progress writes.
                HeatMapDownloadInfoDB.createOrUpdate(info, false)
                // 使用EventHeatMapProgressOnly事件，只更新进度，不进行全面刷新
                EventUtil.post(EventHeatMapProgressOnly(info.areaId))
                return@withContext info
            }
        }
        return@withContext null
    }

    /**
     * 更新数据库中任务状态的辅助方法
     */
    private fun updateStatusInDb(task: DownloadTask, status: OfflineStatus) {
        // Runs on a background thread, so the write can land after later work in the same
        // callback, such as the activeIds change in started.
        doAsync {
            val geoTaskId = task.getTag(1) as? Long
            if (geoTaskId != null && geoTaskId!! > 0) {
                val info = HeatMapDownloadInfoDB.queryById(geoTaskId!!)
                if (info != null) {
                    info.downloadStatus = status
                    HeatMapDownloadInfoDB.createOrUpdate(info)
                }
            }
        }
    }

    private fun autoRetryNumAdd(taskUrl:String) {
        // orZero treats a URL with no entry as zero attempts.
        val num = autoRetryNums[taskUrl].orZero()
        autoRetryNums[taskUrl] = num + 1
    }
    /**
     * True for counts 0 through 4, which allows at most five automatic retries per URL.
     */
    private fun isCanAutoRetry(taskUrl:String): Boolean{
        var num = autoRetryNums[taskUrl].orZero()
        if(num < 5){
            return true;
        }
        return false
    }
}
