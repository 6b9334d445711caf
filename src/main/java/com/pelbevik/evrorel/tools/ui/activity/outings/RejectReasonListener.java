/*
 * Receives the reject reason from the edit dialog and starts the rejection. An empty reason shows
 * a toast and returns false. Otherwise, if the member info is present, operateMember is called
 * with result 2 and the reason, and the method returns true.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.evrorel.tools.ui.dialog.base.EditDialog;

import org.jetbrains.annotations.NotNull;

import app.toast.ToastManager;

class RejectReasonListener implements EditDialog.TextConfirmCallback {
    final OutingMemberFragment fragment;
    final OutingMemberApplyInfo info;

    RejectReasonListener(OutingMemberFragment fragment, OutingMemberApplyInfo info) {
        this.fragment = fragment;
        this.info = info;

    }

    @Override
    public boolean onConfirm(@NotNull String reason) {
        // TextUtils.isEmpty also treats null as empty, so null and "" take the toast path.
        if (!TextUtils.isEmpty(reason)) {
            // When member info is missing, nothing is sent but true is still returned.
            if (info != null && info.memberInfo != null) {
                fragment.operateMember(info, (byte) 2, reason);
            }
        } else {
            ToastManager.showText("理由不能为空", false);
            return false;
        }
        return true;
    }
}
