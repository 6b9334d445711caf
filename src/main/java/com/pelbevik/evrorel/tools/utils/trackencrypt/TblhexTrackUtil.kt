/*
 * Parses a track file that is a ZIP archive read through TblhexInputStream, so its bytes are
 * decrypted before ZipInputStream sees them. The File overload opens and wraps the file, then
 * hands off to the stream overload. That overload reads only the first entry and sends it to
 * GpxUtil when the name ends in .gpx in any case, and to KmlUtil otherwise. Both overloads print
 * and swallow exceptions, returning null, and both close their stream.
 */
package com.pelbevik.evrorel.tools.utils.trackencrypt

import com.pelbevik.evrorel.tools.utils.kml.GpxUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Tblhex轨迹解析工具类
 */
object TblhexTrackUtil {

    /**
     *  解析tblhex格式轨迹文件
     * @param tblhexFile 文件，直接传tblhex文件即可
     * @param trackName  轨迹名称
     * @return  返回轨迹数据
     */
    fun parseTblhex(tblhexFile:File, trackName:String): KmlTrackInfo? {
        val inputStream = TblhexInputStream(tblhexFile.inputStream())
        return try {
            parseTblhex(inputStream,trackName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }finally {
            inputStream.close()
        }
    }

    /**
     *  解析tblhex格式轨迹文件
     * @param inStream 输入流，直接传sdk提供的与之对应的输入流即可
     * @param trackName  轨迹名称
     * @return  返回轨迹数据
     */
    @Throws(IOException::class)
    fun parseTblhex(inStream: TblhexInputStream, trackName:String): KmlTrackInfo? {
        var zipStream: ZipInputStream? = null
        return try {
            zipStream = ZipInputStream(inStream)

            // An archive with no entries gives null, and entries after the first are never read.
            zipStream.nextEntry?.let {
                val fileName = it.name
                when {
                    //gpx 直接解析
                    fileName.endsWith(".gpx", true) -> GpxUtil.parseGpx(zipStream, trackName)
                    //kml 直接读取并解密后转换为track
                    else -> KmlUtil.parseKml(zipStream, trackName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }finally {
            // Closing the ZipInputStream also closes the wrapped TblhexInputStream, so the File
            // overload's later close finds the closed flag set and does nothing.
            zipStream?.close()
        }
    }
}
