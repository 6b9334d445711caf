/*
 * Turns outing-related push messages into NoticeMessage records and passes each to postNotice from
 * SystemEventManager. The BOutingListener set in shutdown has one callback per request type. Most
 * callbacks build an extra JSON string from the request fields, choose a numeric notice code and a
 * title from the request's type or accept value, and some also post a domain event or reload the
 * leader and club authority caches first. initialize sets the listener to null, and the
 * constructor sets the inherited notifyId to 10.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.output.businessouting.B31Req;
import com.pelbevik.android.entity.output.businessouting.B35Req;
import com.pelbevik.android.entity.output.businessouting.B41Req;
import com.pelbevik.android.entity.output.businessouting.B45Req;
import com.pelbevik.android.entity.output.businessouting.B49Req;
import com.pelbevik.android.entity.output.businessouting.B53Req;
import com.pelbevik.android.entity.output.businessouting.B57Req;
import com.pelbevik.android.entity.output.businessouting.B61Req;
import com.pelbevik.android.entity.output.businessouting.B65Req;
import com.pelbevik.android.entity.output.businessouting.B69Req;
import com.pelbevik.android.entity.output.businessouting.B73Req;
import com.pelbevik.android.entity.output.businessouting.B77Req;
import com.pelbevik.android.entity.output.businessouting.B79Req;
import com.pelbevik.android.listener.impl.BOutingListener;
import com.pelbevik.evrorel.domain.events.EventB31Received;
import com.pelbevik.evrorel.domain.events.EventB35Received;
import com.pelbevik.evrorel.domain.events.EventB41Received;
import com.pelbevik.evrorel.domain.events.EventB65Received;
import com.pelbevik.evrorel.domain.events.EventB69Received;
import com.pelbevik.evrorel.domain.events.EventOutingOrderChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.ClubAuthCache;
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import app.util.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动通知处理
 *
 */
public class OutingNoticeManager extends SystemEventManager {
    private static volatile OutingNoticeManager instance;

    private OutingNoticeManager() {
        notifyId = 10;
    }

    public static OutingNoticeManager getInstance() {
        // Every call takes the class lock, not only the first one, so calls to getInstance are
        // serialized across threads.
        synchronized (OutingNoticeManager.class) {
            if (instance == null) {
                instance = new OutingNoticeManager();
            }
        }
        return instance;
    }

    @Override
    public void initialize() {
        ListenerManager.getInstance().setbOutingListener(null);
    }

