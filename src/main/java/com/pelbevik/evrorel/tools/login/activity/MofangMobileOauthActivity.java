/*
 * Verifies the user's phone number by SMS code inside a screen started for a result. The phone
 * field is filled first from saved auth info, else from the device. Sending the number requests a
 * code, and on status 0 the screen swaps to the code step and starts a 60-second countdown. That
 * countdown runs on a Handler that re-enables the resend link when it ends. Submitting the code
 * calls the verify endpoint and finishes with the server status as the result code. Back from the
 * code step returns to the phone step; back from the phone step finishes with RESULT_OK.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.AuthProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * app授权，需要手机验证
 */
public class MofangMobileOauthActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Exposed for callers, but start takes its own request code and this class never reads this
     * one.
     */
    public static final int REQUEST_CODE = 110;

    private TextView resendCodeText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private FancyButton confirmButton;
    private FancyButton sendCodeButton;
    private View codeLayout;
    private View phoneLayout;
    /**
     * Shared by startCountdown, which sets it to 60, and the handler, which counts it down once
     * per tick.
     */
    private long countdownSeconds = 0;
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The check reads the old value and decrements after it. From 60 the first tick shows
            // "(59)" and the tick at 1 shows "(0)". The next tick sees 0, leaves the count at -1
            // and restores the link, so a full run takes 61 one-second ticks.
            if (countdownSeconds-- > 0) {
                resendCodeText.post(new Runnable() {
                    @Override
                    public void run() {
                        resendCodeText.setText(getString(R.string.security_code_text_7) + "(" + countdownSeconds + ")");
                    }
                });
                // Each tick schedules the next, so the chain stops only when the count runs out or
                // onDestroy clears the queue.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                resendCodeText.post(new Runnable() {
                    @Override
                    public void run() {
                        resendCodeText.setClickable(true);
                        resendCodeText.setText("点击" + getString(R.string.security_code_text_7));
                        resendCodeText.setTextColor(getResources().getColor(R.color.text_color_green1));
                    }
                });
            }
        }
    };

    private void requestSmsCode() {
        // 获取验证码
        showLoading(getString(R.string.security_code_text_5));
        // The number is taken from the field at send time, after onClick has checked it with
        // checkPhoneInput.
        AuthProxy.sendSmsCode(EditTextUtil.getText(phoneEdit), new HttpCallback<String>() {
            @Override
            public void onAfterUIThread(@Nullable String spec, int status, @Nullable String message, @Nullable Exception e) {
                dismissLoading();
                // Status 0 moves to code entry and 12003 shows the used-number message. Any other
                // status shows the server or error message when one is available.
                if (status == 0) {
                    startCountdown();
                } else if (status == 12003) {
                    ToastUtil.showToastInfo(getString(R.string.error_mofang_mobile_oauth_used), false);
                } else if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToastInfo(message, false);
                } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showToastInfo(e.getMessage(), false);
                }
            }
        });
    }

    /**
     * Runs only after the server accepted the SMS request.
     */
    private void startCountdown() {
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        countdownSeconds = 60;
        // Clearing pending ticks first keeps a restart from leaving two chains, which would count
        // down twice per second.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        // The resend link stays disabled and grey until the handler's final tick turns it green
        // and clickable again.
        resendCodeText.setClickable(false);
        resendCodeText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
    }

    @Override
    public void onBackPressed() {
        // A visible code step counts as an inner page, so back returns to phone entry and does not
        // close the screen.
        if (codeLayout.getVisibility() == View.VISIBLE) {
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first send and the resend link share one path: validate the number, then request
            // a code.
            case R.id.btnSendPhone:
            case R.id.tvAnewSendCode:
                if (EditTextUtil.checkPhoneInput(phoneEdit)) {
                    requestSmsCode();
                }
                break;
            case R.id.btnSendCode:
                // Only a non-empty code is checked here; any other check of the code is left to
                // the verify call.
                if (!codeEdit.getText().toString().isEmpty()){
                    submitAuth();
                    break;
                }
                ToastUtil.showToastInfo("请输入验证码",true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mofang_mobile_oauth);
        resendCodeText = (TextView) getViewById(R.id.tvAnewSendCode);
        resendCodeText.setOnClickListener(this);
        phoneEdit = (EditText) getViewById(R.id.etPhone);
        codeEdit = (EditText) getViewById(R.id.etCode);
        sendCodeButton = (FancyButton) getViewById(R.id.btnSendCode);
        confirmButton = (FancyButton) getViewById(R.id.btnSendPhone);
        codeLayout = getViewById(R.id.lyCode);
        phoneLayout = getViewById(R.id.lyPhone);

        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getString(R.string.mofang_mobile_oauth));

        phoneEdit.addTextChangedListener(new EmptyTextWatcher());

        // Saved auth info takes priority over the device number, and an empty value in both leaves
        // the field blank.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && !TextUtils.isEmpty(authInfo.phone)) {
            phoneEdit.setText(authInfo.phone + "");
        } else {
            String phone = DeviceUtil.getPhoneNum();
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message stops the countdown from posting view updates after the
        // activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The activity is launched for a result, so the caller gets RESULT_OK on back or the verify
     * status after submit.
     */
    public static void start(Activity activity, final int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MofangMobileOauthActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private static class EmptyTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    // 提交验证信息
    private void submitAuth() {
        // The loading dialog stays up until the verify callback dismisses it.
        showLoading(getString(R.string.mofang_mobile_oauthing));
        String code = EditTextUtil.getText(codeEdit);
        AuthProxy.verifyMobile(EditTextUtil.getText(phoneEdit), code, new HttpCallback<String>() {
            @Override
            public void onAfterUIThread(@Nullable String spec, int status, @Nullable String message, @Nullable Exception e) {
                dismissLoading();

                // The raw status becomes the result code for success and failure alike, so the
                // caller has to read its meaning.
                setResult(status);
                finish();
            }
        });
    }
}
