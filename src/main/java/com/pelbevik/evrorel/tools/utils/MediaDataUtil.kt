/*
 * Moves media between the app and the device's shared media collections. It exports local files,
 * streams and bitmaps as images, videos or AMR audio into the public Pictures, Movies and Music
 * locations, turns incoming URIs into readable local file paths, and checks whether a display name
 * already exists in a collection. The typed export helpers only choose a MediaStore collection and
 * MIME type, then pass the work to the stream-based exportMediaFile. That method first tries a
 * plain file copy to the public path and falls back to inserting a MediaStore row and writing
 * through a file descriptor. URI resolution either returns a path that already exists or copies
 * the content into a cache file from FilePaths.getMediaCopyFile, which later calls reuse.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.pelbevik.evrorel.tools.model.FileType
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.evrorel.model.ResultCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Holds no mutable state of its own; results depend on the arguments, the FilePaths locations, the
 * file system and the MediaStore contents.
 */
object MediaDataUtil {
    /**
     * These MIME strings go both into MediaStore rows and to MediaScanner; exportBitmap uses PNG
     * for CompressFormat.PNG and JPEG for every other format.
     */
    const val MimeTypeAmr: String = "audio/amr"
    const val MimeTypeJpg: String = "image/jpeg"
    const val MimeTypeMp4: String = "video/mp4"
    const val MimeTypePng: String = "image/png"

    /**
     * An explicit name wins and a null name falls back to the source file's own name, so exporting
     * /x/a.jpg with a null name gives "a.jpg".
     */
    private fun getExportFileName(file: File, fileName: String?): String {
        if (fileName == null) {
            return file.name
        }
        return fileName
    }

    /**
     * Returns filePath only when FileUtil.saveFile reports success; a uri that cannot be opened
     * and a failed save both give null.
     */
    fun copyUriToFile(context: Context, uri: Uri, filePath: String): String? {
        uriToInputStream(context, uri)?.run {
            if (FileUtil.saveFile(this, File(filePath))) {
                return filePath
            }
        }
        return null
    }

    /**
     * Returns the number of rows the ContentResolver removed, so 0 means nothing matched the uri.
     */
    fun deleteMedia(context: Context, fileUri: Uri): Int {
        return context.contentResolver.delete(fileUri, null, null)
    }

    /**
     * Uses the external Audio collection with the AMR MIME type; the result may be a plain file
     * Uri rather than a content Uri when the direct copy in exportMediaFile succeeds.
     */
    fun exportAmr(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): Uri? {
        return exportMediaFile(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypeAmr, exportListener)
    }

    /**
     * The path is rebuilt as the Music dir plus the export name whenever any Uri came back, using
     * the same rule exportMediaFile uses to choose its target.
     */
    fun exportAmrReturnPath(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): String? {
        // 导出文件
        return if (exportMediaFile(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypeAmr, exportListener) != null) {
            FilePaths.getPublicMusicDir() + "/" + getExportFileName(file, fileName)
        } else {
            null
        }
    }

