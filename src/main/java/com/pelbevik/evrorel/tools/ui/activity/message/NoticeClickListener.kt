/*
 * Turns a tap on a notice row into navigation. onClick looks up the notice for the item and picks
 * a branch by the host's message list type. Inside that branch, a when on msgType chooses a
 * screen, dialog, toast or list refresh. The same msgType can act differently per list: 8001 opens
 * the close-notice screen in the outing list but the guide authentication dialog in the business
 * list. Arguments come from the notice's dataId, id, title, extendJsonString and named extend
 * entries. Two branches pass follow-up work to OutingSearchConfirmListener and
 * OutingMigrationConfirmListener, which keep this listener so they can reach its item.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.pelbevik.android.entity.input.OutingMemberBriefInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.competition.ui.MatchInfoDetailsActivity
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.parseIntSafe
import com.pelbevik.evrorel.tools.extensions.parseLongOr
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.ClubAuthApplyActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.money.MyWalletActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingCloseNoticeActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingEditCostActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingMemberManagerActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.OutingAppraiseInfoListActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamMemberActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.SelectOtherGuideDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.livinglifetechway.k4kotlin.shortToast
import app.util.DateUtil

/**
 * item is read back through this object by the dialog listeners this class creates.
 */
class NoticeClickListener(val item: MessageInfoActivity.NoticeItem) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs on every click, even when the notice later turns out to be missing.
        ButtonUtils.avoidClickRepeatly(view)
        // A null notice ends the click with no action.
        val notice = MessageInfoActivity.NoticeItem.getNotice(item)
        if (notice != null) {
            // Branches are tried in order, calling getListType again for each. The URL fallback
            // for msgType 100 or 1 is reached only when the list type matches none of the six
            // lists before it. So in the outing list, a msgType 1 notice still falls to the
            // default outing detail.
            if (MessageInfoActivity.getListType(item.host) == MessageListType.OutingNotification) {
                when (notice.msgType) {
                    5003 -> OutingDetailActivity.startFromView(view, notice.dataId, 0)
                    5023 -> {
                        // Extend values read with toByte, toInt or toLong throw
                        // NumberFormatException when empty or not a number, and that ends the
                        // click.
                        val accept = notice.getExtendInfo("accept").toByte()
                        // Only accept 1 opens the close-notice screen; any other value leaves the
                        // tap without effect.
                        if (accept == 1.toByte())
                            OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 4)
                    }
                    5004 -> {
                        val member = notice.getExtendObject("memberBriefInfo", OutingMemberBriefInfo::class.java)
                        val type = notice.getExtendInfo("type").toByte()
                        // The all-digits check runs before toLong, so a non-numeric userId falls
                        // to the else branch instead of throwing. Only a type 0 notice about the
                        // current user opens the close-notice screen.
                        if (type == 0.toByte() && RegexpUtil.isAllNumber(member.userId) && member.userId.toLong() == BusinessConst.getUserId()) {
                            OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 1)
                        } else
                            OutingDetailActivity.startFromView(view, notice.dataId, 0)
                    }
                    5005 -> OutingMemberManagerActivity.startWithId(MessageInfoActivity.getActivity(item.host), notice.dataId, 0, 0, 1)
                    5011 -> {
                        val type = notice.getExtendInfo("type").toByte()
                        val outingId = notice.dataId
                        // Example: type 3 shows the two-button dialog, whose confirm opens the
                        // business outing search. Type 0 or 1 goes to cost editing.
                        when (type) {
                            2.toByte() -> OutingDetailActivity.startFromView(view, outingId, 0)
                            3.toByte() -> MessageDialog.showTwoButtonDialog(MessageInfoActivity.getActivity(item.host),
                                    "约伴不再支持评价领队了", "山野行为您挑选了一些商业活动，更多玩法更多精彩，去看看吧！",
                                    "去看看", "不用了", OutingSearchConfirmListener(this, view))
                            else -> OutingEditCostActivity.start(MessageInfoActivity.getActivity(item.host), outingId)
                        }
                    }
                    // Listed explicitly so 5017 does not fall into the default outing-detail
                    // branch.
                    5017 -> {
                        // no action for this type
                    }
                    4004 -> TeamsDataActivity.start(MessageInfoActivity.getActivity(item.host), notice.dataId)
                    4003 -> TeamMemberActivity.start(MessageInfoActivity.getActivity(item.host), notice.dataId)
                    8001 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 2)
                    }
                    8003 -> OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 2)
                    5018 -> OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 3)
                    // These four types pass extendJsonString as the page argument, with the notice
                    // title.
                    5019,
                    5022,
                    5020,
                    5021 -> CommonWebviewActivity.start(MessageInfoActivity.getActivity(item.host), notice.extendJsonString, notice.title)
                    else -> OutingDetailActivity.startFromView(view, notice.dataId, 0)
                }
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.BOutingNotification) {
                // Any type not listed here opens the business outing detail for dataId.
                when (notice.msgType) {
                    // Listed so these types do nothing instead of opening the default detail.
                    5228,
                    5213,
                    5208 -> {
                        // no action for these types
                    }
                    5204,
                    5203 -> {
                        // isRead 0 or 1 means the migration has not been answered yet.
                        // ReadStatusCallback writes 2 after a yes and 3 after a no. Those values
                        // then pick a toast instead of reopening the dialog.
                        if (notice.isRead == 0 || notice.isRead == 1) {
                            // oldStartTime and memberOrderId go unchanged into the reply;
                            // newStartTime is only formatted into the question text.
                            val oldStartTime = notice.getExtendInfo("oldStartTime").toLong()
                            val dateStr = DateUtil.formatTime(notice.getExtendInfo("newStartTime").toLong())
                            val memberOrderId = notice.getExtendInfo("memberOrderId").toLong()
                            MessageDialog.showTextDialog(MessageInfoActivity.getActivity(item.host),
                                    "同意活动迁移", "该活动的出发时间调整为$dateStr，是否继续参加该活动？",
                                    OutingMigrationConfirmListener(oldStartTime, memberOrderId, this, view))
                        } else if (notice.isRead == 2) {
                            item.host.shortToast("您已确认继续参加该活动！")
                        } else {
                            item.host.shortToast("您已取消参加该活动！")
                        }
                    }
                    5206 -> {
                        val memberOrderId = notice.getExtendInfo("memberOrderId").toLong()
                        val orderLauncher = BusiOrderDetailActivity.launcher
                        val context: Context = MessageInfoActivity.getActivity(item.host)
                        val intent = Intent(context, orderLauncher.O000000o())
                        with(orderLauncher.O00000o0()) {
                            // 5206 always marks the order screen as opened from an order notice.
                            // The 5205/5207/5229 branch instead derives the same flags from
                            // msgType.
                            intent.fromOrderNotice = true
                            intent.fromOutingNotice = false
                            intent.orderId = memberOrderId
                        }
                        context.startActivity(intent)
                    }
                    5210,
                    5211 -> OutingAppraiseInfoListActivity.launcher.start(MessageInfoActivity.getActivity(item.host), notice.dataId)
                    // Same msgType as in the outing list, but here accept 2 opens the guide
                    // authentication dialog.
                    8001 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            GuideAuthenticationDialog(MessageInfoActivity.getActivity(item.host), null).show()
                    }
                    5219 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            ClubAuthApplyActivity.launcher.start(MessageInfoActivity.getActivity(item.host), -1)
                    }
                    5220,
                    5217 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            // Accept 2 reloads the notice list instead of navigating; other values
                            // do nothing.
                            MessageInfoActivity.refreshNotices(item.host)
                    }
                    5221,
                    5222 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 2)
                    }
                    5223,
                    5224,
                    5212 -> BaseActivity.launchActivity(MessageInfoActivity.getActivity(item.host), MyWalletActivity::class.java)
                    5225 -> {
                        val outingId = notice.dataId
                        // Reads startTime rather than the oldStartTime used by 5203/5204. The
                        // dialog is built by showMigrationDialog, which also gets outingDateId.
                        val oldStartTime = notice.getExtendInfo("startTime").toLong()
                        val outingDateId = notice.getExtendInfo("outingDateId").toLong()
                        var memberOrderId = notice.getExtendInfo("memberOrderId").toLong()
                        MessageInfoActivity.NoticeItem.showMigrationDialog(item, outingId, oldStartTime, outingDateId, memberOrderId)
                    }
                    // 8003 makes the same close-notice call with 2 as in the outing list.
                    8003,
                    5216 -> OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 2)
                    5215 -> MessageInfoActivity.refreshNotices(item.host)//刷新页面
                    5218 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            SelectOtherGuideDialog.show(MessageInfoActivity.getActivity(item.host))
                    }
                    5214 -> {
                        val startTime = notice.getExtendInfo("startTime").parseLongOr()
                        val orderId = notice.getExtendInfo("orderId").parseLongOr()
                        // Unlike the default branch, this passes the order id, 3 and the start
                        // time along with dataId.
                        BusinessOutingDetailActivity.detailLauncher.start(view, notice.dataId, orderId, 3, startTime)
                    }
                    5226,
                    5227 -> {
                        val accept = notice.getExtendInfo("accept").toByte()
                        if (accept == 2.toByte())
                            OutingCloseNoticeActivity.start(MessageInfoActivity.getActivity(item.host), notice.id, 2)
                    }
                    5205,
                    5207,
                    5229 -> {
                        // An empty memberOrderId becomes "0", so the order screen opens with
                        // orderId 0 instead of throwing.
                        val memberOrderId = (if (TextUtils.isEmpty(notice.getExtendInfo("memberOrderId"))) "0" else notice.getExtendInfo("memberOrderId")).toLong()
                        val orderLauncher = BusiOrderDetailActivity.launcher
                        val context: Context = MessageInfoActivity.getActivity(item.host)
                        val intent = Intent(context, orderLauncher.O000000o())
                        with(orderLauncher.O00000o0()) {
                            // Example: 5205 sets fromOrderNotice true and fromOutingNotice false;
                            // 5207 and 5229 set the reverse.
                            intent.fromOrderNotice = notice.msgType == 5205
                            intent.fromOutingNotice = notice.msgType != 5205 || false
                            intent.orderId = memberOrderId
                        }
                        context.startActivity(intent)
                    }
                    else -> BusinessOutingDetailActivity.detailLauncher.start(view, notice.dataId)
                }
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.MatchNotification) {
                //赛事通知消息
                when (notice.msgType) {
                    // Listed so they do nothing; every other match type opens match details.
                    4502, 4504, 4505 -> {
                        // no action for these types
                    }
                    else -> {
                        val eventId = notice.getExtendInfo("eventId")
                        val groupId = notice.getExtendInfo("groupId")
                        // type stays 0 unless 4500 supplies it from the extend entry or 4501 fixes
                        // it at 1. For example, msgType 4506 opens details with type 0.
                        var type = 0
                        if (notice.msgType == 4500) {
                            type = notice.getExtendInfo("type").toInt()
                        } else if (notice.msgType == 4501) {
                            type = 1
                        }
                        MatchInfoDetailsActivity.launcher.start(MessageInfoActivity.getActivity(item.host), eventId, groupId, type)
                    }
                }
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.Track3DVideoNotification) {
                //3D轨迹视频通知
                when (notice.msgType) {
                    // Types other than 1004 do nothing in this list.
                    1004 -> {
                        val trackId = notice.dataId
                        val url = notice.getExtendInfo("trackVideoUrl")
                        // Without a video URL, the track map opens only for a positive trackId. So
                        // trackId 0 with no URL does nothing.
                        if (url.isNullOrEmpty()) {
                            if (trackId > 0) {
                                TrackDownDetailMapActivity.start(MessageInfoActivity.getActivity(item.host), trackId, false)
                            }
                        } else {
                            CommonWebviewActivity.start(MessageInfoActivity.getActivity(item.host), url.orDefault(), "")
                        }
                    }
                }
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.LineReviewNotification) {
                //路线审核情况通知
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.EvrorelAllianceNotification) {
                //联盟通知
                when (notice.msgType) {
                    // extendJsonString is passed as the page argument with an empty title; other
                    // alliance types do nothing.
                    5300 -> {
                        CommonWebviewActivity.start(MessageInfoActivity.getActivity(item.host), notice.extendJsonString, "")
                    }
                }
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.RecommendNotification) {
                //我的推荐通知
                when (notice.msgType) {
                    5016 -> {
                        val sourceType = notice.getExtendInfo("sourceType").parseIntSafe()
                        // sourceType 2, 3 or 4 opens the business outing detail. Any other value,
                        // such as 1, is passed on as a byte to the ordinary outing detail.
                        if (arrayOf(2, 3, 4).contains(sourceType)) {
                            BusinessOutingDetailActivity.detailLauncher.start(view, notice.dataId)
                        } else {
                            OutingDetailActivity.startFromView(view, notice.dataId, sourceType.toByte())
                        }
                    }
                    4503 -> {
                        // The link is handed to launchWebBrowserOrOtherActivity with an empty
                        // title; other recommend types do nothing.
                        val link = notice.getExtendInfo("link")
                        IntentUtil.launchWebBrowserOrOtherActivity(MessageInfoActivity.getActivity(item.host), link, "")
                    }
                }
            } else if ((notice.msgType == 100 || notice.msgType == 1) && !TextUtils.isEmpty(notice.extendJsonString)) {
                //点击要跳转到url
                IntentUtil.launchWebBrowserOrOtherActivity(MessageInfoActivity.getActivity(item.host), notice.extendJsonString, notice.title)
            } else if (MessageInfoActivity.getListType(item.host) == MessageListType.EmergencyCall) {
                // no action for this list type
            }
        }
    }

}
