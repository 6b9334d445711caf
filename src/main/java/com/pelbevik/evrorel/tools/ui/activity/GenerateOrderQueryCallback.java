/*
 * Handles the reply to the order status query that the order screen sends after a submit. It first
 * clears the loading view. On status 1 it posts the paid event, opens the success screen and
 * closes the form. Otherwise, unless the activity is finishing, it shows a ConfirmDialog whose
 * buttons call back into submitOrder, queryOrder or finish.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.QueryOutingApplyOrderResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.ActivityOrderInfo;
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingApplySuccessActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * Order state after a submit. Only status 1 counts as paid and opens the success screen; any
 * other status offers to pay again. A failed query can be retried or the form left.
 */
class GenerateOrderQueryCallback extends HttpCallback<QueryOutingApplyOrderResult> {

    private final GenerateOrderAvtivity activity;
    /**
     * Provides the outing id and outing date id for the paid event, and is queried again on retry.
     */
    private final ActivityOrderInfo order;
    /**
     * The id the success screen is opened with.
     */
    private final long orderId;

    GenerateOrderQueryCallback(GenerateOrderAvtivity activity, ActivityOrderInfo order, long orderId) {
        this.activity = activity;
        this.order = order;
        this.orderId = orderId;
    }

    @Override
    public void onAfterUIThread(@Nullable QueryOutingApplyOrderResult result, int errorCode, @Nullable String errorInfo, @Nullable Exception e) {
        activity.dismissLoading();
        // A null result counts as a failed query even when errorCode is 0.
        if (errorCode == 0 && result != null) {
            if (result.status == 1) {
                // The event carries the outing id and date id, so listeners can tell which outing
                // and date were paid.
                EventUtil.post(new EventBusinessOutingPayStatus(true, order.getOutingId(), order.getOutingDateId()));
                // The success screen gets the order id, the result's commodity list and the start
                // time of the form's outing date.
                BusinessOutingApplySuccessActivity.Companion.start(activity, orderId, result.commodityInfos, activity.outingDate.startTime);
                activity.finish();
            } else if (!activity.isFinishing()) {
                // Unlike the failure dialog below, this one is kept in activity.confirmDialog.
                activity.confirmDialog = new ConfirmDialog(activity, "支付未成功，是否继续？", "返回", "继续支付", new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        // Pays again by submitting anew, which starts a fresh round of submit
                        // reply and status query.
                        activity.submitOrder();
                    }

                    @Override
                    public void cancel() {
                        activity.finish();
                    }
                });
                activity.confirmDialog.show();
            }
        } else if (!activity.isFinishing()) {
            new ConfirmDialog(activity, "订单信息查询失败", "返回", "继续查询", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    // Retries the query for the same order without submitting again.
                    activity.queryOrder(order);
                }

                @Override
                public void cancel() {
                    activity.finish();
                }
            }).show();
        }
    }
}
