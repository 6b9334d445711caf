/*
 * Static entry points for team operations, split into two styles. Command calls such as join,
 * exit, invite, permissions and personal settings go to ZTeamImpl, which returns a short code and
 * replies through an OnResultTListener. Query calls post form parameters through OkHttpUtil, and
 * each HttpTransferCallback.transfer turns the HttpResult into typed objects, or into null on
 * failure. Several queries join team info with the user's personal settings, which are fetched
 * synchronously inside transfer. The sync methods store results in ZTeamInfoAppDB,
 * ZTeamMemberSimpleInfoDB and MemberPosInfoDB before or alongside passing them on.
 * Personal-setting edits go into a shared static map and are uploaded one at a time, guarded by a
 * volatile flag, with retries.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import androidx.annotation.Nullable;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.MemberSimpleInfo;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.entity.input.ZTeamCreateInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamModifyInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.ZTeamSearchInfo;
import com.pelbevik.android.inf.impl.ZTeamImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.CheckUtil;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.MemberPosInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;
import app.util.AppContext;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Every member is static; the only shared mutable state is the pending personal-setting map and
 * its upload flag, declared partway down the class.
 */
public class ZTeamProxy {

    /**
     * 设置关注的队伍
     */
    public static short setWatchTeam(final long teamId, final OnResultTListener callback){
        // The returned short comes straight from ZTeamImpl. The local listener runs first so the
        // watched team id is recorded before the caller hears the result.
        return ZTeamImpl.modifyWatchTeam(teamId, new OnResultTListener<Void>() {
            @Override
            public void onResponse(short resultCode, int errorNo, String errorInfo, Void nullValue) {
                // Only errorNo 0 stores the id, so after a failed change the previously saved
                // watched team id stays in place.
                if (0 == errorNo) {
                    SpUtils.setLong("KEY_LAST_UPLOAD_WATCHED_TEAM_ID", teamId);
                }
                if (null != callback) {
                    // The caller's listener is raw-typed, so the Void value is passed through
                    // unchanged; a null callback is allowed and simply skipped.
                    callback.onResponse(resultCode, errorNo, errorInfo, nullValue);
                }
            }
        });
    }

    public static short exitTeam(long teamId, OnResultTListener callback){
        // Pure delegation: the command code and the listener reply both come from ZTeamImpl.
        return ZTeamImpl.exitTeam(teamId, callback);
    }

