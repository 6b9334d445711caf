/*
 * Mutable counters for requests, retries, pending and positive responses, plus the last signal
 * readings.
 */
package com.pelbevik.evrorel.bluetooth.config

class PacketCounter {
    var requestCount: Int = 0
    //重试次数
    var retryCount: Int = 0

    var pendingRequestCount: Int = 0
    var positiveResponseCount: Int = 0

    // 功能按键的信号强度, 噪声, 功率, 温度 (read from power commands)
    var rssi: Int = 0
    var noise: Int = 0
    var currentPower: Int = 0
    var currentTemp: Int = 0

    /**
     * Only the four counters are zeroed; rssi, noise, currentPower and currentTemp keep their last
     * values.
     */
    fun reset() {
        requestCount = 0
        retryCount = 0
        pendingRequestCount = 0
        positiveResponseCount = 0
    }

    /**
     * True at 9 pending, false from 10 upward.
     */
    fun isUnderLimit(): Boolean {
        return pendingRequestCount < 10
    }
}
