/*
 * Converts strings and Uris that name local files, content-provider items, app resources or
 * http(s) links into Uris, input streams, sizes and local File copies. parseDataUri normalises
 * input, and uriToInputStream opens a stream according to the scheme. uriToFile and requestUriFile
 * copy sources other than file Uris into the media copy directory, naming each copy by the MD5 of
 * the full uri string, so a repeat request finds the existing copy. Failures are printed and
 * returned as null or 0 rather than thrown.
 */
package com.pelbevik.evrorel.tools.utils

import android.net.Uri
import android.text.TextUtils
import app.util.AppContext
import com.pelbevik.android.model.FileDownloadCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.storage.FilePaths
import java.io.File
import java.io.InputStream

object UriUtil{
    /**
     * 文件类型，可以是从内容提供者获取到的文件路径
     */
    const val SchemeFile = "file";
    /**
     * 媒体文件类型
     */
    const val SchemeContent = "content";
    /**
     * APP包名资源文件类型
     */
    const val SchemeAndroidResource = "android.resource";
    /**
     * http文件类型
     */
    const val SchemeHttp = "http";
    /**
     * https文件类型
     */
    const val SchemeHttps = "https";

    /**
     * 根据uri生成文件名
     */
    fun getFileNameFromUri(uri: Uri, suffix: String): String {
        // For example, suffix ".jpg" yields the cleaned MD5 name plus ".jpg", appended only once;
        // an empty suffix leaves the bare name.
        var str = FileUtil.getValidFileName(Md5Util.md5(uri.toString()))
        if (suffix.isNotEmpty() && !str.endsWith(suffix)) {
            str += suffix
        }
        return str
    }

    /**
     *获取uri指向文件或链接数据大小
     */
    fun getUriContentLength(uri: Uri?): Long {
        if (uri != null) {
            val uriSchemeStr = uri.scheme
            // File Uris are measured on disk; other schemes report available() on an opened
            // stream, which is closed afterwards. A null uri or a stream that cannot be opened
            // gives 0.
            if (SchemeFile == uriSchemeStr) {
                return File(uri.path).length()
            }
            val inputStream = uriToInputStream(uri)
            if (inputStream != null) {
                try {
                    return inputStream.available().toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    inputStream.close()
                }
            }
        }
        return 0
    }

    fun parseDataUri(uriStr:String?):Uri?{
        if (uriStr.isNullOrEmpty()){
            return null
        }
        // Anything containing "://" is taken as a Uri already; otherwise the string is treated as
        // a path.
        if (uriStr.contains("://")){
            return Uri.parse(uriStr)
        }
        //将 /mnt/content/ 开头的路径转换为 content:// 形式的uri
        if (uriStr.startsWith("/mnt/content/")){
            return Uri.parse(uriStr.replace("/mnt/content/","content://"))
        }else if (File(uriStr).exists()){
            return Uri.fromFile(File(uriStr))
        }
        return null
    }

    /**
     * 从uri中解析文件对象，如果是content类型，则会保存到本地SD卡
     */
    fun uriToFile(uri: Uri?): File? {
        if (uri != null) {
            val uriSchemeStr = uri.scheme
            if (SchemeFile == uriSchemeStr) {
                // File Uris map straight to their path without an existence check.
                return File(uri.path)
            } else{
                // Every other scheme, including http(s), is copied once. An existing copy is
                // reused without reading the source again, and a failed save returns null.
                val file = File(FilePaths.getMediaCopyFile(getFileNameFromUri(uri, "")))
                if (!file.exists()) { //如果没有，则复制到SD卡中
                    val isSuccess = FileUtil.saveFile(uriToInputStream(uri), file)
                    if (isSuccess) {
                        return file
                    }
                } else {
                    return file
                }
            }
        }
        return null
    }

    /**
     * 根据uri获取对应的输入流，成功返回输入流对象，否则返回null
     */
    fun uriToInputStream(uri: Uri?): InputStream? {
        if (uri == null) {
            return null
        }
        val uriSchemeStr = uri.scheme
        // A Uri with no scheme, such as a bare path, yields null; the String overload below runs
        // parseDataUri first to turn paths into file Uris.
        if (TextUtils.isEmpty(uriSchemeStr)) {
            return null
        }
        try {
            // Local schemes open through the ContentResolver, and network schemes through
            // StreamUtil. Both are wrapped by toMarkSupportInputStream, and any other scheme
            // returns null.
            if (SchemeFile == uriSchemeStr || SchemeContent == uriSchemeStr || SchemeAndroidResource == uriSchemeStr) {
                val context = AppContext.getContext()
                return StreamUtil.toMarkSupportInputStream(context.contentResolver.openInputStream(uri))
            } else if (SchemeHttp == uriSchemeStr || SchemeHttps == uriSchemeStr) {//网络文件
                return StreamUtil.toMarkSupportInputStream(StreamUtil.openRemoteInputStream(uri.toString()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 优先解析uri，解析不到时再解析fileUrl
     */
    fun parseDataUri(uri:String?,fileUrl:String?):Uri?{
        // An uri that fails to resolve falls through to fileUrl; for example, a path that no
        // longer exists plus an https fileUrl returns the https Uri.
        if (!uri.isNullOrEmpty()){
            var resultUri = parseDataUri(uri)
            if (resultUri!=null) {
                return resultUri
            }
        }
        if (!fileUrl.isNullOrEmpty()){
            return parseDataUri(fileUrl)
        }
        return null
    }

    fun uriToInputStream(uriStr:String?):InputStream? {
        if (uriStr == null) {
            return null
        }
        var uri = parseDataUri(uriStr)
        return if (uri!=null) uriToInputStream(uri) else null
    }


    /**
     * 取uri指向的文件：本地的（file、content、android.resource）和已下载过的网络文件作为缓存结果返回，
     * 其余网络文件下载到媒体文件目录（文件名为uri的MD5）；tag 用于取消下载
     */
    fun requestUriFile(uri: Uri, callback: UriRequestFileResult, tag: String) {
        val uriSchemeStr = uri.scheme
        // Non-network schemes resolve synchronously through uriToFile and are reported as a cache
        // result. onFinish follows every outcome, including failure.
        if (SchemeHttp != uriSchemeStr && SchemeHttps != uriSchemeStr) {
            val file = uriToFile(uri)
            if (file != null && file.exists()) callback.onCacheResult(file) else callback.onFail(uri.toString())
            callback.onFinish()
            return
        }
        // This uses the same MD5 name as uriToFile, so an earlier completed download is returned
        // from cache without a request.
        val file = File(FilePaths.getMediaCopyFile(getFileNameFromUri(uri, "")))
        if (file.exists()) {
            callback.onCacheResult(file)
            callback.onFinish()
            return
        }
        // tag goes to OkHttpUtil for cancelling; start, success or failure, and onFinish are
        // delivered from its UI-thread callbacks.
        OkHttpUtil.downloadFile(tag, uri.toString(), file, object : FileDownloadCallback {
            override fun onBeforeUIThread() {
                callback.onRequestStart()
            }

            override fun onAfterUIThread(result: File?, e: Exception?) {
                if (result != null) callback.onRequestSuccess(result) else callback.onFail(e?.message)
                callback.onFinish()
            }

            // The third value is the downloaded fraction, 0 to 1.
            override fun downloadProgressUIThread(progress: Long, currentSize: Long, totalSize: Float, speedBytes: Long) {
                // Scaled to a whole percent, truncated by toInt: 0.375 becomes 37.
                callback.onRequestProgress((totalSize * 100).toInt())
            }
        })
    }
}
