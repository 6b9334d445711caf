/*
 * Keeps sport best records in step with the server. Downloads fetch either the whole list or one
 * sport type and store the records in SportBestRecordDB. Uploads push the records that the
 * database reports as uploadable. Two atomic flags make sure only one download and one upload run
 * at a time, and reset clears both. Uploads and database writes run off the calling thread, and a
 * per-type download posts EventSportBestRecordUpdate once its write has finished.
 */
package com.pelbevik.evrorel.tools.business.managers

import app.util.NetworkUtils
import bolts.Continuation
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventSportBestRecordUpdate
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import org.jetbrains.anko.doAsync
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述 顶尖记录同步
 */
object SportBestRecordManager {
    /**
     * True while a background upload pass runs. It is claimed by compareAndSet inside the
     * background block and cleared in its finally block.
     */
    private val uploading = AtomicBoolean(false)
    /**
     * True from the moment a full-list query is sent until its callback has run.
     */
    private val downloading = AtomicBoolean(false)

    /**
     * 上传顶尖记录到服务器
     */
    private fun uploadPendingRecords() {
        var infos = SportBestRecordDB.queryUploadableSportBestInfo() as ArrayList<SportBestRecord>
        var errorCount = 0
        // The loop ends once a batch has been accepted or after three failures. For example, three
        // rejected attempts raise errorCount to 3, so the loop exits and the records stay pending
        // for a later startUpload.
        while (infos.isNotEmpty() && errorCount < 3) {
            if (UserAPI.upSportBestRecord(null, infos)) {
                for (info in infos) {
                    // Records are written back only after the server accepts the whole batch. A
                    // failed attempt writes none of them back and queries the list again.
                    SportBestRecordDB.update(info)
                }
                // Emptying the list is what ends the loop after a successful upload.
                infos.clear()
            } else {
                errorCount++
                infos = SportBestRecordDB.queryUploadableSportBestInfo() as ArrayList<SportBestRecord>
            }
        }
    }

    /**
     * 切换用户后重置上传、下载状态，新用户的同步不被上个用户的任务挡住
     */
    fun reset() {
        uploading.set(false)
        downloading.set(false)
    }

    /**
     * 从服务器下载最新的顶尖记录列表
     */
    fun startDownload() {
        if (downloading.get()) return
        val auth = AuthManager.getInstance()
        // Without a login or a usable network, nothing is sent and the flag stays false.
        if (!auth.isLoggedIn() || !NetworkUtils.isUseable() || downloading.get()) return

        downloading.set(true)
        UserAPI.queryAllSportBestRecords(this, object : HttpCallback<List<SportBestRecord>>() {
            override fun onAfterUIThread(sportBestRecords: List<SportBestRecord>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0 && sportBestRecords != null && !sportBestRecords.isEmpty()) {
                    // The bulk insert runs on a background thread. The flag is cleared without
                    // waiting for the insert to finish.
                    doAsync {
                        SportBestRecordDB.create(sportBestRecords)
                    }
                }
                // The flag is cleared whatever the result, so a failed or empty response does not
                // block later downloads.
                downloading.set(false)
            }
        })
    }

    /**
     * 开始上传
     */
    fun startUpload() {
        if (uploading.get()) return
        val auth = AuthManager.getInstance()
        if (!auth.isLoggedIn() || !NetworkUtils.isUseable()) return

        doAsync {
            // A second caller can pass the quick check above before the flag is set. compareAndSet
            // lets only one of them run the upload pass; the other does nothing.
            if (uploading.compareAndSet(false, true)) {
                try {
                    uploadPendingRecords()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The flag is cleared even when the pass throws, so later uploads can still
                    // start.
                    uploading.set(false)
                }
            }
        }
    }

    /**
     * 查询
     * @param type 运动类型
     */
    fun downloadRecords(type: Int) {
        UserAPI.querySportBestRecords(this, type, object : HttpCallback<List<SportBestRecord>>() {
            override fun onAfterUIThread(records: List<SportBestRecord>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0 && records != null && !records.isEmpty()) {
                    // The type's records are written in the background first, and the continuation
                    // posts the event afterwards. Listeners therefore see the event only after the
                    // write. A failed or empty response writes nothing and posts nothing.
                    BoltsUtil.excuteInBackground(Callable<Void> {
                        SportBestRecordDB.updateSportBestRecords(type, records)
                        null
                    }, Continuation<Void, Any> {
                        EventUtil.post(EventSportBestRecordUpdate(type))
                        null
                    })
                }
            }
        })
    }
}
