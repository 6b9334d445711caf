/*
 * Turns team-related push events into in-app notices and, for two of them, into dialogs on the
 * foreground screen. Each callback of the anonymous ISportsGroupListener drops a null request,
 * maps the request's fields into a NoticeMessage with its own numeric code (9601 to 9609), and
 * passes it to postNotice, which is inherited from SystemEventManager together with notifyId.
 * Missing team names, nicknames, ids and picture ids become empty strings or 0. The listener is
 * created and registered only in shutdown, while initialize passes null to ListenerManager.
 */
package com.pelbevik.evrorel.tools.business.managers.comm

import com.pelbevik.android.ListenerManager
import com.pelbevik.android.api.P1Command
import com.pelbevik.android.api.P11Command
import com.pelbevik.android.api.P13Command
import com.pelbevik.android.api.P15Command
import com.pelbevik.android.api.P17Command
import com.pelbevik.android.api.P3Command
import com.pelbevik.android.api.P5Command
import com.pelbevik.android.api.P7Command
import com.pelbevik.android.api.P9Command
import com.pelbevik.android.listener.ISportsGroupListener
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.extensions.launchUI
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.evrorel.utils.ResourceUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Being a Kotlin object, there is a single instance, so the listener registered by each shutdown
 * call and the notifyId it sets are shared by every caller.
 */
object SportsGroupManager : SystemEventManager() {

    override fun initialize() {
        // This passes null rather than a listener, so this method creates no handler; the handlers
        // below exist only once shutdown has run.
        ListenerManager.getInstance().setSportsGroupListener(null)
    }

