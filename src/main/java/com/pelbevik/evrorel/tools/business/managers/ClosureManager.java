/*
 * Keeps per-user lists of Closure entries that say whether a function module, or the whole
 * account, is closed. It fetches them from the server through UserAPI and holds them both in a
 * static in-memory map and in ClosurePrefs. requestClosures hands a fetched list to saveClosures,
 * which stores it and then runs checkBanned for ACCOUNT_BAN. Lookups read the memory map first and
 * fall back to ClosurePrefs when the entry is missing or empty. checkBanned is not a pure query:
 * on a closed entry it opens BanPromptActivity, and for the account entry it also clears
 * AuthInfoDB.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.Nullable;

import app.util.AppContext;
import app.util.NetworkUtils;

import com.pelbevik.android.entity.input.Closure;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.file.ClosurePrefs;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.BanPromptActivity;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import java.util.HashMap;
import java.util.List;

public class ClosureManager {

    public static final byte MODULE_TYPE_NONE = 0;
    /**
     * Matched against Closure.functionModule like the module values; a closed entry with this
     * value makes checkBanned clear AuthInfoDB and write a logout log before showing the prompt.
     */
    public static final byte ACCOUNT_BAN = -1; // 账号封禁
    public static final byte MODULE_TYPE_ONE = 1; // 模块
    public static final byte MODULE_TYPE_TWO = 2;
    public static final byte MODULE_TYPE_THREE = 3;
    public static final byte MODULE_TYPE_FOUR = 4;

    public static final byte STATUS_NORMAL = 0;
    public static final byte STATUS_CLOSED = 1;

    private static volatile ClosureManager instance;

    /**
     * Static and keyed by user id, so lists for several users can sit side by side until clear()
     * empties it; it is not synchronized.
     */
    private static HashMap<Long, List<Closure>> closureCache = new HashMap<>();
    private int retryCount = 0;
    private boolean requesting = false;

    public static ClosureManager getInstance() {
        synchronized (ClosureManager.class) {
            if (instance == null) {
                instance = new ClosureManager();
            }
        }
        return instance;
    }

    private ClosureManager() {
    }


    public void requestClosures() {
        // Drops the call while a request is in flight; the flag is cleared only in the callback,
        // so at most one request is outstanding.
        if (requesting) return;
        if (AuthManager.getInstance().isLoggedIn()
                && NetworkUtils.isUseable()
                && PermissionUtil.isHasStoragePermission()) {
            requesting = true;
            UserAPI.requestUserPermission(null, new HttpCallback<List<Closure>>() {
                @Override
                public void onAfterUIThread(@Nullable List<Closure> closures, int result,
                                             @Nullable String msg, @Nullable Exception exception) {
                    requesting = false;
                    if (result == 0) {
                        saveClosures(BusinessConst.getUserId(), closures);
                    } else {
                        // A failure retries through requestClosures, which re-checks every guard;
                        // starting from 0 this allows three retries after the first failure, four
                        // requests in all, and then the counter goes back to 0 for the next call.
                        if (retryCount < 3) {
                            retryCount++;
                            requestClosures();
                        } else {
                            // 多次失败后置0
                            retryCount = 0;
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存权限列表
     */
    public void saveClosures(long userId, List<Closure> closures) {
        // A user id of 0 or below is ignored: nothing is cached, persisted or checked.
        if (userId > 0) {
            closureCache.put(userId, closures);
            ClosurePrefs.saveClosures(userId, closures);
            // Checks the account entry of AuthManager's current user, not of userId, so the ban
            // prompt concerns whoever is logged in.
            checkBanned(ACCOUNT_BAN);
        }
    }

    /**
     * 指定功能模块是否被封禁
     * @param module 功能模块
     * @return 只要功能模块被官方封禁就返回true
     */
    public boolean checkBanned(byte module) {
        return checkBanned(module, AuthManager.getInstance().getUserId());
    }
    /**
     * 指定功能模块是否被封禁
     * @param module 功能模块
     * @return 只要功能模块被官方封禁就返回true
     */
    public boolean checkBanned(byte module, long userId) {
        List<Closure> closures = getClosures(userId);
        boolean banned = false;
        if (closures != null && closures.size() > 0) {
            Closure matched = null;
            // Only the first entry whose functionModule equals module counts; later duplicates are
            // ignored.
            for (Closure item : closures) {
                if (item.functionModule == module) { // 找到同类型的模块
                    matched = item;
                    // 如果返回为1表示官方封禁用户，为0表示没有被官方封禁用户
                    banned = item.isClosure == STATUS_CLOSED;
                    break;
                }
            }
            // matched is non-null here because banned can only become true in the loop's matching
            // branch.
            if (banned) {
                if(module == ACCOUNT_BAN) {
                    AuthInfoDB.getInstance().clear();
                    StorageFiles.writeLogoutLog("accountError  因为 ：KEY_TYPE_ACCOUNT_BAN");
                }
                // 显示禁用提示
                BanPromptActivity.start(AppContext.getContext(), module, matched.overtime);
            }
        }
        return banned;
    }

    /**
     * 清空各用户的封禁信息缓存（切换用户时），之后从本地存储重新读取
     */
    public void clear() {
        closureCache.clear();
    }

    public List<Closure> getClosures() {
        return getClosures(AuthManager.getInstance().getUserId());
    }
    public List<Closure> getClosures(long userId) {
        List<Closure> closures = closureCache.get(userId);
        // A list loaded from ClosurePrefs is returned but not put into closureCache, so storage is
        // read again on each call until saveClosures fills the cache; null comes back when neither
        // source has data.
        if (closures == null || closures.size() == 0){
            // 从配置文件中取出
            closures = ClosurePrefs.loadClosures(userId);
        }
        return closures;
    }
    public Closure getClosure(byte module) {
        return getClosure(module, AuthManager.getInstance().getUserId());
    }
    public Closure getClosure(byte module, long userId) {
        List<Closure> closures = getClosures(userId);
        if (closures != null && closures.size() > 0) {
            for (Closure item : closures) {
                if (item.functionModule == module) {
                    return item;
                }
            }
        }
        return null;
    }
    public boolean isClosureActive(Closure closure){
        return closure.isClosure == STATUS_CLOSED;
    }
}
