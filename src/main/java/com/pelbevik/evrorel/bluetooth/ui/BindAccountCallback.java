/*
 * Finishes the bind flow that CheckBindedCallback starts, reaching the activity and account
 * through the stored check callback. It dismisses the loading indicator and writes the account
 * into the auth info only on success. After redrawing with updateViews, success clears
 * pendingAccount and disconnects a connected device with a reconnect prompt. Failure keeps the
 * account in pendingAccount for the next dialog.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

/**
 * Same outcome handling as updateDradeBexAccount, so keep the two in step.
 */
class BindAccountCallback extends HttpCallback<HttpResult> {

    /**
     * Supplies both the activity to update and the account being bound.
     */
    final CheckBindedCallback checkCallback;

    BindAccountCallback(CheckBindedCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String error, @Nullable Exception e) {
        checkCallback.activity.dismissLoading();
        if (errorCode == 0) {
            // Auth info takes the account only once binding succeeds.
            AuthInfo info = BeidouDeviceActivity.getAuthInfo();
            if (info != null) {
                info.dradeBexAccount = checkCallback.account;
                AuthManager.getInstance().setAuthInfo(info);
            }
        }

        // Runs after the auth info update so the redraw already shows the new account.
        checkCallback.activity.updateViews();
        if (errorCode == 0) {
            checkCallback.activity.pendingAccount = null;
            if (checkCallback.activity.isBeidouConnected()) {
                checkCallback.activity.disconnect();
                ToastManager.showResource(R.string.modify_beidou_account_pls_reconnect, false);
            } else {
                ToastManager.showResource(R.string.modify_dradebex_account_success, false);
            }
        } else {
            ToastManager.showResource(R.string.modify_dradebex_account_failed, false);
            checkCallback.activity.pendingAccount = checkCallback.account;
        }

    }
}
