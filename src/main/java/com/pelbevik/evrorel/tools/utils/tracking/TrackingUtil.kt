/*
 * Buffers analytics events as one JSON object per line in files named by their creation time under
 * the tracking directory. Each public track call captures the time, network, location and user on
 * the caller's thread. It then queues the write on a single-threaded IO scope, which opens or
 * recovers the current file, appends the event and decides whether to rotate. The writer, current
 * file, event count and start time are shared state changed only inside that scope. Rotation opens
 * a new file and passes the directory to NdjsonFileManager.archiveOldFiles.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import android.os.Build
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.io.file.DebugPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.DeviceUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import app.util.AppContext as AppContextHolder
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TrackingUtil{
    private const val TAG = "TrackingUtil"

    private var ndjsonWriter: NdjsonWriter? = null
    // State of the NDJSON file currently written to
    private var currentNdjsonFile: File? = null
    /**
     * Number of events in the current file, counting only non-blank lines. The rotation check
     * compares it with the configured minNum and maxNum.
     */
    private var currentFileEventCount = 0
    /**
     * Epoch millis when the current file was started. The time-based rotation rule measures the
     * file's age from this value.
     */
    private var currentFileStartTime = 0L

    /**
     * limitedParallelism(1) runs queued work one block at a time, so the shared file fields need
     * no locks. SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    private fun ensureNdjsonWriterInitialized() {
        // Both fields are checked because a failed init can leave either one null. In that case
        // the next event tries the init again.
        if (ndjsonWriter == null || currentNdjsonFile == null) {
            initNdjsonWriter()
        }
    }

    private fun initNdjsonWriter() {
        try {
            val trackingDir = getNdjsonDirectory()
            val files = getAllNdjsonFiles()

            // getAllNdjsonFiles lists files by most recent modification first. After a restart,
            // writing therefore resumes in the latest file instead of opening a new one.
            if (files.isNotEmpty()) {
                currentNdjsonFile = files.first()
                ndjsonWriter = NdjsonWriter(currentNdjsonFile!!)
                // The count is rebuilt from disk so the rotation limits carry over from before the
                // restart.
                currentFileEventCount = countEventsInFile(currentNdjsonFile!!)
                // If the file name does not parse as a creation time, the file's last-modified
                // time is used as the start time.
                currentFileStartTime = parseTimeFromFileName(currentNdjsonFile!!) ?: currentNdjsonFile!!.lastModified()
                LogUtil.d(TAG, "NDJSON writer recovered: ${currentNdjsonFile?.name}, count=$currentFileEventCount")
            } else {
                // createNdjsonFile only builds the path; NdjsonWriter is given that path next.
                currentNdjsonFile = createNdjsonFile(trackingDir)
                ndjsonWriter = NdjsonWriter(currentNdjsonFile!!)
                currentFileEventCount = 0
                currentFileStartTime = System.currentTimeMillis()
                LogUtil.d(TAG, "NDJSON writer initialized: ${currentNdjsonFile?.name}")
            }
        } catch (e: Exception) {
            // The error is only logged. With the writer still null, writeEventToNdjson reports
            // failure and the event is lost.
            LogUtil.e(TAG, "Failed to init NDJSON writer", e)
        }
    }

    /**
     * Reverses the naming used by createNdjsonFile and gives back the file's creation millis. It
     * returns null when parsing throws.
     */
    private fun parseTimeFromFileName(file: File): Long? {
        return try {
            val fileNameWithoutExt = file.nameWithoutExtension
            DateFormatUtil.parseTime(fileNameWithoutExt, "yyyy_MM_dd_HH_mm_ss_SSS")
        } catch (e: Exception) {
            LogUtil.w(TAG, "Failed to parse time from file name: ${file.name}", e)
            null
        }
    }

    private fun countEventsInFile(file: File): Int {
        return try {
            // NDJSON puts one event per line, so counting non-blank lines counts events. useLines
            // closes the reader when it finishes.
            file.bufferedReader().useLines { lines ->
                lines.count { it.isNotBlank() }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to count events in file: ${file.name}", e)
            // A read failure makes the recovered file start counting from 0. Count-based rotation
            // for that file then happens later than it should.
            0
        }
    }

    @JvmStatic
    @JvmOverloads
    fun track(
        eventId: String,
        eventType: EventType,
        pagePath: String? = null,
        fromPage: String? = null,
        targetId: String? = null,
        attributes: Map<String, Any?>? = null
    ) {
        // These values are read before launch so they describe the moment of the call, not the
        // moment the IO queue runs the write.
        val eventTimestamp = System.currentTimeMillis()
        val networkType = getNetworkType()
        val latitude = getLatitude()
        val longitude = getLongitude()
        val userId = getUserId()
        // In develop mode, every tracked event also shows a toast with its details.
        if(DebugPrefs.isDevelopMode()) {
            ToastUtil.showToastInfo("调试：\n上报事件：$eventId \n类型：${eventType.name} \n目标ID：$targetId \n属性：${attributes?.toString()}", true)
        }
        ioScope.launch {
            try {
                ensureNdjsonWriterInitialized()
                // Device, OS, app and channel values come from lazy caches. A missing app version
                // is stored as an empty string.
                val trackEvent = TrackEvent(
                    eventId = eventId,
                    eventType = eventType,
                    eventTime = eventTimestamp,
                    pagePath = pagePath,
                    fromPage = fromPage,
                    deviceId = cachedDeviceId,
                    deviceName = cachedDeviceName,
                    userId = userId,
                    osType = OsType.ANDROID,
                    osVersion = cachedOsVersion,
                    appVersion = cachedAppVersion ?: "",
                    networkType = networkType,
                    sessionId = currentSessionId,
                    lat = latitude,
                    lon = longitude,
                    targetId = targetId,
                    appChannel = cachedAppChannel,
                    attributes = attributes,
                )

                // A failed write is not retried. The event is dropped and the count stays the
                // same.
                writeEventToNdjson(trackEvent)

                LogUtil.d(TAG, "Track event: $eventId, $attributes  count: $currentFileEventCount")

                // Rotation is checked after the write, so the event just written counts toward the
                // limits.
                checkAndRotateNdjsonFile()

            } catch (e: Exception) {
                LogUtil.e(TAG, "Track event failed: $eventId", e)
            }
        }
    }

    private fun writeEventToNdjson(event: TrackEvent) {
        try {
            // A null writer counts as a failed write. The count only grows for writes the writer
            // confirms.
            val success = ndjsonWriter?.writeEvent(event) ?: false
            if (success) {
                currentFileEventCount++
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to write event to NDJSON", e)
        }
    }

    private fun checkAndRotateNdjsonFile() {
        try {
            // The config is read again for every event, so changed limits apply without a restart.
            val config = SpUtils.getTrackEventConfig()
            val fileSize = currentNdjsonFile?.length() ?: 0
            val isNetworkAvailable = isNetworkAvailable()

            // The size limit triggers a new file whether or not a network is available.
            val shouldSplitBySize = fileSize >= config.getMaxFileSizeBytes()
            // Needs network and at least minNum events, plus either the file's age reaching the
            // max time or maxNum events. For example, with minNum 10 and maxNum 100, a file
            // holding 50 events rotates only after the max time has passed.
            val shouldUploadBatch = isNetworkAvailable && (
                currentFileEventCount >= config.minNum &&
                (System.currentTimeMillis() - currentFileStartTime >= config.getMaxTimeMillis() ||
 currentFileEventCount >= config.maxNum)
            )

            if (shouldSplitBySize || shouldUploadBatch) {
                LogUtil.d(TAG, "Rotating file - size: $shouldSplitBySize, upload: $shouldUploadBatch, count: $currentFileEventCount")

                // The old writer is closed before its reference and the file are dropped.
                ndjsonWriter?.close()
                ndjsonWriter = null
                currentNdjsonFile = null

                val trackingDir = getNdjsonDirectory()
                currentNdjsonFile = createNdjsonFile(trackingDir)
                ndjsonWriter = NdjsonWriter(currentNdjsonFile!!)

                // archiveOldFiles receives both the directory and the newly created current file.
                val archivedCount = NdjsonFileManager.archiveOldFiles(trackingDir, currentNdjsonFile)
                LogUtil.d(TAG, "Archived $archivedCount old files")

                // The count and start time are reset only after the new file exists, so the limits
                // measure the new file alone.
                currentFileEventCount = 0
                currentFileStartTime = System.currentTimeMillis()
                LogUtil.d(TAG, "New NDJSON file created: ${currentNdjsonFile?.name}")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to rotate NDJSON file", e)
        }
    }

    /**
     * Any exception counts as offline, which only blocks rotation for upload.
     */
    private fun isNetworkAvailable(): Boolean {
        return try {
            NetworkUtil.isNetworkUseable()
        } catch (e: Exception) {
            false
        }
    }

    private fun createNdjsonFile(dir: File): File {
        // The name is the creation time down to the millisecond. parseTimeFromFileName reads it
        // back with the same pattern.
        val timestamp = DateFormatUtil.getFormatedDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss_SSS", "")
        val fileName = "$timestamp.ndjson"
        return File(dir, fileName)
    }

    /**
     * One id per process, made at first use: the first 16 hex characters of a random UUID with its
     * dashes removed.
     */
    private val currentSessionId: String by lazy {
        UUID.randomUUID().toString().replace("-", "").substring(0, 16)
    }

    /**
     * lazy also caches a null result, so a failed lookup is not tried again while the process
     * runs.
     */
    private val cachedDeviceId: String? by lazy {
        try {
            DeviceUtil.getDeviceId()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to get device id", e)
            null
        }
    }

    private val cachedDeviceName: String by lazy {
        "${Build.MANUFACTURER} ${Build.MODEL}"
    }

    private fun getUserId(): String? {
        return AuthManager.getInstance().authInfo?.userId?.toString()
    }

    /**
     * Maps NetworkUtil's numeric codes. Codes 1 and 2 are both reported as 3G, and any code not
     * listed becomes UNKNOWN.
     */
    private fun getNetworkType(): NetworkType {
        return try {
            when (NetworkUtil.getNetType()) {
                0 -> NetworkType.NO_NETWORK
                1, 2 -> NetworkType.NETWORK_3G
                3 -> NetworkType.NETWORK_4G
                4 -> NetworkType.WIFI
                else -> NetworkType.UNKNOWN
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to get network type", e)
            NetworkType.UNKNOWN
        }
    }

    private val cachedOsVersion: String by lazy {
        Build.VERSION.RELEASE
    }

    /**
     * Null on failure or when versionName is null; track then stores an empty string.
     */
    private val cachedAppVersion: String? by lazy {
        try {
            val context = AppContextHolder.getContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to get app version", e)
            null
        }
    }

    /**
     * Null when LocationManager2 has no accurate location. Longitude reads the location again in a
     * separate call.
     */
    private fun getLatitude(): String? {
        return LocationManager2.getInstance().accurateLocation?.latitude?.toString()
    }

    private fun getLongitude(): String? {
        return LocationManager2.getInstance().accurateLocation?.longitude?.toString()
    }

    private val cachedAppChannel by lazy {
        AppUtil.getAppChannel()
    }

    @JvmStatic
    @JvmOverloads
    fun trackClick(
        eventId: String,
        targetId: String? = null,

        attributes: Map<String, Any?>? = null
    ) {
        // Click events set no page path or fromPage.
        track(
            eventId = eventId,
            eventType = EventType.CLICK,
            targetId = targetId,
            attributes = attributes
        )
    }

    @JvmStatic
    @JvmOverloads
    fun trackPageExpose(
        eventId: String,
        targetId: String? = null,
        attributes: Map<String, Any?>? = null
    ) {
        // Page exposure events set no page path; the page is identified only through eventId and
        // targetId.
        track(
            eventId = eventId,
            eventType = EventType.PAGE_EXPOSE,
            targetId = targetId,
            attributes = attributes
        )
    }

    @JvmStatic
    @JvmOverloads
    fun trackStay(
        eventId: String,
        pagePath: String? = null,
        duration: Long? = null,
        attributes: Map<String, Any?>? = null
    ) {
        // The caller's map is copied, so it is never changed. STAY events always pass a non-null
        // map, which may be empty.
        val mergedAttributes = attributes?.toMutableMap() ?: mutableMapOf()
        duration?.let {
            // A duration argument replaces any "duration" key already in the attributes.
            mergedAttributes["duration"] = it
        }
        track(
            eventId = eventId,
            eventType = EventType.STAY,
            pagePath = pagePath,
            attributes = mergedAttributes
        )
    }

    @JvmStatic
    @JvmOverloads
    fun trackConversion(
        eventId: String,
        pagePath: String? = null,
        targetId: String? = null,
        attributes: Map<String, Any?>? = null
    ) {
        track(
            eventId = eventId,
            eventType = EventType.CONVERSION,
            pagePath = pagePath,
            targetId = targetId,
            attributes = attributes
        )
    }

    @JvmStatic
    @JvmOverloads
    fun trackInteraction(
        eventId: String,
        pagePath: String? = null,
        targetId: String? = null,
        attributes: Map<String, Any?>? = null
    ) {
        track(
            eventId = eventId,
            eventType = EventType.INTERACTION,
            pagePath = pagePath,
            targetId = targetId,
            attributes = attributes
        )
    }

    private fun getNdjsonDirectory(): File {
        // The directory is created on demand. This runs on every init, rotation and listing.
        val dir = File(AppPaths.getTrackEventsPath())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    @JvmStatic
    fun getAllNdjsonFiles(): List<File> {
        return try {
            // listFiles returns null when the directory cannot be listed, and that becomes an
            // empty list. Files are sorted by most recent modification first.
            getNdjsonDirectory().listFiles { file ->
                file.isFile && file.extension == "ndjson"
            }?.sortedByDescending { it.lastModified() } ?: emptyList()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to get NDJSON files", e)
            emptyList()
        }
    }

    @JvmStatic
    fun deleteNdjsonFile(file: File): Boolean {
        return try {
            // The open writer's file is refused. Files are compared by path, and this read runs on
            // the caller's thread, not the IO scope.
            if (file == currentNdjsonFile) {
                LogUtil.w(TAG, "Cannot delete current NDJSON file")
                return false
            }
            // Returns File.delete's result, which is false when the file is already gone.
            file.delete()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to delete NDJSON file: ${file.absolutePath}", e)
            false
        }
    }
}
