/*
 * Settings screen that routes taps on its rows through one onClick switch to other screens,
 * dialogs or logout, and keeps the login/logout button, the account-bind icons and two red-dot
 * badges in line with AuthManager's current AuthInfo. Views are looked up once in setupViews,
 * called from onCreate, then refreshed when an EventAccountChanged arrives and, for the badges, on
 * every onResume. Logout is a Bolts background task that clears local login data, sends the server
 * logout and drops platform authorizations; a continuation then hides the loading view, posts
 * events and finishes the activity. An EventSportDataUpEnd from an automatic sync either starts
 * that same logout or restarts the upload.
 */
package com.pelbevik.evrorel.tools.ui.activity.setup;

import app.analytics.keys.UmengReporter;
import app.util.DensityUtils;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.domain.events.EventSportDataUpEnd;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.managers.LocationPicUploadManager;
import com.pelbevik.evrorel.tools.business.managers.RealNameManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.BindAccountsActivity;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.activity.ResetPwdAndBindingActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.SharePlatformUtil;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.AboutToolsActivity;
import com.pelbevik.evrorel.tools.ui.activity.ClearCacheActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.message.OfflineMessageSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.AutoBackupActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.MapSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.MoreSettingsActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.TtsSetActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.PrivacySettingsDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.LeftImgTextRightArrowView;
import com.pelbevik.evrorel.tools.ui.widget.RedDotBadgeView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.youzan.androidsdk.YouzanSDK;

import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

import org.apache.commons.httpclient.NameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the single click listener for its rows, dispatching on view id; the two badge fields
 * stay null until first requested.
 */
