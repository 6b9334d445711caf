/*
 * Serves map tiles from a zip archive on disk that is opened only when the logged-in user's id
 * matches the user id in the file's extension info. Both the extension info and the zip are loaded
 * lazily, and the zip's initializer reads the extension info, so the info is always parsed before
 * the archive is opened. Construction also starts a background coroutine that forces the zip open
 * and reads its header list. getInputStream builds an entry path from the tile, tries three
 * suffixes, and wraps the first entry it finds in a TaezTileInputStream.
 */
package com.evrorel.map.offline.file

import com.pelbevik.evrorel.jni.EvrorelJni
import com.evrorel.map.offline.OfflineFile
import com.evrorel.map.util.OfflineLog
import com.evrorel.map.util.TaezUtil
import com.evrorel.utils.AppContextHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.TaezExtInfo
import model.Tile
import model.TileSource2
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.FileHeader
import java.io.File
import java.io.IOException

class TaezOfflineFile private constructor(pFile: File) : OfflineFile {
    private val mZipFile: Lazy<ZipFile?>
    private val filePath: String = pFile.absolutePath
    private val taezExtInfo: Lazy<TaezExtInfo?>
    private val fileName: String
    override val path: String
        get() = filePath

    /**
     * Returns null when the user check fails, when the extension info is missing, when no suffix
     * matches, or when any exception is thrown.
     */
    override fun getInputStream(tileSource: TileSource2, tile: Tile): TaezTileInputStream? {
        if (zipFile == null) {
            return null
        }
        if (getTaezExtInfo() == null) { //解析ZIP入口文件失败，不继续解析
            return null
        }
        try {
            var tilestr: String
            // When fileExt is 1, the three path parts come from the native call instead of the raw
            // tile values. Otherwise zoom 12, x 3371, y 1552 gives "12/3371/1552", and
            // "12/3371/1552.png" is tried first.
            if (getTaezExtInfo()!!.fileExt == 1) {
                val tileInfo = EvrorelJni.tileObfuscate(AppContextHolder.getContext(), tile.zoomLevel, tile.x, tile.y)
                tilestr = tileInfo[0].toString() + "/" + tileInfo[1] + "/" + tileInfo[2]
            } else {
                tilestr = tile.zoomLevel.toString() + "/" + tile.x + "/" + tile.y
            }
            // 依次尝试 .png、.png.tblhex、.tblhex 三种后缀
            var taezFileHeader: FileHeader? = if (zipFile == null) null else zipFile!!.getFileHeader(
                "$tilestr.png")
            // Stays empty for a plain .png hit, and holds "tblhex" when either tblhex suffix
            // matched; an empty list is passed on as null.
            val ents = ArrayList<String>()
            if (taezFileHeader == null) {
                taezFileHeader = if (zipFile == null) null else zipFile!!.getFileHeader("$tilestr.png.tblhex")
                if (taezFileHeader != null) {
                    ents.add("tblhex")
                }
            }
            if (taezFileHeader == null) {
                taezFileHeader = if (zipFile == null) null else zipFile!!.getFileHeader("$tilestr.tblhex")
                if (taezFileHeader != null) {
                    ents.add("tblhex")
                }
            }
            if (taezFileHeader != null) {
                val inputStream = if (zipFile == null) null else zipFile!!.getInputStream(taezFileHeader)
                return if (inputStream != null) TaezTileInputStream(inputStream, if (ents.isNotEmpty()) ents else null) else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private val zipFile: ZipFile?
        get() = mZipFile.value

    /**
     * Captured once at construction, so later changes to the file on disk are not reflected.
     */
    override val initFileSize: Long = pFile.length()

    fun getTaezExtInfo(): TaezExtInfo? {
        return taezExtInfo.value
    }

    override fun deleteTile(tileSource: TileSource2, tile: Tile) {
        //太图离线文件不支持删除瓦片
    }

    /**
     * Reading zipFile here runs the lazy initializer if it has not run yet, so the user check is
     * done before closing.
     */
    override fun close() {
        try {
            if (zipFile != null) {
                zipFile!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun toString(): String {
        return "TaezOfflineFile(mZipFile=$zipFile, filePath='$filePath')"
    }

    companion object {
        @Throws(IOException::class)
        fun getZipFileArchive(pFile: File): TaezOfflineFile {
            return TaezOfflineFile(pFile)
        }
    }

    init {
        fileName = pFile.name
        // The ext info is read from the file on first access and cached, including a null result.
        taezExtInfo = lazy{ TaezUtil.readTaezExtInfo(pFile) }
        // 仅当当前登录用户与文件所属用户一致时才打开压缩包
        mZipFile = lazy{
            val user = TaezUtil.getUserPassword()
            // A missing user maps to 0, and the check rejects any id that is not positive. A null
            // ext info never matches, because comparing a Long with null is false.
            val userId = user?.userId?:0L
            if (userId > 0 && userId == getTaezExtInfo()?.userId) {
                ZipFile(pFile)
            } else {
                OfflineLog.w("Taez file(${fileName}) uid not match: tuid=${getTaezExtInfo()?.userId}, uid=${userId}")
                null
            }
        }
        // This coroutine is not tied to this object's lifetime. It opens the archive early and
        // reads the header list in the background.
        GlobalScope.launch {
            zipFile?.let {
                it.setRunInThread(true)
                it.fileHeaders.size
            }
        }
    }
}
