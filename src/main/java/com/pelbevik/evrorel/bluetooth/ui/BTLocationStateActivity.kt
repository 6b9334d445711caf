/*
 * Shows the latest GNSS status as a multi-line text block in tvLocationState. onCreate sets the
 * layout and title bar. Each EventGnssStatusChanged event hands its status to updateLocationState,
 * which stores it, builds a label for every field (or "未知" when the status is null) and replaces
 * the view's text. Decimal values are cut rather than rounded by truncateDecimals.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Bundle
import android.view.View
import app.util.DateUtil
import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.GpsTestMainFragment
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus
import kotlinx.android.synthetic.main.activity_btlocation_state.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 定位状态activity
 */
class BTLocationStateActivity : TemplateActivity() {
    /**
     * Holds the status from the most recent update; it stays null until the first update and
     * becomes null again whenever a null status arrives.
     */
    private var gnssStatus: CustomGnssStatus? = null

    // 更新定位状态
    fun updateLocationState(gnssStatus: CustomGnssStatus?) {
        this.gnssStatus = gnssStatus

        var text: StringBuilder = StringBuilder("数据来源：")
        val sourceName = if (gnssStatus == null) "未知" else getString(GpsTestMainFragment.getGpsTypeNameRes(gnssStatus.type))
        // Type 2 makes the view visible. Other types leave its visibility as it was.
        if (gnssStatus?.type == 2) {
            tvLocationState.visibility = View.VISIBLE
        }

        val timestamp = if (gnssStatus == null) "未知" else DateUtil.getFormatedData(gnssStatus.timestamp)
        // Keeps 7 digits after the dot without rounding, e.g. 116.39748129 gives "116.3974812".
        val longitude = if (gnssStatus == null) "未知" else gnssStatus.longitude.truncateDecimals(7)
        val latitude = if (gnssStatus == null) "未知" else gnssStatus.latitude.truncateDecimals(7) + " "
        val altitude = if (gnssStatus == null) "未知" else gnssStatus.altitude.truncateDecimals(1) + " 米"
        val accuracy = if (gnssStatus == null) "未知" else gnssStatus.accuracy.toDouble().truncateDecimals(1) + " 米"
        val speed = if (gnssStatus == null) "未知" else gnssStatus.speed.toDouble().truncateDecimals(1) + " 米/秒"
        val hdop = if (gnssStatus == null) "未知" else gnssStatus.hdop.truncateDecimals(3)
        val satellitesCount = if (gnssStatus == null) "未知" else gnssStatus.nbSat.toString() + "/" + gnssStatus.numSatellites
        val satellitesNumber = if (gnssStatus == null) "未知" else {
            val builder = StringBuilder()
            // Each tracked satellite is written as an Int followed by a comma, e.g. [3, 17] gives
            // "3,17,".
            gnssStatus.trackedSatellites.map { builder.append(it.toInt()).append(",") }
            // Removes the trailing comma. delete() clamps an end past the length, so passing
            // capacity() removes everything from the last comma onward. With no satellites, comma
            // is -1 and the text stays empty.
            var comma = builder.lastIndexOf(",")
            if (comma > 0) {
                builder.delete(comma, builder.capacity())
            }
            builder.toString()
        }

        val bearing = if (gnssStatus == null) "未知" else gnssStatus.bearing.truncateDecimals(1) + " 度"
        text = text.append(sourceName ?: "")
                .append("\r\n时间：").append(timestamp)
                .append("\n经度：").append(longitude)
                .append("\n纬度：").append(latitude)
                .append("\n海拔：").append(altitude)
                .append("\n精度：").append(accuracy)
                .append("\n速度：").append(speed)
                .append("\n水平精度因子：").append(hdop)
                .append("\n卫星数：").append(satellitesCount)
                .append("\n卫星：").append(satellitesNumber)
                .append("\n导向：").append(bearing)
        tvLocationState.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_btlocation_state)
        titleBar.setTitle("定位状态")
        titleBar.addBackButton(this)

    }

    /**
     * MAIN delivery runs the view update on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGnssStatusChanged) {
        updateLocationState(event.customGnssStatus)
    }

    // 保留n位小数点后的数值 ,保留后的值为字符串形式 且不进行四舍五入
    private fun Double.truncateDecimals(n: Int): String {
        // Works on the toString() form, so it cuts digits as text.
        var number = toString()
        val dotIndex = number.indexOf('.')
        if(dotIndex>0) {
            // The dot plus n digits are kept, e.g. 12.3456 with n=1: the dot is at 2, the split is
            // at 4, and the result is "12.3". Shorter numbers are returned unchanged.
            val splitIndex = dotIndex + n+1
            if (splitIndex < number.length) {
                number = number.substring(0, splitIndex)
            }

        }
        return number
    }
}
