/*
 * Signs a user in with a phone number and an SMS code. The send-code button validates the phone,
 * requests a code, and on success locks itself behind a 60-second countdown run by a
 * self-rescheduling Handler. The login button validates the phone, then checks the account through
 * UserAPI.checkBinded. That check sets newUser and starts the AuthManager login, which on success
 * opens either the user-info screen or the main screen. Two listeners enable or disable the login
 * button: one watches the phone field and one the code field.
 */
package com.pelbevik.evrorel.tools.login.activity;

import app.toast.ToastManager;
import app.util.MainHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * (手机验证码登录/注册)
 * Description: 手机号码 + 验证码登录页面
 */
public class PhoneLoginActivity extends TemplateActivity {
    /**
     * Intent extra holding a phone number to prefill; start() writes it and onCreate reads it.
     */
    public static final String EXTRA_RETURN_PHONE_NUM = "RETURN_PHONE_NUM";

    private FancyButtonGreenRound loginButton;

    private LoginPhonoView phoneView;

    private EditText authCodeEdit;

    private Button sendCodeButton;

    /**
     * Set by the bind check just before doLogin runs, and read in doLogin's success callback to
     * choose the next screen.
     */
    private boolean newUser = false;    // 是否是新用户

    /**
     * Seconds left before the send-code button works again. startCountdown sets it to 60, and each
     * handler message lowers it by one.
     */
    private long countdown = 0;

    /**
     * Bound to the looper of the thread that builds the activity. Each message updates the button
     * and schedules the next one a second later.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The post-decrement tests the old value. Starting at 60, the button shows 59 down to
            // 0, one per second. The next message finds 0, leaves countdown at -1 and restores the
            // button, about 61 seconds after startCountdown.
            if (countdown-- > 0) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText("重新发送(" + countdown + ")");
                    }
                });

                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setText("发送验证码");
                        sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_green1));
                    }
                });
            }
        }
    };

    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        // Handles clicks by view id, after logging each one through BehaviorLogManager.
        switch (v.getId()) {
            // 发送验证码
            case R.id.btnSendCode:
                // Only the send-code button is guarded against rapid repeat taps.
                if (AppUtil.isFastClick()) return;

                if (phoneView.validatePhone(true))
                    sendValidateCode();

                break;

            // 登录
            case R.id.btnLogin:
                // validatePhone(true) also reports an invalid number to the user. Only a valid
                // phone starts the check-then-login chain.
                if (phoneView.validatePhone(true))
                    checkPhoneBinded();

                break;

            // 账号登录
            case R.id.btnAccountLogin:
                // Switches to account login and closes this screen, so back does not return here.
                BaseActivity.launchActivity(this, LoginActivity.class);
                finish();

                break;
        }
    }

    private TextWatcher authCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Login is enabled only for a code of exactly 6 characters. "12345" keeps it disabled,
            // "123456" enables it.
            if (TextUtils.isEmpty(s) || s.length() != 6) {
                loginButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
                loginButton.setEnabled(false);
            } else {
                loginButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                loginButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        loginButton = getViewById(R.id.btnLogin);
        phoneView = getViewById(R.id.lpvPhone);
        phoneView.setPasswordVisible(false);
        authCodeEdit = getViewById(R.id.etAuthCode);
        sendCodeButton = getViewById(R.id.btnSendCode);

        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.login2));

        String defaultPhone = getIntentString(EXTRA_RETURN_PHONE_NUM, null);
        if (!TextUtils.isEmpty(defaultPhone)) {
            phoneView.setPhoneText(defaultPhone);
        }

        // This check looks at phone validity alone. Whichever of it and authCodeWatcher fires last
        // decides the button state.
        phoneView.setOnCheckInputListener(new LoginActivity.OnCheckInputListener() {
            @Override
            public void onInputChecked() {
                if (phoneView.validatePhone(false)) {
                    loginButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
                    loginButton.setEnabled(false);
                }
            }
        });

		authCodeEdit.addTextChangedListener(authCodeWatcher);

        // Starts disabled while the code field is empty.
        if (TextUtils.isEmpty(authCodeEdit.getText())) {
            loginButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
            loginButton.setEnabled(false);
        }
    }

    /**
     * 检查第三方账号是否存在
     */
    private void checkPhoneBinded() {
        // The loading shown here is dismissed either in this method's error branch or in doLogin's
        // callback.
        showLoading(getString(R.string.login));
        UserAPI.checkBinded(mActivity, phoneView.getPhoneNumber(), 4, "", (byte) 1, phoneView.getCountryCallCode(),
                new HttpCallback<ThirdpartyAccount>() {
                    @Override
                    public void onAfterUIThread(@Nullable ThirdpartyAccount result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                        if (errorCode == 0 && result != null) {
                            // An isExist of 1 marks an existing account; any other value counts as
                            // a new user.
                            newUser = (result.isExist == 1) ? false : true;

                            doLogin();
                        } else {
                            dismissLoading();
                            ToastManager.showText(getString(R.string.server_abnormal) + errorDesc, true);
                        }
                    }
                });
    }

