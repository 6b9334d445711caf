/*
 * Handles the server's answer to the binding check for a just-authorized third-party account. It
 * always dismisses loading first. When the account exists it logs in through the activity;
 * otherwise it opens phone-binding registration with the platform info and the returned account. A
 * non-zero error code or a null account shows a server-error toast with the description appended.
 */
package com.pelbevik.evrorel.tools.login.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;

import app.toast.ToastManager;

class BindingCheckCallback extends HttpCallback<ThirdpartyAccount> {
    final AuthorizationListener authorizationListener;
    final String userId;
    final PlatformInfo info;

    BindingCheckCallback(AuthorizationListener authorizationListener, String userId, PlatformInfo info) {
        this.authorizationListener = authorizationListener;
        this.userId = userId;
        this.info = info;
    }

    @Override
    public void onBeforeUIThread() {
        authorizationListener.activity.showLoading(authorizationListener.activity.getString(R.string.detection_accounts) + "...");
    }

    @Override
    public void onAfterUIThread(@Nullable ThirdpartyAccount account, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
        authorizationListener.activity.dismissLoading();
        if(errorCode == 0 && account != null){
            if(account.isExist.byteValue() == 1){//账号存在
                // The token is null here, and loginWithPlatform passes it to authentication
                // unchanged.
                authorizationListener.activity.loginWithPlatform(userId, null, authorizationListener.accountType, info);
            }else{//账号不存在
                RegeditBindingPhoneActivity.start(authorizationListener.activity, info, account);
            }
        }else{
            ToastManager.showText(authorizationListener.activity.getString(R.string.server_abnormal) + errorDesc, true);
        }
    }
}