    /**
     * 导出图片
     */
    fun exportBitmap(context: Context, bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): Uri? {
        // This public path serves as a direct-write fallback and as the check of the outcome; when
        // the insert succeeds, MediaStore places the row itself.
        val file = File(FilePaths.getPublicPicturesDir() + "/" + fileName)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, if (format == Bitmap.CompressFormat.PNG) MimeTypePng else MimeTypeJpg)
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "山径导出媒体")
        // MediaStore date columns hold seconds, so the millisecond clock is divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        // The absolute DATA path is set only below Android Q, where MediaStore accepts a
        // caller-chosen location.
        if (!SystemUtil.isAtLeastQ()) {
            values.put(MediaStore.MediaColumns.DATA, FilePaths.getPublicPicturesDir() + "/" + fileName)
        }

        val contentResolver = context.contentResolver
        var uri: Uri? = null
        var outputStream: FileOutputStream? = null
        var pfd: ParcelFileDescriptor? = null
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A failed insert still succeeds if a file of this name is already in the public
            // Pictures dir; nothing is written and that file's Uri is returned, otherwise the
            // result is null.
            if (uri == null) {
                if (file.exists()) {
                    uri = Uri.fromFile(file)
                }
            } else {
                // A failure to open the descriptor is printed, not thrown, and writing then goes
                // straight to the public file path.
                try {
                    pfd = contentResolver.openFileDescriptor(uri, "w")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if (pfd != null) {
                    outputStream = FileOutputStream(pfd.fileDescriptor)
                } else {
                    outputStream = FileOutputStream(file)
                }
                // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
                bitmap.compress(format, 100, outputStream)
                outputStream.flush()
                // Success is judged by the expected public file existing; if it is absent, the
                // inserted row is deleted and null is returned, so the row is not left behind.
                if (file.exists()) {
                    MediaScanner.getInstace().scanFile(MediaScanner.ScanFile(file.absolutePath, if (format == Bitmap.CompressFormat.PNG) MimeTypePng else MimeTypeJpg))
                } else {
                    if (file.exists()) {
                        file.delete()
                    }
                    contentResolver.delete(uri, null, null)
                    uri = null
                }
            }
        } catch (e: Exception) {
            // Any exception during insert, open or compress removes a row that was already
            // inserted, and the method returns null.
            if (uri != null) {
                contentResolver.delete(uri, null, null)
                uri = null
            }
        } finally {
            // Closing happens in finally on every path; both references stay null when the insert
            // failed.
            outputStream?.close()
            pfd?.close()
        }
        return uri
    }

    /**
     * The path is built from the fileName argument, the same target exportBitmap writes to, and
     * only when exportBitmap returned a Uri.
     */
    fun exportBitmapReturnPath(context: Context, bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): String? {
        // 导出图片
        return if (exportBitmap(context, bitmap, fileName, format) != null) {
            FilePaths.getPublicPicturesDir() + "/" + fileName
        } else {
            null
        }
    }

    /**
     * Uses the Images collection with the JPEG MIME type; exportPng differs only in its MIME type.
     */
    fun exportJpg(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): Uri? {
        return exportMediaFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypeJpg, exportListener)
    }

    fun exportJpgReturnPath(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): String? {
        // 导出图片
        return if (exportMediaFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypeJpg, exportListener) != null) {
            FilePaths.getPublicPicturesDir() + "/" + getExportFileName(file, fileName)
        } else {
            null
        }
    }

    /**
     * Opens the source file as a stream and resolves the export name with getExportFileName before
     * calling the stream version.
     */
    fun exportMediaFile(context: Context, uri: Uri, file: File, fileName: String?, mimeType: String, exportListener: ExportListener? = null): Uri? {
        return exportMediaFile(context, uri, file.inputStream(), getExportFileName(file, fileName), mimeType, exportListener)
    }

    /**
     * Uses the Video collection with the MP4 MIME type, so the target is the public Movies dir.
     */
    fun exportMp4(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): Uri? {
        return exportMediaFile(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypeMp4, exportListener)
    }

    fun exportMp4ReturnPath(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): String? {
        return if (exportMediaFile(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypeMp4, exportListener) != null) {
            FilePaths.getPublicMoviesDir() + "/" + getExportFileName(file, fileName)
        } else {
            null
        }
    }

    fun exportPng(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): Uri? {
        return exportMediaFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypePng, exportListener)
    }

    fun exportPngReturnPath(context: Context, file: File, fileName: String?, exportListener: ExportListener? = null): String? {
        // 导出图片
        return if (exportMediaFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, fileName, MimeTypePng, exportListener) != null) {
            FilePaths.getPublicPicturesDir() + "/" + getExportFileName(file, fileName)
        } else {
            null
        }
    }

    @Throws(IOException::class)
    fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        // A uri that cannot be opened gives null without throwing; decode errors are printed and
        // also give null, and the stream is closed in finally either way.
        val inputStream = uriToInputStream(context, uri) ?: return null
        try {
            // BitmapFactory returns null for data it cannot decode.
            return BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream.close()
        }
        return null
    }

    /**
     * A null or empty input gives null, and a file: uri gives its path as-is without checking that
     * it exists. Any other uri is copied once into the media copy cache and that copy's path is
     * returned.
     */
    fun getLocalFilePath(path: String?, @FileType fileType: Int): String? {
        var filePath: String? = null
        if (path?.isNotEmpty() == true) {
            val uri = UriUtil.parseDataUri(path)
            if (uri != null) {
                if ("file" == uri.scheme) {
                    filePath = uri.path
                } else {
                    // 0: 图片, 1: 音频, 2: 视频
                    var ext = ""
                    // Any other fileType leaves ext empty before it is passed to
                    // UriUtil.getFileNameFromUri.
                    if (fileType == 0) {
                        ext = ".jpg"
                    } else if (fileType == 1) {
                        ext = ".amr"
                    } else if (fileType == 2) {
                        ext = ".mp4"
                    }
                    filePath = FilePaths.getMediaCopyFile(UriUtil.getFileNameFromUri(uri, ext))
                    // An existing cache file is reused as-is, so later calls skip the copy; a
                    // failed copy makes the call return null.
                    if (!File(filePath).exists()) {
                        if (!FileUtil.saveFile(UriUtil.uriToInputStream(uri), File(filePath))) {
                            filePath = null
                        }
                    }
                }
            }
        }
        return filePath
    }

    /**
     * Gives null when the uri, its path or its scheme is null.
     */
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        uri?.run {
            path?.let { path ->
                scheme?.let { scheme ->
                    val authority = this.authority
                    // A file: uri is returned only if that file exists, and no copy is made.
                    if ("file" == scheme) {
                        return if (File(path).exists()) path else null
                    }
                    // For MediaStore uris, the DATA path, display name and size are read from the
                    // first row of the query.
                    if (MediaStore.AUTHORITY == authority) {
                        val projection = arrayOf(
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.SIZE
                        )
                        val cursor: Cursor? = context.contentResolver.query(this, projection, null, null, null)
                        try {
                            if (cursor != null) {
                                if (cursor.count > 0) {
                                    cursor.moveToFirst()
                                    var mediaPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                                    val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                                    val mediaSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                                    // Below Android Q, an existing DATA path is returned directly.
                                    // From Q on, or when that path is missing,
                                    // FilePaths.getMediaCopyFile derives a cache path from the
                                    // size and display name, and a file already at that path is
                                    // reused rather than copied again.
                                    if (!SystemUtil.isAtLeastQ() && File(mediaPath).exists()) {
                                        return mediaPath
                                    } else {
                                        mediaPath = FilePaths.getMediaCopyFile(mediaSize, displayName)
                                        if (!File(mediaPath).exists()) {
                                            // copyUriToFile gives null when the copy fails, and
                                            // that null becomes the return value.
                                            mediaPath = copyUriToFile(context, this, mediaPath)
                                        }
                                        return mediaPath
                                    }
                                } else {
                                    // An empty result gives null; a null cursor or any exception
                                    // falls through to the final null once the cursor is closed.
                                    return null
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            IOUtil.closeQuietly(cursor)
                        }
                        return null
                    } else {
                        // Other authorities use a cache name built from the full uri string by
                        // FileUtil.getValidFileName; an existing file there is returned, otherwise
                        // the content is copied into it.
                        val cacheFilePath = FilePaths.getMediaCopyFile(FileUtil.getValidFileName(this.toString()))
                        return if (File(cacheFilePath).exists()) cacheFilePath else copyUriToFile(context, this, cacheFilePath)
                    }
                }
            }
        }
        return null
    }

    /**
     * Looks in the Audio collection for any row whose DISPLAY_NAME equals fileName exactly; size
     * and content are not compared, and query errors are printed and reported as false.
     */
    fun isAudioExported(context: Context, fileName: String): Boolean {
        var inDb = false
        try {
            val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
            val selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ? "
            val selectionArgs = arrayOf(fileName)
            context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.count > 0) {
                    inDb = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inDb
    }

    /**
     * The same exact display-name check, against the Images collection.
     */
    fun isPictureExported(context: Context, fileName: String): Boolean {
        var inDb = false
        try {
            val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
            val selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ? "
            val selectionArgs = arrayOf(fileName)
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.count > 0) {
                    inDb = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inDb
    }

    /**
     * The same exact display-name check, against the Video collection.
     */
    fun isVideoExported(context: Context, fileName: String): Boolean {
        var inDb = false
        try {
            val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
            val selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ? "
            val selectionArgs = arrayOf(fileName)
            context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.count > 0) {
                    inDb = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inDb
    }

    /**
     * Delegates to UriUtil.uriToInputStream; copyUriToFile and getBitmapFromUri open their sources
     * through here.
     */
    fun uriToInputStream(context: Context, uri: Uri): InputStream? {
        return UriUtil.uriToInputStream(uri)
    }

    /**
     * Gives null if the source uri cannot be opened or the export returns null; otherwise it gives
     * the Music dir plus the given fileName.
     */
    fun exportAmrReturnPath(context: Context, uri: Uri, fileName: String, exportListener: ExportListener? = null): String? {
        return UriUtil.uriToInputStream(uri)?.let {
            if (exportMediaFile(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it, fileName, MimeTypeAmr, exportListener) != null) {
                FilePaths.getPublicMusicDir() + "/" + fileName
            } else {
                null
            }
        }
    }

    /**
     * Same pattern as the audio variant, targeting the Images collection and the public Pictures
     * dir.
     */
    fun exportJpgReturnPath(context: Context, uri: Uri, fileName: String, exportListener: ExportListener? = null): String? {
        return UriUtil.uriToInputStream(uri)?.let {
            if (exportMediaFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it, fileName, MimeTypeJpg, exportListener) != null) {
                FilePaths.getPublicPicturesDir() + "/" + fileName
            } else {
                null
            }
        }
    }

    /**
     * Overload with no progress callbacks.
     */
    fun exportMediaFile(context: Context, uri: Uri, inputStream: InputStream, fileName: String, mimeType: String): Uri? {
        return exportMediaFile(context, uri, inputStream, fileName, mimeType, null)
    }

    /**
     * Same pattern, targeting the Video collection and the public Movies dir.
     */
    fun exportMp4ReturnPath(context: Context, uri: Uri, fileName: String, exportListener: ExportListener? = null): String? {
        return UriUtil.uriToInputStream(uri)?.let {
            if (exportMediaFile(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it, fileName, MimeTypeMp4, exportListener) != null) {
                FilePaths.getPublicMoviesDir() + "/" + fileName
            } else {
                null
            }
        }
    }

    /**
     * Same pattern with the PNG MIME type and the public Pictures dir.
     */
    fun exportPngReturnPath(context: Context, uri: Uri, fileName: String, exportListener: ExportListener? = null): String? {
        return UriUtil.uriToInputStream(uri)?.let {
            if (exportMediaFile(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it, fileName, MimeTypePng, exportListener) != null) {
                FilePaths.getPublicPicturesDir() + "/" + fileName
            } else {
                null
            }
        }
    }

    /**
     * Returns a file Uri when an existing file is long enough or the direct copy reaches the
     * expected length. It returns a content Uri when the MediaStore fallback writes the data, and
     * null otherwise.
     */
    fun exportMediaFile(context: Context, uri: Uri, inputStream: InputStream, fileName: String, mimeType: String, exportListener: ExportListener?): Uri? {
        var outputStream: FileOutputStream? = null
        val exportPath = when {
            uri.toString().contains("images") -> FilePaths.getPublicPicturesDir() + "/" + fileName
            uri.toString().contains("video") -> FilePaths.getPublicMoviesDir() + "/" + fileName
            uri.toString().contains("audio") -> FilePaths.getPublicMusicDir() + "/" + fileName
            else -> null
        }
        if (exportPath.isNullOrBlank()) {
            return null
        }
        // available() serves as the expected total size. It counts only the bytes readable without
        // blocking, so if a stream reports 0, every length check passes and no progress is
        // reported.
        val fileLength = inputStream.available()
        // The stream is wrapped so that it can be rewound with reset() for the MediaStore attempt
        // after a failed copy.
        val supportInputStream = StreamUtil.toMarkSupportInputStream(inputStream)!!
        val file = File(exportPath!!)

        // 先判断文件是否已经存在
        try {
            if (file.exists()) {
                // 如果文件已经存在，则判断文件大小
                val existsFileLenght = file.length()
                if (existsFileLenght >= fileLength) {
                    // 如果导出文件长度等于或者大于原始文件长度，则直接返回，不再导出
                    supportInputStream.close()
                    return Uri.fromFile(file)
                } else {
                    // 否则删除已经存在文件
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // 先用copy的方式导出文件
            FileUtil.saveFile(supportInputStream, file)
            // The copy counts as successful only when the file exists and reaches the expected
            // length; the file is then passed to MediaScanner and its file Uri returned.
            if (file.exists() && file.length() >= fileLength) {
                MediaScanner.getInstace().scanFile(MediaScanner.ScanFile(exportPath, mimeType))
                supportInputStream.close()
                return Uri.fromFile(file)
            } else {
                // 导出失败，重置输入流，尝试使用mediastore方式重新导出
                supportInputStream.reset()
            }
        } catch (e: Exception) {
            // Exceptions from the copy are printed, and the MediaStore attempt still runs.
            e.printStackTrace()
        }

        val timeNow = System.currentTimeMillis()
        val contentUri = uri
        val values = ContentValues()
        // Images and video get a DESCRIPTION while audio gets TITLE set to the file name; the
        // dates are in seconds, and DATA is set only below Android Q.
        when {
            uri.toString().contains("images") -> {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "山径导出媒体")
                values.put(MediaStore.MediaColumns.DATE_ADDED, timeNow / 1000)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeNow / 1000)
                if (!SystemUtil.isAtLeastQ()) {
                    values.put(MediaStore.MediaColumns.DATA, FilePaths.getPublicPicturesDir() + "/" + fileName)
                }
            }
            uri.toString().contains("video") -> {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(MediaStore.Video.VideoColumns.DESCRIPTION, "山径导出媒体")
                values.put(MediaStore.MediaColumns.DATE_ADDED, timeNow / 1000)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeNow / 1000)
                if (!SystemUtil.isAtLeastQ()) {
                    values.put(MediaStore.MediaColumns.DATA, FilePaths.getPublicMoviesDir() + "/" + fileName)
                }
            }
            uri.toString().contains("audio") -> {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(MediaStore.MediaColumns.TITLE, fileName)
                values.put(MediaStore.MediaColumns.DATE_ADDED, timeNow / 1000)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeNow / 1000)
                if (!SystemUtil.isAtLeastQ()) {
                    values.put(MediaStore.MediaColumns.DATA, FilePaths.getPublicMusicDir() + "/" + fileName)
                }
            }
        }
        try {
            // Any file that the copy attempt left at the public path is removed before the row is
            // inserted.
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val contentResolver = context.contentResolver
        var resultUri: Uri? = null
        var pfd: ParcelFileDescriptor? = null
        try {
            resultUri = contentResolver.insert(contentUri, values)
            if (resultUri != null) {
                // A null descriptor throws at !!, and the outer catch then deletes the new row.
                pfd = contentResolver.openFileDescriptor(resultUri, "w")!!
                outputStream = FileOutputStream(pfd.fileDescriptor)

                val buffer = ByteArray(1024)
                var len: Int
                var totalLen = 0
                var lastPercent = 0
                while (supportInputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                    totalLen += len
                    // The percentage uses Long math so large sizes cannot overflow Int. With a
                    // fileLength of 2048, the first 1024-byte chunk gives 50 and the second gives
                    // 100; a fileLength of 0 keeps it at 0.
                    val percent = if (fileLength > 0) (totalLen.toLong() * 100 / fileLength).toInt() else 0
                    if (exportListener != null) {
                        // 添加导出进度回调
                        if (percent > lastPercent && percent <= 100) {
                            exportListener.onProgress(percent)
                        }
                    }
                    lastPercent = percent
                }
                outputStream.flush()

                try {
                    // A scan failure is only printed; the content Uri is still returned.
                    MediaScanner.getInstace().scanFile(MediaScanner.ScanFile(exportPath, mimeType))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // When the insert returns null, a public file of at least the expected length is
                // accepted as the result; otherwise the result stays null.
                if (file.exists() && file.length() >= fileLength) {
                    resultUri = Uri.fromFile(file)
                }
            }
        } catch (e: Exception) {
            // On any failure after the insert, the row and the public file are removed and null is
            // returned.
            e.printStackTrace()
            if (resultUri != null) {
                try {
                    contentResolver.delete(resultUri, null, null)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                resultUri = null
            }
        } finally {
            // The wrapped input, the output and the descriptor are closed on every path that
            // reaches the MediaStore attempt.
            supportInputStream.close()
            outputStream?.close()
            pfd?.close()
        }
        return resultUri
    }

    /**
     * Runs the blocking lookup, including any copy, on an Anko background thread, then hands the
     * path, which may be null, to the callback on the main thread.
     */
    fun getPathFromUri(context: Context, uri: Uri?, callback: ResultCallback<String?>) {
        doAsync {
            val filePath = getPathFromUri(context, uri)
            uiThread {
                callback.onResult(filePath)
            }
        }
    }
}
