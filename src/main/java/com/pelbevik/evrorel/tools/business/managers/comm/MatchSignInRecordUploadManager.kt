/*
 * Uploads pending match sign-in records to the server and writes the per-record results back to
 * the database. uploadingIds, guarded by this object's monitor, holds the ids in flight so a
 * record is not sent twice. uploadRecord sends one record at once. startUpload sends batches of up
 * to 20 and chains the next batch from each callback until the query is empty, the network is
 * unusable, or five failures accumulate. EventMatchSignInRecordUploadingChanged is posted both
 * when ids enter the set and when they leave it, so listeners ask isUploading which applies.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import app.util.NetworkUtils
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.competition.model.MatchSignInResult
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

/**
 * 赛事签到记录上传器，以批为单位上传，上传完成后继续尝试下一批
 */
object MatchSignInRecordUploadManager {

    /** 上传中的签到记录数据库id */
    private val uploadingIds = HashSet<Long>()

    /**
     * 上传指定的签到记录
     * @param dbId 数据库主键id
     */
    fun uploadRecord(dbId: Long) {
        if (dbId <= 0L || isUploading(dbId))
            return
        val record = MatchSignInRecordDB.queryByDbId(dbId)
        // Only records with signStatus 0 are sent; a missing record or any other status returns
        // without a request.
        if (record == null || record.signStatus != 0)
            return
        val recordList = mutableListOf(record)
        // add returns false if another thread marked this id after the isUploading check, which
        // stops a second request for it.
        if (!synchronized(this) { uploadingIds.add(record.id) })
            return
        EventBus.getDefault().post(EventMatchSignInRecordUploadingChanged(listOf(record.id)))
        MatchRequestProxy.uploadSignIn(recordList, object : HttpCallback<List<MatchSignInResult>>() {
            override fun onAfterUIThread(t: List<MatchSignInResult>?, code: Int, message: String?, e: Exception?) {
                try {
                    // Results are matched to records by index, so they are applied only when code
                    // is 0 and there is exactly one result per record; otherwise the row is left
                    // unchanged.
                    if (code == 0 && t != null && t.size == recordList.size) {
                        for (i in recordList.indices) {
                            val item = recordList[i]
                            val result = t[i]
                            item.updateSignInResult(result)
                            MatchSignInRecordDB.createOrUpdate(item)
                        }
                    }
                } finally {
                    synchronized(this@MatchSignInRecordUploadManager) { uploadingIds.remove(record.id) }
                    EventBus.getDefault().post(EventMatchSignInRecordUploadingChanged(listOf(record.id)))
                    // Whether the single upload succeeded or failed, batch uploading restarts with
                    // its attempt count at 0.
                    startUpload()
                }
            }
        })
    }

    /** 开始上传需要上传的报名签到数据 */
    fun startUpload() {
        startUploadFrom(0)
    }

    /**
     * Counts failed batches along one chain, not retries of one batch: success keeps the count, so
     * fail, succeed, fail, fail, fail, fail stops after the fifth failure.
     */
    private const val MAX_FAILED_RETRIES = 5

    /**
     * 开始上传需要上传的签到记录
     * @param attempt 尝试次数（操作失败后累加，尝试次数达到最大值后自动停止上传）
     */
    @Synchronized
    private fun startUploadFrom(attempt: Int) {
        if (attempt >= MAX_FAILED_RETRIES)
            return
        // Any upload in flight will restart uploading from its own callback, so nothing new is
        // started here.
        if (uploadingIds.isNotEmpty())
            return
        if (!NetworkUtils.isUseable())
            return
        doAsync {
            // The check is repeated under the lock because uploadingIds may change before the
            // background task runs. Querying and marking the batch in one block makes a concurrent
            // uploadRecord fail its add for any record in this batch.
            val needUpload = synchronized(this@MatchSignInRecordUploadManager) {
                if (uploadingIds.isNotEmpty())
                    return@doAsync
                MatchSignInRecordDB.queryNeedUploadRecords(20).also { list -> uploadingIds.addAll(list.map { it.id }) }
            }
            if (needUpload.isEmpty())
                return@doAsync
            val ids = needUpload.map { it.id }
            EventBus.getDefault().post(EventMatchSignInRecordUploadingChanged(ids))
            MatchRequestProxy.uploadSignIn(needUpload, object : HttpCallback<List<MatchSignInResult>>() {
                override fun onAfterUIThread(t: List<MatchSignInResult>?, code: Int, message: String?, e: Exception?) {
                    try {
                        if (code == 0 && t != null && t.size == needUpload.size) {
                            for (i in needUpload.indices) {
                                val item = needUpload[i]
                                val result = t[i]
                                item.updateSignInResult(result)
                                MatchSignInRecordDB.createOrUpdate(item)
                            }
                        }
                    } finally {
                        synchronized(this@MatchSignInRecordUploadManager) { uploadingIds.removeAll(ids) }
                        EventBus.getDefault().post(EventMatchSignInRecordUploadingChanged(ids))
                        // Code 0 with exactly one result per record counts as success, so attempt
                        // is not increased.
                        if (code == 0 && t != null && t.size == needUpload.size) {
                            // 上传成功，保持尝试次数，继续上传下一批
                            startUploadFrom(attempt)
                        } else {
                            // 上传失败，累加尝试次数然后继续上传
                            startUploadFrom(attempt + 1)
                        }
                    }
                }
            })
        }
    }

    /** 上传记录的数据库id是否存在在上传队列中 */
    @Synchronized
    fun isUploading(dbId: Long): Boolean {
        return uploadingIds.contains(dbId)
    }

    /** 正在上传中的签到记录已发生变化 */
    data class EventMatchSignInRecordUploadingChanged(
            /** 变化了的数据库主键id列表 */
            val changedIds: List<Long>
    )
}
