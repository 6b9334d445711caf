/*
 * Decides which track statistics to show, picks decimal digits, converts speed and pace, reads the
 * visible map area and builds distance scale labels. Each show-check pairs a sport or track type
 * test with at least 1000 m of distance and, on Track, at most one segment. The type tests behind
 * altitude and speed always return true. Decimal digits follow the sport type (2 for ON_FOOT and
 * CLIMB, else 1) or the track type.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.graphics.Point
import com.amap.api.maps.model.LatLngBounds
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.evrorel.common.TimePerKm
import com.evrorel.map.view.BaseMapView
import com.pelbevik.evrorel.tools.model.GeoSpan

/** 根据运动类型返回小数位数（徒步、登山 2 位，其它 1 位） */
fun sportDecimalPlaces(sportType: SportType): Int = getDecimalDigits(sportType)

/** 判断是否显示海拔（基于距离和分段数判断） */
fun Track.needShowAltDistance() = isTrackTypeEnabled(trackType)
    && totalDistance >= 1000
    && segmentNum <= 1


private fun isWalkOrRide(type: TrackType) = (type == TrackType.WALK || type == TrackType.RIDE)

private fun isWalkOrRideTrack(type: TrackType) = (type == TrackType.WALK || type == TrackType.RIDE)

/**
 * True for ON_FOOT, WALK, RIDE and RUN; gates the pace check on TtkTrackInfo.
 */
private fun isFootOrRideSport(sportType: SportType) = (sportType == SportType.ON_FOOT
    || sportType == SportType.WALK
    || sportType == SportType.RIDE
    || sportType == SportType.RUN)


/**
 * Moves every edge outward by the span's size times (weightF - 1), or inward when weightF is below
 * 1, mutating and returning the same object; with latSpan 0.01 and weightF 1.2, maxLat rises and
 * minLat falls by 0.002.
 */
private fun shiftSpan(span: GeoSpan, weightF: Double): GeoSpan {
    val x = weightF - 1.0
    val dLat = span.latSpan() * x
    val dLon = span.lonSpan() * x
    span.maxLat += dLat
    span.maxLon += dLon
    span.minLat -= dLat
    span.minLon -= dLon
    return span
}

/** 判断是否显示爬升下降（基于运动类型和距离判断） */
fun TtkTrackInfo.needShowClimbDown(sportType: SportType) =
    isDistanceSport(sportType) && trackinfo.totaldistance >= 1000

/** 判断速度是否有意义（基于距离判断） */
fun Track.needShowSpeedDistance() = isTrackTypeAlwaysEnabled(trackType)
    && totalDistance >= 1000
    && segmentNum <= 1

/** 判断配速是否有意义（基于距离判断） */
fun Track.needShowPaceSpeed() =
    totalDistance >= 1000
        && segmentNum <= 1

private fun getDecimalDigits(sportType: SportType) = if (sportType == SportType.ON_FOOT || sportType == SportType.CLIMB) 2 else 1


/**
 * Eight sport types count as distance sports; CLIMB is not among them, so climb/descent stays
 * hidden for it.
 */
private fun isDistanceSport(sportType: SportType) = sportType == SportType.ON_FOOT
    || sportType == SportType.RIDE
    || sportType == SportType.DRIVE
    || sportType == SportType.RUN
    || sportType == SportType.WALK
    || sportType == SportType.SKATING
    || sportType == SportType.OTHER
    || sportType == SportType.MOTORCYCLE

/** 判断配速是否有意义（基于距离判断） */
fun TtkTrackInfo.needShowPaceSpeed(sportType: SportType) = isFootOrRideSport(sportType) && trackinfo.totaldistance >= 1000

/** 判断速度是否有意义（基于距离判断） */
fun TtkTrackInfo.needShowSpeedDistance(sportType: SportType) =
    isSportTypeAlwaysEnabled(sportType)
        && trackinfo.totaldistance >= 1000

