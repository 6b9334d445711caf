/*
 * Keeps the latest GGA sentence across calls and adds its fields to an RMC location with the same
 * time. parse returns the first location of a chunk and queues the rest for pendingCount and
 * takePending.
 */
package com.pelbevik.evrorel.bluetooth

import android.location.Location
import com.pelbevik.evrorel.tools.mockgps.NmeaParser as NmeaSentences
import java.util.LinkedList

/**
 * 蓝牙外置卫星模块的NMEA解析：一段文本可含多条语句，RMC给出位置，同一时刻的GGA补上海拔、精度和卫星数
 */
class NmeaParser {
    private val pending = LinkedList<Location>()
    private var lastGga: NmeaSentences.GgaSentence? = null

    /** 解析一段NMEA文本，返回第一个位置，其余位置留待 [takePending] */
    fun parse(text: String): Location? {
        val locations = ArrayList<Location>()
        for (line in text.split('\n')) {
            // Each line is trimmed, so lines ending in \r\n still parse.
            when (val sentence = NmeaSentences.parseSentence(line.trim())) {
                is NmeaSentences.GgaSentence -> lastGga = sentence
                is NmeaSentences.RmcSentence -> sentence.toLocation()?.let { location ->
                    lastGga?.takeIf { it.time == sentence.time }?.copyTo(location)
                    locations.add(location)
                }
            }
        }
        if (locations.isEmpty()) return null
        // For example, three RMC locations return the first and leave two pending.
        pending.addAll(locations.subList(1, locations.size))
        return locations[0]
    }

    fun pendingCount(): Int = pending.size

    /**
     * Throws NoSuchElementException when nothing is pending, so check pendingCount first.
     */
    fun takePending(): Location = pending.removeFirst()
}
