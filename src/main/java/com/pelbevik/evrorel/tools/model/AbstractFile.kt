/*
 * Contract exposing a file's type, size, optional location Uri and firstPicId.
 */
package com.pelbevik.evrorel.tools.model

import android.net.Uri

interface AbstractFile {
    val fileType: Int
    val fileSize : Int
    val fileLocalPathOrUrl: Uri?
    val firstPicId : Long
}