/** 判断海拔是否有意义（基于距离判断） */
fun TtkTrackInfo.needShowAltDistance(sportType: SportType) =
    isSportTypeEnabled(sportType)
        && trackinfo.totaldistance >= 1000

/** 判断是否显示爬升下降（基于运动类型、距离和分段数判断） */
fun Track.needShowClimbDown(sportType: SportType) = isDistanceSport(sportType)
    && totalDistance >= 1000
    && segmentNum <= 1


private fun recordDecimalPlaces(record: SportRecord) = getDecimalDigits(record.getSportType())


/**
 * Projects the four screen corners of mapView to coordinates and builds the box enclosing all of
 * them; returns null when the map, its projection or any corner is missing.
 */
fun BaseMapView.getLatLngBounds(): LatLngBounds? {
    val projection = aMap?.projection
    if (projection != null) {
        val topLeft = projection.fromScreenLocation(Point(0, 0))

        val topRight = projection.fromScreenLocation(Point(mapView.width, 0))
        val bottomLeft = projection.fromScreenLocation(Point(0, mapView.height))
        val bottomRight = projection.fromScreenLocation(Point(mapView.width, mapView.height))
        if (topLeft != null && bottomRight != null && topRight != null && bottomLeft != null) {
            return LatLngBounds.builder().include(topLeft).include(topRight).include(bottomLeft).include(bottomRight).build()
        }
    }
    return null
}


/**
 * Returns true for every type, so Track.needShowAltDistance depends only on distance and segment
 * count.
 */
private fun isTrackTypeEnabled(type: TrackType) = true


private fun isSportTypeEnabled(type: SportType) = true

private fun isTrackTypeAlwaysEnabled(type: TrackType) = true


private fun isSportTypeAlwaysEnabled(type: SportType) = true


private fun trackDecimalPlaces(track: Track): Int = trackTypeDecimalPlaces(track.trackType)


/**
 * The listed types use 1 decimal digit; any other TrackType gets 2.
 */
private fun trackTypeDecimalPlaces(type: TrackType): Int {
    return when (type) {
        TrackType.WALK,
        TrackType.RIDE,
        TrackType.DRIVE,
        TrackType.BOAT,
        TrackType.FLIGHT,
        TrackType.SNOW_GLIDE,
        TrackType.LAND_TAXIING,
        TrackType.OTHER ,
        TrackType.ALL-> 1
        else-> 2
    }
}

/**
 * Multiplying by 3.6 turns metres per second into km/h, e.g. 5 m/s gives 18.
 */
fun LineLatlng.speedInKmH() = speed * 3.6f
/**
 * Scales the real time to one kilometre and truncates; 300 over a baseDistance of 500 m gives 600.
 */
fun TimePerKm.paceTime() = ((getRealTime() / (baseDistance / 1000.0)).toInt())




/**
 * 根据总距离和刻度数量，返回有序的刻度列表和对应的单位
 * @param distance 总距离，m
 * @param labelCount 刻度数量
 */
fun buildScaleLabels(distance: Int, labelCount: Int): Pair<List<Int>, String> {
    // labelCount must be at least 2, since count divides distance; labels step by whole kilometres
    // when distance exceeds count km, otherwise by whole hundreds of metres.
    val count = labelCount - 1
    return if (distance > count * 1000) {
        // E.g. distance 12345, labelCount 6: count 5, step 2000, end 6, labels 0, 2, … 12 km, so
        // there can be more labels than labelCount.
        var dis = distance / count / 1000 * 1000
        if (dis == 0)
            dis = 1000
        val end = distance / dis
        val list = (0..end).map { it * dis / 1000 }
        list to "km"
    } else {
        // E.g. 3456 m with count 5: step 600, labels 0 to 3000 m; 300 m gives step 0, raised to
        // 100, labels 0, 100, 200, 300.
        var dis = distance / count / 100 * 100
        if (dis == 0)
            dis = 100
        val end = distance / dis
        val list = (0..end).map { it * dis }
        list to "m"
    }
}
