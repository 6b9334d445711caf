/*
 * Stores GroupVo rows, keyed by a String id and tied to a match through the eventId column, using
 * an ORMLite Dao that MatchDBHelper supplies the first time it is used. Each method catches
 * exceptions, prints the stack trace and returns 0 or an empty list instead of throwing.
 * updateMatchGroups replaces a match's groups by calling deleteByMatch before it inserts the new
 * list.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.tools.competition.model.GroupVo
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper
import com.pelbevik.evrorel.tools.utils.JsonUtil
import java.util.LinkedList

/**
 * 分组数据库操作类
 */
object GroupVoDB {
    private val dao: Dao<GroupVo, String> by lazy {
        MatchDBHelper.getInstace().getGroupVoDao()
    }

    /**
     * 插入或更新
     */
    fun createOrUpdate(eventId:String, groupVo: GroupVo): Int {
        // signInRuleJson is rebuilt from signInRule only when it is null or empty, so a JSON
        // string already set on the object is kept even if signInRule has changed.
        if (groupVo.signInRuleJson.isNullOrEmpty()) {
            groupVo.signInRuleJson = JsonUtil.getJsonString(groupVo.signInRule)
        }
        // eventId is always replaced with the argument, so the saved row is found by deleteByMatch
        // and queryByMatch for that match.
        groupVo.eventId = eventId
        try {
            return dao.createOrUpdate(groupVo).getNumLinesChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 删除
     */
    fun delete(groupId: String): Int {
        try {
            return dao.deleteById(groupId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 删除赛事所有分组
     */
    fun deleteByMatch(eventId: String): Int {
        val deleteBuilder = dao.deleteBuilder()
        try {
            deleteBuilder.where().eq("eventId", eventId)
            return deleteBuilder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 查询赛事下的所有组列表
     */
    fun queryByMatch(eventId: String): List<GroupVo> {
        val builder = dao.queryBuilder()
        return try {
            builder.where().eq("eventId", eventId)
            builder.query() ?: LinkedList()
        } catch (e: Exception) {
            e.printStackTrace()
            LinkedList<GroupVo>()
        }
    }

    /**
     * 更新赛事的所有组
     */
    fun updateMatchGroups(eventId:String,groups:List<GroupVo>){
        // The old rows are removed even when groups is empty, so passing an empty list clears all
        // groups of the match.
        deleteByMatch(eventId)
        if(!groups.isEmpty()){
            groups.forEach {
                it.eventId = eventId
            }
            try {
                dao.create(groups)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
