/*
 * Carries the points a map should fit and center on, packing them into a Parcel as a count
 * followed by latitude and longitude pairs, and rebuilding them in that same order.
 */
package com.pelbevik.evrorel.domain

import android.os.Parcel
import android.os.Parcelable

import com.amap.api.maps.model.LatLng

/**
 * @param points 地图自动缩放居中的点集合
 */
data class MapAutoCenterInfo(
    val points: MutableList<LatLng>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // The count is written first so createFromParcel knows how many pairs to read; an empty
        // list writes only a zero.
        parcel.writeInt(points.size)
        for (point in points) {
            parcel.writeDouble(point.latitude)
            parcel.writeDouble(point.longitude)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MapAutoCenterInfo> {
        override fun createFromParcel(parcel: Parcel): MapAutoCenterInfo {
            val size = parcel.readInt()
            val points = mutableListOf<LatLng>()
            for (i in 0 until size) {
                // Arguments are evaluated left to right, so latitude is read before longitude,
                // matching the write order above.
                points.add(LatLng(parcel.readDouble(), parcel.readDouble(), false))
            }
            return MapAutoCenterInfo(points)
        }

        override fun newArray(size: Int): Array<MapAutoCenterInfo?> = arrayOfNulls(size)

    }
}
