/*
 * Callback interface that receives export progress as an integer value.
 */
package com.pelbevik.evrorel.tools.utils

interface ExportListener {
    fun onProgress(progress: Int)
}
