/*
 * Runs the login screen: a tabbed ViewPager holds an account page and a phone page, and one login
 * button acts on whichever page is selected, enabled only while that page reports valid input.
 * Both page logins and third-party logins end in requestLogin, which authenticates through
 * AuthManager and posts EventLoginFinished. Navigation after login happens separately, when an
 * EventAccountChanged event arrives. The isWebActivity and isNewUser flags, taken from the
 * launching intent or a returned result, choose where the user goes next. The fields are prefilled
 * either from extras passed by a registration flow or from the first stored AuthInfo found.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.android.util.OkHttpUtil;
import app.analytics.keys.UmengReporter;
import app.toast.ToastManager;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.share.SharePlatformUtil;
import com.pelbevik.evrorel.tools.ui.activity.UserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.views.LoginNormalView;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.ui.views.viewpager.ResetHeightViewPager;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆页
 */
public class LoginActivity extends TemplateActivity {

    /**
     * Used when find-password opens RegisterPhoneActivity for a result; onActivityResult reads the
     * returned user extras under this code.
     */
    public static final int REQUEST_CODE_LOGIN = 666;//登陆请求码

    /**
     * Holds a serializable AuthInfo. When it is present, fillAuthInfo fills both fields and
     * submits an account login at once.
     */
    public static final String EXTRA_RETURN_USER = "RETURN_USER";
    public static final String EXTRA_RETURN_IS_REGISTER = "RETURN_IS_REGISTER";//是否带入注册返回的账号
    public static final String EXTRA_RETURN_USER_NAME = "RETURN_USER_NAME";//带入的有效用户名
    public static final String EXTRA_RETURN_IS_NEW_USER = "RETURN_IS_NEW_USER";//返回是否新注册用户
    /**
     * Read in onCreate into isWebActivity. When true, a successful login only finishes this
     * activity instead of opening another screen.
     */
    public static final String EXTRA_IS_WEB_ACTIVITY = "EXTRE_IS_WEB_ACTVIITY";

    private LoginNormalView loginNormalView;//账号登录view
    private LoginPhonoView loginPhoneView;//手机登陆view
    private TabLayout tabLayout;
    private ResetHeightViewPager viewPager;
    private FancyButtonGreenRound loginButton;
    private List<String> pageTitles;
    private boolean isWebActivity;//页面状态检查
    private LinearLayout facebookLoginLayout;

    //是否新注册用户，登录成功后打开用户信息页
    private boolean isNewUser = false;

    private ImageView ivLoginQQ;//第三方登录
    private ImageView ivLoginWechat;
    private ImageView ivLoginSinaWeibo;

    /**
     * updateBindTips shows at most one of these three marks, for the third-party type stored in
     * SpUtils.
     */
    private ImageView ivLoginQQTip;//第三方登录标记
    private ImageView ivLoginWechatTip;
    private ImageView ivLoginSinaWeiboTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the soft input mode on the window before the content view is inflated.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //实例化view
        loginNormalView = new LoginNormalView(this);
        // Both page views are created before setupViewPager because the adapter adds these same
        // instances instead of inflating new ones.
        loginPhoneView = new LoginPhonoView(this);

        //输入监听
        loginNormalView.setOnCheckInputListener(new OnCheckInputListener() {
            @Override
            public void onInputChecked() {
                // Index 0 means the account page and 1 the phone page, matching the pager
                // positions.
                updateLoginButton(0);
            }
        });

        loginPhoneView.setOnCheckInputListener(new OnCheckInputListener() {
            @Override
            public void onInputChecked() {
                updateLoginButton(1);
            }
        });

        tabLayout = (TabLayout) getViewById(R.id.tabLayout);
        viewPager = (ResetHeightViewPager) getViewById(R.id.viewPager);
        loginButton = (FancyButtonGreenRound) getViewById(R.id.btnLogin);
        facebookLoginLayout = (LinearLayout) getViewById(R.id.llLoginFacebook);
        // Hidden at start. The ivLoginFacebook case in onClick passes type 9 only if this layout
        // is shown.
        facebookLoginLayout.setVisibility(View.GONE);

        //获取web状态
        isWebActivity = getIntentBoolean(EXTRA_IS_WEB_ACTIVITY, false);

