/*
 * Shows a notice screen whose title, buttons and actions depend on an integer mode read from the
 * launching intent. Mode 1 is for an SOS call, mode 2 prompts phone binding, and any other value,
 * including a missing one, gets the offline handling. Two static starters build the intent.
 * onCreate reads the extras, registers the screen with the emergency call manager under the user
 * id and labels the views, and onDestroy unregisters it. In the offline mode, confirm tries to
 * sign in again with the stored third-party account or opens the login screen, while cancel always
 * runs the same path as the back key.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.util.AppContext;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.bluetooth.EmergencyCallManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 被动离线提示界面
 */
public class OffLineNotificationActivity extends BaseActivity {
    private TextView titleText;
    /**
     * The message shown in the body; if it is missing or empty, onCreate falls back to the
     * login_invalid_tips string.
     */
    public static final String EXTRA_RESULT_CODE_MSG = "EXTRA_RESULT_CODE_MSG";
    public static final String EXTRA_EMERGENCY_CALL_ID = "EXTRA_EMERGENCY_CALL_ID";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    //跳转类型 0.离线提示，1.SOS呼叫，2.绑定手机

    public static final String EXTRA_GO_TYPE = "EXTRA_GO_TYPE";
    /**
     * Stays 0 when launched through start(); it is only read when cancel is pressed in mode 1.
     */
    private long emergencyCallId;
    /**
     * Defaults to 0 when absent; it is passed to the emergency call manager on create and to the
     * main screen when an SOS is confirmed.
     */
    private long userId;
    private TextView confirmButton;
    private TextView cancelButton;
    private String tipsMessage = "";
    private int goType;

    /**
     * Sets no emergency call id or user id, so onCreate reads both as 0.
     */
    public static void start(Context context, String resultCodeMsg, int goType) {
        Intent intent = new Intent();
        intent.setClass(context, OffLineNotificationActivity.class);
        intent.putExtra(EXTRA_RESULT_CODE_MSG, resultCodeMsg);
        intent.putExtra(EXTRA_GO_TYPE, goType);
        IntentUtil.startActivity(context, intent);
    }

