/*
 * Builds a fake location fix by moving the last accurate location a given number of meters along
 * latitude or longitude, then passes it through the same checks used for real fixes before handing
 * it to LocationManager2. The speed, accuracy and altitude fields are shared state that each fix
 * reads and that are jittered after each call when isRandom is set.
 */
package com.pelbevik.evrorel.tools.utils

import android.location.Location
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.locateprocess.LocationRecorder as LocationUtil
import java.util.Random

object SimulateLocation {

    const val MaxSpeedKm = 10
    const val MinSpeedKm = 0
    const val MinAccuracy = 1
    const val MaxAccuracy = 55

    const val MinAltitude = 1
    const val MaxAltitude = 200

    /**
     * Held in km/h; it is converted to m/s when written into the fix.
     */
    var speedKm = 5.0f
    var accuracy = 28f
    var altitude = (MinAltitude + MaxAltitude) / 2.0
    var isRandom = true

    /**
     * 模拟更新当前位置
     */
    fun simulateLocation(isChangeLat: Boolean, meters: Double) {
        var lll = LocationManager2.getInstance().accurateLocation
        val curLoc = lll?.run { LatLng(lll.latitude, lll.longitude, false) }
        // With no accurate location yet there is nothing to move from, so the call returns and
        // produces no fix.
        curLoc ?: return
        val toLoc = Location("SimulateLocationProvider")
        toLoc.accuracy = accuracy
        toLoc.altitude = altitude
        toLoc.bearing = 0f
        if (isChangeLat) {
            // Meters are turned into degrees with a factor that depends on the current position; a
            // negative meters value moves the fix the other way.
            toLoc.latitude = curLoc.latitude + GeoUtils.latDegreePerMeter(curLoc) * meters
            toLoc.longitude = curLoc.longitude
        } else {
            toLoc.latitude = curLoc.latitude
            toLoc.longitude = curLoc.longitude + GeoUtils.lngDegreePerMeter(curLoc) * meters
        }
        // km/h divided by 3.6 gives m/s, e.g. 5 km/h becomes about 1.39 m/s.
        toLoc.speed = speedKm / 3.6f//速度
        toLoc.time = System.currentTimeMillis()
        if (LocationUtil.isLocationUsable(toLoc, true)) {
            LocationManager2.getInstance().onNewLocation(toLoc)//触发位置回调
        }
        if (LocationUtil.isAccuracyAcceptable(toLoc, true)) {
            LocationManager2.getInstance().setAccurateLocation(toLoc)//保存到精准位置
        }
        if (LocationUtil.isHighAccuracy(toLoc)) {
            LocationManager2.getInstance().setRecordLocation(toLoc)//将此精准位置设置到正在记录位置
        }
        // The jitter runs after the fix is published, so it only affects the next call: accuracy
        // becomes 1..55, altitude moves by -10..+9 within 1..200, and speed moves by -3..+2 within
        // 0..10.
        if (isRandom) {
            val r = Random()
            accuracy = (1 + r.nextInt(55)).toFloat()
            altitude += r.nextInt(20) - 10
            if (altitude > 200)
                altitude = 200.0
            if (altitude < 1)
                altitude = 1.0
            speedKm += (r.nextInt(6) - 3).toFloat()
            if (speedKm > 10)
                speedKm = 10f
            if (speedKm < 0)
                speedKm = 0f
        }
    }
}
