/*
 * Multiplies a count by SpUtils values and fixed factors to give unrounded Double size estimates;
 * the scaled form also multiplies by getWeight and 0.65.
 */
package com.pelbevik.evrorel.tools.io.file

/**
 * 估算文件大小
 */
object FileSizeEstimator {

    /**
     * 估算缩放后的文件大小
     */
    fun estimateScaledSize(count: Long): Double {
        return (count * SpUtils.getWeight() * SpUtils.getHeight() * 1e-5 * 0.45 * 0.65)
    }

    /**
     * 估算原始文件大小
     */
    fun estimateSize(count: Long): Double {
        return (count * SpUtils.getHeight() * 1e-5 * 0.45)
    }
}
