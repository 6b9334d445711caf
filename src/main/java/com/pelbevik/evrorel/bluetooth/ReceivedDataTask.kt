/*
 * Handles one received payload. The bytes are zlib-decompressed, and if the text begins with "$G"
 * it is treated as NMEA lines. Otherwise the raw bytes are sent to the tracker manager as a packet
 * chosen by their second byte.
 */
package com.pelbevik.evrorel.bluetooth

import com.livinglifetechway.k4kotlin.logE
import com.pelbevik.evrorel.tools.config.NmeaPatterns
import com.pelbevik.evrorel.tools.utils.ZlibUtils

class ReceivedDataTask(private val text: String, private val data: ByteArray) : Runnable {
    override fun run() {
        ("str:" + text).logE()
        val dest = ZlibUtils.decompress(data)
        val destStr = String(dest)
        if (destStr.startsWith("$" + "G")) {
            // Each CRLF-separated line gets its terminator back before matching, because the
            // pattern is checked against the whole sentence; empty pieces left by a final CRLF are
            // dropped.
            destStr.split("\r\n").dropLastWhile { it.isEmpty() }.forEach { nmeaSentence ->
                val s = nmeaSentence + "\r\n"
                if (NmeaPatterns.DOLLAR_ESCAPE_PATTERN.matcher(s).matches()) {
                    BluetoothGpsProvider.onNmeaSentence(s)
                }
            }
        } else {
            // Packets are dispatched from the raw bytes, not the decompressed ones; a second byte
            // outside 0–8 and 100 is ignored.
            if (data.size >= 6) {
                data.forEach {
                }
                when (data[1].toInt()) {
                    0 -> BTGpsTrackerManager.handleConnectResult(data)
                    1 -> BTGpsTrackerManager.handleDeviceInfoPacket(data)
                    2 -> BTGpsTrackerManager.handleFetchResultPacket(data)
                    3 -> BTGpsTrackerManager.handleFetchConfigPacket(data)
                    4 -> BTGpsTrackerManager.handleSetPrefResult(data)
                    5 -> BTGpsTrackerManager.handleWorkStatusPacket(data)
                    6 -> BTGpsTrackerManager.handleChangeWorkStatusResult(data)
                    7 -> BTGpsTrackerManager.handleTrackDataResult(data)
                    8 -> BTGpsTrackerManager.handleLocationPacket(data)
                    100 -> BTGpsTrackerManager.onPagedDataTransport(data)
                }

            } else {
                "${text}不匹配".logE()
            }
        }
    }
}
