/*
 * Downloads and unpacks the offline speech model files for the TTS engine, and tracks whether
 * those files are readable. startDownload sets isDownloading and posts a start event. It then
 * calls downloadModels, which fetches a zip synchronously into the sound directory, unzips it
 * there and re-checks the files. Progress arrives through DownloadProgressListener and
 * reportProgress, which update the progress field and a notification. On success the TTS manager
 * is initialised, and the finally block clears isDownloading and posts the finished event.
 */
package com.pelbevik.evrorel.baidutts

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.util.AppContext
import app.util.NetworkUtils
import app.toast.ToastManager
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.domain.events.EventTtsDownLoadListner
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.settings.TtsSetActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.NotificationUtil
import com.pelbevik.evrorel.tools.utils.ZipUtil
import java.io.File
import java.io.IOException

object TtsDownManager {
    /**
     * Set and cleared only by startDownload; it also gates progress events, so progress changes
     * outside a download post nothing.
     */
    @Volatile
    var isDownloading = false
        private set
    /** 0-1 */
    @Volatile
    var progress = 0f
        /**
         * Posts a type-1 event with the new value only while a download is active.
         */
        private set(value) {
            field = value
            if (isDownloading) {
                // event type 1: progress update
                EventUtil.post(EventTtsDownLoadListner(progress, 1))
            }

        }

    private val ttsDir = FilePaths.getSoundDir()
    /**
     * Each entry pairs the speech data file with the text data file; both must be readable for the
     * engine to count as ready.
     */
    val offlineModels: List<OfflineModel> by lazy {
        listOf(
            OfflineModel(
                ttsDir+"/bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat",
                ttsDir+"/bd_etts_text.dat"))
    }
    /**
     * Evaluated once when the object is initialised; offlineModels is built lazily on this first
     * access.
     */
    private var offlineReady = checkModelFiles()

    data class OfflineModel(val speechBat: String, val textBat: String) {
        @Throws(IOException::class)
        fun copyFrom(newPath: OfflineModel): Boolean {
            // Both saves always run even if the first fails, and success requires both to return
            // 0.
            val speechSaved = FileUtil.saveFile(speechBat, newPath.speechBat, true)
            val textSaved = FileUtil.saveFile(textBat, newPath.textBat, true)
            return speechSaved == 0 && textSaved == 0
        }
    }

    private val notificationId = NotificationUtil.genereateNotificationId()
    private var notificationBuilder: NotificationCompat.Builder? = null
    private val notificationManager by lazy {
        AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * Built on the first call and cached afterwards; tapping the notification opens
     * TtsSetActivity.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder? {
        notificationBuilder?.let { return it }
        val intent = Intent(AppContext.getContext(), TtsSetActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, 0)
        notificationBuilder = NotificationUtil.createNotificationBuilder(notificationManager, "TTS", NotificationManager.IMPORTANCE_DEFAULT)
                .setContentTitle(AppContext.getContext().getString(R.string.app_names))
                .setContentText("正在更新语音引擎")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        return notificationBuilder
    }
    val isOfflineReady get() = offlineReady

    private fun downloadModels():Boolean{
        val file = File("$ttsDir/baidu-tts-v1.zip")
        // Without a usable network the fetch is skipped, but a zip already on disk is still
        // unpacked below.
        if (NetworkUtils.isUseable()) {
            try {
                OkHttpUtil.downloadFileByIdSync(null, 88879280, 0, file, DownloadProgressListener)
            } finally {
                // The notification is removed whether the fetch returns or throws; an exception
                // still reaches the catch in startDownload.
                cancelNotification()
            }
        }
        if (file.exists()) {
            ZipUtil.unZipFolder(file.absolutePath, ttsDir)
            // Readiness is judged by the unpacked files, not by the zip, so a corrupt archive
            // yields false.
            return checkModelFiles()
        }
        return false
    }

    /**
     * Returns false at the first unreadable file; with no models in the list it returns true.
     */
    private fun checkModelFiles(): Boolean {
        for (offlineModel in offlineModels) {
            if(!File(offlineModel.speechBat).canRead() || !File(offlineModel.textBat).canRead()) {
                return false
            }
        }
        return true
    }

    /**
     * Nothing happens when the models are already ready or a download is running.
     */
    fun startDownload() {
        if(!offlineReady){
            if(!isDownloading) {
                isDownloading = true
                log("离线文件开始下载")
                try {
                    // event type 0: download started
                    EventUtil.post(EventTtsDownLoadListner(progress, 0))
                    // If downloadModels throws, this assignment is skipped and offlineReady keeps
                    // its old value.
                    offlineReady = downloadModels()
                    if (offlineReady) {
                        TtsManager.iniTtsManagerAsync()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                } finally {
                    log("离线文件下载完成")
                    isDownloading = false
                    // event type 2: download finished
                    EventUtil.post(EventTtsDownLoadListner(progress, 2))
                }
            }
        }
    }

    /**
     * Lets callers override readiness without checking the files.
     */
    fun setOfflineReady(value:Boolean) {
        offlineReady = value
    }

    private fun updateProgressNotification(list: List<Int>) {
        val c = list.size
        var progressValue = 0f
        // Averages the entries, treated as percentages, into a 0-1 fraction: for [40, 60] it is
        // 0.4/2 + 0.6/2 = 0.5, shown as 50%. An empty list leaves 0.
        list.forEach { progressValue += it * 0.01f / c }
        progress = progressValue
        val progressPercent = (progressValue * 100).toInt()
        val text = "$progressPercent%"
        log("下载进度 $text       $list")
        val builder = getNotificationBuilder()
        if (builder != null) {
            builder.setContentTitle(text)
            builder.setProgress(100, progressPercent, false)
            builder.build().also { notification ->
                notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
                notificationManager.notify(notificationId, notification)
            }
        } else {
            ToastManager.showText(text, false)
        }
    }

    private fun cancelNotification(){
        log("取消下载通知Notification")
        notificationManager.cancel(notificationId)
    }

    private fun log(text: String) {
        LogUtil.d("TtsManagerDown", text)
    }

    /**
     * Gives the listener access to the private notification update.
     */
    internal fun reportProgress(manager: TtsDownManager, list: List<Int>) {
        manager.updateProgressNotification(list)
    }
}
