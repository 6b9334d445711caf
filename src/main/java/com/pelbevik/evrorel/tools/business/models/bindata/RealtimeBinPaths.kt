/*
 * Holds the storage file paths for cadence and stride records, either copied from a Track or left
 * null.
 */
package com.pelbevik.evrorel.tools.business.models.bindata

import com.pelbevik.evrorel.tools.business.models.Track

class RealtimeBinPaths() {

    /** 跑姿 步频 存储路径 */
    var cadenceFilePath: String? = null
    /** 跑姿 步距 存储路径 */
    var strideFilePath: String? = null

    constructor(track: Track) : this() {
        cadenceFilePath = track.cadenceBinFilePath
        strideFilePath = track.strideBinFilePath
    }

}
