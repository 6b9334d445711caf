/*
 * Wraps the Storage Access Framework for saving and picking documents. createFile opens a
 * create-document picker and stores the DocumentCreateInfo under the activity class name plus a
 * generated request code. The activity's result handler first checks isCreateFileActivityResult,
 * then calls handleCreateFileActivityResult. That call removes the entry, opens the chosen URI and
 * copies the cached file into it. The map is process-wide shared state, so a result that never
 * arrives leaves its entry behind.
 */
package com.pelbevik.evrorel.tools.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.tools.common.AppPaths
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.OutputStream

object DocumentUtil {
    const val DocumentsContentPath = "content://com.android.externalstorage.documents/document/primary:Documents"
    const val SdcardTootContentPath = "content://com.android.externalstorage.documents/document/primary:"
    /**
     * Resolved once, when the object is first used. saveToCacheFile writes its temp files here.
     */
    var tempFolder = FileUtil.getFolderPathAfterCheckExist(AppPaths.getCachePath() + "/temp")

    private val mSaveToOutputStreams = HashMap<String, DocumentCreateInfo>()

    /**
     * Returns null when there is no intent, no URI, or opening the stream throws. The caller must
     * close the returned stream.
     */
    private fun getCreateFileOutputStream(activity: Activity, resultData: Intent?): OutputStream? {
        var result: OutputStream? = null
        if (resultData != null) {
            try {
                val uri = resultData.data
                if (uri != null) {
                    result = activity.contentResolver.openOutputStream(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 保存文件
     * @param createInfo 文件名称、类型及输出方式
     */
    fun createFile(activity: Activity, createInfo: DocumentCreateInfo) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = createInfo.mimeType
            putExtra(Intent.EXTRA_TITLE, createInfo.fileName)
            // 设置保存位置
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(DocumentsContentPath))
        }
        val requestCode = RequestCodeGenerator.generate()
        try {
            activity.startActivityForResult(intent, requestCode)
            // Stored only after the picker has started, so a failed launch leaves no entry.
            // Example: class name "com.x.MainActivity" with request code 5 gives the key
            // "com.x.MainActivity5".
            mSaveToOutputStreams[activity.javaClass.name + requestCode] = createInfo
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.documentutil_1703234941674_0), true)
        }
    }

    fun getSelectDocumentsIntent(type: String?, mimeTypes: Array<String>?, allowMultiple: Boolean): Intent {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            this.type = type
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
            // 设置初始位置
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(DocumentsContentPath))
        }
        return intent
    }

    /**
     * With multiple selection the URIs come from clipData; otherwise the single data URI is used.
     * Despite the nullable type it never returns null; an empty list means nothing was chosen.
     */
    fun getSelectedDocuments(intent: Intent?): List<Uri>? {
        val result = ArrayList<Uri>(8)
        if (intent != null) {
            val clipData = intent.clipData
            if (clipData != null) {
                for (index in 0 until clipData.itemCount) {
                    result.add(clipData.getItemAt(index).uri)
                }
            } else if (intent.data != null) {
                result.add(intent.data!!)
            }
        }
        return result
    }

    fun handleCreateFileActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): DocumentCreateInfo? {
        // Removed before the result code is checked, so a cancelled picker also discards the
        // pending info.
        val result = mSaveToOutputStreams.remove(activity.javaClass.name + requestCode)
        if (result != null && resultCode == Activity.RESULT_OK) {
            var outputStream: OutputStream? = null
            try {
                outputStream = getCreateFileOutputStream(activity, data)
                if (outputStream != null) {
                    // Writes a SaveToOutputStream into a temp file first. If a file was supplied
                    // directly, this step is skipped and that file is copied instead.
                    result.saveToCacheFile()
                    if (result.file?.exists().orFalse()) {
                        if (SaveToOutputStream.fromFile(result.file!!).save(outputStream)) {
                            return result
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on every path, including the early return on success.
                outputStream?.close()
            }
        }

        return null
    }

    fun isCreateFileActivityResult(activity: Activity, requestCode: Int): Boolean {
        return mSaveToOutputStreams.containsKey(activity.javaClass.name + requestCode)
    }

    fun selectDocuments(activity: Activity, type: String?, mimeTypes: Array<String>?, allowMultiple: Boolean, requestCode: Int) {
        val intent = getSelectDocumentsIntent(type, mimeTypes, allowMultiple)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
