package com.pelbevik.evrorel.tools.ui.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.ActivityOrderInfo;
import com.pelbevik.evrorel.domain.SubmitOrderRes;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * Reply to the order submit. Status 1 means the server already settled the order, which is then
 * queried. Status 0 with an amount and an order id goes on to the payment screen. Anything else
 * only shows the server's message.
 */
class GenerateOrderSubmitCallback extends HttpCallback<HttpResult> {

    private final GenerateOrderAvtivity activity;
    private final ActivityOrderInfo order;

    GenerateOrderSubmitCallback(GenerateOrderAvtivity activity, ActivityOrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorInfo, @Nullable Exception e) {
        activity.orderRequesting.set(false);
        activity.dismissLoading();
        // The same SubmitOrderRes is kept across submits, so a later submit carries its order id.
        if (activity.submitOrderRes == null) {
            activity.submitOrderRes = new SubmitOrderRes();
        }
        SubmitOrderRes res = activity.submitOrderRes;
        if (result != null) {
            res.setCash(result.getDoubleValue("cash", 0.0));
            res.setStatus(result.getIntValue("status", 0));
            res.setOrderId(result.getLongValue("orderId", 0L));
        }
        if (errorCode != 0) {
            ToastUtil.showToastInfo(errorInfo, false);
            return;
        }
        Integer status = res.getStatus();
        Double cash = res.getCash();
        Long orderId = res.getOrderId();
        if (status != null && status == 1) {
            activity.queryOrder(order);
        } else if (status != null && status == 0 && cash != null && cash > 0 && orderId != null && orderId > 0) {
            order.setId(orderId);
            order.setCash(cash);
            PaysActivity.start(activity, order, activity.outingDate.startTime);
            activity.finish();
        } else {
            ToastUtil.showToastInfo(errorInfo, false);
        }
    }
}
