/*
 * Holds a file name and MIME type for a document to create, plus either a ready file or a
 * SaveToOutputStream that can write one. saveToCacheFile turns the writer into a file in the temp
 * folder so that the file can then be copied to the chosen location.
 */
package com.pelbevik.evrorel.tools.utils

import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.evrorel.tools.common.AppPaths
import java.io.File

class DocumentCreateInfo(val fileName: String, val mimeType: String) {
    val isCacheFile: Boolean
        get() = file?.exists().orFalse() && file!!.absolutePath.contains(AppPaths.getCachePath())



    var file: File? = null
    var saveToOutputStream: SaveToOutputStream? = null

    /**
     * Only writes when no file is set yet. If the save fails, the partial temp file is deleted and
     * file stays null.
     */
    fun saveToCacheFile() {
        if (file == null && saveToOutputStream != null) {
            val dstFile = File("${DocumentUtil.tempFolder}/$fileName")
            FileUtil.deleteFile(dstFile)
            if (saveToOutputStream!!.save(dstFile.outputStream())) {
                file = dstFile
            } else {
                FileUtil.deleteFile(dstFile)
            }
        }
    }

    fun withFile(file: File): DocumentCreateInfo {
        this.file = file
        return this
    }

    fun withSaveToOutputStream(saveToOutputStream: SaveToOutputStream): DocumentCreateInfo {
        this.saveToOutputStream = saveToOutputStream
        return this
    }


}
