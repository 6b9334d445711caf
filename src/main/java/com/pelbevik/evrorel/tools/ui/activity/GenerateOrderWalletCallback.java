/*
 * Handles the wallet reply on the order screen. On success it passes greenPea to updateMungBean
 * and then recomputes the price; on failure it shows the server's message.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.WalletInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * Shows the mung bean balance from the wallet and what it can deduct.
 */
class GenerateOrderWalletCallback extends HttpCallback<WalletInfo> {

    private final GenerateOrderAvtivity activity;

    GenerateOrderWalletCallback(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable WalletInfo walletInfo, int resultCode, @Nullable String errorInfo, @Nullable Exception e) {
        // Unlike the user info reply, this reply does not dismiss the loading view.
        if (resultCode == 0 && walletInfo != null) {
            activity.updateMungBean(walletInfo.greenPea);
            activity.updatePrice();
        } else {
            ToastUtil.showToastInfo(errorInfo, false);
        }
    }
}
