/*
 * Uploads locally held proxy sign-in records through MatchProxy one at a time and writes each
 * returned result back into the database. The shared synchronized set uploadingRecordIds holds the
 * ids in flight: isUploading reads it, and both upload paths add an id before the request and
 * remove it when the response is handled. startProxyUpload() starts an automatic chain that takes
 * the first record needing upload and calls itself again after every response. Records are drained
 * one by one until none remain, the network is unusable or five failures are counted.
 * startProxyUpload(id) sends one named record and then restarts the chain from zero failures.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import android.annotation.SuppressLint
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventMatchProxySignInRecordCreateOrUpdate
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.MatchSignInResult
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchProxy
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LogRecorder
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections

object MatchProxySignInRecordUploadManager {
    // 正在自动上报的数据的data_base的挂起id，避免重复上报
    private val uploadingRecordIds: MutableSet<Long> = Collections.synchronizedSet(HashSet<Long>())

    /**
     * 判断指定挂起id的记录是否正被上报着
     * @param recordDbId 本地数据库挂起记录id
     * @return 是否正被上报
     */
    fun isUploading(recordDbId: Long) : Boolean {
        return uploadingRecordIds.contains(recordDbId)
    }

    /**
     * Starts the automatic chain; passing 0 resets the failure count, so five new failures are
     * allowed again.
     */
    fun startProxyUpload() {
        scheduleProxyUpload(0)
    }

    /**
     * Response handler for the single-record path; ids holds the id reserved before the request,
     * so exactly that id is released afterwards.
     */
    private class RecordUploadCallback(
            private val record: MatchSignInRecord,
            private val ids: ArrayList<Long>
    ) : HttpCallback<List<MatchSignInResult>>() {
        override fun onAfterUIThread(t: List<MatchSignInResult>?, resultCode: Int, errorInfo: String?, e: Exception?) {
            try {
                // Only a zero resultCode with a non-null list counts as success; otherwise the
                // error text is logged and the record is not deleted, so a later upload can pick
                // it up.
                if (resultCode == 0 && t != null) {
                    LogRecorder.saveLogAsync("match-", "result-1" + JsonUtil.getJsonString(t))
                    // Results are paired with points by position only when signType is not 7 and
                    // the counts match, e.g. 3 points and 3 results apply t[1] to the row found
                    // for proxyPointList[1], looked up with the record's userFlag.
                    if (record.signType != 7 && t.size == record.proxyPointList.size) {
                        for (index in t.indices) {
                            val result = t[index]
                            val point = record.proxyPointList[index]
                            MatchSignInRecordDB.queryMatchProxySignInRecord(
                                    record.id, point.groupId, point.signInPointId,
                                    record.userFlag, record.challengeNo
                            )?.let {
                                it.updateProxySignInResult(result)
                                MatchSignInRecordDB.createOrUpdateProxy(it)
                            }
                        }
                    } else {
                        // Otherwise each result finds its own row by its groupId, signInPointId
                        // and rfid, with nulls passed as empty strings; a result with no matching
                        // row is skipped.
                        for (index in t.indices) {
                            val result = t[index]
                            MatchSignInRecordDB.queryMatchProxySignInRecord(
                                    record.id, result.groupId ?: "", result.signInPointId ?: "",
                                    result.rfid ?: "", record.challengeNo
                            )?.let {
                                it.updateProxySignInResult(result)
                                MatchSignInRecordDB.createOrUpdateProxy(it)
                            }
                        }
                    }
                    // The pending record is deleted only after every matched row has been updated,
                    // then listeners are told through EventBus.
                    MatchSignInRecordDB.deleteById(record.id)
                    //更新记录
                    EventBus.getDefault().post(EventMatchProxySignInRecordCreateOrUpdate(record.id, false))
                } else {
                    LogRecorder.saveLogAsync("match-", "end-1" + errorInfo)
                }
            } finally {
                // Runs even if a database step throws, so the id never stays marked as uploading;
                // the automatic chain then restarts with zero failures.
                uploadingRecordIds.removeAll(ids.toSet())
                startProxyUpload()
            }
        }
    }

    /**
     * 开始上报本地挂起的收到数据
     * @param matchSignInRecordDbId 本地数据库挂起记录id
     */
    @SuppressLint("WrongConstant")
    fun startProxyUpload(matchSignInRecordDbId: Long) {
        // Ids of zero or below and ids already in flight are ignored; this path does not wait for
        // the set to be empty, so it can run beside an automatic upload of another record.
        if (matchSignInRecordDbId > 0 && !isUploading(matchSignInRecordDbId)) {
            val record = MatchSignInRecordDB.queryByDbId(matchSignInRecordDbId)
            LogRecorder.saveLogAsync("match-", "start-0" + JsonUtil.getJsonString(record))
            // Only records with signStatus 0 and at least one proxy point are sent; anything else
            // returns without reserving the id.
            if (record != null && record.signStatus == 0 && record.proxyPointList.isNotEmpty()) {
                val ids = arrayListOf(record.id)
                uploadingRecordIds.add(record.id)
                // Copies the point and RFID lists into proxyPoints and rfidCodes on the same
                // record object right before it is handed to MatchProxy.
                record.apply {
                    proxyPoints = proxyPointList
                    rfidCodes = rfidCodeList
                    LogRecorder.saveLogAsync("match-", "start-1" + JsonUtil.getJsonString(record))
                    MatchProxy.addProxySignPointParticipants(record, RecordUploadCallback(record, ids))
                }
            }
        }
    }

    /**
     * The lock covers only the check and the doAsync call; the query runs later on a background
     * thread outside it, so the id is reserved again below under the set's own lock.
     */
    @Synchronized
    private fun scheduleProxyUpload(proxyFailedNum: Int) {
        // The chain stops when the network is unusable, once five failures are counted
        // (proxyFailedNum 0 to 4 may continue), or while any upload is in flight.
        if (NetworkUtil.isNetworkUseable() && proxyFailedNum < 5 && uploadingRecordIds.isEmpty()) {
            doAsync {
                MatchSignInRecordDB.queryNeedUploadRecords(1L, true).let {
                    if (it.isNotEmpty()) {
                        // Only the first returned record is uploaded; an empty list ends the chain
                        // without rescheduling.
                        val record = it[0]
                        record.apply {
                            proxyPoints = proxyPointList
                            rfidCodes = rfidCodeList
                        }
                        val ids = arrayListOf(record.id)
                        // Reserve the id only if no other upload took the slot since the check above.
                        if (!synchronized(uploadingRecordIds) { uploadingRecordIds.isEmpty() && uploadingRecordIds.add(record.id) }) return@doAsync
                        MatchProxy.addProxySignPointParticipants(record, object : HttpCallback<List<MatchSignInResult>>() {
                            override fun onAfterUIThread(t: List<MatchSignInResult>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                                // On success the database work moves to a background thread, and
                                // only the EventBus post goes back through uiThread.
                                if (resultCode == 0 && t != null) {
                                    doAsync {
                                        try {
                                            // Same pairing rule as RecordUploadCallback: by
                                            // position when signType is not 7 and the result count
                                            // equals the proxyPoints size, otherwise by the ids
                                            // carried in each result.
                                            if (record.signType != 7 && t.size == record.proxyPoints.size) {
                                                for (index in t.indices) {
                                                    val result = t[index]
                                                    val point = record.proxyPointList[index]
                                                    MatchSignInRecordDB.queryMatchProxySignInRecord(
                                                            record.id, point.groupId, point.signInPointId,
                                                            record.userFlag, record.challengeNo
                                                    )?.let {
                                                        it.updateProxySignInResult(result)
                                                        MatchSignInRecordDB.createOrUpdateProxy(it)
                                                    }
                                                }
                                            } else {
                                                for (index in t.indices) {
                                                    val result = t[index]
                                                    MatchSignInRecordDB.queryMatchProxySignInRecord(
                                                            record.id, result.groupId ?: "", result.signInPointId
                                                            ?: "", result.rfid ?: "", record.challengeNo
                                                    )?.let {
                                                        it.updateProxySignInResult(result)
                                                        MatchSignInRecordDB.createOrUpdateProxy(it)
                                                    }
                                                }
                                            }
                                            MatchSignInRecordDB.deleteById(record.id)
                                            uiThread {
                                                //更新记录
                                                EventBus.getDefault().post(EventMatchProxySignInRecordCreateOrUpdate(record.id, false))
                                            }
                                        } finally {
                                            // A non-empty result keeps the failure count and an
                                            // empty one adds one, e.g. three empty replies in a
                                            // row take the count from 0 to 3.
                                            uploadingRecordIds.removeAll(ids.toSet())
                                            if (resultCode == 0 && t.isNotEmpty()) {
                                                scheduleProxyUpload(proxyFailedNum)
                                            } else {
                                                scheduleProxyUpload(proxyFailedNum + 1)
                                            }
                                        }
                                    }
                                } else {
                                    // A non-zero resultCode or a null list releases the id without
                                    // touching the database and reschedules with one more failure;
                                    // after the fifth, proxyFailedNum is 5 and the check above
                                    // stops the chain.
                                    uploadingRecordIds.removeAll(ids.toSet())
                                    if (resultCode == 0 && t != null && t.isNotEmpty()) {
                                        scheduleProxyUpload(proxyFailedNum)
                                    } else {
                                        scheduleProxyUpload(proxyFailedNum + 1)
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}
