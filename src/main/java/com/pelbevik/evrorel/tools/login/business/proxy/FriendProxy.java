/*
 * Sends friend, follow, mask, remark, report and fan requests, and hands each reply to the
 * caller's callback. Three methods (adding a friend, answering a friend request, adding a follow)
 * pass straight to FriendImpl and return its short. The rest start from
 * HttpParamsUtil.getCommonParams, add their own fields and post through
 * OkHttpUtil.postParamsToEvrorel. Each of those posts uses an HttpTransferCallback whose transfer
 * turns the HttpResult into the value the wrapped HttpCallback receives. The class keeps no state,
 * so calls need no order.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.FansInfo;
import com.pelbevik.android.entity.input.FriendSimpleInfo;
import com.pelbevik.android.entity.input.ReportInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.inf.impl.FriendImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * Static entry points for friend, follow, mask and report requests. Each one starts from the
 * common params and posts to a Evrorel path, and transfer() turns the reply into the callback's
 * value.
 */
public class FriendProxy {

    /**
     * 添加好友请求
     *
     * @param userId                 好友请求内容
     * @param searchType             查找类型
     * @param requestInfo            附加请求
     * @param onHandleListener       回调
     */
    public static short requestAddFriend(long userId, byte searchType, String requestInfo, OnResultTListener onHandleListener) {
        // Nothing is added here: the arguments go to FriendImpl unchanged, and its short comes
        // back to the caller as it is.
        return FriendImpl.requestAddFriend(userId, searchType, requestInfo, onHandleListener);
    }

    /**
     * 根据联系人来查询好友
     */
    public static void queryFriendInfos(Object tag,PageInfo data, HttpCallback<List<FriendSimpleInfo>> callback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Every field of the PageInfo is copied into the params, so the page settings are sent as
        // ordinary fields next to the common ones.
        HttpParamsUtil.putObjectFieldsToHttpParams(data,httpParams);
        // The caller's tag is used as the request tag, and the value that transfer returns below
        // is what the callback receives.
        OkHttpUtil.postParamsToEvrorel(tag, "friend/queryFriendInfos", httpParams, true, new HttpTransferCallback<List<FriendSimpleInfo>>(callback) {
            @Override
            public List<FriendSimpleInfo> transfer(HttpResult result) {
                List<FriendSimpleInfo> list = null;
                // On a failed result the list stays null, so the callback gets null rather than an
                // empty list. On success the array under the key FriendSimpleInfo is parsed into
                // FriendSimpleInfo objects.
                if (result.isSuccess()) {
                    list = JsonUtil.readList(JsonUtil.getValue(result.getJSONObject(),"FriendSimpleInfo"),FriendSimpleInfo.class);
                }
                return list;
            }
        });
    }


    /**
     * 添加好友回复
     *
     * @param friendId         请求人id或手机号或乐途id或邮箱id
     * @param friendSearchType 查找类型
     * @param replyMsg         好友回复内容
     * @param onResultTListener           回调
     */
    public static short handleAddFriendRequest(byte friendSearchType, String friendId, String replyMsg, OnResultTListener onResultTListener) {
        // The search type comes before friendId here, and friendId is a String, in the same order
        // as the FriendImpl call.
        return FriendImpl.handleAddFriendRequest(friendSearchType, friendId, replyMsg, onResultTListener);
    }

    /**
     * 添加关注（关注一个用户）
     *
     * @param followCustomerId 关注人id
     * @param onResultTListener          回调信息
     */
    public static short requestAddFollow(long followCustomerId, OnResultTListener onResultTListener) {
        return FriendImpl.requestAddFollow(followCustomerId, onResultTListener);
    }

    /**
     * 编辑用户不想看见状态
     * @param callback 回调
     */
    public static void editCustomerMaskState(Object tag,long customerId, int type, HttpCallback<Long> callback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Both values are sent as text, and the action code is built by concatenation: for
        // example, type 1 becomes "1".
        httpParams.put("customerId", String.valueOf(customerId));
        httpParams.put("action", type + "");
        // This path has no friend/ prefix, unlike the other friend calls.
        OkHttpUtil.postParamsToEvrorel(tag, "editCustomerMaskState", httpParams, true, new HttpTransferCallback<Long>(callback) {
            @Override
            public Long transfer(HttpResult result) {
                Long customerid = null;
                return customerid;
            }
        });
    }

