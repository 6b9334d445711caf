/*
 * Keeps the saved login in the AuthInfo table behind one lazily created instance, with the
 * synchronized methods serialising reads and writes. Reads return the last row and turn any
 * database error into null; writes log errors and carry on. All the clear variants wipe the table
 * and then end the in-memory login, so callers may choose whichever name fits their reason.
 */
package com.pelbevik.evrorel.tools.account.db.auth;

import com.j256.ormlite.dao.Dao;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.UserDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.List;

/**
 * 本地保存的登录账号（user.db 的 AuthInfo 表），用于启动时自动登录和离线登录。
 * 表中只保留最近登录的一个账号：保存时替换旧记录，退出登录、账号或密码失效时清空（同时结束内存中的登录）。
 */
public class AuthInfoDB {

    private static volatile AuthInfoDB instance;

    private AuthInfoDB() {
    }

    public static AuthInfoDB getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (AuthInfoDB.class) {
                if (instance == null) {
                    instance = new AuthInfoDB();
                }
            }
        }
        return instance;
    }

    /**
     * The DAO is fetched on every call, so each method uses whatever DAO UserDBHelper holds at
     * that moment.
     */
    private Dao<AuthInfo, Long> dao() {
        return UserDBHelper.getInstace().getAuthInfoDao();
    }

    /**
     * 自动登录的账号，没有时为 null
     */
    public synchronized AuthInfo getAuthInfo() {
        try {
            List<AuthInfo> list = dao().queryForAll();
            // With several rows the last one in query order wins; an empty table gives null.
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * 最近一次登录保存的账号，没有时为 null
     */
    public AuthInfo getLastAuthInfo() {
        return getAuthInfo();
    }

    /**
     * 保存当前登录的账号，替换之前保存的
     */
    public synchronized void save(AuthInfo authInfo) {
        if (authInfo == null) {
            return;
        }
        try {
            Dao<AuthInfo, Long> dao = dao();
            // Rows of other users are deleted first and createOrUpdate then writes this account,
            // so afterwards only rows for this userId remain.
            for (AuthInfo old : dao.queryForAll()) {
                if (old.userId != authInfo.userId) {
                    dao.delete(old);
                }
            }
            dao.createOrUpdate(authInfo);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void saveAuthInfo(AuthInfo authInfo) {
        save(authInfo);
    }

    public void add(AuthInfo authInfo) {
        save(authInfo);
    }

    /**
     * 删除保存的账号，之后不再自动登录
     */
    public synchronized void removeAll() {
        try {
            Dao<AuthInfo, Long> dao = dao();
            dao.delete(dao.queryForAll());
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 退出登录：删除保存的账号，并结束内存中的登录（AuthManager 不再持有该账号）
     */
    public void clear() {
        removeAll();
        // The in-memory login is reset only when AuthManager reports one, and only after the table
        // is already empty.
        if (AuthManager.getInstance().isLoggedIn()) {
            AuthManager.getInstance().setAuthInfo(null, false);
        }
    }

    /**
     * 密码已修改
     */
    public void clearAll() {
        clear();
    }

    /**
     * 账号或密码错误
     */
    public void clearAccount() {
        clear();
    }

    /**
     * 账号已在别处登录或登录已失效
     */
    public void clearAuthInfo() {
        clear();
    }
}
