/*
 * Uploads the archived .v1 event files in the v1 folder under AppPaths.trackEventsPath, one at a
 * time, on a background coroutine. uploadPendingFiles launches doUpload, which lists the files and
 * passes each one to uploadFile. A file is deleted only after ObsUploadProxy returns a non-blank
 * key, so a failed or erroring upload leaves the file for the next call. The isUploading flag
 * turns away calls made while a run is active.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.pelbevik.android.model.ProgressCallback
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.login.business.proxy.ObsUploadProxy
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * 事件上传管理器
 * 使用协程进行异步上传，避免阻塞影响App体验
 */
object EventsUploadManager {

    private const val TAG = "EventsUploadManager"
    private const val V1_DIR_NAME = "v1"

    /**
     * Limiting Dispatchers.IO to parallelism 1 keeps launched jobs from running at the same time.
     * SupervisorJob keeps one failed job from cancelling the scope for later calls.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    /**
     * Volatile, so the check in uploadPendingFiles on the caller's thread sees the writes made on
     * the IO thread.
     */
    @Volatile
    private var isUploading = false

    /**
     * 执行文件上传 异步（串行上传）
     */
    private fun doUpload(){
        val v1Dir = File(AppPaths.trackEventsPath, V1_DIR_NAME)

        if (!v1Dir.exists() || !v1Dir.isDirectory) {
            return
        }

        // listFiles returns null when the folder cannot be listed, and that ends the run the same
        // way an empty folder does.
        val files = v1Dir.listFiles { file ->
            file.isFile && file.extension == "v1"
        } ?: return

        if (files.isEmpty()) {
            return
        }

        LogUtil.d(TAG, "Start uploading ${files.size} v1 files")

        // 串行上传（一个接着一个）
        for (file in files) {
            uploadFile(file)
        }
    }

    /**
     * 上传单个文件
     */
    private fun uploadFile(file: File) {
        try {
            LogUtil.d(TAG, "uploadFile start: ${file.name}")
            // The object key is the current time formatted as yyyyMMddHH, then a slash and the
            // file name, so files uploaded in the same hour share one prefix.
            val ossKey = ObsUploadProxy.uploadToOBS(
                null,
                file,
                -1,
                DateFormatUtil.getFormatedDate(System.currentTimeMillis(),
                    "yyyyMMddHH","")
                        + "/" + file.name,
                "1",
                object : ProgressCallback {
                    override fun progress(
                        currentSize: Long,
                        totalSize: Long,
                        progress: Int,
                        networkSpeed: Long
                    ) {
                        LogUtil.d(TAG, "${file.name} progress: $progress")
                    }
                }
            )

            if (!ossKey.isNullOrBlank()) {
                // 上传成功，删除文件
                if (file.delete()) {
                    LogUtil.d(TAG, "Uploaded and deleted: ${file.name}")
                } else {
                    LogUtil.w(TAG, "Uploaded but failed to delete: ${file.name}")
                }
            } else {
                LogUtil.w(TAG, "Upload failed: ${file.name}")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Upload error: ${file.name}", e)
            // 出错也不删除，保留文件下次重试
        }
    }

    /**
     * 异步上传 v1 文件夹中所有 *.v1 文件
     * 使用协程在 IO 线程执行，上传期间不阻塞主线程
     */
    @JvmStatic
    fun uploadPendingFiles() {
        // 防止并发上传
        if (isUploading) {
            LogUtil.d(TAG, "Upload already in progress, skip")
            return
        }

        // 使用协程异步执行，不阻塞当前线程
        ioScope.launch {
            // The flag is set only once the job starts, so calls made before then can queue
            // another job. The single-parallelism dispatcher runs such jobs one after another, and
            // each later job lists only the files that are still there.
            isUploading = true
            try {
                doUpload()
            } finally {
                // finally clears the flag even when doUpload throws, so later calls are not turned
                // away for good.
                isUploading = false
            }
        }
    }

}
