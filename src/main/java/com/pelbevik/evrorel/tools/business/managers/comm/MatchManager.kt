/*
 * Turns match-related server pushes into user notices, cache refreshes and local UI events.
 * initialize installs one IMatchListener on the shared ListenerManager, and each callback reads
 * its request, usually packs the ids into a JSON string and hands a NoticeMessage to postNotice.
 * Some callbacks also refresh MatchCacheManager, delete a stored match, post an EventBus-style
 * event or show a medal dialog. shutdown removes the listener, so initialize must run again before
 * pushes are handled.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.ListenerManager
import com.pelbevik.android.api.E11Command
import com.pelbevik.android.api.E13Command
import com.pelbevik.android.api.E15Command
import com.pelbevik.android.api.E17Command
import com.pelbevik.android.api.E19Command
import com.pelbevik.android.api.E1Command
import com.pelbevik.android.api.E21Command
import com.pelbevik.android.api.E23Command
import com.pelbevik.android.api.E5Command
import com.pelbevik.android.api.E7Command
import com.pelbevik.android.api.E9Command
import com.pelbevik.android.listener.IMatchListener
import com.pelbevik.evrorel.domain.events.EventRemoveMatchCheckins
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.competition.ui.MedalDialog
import com.pelbevik.evrorel.tools.extensions.launchUI
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.achieve.AchieveDetailActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton, so the listener it installs and the state it inherits from SystemEventManager are
 * shared by the whole process.
 */