        // The pager is set up before restoreAccountInfo so the views it fills are already in
        // place.
        setupViewPager();

        restoreAccountInfo();

        setupTitleBar();

        // The pager starts on position 0 and onPageSelected does not fire for that first page, so
        // the button state is set here once.
        updateLoginButton(0);

        ivLoginQQ = (ImageView) getViewById(R.id.ivLoginQQ);
        ivLoginWechat = (ImageView) getViewById(R.id.ivLoginWechat);
        ivLoginSinaWeibo = (ImageView) getViewById(R.id.ivLoginSinaWeibo);

        ivLoginQQTip = (ImageView) getViewById(R.id.ivLoginQQTip);
        ivLoginWechatTip = (ImageView) getViewById(R.id.ivLoginWechatTip);
        ivLoginSinaWeiboTip = (ImageView) getViewById(R.id.ivLoginSinaWeiboTip);
        // Must run after the tip views above are looked up, because it dereferences all three.
        updateBindTips();
    }

    /**
     * Two paths. A registration return uses only the intent extras; otherwise stored account data
     * is looked up in the background.
     */
    private void restoreAccountInfo() {
        boolean isRegister = getIntentBoolean(EXTRA_RETURN_IS_REGISTER, false);
        //如果是注册页过来的，带入注册的账号
        if (isRegister) {
            AuthInfo authInfo = (AuthInfo) getIntent().getSerializableExtra(EXTRA_RETURN_USER);
            String username = getIntentString(EXTRA_RETURN_USER_NAME, null);
            isNewUser = getIntentBoolean(EXTRA_RETURN_IS_NEW_USER, false);
            if (authInfo != null) {
                fillAuthInfo(authInfo);
            } else if (!TextUtils.isEmpty(username)) {
                if (loginNormalView != null) {
                    loginNormalView.setEtUserName(username);
                }
            }
            // Returning here stops the stored account from overwriting the values just passed in
            // by registration.
            return;
        }
        //其他情况带入上次保存的账号
        BoltsUtil.excuteInBackground(new Callable<AuthInfo>() {
            @Override
            public AuthInfo call() throws Exception {
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo == null) {
                    authInfo = AuthInfoDB.getInstance().getAuthInfo();
                }
                if (authInfo == null) {
                    authInfo = SpUtils.getAuthInfo();
                }
                if (authInfo == null) {
                    String authInfoJson = "";
                    File file = new File(FilePaths.getAuthInfoPath());
                    if (file.exists()) {
                        // An existing but empty file leaves authInfo null, so nothing is
                        // prefilled.
                        authInfoJson = FileUtils.readFileToString(file);
                        if (!TextUtils.isEmpty(authInfoJson)) {
                            authInfo = JsonUtil.readClass(authInfoJson, AuthInfo.class);
                        }
                    }
                }
                return authInfo;
            }
        }, new Continuation<AuthInfo, Object>() {
            @Override
            public Object then(Task<AuthInfo> task) throws Exception {
                // Always fills the account user name. The phone fields are filled only when a
                // phone is stored and phoneVerification equals 2.
                AuthInfo authInfo = task.getResult();
                if (authInfo != null) {
                    loginNormalView.setEtUserName(authInfo.userName);

                    if (authInfo != null && !TextUtils.isEmpty(authInfo.phone)) {
                        if (authInfo.phoneVerification == 2) {
                            loginPhoneView.setPhoneText(authInfo.phone);
                            if (!TextUtils.isEmpty(authInfo.areaCode)) {
                                // The stored area code has no plus sign, so one is prefixed; for
                                // example "44" is shown as "+44".
                                loginPhoneView.setPhoneCallCode("+" + authInfo.areaCode);
                            }
                        }
                    }
                }
                return null;
            }
        });
    }


    /**
     * 手机号码登录
     */
    private void loginWithPhone() {
        String mAreaCode = loginPhoneView.getCountryCallCode();
        String passWord = loginPhoneView.getPassword();

        // Sends account type 4 with no valid code or platform info. There is no local check here;
        // the button is enabled only while the phone view's isInputValid returns true.
        requestLogin(loginPhoneView.getPhoneNumber(), passWord, null, 4, mAreaCode, null);
    }

    /**
     * 账号登录
     */
    private void loginWithAccount() {
        String userName = loginNormalView.getUserName();
        String passWord = loginNormalView.getPassword();

        // validateLoginInput shows its own toast on failure, so this method just stops.
        if (!validateLoginInput(userName, passWord))
            return;

        // Account type 0 with an empty area code and no platform info.
        requestLogin(userName, passWord, null, 0, "", null);
    }

    private void updateBindTips() {
        // Uses the same type codes that onClick passes: 6 for ivLoginQQ, 2 for ivLoginSinaWeibo, 8
        // for ivLoginWechat. Any other value, including 0 and 9, hides all three tips.
        int smallType = SpUtils.getThirdPartyAccountType();
        if (smallType == 0) {
            ivLoginQQTip.setVisibility(View.INVISIBLE);
            ivLoginSinaWeiboTip.setVisibility(View.INVISIBLE);
            ivLoginWechatTip.setVisibility(View.INVISIBLE);
        } else if (smallType == 6) { //QQ
            ivLoginQQTip.setVisibility(View.VISIBLE);
            ivLoginSinaWeiboTip.setVisibility(View.INVISIBLE);
            ivLoginWechatTip.setVisibility(View.INVISIBLE);
        } else if (smallType == 2) { //新浪微博
            ivLoginQQTip.setVisibility(View.INVISIBLE);
            ivLoginSinaWeiboTip.setVisibility(View.VISIBLE);
            ivLoginWechatTip.setVisibility(View.INVISIBLE);
        } else if (smallType == 8) { //微信
            ivLoginQQTip.setVisibility(View.INVISIBLE);
            ivLoginSinaWeiboTip.setVisibility(View.INVISIBLE);
            ivLoginWechatTip.setVisibility(View.VISIBLE);
        } else {
            ivLoginQQTip.setVisibility(View.INVISIBLE);
            ivLoginSinaWeiboTip.setVisibility(View.INVISIBLE);
            ivLoginWechatTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 上传用户图像
     */
    private void uploadAvatar() {
        // Does nothing unless the temp icon file exists. The upload is synchronous and blocks the
        // calling thread; it is reached from downloadAvatar's background task.
        File file = new File(FilePaths.getUserIconTempPath());
        if (file.exists()) {
            // dismissLoading runs right after the upload returns. The user info update below is
            // asynchronous, so the loading view is gone before its result arrives.
            showLoading(getString(R.string.user_data_0) + "...");
            //先上传用户头像
            long picId = OkHttpUtil.uploadFileToEvrorelSync(mActivity, file, 0, new ProgressCallback() {
                @Override
                public void progress(long fileTotalSize, long totalSize, int percent, long speed) {
                }
            });
            // A positive id means the upload succeeded; otherwise the profile is left unchanged.
            if (picId > 0) {
                final AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                // The id is written into the cached object before the server confirms. It is
                // handed back to AuthManager only when updateUserInfo returns result code 0.
                authInfo.picId = picId;
                //再更新用户的头像id
                UserAPI.updateUserInfo(this, "picId=" + authInfo.picId, new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult httpResult, int resultCode, @Nullable String errorInfo, @Nullable Exception e) {
                        if (resultCode == 0) {
                            AuthManager.getInstance().setAuthInfo(authInfo);
                        }
                    }
                });
            }
            dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled screens leave the fields as they are.
        if (Activity.RESULT_OK == resultCode) {
            // Request code 11 returns result_user_name and result_password extras and logs in at
            // once with account type 0, without calling validateLoginInput.
            if (requestCode == 11) {
                if (data != null) {
                    String userName = data.getStringExtra("result_user_name");
                    String userPassWord = data.getStringExtra("result_password");
                    requestLogin(userName, userPassWord, null, 0, "", null);
                }
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                // Reads the same extras as the registration path of restoreAccountInfo; a returned
                // AuthInfo triggers an immediate account login through fillAuthInfo.
                if (data != null) {
                    AuthInfo authInfo = (AuthInfo) data.getSerializableExtra(EXTRA_RETURN_USER);
                    String userName = data.getStringExtra(EXTRA_RETURN_USER_NAME);
                    isNewUser = data.getBooleanExtra(EXTRA_RETURN_IS_NEW_USER, false);
                    if (authInfo != null) {
                        fillAuthInfo(authInfo);
                    } else if (!TextUtils.isEmpty(userName)) {
                        if (loginNormalView != null) {
                            loginNormalView.setEtUserName(userName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every click is logged through BehaviorLogManager before the switch on the view id. The login
     * button picks a flow from the current pager item: 0 is the account page, anything else the
     * phone page.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnLogin:
                if (viewPager.getCurrentItem() == 0) {
                    UmengReporter.onEventNumAdd("Login2buluLogin");
                    loginWithAccount();
                } else {
                    UmengReporter.onEventNumAdd("LoginPhoneNumberLogin");
                    loginWithPhone();
                }
                break;
            case R.id.ivLoginQQ:
                startThirdPartyLogin(6);
                break;
            case R.id.ivLoginWechat:
                startThirdPartyLogin(8);
                break;
            case R.id.ivLoginSinaWeibo:
                startThirdPartyLogin(2);
                break;
            case R.id.ivLoginFacebook:
                startThirdPartyLogin(9);
                break;
            case R.id.btnFindPwd:
                // Opens RegisterPhoneActivity with argument 1 for a result under
                // REQUEST_CODE_LOGIN, so onActivityResult can prefill or log in with what it
                // returns.
                RegisterPhoneActivity.launchForResult(this, 1, REQUEST_CODE_LOGIN);
                break;
            case R.id.btnPhoneLogin:
                UmengReporter.onEventNumAdd("LoginPhoneMessageLogin");
                BaseActivity.launchActivity(this, PhoneLoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading view still open when pending callbacks never reached their own
        // dismissLoading.
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        if (event.isChanged)
            onLoginSuccess(AuthManager.getInstance().getAuthInfo());
    }

    /**
     * 第三方登录
     */
    private void startThirdPartyLogin(@AccountType.Account final int accountType) {
        // The loading view is dismissed in each listener path: onError, onCancel, or the
        // checkBinded callback after onComplete.
        showLoading(getString(R.string.authorization) + "...");
        PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                // The platform user id later serves as the login name for requestLogin, while the
                // PlatformInfo built from the platform supplies the unionid sent to checkBinded.
                final String userId = platform.getDb().getUserId();
                final PlatformInfo data = SharePlatformUtil.buildPlatformInfo(platform, accountType);
                UserAPI.checkBinded(mActivity, userId, accountType, data.unionid,
                        (byte) 0, "", new HttpCallback<ThirdpartyAccount>() {
                            @Override
                            public void onBeforeUIThread() {
                                showLoading(getString(R.string.detection_accounts) + "...");
                            }

                            @Override
                            public void onAfterUIThread(@Nullable ThirdpartyAccount result, int errorCode, @Nullable String errorInfo, @Nullable Exception error) {
                                dismissLoading();
                                // A bound account (isExist 1) logs in with the platform user id,
                                // no password, and the platform data so its icon can be
                                // downloaded. An unbound one opens RegeditBindingPhoneActivity
                                // with the platform data and the check result.
                                if (errorCode == 0 && result != null) {
                                    if (result.isExist == 1) {
                                        requestLogin(userId, null, null, accountType, "", data);
                                    } else {
                                        RegeditBindingPhoneActivity.start(LoginActivity.this, data, result);
                                    }
                                } else {
                                    ToastManager.showText(getString(R.string.server_abnormal) + errorInfo, true);
                                }
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                // Only type 8 checks isWeChatAvailable, to choose between the generic failure text
                // and a fixed not-installed message.
                if (accountType == 8) { //微信
                    if (isWeChatAvailable()) {
                        ToastManager.showText(getString(R.string.authorization_failure), false);
                    } else {
                        ToastManager.showText("您还未安装微信，安装后再来试试吧~", false);
                    }
                } else {
                    ToastManager.showText(getString(R.string.authorization_failure), false);
                }
                dismissLoading();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoading();
                ToastManager.showText(getString(R.string.authorization_cancel), false);

            }
        };
        // Authorization is asynchronous; the listener above receives the outcome later.
        Platform platform = SharePlatformUtil.createPlatform(this, accountType);
        SharePlatformUtil.authorizePlatform(platform, platformActionListener);

    }

    /**
     * 更新登录按钮状态
     *
     * @param position
     */
    private void updateLoginButton(int position) {
        // Colour and enabled state both follow the selected page's isInputValid. Position 0 means
        // the account page; any other position means the phone page.
        if (position == 0) {
            if (loginNormalView != null && loginNormalView.isInputValid()) {
                loginButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
                loginButton.setEnabled(false);
            }
        } else {
            if (loginNormalView != null && loginPhoneView.isInputValid()) {
                loginButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
                loginButton.setEnabled(false);
            }
        }
    }

    /**
     * 初始化viewPage
     */
    private void setupViewPager() {
        // The title order must match the adapter positions: 0 for the account page, 1 for the
        // phone page.
        pageTitles = new ArrayList<>();
        pageTitles.add("账号登录");
        pageTitles.add("手机号码登录");
        LoginPagerAdapter pagerAdapter = new LoginPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Resizes the pager to the selected page, then re-evaluates the button for it.
                    // Exceptions are only logged, so a page switch never throws out of this
                    // listener.
                    viewPager.updateHeightForPosition(position);
                    updateLoginButton(position);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    final boolean isWeChatAvailable() {
        // Both conditions must hold: the app is installed and the reported supported API level is
        // above 0.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi.isWXAppInstalled() && (wxApi.getWXAppSupportAPI() > 0);
    }

    /**
     * 初始化titleBar
     */
    protected void setupTitleBar() {
        // Sets the title, a back button, and a right-hand register text action.
        titleBar.setTitle(getString(R.string.login2));
        //设置返回键
        titleBar.addBackButton(this);
        //设置注册按钮
        titleBar.addRightText(getResources().getString(R.string.register), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止快速点击
                if (AppUtil.isFastClick())
                    return;
                // Registration opens with argument 0 and not for a result, unlike find-password in
                // onClick, which uses 1 and REQUEST_CODE_LOGIN.
                RegisterPhoneActivity.launch(LoginActivity.this, 0);
            }
        });
    }

    /**
     * Filling both fields also submits the login at once, so passing an AuthInfo causes an
     * automatic attempt. validateLoginInput still applies; for example, a stored password of 5
     * characters shows a toast and stops.
     */
    private void fillAuthInfo(AuthInfo authInfo) {
        if (authInfo != null) {
            if (loginNormalView != null) {
                loginNormalView.setEtUserName(authInfo.userName);
                loginNormalView.setEtPassword(authInfo.getPassWord());
            }
            loginWithAccount();
        }
    }

    /**
     * 输入栏校验接口
     */
    public interface OnCheckInputListener {
        /**
         * Registered on both page views in onCreate; each call re-evaluates the login button for
         * that view's page index.
         */
        void onInputChecked();
    }

    /**
     * 请求登陆
     *
     * @param userName
     * @param password
     */
    final void requestLogin(String userName, String password, String validCode, @AccountType.Account int accountType, String mAreaCode, final PlatformInfo platformInfo) {
        // Success needs both a non-null result and an AuthInfo in AuthManager. Then a nickname
        // toast is shown, the platform icon is downloaded when the account has no picture (picId
        // 0), and EventLoginFinished is posted. Any other outcome shows errorInfo in a centered
        // toast. The unionid is sent only for platform logins, otherwise an empty string.
        AuthManager.getInstance().authenticate(this, userName, password, validCode, accountType, platformInfo != null ? platformInfo.unionid : "", mAreaCode, new HttpCallback<UserAuthentication>() {

            @Override
            public void onBeforeUIThread() {
                showLoading(getString(R.string.login));
            }

            @Override
            public void onAfterUIThread(@Nullable UserAuthentication result, int errorCode, @Nullable String errorInfo, @Nullable Exception error) {
                dismissLoading();
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (result != null && authInfo != null) {
                    ToastManager.showText(authInfo.getNikeName() + getString(R.string.login_succeed), false);

                    //下载第三方平台图像
                    if (authInfo.picId == 0 && platformInfo != null && platformInfo.icon != null) {
                        downloadAvatar(platformInfo.icon);
                    }
                    EventUtil.post(new EventLoginFinished());
                } else {
                    showCenterToastInfo(errorInfo, true);
                }
            }

        });
    }

    /**
     * Queries gifts only when a MainActivity instance exists. A web launch just finishes. A new
     * user goes to UserInfoActivity and this screen is not finished. Anyone else opens
     * MainActivity on tab 4 and finishes. For example, with isWebActivity false and isNewUser
     * true, UserInfoActivity opens and this screen stays on the back stack.
     */
    private void onLoginSuccess(AuthInfo authInfo) {
        if (authInfo != null) {
            if (MainActivity.currentInstance != null) {
                GiveGoodsManager.INSTANCE.queryGiveGoods(MainActivity.currentInstance);
            }
            if (isWebActivity) {
                finish();
            } else {
                if (isNewUser) {
                    UserInfoActivity.startWithNewUserFlag(mActivity, isNewUser, UserInfoActivity.class);
                } else {
                    MainActivity.startMainActivityWithTab(mActivity, 4);
                    finish();
                }
            }
        }
    }

    /**
     * 下载第三方用户头像
     */
    private void downloadAvatar(final String url) {
        // Installs the process-wide default uncaught exception handler, which applies to every
        // thread, not just this one. A download result of 0 means failure; any other value leads
        // to uploadAvatar on this same background thread.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                long result = FileUtil.downloadAndSave(url, FilePaths.getUserIconTempPath());
                if (result == 0) {
                    ToastManager.showText("第三方账户头像获取失败", true);
                } else {
                    uploadAvatar();
                }
                return null;
            }
        });
    }

    /**
     * 校验账号登陆数据
     *
     * @return
     */
    private boolean validateLoginInput(String user, String password) {
        // Checks run in order and stop at the first failure. For example, user "abc" with password
        // "12345" passes the two empty checks, then fails length 5 < 6 and shows
        // change_password_text_3.
        if (TextUtils.isEmpty(user)) { //账号未填写
            showTopToastInfo(getString(R.string.account_null), false);
            return false;
        }

        if (TextUtils.isEmpty(password)) { //密码未填写
            showTopToastInfo(getString(R.string.password_null), false);
            return false;
        }

        if (password.length() < 6) {
            showToastInfo(getString(R.string.change_password_text_3), false);
            return false;
        }

        return true;
    }

    /**
     * Two fixed pages that reuse the activity's view instances. Because instantiateItem returns
     * the view itself, isViewFromObject compares by identity.
     */
    private class LoginPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Position 0 is the account view; any other position is the phone view, matching
            // instantiateItem.
            if (position == 0) {
                container.removeView(loginNormalView);
            } else {
                container.removeView(loginPhoneView);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override

        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                container.addView(loginNormalView);
                return loginNormalView;
            } else {
                container.addView(loginPhoneView);
                return loginPhoneView;
            }
        }

    }

    /**
     * Chains through startForRegister(false) and startWithUserName(null) down to startWithAccount,
     * with no AuthInfo and newUser false.
     */
    public static void start(Context context) {
        startForRegister(context, false);
    }

    public static void startForRegister(Context context, boolean isRegister) {
        startWithUserName(context, isRegister, null);
    }

    /**
     * Sets only the register and web flags, so no user name, AuthInfo or new-user flag is passed.
     */
    public static void startForWeb(Context context, boolean isRegister, boolean isWeb) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_RETURN_IS_REGISTER, isRegister);
        intent.putExtra(EXTRA_IS_WEB_ACTIVITY, isWeb);
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithUserName(Context context, boolean isRegister, String userName) {
        startWithAccount(context, isRegister, userName, null, false);
    }

    public static void startWithAuthInfo(Context context, boolean isRegister, AuthInfo authInfo, boolean newUser) {
        startWithAccount(context, isRegister, null, authInfo, newUser);
    }

    /**
     * When isRegister is false, restoreAccountInfo ignores the user name, AuthInfo and new-user
     * extras and loads the stored account instead.
     */
    public static void startWithAccount(Context context, boolean isRegister, String userName, AuthInfo authInfo, boolean newUser) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_RETURN_IS_REGISTER, isRegister);
        intent.putExtra(EXTRA_RETURN_USER_NAME, userName);
        intent.putExtra(EXTRA_RETURN_USER, authInfo);
        intent.putExtra(EXTRA_RETURN_IS_NEW_USER, newUser);
        IntentUtil.startActivity(context, intent);
    }
}
