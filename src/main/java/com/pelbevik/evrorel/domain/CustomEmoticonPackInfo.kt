/*
 * Describes one downloadable emoticon pack and gets its emoticons onto disk and into the emoticons
 * list. downloadAndUnPacked is the entry point: it reuses a zip already present with a matching
 * md5, otherwise downloads it, then unzips it into a folder named by zipFileId and reads
 * emotion.xml. Each stage posts an EventEmoticonDownloadProgressChanged: state 1 for progress, 2
 * for a failed download, 3 when unzipping starts, 4 for an unzip or parse failure and 5 once
 * parsing ends. Unzipping and parsing run through BoltsUtil.excuteInBackground.
 */
package com.pelbevik.evrorel.domain

import com.fasterxml.jackson.annotation.JsonIgnore
import com.livinglifetechway.k4kotlin.addIfNew
import com.pelbevik.android.model.FileDownloadCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventEmoticonDownloadProgressChanged
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.extensions.checkMd5Code
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ZipUtil

import java.io.File

import kotlin.io.deleteRecursively

import org.dom4j.Document
import org.dom4j.io.SAXReader

data class CustomEmoticonPackInfo constructor(
    val packId: Long = 0,
    val packName: String = "",
    val typicalPicId: Long = 0,
    val thumbPicId: Long = 0,
    val elementCount: Int = 0,
    val fileType: String? = null,
    val zipFileId: Long = 0,
    val zipFileSize: Long = 0,
    val md5: String = "",
    val isUse: Int = 0,
    val emoticons: ArrayList<Emoticon> = arrayListOf(),
    val segmentEmoticons: ArrayList<List<Emoticon>> = arrayListOf()
) {

    /**
     * Directory string handed to the unzip step, built once on first access by appending zipFileId
     * to the emoticon directory path.
     */
    private val unPackedFilePath: String by lazy {
        FilePaths.getEmoticonDir() + zipFileId
    }

    /**
     * 下载压缩包
     */
    @Synchronized
    private fun downloadZipFile() {
        // Writes to zipFile(); the callback turns a finished download into unpacking, so callers
        // follow the pack only through posted events.
        OkHttpUtil.downloadFileById(
            null,
            zipFileId,
            0.toByte(),
            zipFile(),
            object : FileDownloadCallback {

                override fun downloadProgressUIThread(
                    currentSize: Long,
                    totalSize: Long,
                    progress: Float,
                    networkSpeed: Long
                ) {
                    // Whole percent, e.g. 512 of 2048 bytes gives 512*100/2048 = 25; multiplying
                    // first keeps the Long division from truncating to 0.
                    EventUtil.post(
                        EventEmoticonDownloadProgressChanged(
                            info = this@CustomEmoticonPackInfo,
                            state = 1,
                            progress = (currentSize * 100 / totalSize).toInt()
                        )
                    )
                }

                override fun onAfterUIThread(file: File?, e: Exception?) {
                    // A null file counts as failure and posts state 2; the exception argument is
                    // not examined.
                    if (file != null) {
                        this@CustomEmoticonPackInfo.performUnPackFile()
                    } else {
                        EventUtil.post(
                            EventEmoticonDownloadProgressChanged(
                                info = this@CustomEmoticonPackInfo,
                                state = 2
                            )
                        )
                    }
                }

                override fun onBeforeUIThread() {
                }
            })
    }

    /**
     * 解析数据
     */
    private fun parserData() {
        val configFile = File(unPackedFile(), "emotion.xml")
        val reader = SAXReader()
        // Keep external entities out of the parsed file where the parser supports it
        runCatching { reader.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        val document: Document = reader.read(configFile)
        val root = document.rootElement
        // Each direct child of the root becomes one Emoticon; picId is parsed as Int for the
        // constructor and again as Long, so a non-numeric value throws before anything is added.
        for (element in root.elements()) {
            val name = element.attributeValue("name")
            val fileName = element.attributeValue("fileName")
            val identifier = element.attributeValue("identifier")
            val prePicId = element.attributeValue("picId")
            val picId = prePicId.toInt()
            val emoji =
                Emoticon(-3, identifier, picId, name)
            emoji.picId = java.lang.Long.parseLong(prePicId)
            // Stored relative to the emoticon directory, e.g. zipFileId 42 and fileName a.png give
            // 42/a.png.
            emoji.fileName = "$zipFileId/$fileName"
            emoticons.addIfNew(emoji)
        }
        EventUtil.post(
            EventEmoticonDownloadProgressChanged(
                info = this,
                state = 5
            )
        )
    }

    /**
     * 执行拆行文件
     */
    private fun performUnPackFile() {
        BoltsUtil.excuteInBackground {
            EventUtil.post(
                EventEmoticonDownloadProgressChanged(
                    info = this@CustomEmoticonPackInfo,
                    state = 3
                )
            )
            // Any exception from unzipping or from parserData, such as a malformed emotion.xml, is
            // posted as state 4 rather than rethrown.
            try {
                ZipUtil.unZipFolderNewWay(zipFile(), unPackedFilePath)
                //解析数据
                parserData()
            } catch (ex: Exception) {
                EventUtil.post(
                    EventEmoticonDownloadProgressChanged(
                        info = this@CustomEmoticonPackInfo,
                        state = 4
                    )
                )
            }

        }
    }

    /**
     * The folder and the zip sit side by side in the emoticon directory, e.g. zipFileId 42 gives
     * folder 42 and file zip42.
     */
    private fun unPackedFile(): File {
        return File(FilePaths.getEmoticonDir(), zipFileId.toString())
    }

    private fun zipFile(): File {
        return File(FilePaths.getEmoticonDir(), "zip" + zipFileId.toString())
    }

    /**
     * (数据)或下载和解压压缩包
     */
    fun downloadAndUnPacked(download: Boolean = true) {
        // A zipFileId of zero or below does nothing and posts no event.
        if (zipFileId > 0) {
            val unzipedFile = unPackedFile()
            unzipedFile.mkdirs()
            // A present zip with matching md5 skips the download; existing unpacked contents are
            // parsed directly, otherwise the folder is emptied and unzipped again.
            if (isZipFileDownloaded()) {
                BoltsUtil.excuteInBackground {
                    if (isUnPacked()) {
                        //解析数据
                        parserData()
                    } else {
                        // Old contents are removed first so only files from this zip remain in the
                        // folder.
                        unzipedFile.listFiles().forEach {
                            it.deleteRecursively()
                        }
                        performUnPackFile()
                    }
                }
            } else if (download) {
                downloadZipFile()
            }
        }
    }

    /**
     * Compares nine fields, leaving out md5, emoticons and segmentEmoticons, so a parsed pack
     * equals an otherwise identical fresh one; hashCode mixes the same nine.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is CustomEmoticonPackInfo) {
            return (other.packId == this.packId
                    && other.packName == this.packName
                    && other.typicalPicId == this.typicalPicId
                    && other.thumbPicId == this.thumbPicId
                    && other.elementCount == this.elementCount
                    && other.fileType == this.fileType
                    && other.zipFileId == this.zipFileId
                    && other.zipFileSize == this.zipFileSize
                    && other.isUse == this.isUse)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = packId.hashCode()
        result = 31 * result + packName.hashCode()
        result = 31 * result + typicalPicId.hashCode()
        result = 31 * result + thumbPicId.hashCode()
        result = 31 * result + elementCount
        result = 31 * result + (fileType?.hashCode() ?: 0)
        result = 31 * result + zipFileId.hashCode()
        result = 31 * result + zipFileSize.hashCode()
        result = 31 * result + isUse
        return result
    }

    @JsonIgnore
    fun isUnPacked(): Boolean {
        // True once the extracted files together exceed zipFileSize bytes, e.g. 1200 bytes of
        // files against a 1000-byte zip; an empty folder sums to 0 and gives false.
        return unPackedFile().walk().filter { it.isFile }.map { it.length() }.sum() > zipFileSize
    }


    /**
     * 判断压缩文件是否已经下载
     */
    @JsonIgnore
    fun isZipFileDownloaded(): Boolean {
        val zipFile = zipFile()

        return zipFile.exists() && zipFile.checkMd5Code(md5)
    }
}