object MatchManager : SystemEventManager() {
    override fun initialize() {
        notifyId = 11
        // Assigning here replaces any match listener already set on the ListenerManager singleton;
        // only the most recent assignment receives callbacks.
        ListenerManager.getInstance().matchListener = object : IMatchListener {
            /**
             * 退出赛事
             */
            override fun matchQuit(req: E17Command.E17Req) {
                // Unlike most other callbacks, the raw eventId is passed as the extra payload with
                // no JSON wrapper.
                val noticeMessage = NoticeMessage(4506, req.title, "", req.content, 0, 0, 0, req.eventId, req.time)
                postNotice(noticeMessage)
            }

            /**
             * 赛事物资接收、撤回
             */
            override fun matchSuppliesReceiveRevoke(req: E15Command.E15Req) {
                val extra = req.eventId
                var msgType = 0
                // Only a type byte equal to 1 selects code 4504; any other value, 0 included,
                // falls through to 4505.
                if (req.type == 1.toByte()) {
                    msgType = 4504
                } else {
                    msgType = 4505
                }
                val noticeMessage = NoticeMessage(msgType, req.title, "", req.content, 0, 0, 0, extra, req.time)
                postNotice(noticeMessage)
            }

            /**
             * 赛事人工审核
             */
            override fun matchReview(req: E9Command.E9Req) {
                // If a put throws, the catch only logs it, and no notice is posted for this push.
                val jo = JSONObject()
                try {
                    jo.put("eventId", req.eventId)
                    jo.put("action", req.action)
                    val noticeMessage = NoticeMessage(4502, req.eventName, "", req.content, 0, 0, 0, jo.toString(), req.time)
                    postNotice(noticeMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            /**
             * 赛事成绩、回放编辑
             */
            override fun matchEdited(req: E11Command.E11Req) {
                // No notice is shown for edits; the cached entry for this event and group is
                // refreshed using the pushed entryType.
                MatchCacheManager.updateOneMatchs(req.eventId, req.groupId, req.entryType)
            }

            /**
             * 移除签到
             */
            override fun removeCheckins(req: E19Command.E19Req) {
                val jo = JSONObject()
                try {
                    jo.put("eventId", req.eventId)
                    jo.put("groupId", req.groupId)
                    jo.put("signId", req.signId)
                    // The notice is posted on the calling thread before the background refresh
                    // below starts.
                    val noticeMessage = NoticeMessage(4507, req.title, "", req.content, 0, 0, 0, jo.toString(), req.time)
                    postNotice(noticeMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The cache refresh runs off the main thread, and the event is posted on the UI
                // thread only after updateOneMatchs has returned. The entry type is fixed at 1
                // here instead of coming from the request.
                doAsync {
                    MatchCacheManager.updateOneMatchs(req.eventId, req.groupId, 1)
                    uiThread {
                        // Null ids become empty strings because the event is built from non-null
                        // values.
                        EventUtil.post(EventRemoveMatchCheckins(req.eventId ?: "", req.groupId ?: "", req.signId ?: ""))
                    }
                }
            }

            /**
             * 赛事开始
             */
            override fun matchStart(req: E5Command.E5Req) {
                val jo = JSONObject()
                try {
                    jo.put("eventId", req.eventId)
                    jo.put("groupId", req.groupId)
                    jo.put("type", req.type)
                    // The status is stored in the JSON as an Int rather than in its pushed form.
                    jo.put("status", req.status.toInt())
                    val noticeMessage = NoticeMessage(4500, req.eventName, req.groupName, req.content, 0, 0, 0, jo.toString(), req.time)
                    postNotice(noticeMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            /**
             * 赛事结束
             */
            override fun matchFinish(req: E7Command.E7Req) {
                val jo = JSONObject()
                try {
                    jo.put("eventId", req.eventId)
                    jo.put("groupId", req.groupId)
                    jo.put("type", req.type)
                    // As with status in matchStart, netResult is stored as an Int.
                    jo.put("netResult", req.netResult.toInt())
                    val noticeMessage = NoticeMessage(4501, req.eventName, req.groupName, req.content, 0, 0, 0, jo.toString(), req.time)
                    postNotice(noticeMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            /**
             * 赛事免费报名成功
             */
            override fun matchFreeSignUpSuccess(req: E23Command.E23Req) {
                val jo = JSONObject()
                try {
                    jo.put("eventId", req.eventId)
                    jo.put("groupId", req.groupId)
                    val noticeMessage = NoticeMessage(4509, req.title, "", req.content, 0, 0, 0, jo.toString(), req.time)
                    postNotice(noticeMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            /**
             * 身边同城活动
             */
            override fun matchSameCityPush(req: E13Command.E13Req) {
                // When the preference is off, the method returns before any JSON is built, so the
                // push is dropped entirely.
                if (!SpUtils.isReceiveOutingPush()) return
                val jo = JSONObject()
                try {
                    jo.put("eventId", req.eventId)
                    jo.put("link", req.link)
                    // eventName fills both text slots, and picId is the only pushed value placed
                    // in the seventh argument.
                    val noticeMessage = NoticeMessage(4503, req.eventName, req.eventName, req.content, 0, 0, req.picId, jo.toString(), req.time)
                    postNotice(noticeMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            /**
             * 获得勋章
             */
            override fun gamesMedal(req: E21Command.E21Req) {
                // An event medal needs a non-empty eventId. A null or "" eventId is treated as an
                // achievement medal, which selects the achieveName text and code 100 instead of
                // 4508.
                val isEvent = !req.eventId.isNullOrEmpty()
                // A null getTime becomes 0 through orZero, so the text still shows a formatted
                // date instead of failing.
                val content = if (isEvent) {
                    "你于${DateFormatUtil.getFormatedDateYMDHMS(req.getTime.orZero())}获得了“${req.eventName}”的${if (req.type == 1) ResourceUtil.getString(R.string.matchmanager_1701866228035_0) else ResourceUtil.getString(R.string.matchmanager_1701866228035_1)}勋章"
                } else {
                    "你于${DateFormatUtil.getFormatedDateYMDHMS(req.getTime.orZero())}获得了“${req.achieveName}”勋章。"
                }
                // A null achieveId becomes 0 through orZero. The same value goes into the id slot
                // and into the detail URL.
                val noticeMessage = NoticeMessage(
                        if (isEvent) 4508 else 100,
                        ResourceUtil.getString(R.string.matchmanager_1701866228036_2),
                        "",
                        content,
                        0,
                        req.achieveId.orZero(),
                        req.achievePicId.orZero(),
                        AchieveDetailActivity.generateUrlWithParms(req.achieveId.orZero()),
                        req.time)
                postNotice(noticeMessage)
                // The dialog is shown on the UI thread after the notice has been posted.
                launchUI {
                    val activity = ActivityLifecycleListener.getTopBaseActivity()
                    // A dialog is skipped when there is no top activity or when that activity is
                    // finishing, so it is never attached to a window that is going away.
                    if (activity != null && !activity.isFinishing) {
                        // The isEvent flag and type are passed on so the dialog can choose between
                        // the event and achievement forms.
                        MedalDialog(activity,
                                req.achievePicId,
                                req.achieveName,
                                req.getTime.orZero(),
                                isEvent,
                                req.eventName,
                                req.type
                        ).show()
                    }
                }

            }

            /**
             * 加入已有赛事
             */
            override fun joinExistMatch(req: E1Command.E1Req) {
                // An actionType of 1 refreshes today's matches. Any other value deletes the stored
                // match record for this event.
                if (req.actionType == 1) {//1加入
                    MatchCacheManager.apply {
                        // The flag is set first inside apply on the same object, so it is already
                        // true when updateTodayMatchs runs.
                        needUpdate = true
                        updateTodayMatchs()
                    }
                } else {
                    MatchInfoDB.delete(req.eventId)
                }
            }
        }
    }

    /**
     * Clearing the listener stops further match pushes from reaching this object until initialize
     * installs a new one.
     */
    override fun shutdown() {
        ListenerManager.getInstance().setMatchListener(null)
    }
}
