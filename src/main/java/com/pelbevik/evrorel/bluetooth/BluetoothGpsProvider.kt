/*
 * Turns NMEA sentences into locations for the app and tracks whether the external receiver is
 * still delivering fixes. onNmeaSentence parses through the shared parser, passes each location to
 * onLocation, then sends on one location the parser held back. onLocation reports the connection
 * on the first fix, forwards every location and rearms a timeout keyed by State.GPS_MODE_H. If
 * that timeout fires, or stop is called, the object returns to the not-connected, first-fix state.
 * The timeout is armed only after start has set started.
 */
package com.pelbevik.evrorel.bluetooth

import android.location.Location
import app.util.MainHandler
import com.pelbevik.globallib.R
import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.config.State
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil

object BluetoothGpsProvider {
    /**
     * 蓝牙外置卫星模块Provider
     */
    const val PROVIDER_NAME = "BluetoothGpsProvider"

    private var started = false               //是否已经开始获取GPS数据
    private var connected = false             // 是否已经连接
    private var gnssStatus: CustomGnssStatus? = null
    /**
     * Set back to true by stop and by the timeout, so the next location after either one triggers
     * the connected callback and the success prompt again.
     */
    private var firstFix = true               //下次收到的位置是否为首次定位

    /**
     * 发送待更新的位置
     */
    private fun flushPendingLocation() {
        // Each call takes at most one pending location, so one parsed sentence flushes one
        // held-back fix.
        if (nmeaParser.pendingCount() != 0) {
            onLocation(nmeaParser.takePending())
        }
    }

    private val nmeaParser = NmeaParser()

    /**
     * 重新计时
     */
    private fun restartTimeout() {
        cancelTimeout()
        // The previous timer is cancelled even when not started, but no new one is scheduled, so
        // locations that arrive before start never arm the timeout.
        if (started) {
            MainHandler.schedule(State.GPS_MODE_H, 35000, GpsTimeoutCallback())
        }
    }

    private fun cancelTimeout() {
        MainHandler.cancel(State.GPS_MODE_H)
    }

    class GpsTimeoutCallback : MainHandler.Callback2 {
        override fun onCancel() = Unit
        override fun onTimeout() {
            //已连接，但一直收集不到数据……
            firstFix = true
            gnssStatus = null
            EvrorelApplication.getInstance().onExtraGpsDisConnected()
            connected = false
            LocateBroadcastUtil.playTtsWithToast(R.string.bluetooth_get_locate_data_time_out)
        }
    }

    /**
     * 停止获取GPS数据
     */
    fun stop() {
        if (started) {
            started = false
            firstFix = true
            gnssStatus = null
            EvrorelApplication.getInstance().onExtraGpsDisConnected()
            connected = false
            LocateBroadcastUtil.onActionBtGpsTrackerStateChanged(1,1,BTGpsTrackerManager.mDevice,"",null)
        }
    }

    /**
     * 开始获取GPS数据
     */
    fun start() {
        if (!started) {
            started = true
        }
    }

    /**
     * 设备是否已经连接
     */
    fun isConnected() = connected

    fun getGnssStatus() = gnssStatus

    fun setGnssStatus(status: CustomGnssStatus?) {
        // A null status is stored but posts no event; a non-null one is marked connected before
        // the event is sent.
        gnssStatus = status
        gnssStatus?.let {
            it.setConnect(true)
            EventUtil.post(EventGnssStatusChanged(it, it.getSatellitesList()))
        }
    }


    /**
     * 获取到位置
     */
    fun onLocation(location: Location) {
        location.provider = PROVIDER_NAME
        if (firstFix) {
            firstFix = false
            EvrorelApplication.getInstance().onExtraGpsConnected()
            connected = true
            LocateBroadcastUtil.playTtsWithToast(R.string.bluetooth_gps_positioning_success)
        }
        EvrorelApplication.getInstance().externalLocation(location)
        restartTimeout()
    }


    /** 解析NMEA指令 */
    fun onNmeaSentence(nmeaSentence: String) {
        val location = nmeaParser.parse(nmeaSentence)
        if (location != null) {
            onLocation(location)
            flushPendingLocation()
        }
    }



}
