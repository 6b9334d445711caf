package com.pelbevik.evrorel.tools.extensions

import com.pelbevik.evrorel.tools.utils.Md5Util
import java.io.File

/*
 * Local files and the paths or URIs that name them.
 */

private const val FILE_SCHEME = "file://"

/** "file://" 开头的 URI 转为本地路径，其它（网址、路径）原样返回 */
fun String?.uriToPath(): String = orDefault().removePrefix(FILE_SCHEME)

@JvmName("uriToPathOf")
fun uriToPath(uri: String?): String = uri.uriToPath()

fun String?.toPathString(): String = uriToPath()

/** 文件内容的 md5 与给定值相同（不分大小写） */
fun File.checkMd5Code(md5: String?): Boolean = !md5.isNullOrEmpty() && md5.equals(Md5Util.md5(this), ignoreCase = true)
