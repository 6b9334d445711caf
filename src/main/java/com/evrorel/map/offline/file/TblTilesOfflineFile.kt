package com.evrorel.map.offline.file

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.pelbevik.evrorel.jni.EvrorelJni
import com.evrorel.map.offline.OfflineFile
import com.evrorel.map.util.MapProjection
import com.evrorel.map.util.TaezUtil
import com.evrorel.map.util.TblTilesUtil
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import tilemodel.Tile
import tilemodel.TileSource2
import java.io.ByteArrayInputStream
import java.io.File
import java.util.HashSet

/**
 * 离线地图文件，一个sqlite数据库
 */
class TblTilesOfflineFile
/**
 * Creates a new instance of this class from a database file.
 *
 * @param pFile the tile database file
 */
constructor(val pFile: File) : OfflineFile {


    override val path: String? = pFile.absolutePath

    override val initFileSize: Long = pFile.length()

    // Opened on first access, so constructing the object does no database I/O; toString and close
    // also open it if no read has happened yet.
    private val mDatabase by lazy {
        SQLiteDatabase.openDatabase(
            pFile.absolutePath,
            null,
            SQLiteDatabase.NO_LOCALIZED_COLLATORS or SQLiteDatabase.OPEN_READONLY
        )
    }
    // Both are read once at construction; a null userId makes every getInputStream call return
    // null, while a null geoSpan skips the area check.
    private val userId = TblTilesUtil.readUserId(pFile)
    private val geoSpan = TblTilesUtil.readGeoSpan(pFile)

    // Unique longs of tiles that were queried and not found, so repeated misses skip the query;
    // getInputStream caps it at 1000 entries.
    private val missingTiles = HashSet<Long>()


    override fun toString(): String {
        return "DatabaseFileArchive [mDatabase=" + mDatabase.path + "]"
    }

    override fun close() {
        mDatabase.close()
    }

    override fun deleteTile(tileAttribute: TileSource2?, pTile: Tile) {
        try {
            // Index 0 of the returned array is matched against zoom_level, 1 against tile_column
            // and 2 against tile_row, the same mapping getInputStream uses, so a tile is deleted
            // under the key it is read with.
            val tileB = EvrorelJni.tileObfuscateInt(AppContextHolder.context, pTile.zoomLevel, pTile.x, pTile.y)
            val column_x = tileB[1]
            val column_y = tileB[2]
            // 读取用只读连接, 删除时另开可写连接
            SQLiteDatabase.openDatabase(pFile.absolutePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS or SQLiteDatabase.OPEN_READWRITE).use {
                it.delete(TABLE_TILES, "$COL_TILES_TILE_COLUMN=? and $COL_TILES_TILE_ROW=? and $COL_TILES_ZOOM_LEVEL=?", arrayOf((column_x).toString(), (column_y).toString(), (tileB[0]).toString())
                )
            }
        } catch (e: Throwable) {
            // Any failure, including failing to open the file for writing, is only printed, and
            // the caller gets no signal.
            e.printStackTrace()
        }
    }

    override fun getInputStream(
        tileAttribute: TileSource2,
        pTile: Tile
    ): TaezTileInputStream? {
        if (userId == null || TaezUtil.userPassword?.userId != userId) {
            return null
        }
        val hexPos = pTile.tileToUniqueLong()
        if (missingTiles.contains(hexPos)) {
            return null
        }
        // The tile's lat/lng span is converted from the source's coordinate type to
        // CoordinateCorrectType.gps before being tested against the file's span.
        geoSpan?.let { gs ->
            val tileSpan = GeoUtils.correctGeoSpan(MapProjection.tileXYToLatLngSpan(pTile.x, pTile.y, pTile.zoomLevel), tileAttribute.getCoordinateCorrectType(null, null), CoordinateCorrectType.gps)
            if (!gs.intersects(tileSpan)) {
                return null
            }
        }
        var cursor: Cursor? = null
        try {
            val columnsToReturn = arrayOf(COL_TILES_TILE_DATA)

            val tileB = EvrorelJni.tileObfuscateInt(AppContextHolder.context, pTile.zoomLevel, pTile.x, pTile.y)
            cursor = mDatabase.query(
                TABLE_TILES,
                columnsToReturn,
                "$COL_TILES_TILE_COLUMN=? and $COL_TILES_TILE_ROW=? and $COL_TILES_ZOOM_LEVEL=?",
                arrayOf((tileB[1]).toString(), (tileB[2]).toString(), (tileB[0]).toString()),
                null,
                null,
                null
            )
            var inputstream: ByteArrayInputStream? = null
            // Only the first matching row is read; an empty result leaves inputstream null and
            // falls through to recording the miss.
            if (cursor.count != 0) {
                cursor.moveToFirst()
                inputstream = ByteArrayInputStream(cursor.getBlob(0))
            }
            if (inputstream != null) {
                return TaezTileInputStream(inputstream, listOf("tblhex"))
            }
            // Evicts until there is room for one more, so at 1000 entries one is removed and the
            // add brings it back to 1000; HashSet.first() takes whatever iteration yields first,
            // so which miss is dropped is arbitrary.
            while (missingTiles.size + 1 > 1000) {
                missingTiles.remove(missingTiles.first())
            }
            missingTiles.add(hexPos)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

    companion object {
        /**
         * tiles表名
         */
        const val TABLE_TILES = "tiles"

        /**
         * tiles表tile列
         */
        const val COL_TILES_TILE_COLUMN = "tile_column"

        /**
         * tiles表tile行
         */
        const val COL_TILES_TILE_ROW = "tile_row"

        /**
         * tiles表缩放级别
         */
        const val COL_TILES_ZOOM_LEVEL = "zoom_level"

        /**
         * tiles表分块数据
         */
        const val COL_TILES_TILE_DATA = "tile_data"

        /**
         * Equivalent to calling the constructor; the database is not opened here but on first use.
         */
        @Throws(SQLiteException::class)
        fun getDatabaseFileArchive(pFile: File): TblTilesOfflineFile {
            return TblTilesOfflineFile(pFile)
        }
    }

}
