/*
 * Handles the reply to the bind-status query started by checkAccountBinded, showing a loading
 * indicator before the request. A logged-out user is then sent to the login screen. A successful
 * reply either reports the account as already bound, when isExist is 1, or starts the bind with
 * BindAccountCallback, which receives this callback to reach the activity and account.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

class CheckBindedCallback extends HttpCallback<ThirdpartyAccount> {

    final BeidouDeviceActivity activity;
    final String account;

    CheckBindedCallback(BeidouDeviceActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onBeforeUIThread() {
        activity.showLoading("查询账号绑定信息...");
    }

    @Override
    public void onAfterUIThread(@Nullable ThirdpartyAccount binded, int errorCode,
                                @Nullable String error, @Nullable Exception e) {
        activity.dismissLoading();
        AuthInfo info = BeidouDeviceActivity.getAuthInfo();
        // Login is checked before the reply is examined, since the bind request needs the auth
        // info's nickname.
        if (info == null) {
            LoginActivity640.launch(activity.getActivity(), false, true);//未登录，跳转登录
            return;
        }
        // A zero error code with a null reply also falls through to the server-error toast.
        if (errorCode == 0 && binded != null) {
            if (binded.isExist == 1) {//已经存在账号绑定该北斗账号
                ToastManager.showResource(R.string.msg_error_has_bind_yet, false);
            } else {//直接绑定
                activity.showLoading("开始绑定...");
                UserAPI.bind3ptByUserId(activity.getActivity(), 14, account, info.nikeName, account,
                        new BindAccountCallback(this));
            }
        } else {//查询绑定状态失败
            activity.showToastInfo(activity.getString(R.string.server_abnormal) + error, false);
        }
    }
}
