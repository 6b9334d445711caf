/*
 * Persists best sport results, keeping two kinds of rows per user: cloud rows (isCloudData true),
 * which are replaced in bulk, and local rows, which await upload and carry a fileId or filePath.
 * Most methods first read the logged-in user id and do nothing unless it is positive, so their
 * queries, updates and deletes stay scoped to that user. Reads by sport type merge both kinds: a
 * local value that compares better overwrites the matching cloud row in memory and marks it as
 * non-cloud. Errors are printed and turned into 0, -1, null or an empty list, and the sentinel
 * differs from method to method.
 */
package com.pelbevik.evrorel.tools.io.db.access.sport

import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.domain.events.EventSportBestRecordUpdate
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.io.db.SportDBHelper
import com.pelbevik.evrorel.tools.utils.EventUtil
import java.util.LinkedList

/**
 * 运动记录最佳成绩数据持久层
 */
object SportBestRecordDB {

    /**
     * Fetched lazily from SportDBHelper on first access and shared by every method of this object.
     */
    private val dao: Dao<SportBestRecord, Long> by lazy {
        SportDBHelper.getInstace().sportBestRecordDao
    }

    /**
     * Inserts the record exactly as given, without stamping userId or isCloudData and without a
     * user check; returns the created row count or 0 on error.
     */
    fun create(sportBestRecord: SportBestRecord): Int {
        try {
            return dao.create(sportBestRecord)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 查询待上传的运动最佳成绩
     */
    fun queryUploadableSportBestInfo(): List<SportBestRecord> {
        val userId = AuthManager.getInstance().userId
        // Uploadable means this user's local rows (isCloudData false) that already have a fileId
        // above 0; without a user an empty list is returned.
        if (userId > 0) {
            val qb = dao.queryBuilder()
            try {
                qb.where().eq("userId", userId).and().eq("isCloudData", false).and().gt("fileId", 0)
                val ttks = qb.query()
                if (ttks != null) {
                    return ttks
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return LinkedList<SportBestRecord>()
    }

    fun updateFileIdByFilePath(filePath: String, fileId: Long): Int {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            // Sets fileId on this user's rows stored at filePath, so a positive id makes them
            // match queryUploadableSportBestInfo; returns the changed row count, or 0 with no user
            // or on error.
            val ub = dao.updateBuilder()
            try {
                ub.where().eq("filePath", filePath).and().eq("userId", userId)
                ub.updateColumnValue("fileId", fileId)
                return ub.update()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return 0
    }

    /**
     * 删除最佳成绩
     *
     * @param sportRecord
     */
    fun delete(sportRecord: SportRecord): Int {
        // Prefers the fileId; only when it is 0 or below does it fall back to a non-blank path,
        // and with neither it deletes nothing and returns 0. Both overloads remove local rows
        // only.
        return if (sportRecord.ttkFileId > 0) {
            delete(sportRecord.ttkFileId)
        } else if (sportRecord.ttkFilePath != null && !sportRecord.ttkFilePath.isBlank()) {
            delete(sportRecord.ttkFilePath)
        } else {
            0
        }
    }

    /**
     * 根据FileId删除运动最佳成绩
     *
     * @param fileId
     * @return
     */
    fun delete(fileId: Long): Int {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val ddb = dao.deleteBuilder()
            try {
                ddb.where().eq("fileId", fileId).and().eq("isCloudData", false).and().eq("userId", userId)
                return ddb.delete()
            } catch (e: Exception) {
                e.printStackTrace()
                // Returns 0 both on error and when no user is logged in, while the path overload
                // returns -1 in those cases.
                return 0
            }

        }
        return 0
    }

    /**
     * 根据本地存储路径删除运动最佳成绩
     *
     * @param FilePath
     * @return
     */
    fun delete(FilePath: String): Int {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val ddb = dao.deleteBuilder()
            try {
                ddb.where().eq("filePath", FilePath).and().eq("isCloudData", false).and().eq("userId", userId)
                return ddb.delete()
            } catch (e: Exception) {
                e.printStackTrace()
                // Here -1 marks an error or a missing user, kept apart from 0, which means no row
                // matched.
                return -1
            }

        }
        return -1
    }

    fun create(sportBestRecords: List<SportBestRecord>): Int {
        // Existing cloud rows are cleared first; if that fails with -1 (no user or an error),
        // nothing new is inserted.
        val ret = delete()
        if (ret < 0) {
            return -1
        }
        // An empty list still clears the cloud rows but returns -1, the same value as a failed
        // insert.
        if (sportBestRecords.isNotEmpty()) {
            // Each record is stamped with the current user and marked as cloud data so that
            // delete() and the cloud queries find it later.
            sportBestRecords.forEach { item ->
                item.userId = AuthManager.getInstance().userId
                item.isCloudData = true
            }
            try {
                val rets = dao.create(sportBestRecords)
                if (rets > 0) {
                    // The update event is posted only when at least one row was inserted.
                    EventUtil.post(EventSportBestRecordUpdate(-1))
                }
                return rets
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return -1
    }

    /**
     * 删除云端的最佳成绩记录（用登录用户id作为条件）
     * @return 影响的行数，大于等于0表示操作成功
     */

    fun delete(): Int {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val ddb = dao.deleteBuilder()
            try {
                // Local rows still awaiting upload (isCloudData false) are kept.
                ddb.where().eq("isCloudData", true).and().eq("userId", userId)
                return ddb.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return -1
    }

    /**
     * 删除某个运动类型的云端最佳记录
     * @param sportType
     * @return 影响的行数，大于等于0表示操作成功
     */
    fun delete(sportType: Int): Int {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val ddb = dao.deleteBuilder()
            try {
                // Same as delete(), limited to one sportType.
                ddb.where().eq("sportType", sportType).and().eq("isCloudData", true).and().eq("userId", userId)
                return ddb.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return -1
    }

    /**
     * 插入或更新最佳记录
     * @param sportType
     * @param sportBestRecords
     */

    fun updateSportBestRecords(sportType: Int, sportBestRecords: List<SportBestRecord>) {
        // Replaces one sport type's cloud rows; if the delete fails nothing is inserted, and
        // insert errors are only printed because the function returns nothing.
        val ret = delete(sportType)
        if (ret < 0) {
            return
        }
        if (sportBestRecords.isNotEmpty()) {
            sportBestRecords.forEach { item ->
                item.userId = AuthManager.getInstance().userId
                item.isCloudData = true
            }
            try {
                dao.create(sportBestRecords)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 查询大于0的最佳成绩，按最佳成绩由优到差排序
     * @param recordType 纪录状态类型
     * @return SportBestRecord
     */

    private fun queryRecordByRecordType(recordType: Int): SportBestRecord {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val qb = dao.queryBuilder()
            try {
                // This query filters neither by sportType nor by isCloudData, so local and cloud
                // rows from every sport compete for the best value.
                val where = qb.where()
                where.and(
                        where.eq("userId", userId),
                        where.eq("recordType", recordType),
                        where.gt("recordValue", 0)
                )
                //type为1、2、3、19时按降序，其余类型按升序
                val compare = recordType != 1 && recordType != 2 && recordType != 3 && recordType != 19
                //按上述规则查询
                qb.orderBy("recordValue", compare)
                // The first row in the chosen order is the best one: for recordType 1, compare is
                // false, so the order is descending and the largest value wins; for recordType 4
                // it is ascending and the smallest value above 0 wins.
                val dbRecord = qb.queryForFirst()
                if (dbRecord != null){
                    return  dbRecord
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // With no user, no match or an error, a new SportBestRecord built from recordType is
        // returned, so each type still yields an entry.
        return SportBestRecord(recordType)
    }

    private fun queryAllBestRecord(): List<SportBestRecord> {
        // Asks SportBestRecord for the record types of sportType -1 and adds the overall best of
        // each, in that order, with one entry per type.
        val recordTypes = SportBestRecord.recordTypeBySportType(-1)
        val ret = ArrayList<SportBestRecord>()
        recordTypes.forEach {
            val item = queryRecordByRecordType(it)
            ret.add(item)
        }
        return ret
    }
    /**
     * 查询符合条件的运动最佳成绩
     * @param sportType 运动类型
     * @return  List<SportBestRecord> 运动最佳成绩集合
     */

    fun queryRecordBySportType(sportType: Int): List<SportBestRecord> {
        // -1 stands for all sport types and takes the per-type best path instead of the cloud and
        // local merge below.
        if (sportType == -1) {
            return queryAllBestRecord()
        }
        val serverBestRecords = queryRecordBySportType(sportType, true)
        val localBestRecords = queryRecordBySportType(sportType, false)
        if (localBestRecords.isNotEmpty()) {//存在本地待上传的最佳成绩，需要进行新旧比较
            // Each local row overwrites the first cloud row with the same recordType for which
            // recordCompared(localValue) is true; local rows without such a cloud row do not
            // appear in the result.
            localBestRecords.forEach { localItem ->
                for (serverItem in serverBestRecords) {
                    //类型相同且本地值更优
                    if (serverItem.recordType == localItem.recordType && serverItem.recordCompared(localItem.recordValue)) {
                        //继承服务端的数据，然后更新数值
                        serverItem.time = localItem.time
                        serverItem.recordValue = localItem.recordValue
                        serverItem.isCloudData = false//标记为非服务端数据
                        break
                    }
                }
            }
        }
        // The merged changes exist only in memory; nothing is written back to the database.
        return serverBestRecords
    }


    /**
     * Returns this user's rows for one sport type and one data kind, or an empty list with no user
     * or on error.
     */
    private fun queryRecordBySportType(sportType: Int, isCloudData: Boolean): List<SportBestRecord> {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val qb = dao.queryBuilder()
            try {
                val where = qb.where()

                where.and(
                        where.eq("userId", userId),
                        where.eq("sportType", sportType),
                        where.eq("isCloudData", isCloudData)
                )

                val dbRecords = qb.query()
                if (dbRecords != null) {
                    return dbRecords
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return LinkedList()
    }

    /**
     * 查询最佳成绩
     *
     * @param sportType  运动类型
     * @param recordType 纪录状态类型
     * @param isCloudData 是否为服务端数据
     * @return SportBestRecord
     */

    private fun queryData(sportType: Int, recordType: Int, isCloudData: Boolean): SportBestRecord? {
        val userId = AuthManager.getInstance().userId
        if (userId > 0) {
            val qb = dao.queryBuilder()
            try {
                qb.where().eq("sportType", sportType).and()
                        .eq("recordType", recordType).and()
                        .eq("userId", userId).and().eq("isCloudData", isCloudData)
                // Returns only the first matching row, or null when none matches; a missing user
                // or an error also gives null.
                return qb.queryForFirst()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * 更新最佳成绩(只可用于待上传的最佳成绩，服务端最佳成绩请批量插入或更新)
     *
     * @param sportBestRecord
     * @return
     */
    fun update(sportBestRecord: SportBestRecord): Int {
        // Looks up this user's cloud row with the same sportType and recordType; without one
        // nothing changes and 0 is returned.
        val record = queryData(sportBestRecord.sportType, sportBestRecord.recordType, true)
        record?.let {
            it.recordValue = sportBestRecord.recordValue
            it.time = sportBestRecord.time
            it.fileId = sportBestRecord.fileId
            it.filePath = sportBestRecord.filePath
            try {
                // The cloud row takes over the value, time, fileId and filePath of the passed
                // record before it is saved.
                val isUpdate = dao.update(it)
                if (isUpdate > 0) {
                    // After a successful update, the passed record is deleted by its id, so its
                    // data remains only in the updated row.
                    dao.delete(sportBestRecord)
                }
                return isUpdate
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }


}
