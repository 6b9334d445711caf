package com.pelbevik.evrorel.tools.ui.activity.outings;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.android.model.HttpCallback;

/**
 * Hands the free-insurance config to the insurance page. On failure insureConfiger stays null,
 * so the next button keeps refusing the free option.
 */
class FreeInsureConfigCallback extends HttpCallback<FreeInsureConfiger> {

    final OutingBuyingInsuranceActivity activity;

    FreeInsureConfigCallback(OutingBuyingInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterUIThread(@Nullable FreeInsureConfiger data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
        if (errorCode == 0 && data != null) {
            activity.insureConfiger = data;
        }
    }
}
