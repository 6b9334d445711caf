/*
 * A singleton wraps the ORMLite Dao for InputDraft from CommDBHelper. Per-target queries and
 * deletes match the current user id, target id and draft type. Every method catches SQLException,
 * calls handleException to recreate the table, and returns 0 or a fallback instead of throwing.
 * The instance is built lazily through Holder on first access.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.j256.ormlite.dao.Dao
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.io.db.CommDBHelper
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft

import java.sql.SQLException

class InputDraftDao private constructor() {

    /**
     * The dao is fetched once, when the singleton is constructed.
     */
    private val dao: Dao<InputDraft, Long> = CommDBHelper.getInstace().inputDraftDao

    companion object {
        @JvmStatic
        val instance: InputDraftDao by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = InputDraftDao()
    }

    /**
     * The exception itself is not logged or inspected.
     */
    private fun handleException(e: Exception) {
        // 防止因意外导致数据表不存在而奔溃
        InputDraft.createTable(CommDBHelper.getInstace().connectionSource)
    }

    /**
     * 单条更新
     */
    fun createOrUpdate(info: InputDraft): Int {
        // On failure the try yields null, and the elvis turns it into 0. Otherwise the result is
        // the status's numLinesChanged.
        return try {
            val status = dao.createOrUpdate(info)
            status
        } catch (e: SQLException) {
            handleException(e)
            null
        }?.numLinesChanged ?: 0
    }

    /**
     * 删除单条
     */
    fun delete(info: InputDraft): Int {
        return try {
            // This inner return leaves the function directly with the delete count.
            return dao.delete(info)
        } catch (e: SQLException) {
            handleException(e)
            0
        }
    }

    /**
     * 删除所有
     */
    fun deleteAll(): Int {
        return try {
            // There is no where clause, so every row of every user is deleted.
            val builder = dao.deleteBuilder()
            builder.delete()
        } catch (e: SQLException) {
            handleException(e)
            0
        }
    }

    /**
     * 通过ID删除
     */
    fun deleteById(@InputDraft.DraftType type: Int, id: Long): Int {
        return try {
            val builder = dao.deleteBuilder()
            // All three conditions must match, so the same target id under another draft type is
            // kept.
            builder.where().eq("user_id", BusinessConst.getUserId()).and().eq("tar_id", id).and().eq("type", type)
            builder.delete()
        } catch (e: SQLException) {
            handleException(e)
            0
        }
    }

    /**
     * 通过ID查询
     */
    fun queryById(@InputDraft.DraftType type: Int, id: Long): InputDraft {
        // queryForFirst yields null when nothing matches. That case and a failure both fall back
        // to a new InputDraft(type, id), which is not written here, so callers never receive null.
        return try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("user_id", BusinessConst.getUserId()).and().eq("tar_id", id).and().eq("type", type)
            queryBuilder.queryForFirst()
        } catch (e: SQLException) {
            handleException(e)
            null
        } ?: InputDraft(type, id)
    }

    /**
     * 删除指定用户ID下的所有数据
     */
    fun deleteAll(userId: Long): Int {
        return try {
            val builder = dao.deleteBuilder()
            // This filters only by the given userId, whatever the target or type.
            builder.where().eq("user_id", userId)
            builder.delete()
        } catch (e: SQLException) {
            handleException(e)
            0
        }
    }
}