    //被紧急呼叫启动界面
    public static void startWithEmergency(Context context, String resultCodeMsg, long emergencyCallId, long userId, int goType) {
        // Builds the same intent as start() and also carries the SOS call id and the calling
        // user's id.
        Intent intent = new Intent();
        intent.setClass(context, OffLineNotificationActivity.class);
        intent.putExtra(EXTRA_RESULT_CODE_MSG, resultCodeMsg);
        intent.putExtra(EXTRA_EMERGENCY_CALL_ID, emergencyCallId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_GO_TYPE, goType);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    public void onBackPressed() {
        // Mode 2 only closes; every other mode first opens the main screen on tab 4, but only
        // while the app is in the foreground.
        if (goType == 2) {
            finish();
        } else {
            if (AppUtil.isAppForeground()) {
                MainActivity.startMainActivityWithTab(AppContext.getContext(), 4);  // 返回至主界面
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is read before registerActivity because the manager is registered under it.
        userId = getIntentLong(EXTRA_USER_ID, 0L);
        EmergencyCallManager.getInstance().registerActivity(this, userId);
        setContentView(R.layout.activity_off_line_notification);
        emergencyCallId = getIntentLong(EXTRA_EMERGENCY_CALL_ID, 0L);
        goType = getIntentInteger(EXTRA_GO_TYPE, 0);
        tipsMessage = getString(R.string.login_invalid_tips);
        String msg = getIntentString(EXTRA_RESULT_CODE_MSG, null);
        if (!TextUtils.isEmpty(msg)) {
            tipsMessage = msg;
        }
        titleText = (TextView) findViewById(R.id.temp_view_id);
        confirmButton = (TextView) findViewById(R.id.btnOk);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        ((TextView) getViewById(R.id.tvResultCodeMsg)).setText(tipsMessage);
        // In the offline mode only the title is set, so both buttons keep the texts from the
        // layout.
        if (goType == 1) {
            titleText.setText("SOS");
            confirmButton.setText(getString(R.string.concero_location));
            cancelButton.setText(getResources().getString(R.string.ignore));
        } else if (goType == 2) {
            titleText.setText(getString(R.string.prompt));
            confirmButton.setText(getString(R.string.confirm));
            cancelButton.setText(getResources().getString(R.string.cancel));
        } else {
            titleText.setText(getString(R.string.off_line_notification));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                if (goType == 1) {
                    MainActivity.startMainActivityWithCallUser(AppContext.getContext(), 2, userId);
                    finish();
                } else if (goType == 2) {
                    BindingPhoneActivity.start(mActivity, 0);
                    finish();
                } else {
                    // finish() here only schedules teardown, so the login steps below still run
                    // and can launch screens from this activity.
                    finish();
                    if (AppUtil.isAppForeground()) {
                        AuthInfo authInfo = SpUtils.getAuthInfo();
                        if (authInfo != null) {
                            // Types 0 and 4 open the normal login. Types 6, 8, 2 and 11 each pick
                            // their stored account and log in automatically, and any other type
                            // opens login with false and returns. For example, type 8 sends
                            // wechatAccount to loginWithAccount.
                            if (authInfo.accountType != 0 && authInfo.accountType != 4) {
                                String account = "";
                                if (authInfo.accountType == 6)
                                    account = authInfo.qqAccount;
                                else if (authInfo.accountType == 8)
                                    account = authInfo.wechatAccount;
                                else if (authInfo.accountType == 2)
                                    account = authInfo.sinaBlogAccount;
                                else if (authInfo.accountType == 11)
                                    account = authInfo.mofangAccount;//魔方账号
                                else {
                                    LoginActivity640.launch(OffLineNotificationActivity.this, false);//未知账号类型
                                    return;
                                }

                                loginWithAccount(account, authInfo.accountType);
                            } else {
                                LoginActivity640.launch(OffLineNotificationActivity.this);
                            }
                        } else {
                            // No stored auth info, so the user is sent to the login screen with
                            // the false flag.
                            LoginActivity640.launch(OffLineNotificationActivity.this, false);
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                if (goType == 1) {
                    // In SOS mode, the ignored call id is added to the manager's callUserIds
                    // before the back handling runs.
                    EmergencyCallManager.getInstance().callUserIds.add(emergencyCallId);
                }
                onBackPressed();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerActivity call in onCreate so the manager stops holding this
        // screen.
        EmergencyCallManager.getInstance().unregisterActivity(this);
    }

    /**
     * 使用第三方账号登录
     *
     * @param account     第三方账号标识
     * @param accountType 第三方账号类型
     */
    private void loginWithAccount(final String account, @AccountType.Account int accountType) {
        // Passes only the account and its type and leaves the other credentials null or empty. The
        // callback shows a loading dialog before the request and dismisses it afterwards.
        AuthManager.getInstance().authenticate(this, account, null, null, accountType, "", "", new HttpCallback<UserAuthentication>() {
            @Override
            public void onAfterUIThread(@Nullable UserAuthentication userAuthentication, int errno, @Nullable String errmsg, @Nullable Exception exception) {
                dismissLoading();
                // On success the toast uses the nickname from the refreshed auth info, or the raw
                // account if there is none, then opens the main screen. On failure only the error
                // message is shown.
                if (userAuthentication != null) {
                    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                    if (authInfo != null) {
                        ToastManager.showText(authInfo.getNikeName() + getString(R.string.login_succeed), false);
                    } else {
                        ToastManager.showText(account + getString(R.string.login_succeed), false);
                    }
                    MainActivity.launchMain(mActivity);
                    finish();
                } else {
                    ToastManager.showText(errmsg, true);
                }
            }

            @Override
            public void onBeforeUIThread() {
                showLoading(getString(R.string.login));
            }
        });
    }
}
