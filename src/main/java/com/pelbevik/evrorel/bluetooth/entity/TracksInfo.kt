/*
 * Parses fixed-size 17-byte track summary records. parseList reads them back to back from a
 * buffer, and fromBuffer decodes one record. Both dates go through DateUtil.toMillis before
 * becoming Date objects. Ordering and hashing use only trackId, while equality also compares the
 * dates and counts but ignores readflag.
 */
package com.pelbevik.evrorel.bluetooth.entity

import app.util.DateUtil
import java.nio.ByteBuffer
import java.util.Date

data class TracksInfo(
    val trackId: Int,
    val dateStart: Int,
    val dateEnd: Int,
    val counts: Int,
    val readflag: Byte
) :Comparable<TracksInfo>{
    override fun compareTo(other: TracksInfo): Int {
        return trackId.compareTo(other.trackId)
    }
 companion object Factory {
     /**
      * The 17 bytes are four ints plus the one-byte read flag.
      */
     private var objectSize = 4 + 4 + 4 + 4 + 1

     fun getObjectSize():Int{
         return objectSize
     }
      fun parseList(bf:ByteBuffer): ArrayList<TracksInfo>{
          val list = arrayListOf<TracksInfo>()
          // A tail shorter than one record is left unread; for example, 40 bytes yields 2 records
          // with 6 bytes remaining.
          while(bf.remaining() >= getObjectSize()){
              list.add(fromBuffer(bf))
          }
          return list
      }

     /**
      * Reads from the buffer's current position and advances it by 17 bytes, without checking how
      * much remains.
      */
     fun fromBuffer(bf: ByteBuffer): TracksInfo {
         return TracksInfo(
             bf.int,
             bf.int,
             bf.int,
             bf.int,
             bf.get()
         )
     }
 }

    fun getDateEndMillis(): Long {
        return DateUtil.toMillis(dateEnd)
    }

    fun getDateStartMillis(): Long {
        return DateUtil.toMillis(dateStart)
    }

    fun getDateStartDate():Date{
        return Date(getDateStartMillis())
    }

    fun getDateEndDate():Date{
        return Date(getDateEndMillis())
    }

    fun isRead(): Boolean {
      // Only exactly 0x01 counts as read; every other flag value means unread.
      return  readflag == 0x01.toByte()
     }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Compares class names, so an instance of a subclass is never equal to one of this class.
        if (o == null || TracksInfo::class.java.name != o.javaClass.name) return false
        val that = o as TracksInfo
        return that.trackId == trackId
                && that.dateStart == dateStart
                && that.dateEnd == dateEnd
                && that.counts == counts
    }

    override fun hashCode(): Int {
        // Agrees with equals, because equal objects always share the same trackId.
        return trackId
    }

}
