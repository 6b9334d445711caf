/*
 * Pairs a CustomEmoticonPackInfo with a state code and a progress that defaults to 0. The
 * companion defines state codes 0 (idle) through 5 (done), and the constructor does not enforce
 * them.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.domain.CustomEmoticonPackInfo

/**
 * @描述 表情下载进度变化
 */
data class EventEmoticonDownloadProgressChanged(val info: CustomEmoticonPackInfo, val state: Int, val progress: Int = 0) {
    companion object {
        const val STATE_IDLE = 0
        const val STATE_DOWNLOADING = 1//正在下载
        const val STATE_DOWNLOAD_FAILED = 2
        const val STATE_UNPACKING = 3//正在解压
        const val STATE_UNPACK_FAILED = 4
        const val STATE_DONE = 5
    }
}
