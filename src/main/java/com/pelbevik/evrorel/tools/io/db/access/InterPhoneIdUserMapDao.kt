/*
 * An object maps intercom serial numbers to user ids through an ORMLite Dao, which
 * EvrorelToolsDBHelper supplies lazily. Errors are only printed. Writes then return 0, and queries
 * return a new, unsaved map filled with the searched key.
 */
package com.pelbevik.evrorel.tools.io.db.access

import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper
import com.pelbevik.evrorel.tools.io.db.entity.InterPhoneIdUserMap

import java.sql.SQLException

object InterPhoneIdUserMapDao {

    /**
     * Fetched from EvrorelToolsDBHelper on first use.
     */
    private val dao: Dao<InterPhoneIdUserMap, Int> by lazy {
        val dbHelper = EvrorelToolsDBHelper.getInstace()
        dbHelper.interPhoneIdUserMapIntegerDao
    }

    /**
     * 更新对讲机设备序列号对应的用户ID
     */
    fun createOrUpdate(map: InterPhoneIdUserMap): Long {
        // The count of changed rows is widened to Long, and it is 0 on failure.
        return try {
            (dao.createOrUpdate(map).numLinesChanged).toLong()
        } catch (e: SQLException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 根据对讲机序列号查找和其声咪对应的用户ID
     */
    fun queryBySeriNo(seriNo: String): InterPhoneIdUserMap {
        // Never returns null. Query errors are only logged, and a miss yields a new, unsaved map
        // holding only seriNo.
        val builder = dao.queryBuilder()
        var map: InterPhoneIdUserMap? = null
        try {
            builder.where()
                .eq("ip_seri_no", seriNo)
            // Only the first matching row is returned if several share a serial number.
            map = builder.queryForFirst()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        if (null == map) {
            map = InterPhoneIdUserMap()
            map.ip_seri_no = seriNo
        }
        return map!!
    }

    /**
     * 根据用户ID查找其对应的对讲机映射
     */
    fun queryByUserId(userId: Long): InterPhoneIdUserMap {
        val builder = dao.queryBuilder()
        var map: InterPhoneIdUserMap? = null
        try {
            builder.where()
                .eq("user_id", userId)
            map = builder.queryForFirst()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        // On a miss only user_id is set, and the map must be passed to createOrUpdate to be
        // stored.
        if (null == map) {
            map = InterPhoneIdUserMap()
            map.user_id = userId
        }
        // The assertion cannot fail, because map was assigned just above when null.
        return map!!
    }
}
