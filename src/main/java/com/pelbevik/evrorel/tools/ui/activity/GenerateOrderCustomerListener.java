/*
 * Click handler that passes the order screen's outingDetail to makePhoneCall, with the activity as
 * the context.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * The customer service entry calls the outing's contact phone.
 */
class GenerateOrderCustomerListener implements View.OnClickListener {

    private final GenerateOrderAvtivity activity;

    GenerateOrderCustomerListener(GenerateOrderAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap that AppUtil.isFastClick reports as too quick returns here, so the call is not
        // started twice.
        if (AppUtil.isFastClick()) {
            return;
        }
        BeansExtensionsKt.makePhoneCall(activity.outingDetail, activity);
    }
}
