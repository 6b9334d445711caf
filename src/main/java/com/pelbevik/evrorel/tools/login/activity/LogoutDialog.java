/*
 * Shows the phone and a formatted time for an account that is banned or cancelled, and offers a
 * restore action for a cancelled account. The layout comes from view binding, and the texts and
 * visibility are chosen from LogoutInfo. The restore button sends a revert request for the
 * account's user id and closes the dialog only on success. The other two buttons just close it.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.toast.ToastManager;
import app.util.DateUtil;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.LogoutInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.databinding.DialogRestoreLogoutBinding;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

/**
 * 登录的账号已注销或被封禁时的提示：注销中的账号可恢复，也可返回用别的账号登录
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Activity activity, final LogoutInfo logoutInfo) {
        super(activity);
        DialogRestoreLogoutBinding binding = DialogRestoreLogoutBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.tvTip.setText(logoutInfo.getPhone());
        binding.tvTimeTip.setText(DateUtil.formatDate(logoutInfo.getTime()));
        // A banned account never shows the restore row. A cancelled account shows it only when
        // isRevert is true.
        if (logoutInfo.isBan()) {
            binding.tvTitle.setText("账号已被封禁");
            binding.tvBanTip.setVisibility(View.VISIBLE);
            binding.rlRecovery.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText("账号已注销");
            binding.tvBanTip.setVisibility(View.GONE);
            binding.rlRecovery.setVisibility(logoutInfo.isRevert() ? View.VISIBLE : View.GONE);
        }
        binding.btnConfirmRecovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started from the activity passed to the constructor.
                UserAPI.revertCancelAccount(activity, logoutInfo.getUserId(), new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
                        // Success is judged only from a non-null result whose isSuccess is true;
                        // errorCode is not checked.
                        if (result != null && result.isSuccess()) {
                            ToastManager.showText("账号已恢复，请重新登录", false);
                            dismiss();
                        } else {
                            // On failure the dialog stays open, so the restore can be tried again.
                            ToastManager.showText(errorMessage, false);
                        }
                    }
                });
            }
        });
        // This button and the return button only close the dialog and start nothing themselves.
        binding.btnCreateNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
