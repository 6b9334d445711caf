/*
 * Writes, flushes and clears cookies in the web view cookie store, and sets a token cookie derived
 * from the signed-in user's id. setCookie and removeCookie both end in syncCookie, which persists
 * the store with flush from Lollipop on and with the older sync manager before that.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.os.Build;

import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class CookieUtil {

    /**
     * 设置Cookies
     */
    public static void setCookie(String url, String values) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Appending path=/ makes the cookie apply to every path on the host.
        cookieManager.setCookie(url, values + ";path=/");
        syncCookie(cookieManager);
        LogUtil.d("cookie  " + url);
    }

    /**
     * 更新Cookie
     */
    public static void syncCookie(CookieManager cookieManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            // On older versions, createInstance has to run before getInstance can return the sync
            // manager.
            CookieSyncManager.createInstance(AppContext.getContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 移除Cookie
     */
    public static void removeCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every cookie in the store, not just those set here, then persists the change.
        cookieManager.removeAllCookie();
        syncCookie(cookieManager);
    }


    /**
     * 设置用户cookie
     */
    public static void setUserCookie() {
        long userId = AuthManager.getInstance().getUserId();
        // Ids of 0 or below set no cookie. Encryption failures are printed and leave the cookie
        // unset.
        if (userId > 0) {
            try {
                // The token is the user id as decimal text, encrypted by DESCoder.
                setCookie(".trailapp.example", "token=" + DESCoder.encrypt("" + userId, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
