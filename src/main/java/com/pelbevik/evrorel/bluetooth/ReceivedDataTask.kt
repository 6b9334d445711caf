package com.pelbevik.evrorel.bluetooth

import com.livinglifetechway.k4kotlin.logE
import com.pelbevik.evrorel.tools.config.NmeaPatterns
import com.pelbevik.evrorel.tools.utils.ZlibUtils

class ReceivedDataTask(private val text: String, private val data: ByteArray) : Runnable {
    override fun run() {
        ("str:" + text).logE()
        // Decompressed first so the NMEA check below sees plain text.
        val dest = ZlibUtils.decompress(data)
        val destStr = String(dest)
        // Text starting with "$G" is treated as NMEA sentences. Anything else is parsed as a
        // binary frame from the raw bytes, not the decompressed ones.
        if (destStr.startsWith("$" + "G")) {
            // Splitting on CRLF removes the terminators, and the trailing empty piece is dropped.
            destStr.split("\r\n").dropLastWhile { it.isEmpty() }.forEach { nmeaSentence ->
                val s = nmeaSentence + "\r\n"
                if (NmeaPatterns.sentence.matcher(s).matches()) {
                    BTGpsTrackerManager.setDeviceName(s)
                }
            }
        } else {
            // Frames shorter than 6 bytes are only logged.
            if (data.size >= 6) {
                data.forEach {
                }
                // Byte 1 selects the handler. Types not listed are ignored silently.
                when (data[1].toInt()) {
                    0 -> BTGpsTrackerManager.handleType0(data)
                    1 -> BTGpsTrackerManager.handleType1(data)
                    2 -> BTGpsTrackerManager.handleType2(data)
                    3 -> BTGpsTrackerManager.handleType3(data)
                    4 -> BTGpsTrackerManager.handleType4(data)
                    5 -> BTGpsTrackerManager.handleType5(data)
                    6 -> BTGpsTrackerManager.handleType6(data)
                    7 -> BTGpsTrackerManager.handleType7(data)
                    8 -> BTGpsTrackerManager.handleType8(data)
                    100 -> BTGpsTrackerManager.handleType100(data)
                }

            } else {
                "${text}不匹配".logE()
            }
        }
    }
}
