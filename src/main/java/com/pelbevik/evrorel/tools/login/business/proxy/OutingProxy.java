/*
 * Static entry points for outing features: creating, editing, deleting and cancelling outings,
 * membership and join requests, comments, fees, insurance, search and listings. Most methods hand
 * their arguments unchanged to HttpOutingImpl, which answers through an HttpCallback, or to
 * OutingImpl, which returns a short and takes an OnResultTListener. A few build HttpParams
 * themselves, post to an outing/ path through OkHttpUtil, and turn the HttpResult into the
 * callback's type inside an HttpTransferCallback. The only mutable state is a per-user,
 * five-minute cache of a positive create-qualification answer, read and written only by
 * checkCreateOutingQualification.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.BusinessOutingCondition;
import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.CreateOutingResult;
import com.pelbevik.android.entity.input.EventInfo;
import com.pelbevik.android.entity.input.GlobalSearchModule;
import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.input.OutingCoverPictures;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingFeeInfo;
import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingSearchData;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.entity.input.PopInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.android.entity.po.InsuranceInfo;
import com.pelbevik.android.inf.impl.HttpOutingImpl;
import com.pelbevik.android.inf.impl.OutingImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventAroundBusiOutingBriefInfoListSize;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import app.util.MainHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动模块业务代理类
 *
 */
public abstract class OutingProxy {

    public static final byte STATE_ZERO = 0;
    public static final byte STATE_ONE = 1;
    public static final byte STATE_TWO = 2;

    /** 创建活动资格缓存，按用户ID存储 */
    private static HashMap<Long, Boolean> qualificationCache = new HashMap<>(2);
    /** 创建活动资格缓存的写入时间 */
    private static HashMap<Long, Long> qualificationTimeCache = new HashMap<>(2);

    /**
     * Private and throwing, so no instance can be made even by reflection; every method here is
     * static and is called on the class.
     */
    private OutingProxy() {
        throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
    }

    public static void queryHistoryOutingApply(HttpCallback<OutingApplyInfo> callback) {
        HttpOutingImpl.queryHistoryOutingApplyInfo(callback);
    }

    /**
     * Delegates to queryInsuranceHistory with outingId 0, so the same BusinessConst user ID and
     * auth code are sent.
     */
    public static void queryLatestInsurance(HttpCallback<InsuranceInfo> callback) {
        queryInsuranceHistory(0, callback);
    }

