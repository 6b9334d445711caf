/*
 * Shared constants for the Bluetooth layer: status codes, durations in milliseconds, command and
 * layout bytes, size limits and radio settings. It is a single object, so retentionDays and
 * channelInterval, the only vars, change for every reader once any caller sets them.
 */
package com.pelbevik.evrorel.bluetooth.config

object DeviceSettings {
    const val STATUS_FIRST: Int = 1
    const val STATUS_SECOND: Int = 2
    const val STATUS_THIRD: Int = 3
    const val STATUS_FOURTH = 4
    const val STATUS_FIFTH: Int = 5
    /** 可发送状态 */
    const val statusSendable: Int = STATUS_FIRST
    /** 等待发送位置分享 */
    const val statusSharePending: Int = STATUS_SECOND
    /**
     * Both durations are in milliseconds, 30000 and 5000.
     */
    const val LONG_DURATION_MS: Long = 30 * 1000L
    const val SHORT_DURATION_MS: Long = 5 * 1000L

    val readCommand: Byte = 0x35
    val writeCommand: Byte = 0x36
    val ackCommand: Byte = 0x10
    val headerLength: Byte = 0x06
    val payloadOffset: Byte = 0x05
    val statusCode: Byte = 0x07

    val maxRetryCount: Int = 10
    val packetSize: Int = 11
    val packetGpsSize: Int = 12
    val maxValue: Int = 100000
    val deviceName: String = "353605"
    val virtualDataSegment: String = "695875"
    val powerSavingMode: String = "OFF"
    val acceptFrequencyKHz: Double = 134.025
    val txFrequencyMHz: Double = 460.025
    var retentionDays: Int = 118
    var channelInterval: Long = 500L

}