    /**
     * 获取队伍的个人设置信息
     */
    public static void queryPersonalSettings(Object tag, List<Long> teamIds, HttpCallback<List<ZTeamPersonalSetting>> callback) {
        // Common parameters first, then the id list is written under "zTeamIds", which is a
        // different key from the "teamIds" used by the info queries.
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putLongListToHttpParams("zTeamIds", teamIds, params);
        // transfer returns null on an unsuccessful result, so the caller's callback receives a
        // null list in that case rather than an empty one.
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryZTeamPersonalSetting", params, true, new HttpTransferCallback<List<ZTeamPersonalSetting>>(callback) {
            @Override
            public List<ZTeamPersonalSetting> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The settings list is read from the "ZTeamPersonalSettingResponse" entry of
                    // the result.
                    return JsonUtil.readList(result.getValue("ZTeamPersonalSettingResponse"), ZTeamPersonalSetting.class);
                }
                return null;
            }
        });
    }

    //region 队伍管理相关方法

    /**
     * 创建队伍
     */
    public static void createTeam(Object tag, final ZTeamCreateInfo zTeamCreateInfo, HttpCallback<ZTeamInfo> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // When zTeamCreateInfo is null the JSON parameter is left out, but the request is still
        // posted with only the common parameters.
        if (null != zTeamCreateInfo)
            params.put("zTeamCreateInfoJsonStr", JsonUtil.getJsonString(zTeamCreateInfo));
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/createZTeam", params, true, new HttpTransferCallback<ZTeamInfo>(callback) {
            @Override
            public ZTeamInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The created team is parsed from the "ZTeamInfo" entry; null is returned to
                    // the callback when the server reports failure.
                    return JsonUtil.readClass(result.getValue("ZTeamInfo"), ZTeamInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 修改个人队伍消息是否声音提醒
     */
    public static void setMsgNoAwake(Object tag, long teamId, int action, HttpCallback<HttpResult> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Numbers are sent as decimal strings by concatenating with an empty string; the same
        // pattern is used for every numeric form field below.
        params.put("teamId", teamId + "");
        params.put("action", action + "");
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/setZTeamMsgNoAwake", params, true, new HttpTransferCallback<HttpResult>(callback) {
            @Override
            public HttpResult transfer(HttpResult result) {
                // The raw HttpResult is handed on unchanged, so the caller has to check success
                // itself.
                return result;
            }
        });
    }

    /**
     * 获取队伍的个人设置信息
     */
    public static List<ZTeamPersonalSetting> queryPersonalSettingsSync(Object tag, List<Long> teamIds) {
        // Blocking counterpart of queryPersonalSettings with the same endpoint and key. It is
        // called from inside the transfer methods of queryJoinedTeams and queryTeamInfoApps to
        // fetch settings in the same pass.
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putLongListToHttpParams("zTeamIds", teamIds, params);
        HttpResult result = OkHttpUtil.postParamsToEvrorelSync(tag, "zteam/queryZTeamPersonalSetting", params);
        // A null result from the synchronous post is treated the same as a failed one: the method
        // returns null.
        if (result != null && result.isSuccess()) {
            return JsonUtil.readList(result.getValue("ZTeamPersonalSettingResponse"), ZTeamPersonalSetting.class);
        }
        return null;
    }

    /**
     * 查询队伍
     */
    public static void searchTeams(Object tag, PageInfo param, ZTeamSearchInfo zTeamSearchInfo, HttpCallback<PageData<ZTeamInfo>> callback) {
        // Search criteria are optional; with a null zTeamSearchInfo only the common and paging
        // parameters are sent.
        HttpParams params = HttpParamsUtil.getCommonParams();
        if (null != zTeamSearchInfo) {
            params.put("zTeamSearchInfoJsonStr", JsonUtil.getJsonString(zTeamSearchInfo));
        }
        // Paging fields of PageInfo are copied into the form as separate parameters.
        HttpParamsUtil.putObjectFieldsToHttpParams(param, params);
        // This uses the overload without the boolean argument, unlike most other queries in this
        // class.
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryZTeam", params, new HttpTransferCallback<PageData<ZTeamInfo>>(callback) {
            @Override
            public PageData<ZTeamInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The list is wrapped in a PageData only on success; on failure the callback
                    // receives null.
                    return new PageData<>(JsonUtil.readList(result.getValue("ZTeamInfo"), ZTeamInfo.class));
                }
                return null;
            }
        });
    }

    /**
     * 按ID查询某个用户的队伍列表
     */
    public static void queryJoinedTeams(final Object tag, final long userId, PageInfo param, @Nullable final HttpCallback<PageData<ZTeamInfoApp>> callback) {
        // Fetches one page of teams joined by userId, then attaches the current user's personal
        // settings to each team, producing ZTeamInfoApp entries.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("targetUserId", userId + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(param, params);
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryJoinedZTeamByUserId", params, true, new HttpTransferCallback<PageData<ZTeamInfoApp>>(callback) {
            @Override
            public PageData<ZTeamInfoApp> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Teams come from the "ZTeamInfo" entry; a null list leaves teamIds empty and
                    // leads to the empty-page branch.
                    List<ZTeamInfo> teamInfos = JsonUtil.readList(result.getValue("ZTeamInfo"), ZTeamInfo.class);
                    List<Long> teamIds = new LinkedList<>();
                    if (teamInfos != null) {
                        for (ZTeamInfo teamInfo : teamInfos) {
                            teamIds.add(teamInfo.id);
                        }
                    }
                    // An empty page, not null, signals that the user has no teams; refreshMyTeams
                    // relies on this to clear the cached team list.
                    if (!teamIds.isEmpty()) {
                        // A second, blocking request runs inside transfer, so the callback only
                        // fires after both the team list and its settings are known.
                        List<ZTeamPersonalSetting> personalSettings = queryPersonalSettingsSync(tag, teamIds);
                        if (personalSettings != null && !personalSettings.isEmpty()) {
                            List<ZTeamInfoApp> zTeamInfoApps = new LinkedList<>();
                            // Settings are indexed by teamId; if two settings share a teamId, the
                            // later one in the list wins.
                            HashMap<Long, ZTeamPersonalSetting> personalSettingHashMap = new HashMap<>(personalSettings.size());
                            for (ZTeamPersonalSetting s : personalSettings) {
                                personalSettingHashMap.put(s.teamId, s);
                            }
                            // Teams with no matching setting are dropped. For example, teams 1, 2
                            // and 3 with settings for 1 and 3 give a page of two entries in server
                            // order.
                            for (ZTeamInfo p : teamInfos) {
                                if (personalSettingHashMap.containsKey(p.id)) {
                                    zTeamInfoApps.add(ZTeamInfoApp.parse(p, personalSettingHashMap.get(p.id)));
                                }
                            }
                            return new PageData<>(zTeamInfoApps);
                        }
                    } else {
                        return new PageData<>(new LinkedList<ZTeamInfoApp>());
                    }
                }
                // Null on a failed result or on no personal settings.
                return null;
            }
        });
    }

    /**
     * 按ID查询队伍信息
     */
    public static void queryTeamInfos(Object tag, List<Long> teamIds, @Nullable HttpCallback<List<ZTeamInfo>> callback) {
        // Sends the ids under "teamIds" and returns plain ZTeamInfo without personal settings; the
        // result is null on failure.
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putLongListToHttpParams("teamIds", teamIds, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryZTeamInfoByZIds", httpParams, new HttpTransferCallback<List<ZTeamInfo>>(callback) {
            @Override
            public List<ZTeamInfo> transfer(HttpResult result) {
                return result.isSuccess() ? JsonUtil.readList(result.getValue("ZTeamInfo"), ZTeamInfo.class) : null;
            }
        });
    }

    /**
     * 修改队伍信息
     */
    public static short modifyTeam(ZTeamModifyInfo zTeamModifyInfo, OnResultTListener callback){
        // Delegates to ZTeamImpl; the short return value and the listener reply both come from
        // there.
        return ZTeamImpl.modifyTeam(zTeamModifyInfo, callback);
    }

    /**
     * Single-team wrapper around queryTeamInfoApps. On success it stores the first entry in
     * ZTeamInfoAppDB and hands that entry to the caller.
     */
    public static void queryTeamInfoApp(Object tag, final long teamId, @Nullable final HttpCallback<ZTeamInfoApp> callback) {
        List<Long> teamIds = new LinkedList<>();
        teamIds.add(teamId);
        queryTeamInfoApps(tag, teamIds, new HttpCallback<List<ZTeamInfoApp>>() {
            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }

            @Override
            public void onAfterUIThread(@Nullable List<ZTeamInfoApp> obj, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                // If errorNo is 0 but the list is null or empty, the caller still gets a null team
                // with errorNo 0, so callers must null-check even on success.
                if (errorNo == 0 && obj != null && !obj.isEmpty()) {
                    // The cache is written before the caller's callback runs, so a caller reading
                    // ZTeamInfoAppDB afterwards sees the new entry.
                    ZTeamInfoAppDB.getInstance().createOrUpdate(obj.get(0), true);
                    if (callback != null) {
                        callback.onAfterUIThread(obj.get(0), errorNo, errorInfo, e);
                    }
                } else {
                    if (callback != null) {
                        callback.onAfterUIThread(null, errorNo, errorInfo, e);
                    }
                }
            }
        });
    }

    /**
     * 按ID查询队伍信息
     */
    public static void queryTeamInfoApps(Object tag, final List<Long> teamIds, @Nullable HttpCallback<List<ZTeamInfoApp>> callback) {
        // Same merge as queryJoinedTeams, but settings are requested for the ids the caller passed
        // in, not for the ids the server returned.
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putLongListToHttpParams("teamIds", teamIds, params);
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryZTeamInfoByZIds", params, true, new HttpTransferCallback<List<ZTeamInfoApp>>(callback) {
            @Override
            public List<ZTeamInfoApp> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    List<ZTeamInfo> teamInfos = JsonUtil.readList(result.getValue("ZTeamInfo"), ZTeamInfo.class);
                    // No teams gives null here, while queryJoinedTeams returns an empty page in
                    // that case.
                    if (teamInfos != null && !teamInfos.isEmpty()) {
                        List<ZTeamPersonalSetting> personalSettings = queryPersonalSettingsSync(tag, teamIds);
                        if (personalSettings != null && !personalSettings.isEmpty()) {
                            List<ZTeamInfoApp> zTeamInfoApps = new LinkedList<>();
                            HashMap<Long, ZTeamPersonalSetting> personalSettingHashMap = new HashMap<>(personalSettings.size());
                            for (ZTeamPersonalSetting s : personalSettings) {
                                personalSettingHashMap.put(s.teamId, s);
                            }
                            for (ZTeamInfo p : teamInfos) {
                                // Teams without a personal setting are left out, so the returned
                                // list can be shorter than teamIds.
                                if (personalSettingHashMap.containsKey(p.id)) {
                                    zTeamInfoApps.add(ZTeamInfoApp.parse(p, personalSettingHashMap.get(p.id)));
                                }
                            }
                            return zTeamInfoApps;
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * 按ID查询队伍成员简略信息
     */
    public static void queryMemberSimpleInfos(Object tag, final long teamId, PageInfo param, @Nullable HttpCallback<List<ZTeamMemberSimpleInfo>> callback) {
        // Reads members from the "value" entry and tags each with teamId through
        // ZTeamMemberSimpleInfo.parse, keeping the server's order.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("teamId", teamId + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(param, params);
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryMemberSimpleInfo", params, true, new HttpTransferCallback<List<ZTeamMemberSimpleInfo>>(callback) {
            @Override
            public List<ZTeamMemberSimpleInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    List<MemberSimpleInfo> memberSimpleInfos = JsonUtil.readList(result.getValue("value"), MemberSimpleInfo.class);
                    // An empty member list yields null rather than an empty list; syncTeamMembers
                    // treats both the same way and deletes the cached members.
                    if (null != memberSimpleInfos && !memberSimpleInfos.isEmpty()) {
                        List<ZTeamMemberSimpleInfo> teamMemberSimpleInfos = new ArrayList<>(memberSimpleInfos.size());
                        for (MemberSimpleInfo memberSimpleInfo : memberSimpleInfos) {
                            ZTeamMemberSimpleInfo teamMemberSimpleInfo = ZTeamMemberSimpleInfo.parse(teamId, memberSimpleInfo);
                            teamMemberSimpleInfos.add(teamMemberSimpleInfo);
                        }
                        return teamMemberSimpleInfos;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 邀请指定的人加入队伍
     */

    public static short inviteToJoinTeam(long zteamId, long[] userIds, OnResultTListener callback){

        // Delegates to ZTeamImpl with the user id array unchanged.
        return ZTeamImpl.inviteToJoinTeam(zteamId, userIds, callback);
    }

    /**
     * 移除队伍成员
     */
    public static short removeMembersFromTeam(long zteamId, long[] userIds, byte type, OnResultTListener callback){

        // The type byte is forwarded as-is to ZTeamImpl.removeMemberFromTeam.
        return ZTeamImpl.removeMemberFromTeam(zteamId, userIds, type, callback);
    }

    /**
     * 修改队伍个人设置
     */
    public static short modifyPersonalSetting(ZTeamPersonalSetting zTeamPersonalSetting, OnResultTListener callback){
        // Sends one setting immediately. savePersonalSetting instead queues the setting and
        // uploads it through this method with retries.
        return ZTeamImpl.modifyZTeamPersonalSetting(zTeamPersonalSetting, callback);
    }

    /**
     * 请求加入队伍
     */
    public static short requestJoinTeam(long teamId, long qrCodeId, byte type, String message, OnResultTListener<ZTeamInfo> callback){

        // The listener is typed with ZTeamInfo, so the reply can carry the joined team.
        return ZTeamImpl.requestJoinTeam(teamId, qrCodeId, type, message, callback);
    }

    /**
     * 处理加入队伍请求
     */
    public static short handleJoinTeamRequest(byte type, String requestId, String message, OnResultTListener callback){

        // The request is identified by the string requestId and answered with the given type and
        // message.
        return ZTeamImpl.handleJoinTeamRequest(type, requestId, message, callback);
    }

    /**
     * 群队伍权限设置
     */
    public static short setTeamPermissions(long zTeamId, long userId, byte authority, OnResultTListener callback){

        // Sets the authority byte of userId in team zTeamId through
        // ZTeamImpl.teamPermissionSettings.
        return ZTeamImpl.teamPermissionSettings(zTeamId, userId, authority, callback);
    }

    /**
     * 移除领队
     */
    public static short removeCaptains(long teamId, List<TeamLeaderCommandData> captains, OnResultTListener callback) {
        // Passes the captain command list through to ZTeamImpl.removeCaptainCommand.
        return ZTeamImpl.removeCaptainCommand(teamId, captains, callback);
    }

    /**
     * 队伍设置
     */
    public static short setTeamSwitch(long zTeamId, byte type, byte value, OnResultTListener callback){

        // Generic switch setter: type selects the setting and value is its new byte value. setTeam
        // sends the same three values over HTTP instead.
        return ZTeamImpl.teamSetUp(zTeamId, type, value, callback);
    }

    public static short dismissTeam(long zTeamId, OnResultTListener callback){
        // Delegates dismissal to ZTeamImpl.
        return ZTeamImpl.dismissTeam(zTeamId, callback);
    }
    //endregion

    /**
     * 保存或缓存一个队伍的个人设置信息（上传到服务器）
     */
    public static void savePersonalSetting(ZTeamPersonalSetting zTeamPersonalSetting) {
        // Keying by getUniqueKey means a newer edit replaces an older pending one with the same
        // key. Two quick edits before an upload therefore send only the second.
        synchronized (pendingPersonalSettings) {
            pendingPersonalSettings.put(zTeamPersonalSetting.getUniqueKey(), zTeamPersonalSetting);
        }
        // The entry stays in the pending map in both branches. When offline it is also written to
        // SpUtils, and it is uploaded on a later call once the network and socket are ready.
        if (NetworkUtils.isUseable()) {
            uploadPendingPersonalSettings();
        }else{
            SpUtils.savePersonalSetting(zTeamPersonalSetting);
        }
    }

    /**
     * Pending settings keyed by unique key. Every write and every removal is synchronized on this
     * map itself.
     */
    private final static HashMap<String, ZTeamPersonalSetting> pendingPersonalSettings = new HashMap<String, ZTeamPersonalSetting>();
    /**
     * True while one upload is in flight, so that at most one modifyPersonalSetting request from
     * this queue runs at a time.
     */
    private volatile static boolean uploadingPersonalSetting = false;

    private static void uploadPendingPersonalSettings() {
        // This quick check runs outside the lock. If the socket is not ready nothing is sent, and
        // entries wait for the next save or retry.
        if (!uploadingPersonalSetting
                && !pendingPersonalSettings.isEmpty()
                && NetworkUtils.isUseable()
                && SocketManager.getInstance().isReady()) {
            ZTeamPersonalSetting zTeamPersonalSetting = null;
            synchronized (pendingPersonalSettings) {
                // The flag and emptiness are checked again under the lock before an entry is
                // taken, so two concurrent callers cannot both claim one.
                if (!uploadingPersonalSetting && !pendingPersonalSettings.isEmpty()) {
                    //获取并删除一个待上传的队伍个人设置，同一个队伍id，只保留一个
                    Iterator<Map.Entry<String, ZTeamPersonalSetting>> it = pendingPersonalSettings.entrySet().iterator();
                    // HashMap iteration order is unspecified, so which pending setting goes first
                    // is arbitrary.
                    zTeamPersonalSetting = it.next().getValue();
                    it.remove();
                    // The flag is raised inside the same lock that removed the entry, so other
                    // callers see the upload as taken.
                    uploadingPersonalSetting = true;
                }
            }
            if (zTeamPersonalSetting != null) {
                // Settings belonging to another user are not sent; they were already removed from
                // the map, so they are dropped.
                if (AuthManager.getInstance().isCurrentUser(zTeamPersonalSetting.userId)) {
                    uploadingPersonalSetting = true;
                    final ZTeamPersonalSetting pending = zTeamPersonalSetting;
                    // The pending setting is captured in a final local so the response handler can
                    // persist it, retry it or update the cache.
                    modifyPersonalSetting(zTeamPersonalSetting, new OnResultTListener<Void>() {
                        @Override
                        public void onResponse(short tcpResultCode, int errorNo, String errorInfo, Void nullValue) {
                            // The flag is cleared first, so the recursive call in the retry branch
                            // is not blocked by this same upload.
                            uploadingPersonalSetting = false;
                            if (errorNo == 0) {
                                // After a successful upload the setting is also persisted through
                                // SpUtils.
                                SpUtils.savePersonalSetting(pending);
                                // The owner is checked again at response time before the cached
                                // team row is touched.
                                if (AuthManager.getInstance().isCurrentUser(pending.userId)) {
                                    //更新个人APP设置
                                    ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(pending.teamId);
                                    if (zTeamInfoApp != null) {
                                        // The cache is rewritten only when the nickname or the
                                        // share flag differs; shareLocationUpdateTime is copied
                                        // only in that case.
                                        if (!StringFormatUtil.isEqual(zTeamInfoApp.nickName, pending.teamNickName)
                                                || zTeamInfoApp.isShareLocation != pending.isShareLocation) {
                                            zTeamInfoApp.nickName = pending.teamNickName;
                                            zTeamInfoApp.isShareLocation = pending.isShareLocation;
                                            zTeamInfoApp.shareLocationUpdateTime = pending.shareLocationUpdateTime;
                                            ZTeamInfoAppDB.getInstance().createOrUpdate(zTeamInfoApp, true);
                                        }
                                    }
                                }
                            } else {
                                //上传失败了，未超过重试次数时重新加入待上传队列，否则保存到本地
                                if (pending.uploadFailedNum < 8) {
                                    // The counter lives on the setting itself. It starts at 0 and
                                    // goes up to 8 after eight failures; the ninth failure finds 8
                                    // < 8 false and saves locally, which allows nine attempts in
                                    // all.
                                    pending.uploadFailedNum++;
                                    synchronized (pendingPersonalSettings) {
                                        pendingPersonalSettings.put(pending.getUniqueKey(), pending);
                                    }
                                    // The retry starts immediately, with no delay, and still needs
                                    // the network and socket to be ready.
                                    uploadPendingPersonalSettings();
                                } else {
                                    SpUtils.savePersonalSetting(pending);
                                }
                            }
                        }
                    });
                } else {
                    //不是当前用户的设置，跳过并处理下一条
                    uploadingPersonalSetting = false;
                    // Moves on to the next entry. Each call removes one entry, so this chain ends
                    // when the map is empty.
                    uploadPendingPersonalSettings();
                }
            }
        }
    }

    /**
     * 把当前账号所有有权限看到的队伍缓存到数据库
     */
    public static void queryMyTeams(@Nullable final HttpCallback<PageData<ZTeamInfoApp>> callback) {
        // When there is no auth info or no extended user info, nothing is queried and the callback
        // is never invoked.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        UserInfoExt userInfoExt = authInfo == null ? null : authInfo.getUserInfoExt();
        if (authInfo != null && userInfoExt != null) {
            // Passes the team count held in the user info for comparison with the local cache.
            refreshTeamCountIfChanged(authInfo.userId, userInfoExt.teamCount, callback);
        }
    }

    public static void refreshTeamCountIfChanged(final long userId, final int teamCount, @Nullable final HttpCallback<PageData<ZTeamInfoApp>> callback) {
        // Counts the cached teams for userId in the background, then refreshes from the server
        // only on a mismatch. For example, teamCount 5 against 4 cached rows triggers
        // refreshMyTeams; if the counts match, the callback is never called.
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return ZTeamInfoAppDB.getInstance().queryCount(userId);
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                // The comparison is skipped when task.isFaulted() returns true.
                if (!task.isFaulted()) {
                    if (teamCount != task.getResult()) {
                        // The refresh is started with a null tag.
                        refreshMyTeams(null, callback);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Fetches every joined team of the logged-in user in one request by asking for page 1 with a
     * page size of 10000, then replaces the local team cache.
     */
    public static void refreshMyTeams(Object tag, @Nullable final HttpCallback<PageData<ZTeamInfoApp>> callback) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.CurrPageIndex = 1;
        pageInfo.PageSize = 10000;
        queryJoinedTeams(tag, BusinessConst.getUserId(), pageInfo, new HttpCallback<PageData<ZTeamInfoApp>>() {
            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }

            @Override
            public void onAfterUIThread(@Nullable final PageData<ZTeamInfoApp> obj, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                // The cache write is started in the background and the caller's callback below
                // runs without waiting for it, so the callback may see the old cache.
                if (errorNo == 0) {
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // When errorNo is 0 and obj is an empty page, every cached team is
                            // deleted. A null obj, as when the personal settings come back
                            // empty, leaves the cache as it is.
                            if (obj != null && obj.getPageDatas() != null && !obj.getPageDatas().isEmpty()) {
                                //更新App队伍信息缓存并设定属性所这个队伍是自己的
                                ZTeamInfoAppDB.getInstance().updateAllMyTeams(obj.getPageDatas());

                            } else if (obj != null) {
                                //删除自己所有队伍
                                ZTeamInfoAppDB.getInstance().deleteAll();
                            }
                        }
                    });
                }
                // The caller receives the result whatever errorNo is, including a null page.
                if (callback != null) {
                    callback.onAfterUIThread(obj, errorNo, errorInfo, e);
                }
            }
        });
    }

    /**
     * Fetches the latest position of each member of teamId. Only PageSize is set, to 500, so the
     * page index is whatever PageInfo defaults to.
     */
    public static void queryTeamMemberPositions(Object tag, long teamId, @Nullable final HttpCallback<List<MemberPosInfo>> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("teamId", "" + teamId);
        PageInfo pageInfo = new PageInfo();
        pageInfo.PageSize = 500;
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryZTeamMemberPosition", params, true, new HttpTransferCallback<List<MemberPosInfo>>(callback) {
            @Override
            public List<MemberPosInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    List<UserPosInfo> userPosInfos = JsonUtil.readList(result.getValue("UserPosInfo"), UserPosInfo.class);
                    if (userPosInfos != null && !userPosInfos.isEmpty()) {
                        // One timestamp is taken for the whole batch, so every future-dated
                        // position is clamped to the same value.
                        long currTime = System.currentTimeMillis();
                        for (UserPosInfo userPosInfo : userPosInfos) {
                            //如果时间大于当前时间，直接设为当前时间
                            if (userPosInfo.posInfo.time > currTime) {
                                userPosInfo.posInfo.time = currTime;
                            }
                            // Each position is written to the team position log after clamping, so
                            // the log shows the adjusted time.
                            StorageFiles.writeTeamPosLog("queryZTeamMemberPosition查询到队伍位置：" + userPosInfo.toString());
                        }
                        // Positions are converted to MemberPosInfo in server order.
                        List<MemberPosInfo> posInfos = new LinkedList<>();
                        for (UserPosInfo p : userPosInfos) {
                            posInfos.add(MemberPosInfo.parse(p));
                        }
                        return posInfos;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 查询成员的轨迹点，并更新到本地位置表
     */
    public static void syncMemberTails(Object tag, final long userId, int minutes, int maxPointNum, @Nullable final HttpCallback<List<MemberPosInfo>> callback) {
        // On a non-empty success the track points are written through
        // MemberPosInfoDB.updateMemberPos before the caller's callback runs, on the callback's own
        // thread.
        queryTeamMemberTail(tag, userId, minutes, maxPointNum, new HttpCallback<List<MemberPosInfo>>() {
            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }

            @Override
            public void onAfterUIThread(@Nullable List<MemberPosInfo> obj, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                if (errorNo == 0 && obj != null && !obj.isEmpty()) {
                    MemberPosInfoDB.getInstance().updateMemberPos(userId, obj);
                }
                if (callback != null) {
                    callback.onAfterUIThread(obj, errorNo, errorInfo, e);
                }
            }
        });
    }

    /**
     * Requests up to maxPointNum track points for targetUserId from the last minutes minutes; the
     * values are sent as given, without range checks.
     */
    private static void queryTeamMemberTail(Object tag, long userId, int minutes, int maxPointNum, @Nullable HttpCallback<List<MemberPosInfo>> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("targetUserId", "" + userId);
        params.put("minutes", "" + minutes);
        params.put("maxPointNum", "" + maxPointNum);
        PageInfo pageInfo = new PageInfo();
        pageInfo.PageSize = 500;
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        // Unlike queryTeamMemberPositions, timestamps here are not clamped and nothing is logged.
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/queryTeamMemberTail", params, true, new HttpTransferCallback<List<MemberPosInfo>>(callback) {
            @Override
            public List<MemberPosInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    List<UserPosInfo> userPosInfos = JsonUtil.readList(result.getValue("UserPosInfo"), UserPosInfo.class);
                    if (userPosInfos != null && !userPosInfos.isEmpty()) {
                        List<MemberPosInfo> posInfos = new LinkedList<>();
                        for (UserPosInfo p : userPosInfos) {
                            posInfos.add(MemberPosInfo.parse(p));
                        }
                        return posInfos;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Team sync is allowed when TeamNoticeManager reports a watched team.
     */
    private static boolean canSyncTeams() {
        return TeamNoticeManager.hasWatchedTeam();
    }

    /**
     * 刷新队伍成员
     *
     * @param tag
     */
    public static void syncMyTeamMembers(final Object tag) {
        // Either a valid auth state or a watched team is enough to continue.
        if (CheckUtil.isAuthValidate() || canSyncTeams()) {
            // A watched team id of 0 or less is treated as no watched team, and nothing is synced.
            final long teamId = SpUtils.getWatchTeamId();
            if (teamId > 0) {
                //本地没有成员时先刷新队伍成员简单信息
                List<ZTeamMemberSimpleInfo> simpleInfos = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
                // With no cached members, the member list is synced first and positions are
                // fetched only if that returns members; otherwise positions are fetched directly.
                if (simpleInfos.isEmpty()) {
                    syncTeamMembers(tag, teamId, new HttpCallback<List<ZTeamMemberSimpleInfo>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<ZTeamMemberSimpleInfo> obj, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                            if (errorNo == 0 && obj != null && !obj.isEmpty()) {
                                //刷新队伍成员最新位置
                                queryTeamMemberPositions(tag, teamId, new HttpCallback<List<MemberPosInfo>>() {
                                    @Override
                                    public void onAfterUIThread(@Nullable List<MemberPosInfo> obj, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                                        if (obj != null && !obj.isEmpty()) {
                                            // Positions are stored on the callback's thread, while
                                            // syncMyPositions stores them in the background.
                                            MemberPosInfoDB.getInstance().createOrUpdateList(obj);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    //刷新队伍成员最新位置
                    queryTeamMemberPositions(tag, teamId, new HttpCallback<List<MemberPosInfo>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<MemberPosInfo> obj, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                            if (obj != null && !obj.isEmpty()) {
                                MemberPosInfoDB.getInstance().createOrUpdateList(obj);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 刷新队伍所有成员
     *
     * @param teamId
     */
    public static void syncTeamMembers(final Object tag, final long teamId, @Nullable final HttpCallback<List<ZTeamMemberSimpleInfo>> callback) {
        // Syncs a single page of up to 500 members. The member rows, member count and
        // share-location count for teamId are all updated from that page.
        PageInfo pageInfo = new PageInfo();
        pageInfo.CurrPageIndex = 1;
        pageInfo.PageSize = 500;
        queryMemberSimpleInfos(tag, teamId, pageInfo, new HttpCallback<List<ZTeamMemberSimpleInfo>>() {
            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }

            @Override
            public void onAfterUIThread(@Nullable final List<ZTeamMemberSimpleInfo> members, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                // All cache updates run only when errorNo is 0; on failure the cache is left as it
                // is.
                if (errorNo == 0) {
                    //自动刷新队伍成员简单信息
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            int memberCount = 0;//这个队伍的成员数量
                            // A null or empty member list deletes every cached member of the team,
                            // and the count is then written as 0.
                            if (members != null && !members.isEmpty()) {
                                memberCount = members.size();
                                ZTeamMemberSimpleInfoDB.getInstance().synchronizationZTeamMemberSimpleInfo(members, teamId);
                            } else {
                                ZTeamMemberSimpleInfoDB.getInstance().deleteByTeamId(teamId, true);
                            }

                            //更新队伍的成员数量
                            HashMap<String, Object> updateParams = new HashMap<>();
                            // memberCount is the size of the fetched page; for example, 12 members
                            // store 12.
                            updateParams.put("memberCount", memberCount);
                            ZTeamInfoAppDB.getInstance().update(teamId, updateParams);

                            //更新队伍的分享位置人数
                            ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(teamId);
                            if (zTeamInfoApp != null) {
                                List<ZTeamMemberSimpleInfo> zTeamMemberSimpleInfos = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
                                int shareLocationMemberNum = 0;
                                for (ZTeamMemberSimpleInfo p : zTeamMemberSimpleInfos) {
                                    if (p.isShareLocation) {
                                        shareLocationMemberNum++;
                                    }
                                }
                                zTeamInfoApp.shareLocationMemberNum = shareLocationMemberNum;
                                ZTeamInfoAppDB.getInstance().createOrUpdate(zTeamInfoApp, true);
                            }
                        }
                    });
                }
                // The callback runs right after the background task is started, so it may run
                // before the member tables are updated.
                if (callback != null) {
                    callback.onAfterUIThread(members, errorNo, errorInfo, e);
                }
            }
        });
    }

    /**
     * 主动请求队友位置
     *
     * @param tag
     */
    public static void syncMyPositions(final Object tag) {
        // Refreshes the watched team's members and then, if any came back, their latest positions.
        final long teamId = SpUtils.getWatchTeamId();
        if (teamId > 0) {
            syncTeamMembers(tag, teamId, new HttpCallback<List<ZTeamMemberSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable List<ZTeamMemberSimpleInfo> members, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                    if (errorNo == 0 && members != null && !members.isEmpty()) {
                        queryTeamMemberPositions(tag, teamId, new HttpCallback<List<MemberPosInfo>>() {
                            @Override
                            public void onAfterUIThread(@Nullable final List<MemberPosInfo> positions, int errorNo, @Nullable String errorInfo, @Nullable Exception e) {
                                if (positions != null && !positions.isEmpty()) {
                                    // The positions are written in the background; the log line
                                    // below does not wait for the write.
                                    BoltsUtil.excuteInBackground(new Callable<String>() {
                                        @Override
                                        public String call() {
                                            MemberPosInfoDB.getInstance().createOrUpdateList(positions);
                                            return "";
                                        }
                                    });
                                    // The log shows the team id and the number of positions
                                    // received.
                                    FloatLogUtil.e(AppContext.getContext(), "网络-->更新队伍" + teamId + "的" + positions.size() + "个位置");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * HTTP form of a team switch: type selects the setting and value is the new byte. The raw
     * result is passed through for the caller to check.
     */
    public static void setTeam(Object tag, long teamId, byte type, byte value, HttpCallback<HttpResult> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("teamId", teamId + "");
        params.put("type", type + "");
        params.put("value", value + "");
        OkHttpUtil.postParamsToEvrorel(tag, "zteam/setZTeam", params, true, new HttpTransferCallback<HttpResult>(callback) {
            @Override
            public HttpResult transfer(HttpResult result) {
                return result;
            }
        });
    }

}
