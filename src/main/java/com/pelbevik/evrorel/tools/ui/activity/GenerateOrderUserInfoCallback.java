/*
 * Handles the user info reply on the order screen. On success it passes info.money to
 * updateLooseBalance and then recomputes the price; on failure it shows the server's message.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * Shows the loose change balance and what it can deduct.
 */
class GenerateOrderUserInfoCallback extends HttpCallback<UserInfoExt> {

    private final GenerateOrderAvtivity activity;

    GenerateOrderUserInfoCallback(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable UserInfoExt info, int resultCode, @Nullable String errorInfo, @Nullable Exception e) {
        // The loading view is dismissed whatever the outcome.
        activity.dismissLoading();
        if (resultCode == 0 && info != null) {
            activity.updateLooseBalance(info.money);
            // Runs after the balance is set, so the amount to pay is worked out from the new
            // balance.
            activity.updatePrice();
        } else {
            ToastUtil.showToastInfo(errorInfo, false);
        }
    }
}
