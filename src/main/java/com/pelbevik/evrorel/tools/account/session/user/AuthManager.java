/*
 * Keeps the signed-in account as a process-wide singleton and keeps the rest of the app in step
 * with it. Each login path (authenticate, loginByPhone, biometricsLogin, and reLogin from the
 * stored record) sends the server reply to handleAuthentication. On a background task it builds an
 * AuthInfo in saveAuthInfo and hands it to setAuthInfo. setAuthInfo is the only place the authInfo
 * field is reassigned: it updates BusinessConst, cookies, the socket and many managers, posts
 * EventAccountChanged, and writes to AuthInfoDB in the background. initialize restores the saved
 * account at startup. Later refreshes edit the current AuthInfo in place and call setAuthInfo
 * again to spread the change.
 */
package com.pelbevik.evrorel.tools.account.session.user;

import java.lang.ref.WeakReference;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import app.util.AppContext;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.GarminManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager;
import com.pelbevik.evrorel.tools.business.managers.SportBestRecordManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager;
import com.pelbevik.evrorel.tools.business.managers.StepSyncManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.TtkManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.managers.comm.SocketConnectManager;
import com.pelbevik.evrorel.tools.business.managers.comm.SystemEventManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.push.PushUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.storage.LocationCallback.ResultCallback;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.ShareLocationNotifier;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.CookieUtil;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PositionPictureCacher;
import com.pelbevik.evrorel.tools.utils.StepUpgradeUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class AuthManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AuthManager instance;
    /**
     * Shared by all callers. While it is true, handleAuthentication skips saving a returned
     * account. handleAuthentication resets it to false after every reply it handles.
     */
    private static AtomicBoolean handlingAuthentication  = new AtomicBoolean(false);
    /**
     * The current account, or null when logged out. The object is mutable: several methods below
     * change its fields in place and then pass the same object to setAuthInfo to persist and
     * broadcast the change.
     */
    private volatile AuthInfo authInfo = null;
    /**
     * Guards only the read and write of the authInfo reference. setAuthInfo also synchronizes on
     * the instance, but it holds this lock just for the assignment, so getAuthInfo never waits
     * through the long side effects of a login or logout.
     */
    private final Object lock = new Object();

    private AuthManager() {
    }

    /**
     * Lazy double-checked creation. The second null check inside the class lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live shared object, not a copy, so a caller that edits its fields changes the
     * account every other caller sees. Returns null when logged out.
     */
    @Nullable
    public AuthInfo getAuthInfo() {
        synchronized (lock) {
            return authInfo;
        }
    }

    /**
     * Set to true in initialize's finally block, so it becomes true even when reading the stored
     * account throws.
     */
    public boolean initialized = false;

    /**
     * Startup restore: loads the auto-login account from AuthInfoDB and makes it current. For
     * accountType 0 it then asks the server to check the stored password. Step-data upgrading
     * starts whether or not an account was found.
     */
    public void initialize() {
        AuthInfo tmpAuthInfo = null;
        try {
            tmpAuthInfo = AuthInfoDB.getInstance().getAuthInfo();//从数据库查询自动登录的用户
            if (tmpAuthInfo != null) {
                StorageFiles.writeLogoutLog("initAuthInfo");
                // persist is false because the record has just been read from the database, so it
                // is not written back, and the watched-team key in SpUtils is not removed. Because
                // the previous value is null, this still counts as a user change and resets the
                // per-user caches.
                setAuthInfo(tmpAuthInfo, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            initialized = true;
        }
        if (tmpAuthInfo != null && tmpAuthInfo.accountType == 0) {
            // The reply is ignored. The request is only sent for accountType 0, which
            // checkPassword checks again.
            checkPassword(null, new HttpCallback<String>() {
                @Override
                public void onAfterUIThread(@Nullable String s, int errorCode, @Nullable String s2, @Nullable Exception exception) {
                }
            });
        }
        StepUpgradeUtil.INSTANCE.upgradeAsync();
    }

    /**
     * Returns 0 when nobody is logged in. Callers cannot tell that case apart from a real id of 0.
     */
    public long getUserId() {
        synchronized (lock) {
            return authInfo == null ? 0 : authInfo.userId;
        }
    }

    public boolean isLoggedIn() {
        return getAuthInfo() != null;
    }

    /** 登录的用户是否为会员（会员等级大于 0） */
    public boolean isVip() {
        // Read once into a local, so the null check and the vipLevel read use the same object.
        AuthInfo info = getAuthInfo();
        return info != null && info.vipLevel > 0;
    }

    /**
     * Only sends a request for an account of type 0. For any other type, or when logged out, the
     * callback is never called.
     */
    private void checkPassword(Object tag, HttpCallback<String> callback) {
        AuthInfo tmpAuthInfo = getAuthInfo();
        if (tmpAuthInfo != null && tmpAuthInfo.accountType == 0) {
            UserAPI.checkPassword(tag, tmpAuthInfo.getPassWord(), callback);
        }
    }

    /**
     * Copies guide and club authentication results into the current account. A null argument, or a
     * null part, resets the matching four fields to 0. For example, an object with only
     * guideAuthentication set updates the guide fields and zeroes all four club fields.
     */
    public void updateGuideAuthentications(GuideAuthentications guideAuthentications) {
        GuideAuthentication authentication = null;
        GuideAuthentication clubAuth = null;
        if (guideAuthentications != null) {
            authentication = guideAuthentications.guideAuthentication;
            clubAuth = guideAuthentications.clubAuthentication;
        }
        if (authInfo != null) {
            if (authentication != null) {
                authInfo.authenticationStatus = authentication.status;
                authInfo.authenticationScore = authentication.score;
                authInfo.authenticationLevel = authentication.level;
                authInfo.authenticationType = authentication.type;
            } else {
                authInfo.authenticationStatus = 0;
                authInfo.authenticationScore = 0;
                authInfo.authenticationLevel = 0;
                authInfo.authenticationType = 0;
            }
            if (clubAuth != null) {
                authInfo.clubAuthStatus = clubAuth.status;
                authInfo.clubAuthScore = clubAuth.score;
                authInfo.clubAuthLevel = clubAuth.level;
                authInfo.clubAuthType = clubAuth.type;
            } else {
                authInfo.clubAuthStatus = 0;
                authInfo.clubAuthScore = 0;
                authInfo.clubAuthLevel = 0;
                authInfo.clubAuthType = 0;
            }

            // The same object is passed back, so userId and authCode compare equal to themselves.
            // Both changeUser and change are false, and only the common refresh path and the
            // database save run.
            setAuthInfo(authInfo);
        }
    }

    /**
     * Shortcut that always persists the new account to AuthInfoDB.
     */
    public void setAuthInfo(AuthInfo authInfo) {
        setAuthInfo(authInfo, true);
    }

    /**
     * Central account switch. Both locks are used: the method monitor orders concurrent switches,
     * and lock only covers the field write. It sets global identifiers, then runs the logout path
     * (null) or the login path. After that it runs steps shared by both paths, and finally saves
     * in the background when persist is true.
     */
    public synchronized void setAuthInfo(final AuthInfo authInfo, final boolean persist) {
        // True on login (null to account), on logout (account to null), or on a switch between
        // userIds. For example, current userId 5 and new userId 7 gives true; 5 and 5 gives false
        // even if the other fields differ.
        final boolean changeUser = (this.authInfo == null && authInfo != null)
                || (this.authInfo != null && authInfo == null)
                || (this.authInfo != null && authInfo != null && this.authInfo.userId != authInfo.userId);
        // True only when both accounts exist and their authCodes differ, whether or not the userId
        // changed.
        final boolean change = this.authInfo != null && authInfo != null && !this.authInfo.authCode.equals(authInfo.authCode);
        synchronized (lock) {
            this.authInfo = authInfo;
        }
        // Logout: clears the global id and auth code and the cookie, drops the watched team,
        // disconnects the socket, and cancels pending socket commands, HTTP requests and track
        // transfers before managers run their logout hooks.
        if (authInfo == null) {
            BusinessConst.setUserId(0);
            BusinessConst.setAuthCode("");
            FloatLogUtil.e(AppContext.getContext(), "setAuthInfo  null");
            CookieUtil.removeCookie();
            if (TeamNoticeManager.hasWatchedTeam()) {
                TeamNoticeManager.setWatchedTeam(0L, false);
            }
            SocketConnectManager.getInstance().disconnect();
            SocketManager.getInstance().cancelCommands();
            OkGo.getInstance().cancelAll();
            TrackTransferManager.getInstance().cleanUpTasks();
            TeamNoticeManager.getInstance().onLogout();
            GarminManager.INSTANCE.onLogout();
        } else {
            BusinessConst.setUserId(authInfo.userId);
            BusinessConst.setAuthCode(authInfo.authCode);
            StorageFiles.writeLogoutLog("setAuthInfo  " + authInfo.userId);
            FloatLogUtil.e(AppContext.getContext(), "setAuthInfo  userId = " + authInfo.userId);
            // A new auth code makes requests already in flight stale, so socket commands, HTTP
            // calls and track transfers are cancelled before the cookie is reset.
            if (change) {
                SocketManager.getInstance().cancelCommands();
                OkGo.getInstance().cancelAll();
                TrackTransferManager.getInstance().cleanUpTasks();
            }
            CookieUtil.setUserCookie();
            // Runs on every login-path call, including plain field refreshes where the user did
            // not change.
            SocketConnectManager.getInstance().connect2();
            // Per-user caches are reset only when the user actually changed. The match cache is
            // cleared here and then reloaded just below, so after a switch it holds only the new
            // user's data.
            if (changeUser) {
                StepSyncManager.INSTANCE.reset();
                PushUtil.onUserChanged();
                try {
                    ClosureManager.getInstance().clear();
                } catch (Exception e) {
                    LogUtil.e(getClass(), e.toString());
                }
                SportBestRecordManager.INSTANCE.reset();
                MatchCacheManager.INSTANCE.clear(true);
            }
            // Loaded on every login-path call, so a refresh of the same user reloads the existing
            // cache without clearing it.
            MatchCacheManager.INSTANCE.load();
            TtkManager.INSTANCE.onLogin();
            TeamNoticeManager.getInstance().onLogin();
            GarminManager.INSTANCE.onLogin();
        }
        // Runs for login, logout and switch alike. The watched-team key is removed only for
        // changes that are persisted, so the startup restore in initialize keeps it.
        if (changeUser) {
            PositionPictureCacher.getInstace().clearCachedPositions();
            if (persist) {
                SpUtils.remove("KEY_LAST_UPLOAD_WATCHED_TEAM_ID");
            }
        }
        // Location tracking, the account-changed event and clearing the location notification run
        // on every call, even when nothing but a field changed.
        LocationManager2.getInstance().restart();
        EventUtil.post(new EventAccountChanged(changeUser));
        ShareLocationNotifier.cancelLocationNotification();
        // The background task reads the field when it runs, not the parameter. If another
        // setAuthInfo call happens in between, the newer account (or its absence) is what gets
        // saved.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                final AuthInfo current = AuthManager.this.authInfo;
                if (persist) {
                    if (current != null) {
                        try {
                            AuthInfoDB.getInstance().save(current);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // persist with a null account wipes every stored account, which disables
                        // auto-login at the next start.
                        AuthInfoDB.getInstance().removeAll();
                        StorageFiles.writeLogoutLog("AuthInfoDB.getInstance().removeAll  因为 ：setAuthInfo(null)");
                    }
                }

                if (current != null) {
                    UnsentMessageSender.getInstance().syncUnsentMessages();
                    // Types 0 and 4 are also saved to SpUtils, in addition to the database. Unsent
                    // messages are synced for any logged-in account.
                    if (current.accountType == 0 || current.accountType == 4) {
                        SpUtils.saveAuthInfo(current);
                    }
                }
            }
        });
    }

    public boolean isCurrentUser(long userId) {
        // Returns false when nobody is logged in, so a userId of 0 never matches while logged out.
        return getAuthInfo() != null && getAuthInfo().userId == userId;
    }

    /**
     * Returns true only when an account is already in memory. Otherwise it opens the login screen,
     * or it restores the stored auto-login account with a toast. It returns false in both cases,
     * so the caller has to retry its action after a restore.
     */
    public boolean checkLogin(Context context) {
        if (getAuthInfo() == null) {
            AuthInfo tmpAuthInfo = AuthInfoDB.getInstance().getAuthInfo();//从数据库查询自动登录的用户
            if (tmpAuthInfo == null) {
                // 如果本地没有记录自动登录的信息
                LoginActivity640.launch(context, false, true);
            } else {
                // 如果数据库有自动登录的用户，则直接设为当前账户
                ToastManager.showText(App.app.getString(R.string.login_text_4), false);
                setAuthInfo(tmpAuthInfo);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 不打开登录页的登录检查；autoLogin 为 true 时把数据库中自动登录的用户设为当前账户
     */
    public boolean checkLogin(boolean autoLogin) {
        // Same check as checkLogin(Context), but it never opens the login screen.
        if (getAuthInfo() != null) {
            return true;
        }
        if (autoLogin) {
            AuthInfo tmpAuthInfo = AuthInfoDB.getInstance().getAuthInfo();
            if (tmpAuthInfo != null) {
                setAuthInfo(tmpAuthInfo);
            }
        }
        // False even when autoLogin has just restored an account, matching checkLogin(Context).
        return false;
    }

    /**
     * 网络恢复后，已登录时从服务器更新当前账户信息
     */
    public void onNetworkRecovered() {
        // Does nothing when logged out. The refresh passes no tag and no callback, so its result
        // is only applied through updateUserInfo.
        if (isLoggedIn()) {
            updateUserInfo(null, null);
        }
    }

    /**
     * A weak reference lets the Activity be garbage-collected even though this singleton outlives
     * it.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 当前界面交给账户管理（弱引用）
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 重新登录
     */
    public void reLogin(HttpCallback<UserAuthentication> callback) {
        // Reads from the database, not from memory, and picks the login id by the stored account
        // type: 2, 6, 8 and 9 use their own third-party account fields, and 8 also passes the
        // WeChat union id saved in SpUtils. Every other type needs a stored password. Type 4 logs
        // in by phone; any remaining type logs in by userName as type 0.
        AuthInfo authInfo = AuthInfoDB.getInstance().getAuthInfo();
        if (authInfo != null) {
            if (authInfo.accountType == 2) {
                authenticate(null, authInfo.sinaBlogAccount, authInfo.getPassWord(), null, authInfo.accountType, "","", callback);
            }else if (authInfo.accountType == 6) {
                authenticate(null,authInfo.qqAccount, authInfo.getPassWord(), null, authInfo.accountType, "","",callback);
            }else if (authInfo.accountType == 8){
                authenticate(null,authInfo.wechatAccount, authInfo.getPassWord(), null, authInfo.accountType, SpUtils.getString("KEY_WECHAT_UNIONID", ""),"", callback);
            }else if (authInfo.accountType == 9){
                authenticate(null,authInfo.facebookAccount, authInfo.getPassWord(), null, authInfo.accountType, "","",callback);
            }else{
                if (authInfo.getPassWord() != null) {
                    if (authInfo.accountType == 4) {
                        // An empty area code falls back to "86". For example, phone login with
                        // areaCode null sends "86".
                        authenticate(null, authInfo.phone, authInfo.getPassWord(), null, authInfo.accountType, "", TextUtils.isEmpty(authInfo.areaCode)?"86":authInfo.areaCode, callback);
                    }else{
                        authenticate(null, authInfo.userName, authInfo.getPassWord(), null, 0, "","", callback);
                    }
                } else {
                    //如果密码为空，账号一定错了，清空数据库中的账户信息
                    AuthInfoDB.getInstance().clearAccount();
                    StorageFiles.writeLogoutLog("accountError  因为 ：密码为空");
                    if (callback != null) {
                        // This error code is one that handleAuthentication leaves alone: it does
                        // not clear the account for it.
                        callback.onAfterUIThread(null, 2147483547, App.app.getString(R.string.login_text_5), null);
                    }
                }
            }
        } else {
            // With no stored record at all, the same clearing and the same error code are used as
            // for a missing password.
            AuthInfoDB.getInstance().clearAccount();
            StorageFiles.writeLogoutLog("accountError  因为 ：密码为空");
            if (callback != null) {
                callback.onAfterUIThread(null, 2147483547, App.app.getString(R.string.login_text_5), null);
            }
        }
    }

    /**
     * 登录,成功后自动更新当前账户信息(包括内存缓存账户信息和数据库缓存账户信息)
     */
    public void authenticate(Object tag, String account, String pwd, String nickName,@AccountType.Account int accountType, String unionId,String areaCode, HttpCallback<UserAuthentication> callback) {
        // Only the request uses the null-to-empty password. handleAuthentication receives the
        // original pwd, so a null password is what saveAuthInfo stores.
        final String authPwd = pwd == null ? "" : pwd;
        FloatLogUtil.e(AppContext.getContext(), "AuthManager.authenticate()");
        // onBeforeUIThread is forwarded unchanged. The reply goes through handleAuthentication,
        // which saves the account before the caller's onAfterUIThread runs.
        UserAPI.reqUserAuthentication(tag, accountType, account, authPwd, unionId,areaCode, new HttpCallback<UserAuthentication>() {

            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }

            @Override
            public void onAfterUIThread(@Nullable UserAuthentication authentication, int errorCode, @Nullable String error, @Nullable Exception exception) {
                handleAuthentication(authentication, nickName, pwd, accountType, errorCode, error, exception, callback);
            }
        });
    }

    /**
     * 手机号登录
     */
    public void loginByPhone(Activity activity, String phone, String code,String areaCode, HttpCallback<UserAuthentication> callback) {
        UserAPI.phoneLogin(activity, phone, code,areaCode, new HttpCallback<UserAuthentication>() {

            @Override
            public void onAfterUIThread(@Nullable UserAuthentication authentication, int errorCode, @Nullable String error, @Nullable Exception exception) {
                // Phone login is recorded as account type 4 with an empty password. reLogin uses
                // type 4 to pick the phone branch.
                handleAuthentication(authentication, null, "", 4, errorCode, error, exception, callback);
            }

            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }
        });
    }

    /**
     * 生物识别登录，账号类型沿用上次登录保存的类型
     */
    public void biometricsLogin(Activity activity, int type, long userId, String token, HttpCallback<UserAuthentication> callback) {
        UserAPI.biometricsLogin(activity, type, userId, token, new HttpCallback<UserAuthentication>() {

            @Override
            public void onAfterUIThread(@Nullable UserAuthentication authentication, int errorCode, @Nullable String error, @Nullable Exception exception) {
                // The account type comes from the third-party login type saved in SpUtils, not
                // from the server reply.
                handleAuthentication(authentication, null, "", SpUtils.getThirdLoginType(), errorCode, error, exception, callback);
            }

            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }
        });
    }

    /**
     * Runs the saving in a background Callable, then calls the caller's callback in the
     * continuation, so the callback comes after any account switch. The last account type is saved
     * even when the login failed. On success, if an account is in memory afterwards,
     * SystemEventManager.accountErrorUntil is set 30 * 1000 ms ahead.
     */
    public void handleAuthentication(final UserAuthentication authentication, final String nickName, final String pwd, @AccountType.Account final int accountType, final int errorCode, @Nullable final String error, final Exception exception, final HttpCallback<UserAuthentication> callback) {
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                SpUtils.saveLastAccountType(accountType);
                if (authentication != null) {
                    if (!handlingAuthentication.get()) {
                        saveAuthInfo(authentication, nickName, pwd, accountType);
                        if (isLoggedIn()) {
                            SystemEventManager.accountErrorUntil = System.currentTimeMillis() + 30 * 1000;
                        }
                    }
                } else {
                    // A failure clears the stored account only when the error is not a network
                    // error, not a forbidden user, not -1 and not the special code reLogin
                    // reports. For example, a network error keeps the stored account, so a later
                    // reLogin can still try.
                    if (!ErrorCodeUtil.isNetworkError(errorCode)) {
                        if (errorCode != 2147483547 && !ErrorCodeUtil.isUserForbidden(errorCode) && errorCode != -1) {
                            AuthInfoDB.getInstance().clearAccount();
                            StorageFiles.writeLogoutLog("accountError  因为 ：handlerUserAuthentication 异常  " + errorCode + "  " + error + "  " + exception);
                        }
                    }

                }
                // Reset after both branches, so a skipped save does not block the next reply.
                handlingAuthentication.set(false);
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // For a forbidden user the server message is replaced by an empty string. Every
                // other reply passes its error text through unchanged.
                if (callback != null) {
                    if (ErrorCodeUtil.isUserForbidden(errorCode)) {
                        callback.onAfterUIThread(authentication, errorCode, "", exception);
                    }else{
                        callback.onAfterUIThread(authentication, errorCode, error, exception);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 保存到 全局  & 本地数据库
     *
     * @param authentication 用户响应
     * @param nickName       微博昵称 如果有
     * @param pwd            原始密码
     * @param accountType    账号类型
     */
    private void saveAuthInfo(UserAuthentication authentication, String nickName, String pwd, @AccountType.Account int accountType) {
        // Does nothing when userInfo is missing. In that case a successful reply leaves the
        // current account unchanged.
        if (authentication != null && authentication.userInfo != null) {
            AuthInfo authInfo = new AuthInfo();
            authInfo.userId = authentication.userId;
            authInfo.authCode = authentication.authCode;
            UserInfo userInfo = authentication.userInfo;
            authInfo.copyFromUserInfo(userInfo);
            // A nickname from the caller overrides the server's only when one is given.
            if (nickName != null) {
                authInfo.nikeName = nickName;
            }
            authInfo.setPassWord(pwd);
            authInfo.accountType = accountType;
            // The four authentication fields are set only when the server sent them. Otherwise
            // they keep whatever copyFromUserInfo left.
            if (authentication.userInfo.userSettingInfo != null && authentication.userInfo.userSettingInfo.authentication != null) {
                authInfo.authenticationType = authentication.userInfo.userSettingInfo.authentication.type;
                authInfo.authenticationStatus = authentication.userInfo.userSettingInfo.authentication.status;
                authInfo.authenticationScore = authentication.userInfo.userSettingInfo.authentication.score;
                authInfo.authenticationLevel = authentication.userInfo.userSettingInfo.authentication.level;
            }

            if(authentication.userInfo != null){
                authInfo.dynamicShowOnlyFriends = authentication.userInfo.dynamicShowOnlyFriends;
            }
            authInfo.authTime = System.currentTimeMillis();
            //区号
            authInfo.areaCode = userInfo.areaCode;
            //谁能给我发私信
            authInfo.receiverMsgScope = userInfo.receiverMsgScope;
            //轨迹的自动动态
            authInfo.autoDynamicByTrack = userInfo.autoDynamicByTrack;
            //粉丝类型
            authInfo.fansType = userInfo.fansType;

            if(userInfo.onOff != null){
                authInfo.autoDynamicByPai = userInfo.onOff.autoDynamicByPai;
                authInfo.autoDynamicByOuting = userInfo.onOff.autoDynamicByOuting;
                authInfo.autoDynamicByZTeam = userInfo.onOff.autoDynamicByZTeam;
                authInfo.autoDynamicByAlbum = userInfo.onOff.autoDynamicByAlbum;
                authInfo.receiveMsgNotification = userInfo.onOff.receiveMsgNotification;
                authInfo.autoPositinFileByMark = userInfo.onOff.autoPositinFileByMark;
                authInfo.autoPositinFileByDynamic = userInfo.onOff.autoPositinFileByDynamic;
                authInfo.autoPositinFileByArticle = userInfo.onOff.autoPositinFileByArticle;
                authInfo.receiveMsgByFocus = userInfo.onOff.receiveMsgByFocus;
                authInfo.receiveMsgByZan = userInfo.onOff.receiveMsgByZan;
            }

            // Persisting switch. All login side effects in setAuthInfo run before the sport-record
            // download starts.
            setAuthInfo(authInfo);
            SportRecordSyncManager.getInstance().startDownload();
            //更新紧急联系人信息
            UserCallInfo.save(userInfo.birthday, userInfo.realName, userInfo.bloodType, userInfo.emergencyContactsNew, userInfo.phone);
            // The stored device token info is cleared before both device registrations. The
            // replies to those registrations are ignored.
            SpUtils.saveDeviceTokenInfo((SpUtils.DeviceTokenInfo) null);

            // 设备注册
            UserAPI.regDevice(new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String error, @Nullable Exception exception) {

                }
            });
            UserAPI.regDevice2(new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String error, @Nullable Exception exception) {

                }
            });
        }
    }

    /**
     * 更新当前用户个人信息
     *
     * @param callback
     */
    public void updateUserInfo(Object tag, final HttpCallback<UserInfo> callback) {
        // Returns without calling the callback when logged out. The reply is applied to the
        // AuthInfo object captured here.
        final AuthInfo authInfo = getAuthInfo();
        if (authInfo == null) {
            return;
        }
        UserAPI.upUserInfos(tag, authInfo, new HttpCallback<UserInfo>() {

            @Override
            public void onBeforeUIThread() {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }
            }

            @Override
            public void onAfterUIThread(@Nullable UserInfo userInfo, int errorCode, @Nullable String error, @Nullable Exception exception) {
                // Only a reply with errorCode 0 and a body changes the account. The caller's
                // callback gets every reply, success or not.
                if (errorCode == 0 && userInfo != null) {
                    authInfo.copyFromUserInfo(userInfo);
                    authInfo.setPassWord(authInfo.getPassWord());
                    //更新紧急联系人信息
                    UserCallInfo.save(userInfo.birthday, userInfo.realName, userInfo.bloodType, userInfo.emergencyContactsNew, userInfo.phone);
                    if (userInfo.userSettingInfo != null && userInfo.userSettingInfo.authentication != null) {
                        authInfo.authenticationType = userInfo.userSettingInfo.authentication.type;
                        authInfo.authenticationStatus = userInfo.userSettingInfo.authentication.status;
                        authInfo.authenticationScore = userInfo.userSettingInfo.authentication.score;
                        authInfo.authenticationLevel = userInfo.userSettingInfo.authentication.level;
                    }
                    authInfo.dynamicShowOnlyFriends = userInfo.dynamicShowOnlyFriends;
                    setAuthInfo(authInfo);
                }
                if (callback != null) {
                    callback.onAfterUIThread(userInfo, errorCode, error, exception);
                }
            }
        });
    }

    /**
     * 注册
     */
    @SuppressLint("MissingPermission")
    public void register(final String userName, final String pwd, @AccountType.Account final int accountType, String unionId, String thirdPartyId, String nickName, String phoneNum, String validateCode, String areaCode, final TNotifyListener<AuthInfo> listener) {
        // Uses the freshest location first, then the last one saved in SpUtils. If both are null,
        // latitude and longitude stay unset in the request.
        Location location = LocationManager2.getInstance().getAccurateLocation();
        if (location == null) {
            location = SpUtils.getLastLocation();
        }

        RegData regData = new RegData();
        regData.userName = userName;
        regData.passWord = pwd;
        regData.accountType = (byte) accountType;
        regData.unionId = unionId;
        regData.thirdpartyAccount = thirdPartyId;
        regData.thirdpartyNickname = nickName;
        regData.productType = (byte) 0;
        regData.channel = AppUtil.getAppChannel();
        String imei = DeviceUtil.getDeviceId();
        // IMEI and IMSI are sent only when non-empty, so an empty value never overwrites the
        // RegData default.
        if (!TextUtils.isEmpty(imei)) {
            regData.imei = imei;
        }
        String imsi = DeviceUtil.getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            regData.imsi = imsi;
        }
        regData.version = AppUtil.getVerName() + "";
        regData.openApiToken = BusinessConst.mofangOpenApiToken;
        regData.phone = phoneNum;
        regData.areaCode = areaCode;
        regData.validateCode = validateCode;
        if (location != null) {
            regData.latitude = (float) location.getLatitude();
            regData.longtitude = (float) location.getLongitude();
        }

        // Listener order: onPreExecute before the request, then onSucceed or onError, then
        // onPostExecute after either one.
        if (listener != null) {
            listener.onPreExecute();
        }
        UserAPI.register(null, regData, new HttpCallback<UserInfo>() {
            @Override
            public void onAfterUIThread(@Nullable UserInfo userInfo, int errorCode, @Nullable String error, @Nullable Exception exception) {
                // Registration builds an AuthInfo and gives it to the listener but does not call
                // setAuthInfo. Making it current is left to the caller.
                if (errorCode == 0 && userInfo != null) {
                    AuthInfo authInfo = new AuthInfo();
                    authInfo.copyFromUserInfo(userInfo);
                    // The local userName and accountType are used only when the server left them
                    // unset; for the type, that means a negative value.
                    if (authInfo.userName == null) {
                        authInfo.userName = userName;
                    }
                    authInfo.setPassWord(pwd);
                    if (authInfo.accountType < 0) {
                        authInfo.accountType = accountType;
                    }
                    authInfo.authTime = System.currentTimeMillis();
                    //更新紧急联系人信息
                    UserCallInfo.save(userInfo.birthday, userInfo.realName, userInfo.bloodType, userInfo.emergencyContactsNew, userInfo.phone);
                    if (userInfo.userSettingInfo != null && userInfo.userSettingInfo.authentication != null) {
                        authInfo.authenticationType = userInfo.userSettingInfo.authentication.type;
                        authInfo.authenticationStatus = userInfo.userSettingInfo.authentication.status;
                        authInfo.authenticationScore = userInfo.userSettingInfo.authentication.score;
                        authInfo.authenticationLevel = userInfo.userSettingInfo.authentication.level;
                    }

                    if(userInfo != null){
                        authInfo.dynamicShowOnlyFriends = userInfo.dynamicShowOnlyFriends;
                    }

                    if (listener != null) {
                        listener.onSucceed(authInfo);
                    }
                } else {
                    String message = error;
                    // A null server message is replaced with a generic string, so onError always
                    // gets non-null text.
                    if (message == null) {
                        message = App.app.getString(R.string.login_text_10);
                    }
                    if (listener != null) {
                        listener.onError(message);
                    }
                }

                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
    }

    /**
     * 下载第三方账户头像并上传
     *
     * @param url
     */
    public void downloadAvatarAndUpload(final BaseActivity activity, final String url) {
        // Runs on the background network executor. A non-zero result from downloadAndSave leads to
        // the upload; 0 shows a failure toast.
        BoltsUtil.excuteInBackgroundWithExecutor(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Thread.setDefaultUncaughtExceptionHandler applies to every thread in the
                // process, not just this task.
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler
                        .getInstance());
                if (FileUtil.downloadAndSave(url, FilePaths.getUserIconTempPath()) != 0) {
                    uploadAvatar(activity);
                } else {
                    ToastManager.showText("第三方账户头像获取失败", true);
                }
                return null;
            }
        }, BoltsUtil.ExecutorBackgroundNet);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(final BaseActivity activity) {
        // If the temp icon file is missing, nothing is uploaded and no message is shown.
        File iconFile = new File(FilePaths.getUserIconTempPath());
        if (iconFile.exists()) {
            OkHttpUtil.uploadFileToEvrorel(null, iconFile, 0, new FileUploadCallback() {

                @Override
                public void uploadProgressUIThread(long count, long totalSize, float progress, long networkSpeed) {
                }

                @Override
                public void onBeforeUIThread() {
                    if (activity != null) {
                        activity.showLoading(StringFormatUtil.getString(R.string.user_data_0) + "...");
                    }
                }

                @Override
                public void onAfterUIThread(long fileID, int errorCode, @Nullable String error, @Nullable Exception exception) {
                    if (activity != null) {
                        activity.dismissLoading();
                    }
                    // A fileID above 0 means the upload succeeded. picId is written to the
                    // in-memory account first; setAuthInfo, which persists it, runs only when the
                    // profile update returns 0.
                    if (fileID > 0) {
                        final AuthInfo authInfo = getAuthInfo();
                        if (authInfo != null) {
                            authInfo.picId = fileID;
                            UserAPI.updateUserInfo(null, "picId=" + authInfo.picId, new HttpCallback<HttpResult>() {

                                @Override
                                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String error, @Nullable Exception exception) {
                                    if (errorCode == 0) {
                                        setAuthInfo(authInfo);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Nullable
    public GuideAuthentications getGuideAuthentications() {
        GuideAuthentications guideAuthentications = null;
        if (authInfo != null) {
            guideAuthentications = new GuideAuthentications();
            GuideAuthentication authentication = new GuideAuthentication();

            authentication.status = authInfo.authenticationStatus;
            authentication.type = authInfo.authenticationType;
            authentication.score = authInfo.authenticationScore;
            authentication.level = authInfo.authenticationLevel;
            guideAuthentications.guideAuthentication = authentication;

            GuideAuthentication clubAuthentication = new GuideAuthentication();
            clubAuthentication.status = authInfo.clubAuthStatus;
            clubAuthentication.type = authInfo.clubAuthType;
            clubAuthentication.score = authInfo.clubAuthScore;
            clubAuthentication.level = authInfo.clubAuthLevel;
            guideAuthentications.clubAuthentication = clubAuthentication;
        }
        return guideAuthentications;
    }

    /**
     * The callback must be non-null, because it is called on every path. Logged out gives -1 and a
     * prompt to log in. Otherwise the server errorCode is passed negated, so 0 stays 0 and, for
     * example, 3 becomes -3.
     */
    public void queryUserInfoExt(final ResultCallback<UserInfoExt> callback) {
        if (authInfo != null) {
            UserAPI.userInfoExt(this, authInfo.userId, new HttpCallback<UserInfoExt>() {
                @Override
                public void onAfterUIThread(@Nullable UserInfoExt userInfoExt, int errorCode, @Nullable String error, @Nullable Exception exception) {
                    if (authInfo != null && errorCode == 0 && userInfoExt != null) {
                        String extString = JsonUtil.getJsonString(userInfoExt);
                        // The extension info is compared as JSON. Only a real change is persisted
                        // and triggers the team-count refresh. An identical reply just returns the
                        // cached value.
                        if (!extString.equals(authInfo.extInfo)) {
                            authInfo.extInfo = extString;
                            setAuthInfo(authInfo);
                            ZTeamProxy.refreshTeamCountIfChanged(authInfo.userId, authInfo.getUserInfoExt().teamCount,null);
                        }
                    }
                    // Read at reply time, so the result belongs to whichever account is current
                    // when the reply arrives, or is null after a logout.
                    final AuthInfo current = AuthManager.this.authInfo;
                    callback.onResult(-errorCode, error, current == null ? null : current.getUserInfoExt());
                }
            });
        } else {
            callback.onResult(-1, StringFormatUtil.getString(R.string.msg_tips_has_not_auth_yet_login_first), null);
        }
    }

}