    override fun shutdown() {
        // notifyId is assigned before the listener is registered, so it is already set when the
        // first event is handled.
        notifyId = 20
        // Each call builds a new anonymous listener and hands it to ListenerManager, which here
        // receives exactly one listener object per call.
        ListenerManager.getInstance().setSportsGroupListener(object : ISportsGroupListener {

            override fun onApplyJoin(req: P1Command.P1Req?) {
                req ?: return
                val userInfo = req.userInfo
                val json = JSONObject()
                try {
                    json.put("applyId", req.applyId)
                    json.put("applyContent", req.applyContent)
                    // Only this handler sends a JSON payload as the eighth argument, carrying
                    // applyId and applyContent; if building it throws JSONException, the catch
                    // prints the trace and no notice is posted.
                    postNotice(
                        NoticeMessage(
                            9601,
                            req.teamName ?: "",
                            userInfo?.nickName ?: "",
                            req.content,
                            userInfo?.userId ?: 0,
                            req.teamId,
                            userInfo?.picId ?: 0,
                            json.toString(),
                            req.time
                        )
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onApplyResult(req: P13Command.P13Req?) {
                req ?: return
                // A state of exactly 1 picks team_message_6; any other value, for example 0 or 2,
                // picks the other title.
                val title = if (req.state == 1) {
                    ResourceUtil.getString(R.string.team_message_6)
                } else {
                    ResourceUtil.getString(R.string.clubauthapplydialog_1701866224486_2)
                }
                // The user and team id arguments are 0 here, and the picture argument is the team
                // avatar rather than a user picture.
                postNotice(
                    NoticeMessage(
                        9607,
                        req.teamName ?: "",
                        title,
                        req.content,
                        0,
                        0,
                        req.teamAvatarId,
                        "",
                        req.curTime
                    )
                )
            }

            override fun onAuditFailed(req: P17Command.P17Req?) {
                req ?: return
                // The notice is posted first and does not depend on the dialog below, so it still
                // appears when no activity is available.
                postNotice(
                    NoticeMessage(
                        9609,
                        req.teamName ?: "",
                        ResourceUtil.getString(R.string.team_message_5),
                        req.content,
                        0,
                        0,
                        req.teamAvatarId,
                        "",
                        req.curTime
                    )
                )
                // The dialog is started through launchUI so that it runs apart from the listener
                // callback.
                launchUI {
                    // If there is no top activity, the dialog is skipped and only the notice
                    // remains.
                    ActivityLifecycleListener.topBaseActivity?.let {
                        // Android cannot show a dialog on a finishing activity, so this check
                        // stops a dialog from being attached to a window that is going away.
                        if (!it.isFinishing) {
                            // The reason text is inserted into team_message_7 and shown with a
                            // single acknowledge button and no listener.
                            ConfirmDialog2.showKnownButton(
                                it,
                                ResourceUtil.getString(R.string.team_message_5),
                                ResourceUtil.format(R.string.team_message_7, req.reason),
                                null
                            )
                        }
                    }
                }
            }

            override fun onBanned(req: P5Command.P5Req?) {
                req ?: return
                // onBanned is the only handler that both posts a notice and offers an action: the
                // two-button dialog below.
                postNotice(
                    NoticeMessage(
                        9603,
                        req.teamName ?: "",
                        ResourceUtil.getString(R.string.team_message_1),
                        req.content,
                        0,
                        0,
                        req.teamAvatarId,
                        "",
                        req.curTime
                    )
                )
                launchUI {
                    ActivityLifecycleListener.topBaseActivity?.let {
                        if (!it.isFinishing) {
                            // The banReason is inserted into team_message_9, and the two button
                            // labels come from separate string resources.
                            ConfirmDialog2.showTwoButton(
                                it,
                                ResourceUtil.getString(R.string.team_message_8),
                                ResourceUtil.format(R.string.team_message_9, req.banReason),
                                ResourceUtil.getString(R.string.outingclosenoticeactivity_1701866224052_10),
                                ResourceUtil.getString(R.string.operation_guide_text6),
                                object : ConfirmDialog.ConfirmListener {
                                    // Here it is the activity captured by the let above, so the
                                    // chat is opened from the screen that showed the dialog.
                                    override fun ok() {
                                        //打开企业微信聊天
                                        TrackMapLoader.openWeixinCorpChat(
                                            it,
                                            "YOUR_CORP_ID",
                                            "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                        )
                                    }

                                    // Cancel takes no action; only ok starts the chat.
                                    override fun cancel() {

                                    }
                                }
                            )
                        }
                    }
                }
            }

            override fun onDismissed(req: P11Command.P11Req?) {
                req ?: return
                // This follows the same pattern as onModifyFailed and onRemoved: a fixed title
                // string, the team avatar, zero ids and an empty payload.
                postNotice(
                    NoticeMessage(
                        9606,
                        req.teamName ?: "",
                        ResourceUtil.getString(R.string.team_message_3),
                        req.content,
                        0,
                        0,
                        req.teamAvatarId,
                        "",
                        req.curTime
                    )
                )
            }

            override fun onInvited(req: P7Command.P7Req?) {
                req ?: return
                // userInfo may be null, in which case the nickname becomes an empty string and the
                // user id and picture become 0.
                val userInfo = req.userInfo
                // The inviteId is passed as plain text in the eighth argument instead of a JSON
                // object as in onApplyJoin.
                postNotice(
                    NoticeMessage(
                        9604,
                        req.teamName ?: "",
                        userInfo?.nickName ?: "",
                        req.content,
                        userInfo?.userId ?: 0,
                        req.teamId,
                        userInfo?.picId ?: 0,
                        req.inviteId.toString(),
                        req.time
                    )
                )
            }

            override fun onMemberQuit(req: P3Command.P3Req?) {
                req ?: return
                val userInfo = req.userInfo
                // Unlike onApplyJoin and onInvited, the team id argument is 0 here and the time
                // comes from curTime instead of time.
                postNotice(
                    NoticeMessage(
                        9602,
                        req.teamName ?: "",
                        userInfo?.nickName ?: "",
                        req.content,
                        userInfo?.userId ?: 0,
                        0,
                        userInfo?.picId ?: 0,
                        "",
                        req.curTime
                    )
                )
            }

            override fun onModifyFailed(req: P15Command.P15Req?) {
                req ?: return
                // Only the code 9608 and the team_message_4 title set this notice apart from the
                // other team-avatar notices.
                postNotice(
                    NoticeMessage(
                        9608,
                        req.teamName ?: "",
                        ResourceUtil.getString(R.string.team_message_4),
                        req.content,
                        0,
                        0,
                        req.teamAvatarId,
                        "",
                        req.curTime
                    )
                )
            }

            override fun onRemoved(req: P9Command.P9Req?) {
                req ?: return
                // The request's content is passed through unchanged; only the code 9605 and the
                // team_message_2 title are specific to this event.
                postNotice(
                    NoticeMessage(
                        9605,
                        req.teamName ?: "",
                        ResourceUtil.getString(R.string.team_message_2),
                        req.content,
                        0,
                        0,
                        req.teamAvatarId,
                        "",
                        req.curTime
                    )
                )
            }
        })
    }
}