    /**
     * 用手机登录
     */
    private void doLogin() {
        // Sends the typed code and country code along with the phone number. A non-null result
        // counts as success whatever errorCode is.
        AuthManager.getInstance().loginByPhone(this, phoneView.getPhoneNumber(), EditTextUtil.getText(authCodeEdit),
                phoneView.getCountryCallCode(), new HttpCallback<UserAuthentication>() {
            @Override
            public void onAfterUIThread(@Nullable UserAuthentication result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                dismissLoading();

                if (result != null) {
                    AuthInfo user = AuthManager.getInstance().getAuthInfo();
                    if (user != null) {
                        ToastManager.showText(user.getNikeName() + getString(R.string.login_succeed), false);
                    }
                    // Announces the login, then sends new users to UserInfoActivity with the
                    // new-user flag and others to MainActivity on tab 4. This screen finishes in
                    // both cases.
                    EventUtil.post(new EventLoginFinished());

                    if (newUser){
                        UserInfoActivity.startWithNewUserFlag(mActivity, newUser, UserInfoActivity.class);
                    }else {
                        MainActivity.startMainActivityWithTab(mActivity, 4);
                    }
                    finish();
                } else {
                    ToastManager.showText(errorDesc, true);
                }
            }
        });
    }


    /**
     * 发送短信验证码
     */
    private void sendValidateCode() {
        // Loading is shown in onBeforeUIThread and hidden in onAfterUIThread.
        UserAPI.sendValidateCodeNoBusi(mActivity, phoneView.getPhoneNumber(), phoneView.getCountryCallCode(),
                new HttpCallback<HttpResult>() {

                    @Override
                    public void onBeforeUIThread() {
                        showLoading(getString(R.string.security_code_text_5));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                        dismissLoading();
                        // The countdown starts only when errorCode is 0. On failure the toast
                        // reads "发送失败", plus "：" and the description when there is one.
                        if (errorCode == 0)
                            startCountdown(); // 启动倒计时
                        else
                            ToastManager.showText("发送失败" + (TextUtils.isEmpty(errorDesc) ? "" : "：" + errorDesc), true);
                    }
                });
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // The first tick comes after one second. Until the handler's last message, the button
        // stays unclickable and grey.
        countdown = 60;
        countdownHandler.sendEmptyMessageDelayed(0, 1 * 1000);
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages, so no tick touches the button after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * @param context
     * @param phoneNum 需要填入的手机号码
     */
    public static void start(Context context, String phoneNum){
        // A null or empty phoneNum leaves the phone field as it is.
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra(EXTRA_RETURN_PHONE_NUM, phoneNum);
        IntentUtil.startActivity(context, intent);
    }
}
