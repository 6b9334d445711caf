/*
 * Keeps map notices in a local table: inserts them without duplicates, prunes old or unlisted
 * ones, lists the active ones and marks them read. Callers usually prune first, then read active
 * notices with queryValidNotice. The set-read methods change only the isReaded column of matching
 * rows.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.models.MapNotice
import com.pelbevik.evrorel.tools.io.db.CommDBHelper

/**
 * 功能：消息
 */
object MapNoticeDB {

    private val dao by lazy {
        CommDBHelper.getInstace().mapNoticeDao
    }

    /**
     * Returns the DAO's inserted count, or 0 without writing when the id already exists, so a
     * stored notice keeps its read flag.
     */
    fun create(mapNotice: MapNotice): Int {
        //根据ID判断是否存在
        return if (dao.queryForId(mapNotice.id) == null) {
            dao.create(mapNotice)
        } else {
            0
        }
    }

    /**
     * 删除全部数据
     */
    fun deleteAll(): Int {
        val builder = dao.deleteBuilder()
        // Matches only rows with start_time above 0.
        builder.where().gt("start_time", 0)
        return builder.delete()
    }

    /**
     * 删除除这些之外的活动通知
     */
    fun deleteNotIn(list: Set<Long>): Int {
        // An empty set never reaches notIn and falls back to deleteAll.
        if (list.isEmpty()) {
            return deleteAll()
        }
        val builder = dao.deleteBuilder()
        builder.where().notIn("id", list)
        return builder.delete()
    }

    /**
     * 删除已过期的
     */
    fun deleteNotValid(): Int {
        val builder = dao.deleteBuilder()
        // Strictly earlier than now, so a notice ending at the current millisecond survives.
        builder.where().lt("end_time", System.currentTimeMillis())
        return builder.delete()
    }

    fun queryValidNotice(): List<MapNotice> {
        val builder = dao.queryBuilder()
        val where = builder.where()
        // Active means start_time < now < end_time, both strict: with now 1000, start 500 and end
        // 2000 matches, but start 1000 does not.
        val now = System.currentTimeMillis()
        where.gt("end_time", now)
        where.and()
        where.lt("start_time", now)

        //首次启动时不查询 new_user_display 为 1 的通知
        if (EvrorelApplication.isFirstLaunch) {
            where.and()
            where.ne("new_user_display", 1)
        }

        builder.orderBy("start_time", false)
        // Results come newest start first, and any query failure yields an empty list.
        return try {
            builder.query()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 设置已读
     * @return 更新的行数
     */
    fun setReaded(mapNoticeId: Long): Int {
        //新建UpdateBuilder对象
        val builder = dao.updateBuilder()
        //添加条件
        builder.where().eq("id", mapNoticeId)
        //设置属性
        builder.updateColumnValue("isReaded", true)
        //最终的SQL语句应该是update 表名 set 字段=值,字段=值,... where ...
        return builder.update()
    }

    /**
     * 设置已读
     * @param mapNoticeIds 多个ID
     * @return 更新的行数
     */
    fun setReadeds(mapNoticeIds: MutableList<Long>): Int {
        //新建UpdateBuilder对象
        val builder = dao.updateBuilder()
        //添加条件
        builder.where().`in`("id", mapNoticeIds)
        //设置属性
        builder.updateColumnValue("isReaded", true)
        //最终的SQL语句应该是update 表名 set 字段=值,字段=值,... where ...
        return builder.update()
    }
}