    @Override
    public void shutdown() {
        ListenerManager.getInstance().setbOutingListener(new BOutingListener() {
            @Override
            public void onReceiveLeaderOrderUndoOrFate(B65Req req) {
                // Both caches reload and the B65 event is posted before any put. Type 1 maps to
                // code 5214 and any other type to 5213, and the title is the app name string.
                JSONObject extra = new JSONObject();
                try {
                    LeaderAuthCache.INSTANCE.reload();
                    ClubAuthCache.INSTANCE.reload();
                    EventUtil.post(new EventB65Received(req));
                    extra.put("text", req.remark);
                    extra.put("startTime", req.startTime);
                    extra.put("orderId", req.orderId);
                    extra.put("outingDateId", req.outingDateId);
                    NoticeMessage message = new NoticeMessage(req.type == 1 ? 5214 : 5213, AppContext.getContext().getResources().getString(R.string.app_names), req.outingName, req.content, 0,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    // A JSONException from put is only printed; the notice is then dropped, while
                    // the event and reloads already done stay in effect.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingDelayOrMigration(B35Req req) {
                // The event is posted first and then both caches reload. Type 1 maps to 5203 and
                // any other type to 5204, and the extra holds the old and new start times and date
                // IDs plus the member order ID and applyInfos.
                JSONObject extra = new JSONObject();
                try {
                    EventUtil.post(new EventB35Received(req));
                    LeaderAuthCache.INSTANCE.reload();
                    ClubAuthCache.INSTANCE.reload();
                    extra.put("oldStartTime", req.oldStartTime);
                    extra.put("newStartTime", req.newStartTime);
                    extra.put("oldOutingDateId", req.oldOutingDateId);
                    extra.put("newOutingDateId", req.newOutingDateId);
                    extra.put("memberOrderId", req.memberOrderId);
                    extra.put("applyInfos", req.applyInfos);
                    NoticeMessage message = new NoticeMessage(req.type == 1 ? 5203 : 5204, "活动迁移通知", req.outingName, req.content, 0,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingEvaluateAppeal(B53Req req) {
                // There is no domain event here. The request's type is serialized with JsonUtil
                // and stored as a JSON string inside extra, so readers have to parse it a second
                // time; the code is always 5210 and the cover argument is 0.
                JSONObject extra = new JSONObject();
                try {
                    LeaderAuthCache.INSTANCE.reload();
                    ClubAuthCache.INSTANCE.reload();
                    extra.put("type", JsonUtil.getJsonString(req.type));
                    extra.put("outingDateId", req.outingDateId);
                    NoticeMessage message = new NoticeMessage(5210, AppContext.getContext().getResources().getString(R.string.app_names)
                            , req.outingName, req.content, 0,
                            req.outingId, 0, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingExamineAndVerify(B73Req req) {
                // No cache reload or event. accept 1 gives the title 活动审核通过 and any other value
                // 活动审核不通过; the outing and cover arguments are 0 and the name is empty.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("accept", req.getAccept());
                    extra.put("text", req.getText());
                    NoticeMessage message = new NoticeMessage(5226, "活动审核" + (req.getAccept() == 1 ? "通过" : "不通过"), "", req.getContent(), 0,
                            0, 0, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingFinishToEvaluate(B69Req req) {
                // Only the B69 event is posted, with no cache reload. leaderUserId is passed as
                // the fifth constructor argument, where most other handlers pass 0, and the extra
                // holds the start time, date ID and member order ID.
                JSONObject extra = new JSONObject();
                try {
                    EventUtil.post(new EventB69Received(req));
                    extra.put("startTime", req.startTime);
                    extra.put("orderId", req.leaderUserId);
                    extra.put("outingDateId", req.outingDateId);
                    extra.put("memberOrderId", req.memberOrderId);
                    NoticeMessage message = new NoticeMessage(5225, "评价领队", req.outingName, req.content, req.leaderUserId,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingLeaderEvaluate(B57Req req) {
                // There is no try block because nothing here builds JSON. extra is an empty
                // string, and the notice uses the evaluator's nickname, user ID and picture ID.
                LeaderAuthCache.INSTANCE.reload();
                ClubAuthCache.INSTANCE.reload();
                NoticeMessage message = new NoticeMessage(5211, "新增活动评价", req.userInfo.getNickName(),
                        req.content, req.userInfo.userId,
                        req.outingId, req.userInfo.picId, "", req.getTime());
                postNotice(message);
            }

            @Override
            public void onReceiveOutingMemberSignUpOrExit(B41Req req) {
                // The event is posted before the try, so it is sent even if building the extra
                // fails. Type 1 gives 5205 with 活动报名通知, type 2 gives 5206 with 成员取消报名, and any
                // other value gives 5229 with 活动改签通知.
                EventUtil.post(new EventB41Received(req));
                JSONObject extra = new JSONObject();
                try {
                    extra.put("outingName", req.outingName);
                    extra.put("orderId", req.orderId);
                    extra.put("memberOrderId", req.memberOrderId);
                    NoticeMessage message = new NoticeMessage(req.type == 1 ? 5205 : req.type == 2 ? 5206 : 5229, req.type == 1 ? "活动报名通知" : req.type == 2 ? "成员取消报名" : "活动改签通知", req.userInfo.getNickName(),
                            req.content, req.userInfo.userId,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingPraiseReward(B61Req req) {
                // Code 5212, with no extra, event or cache reload.
                NoticeMessage message = new NoticeMessage(5212, "活动奖励金", req.outingName, req.content, 0,
                        req.outingId, req.coverId, "", req.getTime());
                postNotice(message);
            }

            @Override
            public void onReceiveOutingRefundOrPresentation(B45Req req) {
                // Type 1 gives 5207 titled 成员退款通知, while type 2, type 3 and any other value give
                // 5208, 5223 and 5224, all titled with the app name string. The request's orderId
                // is stored under the memberOrderId key.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("status", req.status);
                    extra.put("memberOrderId", req.orderId);
                    NoticeMessage message = new NoticeMessage(req.type == 1 ? 5207 : req.type == 2 ? 5208 : req.type == 3 ? 5223 : 5224, req.type == 1 ? "成员退款通知" : AppContext.getContext().getResources().getString(R.string.app_names),
                            req.outingName, req.content, 0,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingRegimentConflict(B79Req req) {
                // Reads the request through getters rather than fields; code 5230 with no extra,
                // event or cache reload.
                NoticeMessage message = new NoticeMessage(5230, "活动团期冲突", req.getOutingName(), req.getContent(), 0,
                        req.getOutingId(), req.getCoverId(), "", req.getTime());
                postNotice(message);
            }

            @Override
            public void onReceiveOutingReplaceLeader(B49Req req) {
                // userInfo is nested as a JSON string produced by JsonUtil, not as a JSON object;
                // code 5209 with no event or cache reload.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("userInfo", JsonUtil.getJsonString(req.userInfo));
                    extra.put("startTime", req.startTime);
                    extra.put("outingDateId", req.outingDateId);
                    NoticeMessage message = new NoticeMessage(5209, "活动领队更换", req.outingName, req.content, 0,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingSignUpExamineAndVerify(B77Req req) {
                // Same title rule as B73, with 报名审核 as the prefix. EventOutingOrderChanged is
                // posted only after postNotice returns, so a JSONException skips both.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("accept", req.getAccept());
                    extra.put("text", req.getText());
                    extra.put("outingDateId", req.getOutingDateId());
                    NoticeMessage message = new NoticeMessage(5227, "报名审核" + (req.getAccept() == 1 ? "通过" : "不通过")
                            , "", req.getContent(), 0,
                            0, 0, extra.toString(), req.getTime());
                    postNotice(message);
                    EventUtil.post(new EventOutingOrderChanged());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingStartOrCancel(B31Req req) {
                // Type 1 gives 5201 with 活动即将开始, type 2 gives 5202 with 活动取消通知, and any other
                // value gives 5228 with 活动未成行处理通知; the event and both cache reloads run before the
                // extra is built.
                JSONObject extra = new JSONObject();
                try {
                    EventUtil.post(new EventB31Received(req));
                    LeaderAuthCache.INSTANCE.reload();
                    ClubAuthCache.INSTANCE.reload();
                    extra.put("startTime", req.startTime);
                    extra.put("outingDateId", req.outingDateId);
                    NoticeMessage message = new NoticeMessage(req.type == 1 ? 5201 : req.type == 2 ? 5202 : 5228, req.type == 1 ? "活动即将开始" : req.type == 2 ? "活动取消通知" : "活动未成行处理通知",
                            req.outingName, req.content, 0,
                            req.outingId, req.coverId, extra.toString(), req.getTime());
                    postNotice(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
