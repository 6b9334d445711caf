/*
 * Stores cheat information per track in the sport database through a lazily fetched DAO: one
 * insert, plus a lookup and a delete that both select rows by the track id column. Errors are
 * printed and mapped to 0 or null.
 */
package com.pelbevik.evrorel.tools.io.db.access.sport

import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.tools.business.models.SportCheatInfo
import com.pelbevik.evrorel.tools.io.db.SportDBHelper

object SportCheatInfoDB {

    private val dao: Dao<SportCheatInfo, Long> by lazy {
        SportDBHelper.getInstace().sportCheatInfoDao
    }

    fun create(sportCheatInfo: SportCheatInfo) :Int{
        try {
            return dao.create(sportCheatInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    fun queryData(trackId: Int) : SportCheatInfo?{
        val dstb = dao.queryBuilder()
        try {
            dstb.where().eq(SportCheatInfo.FIELD_TRACK_ID, trackId)
            // Returns only the first row for the track, or null when none exists or the query
            // fails.
            return dstb.queryForFirst()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun delete(trackId: Int) :Int{
        val dstb = dao.deleteBuilder()
        try {
            dstb.where().eq(SportCheatInfo.FIELD_TRACK_ID, trackId)
            // Removes every row for the track and returns how many were deleted.
            return dstb.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

}