    /** 检查创建活动资格 */
    public static void checkCreateOutingQualification(final HttpCallback<Boolean> resultCallback) {
        // A banned account is rejected before the cache or the network is touched: the callback
        // gets false, errorCode 209, an empty description and no exception. It is posted through
        // MainHandler, so it runs after this method returns rather than inside it.
        if (ClosureManager.getInstance().checkBanned((byte) 0)) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onAfterUIThread(false, 209, "", null);
                    }
                }
            });
            return;
        }
        // The user ID is read once and captured, so the answer is filed under this user even if
        // the login changes while the request is in flight.
        final long userId = AuthManager.getInstance().getUserId();
        // Only true answers are ever stored, and entries are never removed; staleness is judged at
        // read time against the stored write time.
        Boolean resultBoolean = qualificationCache.get(userId);
        Long resultCacheTime = qualificationTimeCache.get(userId);
        //如果取到的是未过期的缓存数据，则直接返回
        if (userId > 0 && resultBoolean != null && resultCacheTime != null && System.currentTimeMillis() - resultCacheTime < 1000 * 5 * 60) {
            // Reached only for a user ID above 0 with a cached true younger than 300000 ms (5 × 60
            // × 1000): written at t, a call at t + 299999 ms is answered here and one at t +
            // 300000 ms goes to the server. This reply is made synchronously on the caller's
            // thread, not posted.
            if (resultCallback != null) {
                resultCallback.onAfterUIThread(resultBoolean, 0, "", null);
            }
            return;
        }

        HttpOutingImpl.reqCheckCreateOutingQualification(new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String failDesc, @Nullable Exception e) {
                // Both 0 and 13029 count as qualified; the callback still receives the real
                // errorCode. Any other code reports false with the server's code, description and
                // exception and caches nothing, so a refusal is asked again on the next call.
                if (0 == errorCode || 13029 == errorCode) {
                    // Written even when userId is 0 or below, although such entries are never read
                    // back.
                    qualificationCache.put(userId, true);
                    qualificationTimeCache.put(userId, System.currentTimeMillis());
                    if (resultCallback != null) {
                        resultCallback.onAfterUIThread(true, errorCode, failDesc, null);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onAfterUIThread(false, errorCode, failDesc, e);
                    }
                }
            }
        });
    }

    /** 创建活动 */
    public static void createOuting(OutingDetailInfo outingDetailInfo, HttpCallback<CreateOutingResult> callback) {
        HttpOutingImpl.createOuting(outingDetailInfo, callback);
    }

    /** 按类型获取相关文件列表 */
    public static void reqCalendarFiles(Object obj, int type, HttpCallback<ArrayList<CalendarFileModule>> callback) {
        HttpOutingImpl.reqCalendarFiles(obj, type, callback);
    }

    /** 获取全部相关列表 */
    public static void reqAllCalendarFiles(Object obj, int type, HttpCallback<ArrayList<CalendarFileBaseInfo>> callback) {
        HttpOutingImpl.reqAllCalendarFiles(obj, type, callback);
    }

    /** 删除活动 */
    public static void deleteOuting(Object obj, final long outingId, HttpCallback<HttpResult> httpCallback) {
        // outingId is sent as a decimal string.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("outingId", outingId + "");
        OkHttpUtil.postParamsToEvrorel(obj, "outing/deleteOuting", params, true,
                new HttpTransferCallback<HttpResult>(httpCallback) {
                    // Returns the HttpResult unchanged, so the callback receives it whether or not
                    // the server reported success.
                    @Override
                    public HttpResult transfer(HttpResult result) {
                        return result;
                    }
                });
    }

    /** 修改活动 */
    public static void updateOuting(OutingDetailInfo outingInfo, HttpCallback<Long> callback) {
        HttpOutingImpl.updateOuting(outingInfo, callback);
    }

    /** 获取活动费用明细 */
    public static void reqOutingFeeDetail(long outingId, HttpCallback<OutingFeeInfo> callback) {
        HttpOutingImpl.reqOutingFeeDetail(outingId, callback);
    }

    /** 查询免费保险设置信息 */
    public static void getInsuranceConfig(HttpCallback<FreeInsureConfiger> callback) {
        HttpOutingImpl.insuranceConfig(callback);
    }

    /** 按关键字搜索获取结果 */
    public static void searchAll(Object tag, String keyword, long outingId, HttpCallback<List<GlobalSearchModule>> callback) {
        HttpOutingImpl.searchAll(tag, keyword, outingId, callback);
    }

    /** 获取商家活动列表 */
    public static void reqAroundBusiOutingBriefInfoList(BusinessOutingCondition outingCondition,
                                                        PageInfo pageInfo,
                                                        HttpCallback<PageData<OutingBriefInfo>> callback) {
        // Starts from Statistics.getCurrentParams, not the HttpParamsUtil.getCommonParams used by
        // the other hand-built requests here, then adds ver 1 and copies the fields of the
        // condition and the page info into the same params.
        HttpParams params = Statistics.getCurrentParams();
        params.put("ver", 1);
        HttpParamsUtil.putObjectFieldsToHttpParams(outingCondition, params);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel("outing/" + "reqAroundBusiOutingBriefInfoList",
                "outing/" + "reqAroundBusiOutingBriefInfoList", params,
                new HttpTransferCallback<PageData<OutingBriefInfo>>(callback) {
                    @Override
                    public PageData<OutingBriefInfo> transfer(HttpResult result) {
                        if (result.isSuccess()) {
                            // On success, outings is read by JsonUtil.readList into
                            // OutingBriefInfo objects and total falls back to 0 when absent.
                            String outingsStr = result.getValue("outings");
                            int total = result.getIntValue("total", 0);
                            // The total is broadcast before the page is returned, so listeners
                            // learn the size on every successful call, even when the list is
                            // empty.
                            EventUtil.post(new EventAroundBusiOutingBriefInfoListSize(total));
                            return new PageData<>(JsonUtil.readList(outingsStr, OutingBriefInfo.class), total);
                        }
                        // A failed result gives the callback null and posts no event.
                        return null;
                    }
                });
    }

    /** 获取活动成员 */
    public static void reqOutingMembers(long outingId, OutingSourceType sourceType, HttpCallback<List<OutingMemberApplyInfo>> callback) {
        HttpOutingImpl.reqOutingMembers(outingId, sourceType, callback);
    }

    /** 获取活动评论 */
    public static void reqOutingComments(long outingId, byte direct, PageInfo pageInfo, final HttpCallback<PageData<OutingCommentInfo>> callback) {
        // Adapts the list callback to a PageData one, passing the error fields through.
        HttpOutingImpl.reqOutingComments(outingId, direct, pageInfo, new HttpCallback<List<OutingCommentInfo>>() {
            @Override
            public void onBeforeUIThread() {
                // callback is used without a null check here and below, so it must not be null.
                callback.onBeforeUIThread();
            }

            @Override
            public void onAfterUIThread(@Nullable List<OutingCommentInfo> outingCommentInfos, int errorCode, @Nullable String failDesc, @Nullable Exception e) {
                // A non-null list, even an empty one, is wrapped in a PageData; a null list stays
                // null.
                callback.onAfterUIThread(outingCommentInfos == null ? null : new PageData<OutingCommentInfo>(outingCommentInfos), errorCode, failDesc, e);
            }
        });
    }

    /** 申请加入活动 */
    public static short requestJoinOuting(long outingId, OutingApplyInfo applyInfo, final OnResultTListener listener) {
        // This and the following short-returning methods down to sendOutingAlterInform each hand
        // their arguments unchanged to the same-named OutingImpl method, pass the listener along
        // and return its short.
        return OutingImpl.requestJoinOuting(outingId, applyInfo, listener);
    }

    /** 处理他人的加入请求 */
    public static short handleJoinOutingRequest(byte accept, String applyId, String reply, final OnResultTListener listener) {
        return OutingImpl.handleJoinOutingRequest(accept, applyId, reply, listener);
    }

    /** 邀请别人加入活动 */
    public static short inviteOtherJoinOuting(long outingId, long[] inviteds, final OnResultTListener listener) {
        return OutingImpl.inviteOtherJoinOuting(outingId, inviteds, listener);
    }

    public static short quitOther(long outingId, final OnResultTListener listener) {
        return OutingImpl.quitOther(outingId, listener);
    }

    /** 踢出某人 */
    public static short removeOtherMember(long outingId, long userId, final OnResultTListener listener) {
        return OutingImpl.removeOtherMember(outingId, userId, listener);
    }

    /** 举报 */
    public static short reportCheck(long outingId, byte type, String desc, OnResultTListener listener) {
        return OutingImpl.reportCheck(outingId, type, desc, listener);
    }

    /** 评论 */
    public static short publishOutingComment(long outingId, CommentInfo commentInfo, OnResultTListener listener) {
        return OutingImpl.publishOutingComment(outingId, commentInfo, listener);
    }

    /** 取消活动 */
    public static short cancelOuting(long outingId, byte isPopBan, OnResultTListener listener) {
        return OutingImpl.cancelOuting(outingId, isPopBan, listener);
    }

    /** 调整活动成员权限 */
    public static short alterOutingMemberJurisdiction(long outingId, long userId, byte andOpen, final OnResultTListener listener) {
        return OutingImpl.alterOutingMemberJurisdiction(outingId, userId, andOpen, listener);
    }

    /** 活动信息修改后发送修改通知 */
    public static short sendOutingAlterInform(long outingId, String passwd, final OnResultTListener listener) {
        return OutingImpl.sendOutingAlterInform(outingId, passwd, listener);
    }

    /** 编辑费用详情 */
    public static void reqEditFeeDetail(long outingId, String feeDetail, HttpCallback<String> callback) {
        HttpOutingImpl.reqEditFeeDetail(outingId, feeDetail, callback);
    }

    /** 获取创建活动弹框文案 */
    public static void getPopInfo(HttpCallback<List<PopInfo>> listHttpCallback) {
        // Adds AppUtil.getAppChannel() as the channel argument, so the caller only supplies the
        // callback.
        HttpOutingImpl.getPopInfo(AppUtil.getAppChannel(), listHttpCallback);
    }

    /** 投保 */
    public static void commitInsurance(InsuranceInfo insuranceInfo, HttpCallback<HttpResult> callback) {
        // User ID and auth code are read from BusinessConst at call time, not from AuthManager as
        // in checkCreateOutingQualification.
        HttpOutingImpl.commitInsurance(BusinessConst.getUserId(), BusinessConst.getAuthCode(), insuranceInfo, callback);
    }

    /** 投保查询 */
    public static void queryInsuranceHistory(long outingId, HttpCallback<InsuranceInfo> callback) {
        // outingId selects which outing's insurance record is queried.
        HttpOutingImpl.insuranceHistory(BusinessConst.getUserId(), BusinessConst.getAuthCode(), outingId, callback);
    }

    /** 请求活动封面图片 */
    public static void reqOutingCoverPics(Object obj, HttpCallback<OutingCoverPictures> callback) {
        HttpOutingImpl.reqOutingCoverPics(obj, callback);
    }

    /** 搜索 */
    public static void searchActivityList(String keyword, HttpCallback<OutingSearchData> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("keyword", keyword);
        // Here ver is put as the string "1" on top of the common params.
        params.put("ver", String.valueOf(1));
        OkHttpUtil.postParamsToEvrorel("outing/" + "searchActivityList",
                "outing/" + "searchActivityList", params, new HttpTransferCallback<OutingSearchData>(callback) {
                    @Override
                    public OutingSearchData transfer(HttpResult result) {
                        if (result.isSuccess()) {
                            // On success a non-null OutingSearchData is always returned; when data
                            // is null or empty its lists keep whatever the constructor set.
                            OutingSearchData searchData = new OutingSearchData();
                            String dataStr = result.getValue("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(dataStr);
                                    // Each of busiOutings, outings and events is read
                                    // independently from the same data object.
                                    searchData.busiOutings = JsonUtil.readList(JsonUtil.getValue(jsonObject, "busiOutings"), OutingBriefInfo.class);
                                    searchData.outings = JsonUtil.readList(JsonUtil.getValue(jsonObject, "outings"), OutingBriefInfo.class);
                                    searchData.events = JsonUtil.readList(JsonUtil.getValue(jsonObject, "events"), EventInfo.class);
                                } catch (JSONException e) {
                                    // A malformed data string is only logged: lists not yet
                                    // assigned when the exception is thrown keep their initial
                                    // values and the object is still returned.
                                    e.printStackTrace();
                                }
                            }
                            return searchData;
                        }
                        // Only a result that is not successful gives null.
                        return null;
                    }
                });
    }

    /** 加入活动 */
    public static void joinOuting(long outingId, long activityId, OutingApplyInfo outingApplyInfo, HttpCallback<HttpResult> httpCallback) {
        HttpOutingImpl.joinOuting(outingId, activityId, outingApplyInfo, httpCallback);
    }

    /** 接收或拒绝延期 */
    public static void joinPostponeOuting(long outingId, long startTime, int accept, long memberOrderId, ArrayList<Long> applyMemberList, HttpCallback<String> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // outingId, startTime and accept go in as numbers, while memberOrderId is put as a string.
        params.put("outingId", outingId);
        params.put("startTime", startTime);
        params.put("accept", accept);
        params.put("memberOrderId", String.valueOf(memberOrderId));
        // applyInfoIds is added only when a list is given, so passing null leaves the parameter
        // out entirely rather than sending an empty list.
        if (applyMemberList != null) {
            HttpParamsUtil.putLongListToHttpParams("applyInfoIds", applyMemberList, params);
        }
        OkHttpUtil.postParamsToEvrorel("outing/" + "joinPostponeOuting",
                "outing/" + "joinPostponeOuting", params, true, new HttpTransferCallback<String>(callback) {
                    @Override
                    public String transfer(HttpResult result) {
                        // The msg value is read without checking isSuccess, so it is what reaches
                        // the callback for any result.
                        return result.getValue("msg");
                    }
                });
    }
}
