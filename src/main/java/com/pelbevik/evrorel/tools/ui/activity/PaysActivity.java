/*
 * Lets the user pay for an existing outing order with WeChat Pay or Alipay, then checks the result
 * with the server. The order and the outing start time arrive as intent extras. Two checkboxes
 * that exclude each other pick the pay type, and the pay button calls submitOrder, which gets
 * payment parameters through repayOrder and passes them to payOrder. Alipay runs on a background
 * thread and returns its result map through payHandler on the main thread, while WeChat results
 * arrive as an EventWechatPay event. Both paths end in queryOrderStatus, which opens the success
 * screen on a paid status and otherwise offers a shared retry dialog; payType, submitResult and
 * isSubmitting carry state between these asynchronous steps.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import app.util.NetworkUtils;
import com.pelbevik.android.entity.input.QueryOutingApplyOrderResult;
import com.pelbevik.android.inf.impl.DealApi;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.ActivityOrderInfo;
import com.pelbevik.evrorel.domain.SubmitOrderRes;
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus;
import com.pelbevik.evrorel.domain.events.EventWechatPay;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingApplySuccessActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OrderListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.alipay.PayResult;
import com.pelbevik.evrorel.tools.utils.pay.PayUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.Unit;

public class PaysActivity extends TemplateActivity {

    /**
     * Extra keys shared by start and onCreate, so the two must stay in step.
     */
    private static final String ORDER_INFO_EXTRA = "ACTIVITYORDERINFO";
    private static final String OUTING_START_TIME_EXTRA = "OUTING_START_TIME";

    private CheckBox wechatCheckBox;
    private CheckBox aliPayCheckBox;
    private TextView needPayText;
    private FancyButton payButton;

    private ActivityOrderInfo orderInfo;
    /**
     * Set before the repay request and cleared in its callback or in the offline branch, so a
     * second tap during a request only shows a toast.
     */
    private AtomicBoolean isSubmitting = new AtomicBoolean(false);
    /**
     * Read when the order is queried and when payment is retried, not only at submit time. It is
     * set to -1 after some repay error codes; the next pay button tap sets it again from the
     * checkboxes.
     */
    private volatile int payType = 2;//支付方式：1 支付宝，2 微信
    /**
     * Holds the last repayOrder response. It stays null until a request succeeds, and null tells
     * queryOrderStatus to use orderInfo's id and tells the retry dialog to resubmit.
     */
    private SubmitOrderRes submitResult;
    /**
     * Passed on to the success screen; it defaults to 0 when the extra is missing.
     */
    private long outingStartTime = 0;

    /**
     * Only the pay-failed dialog is stored here. It is built once and reused, so its listener
     * reads submitResult and payType as they are at click time.
     */
    private ConfirmDialog tipDialog;

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; it always goes through the exit confirmation or
        // dismisses a showing pay-failed dialog.
        showExitDialog();
    }

    public static void start(Context context, ActivityOrderInfo orderInfo, long outingStartTime) {
        Intent intent = new Intent(context, PaysActivity.class);
        intent.putExtra(ORDER_INFO_EXTRA, orderInfo);
        intent.putExtra(OUTING_START_TIME_EXTRA, outingStartTime);
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance of this page in
        // the task are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pays);
        // The order must be Serializable to travel as this extra.
        orderInfo = (ActivityOrderInfo) getIntent().getSerializableExtra(ORDER_INFO_EXTRA);
        outingStartTime = getIntentLong(OUTING_START_TIME_EXTRA, 0);
        // A missing order or an order id of 0 ends the page at once; the return keeps the code
        // from touching views that were never looked up.
        if (orderInfo == null || orderInfo.getOrderId() == 0) {
            finish();
            return;
        }

        wechatCheckBox = findViewById(R.id.cbWechatPay);
        aliPayCheckBox = findViewById(R.id.cbAliPay);
        needPayText = findViewById(R.id.tvNeedPpayMoney);
        payButton = findViewById(R.id.btnPay);

        titleBar.addBackButton(this);
        titleBar.setTitle("选择支付方式");

        // WeChat is checked by default to match the initial payType of 2 and the button text.
        wechatCheckBox.setChecked(true);
        updatePayButtonText(2);
        // The highlighted span starts after the four-character prefix and stops before the final
        // 元, so only the formatted amount is colored; for example, an amount of 12.50 gives the
        // string 需支付：12.50元, whose span 4 to 9 covers 12.50.
        String m = "需支付：" + StringUtils.getFormatDecimal(orderInfo.getCash(), 2) + "元";
        needPayText.setText(TextViewUtil.getForegroundColorSpan(m, 4, m.length() - 1,
                getResources().getColor(R.color.text_green)));
        wechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                onWechatCheckedChanged(checked);
            }
        });
        aliPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                onAliPayCheckedChanged(checked);
            }
        });

        findViewById(R.id.llWechatPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked already fires the checkbox listener when the state flips, so the
                // handler runs twice here; both runs set the same state.
                wechatCheckBox.setChecked(!wechatCheckBox.isChecked());
                onWechatCheckedChanged(wechatCheckBox.isChecked());
            }
        });
        findViewById(R.id.llAliPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliPayCheckBox.setChecked(!aliPayCheckBox.isChecked());
                onAliPayCheckedChanged(aliPayCheckBox.isChecked());
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AppUtil.isFastClick reports a repeated tap, before any
                // tracking or request.
                if (AppUtil.isFastClick()) {
                    return;
                }
                BehaviorLogManager.getInstance().trackActivityClick(PaysActivity.this, v);

                // Alipay is tested first, so if both boxes were somehow checked, Alipay would win;
                // when neither is checked, a toast is shown and nothing is sent.
                if (aliPayCheckBox.isChecked()) {
                    payType = 1;
                    submitOrder();
                } else {
                    if (wechatCheckBox.isChecked()) {
                        payType = 2;
                        submitOrder();
                    } else {
                        ToastManager.showText("请先选择支付方式", false);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending Alipay result message, so handleMessage does not open dialogs after
        // the page is destroyed.
        payHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The WeChat payment path returns here through EventBus on the main thread, not through a
     * callback from PayUtils.wechatPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWechatPay event) {
        // Only result code 0 leads to a server check; any other code shows the pay-failed dialog
        // without querying.
        if (event.getResultCode() == 0) {
            queryOrderStatus();
        } else {
            showPayFailedDialog();
        }
    }

    /**
     * 显示退出提示
     */
    private void showExitDialog() {
        // When the pay-failed dialog is showing, back only closes it; otherwise a new exit dialog
        // is created each time and is not kept in tipDialog.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else {
            new ConfirmDialog(this, "支付尚未完成，确认要离开?", "确定离开", "继续支付", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {

                }

                // ok does nothing and keeps the user here; cancel closes the outing list, order
                // detail and order list screens if they are open, opens a fresh order list and
                // ends this page.
                @Override
                public void cancel() {
                    ActivityLifecycleListener.INSTANCE.finishActivity(OutingListActivity.class);
                    ActivityLifecycleListener.INSTANCE.finishActivity(BusiOrderDetailActivity.class);
                    ActivityLifecycleListener.INSTANCE.finishActivity(OrderListActivity.class);
                    // The lambda does nothing with its receiver and intent, so the order list
                    // starts with no extra setup.
                    OrderListActivity.Companion.start(mActivity, (receiver, intent) -> Unit.INSTANCE);
                    finish();
                }
            }).show();
        }
    }

    /**
     * 显示支付失败提示
     */
    private void showPayFailedDialog() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this, "支付未成功，是否继续？", "返回", "继续支付", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    // Retries with the stored payment parameters when a repay response exists;
                    // otherwise a new repay request is made.
                    if (submitResult != null) {
                        payOrder(submitResult, payType);
                    } else {
                        submitOrder();
                    }
                }

                @Override
                public void cancel() {
                    ActivityLifecycleListener.INSTANCE.finishActivity(OutingListActivity.class);
                    ActivityLifecycleListener.INSTANCE.finishActivity(BusiOrderDetailActivity.class);
                    ActivityLifecycleListener.INSTANCE.finishActivity(OrderListActivity.class);
                    OrderListActivity.Companion.start(mActivity, (receiver, intent) -> Unit.INSTANCE);
                    finish();

                }
            });
        }
        tipDialog.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that built the Handler, which is the main thread here, so it can
            // show dialogs. The message object is the map returned by PayTask.payV2.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only status 9000 goes on to the server check. Status 8000 and all other statuses
            // show the pay-failed dialog; the memo reads have no effect on the result.
            if (TextUtils.equals(resultStatus, "9000")) {
                queryOrderStatus();
            } else {
                if (TextUtils.equals(resultStatus, "8000")) {
                    if (!TextUtils.isEmpty(payResult.getMemo())) {
                        payResult.getMemo();
                    }
                } else {
                    if (!TextUtils.isEmpty(payResult.getMemo())) {
                        payResult.getMemo();
                    }
                }
                showPayFailedDialog();
            }
        }
    };

    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        // Reads submitResult when a repay callback has stored it, else uses the page's order id.
        if (NetworkUtils.isUseable()) {
            // The loading view is shown before the id check, so the invalid-id branch must dismiss
            // it.
            showLoading("正在查询订单信息");
            long orderId = 0;
            if (submitResult == null) {
                orderId = orderInfo.getOrderId();
            } else if (payType == 1 && !TextUtils.isEmpty(submitResult.getAliPayOrder())) {
                orderId = submitResult.getOrderId();
            } else if (payType == 2 && submitResult.getWechatOrder() != null) {
                orderId = submitResult.getWechatOrder().orderId;
                if (orderId == 0) {
                    orderId = submitResult.getOrderId();
                }
            } else {
                orderId = submitResult.getOrderId();
            }
            // A zero or negative id stops here with a toast, and no request is sent.
            if (orderId <= 0) {
                dismissLoading();
                ToastManager.showText("订单异常", false);
                return;
            }
            // A final copy is needed so the callback can pass the queried id to the success
            // screen.
            final long order = orderId;
            DealApi.queryOutingApplyOrder(orderId, true, new HttpCallback<QueryOutingApplyOrderResult>() {
                @Override
                public void onAfterUIThread(@Nullable QueryOutingApplyOrderResult data, int code, @Nullable String errorReason, @Nullable Exception e) {
                    dismissLoading();
                    if (code == 0 && data != null) {
                        // Only status 1 counts as paid; any other status, including a pending one,
                        // shows the pay-failed dialog.
                        if (data.status == 1) {//支付成功
                            // The pay status event is posted before the success screen opens, so
                            // any subscribers see the paid state for this outing and date.
                            if (orderInfo != null) {
                                Long outingId = orderInfo.getOutingId();
                                Long outingDateId = orderInfo.getOutingDateId();
                                EventUtil.post(new EventBusinessOutingPayStatus(true, outingId, outingDateId));
                            }
                            BusinessOutingApplySuccessActivity.start(PaysActivity.this, order, data.commodityInfos, outingStartTime);
                            finish();
                        } else {
                            showPayFailedDialog();
                        }
                    } else if (code == 13057){
                        ToastManager.showText(errorReason, true);
                        PaysActivity.this.finish();
                    }else {
                        // Any other failure offers another query, which calls this method again
                        // and goes through the same id selection, or closes the page.
                        new ConfirmDialog(PaysActivity.this, "订单信息查询失败", "返回", "继续查询", new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                queryOrderStatus();
                            }

                            @Override
                            public void cancel() {
                                PaysActivity.this.finish();
                            }
                        }).show();
                    }
                }
            });
        } else {
            // Offline, only a toast is shown; no loading view was opened, so none needs
            // dismissing.
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Blocks overlapping repay requests that come from fast taps or from payOrder falling back
        // to submitOrder.
        if (isSubmitting.get()) {
            ToastManager.showText("正在获取订单信息", false);
            return;
        }
        isSubmitting.set(true);
        showLoading("正在获取订单信息，请稍后");

        if (NetworkUtils.isUseable()) {
            BusinessActivityApi.INSTANCE.repayOrder(orderInfo.getOrderId(), payType, new HttpCallback<SubmitOrderRes>() {
                @Override
                public void onAfterUIThread(@Nullable SubmitOrderRes data, int code, @Nullable String errorReason, @Nullable Exception e) {
                    // The flag is cleared before any branch runs, so a payOrder that falls back to
                    // submitOrder inside this callback is not blocked.
                    isSubmitting.set(false);
                    dismissLoading();
                    if (code == 0 && data != null) {
                        // Stored so that the retry dialog and queryOrderStatus can reuse the
                        // payment parameters and order ids.
                        submitResult = data;
                        payOrder(submitResult, payType);
                    } else if (code == 13039 || code == 13040) {
                        ToastManager.showText(errorReason, true);
                        // Leaves payType at -1 until the next pay button tap, so a retry from the
                        // dialog before then has no matching pay type and resubmits.
                        payType = -1;
                    } else if (code == 13045) {
                        // The data may be null here, in which case queryOrderStatus falls back to
                        // the page's own order id.
                        submitResult = data;
                        queryOrderStatus();
                        ToastManager.showText(errorReason, true);
                    } else if (code == 13049 || code == 13050 || code == 13051) {
                        ToastManager.showText(errorReason, true);
                        // Posts a failed pay status for this outing and date but leaves the page
                        // open.
                        EventUtil.post(new EventBusinessOutingPayStatus(false, orderInfo.getOutingId(), orderInfo.getOutingDateId()));
                    } else {
                        showPayFailedDialog();
                    }
                }
            });
        } else {
            // Offline, the flag and loading view are reset at once, since no callback will arrive.
            isSubmitting.set(false);
            dismissLoading();
            ToastManager.showText(getString(R.string.network_text_1), false);
        }
    }

    private void onWechatCheckedChanged(boolean isChecked) {
        if (isChecked) {
            // Unchecking the other box fires its listener with false, which sees this box checked
            // and leaves the text alone; the text is then set for this pay type.
            if (aliPayCheckBox.isChecked()) {
                aliPayCheckBox.setChecked(false);
            }
            updatePayButtonText(2);
        } else {
            // The text changes to the neutral form only when neither box is checked, for example
            // when the user unchecks the only checked box.
            if (!aliPayCheckBox.isChecked()) {
                updatePayButtonText(0);
            }
        }
    }

    private void onAliPayCheckedChanged(boolean isChecked) {
        if (isChecked) {
            if (wechatCheckBox.isChecked()) {
                wechatCheckBox.setChecked(false);
            }
            updatePayButtonText(1);
        } else {
            if (!wechatCheckBox.isChecked()) {
                updatePayButtonText(0);
            }
        }
    }

    /***
     * 更新支付按钮文本显示
     *
     * @param payType 支付类型，0 表示未选择
     */
    private void updatePayButtonText(int payType) {
        String payTypeText;
        // The parameter shadows the payType field, so this only changes the label and never the
        // pay type that is sent.
        switch (payType) {
            case 2:
                payTypeText = "微信支付";
                break;
            case 1:
                payTypeText = "支付宝支付";
                break;
            default:
                // With no method chosen, the label reads, for an amount of 12.50, as 需  12.50 元.
                payTypeText = "需";
                break;
        }
        payButton.setText(payTypeText + "  " + StringUtils.getFormatDecimal(orderInfo.getCash(), 2) + " 元");
    }

    /**
     * 支付订单
     *
     * @param order 支付订单
     * @param type  支付类型
     */
    private void payOrder(@Nullable SubmitOrderRes order, int type) {
        // When the response has no parameters for the chosen type, the method falls back to a new
        // repay request through submitOrder.
        if (type == 1 && order.getAliPayOrder() != null) {
            payWithAlipay(order.getAliPayOrder());
        } else if (type == 2 && order.getWechatOrder() != null) {
            PayUtils.wechatPay(order.getWechatOrder());
        } else {
            submitOrder();
        }
    }

    /**
     * 支付宝支付
     *
     * @param alipayInfo 支付宝订单信息
     */
    private void payWithAlipay(final String alipayInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread and returns its
        // result through payHandler.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                // setDefaultUncaughtExceptionHandler is a static call, so it sets the default
                // handler for every thread in the process, not only this one.
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                PayTask alipay = new PayTask(PaysActivity.this);
                Map<String, String> result = alipay.payV2(alipayInfo, true);
                Message msg = new Message();
                msg.obj = result;
                // Sending through payHandler moves the result back to the main thread, where
                // handleMessage reads it.
                payHandler.sendMessage(msg);
            }
        });
    }
}
