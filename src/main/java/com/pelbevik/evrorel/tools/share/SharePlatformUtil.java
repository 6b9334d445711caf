/*
 * Static helpers around ShareSDK Platform objects. They map an account-type code to a platform
 * instance, start a fresh authorization that ends in a user-info request, copy the user data held
 * in the platform's PlatformDb into a PlatformInfo, and clear a named platform's stored
 * authorization. buildPlatformInfo reads whatever the PlatformDb holds at call time, so its values
 * reflect the most recent authorization on that platform.
 */
package com.pelbevik.evrorel.tools.share;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;

public class SharePlatformUtil {

    /**
     * Returns null for any code other than 2, 6, 8 and 9, so callers must check the result before
     * using it.
     */
    public static Platform createPlatform(Context context, @AccountType.Account int platformType) {
        switch (platformType) {
            case 2:
                return new SinaWeibo();
            case 6:
                return new QQ();
            case 8:
                return new Wechat();
            case 9:
                return new Facebook();
            default:
                return null;
        }
    }

    /**
     * Any existing authorization is removed first, so each call makes the user authorize again
     * rather than reusing a stored token.
     */
    public static void authorizePlatform(Platform platform, PlatformActionListener listener) {
        //如果当前用户已登录过时
        if (platform.isAuthValid()) {
            //移除授权
            platform.removeAccount(true);
        }
        //监听回调，设置授权完成回调
        platform.setPlatformActionListener(listener);
        //禁用SSO授权机制
        platform.SSOSetting(false);
        // Results arrive through the listener set above, which is why the listener has to be
        // attached before this request is made.
        platform.showUser(null);
    }

    public static PlatformInfo buildPlatformInfo(Platform platform, @AccountType.Account int platformType) {
        PlatformDb db = platform.getDb();
        // 通过DB获取各种数据
        String gender = db.getUserGender();//获取用户性别
        String accessToken = db.getToken();//获取授权token
        String icon = db.getUserIcon();//获取用户头像
        String openId = db.getUserId();//获取用户ID
        String nickName = db.getUserName();//获取用户昵称
        // Only the Wechat code (8) reads a unionid, which is also stored through SpUtils under
        // KEY_WECHAT_UNIONID; every other type passes an empty string.
        String openId2 = "";
        if (platformType == 8) {
            openId2 = db.get("unionid");
            SpUtils.setString("KEY_WECHAT_UNIONID", openId2);
        }
        return new PlatformInfo(openId, nickName, accessToken,
                gender, openId2, icon, platformType);
    }

    public static void removePlatformAccount(Context context, String platformName) {
        // An unknown name yields null, and the method then returns without touching any
        // authorization.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        if (platform.isAuthValid()) {
            //是授权状态，就清除授权状态
            platform.removeAccount(true);
        }
    }
}
