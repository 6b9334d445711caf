/*
 * Lets a user who signed in through a third-party platform either register a local account or link
 * an existing one, then hands the chosen user name and password back to the caller as the activity
 * result. The static start methods pack the platform info, an optional platform name and an
 * optional user id into the intent and launch the screen for a result. onCreate reads those extras
 * and closes at once if the platform info is missing. Two layouts take turns on screen, register
 * and link, and the back button returns from link to register before it closes the activity. A
 * positive user id switches the register form to changing an existing binding through
 * UserAPI.changeBind, while id 0 registers a new account through AuthManager; every success path
 * sets RESULT_OK with both result extras and finishes.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

/**
 * 描述：第三方账号的帐号设置与绑定
 */

public class Bind3PActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Passes no platform name and a user id of 0, so the screen opens in new-registration mode
     * with the link-account option visible.
     */
    public static void start(Activity activity, PlatformInfo platformInfo) {
        start(activity, platformInfo, null, 0);
    }

    /**
     * Request code given to startActivityForResult, so the caller can tell this screen's result
     * apart from others.
     */
    public static final int REQUEST_CODE = 11;
    /**
     * Intent extra keys read back in parseIntent; the platform info travels as a Serializable and
     * the user id as a long.
     */
    public static final String EXTRA_SNS = "_sns_";
    public static final String EXTRA_NAME = "_name_";
    public static final String EXTRA_USER_ID = "_userid_";
    /** 注册绑定时返回用户名 */
    public static final String RESULT_USER_NAME = "result_user_name";
    /** 注册绑定时返回密码 */
    public static final String RESULT_PASSWORD = "result_password";
    /**
     * registerLayout and linkLayout are the two screens that showRegisterView and
     * showLinkAccountView swap between; the back button checks linkLayout's visibility to know
     * which one is showing.
     */
    private View registerLayout;
    private TextView bindTitleText;
    /** 用户名提示文字 */
    private TextView userNameTipText;
    private EditText userNameEdit;
    private EditText passwordEdit;

    /** 已有本地账号，要绑定本地账号的布局 */
    private View linkAccountLayout;
    private EditText linkUserNameEdit;
    private EditText linkPasswordEdit;
    private View linkLayout;

    /**
     * Filled once from the intent in parseIntent; a userId above 0 selects the change-binding mode
     * in initViews and submitRegister.
     */
    private PlatformInfo platformInfo;
    private String platformName;
    private long userId;

    /**
     * The name and id extras are added only when non-null or positive, so parseIntent's defaults
     * of null and 0 mean "not supplied".
     */
    public static void start(Activity activity, PlatformInfo platformInfo, String platformName, long userId) {
        Intent intent = new Intent(activity, Bind3PActivity.class);
        intent.putExtra(EXTRA_SNS, platformInfo);
        if (platformName != null) {
            intent.putExtra(EXTRA_NAME, platformName);
        }
        if (userId>0) {
            intent.putExtra(EXTRA_USER_ID, userId);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is parsed before setContentView because no request can be built without a
        // PlatformInfo, so the activity closes without inflating any views.
        if (!parseIntent()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_bind_3part);
        initViews();
        showRegisterView();
        setupTitleBar();
    }

    /**
     * Returns false only when the platform info is missing; the name and the user id are optional.
     */
    private boolean parseIntent() {
        platformInfo = (PlatformInfo) getIntent().getSerializableExtra(EXTRA_SNS);
        platformName = getIntentString(EXTRA_NAME, null);
        userId = getIntentLong(EXTRA_USER_ID, 0);
        return platformInfo != null;
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        registerLayout = getViewById(R.id.lyRregister);
        bindTitleText = getViewById(R.id.tvBindTitle);
        userNameTipText = getViewById(R.id.tvUserNameTip);
        userNameEdit = getViewById(R.id.etUserName);
        passwordEdit = getViewById(R.id.etPwd);
        linkAccountLayout = getViewById(R.id.lyLinkAccount);
        linkUserNameEdit = getViewById(R.id.etUserNameLink);
        linkPasswordEdit = getViewById(R.id.etPwdLink);
        linkLayout = getViewById(R.id.lyLink);

        // In change-binding mode the link-account entry is hidden, so only the register form can
        // be submitted.
        if (userId > 0) {
            userNameEdit.setText(platformName + "-2bulu");
            bindTitleText.setText(App.app.getString(R.string.account_set_text_0));
            userNameTipText.setText(App.app.getString(R.string.account_set_text_1));
            linkAccountLayout.setVisibility(View.GONE);
        } else {
            // Drops the first six digits of the millisecond clock to suggest a user name; for
            // example, 1234567890123 becomes the suffix 7890123.
            userNameEdit.setText("2bulu-" + String.valueOf(System.currentTimeMillis()).substring(6));
            bindTitleText.setText(App.app.getString(R.string.account_set_text_2));
            userNameTipText.setText(App.app.getString(R.string.account_set_text_3));
            linkAccountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示注册视图
     */
    private void showRegisterView() {
        titleBar.setTitle(App.app.getString(R.string.register_succeed));
        registerLayout.setVisibility(View.VISIBLE);
        linkLayout.setVisibility(View.GONE);
    }

    /**
     * 显示绑定已有账号视图
     */
    private void showLinkAccountView() {
        titleBar.setTitle(App.app.getString(R.string.binding_account));
        registerLayout.setVisibility(View.GONE);
        linkLayout.setVisibility(View.VISIBLE);
    }

    protected void setupTitleBar() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the link screen is showing, back returns to the register screen instead of
                // closing the activity.
                if (linkLayout.getVisibility() == View.VISIBLE) {
                    showRegisterView();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // Both values are read before validation and kept final for use inside the callbacks; each
        // check works on its EditText and stops the submission when it fails.
        final String userName = EditTextUtil.getText(userNameEdit);
        final String password = EditTextUtil.getText(passwordEdit);
        if (!EditTextUtil.checkUsername(userNameEdit)){
            return;
        }
        if (!EditTextUtil.checkSinglePassword(passwordEdit))
            return;
        // A positive userId means an account is already bound, so the name and password go to
        // changeBind and no new account is registered.
        if (userId>0){//修改账号绑定逻辑
            UserAPI.changeBind(mActivity, userId, userName,password,new HttpCallback<HttpResult>() {
                @Override
                public void onBeforeUIThread() {
                    showLoading(App.app.getString(R.string.please_wait));
                }

                @Override
                public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String errorDesc, @Nullable Exception exc) {
                    dismissLoading();
                    // errorCode 0 is success; any other code shows errorDesc and leaves the screen
                    // open so the user can try again.
                    if (errorCode == 0){
                        Intent it = new Intent();
                        it.putExtra(RESULT_USER_NAME, userName);
                        it.putExtra(RESULT_PASSWORD, password);
                        setResult(Activity.RESULT_OK, it);
                        finish();
                    }else {
                        ToastManager.showText(errorDesc,true);
                    }

                }
            });
        }else {

            // snsType is cast to byte, so only its low 8 bits are sent; unionid and the platform's
            // userId link the new account to the third-party login.
            AuthManager.getInstance().register(userName, password, (byte) platformInfo.snsType, platformInfo.unionid, platformInfo.userId, "",
                    "", "", "", new TNotifyListener<AuthInfo>(true) {

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            // Falls back to the generic register-failure text when the error
                            // string is null.
                            ToastManager.showText(error != null ? error.toString() : App.app.getString(R.string.register_failure), true);
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        public void onPostExecute() {
                            // The loading indicator is dismissed here, after the task has run,
                            // rather than in onSucceed or onError.
                            super.onPostExecute();
                            dismissLoading();
                        }

                        @Override
                        public void onSucceed(AuthInfo authInfo) {
                            super.onSucceed(authInfo);
                            // A null AuthInfo counts as a failure: only a toast is shown and no
                            // result is set.
                            if (authInfo != null) {
                                Intent it = new Intent();
                                it.putExtra(RESULT_USER_NAME, userName);
                                it.putExtra(RESULT_PASSWORD, password);
                                setResult(Activity.RESULT_OK, it);
                                finish();
                            } else {
                                ToastManager.showText(App.app.getString(R.string.register_failure), false);
                            }
                        }
                    });
        }
    }

    /**
     * 绑定已有账号
     */
    private void linkExistingAccount() {
        // Unlike the register form, these values are trimmed straight from the widgets before
        // validation.
        final String userName = linkUserNameEdit.getText().toString().trim();
        final String password = linkPasswordEdit.getText().toString().trim();
        if (!EditTextUtil.checkUsername(linkUserNameEdit))
            return;
        if (!EditTextUtil.checkSinglePassword(linkPasswordEdit))
            return;
        // Argument order differs from register: the platform's userId comes before unionid here.
        UserAPI.bind3pt(mActivity, userName, password, (byte) platformInfo.snsType, platformInfo.userId,
                platformInfo.unionid, "", new HttpCallback<HttpResult>() {
                    @Override
                    public void onBeforeUIThread() {
                        showLoading(App.app.getString(R.string.please_wait));
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String errorDesc, @Nullable Exception exc) {
                        dismissLoading();
                        if (errorCode == 0) {
                            Intent it = new Intent();
                            it.putExtra(RESULT_USER_NAME, userName);
                            it.putExtra(RESULT_PASSWORD, password);
                            setResult(Activity.RESULT_OK, it);
                            finish();
                        }else {
                            // The server's errorDesc is appended directly after the
                            // binding-failure text.
                            ToastManager.showText(App.app.getString(R.string.binding_failure) + errorDesc, true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before dispatch; an id that matches none of the cases is only
        // logged.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
        switch (v.getId()) {
            case R.id.tvLink:
                showLinkAccountView();
                break;
            case R.id.btnLink:
                linkExistingAccount();
                break;
            case R.id.btnRegister:
                submitRegister();
                break;
        }
    }

}
