/*
 * Stores one map tile of an offline task as an ORMLite row; rows compare by task, zoom and tile
 * position, and getMapTile turns a row into a TileCoord.
 */
package com.pelbevik.evrorel.map.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.evrorel.map.overlay.TileCoord

@DatabaseTable(tableName = OfflineTaskTile.TABLE_NAME)
class OfflineTaskTile {
    companion object {
        const val TABLE_NAME = "OfflineTaskTile"

        /**
         * Column name used to select the tiles of one task.
         */
        const val FiledTaskId = "taskId"
    }

    @DatabaseField(generatedId = true)
    var id: Int = 0
    @DatabaseField
    var taskId: Int = 0
    @DatabaseField
    var x: Int = 0
    @DatabaseField
    var y: Int = 0
    @DatabaseField
    var zoomLevel: Int = 0
    /**
     * Has no DatabaseField, so it is not saved and reads back as false.
     */
    var done: Boolean = false

    constructor()

    constructor(taskId: Int, x: Int, y: Int, zoomLevel: Int) {
        this.taskId = taskId
        this.x = x
        this.y = y
        this.zoomLevel = zoomLevel
    }

    /**
     * Ignores id and done, so a stored row equals a new tile with the same task, zoom, x and y.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other === this)
            return true
        return if (other !is OfflineTaskTile) false else taskId == other.taskId && zoomLevel == other.zoomLevel && x == other.x && y == other.y
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, e.g. all zero gives 37*17*37*37*37 = 31860737.
        return (taskId + 37) * 17 * (zoomLevel + 37) * (x + 37) * (y + 37)
    }

    fun getMapTile(): TileCoord {
        return TileCoord(zoomLevel, x, y)
    }

}
