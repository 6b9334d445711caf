/*
 * Stores drafts of travel articles being edited in a single local database file, one row per save,
 * keyed by the save time and grouped by the article's integer type. Every public call first runs
 * connect(), which opens the shared connection and creates the table only once. If that fails,
 * writes are skipped and reads return null. cache stores the article as JSON and then may prune
 * old rows of the same type. The getCache variants build a newest-first query that getLastDB turns
 * into a single TravelArticleInfoCache, and removeCache either flags rows as deleted or drops
 * them.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.myroutes.mbtiles4j.MBTilesException
import com.myroutes.mbtiles4j.SQLHelper
import java.io.File
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

object PostCacheUtil {

    private val TableName = "PostCache"
    private val FiledTime = "time"
    private val FiledType = "type"
    private val FiledTravelArticle = "travel_article"
    //判断是否为异常创建
    private val FiledIsManual = "is_manual"
    private val FiledIsDeleted = "is_deleted"
    private val mDbFile = File("${FilePaths.getDbDir()}/$TableName.db")
    /**
     * Shared by all methods. It stays null until connect succeeds and is set back to null if
     * creating the table fails, so the next call tries again.
     */
    private var mConnection: Connection? = null

    /**
     * Opens the connection and creates the table on first use, then returns the cached result on
     * later calls. The return value says whether a usable connection exists.
     */
    private fun connect(): Boolean {
        if (mConnection == null) {
            if (!mDbFile.exists()) {
                mDbFile.createNewFile()
            }
            try {
                mConnection = SQLHelper.establishConnection(mDbFile)
            } catch (e: MBTilesException) {
                e.printStackTrace()
            }
            if (mConnection != null) {
                try {
                    // Time is the primary key, so two saves with the same millisecond time cannot
                    // both be stored.
                    SQLHelper.createTable(mConnection!!, TableName, "($FiledTime bigint primary key, $FiledType integer, $FiledTravelArticle text, $FiledIsManual integer, $FiledIsDeleted integer)")
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        mConnection!!.close()
                    } catch (e1: SQLException) {
                        e1.printStackTrace()
                    }
                    mConnection = null
                }

            }
        }
        return mConnection != null
    }

    /**
     * 获取最新一次编辑的帖子
     */
    private fun getLastDB(sql: String): TravelArticleInfoCache? {
        var resultSet: ResultSet? = null
        try {
            resultSet = SQLHelper.executeQuery(mConnection, sql)
            if (resultSet != null && resultSet.next()) {
                val time = resultSet.getLong(1)
                //前两个字段是用于保存起来查询用的，并不是post帖子里面需要的字段
                val jsonString = resultSet.getString(3)
                val isManual = resultSet.getInt(4)
                if (jsonString != null && jsonString.isNotEmpty()) {
                    val cacheInfo = JsonUtil.readClass(jsonString, TravelArticleInfo::class.java)
                    if (cacheInfo != null) {
                        return TravelArticleInfoCache(cacheInfo, time, isManual > 0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                resultSet?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 删除帖子
     */
    private fun removeCacheReal(type: Int) {
        if (!connect()) return
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        if (mDbFile.length() < 50 * 1024 * 1024) return
        var preparedStatement: PreparedStatement? = null
        try {
            preparedStatement = mConnection!!.prepareStatement("delete from $TableName where $FiledType = ? and time < ?")
            preparedStatement!!.setInt(1, type)
            val currentTime = System.currentTimeMillis()
            //只保留最近3小时内的帖子数据
            val stayTime = currentTime - 3 * 60 * 60 * 1000
            preparedStatement.setLong(2, stayTime)
            preparedStatement.executeUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                preparedStatement?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 编辑中的帖子内容缓存起来
     */
    fun cache(articleInfo: TravelArticleInfoCache) {
        if (!connect()) return
        var preparedStatement: PreparedStatement? = null
        try {
            // A duplicate time makes this insert throw, which is caught. Pruning is then skipped.
            preparedStatement = mConnection!!.prepareStatement("INSERT INTO $TableName ($FiledTime,$FiledType,$FiledTravelArticle,$FiledIsManual,$FiledIsDeleted) VALUES(?,?,?,?,?)")
            preparedStatement!!.setLong(1, articleInfo.time)
            preparedStatement.setInt(2, articleInfo.articleInfo.baseInfo.type)
            preparedStatement.setString(3, JsonUtil.getJsonString(articleInfo.articleInfo))
            // The abnormal flag is stored in the is_manual column and read back by getLastDB as
            // the third constructor argument.
            preparedStatement.setInt(4, if (articleInfo.isAbnormal) 1 else 0)
            preparedStatement.setInt(5, 0)   //是否删除
            preparedStatement.execute()
            //清除之前的垃圾
            removeCacheReal(articleInfo.articleInfo.baseInfo.type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                preparedStatement?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }


    fun getCache(type: Int, containDeleted: Boolean = false): TravelArticleInfoCache? {
        if (!connect()) return null
        val sb = StringBuilder()
        // For type 2 with the default flag, the condition becomes "type = 2 and is_deleted = 0".
        sb.append("$FiledType = $type")
        if (!containDeleted) sb.append(" and $FiledIsDeleted = 0")
        return getLastDB("SELECT * from $TableName where $sb order by $FiledTime desc")
    }

    /**
     * 获取最近一次编辑时间
     */
    fun getLastEditTime(type: Int): Long {
        val cache = getCache(type)
        return cache?.time ?: 0
    }

    /**
     * The soft path flags every row of the type, so default getCache calls skip them but
     * containDeleted = true still finds them. The real delete removes the rows entirely.
     */
    fun removeCache(type: Int, isRealDelete:Boolean = false) {
        if (!connect()) return
        var preparedStatement: PreparedStatement? = null
        try {
            if (isRealDelete) {
                preparedStatement = mConnection!!.prepareStatement("delete from $TableName where $FiledType = ?")
                preparedStatement.setInt(1, type)
            }else {
                preparedStatement = mConnection!!.prepareStatement("update $TableName set $FiledIsDeleted = 1 where $FiledType = ?")
                preparedStatement.setInt(1, type)
            }
            preparedStatement?.executeUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                preparedStatement?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取最新一次的编辑的帖子
     */
    fun getCache(containDeleted: Boolean = false): TravelArticleInfoCache? {
        if (!connect()) return null
        val sql = if (containDeleted) {
            "SELECT * from $TableName order by $FiledTime desc"
        } else {
            "SELECT * from $TableName where $FiledIsDeleted = 0 order by $FiledTime desc"
        }
        return getLastDB(sql)
    }
}
