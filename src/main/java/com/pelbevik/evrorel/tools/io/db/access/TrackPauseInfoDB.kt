/*
 * Stores the pause and resume events of a track, keyed by trackId and ordered by time. Each method
 * wraps its database work in a try that prints the stack trace and returns 0, null or an empty
 * list on failure. queryPauseOrResumeTime turns the stored events into TrackFragmentStatistics
 * pause or resume entries.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.pelbevik.evrorel.tools.business.models.TrackPauseInfo
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper
import com.evrorel.common.TrackFragmentStatistics
import java.util.ArrayList
import java.util.LinkedList

/**
 * 文件描述: 轨迹暂停信息数据服务
 */
object TrackPauseInfoDB {

    private val dao by lazy {
        EvrorelToolsDBHelper.getInstace().pauseInfoDao
    }

    /**
     * Returns the DAO's inserted count, or 0 when insertion throws.
     */
    fun create(trackPauseInfo: TrackPauseInfo): Int {
        try {
            return dao.create(trackPauseInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Removes every event of the track and returns the deleted count, or 0 on failure.
     */
    fun delete(trackId:Int) :Int{
        val builder=dao.deleteBuilder()
        try {
            builder.where().eq("trackId", trackId)
            return builder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    fun query(trackId: Int): MutableList<TrackPauseInfo> {
        // A trackId of 0 or below skips the database and returns an empty list.
        if (trackId > 0) {
            val builder = dao.queryBuilder()
            try {
                builder.where().eq("trackId", trackId)
                builder.orderBy("time", true)
                return builder.query() ?: LinkedList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList()
    }

    fun queryLast(trackId: Int): TrackPauseInfo? {
        val builder=dao.queryBuilder()
        try {
            builder.where().eq("trackId", trackId)
            // Descending time makes the first row the latest event; the result is null if the
            // track has none or the query fails.
            builder.orderBy("time", false)
            return builder.queryForFirst()
         } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun queryPauseOrResumeTime(trackId: Int) : MutableList<TrackFragmentStatistics.PauseOrResumeTime> {
        if (trackId > 0) {
            val builder = dao.queryBuilder()
            try {
                builder.where().eq("trackId", trackId)
                builder.orderBy("time", true)
                val list = builder.query()
                if (list != null) {
                    // Keeps ascending time order and maps each pause record to a pause entry and
                    // every other record to a resume entry.
                    return list.mapTo(ArrayList(list.size)) {
                        if (it.isPauseType())
                            TrackFragmentStatistics.PauseOrResumeTime.newPauseData(it.time)
                        else
                            TrackFragmentStatistics.PauseOrResumeTime.newResumeData(it.time)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return LinkedList()
    }
}
