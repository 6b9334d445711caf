/*
 * Walks a user through binding a phone number to a third-party sign-in, held in a PlatformInfo and
 * a ThirdpartyAccount passed as intent extras. Three layouts act as steps, shown one at a time:
 * phone entry, SMS code entry, and a username/password form. The Next button checks the number
 * with the server and stores the answer in checkResult, then requests an SMS code. checkResult
 * then picks the route: zero goes through code verification, the password form, register and
 * authenticate; any other value binds directly with the code. Both routes end by copying the
 * platform avatar when the account has none, then opening a profile screen.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.PerfectAccountInformationActivity;
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.io.File;
import java.util.concurrent.Callable;

import app.toast.ToastManager;
import mehdi.sakout.fancybuttons.FancyButton;

public class RegeditBindingPhoneActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Sent unchanged as the bind-type argument of every SMS code request made by sendValidateCode.
     */
    public static final int DEFAULT_BIND_TYPE = 3;

    private LoginPhonoView phoneView;
    private EditText codeEditText;
    private FancyButton sendCodeButton;
    private FancyButton nextButton;
    private View codeLayout ;
    private View phoneLayout ;

    /**
     * Server answer from checkBindedByPhone, zero until Next succeeds. The Bind action, the
     * back-press copy of it, and the final screen choice after the avatar step all branch on zero
     * versus non-zero.
     */
    private int checkResult = 0;
    private PlatformInfo platformInfo ;
    private ThirdpartyAccount thirdpartyAccount;
    /**
     * Username the form is compared against; when the typed name equals it and is non-empty, the
     * tip beside the field shows the one-time-edit hint.
     */
    private String originalUserName="";

    @Override
    public void onBackPressed() {
        // Back steps through the layouts in reverse: code step goes back to phone entry, password
        // step goes back to code entry, and only the phone step leaves the screen. Each branch
        // resets the title bar's right-hand views so the Bind action appears only on the code
        // step.
        if (codeLayout.getVisibility() == View.VISIBLE){
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            titleBar.clearRightViews();
        }else if (passwordLayout.getVisibility() == View.VISIBLE){
            codeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            titleBar.clearRightViews();
            // Rebuilds the same Bind action sendValidateCode installs, because the branch above
            // cleared the title bar. Both copies must keep the same checks and routing.
            titleBar.addRightText("绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(EditTextUtil.getText(codeEditText))) {
                        // Only a six-character code is sent. Empty input and any other length each
                        // get their own toast, and no request is made.
                        if (EditTextUtil.getText(codeEditText).length() == 6) {
                           // 校验验证码是否正确
                            if (checkResult == 0) {
                                checkValidateCode();
                            } else {
                                bindThirdpartyByPhone();
                            }
                        } else {
                            ToastManager.showText("验证码错误", true);
                        }
                    } else {
                        ToastManager.showText("请输入验证码", true);
                    }
                }
            });
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before the fast-click filter, so dropped double taps are still
        // tracked.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()){
            case R.id.btnSendCode:
                if (AppUtil.isFastClick())
                    break;
                sendValidateCode();
                break;
            case R.id.btnNext:
                if (AppUtil.isFastClick())
                    break;
                // Runs only for a valid number. The loading dialog is shown in onBeforeUIThread
                // and dismissed first thing in onAfterUIThread, whatever the outcome.
                if (phoneView.validatePhone(true)) {
                    // 校验手机号是否可用
                    UserAPI.checkBindedByPhone(mActivity, phoneView.getPhoneNumber(), platformInfo.userId, (byte) platformInfo.snsType,
                            platformInfo.unionid, phoneView.getCountryCallCode(), new HttpCallback<Integer>() {

                                @Override
                                public void onAfterUIThread(@Nullable Integer integer, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                                    dismissLoading();
                                    if (errorCode == 0) {
                                        // Zero and one both go straight to sending a code. Any
                                        // other value means the number is already bound to another
                                        // account of this platform type, so the user chooses
                                        // between phone login and continuing the bind.
                                        checkResult = integer;
                                        if(checkResult == 0) {
                                            sendValidateCode();
                                        } else if (checkResult == 1) {
                                            sendValidateCode();
                                        } else {
                                            final String accountName = AccountType.getAccountTypeName(platformInfo.snsType);
                                            MessageDialog.showTwoButtonDialog(RegeditBindingPhoneActivity.this, getString(R.string.prompt), "该手机号已和您的其他" + accountName + "号绑定，您可以使用该手机号直接登录，也可以用现有" + accountName + "号继续绑定？",
                                                    "手机免密登录", "继续绑定", new ButtonDialog.ButtonListener() {
                                                        @Override
                                                        public void ok() {
                                                            // 手机免密登录
                                                            PhoneLoginActivity.start(RegeditBindingPhoneActivity.this, phoneView.getPhoneNumber());
                                                            finish();
                                                        }

                                                        @Override
                                                        public void cancel() {
                                                            // 发送短信
                                                            sendValidateCode();
                                                        }
                                                    });
                                        }
                                    } else {
                                        // Any non-zero errorCode stays on the phone step with the
                                        // server's description; checkResult is not changed.
                                        ToastManager.showText(errorDesc, true);
                                    }
                                }

                                @Override
                                public void onBeforeUIThread() {
                                    showLoading("正在检查手机号码...");
                                }
                            });
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regedit_binding_phone);

        // Both extras are written by start() under these exact keys. If either is missing the
        // screen closes before any view is looked up.
        platformInfo = (PlatformInfo)getIntent().getSerializableExtra("info");
        thirdpartyAccount = (ThirdpartyAccount)getIntent().getSerializableExtra("ThirdpartyAccount");
        if(platformInfo == null || thirdpartyAccount == null) {
            finish();
            return;
        }
        // Seeds the tip comparison with the third-party username before the password form is ever
        // filled.
        originalUserName = thirdpartyAccount.username;

        phoneView = (LoginPhonoView) getViewById(R.id.lpvPhone);
        phoneView.setPasswordVisible(false);
        codeEditText = (EditText) getViewById(R.id.etCode);
        sendCodeButton = (FancyButton) getViewById(R.id.btnSendCode);
        sendCodeButton.setOnClickListener(this);
        nextButton = (FancyButton) getViewById(R.id.btnNext);
        codeLayout = getViewById(R.id.lyCode);
        phoneLayout = getViewById(R.id.lyPhone);

        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getString(R.string.cellphone_number_binding));
        // Next starts disabled until the phone view reports valid input through the listener
        // below.
        refreshNextButtonState();
        phoneView.setOnCheckInputListener(new LoginActivity.OnCheckInputListener() {
            @Override
            public void onInputChecked() {
                refreshNextButtonState();
            }
        });
        // Must run in onCreate, because onBackPressed and showPasswordStep read passwordLayout and
        // its child views unconditionally.
        initPasswordViews();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler never updates the send button after the
        // activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 通过第三方登录，并注册绑定手机号码
    private void bindThirdpartyByPhone() {
        // Direct bind path, used when checkResult is non-zero. It sends phone, code, platform id,
        // type byte, unionid and platform username in one request. The loading dialog stays up
        // through handleAuthentication and is dismissed only on the branch that finishes the flow.
        UserAPI.bindThirdpartyAccountByPhone(mActivity, phoneView.getPhoneNumber(), EditTextUtil.getText(codeEditText), platformInfo.userId, (byte)platformInfo.snsType,
                platformInfo.unionid, platformInfo.userName, new HttpCallback<UserAuthentication>() {
                    @Override
                    public void onBeforeUIThread() {
                        showLoading(getString(R.string.binding));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable UserAuthentication userAuthentication, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                        if(errorCode == 0 && userAuthentication != null && userAuthentication.userInfo != null){
                            // Passes the server result through AuthManager so the session is
                            // stored before getAuthInfo is read in the nested callback.
                            AuthManager.getInstance().handleAuthentication(userAuthentication, userAuthentication.userInfo.nickName, "", userAuthentication.userInfo.accountType, errorCode, errorDesc, exception, new HttpCallback<UserAuthentication>() {
                                @Override
                                public void onAfterUIThread(@Nullable UserAuthentication userAuthentication, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                                    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                                    if (errorCode == 0 && authInfo != null) {
                                        // Login success is broadcast before navigation on both
                                        // branches.
                                        EventUtil.post(new EventLoginFinished());
                                        // A positive picId means the account already has an
                                        // avatar, so the download/upload step is skipped and the
                                        // new-user profile screen opens at once.
                                        if (authInfo.picId > 0) {
                                            dismissLoading();
                                            UserInfoActivity.startWithNewUserFlag(RegeditBindingPhoneActivity.this, true, UserInfoActivity.class);
                                        } else {
                                            // Avatar copy. Because checkResult is non-zero on this
                                            // path, it ends on UserInfoActivity as well.
                                            downloadAvatarAndContinue(platformInfo.icon);
                                        }
                                    } else {
                                        dismissLoading();
                                        ToastManager.showText(errorDesc, true);
                                    }
                                }
                            });

                        } else if (errorCode == -13) {
                            // Error -13 has its own message; every other failure, including
                            // success without userInfo, shows the generic binding failure text.
                            dismissLoading();
                            ToastManager.showText(getString(R.string.binding_failure_notice), false);
                        } else {
                            dismissLoading();
                            ToastManager.showText(getString(R.string.binding_failure_notice1), false);
                        }
                    }
                });
    }

    /**
     * Next is enabled and colored green only while validatePhone(false) passes; otherwise it is
     * greyed and disabled.
     */
    private void refreshNextButtonState(){
        if (phoneView.validatePhone(false)){
            nextButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
            nextButton.setEnabled(true);
        }else{
            nextButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
            nextButton.setEnabled(false);
        }
    }

    private void checkValidateCode(){
        // Verifies the SMS code on its own, without binding, for the checkResult == 0 route. The
        // literal 2 is the request's type argument.
        UserAPI.reqCheckValidateCode(mActivity, EditTextUtil.getText(codeEditText), phoneView.getPhoneNumber(),
                (byte) 2, phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {
                    @Override
                    public void onBeforeUIThread() {
                        super.onBeforeUIThread();
                        showLoading(getString(R.string.security_code_text_1));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                        // Loading is dismissed before branching, so the later dismissLoading calls
                        // in the error branches run on an already closed dialog.
                        dismissLoading();
                        if (errorCode == 0) {
                            // Passing null makes showPasswordStep prefill the username from
                            // thirdpartyAccount.
                            showPasswordStep(null);
                        } else if (errorCode == -13) {
                            dismissLoading();
                            ToastManager.showText(getString(R.string.security_code_text_2), false);
                        } else if (errorCode == -14) {
                            dismissLoading();
                            ToastManager.showText(getString(R.string.security_code_text_3), false);
                        } else {
                            dismissLoading();
                            ToastManager.showText(getString(R.string.security_code_text_4) + errorDesc, true);
                        }
                    }
                });
    }

    private void sendValidateCode() {
        // Records the typed number, verification flag 1 and area code on the current session only
        // when a session exists and has no phone yet; an existing phone is never overwritten.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && TextUtils.isEmpty(authInfo.phone)) {
            authInfo.phone = phoneView.getPhoneNumber();
            authInfo.phoneVerification = 1;
            authInfo.areaCode = phoneView.getCountryCallCode();
            AuthManager.getInstance().setAuthInfo(authInfo);
        }
        // The Bind action is installed before the request returns. Every failure branch below
        // clears it again so a failed send leaves no Bind action.
        titleBar.clearRightViews();
        titleBar.addRightText("绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(EditTextUtil.getText(codeEditText))) {
                    if (EditTextUtil.getText(codeEditText).length() == 6) {
                       // 校验验证码是否正确
                        if(checkResult ==0) {
                            checkValidateCode();
                        }else {
                            bindThirdpartyByPhone();
                        }
                    } else {
                        ToastManager.showText("验证码错误", true);
                    }
                } else {
                    ToastManager.showText("请输入验证码", true);
                }
            }
        });
        // Requests the SMS; 1 is the request type argument and DEFAULT_BIND_TYPE the bind type.
        UserAPI.reqSendValidateCode(mActivity, phoneView.getPhoneNumber(), (byte) 1, DEFAULT_BIND_TYPE, phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {
            @Override
            public void onBeforeUIThread() {
                showLoading(getString(R.string.security_code_text_5));
            }

            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                dismissLoading();
                if (errorCode == 0) {
                    // Switching to the code layout and starting the countdown happen only after
                    // the server accepts the send, wrapped in runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startCountdown();
                            PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "LoginOrRegister.RetrievePassword.EnterVerificationCodeInterface",
                                    "LoginOrRegister.RetrievePassword"));
                        }
                    });
                } else if (errorCode == 106) {
                    // Codes 106 and -11 get dedicated messages; anything else shows the server
                    // description after a colon, or nothing after the prefix when it is empty.
                    ToastManager.showText(getString(R.string.error_msg_mobile_num_have_used), false);
                    titleBar.clearRightViews();
                } else if (errorCode == -11) {
                    ToastManager.showText(getString(R.string.error_msg_mobile_num_not_usered), false);
                    titleBar.clearRightViews();
                } else {
                    ToastManager.showText("发送失败" + (TextUtils.isEmpty(errorDesc) ? "" : "：" + errorDesc), true);
                    titleBar.clearRightViews();
                }
            }
        });
    }

    /**
     * Seconds left before the send button is re-enabled; written by startCountdown and decremented
     * by countdownHandler.
     */
    private long countdownSeconds = 0;

    private void startCountdown() {
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        // Restarting resets the counter to 60 and removes any queued tick first, so a resend never
        // runs two countdowns at once.
        countdownSeconds = 60;
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        sendCodeButton.setClickable(false);
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
        // The label starts at 60 and the first tick, one second later, shows 59.
        sendCodeButton.setText(getString(R.string.security_code_text_7) + "(60)");
    }

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Post-decrement: the value is tested before it drops. Traced from 60: ticks show 59
            // down to 0, then the next tick finds 0, leaves -1 and re-enables the button, about 61
            // seconds after the start.
            if (countdownSeconds-- > 0) {
                sendCodeButton.post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText(getString(R.string.security_code_text_7)+"(" + countdownSeconds + ")");
                    }
                });
                // Each tick schedules the next, so the countdown stops once this branch is no
                // longer taken or its messages are removed.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                sendCodeButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // End of countdown: the button becomes clickable again with white text and
                        // a tap-to-resend label.
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText("点击" + getString(R.string.security_code_text_7));
                        sendCodeButton.setTextColor(getResources().getColor(R.color.white));
                    }
                });
            }
        };
    };

    /**
     * Only entry point shown. It pairs the two extras onCreate requires, under the keys it reads.
     */
    public static void start(Context context, PlatformInfo platformInfo, ThirdpartyAccount thirdpartyAccount) {
        Intent intent = new Intent();
        intent.setClass(context, RegeditBindingPhoneActivity.class);
        intent.putExtra("info", platformInfo);
        intent.putExtra("ThirdpartyAccount", thirdpartyAccount);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Password-step views, bound in initPasswordViews and used by showPasswordStep and the back
     * handler.
     */
    private View passwordLayout;
    private EditText userNameEdit;
    private EditText newPasswordEdit;
    private TextView userNameTipView;
    private FancyButtonGreenRound confirmButton;
    private CheckBox passwordCheckBox;
    private LinearLayout userNameLayout;
    private LinearLayout passwordInputLayout;


    /**
     * Moves to the third step: hides both other layouts, retitles, and removes the Bind action.
     * The confirm listener is replaced on each call, so repeated visits do not stack handlers.
     */
    private void showPasswordStep(UserAuthentication userAuthentication) {
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(R.string.password_set));
        titleBar.clearRightViews();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // Username and password checks both must pass before any request is sent; the
                // platform's snsType is used as the account type.
                if(!EditTextUtil.checkUsername(userNameEdit)){
                    return;
                }
                if(!EditTextUtil.checkSinglePassword(newPasswordEdit)){
                    return;
                }
                bindWithPassword(EditTextUtil.getText(userNameEdit), EditTextUtil.getText(newPasswordEdit), platformInfo.snsType, platformInfo);
            }
        });
        // Prefill source: the given authentication's username when present, otherwise the
        // third-party username. Empty names clear the field. The cursor is put at the end of the
        // text.
        if (userAuthentication != null && userAuthentication.userInfo != null) {
            if(!TextUtils.isEmpty(userAuthentication.userInfo.userName)) {
                userNameEdit.setText(userAuthentication.userInfo.userName);
                userNameEdit.setSelection(userAuthentication.userInfo.userName.length());
                originalUserName = userAuthentication.userInfo.userName;
            } else {
                userNameEdit.setText("");
                userNameEdit.setSelection(0);
                originalUserName = "";
            }
        } else {
            // setText fires the watcher before originalUserName is reassigned, so the tip compares
            // against the earlier value. On this branch it already equals
            // thirdpartyAccount.username from onCreate, so the hint shows at once.
            if(!TextUtils.isEmpty(thirdpartyAccount.username)) {
                userNameEdit.setText(thirdpartyAccount.username);
                userNameEdit.setSelection(thirdpartyAccount.username.length());
                originalUserName = thirdpartyAccount.username;
            } else {
                userNameEdit.setText("");
                userNameEdit.setSelection(0);
                originalUserName = "";
            }
        }
    }

    /**
     * Binds the password-step views and sets up their listeners. Called once from onCreate before
     * the password layout is ever shown.
     */
    private void initPasswordViews(){
        passwordLayout = getViewById(R.id.lyNewPassword);
        userNameEdit = (EditText) getViewById(R.id.etUserName);
        newPasswordEdit = (EditText) getViewById(R.id.etNewPassword);
        userNameTipView = (TextView) getViewById(R.id.tvTipUserName);
        confirmButton = (FancyButtonGreenRound) getViewById(R.id.fbConfirm);
        passwordCheckBox = (CheckBox) getViewById(R.id.cbPassword);
        userNameLayout = (LinearLayout)getViewById(R.id.llUserName);
        passwordInputLayout = (LinearLayout)getViewById(R.id.llPassword);

        // The password starts visible. A checked box keeps it plain, an unchecked box masks it.
        newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the transformation change.
                newPasswordEdit.setSelection(newPasswordEdit.getText().length());
            }
        });
        // The two input rows swap pressed/normal backgrounds with focus, so the focused field's
        // row is highlighted.
        userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
                    passwordInputLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
                } else {
                    userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
                    passwordInputLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
                }
                userNameEdit.setSelection(userNameEdit.getText().length());
            }
        });
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    passwordInputLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
                    userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
                } else {
                    passwordInputLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
                    userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
                }
            }
        });
        // Tapping the tip focuses the username field, moves the cursor to the end and forces the
        // soft keyboard open.
        userNameTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                userNameEdit.requestFocus();
                userNameEdit.setSelection(userNameEdit.getText().length());
                InputMethodUtil.showForcedSoftInput(mActivity, userNameEdit);
            }
        });
        // Initial state matches username focus; the focus listeners keep it in sync afterwards.
        userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
        passwordInputLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint appears only while the text exactly equals a non-empty
                // originalUserName; any edit clears it.
                if (!TextUtils.isEmpty(originalUserName) && originalUserName.equals(s.toString())) {
                    userNameTipView.setText("(可修改一次)");
                } else {
                    userNameTipView.setText("");
                }
            }
        });
    }

    private void bindWithPassword(final String username, final String password, final @AccountType.Account int accountType, final PlatformInfo platformInfo) {
        // Registers a new account with the chosen credentials, the platform identity, the phone
        // number and the SMS code already checked. Loading is shown before the work and dismissed
        // after it through the listener's pre/post hooks.
        AuthManager.getInstance().register(username, password, accountType, platformInfo.unionid, platformInfo.userId, platformInfo.userName, phoneView.getPhoneNumber(), EditTextUtil.getText(codeEditText), phoneView.getCountryCallCode(), new TNotifyListener<AuthInfo>(true) {
            @Override
            public void onError(String error) {
                super.onError(error);
                // Errors are shown only when a message is present.
                if (!TextUtils.isEmpty(error))
                    showToastInfo(error, false);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.register1));
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onSucceed(AuthInfo result) {
                super.onSucceed(result);
                // A null result ends the flow silently, with no login and no message.
                if (result != null) {
                    loginThirdpartyAccount(accountType, platformInfo);
                }
            }
        });
    }

    private void loginThirdpartyAccount(final @AccountType.Account int accountType, final PlatformInfo platformInfo){
        // Signs in with the platform identity just linked, not the new password; no password is
        // passed and the last argument is an empty string.
        AuthManager.getInstance().authenticate(RegeditBindingPhoneActivity.this, platformInfo.userId, null, platformInfo.userName, accountType, platformInfo.unionid, "", new HttpCallback<UserAuthentication>() {
            @Override
            public void onBeforeUIThread() {
                showLoading(getString(R.string.login));
            }

            @Override
            public void onAfterUIThread(@Nullable UserAuthentication userAuthentication, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                // Success needs errorCode 0, a non-null result and a stored session; anything else
                // stays here with a top toast of errorDesc.
                if(errorCode == 0 && userAuthentication != null && authInfo != null){
                    // An existing avatar or an empty platform icon both skip the download and go
                    // to PerfectAccountInformationActivity, closing this screen.
                    if (authInfo.picId > 0) {
                        dismissLoading();
                        PerfectAccountInformationActivity.start(RegeditBindingPhoneActivity.this, platformInfo);
                        finish();
                    } else {
                        if(!TextUtils.isEmpty(platformInfo.icon))
                            downloadAvatarAndContinue(platformInfo.icon);
                        else {
                            dismissLoading();
                            PerfectAccountInformationActivity.start(RegeditBindingPhoneActivity.this, platformInfo);
                            finish();
                        }
                    }
                } else{
                    dismissLoading();
                    showTopToastInfo(errorDesc, false);
                }
            }
        });
    }

    private void downloadAvatarAndContinue(final String url) {
        // Download and upload run off the main thread because uploadPicAndFinish makes a blocking
        // upload call.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Sets the process-wide default uncaught-exception handler from this background
                // task before doing file work.
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                // Saves the platform icon to the temp avatar path.
                int ret = FileUtil.downloadAndSave(url, FilePaths.getUserIconTempPath());
                // A non-zero return goes on to upload. Zero skips the avatar and navigates
                // directly, to PerfectAccountInformationActivity when checkResult is zero and to
                // UserInfoActivity otherwise.
                if (ret != 0) {
                    uploadPicAndFinish();
                } else {
                    dismissLoading();
                    if (checkResult == 0) {
                        PerfectAccountInformationActivity.start(RegeditBindingPhoneActivity.this, platformInfo);
                    } else {
                        UserInfoActivity.startWithNewUserFlag(RegeditBindingPhoneActivity.this, true, UserInfoActivity.class);
                    }
                    finish();
                }

                return null;
            }
        });
    }

    private void uploadPicAndFinish() {
        // Runs on the background thread started by downloadAvatarAndContinue. When the temp file
        // is absent, only the loading dialog is dismissed and no screen is opened here.
        if (new File(FilePaths.getUserIconTempPath()).exists()) {
            // Blocking upload with an empty progress callback; a positive return is the new
            // picture id.
            long picId = OkHttpUtil.uploadFileToEvrorelSync(null, new File(FilePaths.getUserIconTempPath()), 0, new ProgressCallback() {
                @Override
                public void progress(long writedSize, long totalSize, int kbSpeed, long myWrited) {

                }
            });
            if (picId > 0) {
                final AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                // Mutates the current session object, which must be non-null here, then asks the
                // server to update picId.
                authInfo.picId = picId;
                UserAPI.updateUserInfo(null, "picId=" + authInfo.picId, new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                        if (errorCode == 0) {
                            // The session is saved only when the server accepts the update, but
                            // navigation below happens either way.
                            AuthManager.getInstance().setAuthInfo(authInfo);
                        }
                        // Same destination rule as elsewhere: checkResult zero leads to
                        // PerfectAccountInformationActivity, non-zero to UserInfoActivity with the
                        // new-user flag.
                        if (checkResult == 0) {
                            PerfectAccountInformationActivity.start(RegeditBindingPhoneActivity.this, platformInfo);
                        } else {
                            UserInfoActivity.startWithNewUserFlag(RegeditBindingPhoneActivity.this, true, UserInfoActivity.class);
                        }
                        finish();
                    }
                });
            } else {
                // A failed upload (picId of 0 or less) skips the profile update but still leaves
                // through the same destination rule.
                if (checkResult == 0) {
                    PerfectAccountInformationActivity.start(RegeditBindingPhoneActivity.this, platformInfo);
                } else {
                    UserInfoActivity.startWithNewUserFlag(RegeditBindingPhoneActivity.this, true, UserInfoActivity.class);
                }
                finish();
            }
        }
        // Dismissed once the upload branch returns, without waiting for the updateUserInfo
        // callback.
        dismissLoading();
    }

}
