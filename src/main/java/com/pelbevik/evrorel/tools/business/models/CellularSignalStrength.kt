/*
 * Describes a signal reading as a network type, an optional level and optional detail, compared
 * and hashed field by field.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * 蜂窝网络信号强度信息
 */
data class CellularSignalStrength(
        /**
         * 网络类型
         */
        val networkType: CellularNetworkType,
        val signalLevel: Int?,
        /**
         * 详细信号信息
         */
        val detailInfo: SignalDetailInfo?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellularSignalStrength) return false
        if (networkType != other.networkType) return false
        if (signalLevel != other.signalLevel) return false
        if (detailInfo != other.detailInfo) return false
        return true
    }

    /**
     * Combines the three fields with the usual multiply-by-31 scheme; a null level or detail
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = networkType.hashCode()
        result = 31 * result + (signalLevel?.hashCode() ?: 0)
        result = 31 * result + (detailInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * The text form has no class name and starts with a bare parenthesis.
     */
    override fun toString(): String {
        return "(networkType='$networkType', signalLevel=$signalLevel, detailInfo=$detailInfo)"
    }
}
