/*
 * Exposes the lookup as a Kotlin object whose result type is nullable.
 */
package com.pelbevik.evrorel.tools.utils

/**
 * 根据文件名的扩展名取MIME类型（即FileUtil.getMIMEType）
 */
object MimeTypeUtil {

    fun getMimeType(fileName: String): String? {
        return FileUtil.getMIMEType(fileName)
    }
}
