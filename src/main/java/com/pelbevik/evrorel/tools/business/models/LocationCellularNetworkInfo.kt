package com.pelbevik.evrorel.tools.business.models

/**
 * 位置网络信息
 * @property ts Long 数据获取时间
 * @property latitude Double 纬度
 * @property longitude Double 经度
 * @property altitude Int 海拔 m
 */
data class LocationCellularNetworkInfo(
    val ts: Long = System.currentTimeMillis(),
    val latitude: Double,
    val longitude: Double,
    val altitude: Int,
    val networkInfo: CellularNetworkInfo?
){
    /**
     * The output says LocationNetworkInfo and timestamp rather than the class and field names, so
     * log searches must use these words.
     */
    override fun toString(): String {
        return "LocationNetworkInfo(timestamp=$ts, latitude=$latitude, longitude=$longitude, altitude=$altitude, networkInfo=$networkInfo)"
    }
}
