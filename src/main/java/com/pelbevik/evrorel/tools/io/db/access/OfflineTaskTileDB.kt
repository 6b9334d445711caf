/*
 * Persists offline task tile records and links each to its task by writing taskId onto the passed
 * objects before insertion; they can be read, updated or deleted by task or id.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.pelbevik.evrorel.map.model.OfflineTaskTile
import com.pelbevik.evrorel.tools.io.db.MapDBHelper
import java.util.LinkedList

/**
 * 文件描述: 离线任务图片数据服务
 */
object OfflineTaskTileDB {

    private val dao by lazy {
        MapDBHelper.getInstace().offlineTaskTileDao
    }

    fun create(taskId: Int, tile: OfflineTaskTile) {
        tile.taskId = taskId
        dao.create(tile)
    }

    fun createSome(taskId: Int, tiles: Collection<OfflineTaskTile>) {
        // Mutates the caller's tiles so every row of the batch insert is stored under the same
        // task.
        tiles.forEach {
            it.taskId = taskId
        }
        dao.create(tiles)
    }

    fun deleteById(id: Int) {
        dao.deleteById(id)
    }

    fun deleteByTaskId(taskId: Int) {
        val builder = dao.deleteBuilder()
        builder.where().eq("taskId", taskId)
        builder.delete()
    }

    fun queryByTaskId(taskId: Int): List<OfflineTaskTile> {
        val builder = dao.queryBuilder()
        builder.where().eq("taskId", taskId)
        // A null query result becomes an empty list.
        return builder.query() ?: LinkedList()
    }

    fun update(tile: OfflineTaskTile) {
        dao.update(tile)
    }
}
