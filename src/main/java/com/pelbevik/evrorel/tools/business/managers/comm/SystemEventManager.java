/*
 * Turns server-pushed system events for the signed-in account into stored state, bus events and
 * user notices. registerSystemListener installs one ISystemListener on the shared ListenerManager.
 * That listener saves closure lists, updates and saves the cached AuthInfo after certification or
 * revocation results, and builds NoticeMessage objects that it hands to the outing notice
 * managers. registerClosureListener installs the closure listener. Both listeners send "not
 * online" pushes to dispatchNotOnline, which either tries one re-login or clears stored auth and
 * shows the offline screen. showNotification saves each message, applies the user's switches and
 * per-type filters, picks the title, body and tap target, and then raises the notification.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import android.app.PendingIntent;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.input.Closure;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.S13Req;
import com.pelbevik.android.entity.output.S9Req;
import com.pelbevik.android.entity.output.U27Req;
import com.pelbevik.android.entity.output.U31Req;
import com.pelbevik.android.entity.output.U33Req;
import com.pelbevik.android.entity.output.U35Req;
import com.pelbevik.android.listener.IClosureListener;
import com.pelbevik.android.listener.ISystemListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventU27Received;
import com.pelbevik.evrorel.domain.events.EventU31Received;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.session.user.LeaderAuthCache;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.PersonalSettingSyncManager;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.StoragePrefs;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.BanPromptActivity;
import com.pelbevik.evrorel.tools.ui.activity.OffLineNotificationActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.message.MyMessageListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.TopToastUtils;

import app.util.AppContext;
import app.util.StringFormatUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for notice managers: concrete managers supply initialize and shutdown and inherit
 * postNotice, while the static members hold the registration flags and account-error handling
 * shared by all of them.
 */
public abstract class SystemEventManager {

    /**
     * 账号被挤以后，需要限制登录的时间
     */
    public static long accountErrorUntil = 0L;
    /**
     * Set to true just before the closure listener is installed and never cleared in this class,
     * so that listener is installed at most once per process.
     */
    private static boolean closureListenerSet = false;
    /**
     * Becomes true only after registerSystemListener has installed its listener, and goes back to
     * false in releaseAllManagers, which also clears that listener so the next call installs it
     * again.
     */
    private static boolean systemListenerSet = false;
    /**
     * 是否正在恢复登录
     */
    private static volatile boolean recoveringLogin = false;
    /**
     * 恢复登录次数
     */
    private static volatile int loginRecoverCount = 0;
    /**
     * 消息通知ID
     */
    protected int notifyId = 2;
    /**
     * Passed to NotificationUtil as the channel, and deleted through NotificationUtil before each
     * notification is raised.
     */
    private final static String CHANNEL_ID_MESSAGE = "ChannalIdMessage";

    /**
     * Does nothing when no one is logged in; otherwise clears stored auth info and the give-goods
     * list, then logs the reason, with msg and the error type used only in that log line.
     */
    public static void handleAccountError(byte onlineErrorType, String title, String msg) {
        if (!AuthManager.getInstance().isLoggedIn()) {
            return;
        }
        AuthInfoDB.getInstance().clearAuthInfo();
        GiveGoodsManager.INSTANCE.clearGiveGoodsList();
        StorageFiles.writeLogoutLog("accountError  因为 ：onNotOnlineRequest  " + title + "  " + msg + "  " + onlineErrorType);
        // The offline screen (showing title only) opens only once MainActivity has been launched
        // and the first-launch storage flag is off; in other cases the account is cleared
        // silently.
        if (ActivityLifecycleListener.INSTANCE.isMainActivityLaunched() && !StoragePrefs.isFirstLaunchStorage()) {
            OffLineNotificationActivity.start(AppContext.getContext(), title, 0);
        }
    }