    /**
     * 删除好友关注
     */
    public static void deleteFriend(Object tag,long id,byte type,HttpCallback<Long> callback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The id is sent under the key friendId, and the byte type goes out as its decimal text:
        // for example, type 2 becomes "2".
        httpParams.put("friendId", String.valueOf(id));
        httpParams.put("type", String.valueOf(type));
        OkHttpUtil.postParamsToEvrorel(tag, "friend/deleteFriend", httpParams, true, new HttpTransferCallback<Long>(callback) {
            @Override
            public Long transfer(HttpResult result) {
                Long customerid = null;
                if (result.isSuccess()) {
                    // On success the friendId returned in the reply JSON is read as a long and
                    // passed to the callback. On failure the callback gets null.
                    customerid = result.getJSONObject().optLong("friendId");
                }
                return customerid;
            }
        });
    }

    /**
     * 查询屏蔽列表
     */
    public static void queryAuthorMaskList(Object tag,PageInfo data,HttpCallback<List<SimpleUserInfo>> callback1) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The paging fields are spread into separate params, as in queryFriendInfos.
        HttpParamsUtil.putObjectFieldsToHttpParams(data,httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "authorMasklist", httpParams, true, new HttpTransferCallback<List<SimpleUserInfo>>(callback1) {
            @Override
            public List<SimpleUserInfo> transfer(HttpResult result) {
                List<SimpleUserInfo> list  = null;
                if (result.isSuccess()) {
                    // The list is read from the key msgMasklist. A failed result leaves it null.
                    list = JsonUtil.readList(JsonUtil.getValue(result.getJSONObject(),"msgMasklist"),SimpleUserInfo.class);
                }
                return list;
            }
        });
    }

    /**
     * 举报用户
     */
    public static void reportUser(Object tag,ReportInfo reportInfo,HttpCallback callback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(reportInfo,httpParams);
        // The raw HttpTransferCallback has no type argument, so the value type the callback
        // receives is not checked.
        OkHttpUtil.postParamsToEvrorel(tag, "reportUser", httpParams, true, new HttpTransferCallback(callback) {
            @Override
            public String transfer(HttpResult result) {
                // The reply content is never read, so the callback gets an empty string whatever
                // the result.
                return "";
            }
        });
    }

    /**
     * 给用户设置备注
     */
    public static void setCustomerRemark(Object tag,long customerId,String remark, HttpCallback callback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The customer id is sent under the key friendId, next to the remark text.
        httpParams.put("friendId", String.valueOf(customerId));
        httpParams.put("remark",remark);
        OkHttpUtil.postParamsToEvrorel(tag, "friend/customerRemark", httpParams, true, new HttpTransferCallback(callback) {
            @Override
            public String transfer(HttpResult result) {
                // As in reportUser, the reply is not parsed and the callback gets an empty string.
                return "";
            }
        });
    }

    /**
     * 查询粉丝
     */
    public static void queryFans(long userId, String keyWord, byte searchType, PageInfo page, HttpCallback<PageData<FansInfo>> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // userId is sent as customerId and searchType as its decimal text. The page fields are
        // added after these keys.
        params.put("customerId", "" + userId);
        params.put("keyword", keyWord);
        params.put("type", "" + searchType);
        HttpParamsUtil.putObjectFieldsToHttpParams(page, params);
        // The path string also serves as the request tag, and this uses the overload without the
        // boolean argument that the other posts pass as true.
        OkHttpUtil.postParamsToEvrorel("friend/queryFans", "friend/queryFans", params, new HttpTransferCallback<PageData<FansInfo>>(callback) {
            @Override
            public PageData<FansInfo> transfer(HttpResult result) {
                List<FansInfo> fansInfos = null;
                if (result.isSuccess()) {
                    // The list comes from result.getValue("fans") rather than from getJSONObject.
                    // A failed result still gives a PageData, which wraps a null list.
                    fansInfos = JsonUtil.readList(result.getValue("fans"),FansInfo.class);
                }
                return new PageData<FansInfo>(fansInfos);
            }
        });
    }

    /**
     * 删除关注
     */
    public static void deleteFocus(Object tag, long reasonid, byte type, final HttpCallback<Long> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The parameter named reasonid is sent under the key focusId.
        httpParams.put("focusId", String.valueOf(reasonid));
        httpParams.put("type", String.valueOf(type));
        OkHttpUtil.postParamsToEvrorel(tag, "friend/deleteFocus", httpParams, true, new HttpTransferCallback<Long>(listener) {
            @Override
            public Long transfer(HttpResult result) {
                Long focusId = null;
                if (result.isSuccess()) {
                    // On success the focusId from the reply is returned as a long. On failure the
                    // callback gets null.
                    focusId = result.getJSONObject().optLong("focusId");
                }
                return focusId;
            }
        });
    }

}
