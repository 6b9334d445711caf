/*
 * Receives match commands and either updates local match state or posts a notice. shutdown
 * registers a MatchListenerImpl and sets notifyId to 11, while initialize passes null to the same
 * setter. Join and edit commands go to MatchCacheManager or MatchInfoDB and post nothing. Finish,
 * review, same-city push, start and supplies commands each become a NoticeMessage. Its data field
 * holds either a small JSON string built from the request or the raw eventId.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import com.pelbevik.android.ListenerManager
import com.pelbevik.android.api.E11Command
import com.pelbevik.android.api.E13Command
import com.pelbevik.android.api.E15Command
import com.pelbevik.android.api.E1Command
import com.pelbevik.android.api.E5Command
import com.pelbevik.android.api.E7Command
import com.pelbevik.android.api.E9Command
import com.pelbevik.android.listener.IMatchListener
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import org.json.JSONException
import org.json.JSONObject

/**
 * 赛事相关命令监听模块
 */
object MatchListenerRegistrar : SystemEventManager() {
    override fun initialize() {
        ListenerManager.getInstance().setMatchListener(null)
    }

    override fun shutdown() {
        notifyId = 11
        ListenerManager.getInstance().setMatchListener(MatchListenerImpl())
    }

    class MatchListenerImpl : IMatchListener {
        /**
         * 加入或退出赛事成功后通知
         * @param req 加入或退出赛事信息
         */
        override fun joinExistMatch(req: E1Command.E1Req) {
            // Only actionType 1 counts as joining; every other value, for example 0 or 2, takes
            // the else branch and deletes the local match data by eventId.
            if (req.actionType == 1) {
                // 加入赛事，更新今日赛事缓存
                MatchCacheManager.enabled = true
                MatchCacheManager.updateTodayMatchs()
            } else {
                // 退出赛事，删除本地赛事数据
                MatchInfoDB.delete(req.eventId)
            }
        }

        /**
         * 赛事已编辑通知
         * @param req 编辑赛事通知信息
         */
        override fun matchEdited(req: E11Command.E11Req) {
            // An edit is handled by passing event, group and entry type to joinMatch; no notice is
            // posted.
            MatchCacheManager.joinMatch(req.eventId, req.groupId, req.entryType)
        }

        /**
         * 赛事完结通知
         * @param req 赛事完结通知信息
         */
        override fun matchFinish(req: E7Command.E7Req) {
            val jsonObject = JSONObject()
            // If any put throws JSONException, the catch prints the stack trace and no notice is
            // posted for this command; matchReview, matchSameCityPush and matchStart follow the
            // same pattern.
            try {
                jsonObject.put("eventId", req.eventId)
                jsonObject.put("groupId", req.groupId)
                jsonObject.put("type", req.type)
                jsonObject.put("netResult", req.netResult)
                val data = jsonObject.toString()
                postNotice(NoticeMessage(4501, req.eventName, req.groupName, req.content, 0, 0, 0, data, req.time))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        /**
         * 赛事审核结果通知
         * @param req 赛事审核结果信息
         */
        override fun matchReview(req: E9Command.E9Req) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("eventId", req.eventId)
                jsonObject.put("action", req.action)
                val data = jsonObject.toString()
                // Review notices carry no group, so the subtitle is empty and the data holds only
                // eventId and action.
                postNotice(NoticeMessage(4502, req.eventName, "", req.content, 0, 0, 0, data, req.time))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        /**
         * 推送赛事（同城赛事）通知
         * @param req 推送赛事信息
         */
        override fun matchSameCityPush(req: E13Command.E13Req) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("eventId", req.eventId)
                jsonObject.put("link", req.link)
                val data = jsonObject.toString()
                // Unlike the other match notices, this one uses the event name as both title and
                // subtitle, and the seventh argument is picId widened to Long instead of 0.
                postNotice(NoticeMessage(4503, req.eventName,
                        req.eventName, req.content, 0, 0, req.picId.toLong(), data, req.time))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        /**
         * 主办方赛事开始通知
         * @param req 赛事开始通知信息
         */
        override fun matchStart(req: E5Command.E5Req) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("eventId", req.eventId)
                jsonObject.put("groupId", req.groupId)
                jsonObject.put("type", req.type)
                jsonObject.put("status", req.status)
                val data = jsonObject.toString()
                postNotice(NoticeMessage(4500, req.eventName, req.groupName, req.content, 0, 0, 0, data, req.time))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        /**
         * 赛事物资领取或撤销通知
         * @param req 物资领取或撤销信息
         */
        override fun matchSuppliesReceiveRevoke(req: E15Command.E15Req) {
            // eventId is used directly as the data with no JSON wrapping, so this callback has no
            // try block.
            val data = req.eventId
            // type is compared as a Byte: 1 selects category 4504 and every other value, for
            // example 2, selects 4505.
            val category = if (req.type == 1.toByte()) {
                4504
            } else {
                4505
            }
            postNotice(NoticeMessage(category, req.title, "", req.content, 0, 0, 0, data, req.time))

        }
    }
}