    /**
     * Calls initialize on every notice manager and registrar, removes the system listener and
     * resets systemListenerSet, so that a later registerSystemListener runs its full setup again.
     */
    public static void releaseAllManagers() {
        TeamNoticeManager.getInstance().initialize();
        MatchListenerRegistrar.INSTANCE.initialize();
        TribeNoticeManager.getInstance().initialize();
        ChatManager.INSTANCE.initialize();
        FriendNoticeManager.getInstance().initialize();
        OutingNoticeManager2.getInstance().initialize();
        TrackNoticeManager.getInstance().initialize();
        DynamicNoticeManager.getInstance().initialize();
        ListenerManager.getInstance().setSystemListener(null);
        OutingNoticeManager.getInstance().initialize();
        WelfareListenerRegistrar.INSTANCE.initialize();
        EvrorelAllianceListenerRegistrar.INSTANCE.initialize();
        SportsGroupManager.INSTANCE.initialize();
        systemListenerSet = false;
    }


    /**
     * Sender name used in every NoticeMessage built by the system listener.
     */
    @NonNull
    private static String getAppName() {
        return AppContext.getContext().getResources().getString(R.string.app_names);
    }

    public abstract void initialize();

    public abstract void shutdown();

    /**
     * 注册系统(服务器)交互相关的事件通知接受
     */
    public static void registerSystemListener() {
        // An already-installed listener makes this a no-op; otherwise every manager and registrar
        // gets shutdown before the new listener is set, and the flag is only set after that.
        if (systemListenerSet) {
            return;
        }
        TeamNoticeManager.getInstance().shutdown();
        MatchListenerRegistrar.INSTANCE.shutdown();
        TribeNoticeManager.getInstance().shutdown();
        ChatManager.INSTANCE.shutdown();
        FriendNoticeManager.getInstance().shutdown();
        OutingNoticeManager2.getInstance().shutdown();
        TrackNoticeManager.getInstance().shutdown();
        DynamicNoticeManager.getInstance().shutdown();
        OutingNoticeManager.getInstance().shutdown();
        WelfareListenerRegistrar.INSTANCE.shutdown();
        EvrorelAllianceListenerRegistrar.INSTANCE.shutdown();
        SportsGroupManager.INSTANCE.shutdown();
        // Replaces whatever system listener ListenerManager held; all server pushes handled in
        // this file arrive through these callbacks.
        ListenerManager.getInstance().setSystemListener(new ISystemListener() {
            @Override
            public void onNotOnlineRequest(byte onlineErrorType, String title, String msg) {
                // Same path as the closure listener, so a kick is handled the same way whichever
                // listener receives it.
                dispatchNotOnline(onlineErrorType, title, msg);
            }

            @Override
            public void onConnectReady() {//连接服务器成功
                // Runs on each successful connect, so every reconnect uploads the position,
                // restarts the watched-team upload and syncs personal settings again.
                LocationManager2.getInstance().uploadPosition();
                TeamNoticeManager.startWatchedTeamUpload();
                PersonalSettingSyncManager.getInstance().syncPersonalSettings();
            }

            @Override
            public void onReceiveClosureResult(S13Req req) {//收到封禁消息推送
                LogUtil.e("封禁消息推送" + req.closuresJsonString);
                if (req != null) {
                    // An empty payload or the literal text "null" is saved as an empty closure
                    // list for the current user instead of being parsed.
                    if (TextUtils.isEmpty(req.closuresJsonString) || "null".equals(req.closuresJsonString)) {
                        ClosureManager.getInstance().saveClosures(AuthManager.getInstance().getUserId(), new ArrayList<Closure>());
                    } else {
                        // Otherwise the JSON payload is parsed into Closure objects and saved
                        // under the current user id.
                        ClosureManager.getInstance().saveClosures(AuthManager.getInstance().getUserId(), JsonUtil.readList(req.closuresJsonString, Closure.class));
                    }
                }
            }

            @Override
            public void onReceiveClubInsuranceExpired(U35Req req) {
                // 责任险过期通知
                String title;
                int msgType;
                // type 1 gives the "about to expire" title with msgType 8004; any other value, for
                // example 2, gives the "already expired" title with 8005.
                if (req.type == 1) {
                    title = "责任险即将过期";
                    msgType = 8004;
                } else {
                    title = "责任险已经过期";
                    msgType = 8005;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The text goes into the extend JSON under "content"; if put throws
                    // JSONException, no notice is posted.
                    jsonObject.put("content", req.content);
                    NoticeMessage noticeMessage = new NoticeMessage(
                            msgType,
                            getAppName(),
                            "",
                            title,
                            0,
                            0,
                            0,
                            jsonObject.toString(),
                            req.getTime());
                    // Insurance notices go through OutingNoticeManager.
                    OutingNoticeManager.getInstance().postNotice(noticeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveUserInfoChange(byte changeType, long updateTime) {
                // 用户属性变更通知
                if (changeType == 1) {// 密码更改了
                    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                    if (authInfo == null) {
                        return;
                    }
                    if (authInfo.accountType == 0) {// 需要重新登录
                        AuthInfoDB.getInstance().clearAuthInfo();
                        StorageFiles.writeLogoutLog("accountError  因为 ：退出登录 密码被修改");
                        // The password-changed prompt appears only while the app is in the
                        // foreground and the host view flag is not set; otherwise auth is cleared
                        // without a prompt.
                        if (AppUtil.isAppForeground() && !SpUtils.isHostViewShown()) {//修改密码后，当前正处于APP前台，弹出提示
                            OffLineNotificationActivity.start(AppContext.getContext(),
                                    "您的密码已被修改，请重新登录。如果不是您本人操作，您可以通过找回密码找回资料。", 0);
                        }
                    }
                } else if (changeType == 23) {// 领队通知
                    // changeType 23 skips the managers and calls showNotification directly with
                    // notifyId 3, msgType 8002 and the push's updateTime.
                    showNotification(new NoticeMessage(8002, "领队认证通知", "", "鉴于您优秀的领队能力，我们邀请您认证领队身份！", 0l, 0l, 0l, "", updateTime),3);
                } else {// 其他用户信息变更，刷新用户信息
                    // Any other changeType refreshes user info; the callback is empty, so the
                    // result and any error are ignored here.
                    AuthManager.getInstance().updateUserInfo(null, new HttpCallback<UserInfo>() {
                        @Override
                        public void onAfterUIThread(@Nullable UserInfo result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {

                        }
                    });
                }
            }

            @Override
            public void onReceiveUserInfoResult(U27Req req) {
                // These events and the cache reload run before the auth-info check, so they fire
                // even when no auth info is stored.
                EventUtil.post(new EventU27Received());
                EventUtil.post(new EventAccountChanged());
                LeaderAuthCache.INSTANCE.reload();
                // 领队认证审核结果通知
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo == null) {
                    return;
                }
                /***1 领队，2 俱乐部，3 领队证，4 导游，5 同行导游**/
                if (req.type == 1 || req.type == 2) {// 更新领队认证缓存状态
                    // Only leader (1) and club (2) results change the cached status: accept 1
                    // gives 3, anything else gives 4. The level is overwritten for every type.
                    authInfo.authenticationStatus = req.accept == 1 ? 3 : 4;
                }
                authInfo.authenticationLevel = req.level;
                // A failed save is only printed; the notice is still built and posted.
                try {
                    AuthInfoDB.getInstance().saveAuthInfo(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 生成通知消息
                int msgType = 0;
                String title = "恭喜！你修改的领队认证资料审核通过啦~其他成员将看到你更新后的基本信息";
                switch (req.type) {
                    case 1:// 领队
                        // For a leader result with action 1 and accept 1, msgType is 8001 and the
                        // give-goods list is also queried.
                        if (req.action == 1) {
                            msgType = 8001;
                            if (req.accept == 1) {
                                String leaderMode = StringFormatUtil.getString(R.string.switch_to_leader_mode);
                                title = "您在两步路提交的领队认证申请已通过，现在可以通过“" + StringFormatUtil.getString(R.string.me) + "”--“" + leaderMode + "”打开领队管理界面认领活动啦！";
                                MainActivity mainActivity = MainActivity.currentInstance;
                                // The give-goods query needs a live MainActivity instance and is
                                // skipped when there is none.
                                if (mainActivity != null) {
                                    GiveGoodsManager.INSTANCE.queryGiveGoods(mainActivity);
                                }
                            } else {
                                title = "由于您的资料不够完善，领队认证申请未能通过，如有疑问，请联系管理员\n原因：" + req.text;
                            }
                        } else {
                            // A leader result with any action other than 1 uses 5221 and keeps the
                            // default title when accepted, or gives the rejection title with
                            // req.text when not.
                            msgType = 5221;
                            if (req.accept != 1)
                                title = "你修改的领队认证资料审核未能通过，如有疑问，请联系管理员\n原因：" + req.text;
                        }
                        break;
                    case 2:// 俱乐部
                        if (req.action == 1) {
                            msgType = 5219;
                            title = req.accept == 1 ?
                                    "恭喜你申请的俱乐部认证通过啦，后续可以在两步路发活动招募游客" :
                                    "由于您的资料不够完善，俱乐部认证申请未能通过，如有疑问，请联系管理员\n原因：" + req.text;
                        } else {
                            msgType = 5222;
                            title = req.accept == 1 ?
                                    "恭喜！你修改的俱乐部入驻资料审核通过啦~" :
                                    "你修改的俱乐部入驻资料未能通过，如有疑问，请联系管理员\n原因：" + req.text;
                        }
                        break;
                    case 3:// 领队证
                        if (req.action == 1) {
                            msgType = 5220;
                            title = req.accept == 1 ?
                                    "恭喜！你提供的领队证审核通过啦~" :
                                    "你提供的领队证不合平台规则，请提交专业领队培训机构颁发的领队证！";
                        } else {
                            msgType = 5221;
                            if (req.accept != 1)
                                title = "你修改的领队认证资料审核未能通过，如有疑问，请联系管理员";
                        }
                        break;
                    case 4:// 导游
                        msgType = 5217;
                        title = req.accept == 1 ?
                                "恭喜！你提供的导游证审核通过啦~" :
                                "你提供的导游证号查验不存在或已被使用，请修正内容后重新提交！";
                        break;
                    case 5:// 同行导游
                        msgType = 5218;
                        title = req.accept == 1 ?
                                "恭喜！你提供的同行导游证审核通过啦~" :
                                "因你提供的导游证号查验不存在或已被使用，请检查同行导游信息，修正内容后再提交！";
                        break;
                    // Unknown types are still posted, with msgType 0 and an empty title.
                    default:
                        msgType = 0;
                        title = "";
                        break;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // accept and text are saved in the extend JSON so later readers of the message
                    // can access the raw result.
                    jsonObject.put("accept", req.accept);
                    jsonObject.put("text", req.text);
                    NoticeMessage noticeMessage = new NoticeMessage(
                            msgType,
                            getAppName(),
                            "",
                            title,
                            0,
                            0,
                            0,
                            jsonObject.toString(),
                            req.getTime());
                    // Every certification result, whatever its type, goes through
                    // OutingNoticeManager2.
                    OutingNoticeManager2.getInstance().postNotice(noticeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceiveLeaderResult(U31Req req) {
                EventUtil.post(new EventU31Received());
                LeaderAuthCache.INSTANCE.reload();
                // 领队撤销通知
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo == null) {
                    return;
                }
                // Status 5 is saved for both leader and club revocations.
                authInfo.authenticationStatus = 5;//撤销状态
                try {
                    AuthInfoDB.getInstance().saveAuthInfo(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title = "";
                if (req.type == 1) {
                    title = "您认证的领队身份已被撤销";
                } else {
                    title = "您认证的俱乐部认证身份已被撤销";
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("text", req.text);
                    NoticeMessage noticeMessage = new NoticeMessage(
                            req.type == 1 ? 8003 : 5216,
                            getAppName(),
                            "",
                            title,
                            0,
                            0,
                            0,
                            jsonObject.toString(),
                            req.getTime());
                    if (req.type == 1) {
                        // 领队撤销
                        OutingNoticeManager2.getInstance().postNotice(noticeMessage);
                    } else {
                        // 俱乐部认证撤销
                        OutingNoticeManager.getInstance().postNotice(noticeMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveLeaderTransfer(U33Req req) {
                // 领队转交
                NoticeMessage noticeMessage = new NoticeMessage(
                        5215,
                        getAppName(),
                        "",
                        req.content,
                        0,
                        0,
                        0,
                        "",
                        req.getTime());
                // Leader-transfer notices go through OutingNoticeManager.
                OutingNoticeManager.getInstance().postNotice(noticeMessage);
            }

            @Override
            public void onReceiveConfigRefreshed(S9Req req) {
                // A null or empty times array is ignored, and only the first element is passed to
                // the update check.
                if (req.times == null || req.times.length <= 0) return;
                UserAPI.checkUpdateByWhiteList(req.times[0]);
            }
        });
        systemListenerSet = true;
    }

    /**
     * 注册封禁相关的事件通知接受
     */
    public static void registerClosureListener() {
        // The flag is set before installing, so a second call returns early even while the first
        // is still running.
        if (closureListenerSet) {
            return;
        }
        closureListenerSet = true;
        ListenerManager.getInstance().setClosureListener(new IClosureListener() {
            @Override
            public void onNotOnlineRequest(byte onlineErrorType, String title, String msg) {
                dispatchNotOnline(onlineErrorType, title, msg);
            }

            @Override
            public void onClosureResult(int itemType, long itemId) {
                // itemType is not used; the ban prompt always receives -1 and the item id.
                BanPromptActivity.start(AppContext.getContext(), -1, itemId);
            }
        });
    }

    /**
     * 尝试恢复账号登录
     */
    public static void recoverAccountOrLogout(byte onlineErrorType, String title, String msg) {
        // Returns when logged out or while a re-login is pending. On the first kick after start
        // (count 0) it re-logins; from then on (count 1 or more) it logs out through
        // handleAccountError.
        if (!AuthManager.getInstance().isLoggedIn() || recoveringLogin) {
            return;
        }
        if (loginRecoverCount < 1) {// 只尝试一次重新登录
            recoveringLogin = true;
            AuthManager.getInstance().reLogin(new HttpCallback<UserAuthentication>() {
                @Override
                public void onAfterUIThread(@Nullable UserAuthentication result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                    // The count and flag are updated on every completion, whether it succeeded or
                    // failed, so no second attempt follows.
                    loginRecoverCount++;
                    recoveringLogin = false;
                    // A failed re-login clears auth and writes the log, but does not open the
                    // offline screen the way handleAccountError does.
                    if (errorCode != 0) {// 恢复登录失败
                        AuthInfoDB.getInstance().clearAuthInfo();
                        StorageFiles.writeLogoutLog("accountError  因为 ：恢复登录失败了，直接清空账号信息");
                    }
                }
            });
        } else {
            handleAccountError(onlineErrorType, title, msg);
        }
    }

    /**
     * Kick type 1 is dropped while the current time is before accountErrorUntil. For example, with
     * accountErrorUntil set to now plus 60000 ms, type-1 pushes in the next minute are ignored;
     * since its default is 0, nothing is suppressed unless it is set.
     */
    private static void dispatchNotOnline(byte onlineErrorType, String title, String msg) {
        // 还处于账号被挤的时间中，忽略
        if (onlineErrorType == 1 && System.currentTimeMillis() < accountErrorUntil) {
            return;
        }
        //如果本地有账号，去掉本地账号
        if (AuthManager.getInstance().isLoggedIn()) {
            // Type 1 first tries the one-time re-login; all other types clear the account at once.
            if (onlineErrorType == 1) {
                recoverAccountOrLogout(onlineErrorType, title, msg);
            } else {
                handleAccountError(onlineErrorType, title, msg);
            }
        }
    }

    /**
     * Shows the message under this manager's own notifyId.
     */
    public void postNotice(NoticeMessage message) {
        showNotification(message, notifyId);
    }

    /**
     * The message is saved or updated first; a null result from the database ends processing
     * before any filtering.
     */
    private static void showNotification(NoticeMessage message, int notifyId) {
        try {
            NoticeMessage noticeMessage = NoticeMessageDB.getInstace().createOrUpdateMessage(message);//创建、保存或更新消息
            if (noticeMessage == null) {
                return;
            }
            try {
                // With the news switch off, the message stays saved but no notification is raised.
                // A muted team message (4005 with isMsgNoAwake 1) exits silently; otherwise a top
                // toast appears only while the app is in the foreground.
                if (!SpUtils.getBoolean("KEY_NEWS_SWITCH", true)) {
                    if (noticeMessage.msgType == 4005) {
                        ZTeamInfoApp zTeamInfo = ZTeamInfoAppDB.getInstance().query(message.dataId);
                        if (zTeamInfo != null && zTeamInfo.isMsgNoAwake == 1) {
                            return;
                        }
                    }
                    if (AppUtil.isAppForeground()) {
                        TopToastUtils.showToastInfo();
                    }
                    return;
                }
                // The follow and like/dislike filters apply only when auth info is cached; without
                // it, every type passes.
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo != null) {
                    //如果被关注通知的总开关关闭，那么过滤了
                    if (noticeMessage.msgType == 3002 && authInfo.receiveMsgByFocus == 0) {
                        return;
                    }
                    //如果被点赞通知或被踩的总开关关闭，那么过滤了
                    if (authInfo.receiveMsgByZan == 0
                            && (message.msgType == 5002 || message.msgType == 5001
                            || message.msgType == 6001 || message.msgType == 6002
                            || message.msgType == 7002 || message.msgType == 7001
                            || message.msgType == 6003 || message.msgType == 6004)) {
                        return;
                    }
                }
                String title = message.title;
                String content = message.content;
                // 这些消息类型以昵称作为通知标题
                if (message.msgType == 5013 ||
                        message.msgType == 5005 ||
                        message.msgType == 5002 ||
                        message.msgType == 5001 ||
                        message.msgType == 6001 ||
                        message.msgType == 6002 ||
                        message.msgType == 7002 ||
                        message.msgType == 7001 ||
                        message.msgType == 3002 ||
                        message.msgType == 6003 ||
                        message.msgType == 6004 ||
                        message.msgType == 4005 ||
                        message.msgType == 1003 ||
                        message.msgType == 2001 ||
                        message.msgType == 1002 ||
                        message.msgType == 1001) {
                    title = message.nickname;
                }
                // These four types take their body from the extend field "content", and 5018 shows
                // the raw extend JSON as its body.
                if (message.msgType == 5002 ||
                        message.msgType == 6002 ||
                        message.msgType == 7002 ||
                        message.msgType == 6004) {
                    content = message.getExtendInfo("content");
                } else if (message.msgType == 5018) {
                    content = message.extendJsonString;
                }
                Intent intent = new Intent();
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Type 4503 opens its link only when shown with notifyId 11; under any other id it
                // falls through to the message list.
                if (notifyId == 11 && message.msgType == 4503) {
                    String url = message.getExtendInfo("link");
                    intent.putExtra(CommonWebviewActivity.EXTRA_WEB_URL, url);
                    intent.setClass(AppContext.getContext(), CommonWebviewActivity.class);
                } else if (message.msgType == 5016) {
                    // The extend "type" value is parsed as an int, and a missing or non-numeric
                    // value throws into the inner catch, so no notification is raised. For
                    // example, "3" opens BusinessOutingDetailActivity, while "1" opens
                    // OutingDetailActivity with source 1.
                    int outingDetailType = Integer.parseInt(message.getExtendInfo("type"));
                    if (outingDetailType == 2 ||
                            outingDetailType == 3 ||
                            outingDetailType == 4) {
                        intent.putExtra("EXTRA_OUTING_ID", message.dataId);
                        intent.setClass(AppContext.getContext(), BusinessOutingDetailActivity.class);
                    } else {
                        intent.putExtra("EXTRA_OUTING_ID", message.dataId);
                        intent.putExtra("EXTRA_OUTING_SOURCE", outingDetailType);
                        intent.setClass(AppContext.getContext(), OutingDetailActivity.class);
                    }
                } else {
                    intent.setClass(AppContext.getContext(), MyMessageListActivity.class);
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means notifications aimed at the same
                // activity share one PendingIntent, whose extras are replaced by the latest
                // message.
                PendingIntent pIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                String nickname;
                // A friend's remark name is used when the sender is in the cached friend ids;
                // otherwise the title chosen above is used.
                if (FriendInfoDB.ids.contains(message.userId)) {
                    nickname = FriendInfoDB.remarksNames.get(message.userId);
                } else {
                    nickname = title;
                }
                NotificationUtil.deleteNotificationChannel(CHANNEL_ID_MESSAGE);
                // Ring and vibration follow their switches, which default to on; message.title is
                // always passed as the first argument, whatever display name was chosen.
                NotificationUtil.notifyNotification(message.title, System.currentTimeMillis(), nickname, content, false,
                        SpUtils.getBoolean("KEY_RING_SWITCH", true), SpUtils.getBoolean("KEY_SHAKE_SWITCH", true), pIntent, notifyId, CHANNEL_ID_MESSAGE);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
