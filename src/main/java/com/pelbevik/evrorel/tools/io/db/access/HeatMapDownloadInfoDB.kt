/*
 * Data access for heat-map download records, held as a singleton over a DAO taken from
 * MapDBHelper. Writes post EventHeatMapDataChanged with code 0 after a create, 1 after a delete
 * and 2 after an update, so listeners can refresh. Most lookups add a userId condition for the
 * signed-in user, and a null user id is turned into 0 by orZero. queryById and deleteById work by
 * id alone. createOrUpdate keys records by areaId and the current user, so saving a new object for
 * an existing area overwrites that row.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.events.EventHeatMapDataChanged
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.business.models.heatmap.HeatMapDownloadInfo
import com.pelbevik.evrorel.tools.io.db.MapDBHelper
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import java.sql.SQLException

object HeatMapDownloadInfoDB {
    /**
     * The DAO is fetched from the helper only on first use of this object.
     */
    private val dao by lazy { MapDBHelper.getInstace().heatMapDownloadInfoDao }

    /**
     * 新增或者更新
     * @param isEvent 更新时是否需要发送事件通知
     */
    fun createOrUpdate(data: HeatMapDownloadInfo, isEvent: Boolean = true): HeatMapDownloadInfo? {
        // A positive id marks a stored row, so it is updated directly without a lookup.
        if (data.id > 0) {
            dao.update(data)
            if (isEvent) {
                EventUtil.post(EventHeatMapDataChanged(2, data.areaId))
            }
        } else {
            // With no id, the existing row for the same area and current user is reused. For
            // example, data with id 0 and areaId 7 takes the stored row's id and updates it
            // instead of adding a second record.
            val dbData = queryByAreaId(data.areaId)
            if (dbData != null) {
                data.id = dbData.id
                dao.update(data)
                if (isEvent) {
                    EventUtil.post(EventHeatMapDataChanged(2, data.areaId))
                }

            } else {
                dao.create(data)
                // extractId writes the generated key back into data. The create event is posted
                // even when isEvent is false.
                data.id = dao.extractId(data).toLong()
                EventUtil.post(EventHeatMapDataChanged(0, data.areaId))
            }
        }
        // Only a negative id gives null; an id of 0 still returns data.
        return if (data.id < 0) {
            null
        } else {
            data
        }
    }

    /**
     * 根据区域id删除本地下载记录及其文件
     */
    fun deleteByAreaId(areaId: Long) {
        // When no record matches the area, nothing is deleted and no event is posted. The file is
        // removed before the row.
        val deleteInfo = queryByAreaId(areaId) ?: return
        deleteInfo.deleteFile()
        dao.delete(deleteInfo)
        EventUtil.post(EventHeatMapDataChanged(1, deleteInfo.areaId))
    }

    fun deleteById(id: Long, areaId: Long) {
        // The event carries the caller's areaId, because nothing is read from the row before
        // deletion.
        dao.deleteById(id)
        EventUtil.post(EventHeatMapDataChanged(1, areaId))
    }

    /**
     * 查询当前用户所有热力图下载记录的 areaId（去重）
     */
    fun getAreaIdsByUserId(): List<Long> {
        val queryBuilder = dao.queryBuilder()
        queryBuilder.where().eq("userId", AuthManager.getInstance().getUserId().orZero())
        val preparedQuery = queryBuilder.prepare()
        // distinct keeps the first occurrence of each areaId in query order.
        return dao.query(preparedQuery).map {
            it.areaId
        }.distinct()
    }

    @Throws(SQLException::class)
    fun queryAllLiveData(): List<HeatMapDownloadInfo> {
        val queryBuilder = dao.queryBuilder()
        queryBuilder.where().eq("userId", AuthManager.getInstance().getUserId().orZero())
        // Sorting by id descending puts the most recently created rows first.
        queryBuilder.orderBy("id", false)
        return queryBuilder.query()
    }

    fun queryByAreaId(areaId: Long): HeatMapDownloadInfo? {
        val queryBuilder = dao.queryBuilder()
        // where.and(a, b) joins the two clauses below into one condition, and queryForFirst
        // returns null when no row matches.
        val where = queryBuilder.where()
        val userId = AuthManager.getInstance().getUserId()
        where.and(
            where.eq("areaId", areaId),
            where.eq("userId", userId.orZero())
        )
        return queryBuilder.queryForFirst()
    }

    @Throws(SQLException::class)
    fun queryByAreaIdLiveData(areaIds: List<Long>): List<HeatMapDownloadInfo> {
        val queryBuilder = dao.queryBuilder()
        val where = queryBuilder.where()
        val userId = AuthManager.getInstance().getUserId()
        where.and(
            where.`in`("areaId", areaIds),
            where.eq("userId", userId.orZero())
        )
        return queryBuilder.query()
    }

    @Throws(SQLException::class)
    fun queryByDownloadStatus(downloadStatus: OfflineStatus): List<HeatMapDownloadInfo> {
        val queryBuilder = dao.queryBuilder()
        val where = queryBuilder.where()
        val userId = AuthManager.getInstance().getUserId()
        where.and(
            where.eq("downloadStatus", downloadStatus),
            where.eq("userId", userId.orZero())
        )
        return queryBuilder.query()
    }

    fun queryById(id: Long): HeatMapDownloadInfo? {
        // This lookup does not filter by user, unlike the other queries.
        return dao.queryForEq("id", id).firstOrNull()
    }

    @Throws(SQLException::class)
    fun queryNotFinishedTasks(): List<HeatMapDownloadInfo> {
        val queryBuilder = dao.queryBuilder()
        val where = queryBuilder.where()
        val userId = AuthManager.getInstance().getUserId()
        where.and(
            where.ne("downloadStatus", OfflineStatus.Finished),
            where.eq("userId", userId.orZero())
        )
        return queryBuilder.query()
    }

    fun queryNum(): Long {
        val queryBuilder = dao.queryBuilder()
        queryBuilder.where().eq("userId", AuthManager.getInstance().getUserId().orZero())
        // countOf counts the matching rows in the database without loading them.
        return queryBuilder.countOf()
    }

    @Throws(SQLException::class)
    fun querySuccess(): List<HeatMapDownloadInfo> {
        return queryByDownloadStatus(OfflineStatus.Finished)
    }

    @Throws(SQLException::class)
    fun querySuccessNum(): Int {
        // This loads all finished rows just to take their count.
        return queryByDownloadStatus(OfflineStatus.Finished).size
    }

    @Throws(SQLException::class)
    fun userQueryCondition(): List<HeatMapDownloadInfo> {
        val queryBuilder = dao.queryBuilder()
        queryBuilder.where().eq("userId", AuthManager.getInstance().getUserId().orZero())
        // Same user filter as queryAllLiveData but with no ordering.
        return queryBuilder.query()
    }
}
