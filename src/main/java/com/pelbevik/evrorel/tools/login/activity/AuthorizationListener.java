/*
 * Handles the result of a third-party authorization started by LoginGuidanceActivity. On success
 * it reads the platform user id and builds a PlatformInfo for the account type. It then asks the
 * server whether that account is already bound, passing a BindingCheckCallback that reaches the
 * activity and account type through this listener. On error or cancel it shows a toast and
 * dismisses the loading dialog the activity opened before authorizing.
 */
package com.pelbevik.evrorel.tools.login.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.SharePlatformUtil;

import java.util.HashMap;

import app.toast.ToastManager;

class AuthorizationListener implements PlatformActionListener {
    final LoginGuidanceActivity activity;
    final int accountType;

    AuthorizationListener(LoginGuidanceActivity activity, int accountType) {
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        final String userId = platform.getDb().getUserId();
        final PlatformInfo info = SharePlatformUtil.buildPlatformInfo(platform, accountType);
        // Loading is not dismissed here because the callback shows its own checking text before
        // the request and dismisses it when the answer arrives.
        UserAPI.checkBinded(activity.mActivity, userId, accountType, info.unionid, (byte) 0,"",
                new BindingCheckCallback(this, userId, info));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // 微信授权失败时区分是否已安装微信
        if(accountType == 8){
            if(activity.isWechatAvailable()){
                ToastManager.showText(activity.getString(R.string.authorization_failure), false);
            }else{
                ToastManager.showText("您还未安装微信，安装后再来试试吧~", false);
            }
        }else{
            ToastManager.showText(activity.getString(R.string.authorization_failure), false);
        }
        activity.dismissLoading();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        activity.dismissLoading();
        ToastManager.showText(activity.getString(R.string.authorization_cancel), false);
    }
}
