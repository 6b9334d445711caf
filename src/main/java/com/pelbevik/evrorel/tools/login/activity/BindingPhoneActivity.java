/*
 * Runs the phone-binding screen for the signed-in account in two stages. The phone stage validates
 * the number and asks the server whether it is already bound. If the number is free, or bound to
 * another account and the user confirms, a verification code is requested and the screen switches
 * to the code stage with a 60-second resend countdown. The code stage submits the number and code,
 * records the outcome in the shared AuthManager auth info, then acts on the discernCode extra
 * passed to start(). The flags needsUserInfoChange and pendingUserId, set during the check, carry
 * the other account's id through to the final bind call.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventBindingPhoneSuccess;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.BoundAccountDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import app.toast.ToastManager;

import java.lang.ref.WeakReference;

import mehdi.sakout.fancybuttons.FancyButton;

public class BindingPhoneActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Values for the discernCode extra; they decide whether back-press asks for confirmation and
     * what happens after a successful bind.
     */
    public static final int DISCERN_NONE = 0;

    public static final int DISCERN_REQUIRED = 1;

    public static final int DISCERN_CHANGE_PASSWORD = 2;

    public static final int DISCERN_GIVE_GOODS_ALT = 3;
    /**
     * Shares the value 3 with DISCERN_GIVE_GOODS_ALT, so launching with either constant reaches
     * the goods-fetch branch in bindPhone.
     */
    public static final int DISCERN_GIVE_GOODS = 3;

    /**
     * Read once from the intent in onCreate; stays DISCERN_NONE when the extra is absent.
     */
    private int discernCode = DISCERN_NONE;

    private TextView resendCodeView;

    private EditText codeInput;

    private FancyButton sendCodeButton;
    private FancyButton bindButton;

    private LoginPhonoView phoneView;

    private TextView tipText;

    private View codeLayout;

    private View phoneLayout;

    /**
     * Id of the account that already owns the entered number; set only when the server reports it
     * bound to a different user name, and sent with the user-info change after a successful bind.
     */
    private long pendingUserId;

    /**
     * Set only when the number is bound to another user name; cleared when the number is free or
     * already belongs to the current user name.
     */
    private boolean needsUserInfoChange = false;

    /**
     * Seconds left before resend is allowed; CountdownHandler decrements it, and it ends at -1
     * when the countdown finishes.
     */
    private long countdownSeconds = 0;

    /**
     * Only message code 0 is ever sent, so removeMessages(0) in startCountdown cancels any running
     * tick chain.
     */
    private Handler timerHandler = new CountdownHandler(this);

    @Override
    public void onBackPressed() {
        // Pressing back in the code stage returns to the phone stage instead of leaving, so the
        // number can be changed.
        if (codeLayout.getVisibility() == View.VISIBLE) {
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Leaves normally unless launched with DISCERN_REQUIRED and the cached phone is empty or
        // its phoneVerification is not 2; only that case asks for confirmation, and confirming
        // finishes the activity.
        if (discernCode != DISCERN_REQUIRED ||
                !(TextUtils.isEmpty(AuthManager.getInstance().getAuthInfo().phone)
                || AuthManager.getInstance().getAuthInfo().phoneVerification != 2)) {
            super.onBackPressed();
            return;
        }

        MessageDialog.showTwoButtonDialog(this, getString(R.string.msg_cancel_binding),
                "参加活动必须绑定手机，您还未完成手机的绑定和验证，确认取消绑定？", getString(R.string.confirm), getString(R.string.cancel),
                new ButtonDialog.ButtonListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void ok() {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            // The button with id btnSendCode submits the typed code; an empty code only shows a
            // toast and makes no request.
            case R.id.btnSendCode:
                if (!codeInput.getText().toString().isEmpty()) {
                    bindPhone();
                } else {
                    ToastManager.showText("请输入验证码", true);
                }
                break;
            case R.id.btn_bind_phone:
                // The number must pass validatePhone before the server is asked whether it is
                // already bound.
                if (phoneView.validatePhone(true)) {
                    UserAPI.checkBinded(mActivity, phoneView.getPhoneNumber(), 4,
                            "", (byte) 1, phoneView.getCountryCallCode(),
                            new HttpCallback<ThirdpartyAccount>() {

                        @Override
                        public void onBeforeUIThread() {
                            showLoading("正在检查手机号码...");
                        }

                        @Override
                        public void onAfterUIThread(@Nullable ThirdpartyAccount account, int errorCode, @Nullable String errorReason,
                                                    @Nullable Exception e) {
                            dismissLoading();
                            // A failed request or a null account falls through to the server-error
                            // toast, with errorReason appended.
                            if (errorCode == 0 && account != null) {

                                // Only isExist values 2 and 1 are handled; any other value ends
                                // the check quietly once the loading dialog closes.
                                if (account.isExist == 2) {
                                    needsUserInfoChange = false;
                                    // 未被绑定
                                    sendValidateCode();
                                } else if (account.isExist == 1) {
                                    // The number is bound to an account whose user name matches
                                    // the signed-in one, so there is nothing to do: only a failure
                                    // dialog is shown and no code is sent.
                                    if (account.username != null && account.username.equals(AuthManager.getInstance()
                                            .getAuthInfo().userName)) {
                                        needsUserInfoChange = false;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MessageDialog.showTextDialogWithoutNeutral(BindingPhoneActivity.this, "绑定失败",
                                                        "该手机已绑定当前帐号，无需再次绑定", new ButtonDialog.ButtonListener() {

                                                    @Override
                                                    public void cancel() {
                                                    }

                                                    @Override
                                                    public void ok() {
                                                    }
                                                });
                                            }
                                        });


                                    } else {
                                        // The number is bound to some other account: its id is
                                        // kept, and the code is sent only after the user confirms
                                        // in BoundAccountDialog. Cancelling leaves
                                        // needsUserInfoChange set until the next check.
                                        needsUserInfoChange = true;
                                        pendingUserId = account.userId;
                                        new BoundAccountDialog(BindingPhoneActivity.this, account, new BoundAccountDialog
                                                .ConfirmListener() {

                                            @Override
                                            public void onConfirm() {
                                                sendValidateCode();
                                            }
                                        }).show(); // 弹出对话框
                                    }
                                }
                            } else {
                                ToastManager.showText(getString(R.string.server_abnormal) + errorReason, true);
                            }
                        }
                    });
                }
                break;
            case R.id.tvAnewSendCode://重发
                sendValidateCode();// 获取验证码
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);

        discernCode = getIntentInteger("discernCode", DISCERN_NONE);
        resendCodeView = getViewById(R.id.tvAnewSendCode);
        resendCodeView.setOnClickListener(this);

        tipText = getViewById(R.id.tv_phone_tip1);
        phoneView = getViewById(R.id.lpvPhone);
        phoneView.setPasswordVisible(false);
        codeInput = this.getViewById(R.id.etCode);
        sendCodeButton = getViewById(R.id.btnSendCode);
        bindButton = getViewById(R.id.btn_bind_phone);
        codeLayout = getViewById(R.id.lyCode);
        phoneLayout = getViewById(R.id.lyPhone);

        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getString(R.string.cellphone_number_binding));
        // Only DISCERN_CHANGE_PASSWORD adds the explanation that a password change needs a bound
        // phone first.
        if (discernCode == DISCERN_CHANGE_PASSWORD) {
            tipText.setText("修改密码需要先绑定手机，" + getString(R.string.register_phone_tip));
        } else {
            tipText.setText(getString(R.string.register_phone_tip));
        }

        AuthInfo auth = AuthManager.getInstance().getAuthInfo();
        // Prefill order: a cached number with phoneVerification 2 comes first; otherwise the
        // device's own number and calling code are used when they are available.
        if (auth != null && !TextUtils.isEmpty(auth.phone) && auth.phoneVerification == 2) {
            phoneView.setPhoneText(auth.phone);
            phoneView.setPhoneCallCode(auth.areaCode);
        } else {
            String phone = DeviceUtil.getPhoneNum();
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setPhoneText("" + phone);
            }
            String code = DeviceUtil.getPhoneCode();
            if (!TextUtils.isEmpty(code)) {
                phoneView.setPhoneCallCode("" + code);
            }
        }

        // Runs on each input check, so the bind button is green and enabled only while the number
        // passes validatePhone(false).
        phoneView.setOnCheckInputListener(new LoginActivity.OnCheckInputListener() {

            @Override
            public void onInputChecked() {
                if (phoneView.validatePhone(false)) {
                    bindButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    bindButton.setEnabled(true);
                } else {
                    bindButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
                    bindButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {
        // Without a signed-in auth info, no request is made and a login prompt toast is shown.
        AuthInfo mine = AuthManager.getInstance().getAuthInfo();
        if (mine == null) {
            ToastManager.showText(getString(R.string.login_text_0), true);
            return;
        }

        UserAPI.reqBindPhone(mActivity, mine.userId, EditTextUtil.getText(codeInput), phoneView.getPhoneNumber(),
                phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {

                    @Override
                    public void onBeforeUIThread() {
                        showLoading(getString(R.string.binding));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorReason,
                                                @Nullable Exception e) {
                        dismissLoading();
                        // The entered number and calling code are written to the cached auth info
                        // whatever the result; only phoneVerification differs, 2 on success and 1
                        // on any failure.
                        AuthInfo newAuth = AuthManager.getInstance().getAuthInfo();
                        newAuth.phone = phoneView.getPhoneNumber();
                        newAuth.areaCode = phoneView.getCountryCallCode();
                        if (errorCode == 0) {
                            ToastManager.showText(getString(R.string.binding_succeed), false);
                            newAuth.phoneVerification = 2;
                            AuthManager.getInstance().setAuthInfo(newAuth);
                            // Notifies the server about the account that held the number, with
                            // pendingUserId; the response is ignored.
                            if (needsUserInfoChange) {
                                UserAPI.sendUserInfoChange((byte) 3, pendingUserId, new OnResultTListener() {
                                    @Override
                                    public void onResponse(short code, int errorCode, String errorReason, Object obj) {
                                        // 修改账号通知，不需要处理结果
                                    }
                                });
                            }

                            // DISCERN_CHANGE_PASSWORD goes on to the new-password screen with the
                            // code and number just used; value 3 fetches the pending goods; other
                            // values just post the success event and finish.
                            switch (discernCode) {
                                case DISCERN_CHANGE_PASSWORD:
                                    RegisterPhoneActivity.launchNewPassword(BindingPhoneActivity.this, 2,
                                            true, codeInput.getText().toString(), phoneView.getPhoneNumber());
                                    break;
                                case DISCERN_GIVE_GOODS_ALT:
                                    GiveGoodsManager.INSTANCE.fetchGoods(mActivity, GiveGoodsManager.INSTANCE.getGiveGoods());
                                    break;
                            }
                            EventUtil.post(new EventBindingPhoneSuccess());
                            finish();
                        } else if (errorCode == -13) {
                            ToastManager.showText(getString(R.string.binding_failure_notice), true);
                            newAuth.phoneVerification = 1;
                        } else {
                            ToastManager.showText(getString(R.string.binding_failure_notice1), true);
                            newAuth.phoneVerification = 1;
                        }
                        // On the success path this saves the same object a second time, after
                        // finish() has been called.
                        AuthManager.getInstance().setAuthInfo(newAuth);
                    }
                });
    }

    private void sendValidateCode() {

        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // The entered number is stored up front only when no phone is cached, and it is marked
        // with phoneVerification 1 until a bind succeeds.
        if (authInfo != null && TextUtils.isEmpty(authInfo.phone)) {
            authInfo.phone = phoneView.getPhoneNumber();
            authInfo.phoneVerification = 1;
            authInfo.areaCode = phoneView.getCountryCallCode();
            AuthManager.getInstance().setAuthInfo(authInfo);
        }

        UserAPI.reqSendValidateCode(mActivity, phoneView.getPhoneNumber(), (byte) 1, 3,
                phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {

                    @Override
                    public void onBeforeUIThread() {
                        showLoading(getString(R.string.security_code_text_5));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorReason, @Nullable Exception e) {
                        dismissLoading();
                        // Codes 106 and -11 map to fixed messages; other failures show errorReason
                        // when the server sent one.
                        if (errorCode == 106) {
                            ToastManager.showText(getString(R.string.error_msg_mobile_num_have_used), true);
                        } else if (errorCode == -11) {
                            ToastManager.showText(getString(R.string.error_msg_mobile_num_not_usered), true);
                        } else if (errorCode == 0) {
                            // On success the stage switch and countdown run on the UI thread, and
                            // a monitoring event with fixed identifiers is recorded for every
                            // send, resends included.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startCountdown();
                                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,
                                            "LoginOrRegister.RetrievePassword.EnterVerificationCodeInterface",
                                            "LoginOrRegister.RetrievePassword"));
                                }
                            });
                        } else {
                            ToastManager.showText("发送失败" + (TextUtils.isEmpty(errorReason) ? "" : "：" + errorReason), true);
                        }
                    }
                });
    }

    private void startCountdown() {
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);

        // Starts at 60; with one tick per second the label shows 59 down to 0, and resend unlocks
        // on the tick after that, about 61 seconds in.
        countdownSeconds = 60;
        // Clearing pending ticks stops a resend from starting a second chain, which would count
        // down twice as fast.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 1000);

        // Resend stays gray and unclickable until CountdownHandler reaches the end.
        resendCodeView.setClickable(false);
        resendCodeView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
    }

    /**
     * Static, with a weak reference, so pending delayed messages do not keep a finished activity
     * alive; once the activity has been collected, a tick does nothing and the chain stops.
     */
    private static class CountdownHandler extends Handler {

        WeakReference<BindingPhoneActivity> activityRef;

        public CountdownHandler(BindingPhoneActivity activity) {
            activityRef = new WeakReference<BindingPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            BindingPhoneActivity activity = activityRef.get();

            if (activity != null) {
                // Post-decrement: the test uses the old value and the label shows the new one. At
                // 1 the test passes, the label reads (0) and one more tick is queued; at 0 the
                // test fails, the value becomes -1 and resend is enabled again.
                if (activity.countdownSeconds-- > 0) {
                    activity.resendCodeView.setText(activity.getString(R.string.security_code_text_7) + "(" +
                            activity.countdownSeconds + ")");
                    activity.timerHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    activity.resendCodeView.setClickable(true);
                    activity.resendCodeView.setText("点击" + activity.getString(R.string.security_code_text_7));
                    activity.resendCodeView.setTextColor(activity.getResources().getColor(R.color.text_color_green1));
                }
            }
        }
    }

    /**
     * Launch entry point; discernCode should be one of the DISCERN_ constants, which control
     * back-press and post-bind behavior.
     */
    public static void start(Context context, int discernCode) {
        Intent intent = new Intent();
        intent.setClass(context, BindingPhoneActivity.class);
        intent.putExtra("discernCode", discernCode);
        IntentUtil.startActivity(context, intent);
    }

}