public class SetUpActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Shown only while an AuthInfo exists; updateAccountViews hides it after logout.
     */
    private View accountsBindLayout;
    /**
     * Doubles as the login button: updateAccountViews swaps its text and colours depending on
     * whether an AuthInfo exists.
     */
    private FancyButton clearAccountButton;
    private TextView aboutToolsText;
    private TextView feedbackText;
    /**
     * The four bind icons use the selected state to mean "bound" and are set only by
     * updateBindIcons and setBindIconState.
     */
    private ImageView sinaBindIcon;
    private ImageView qqBindIcon;
    private ImageView phoneBindIcon;
    private ImageView wechatBindIcon;

    /**
     * Created in onCreate after setupViews, so it is non-null by the time any click reaches the
     * recommend row.
     */
    private ShareUtil shareUtil;

    /**
     * Both badge fields are built lazily by their getters and reused for the activity's lifetime.
     */
    private RedDotBadgeView newVersionTip;//新版本提示
    private RedDotBadgeView feedbackTip;//意见反馈提示


    /**
     * Confirmation step before logout: ok runs doLogout, cancel leaves everything untouched.
     */
    private void showLogoutDialog() {
        MessageDialog.showTextDialog(this, "退出登录", getString(R.string.clear_account_hint), new ButtonDialog.ButtonListener() {

            @Override
            public void ok() {
                doLogout();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Shared by the logout dialog and the automatic-sync event handler, so both paths clear
     * exactly the same state.
     */
    private void doLogout() {
        // Paired with dismissLoading in the continuation below; the loading view stays up until
        // the background work returns.
        showLoading("");
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // User id and auth code are read before any local login data is cleared, so the
                // server logout request gets the values held at the start.
                long userId = BusinessConst.getUserId();
                final String authCode = BusinessConst.getAuthCode();

                //清除离线登录信息
                AuthInfoDB.getInstance().clear();
                // Resets the outing-creation flag and the logged-out alert so a later login starts
                // without them.
                SpUtils.setBoolean("KEY_IS_CREATE_OUTING", false);
                RedDotAlertPrefs.setLoggedOutAlert(false);

                // The callback ignores data, errorCode and exception and clears the give-goods
                // list whatever the server answers.
                UserAPI.logout(userId, authCode, new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult data, int errorCode, @Nullable String msg, @Nullable Exception e) {
                        //清除支持列表
                        GiveGoodsManager.INSTANCE.clearGiveGoodsList();
                    }
                });
                // Drops the stored authorization for each of the five share platforms so the next
                // user is not signed in through them.
                SharePlatformUtil.removePlatformAccount(mActivity, QQ.NAME);
                SharePlatformUtil.removePlatformAccount(mActivity, Wechat.NAME);
                SharePlatformUtil.removePlatformAccount(mActivity, TencentWeibo.NAME);
                SharePlatformUtil.removePlatformAccount(mActivity, SinaWeibo.NAME);
                SharePlatformUtil.removePlatformAccount(mActivity, Facebook.NAME);
                YouzanSDK.userLogout(mActivity);
                return null;
            }
        }, new Continuation<Object, Object>() {
            // Does not inspect the task, so these steps run the same way whether or not the
            // background call threw.
            @Override
            public Object then(Task<Object> task) throws Exception {
                dismissLoading();
                // The friend-dynamic refresh, the real-name cache clear and EventLoginFinished all
                // happen before finish, so listeners see the logged-out state.
                EventUtil.post(new EvenFriendDynamicUpdate());
                RealNameManager.clearCache();//清除实名缓存
                EventUtil.post(new EventLoginFinished());

                finish();
                return null;
            }
        });

    }

    /**
     * Must run after setContentView; the two update calls come last because they read the fields
     * assigned above.
     */
    private void setupViews() {
        titleBar.setTitle(getString(R.string.set));
        titleBar.addBackButton((Activity) this);

        accountsBindLayout = findViewById(R.id.lyBingAccountsAndResetPassword);

        clearAccountButton = (FancyButtonRedRound) findViewById(R.id.btnClearAccount);
        clearAccountButton = (FancyButton) findViewById(R.id.btnClearAccount);

        // These two text views are the anchors for the version and feedback badges built later by
        // their getters.
        aboutToolsText = ((LeftImgTextRightArrowView) getViewById(R.id.lyAboutTools)).getLeftTextView();
        feedbackText = ((LeftImgTextRightArrowView) getViewById(R.id.lyFeedback)).getLeftTextView();

        // Bind icons are looked up with getViewById, which the assignments show returns the
        // field's type without a cast.
        sinaBindIcon = getViewById(R.id.ivBingSinaBlog);
        qqBindIcon = getViewById(R.id.ivBingQQ);
        phoneBindIcon = getViewById(R.id.ivBingPhone);
        wechatBindIcon = getViewById(R.id.ivBingWechat);

        updateAccountViews();//更新账号信息
        updateBindIcons();//更新手机号和授权图标、状态
    }

    @Override
    public void onClick(View v) {
        // Every click is logged and reported under the view's resource entry name before dispatch,
        // including clicks the fast-click guards below drop.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        UmengReporter.onEvent("SetupActivityEvents",new NameValuePair("name", getResources().getResourceEntryName(v.getId()))) ;

        switch (v.getId()) {
            case R.id.rlResetPassword:////绑定重置密码
                // Fast-click guard: a second tap in quick succession returns without opening
                // another screen.
                if (AppUtil.isFastClick()) return;

                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo != null) {
                    //有帐户信息，判断是否已验证手机号
                    if (!TextUtils.isEmpty(authInfo.phone) && authInfo.phoneVerification == 2) {
                        //已绑定，进入帐号验证界面
                        ResetPwdAndBindingActivity.start(SetUpActivity.this, 1);
                    } else {
                        //未绑定，进入绑定界面
                        BindingPhoneActivity.start(SetUpActivity.this, 2);
                    }
                } else {
                    //没登录帐号无法绑定，进入绑定界面
                    BindingPhoneActivity.start(SetUpActivity.this, 2);
                }
                break;
            case R.id.lyBingAccounts:
                if (AppUtil.isFastClick()) return;
                // checkLogin decides whether to continue; the bind screen opens only when it
                // returns true.
                if (AuthManager.getInstance().checkLogin(mActivity))
                    BaseActivity.launchActivity(mActivity, BindAccountsActivity.class);
                break;
            case R.id.btnClearAccount:
                if (AppUtil.isFastClick()) return;
                // With no AuthInfo the button reads "login", so the tap goes to the history-login
                // flow instead of logout.
                if (AuthManager.getInstance().getAuthInfo() == null) {
                    AppUtil.checkHistoryLogin(SetUpActivity.this, true);
                } else {
                    //有动态或者位置图片上传，提示取消
                    if (DynamicDraftUploader.getInstance().hasUploading() ||
                            LocationPicUploadManager.getInstance().hasUploading()) {
                        MessageDialog.showTwoButtonDialog(SetUpActivity.this, getString(R.string.prompt), "您有动态或者位置图片正在上传，是否取消上传？",
                                "取消上传", "继续上传", new ButtonDialog.ButtonListener() {
                                    @Override
                                    public void ok() {
                                        // Cancellation runs in the background, and the logout
                                        // dialog is posted 1000 ms later; the delay is fixed and
                                        // does not wait for cancelAll to return.
                                        BoltsUtil.excuteInBackground(new Runnable() {
                                            @Override
                                            public void run() {
                                                //取消动态和位置图片的上传
                                                DynamicDraftUploader.getInstance().cancelAll();
                                                LocationPicUploadManager.getInstance().cancelAll();
                                            }
                                        });
                                        MainHandler.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                showLogoutDialog();
                                            }
                                        }, 1000);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    } else {
                        showLogoutDialog();
                    }
                }
                break;
            case R.id.rlMoreSettings:
                //更多设置
                BaseActivity.launchActivity(SetUpActivity.this, MoreSettingsActivity.class);
                break;
            case R.id.lyMessages:
                //消息设置
                BaseActivity.launchActivity(SetUpActivity.this, OfflineMessageSetActivity.class);
                break;
            case R.id.lyReceiveAddr:
                // The address-list page needs a login, so checkLogin gates it like the other
                // account-bound rows.
                if (AuthManager.getInstance().checkLogin(SetUpActivity.this)) {
                    CommonWebviewActivity.start(SetUpActivity.this,
                            "https://shop.example/wsctrade/order/address/list?switchable=false", "");
                }
                break;
            case R.id.lyTtsSet:
                //跳转语音播报设置界面
                BaseActivity.launchActivity(SetUpActivity.this, TtsSetActivity.class);
                break;
            case R.id.lyMapSet:
                //跳转地图设置界面
                BaseActivity.launchActivity(SetUpActivity.this, MapSetActivity.class);
                break;
            case R.id.lyAutoBackup:
                //自动备份
                if (AuthManager.getInstance().checkLogin(SetUpActivity.this)) {
                    BaseActivity.launchActivity(SetUpActivity.this, AutoBackupActivity.class);
                }
                break;
            case R.id.lyClearCache:
                BaseActivity.launchActivity(SetUpActivity.this, ClearCacheActivity.class);
                break;
            case R.id.lyFeedback:
                // Feedback opens only with a usable network; opening it also hides the feedback
                // badge, which onResume re-evaluates from the unread count.
                if (NetworkUtils.isUseable()) {
                    getFeedbackTip(feedbackText).hide(false);
                    FeedbackUtil.openFeedbackActivity();
                } else {
                    ToastManager.showText(getString(R.string.network_text_0), false);
                }
                break;
            case R.id.lyRecommend:
                // v already carries this id, and View.findViewById returns the view itself on a
                // match, so the repeat-click guard applies to the tapped row.
                ButtonUtils.avoidClickRepeatly(v.findViewById(R.id.lyRecommend));
                // The score type is set on the shared ShareUtil just before the dialog is shown,
                // so it applies to this share.
                shareUtil.setScoreType(7);
                shareUtil.showRecommendDialog();
                break;
            case R.id.lyAboutTools:
                BaseActivity.launchActivity(SetUpActivity.this, AboutToolsActivity.class);
                break;
            case R.id.lyAccountAndSecurity:
                if (AppUtil.isFastClick()) return;
                if (AuthManager.getInstance().checkLogin(mActivity))
                    BaseActivity.launchActivity(mActivity, AccountAndSecurityActivity.class);
                break;
            case R.id.rlPrivacySettings:
                // Privacy settings need a login; the dialog is created anew on each tap.
                if(AuthManager.getInstance().checkLogin(this)){
                    new PrivacySettingsDialog(this).show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be inflated before setupViews looks up views; shareUtil is created
        // afterwards and is only needed once a click arrives.
        setContentView(R.layout.activity_set_up);
        setupViews();
        shareUtil = new ShareUtil(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a changed account refreshes the button and icons; an event with isChanged false leaves
     * them as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged accountChangeEvent) {
        if (accountChangeEvent.isChanged) {
            updateAccountViews();//更新账号信息
            updateBindIcons();//更新手机号和授权图标、状态
        }
    }

    @Override
    protected void onResume() {
        // Badges are re-checked on every resume so they reflect updates made on other screens,
        // such as reading feedback replies.
        super.onResume();
        updateVersionRedDot();//更新版本更新小红点提示
        updateFeedbackRedDot();//更新意见反馈小红点提示
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Me.Settings", "Me.Me"));
    }

    /**
     * Selected exactly when the account string is non-empty; TextUtils.isEmpty treats null as
     * empty, so a missing account shows as unbound.
     */
    private void setBindIconState(ImageView iv, String account) {
        if (!TextUtils.isEmpty(account)) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }
    }

    /**
     * Built once with the first tView passed in; later calls ignore the argument and return the
     * same badge, so the anchor cannot change.
     */
    private RedDotBadgeView getNewVersionTip(View tView) {
        if (newVersionTip == null) {
            newVersionTip = new RedDotBadgeView(mActivity, "all", "KEY_RED_DOT_ALERT_NEW_VERSION");
            newVersionTip.setTargetView(tView);
            // The 7 dp offset is converted to pixels and truncated by the int cast, e.g. 21 px at
            // a density of 3.0.
            newVersionTip.setCount(0).setBadgeOffset((int) DensityUtils.dpToPx(7.0f));
        }
        return newVersionTip;
    }

    /**
     * 更新账号
     */
    private void updateAccountViews() {
        // Logged out gives green "login" colours, logged in gives red "log out" colours; the
        // disabled colour is the same in both branches.
        if (AuthManager.getInstance().getAuthInfo() == null) {
            clearAccountButton.setText(getString(R.string.login2));
            clearAccountButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
            clearAccountButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_green_pressed));
            clearAccountButton.setDisableBackgroundColor(getResources().getColor(R.color.btn_unable));
        } else {
            clearAccountButton.setText(getString(R.string.log_out));
            clearAccountButton.setBackgroundColor(getResources().getColor(R.color.btn_red_normal));
            clearAccountButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_red_pressed));
            clearAccountButton.setDisableBackgroundColor(getResources().getColor(R.color.btn_unable));
        }
        // The bind/reset section is meaningless without an account, so it is hidden rather than
        // left with unselected icons.
        if (AuthManager.getInstance().getAuthInfo() == null) {
            accountsBindLayout.setVisibility(View.GONE);
        } else {
            accountsBindLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新手机号和授权图标、状态
     */
    private void updateBindIcons() {
        // Reads AuthInfo once so every icon is set from the same snapshot.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            // Phone binding requires verification state 2, not just a stored number; the other
            // three accounts only need a non-empty value.
            if (!TextUtils.isEmpty(authInfo.phone) && authInfo.phoneVerification == 2) {
                phoneBindIcon.setSelected(true);
            } else {
                phoneBindIcon.setSelected(false);
            }
            setBindIconState(sinaBindIcon, authInfo.sinaBlogAccount);
            setBindIconState(qqBindIcon, authInfo.qqAccount);
            setBindIconState(wechatBindIcon, authInfo.wechatAccount);
        } else {
            // Without an AuthInfo every icon is reset, which clears the state left over from the
            // previous user after logout.
            phoneBindIcon.setSelected(false);
            sinaBindIcon.setSelected(false);
            qqBindIcon.setSelected(false);
            wechatBindIcon.setSelected(false);
        }
    }

    /**
     * 更新意见反馈小红点提示
     */
    public void updateFeedbackRedDot() {
        // Any positive unread count shows the badge; zero or a negative count hides it.
        int count = FeedbackUtil.getUnreadCount();
        if (count > 0) {
            getFeedbackTip(feedbackText).showIfNeeded();
        } else {
            getFeedbackTip(feedbackText).hide(false);
        }
    }

    /**
     * 更新版本更新小红点提示
     */
    public void updateVersionRedDot() {
        // Asks AppUtil whether a newer version exists and shows or hides the About badge to match.
        boolean hasNewVersion = AppUtil.detectionNewVersion();
        if (hasNewVersion) {
            getNewVersionTip(aboutToolsText).showIfNeeded();
        } else {
            getNewVersionTip(aboutToolsText).hide(false);
        }
    }

    /**
     * Manual syncs are ignored; for an automatic sync, full success goes to the same logout as the
     * dialog, otherwise the upload is restarted with flags true and false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportDataUpEnd event) {
        if (!event.isManualSync) {
            if (event.isAllUpSucceed) {
                doLogout();
            } else {
                SportRecordSyncManager.getInstance().startUpload(true, false);
            }
        }
    }

    /**
     * 获取意见反馈小红点
     *
     * @param tView 显示的目标view
     */
    private RedDotBadgeView getFeedbackTip(View tView) {
        // Same lazy, build-once pattern as getNewVersionTip, keyed on its own red-dot preference
        // key so the two badges are tracked separately.
        if (feedbackTip == null) {
            feedbackTip = new RedDotBadgeView(this, "all", "KEY_RED_DOT_ALERT_FEEDBACK");
            feedbackTip.setTargetView(tView);
            feedbackTip.setCount(0).setBadgeOffset((int) DensityUtils.dpToPx(7.0f));
        }
        return feedbackTip;
    }
}
