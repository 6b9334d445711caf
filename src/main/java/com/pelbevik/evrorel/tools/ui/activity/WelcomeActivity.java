/*
 * Acts as the launch screen. onCreate asks for the necessary permissions, and on grant initData
 * reports a launch event and may hand off to an activity that is already open. Otherwise it shows
 * the introduction, on first launch or after an update, running upgrade migrations in the
 * background; in all other cases it shows the normal welcome fragment. tryGoNext then polls every
 * 500 ms until background tasks and AuthManager are ready, and gotoLogin opens the main screen or
 * a login screen. isFinished keeps a finished instance from navigating again, and isDestroyed
 * stops the polling.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.analytics.keys.UmengReporter;
import app.bitmap.PublishHelper;
import app.config.AppConfig;
import app.util.MainHandler;
import app.util.NetworkUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventOtherLogShow;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.io.file.SharedPrefsMigrator;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.StoragePrefs;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.activity.ThirdPlatformLoginActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.fragment.IntroductionFragment;
import com.pelbevik.evrorel.tools.ui.fragment.WelcomeNormalFragment;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.NecessaryPemissionUtil;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.evrorel.model.ResultCallback;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    /**
     * When true, gotoMain and gotoLogin only finish, returning to the caller instead of opening
     * the main screen; launch sets it.
     */
    public final static String EXTRA_LAUNCH_OVER_OTHER_ACTIVITY = "EXTRE_LAUNCH_OVER_OTHER_ACTIVITY";//直接启动其他Activity时，不返回Main
    public final static int SPLASH_DELAY_MS = 3000;
    /**
     * If set on a normal launch, initData finishes right after sending the launch report.
     */
    public final static String EXTRA_HIDE_VIEW = "EXTRE_HIDE_VIEW";
    private Handler handler = MainHandler.createHandler();
    /**
     * Set in onDestroy and checked by tryGoNext and its delayed retry, so that polling stops once
     * the activity is gone.
     */
    private volatile boolean isDestroyed = false;

    private boolean launchOverOtherActivity = false;

    /**
     * Read once, when the class loads. initData clears it after its first run, so later instances
     * in the same process skip the upgrade branch.
     */
    private static boolean isUpdated = SpUtils.isNewVersionAvailable();

    /**
     * 首次启动时显示隐私政策；静态，新实例的 onCreate 可移除旧实例投递的
     */
    private static final Runnable dialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Targets the current top activity rather than this instance, because 500 ms later the
            // welcome screen may already have finished.
            Activity activity = ActivityLifecycleListener.INSTANCE.getTopActivity();
            if (activity != null) {
                PublishHelper.showPrivacyPolicy(activity);
            }
        }
    };

    /**
     * Set true in onCreate and false in onDestroy, and public so that other code can see whether
     * the screen is up.
     */
    public static boolean isShowing = false;
    private View rootView;
    private ImageView otherLogoView;

    private void checkHistoryLogin() {
        AppUtil.logTime("checkHistoryLogin");
        int type = SpUtils.getThirdLoginType();
        // A stored type of 0 or 4 opens the standard login screen; any other value is passed on to
        // the third-platform login.
        if (type == 0 || type == 4) {
            LoginActivity640.launch(this, true);
        } else {
            ThirdPlatformLoginActivity.launch(this, type, true);
        }
    }

    /**
     * Set by the overridden finish; gotoMain returns at once when it is true, so navigation cannot
     * happen twice.
     */
    boolean isFinished = false;

    private synchronized void gotoMain() {
        AppUtil.logTime("gotoMain");
        if (isFinished) {
            return;
        }
        if (launchOverOtherActivity) {
            finish();
            return;
        }
        if (backToExistPreActivity()) {
            return;
        }
        MainActivity.startMainActivity(this);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 回到之前已存在的Activity
     *
     * @return true:回到已存在Activity；false:没有已存在Activity
     */
    private synchronized boolean backToExistPreActivity() {
        Activity existActivity = ActivityLifecycleListener.INSTANCE.getPreActivity();
        if (existActivity != null) {
            // Brings the other activity's task forward only when it differs from this one. In both
            // cases this screen finishes and reports true.
            if (this.getTaskId() != existActivity.getTaskId()) {        //已在当前Activity的不用再启动
                AppUtil.logTime("goToExistPreActivity");
                IntentUtil.startActivity(this, existActivity.getTaskId());
            }
            finish();
            return true;
        }
        return false;
    }

    private void regDeviceIfNeeded() {
        boolean isReported = SpUtils.isReported();
        boolean isNetUseable = NetworkUtils.isUseable();
        // Registration is marked done only when errorCode is 0, so a failed or offline attempt is
        // retried on the next launch.
        if (!isReported && isNetUseable) {
            UserAPI.regDevice(new HttpCallback<HttpResult>() {

                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    if (errorCode == 0) {
                        SpUtils.markReported();
                    }
                }
            });
        }
    }

    protected FragmentManager fragmentManager;
    private IntroductionFragment introductionFragment;

    /**
     * 用于各种初始化工作
     */
    private void initData() {
        //启动上报
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(1, "Global.Launch", 0.0, 0.0, ""));
        // A launch over another activity ignores the hide flag.
        if ((!launchOverOtherActivity && getIntentBoolean(WelcomeActivity.EXTRA_HIDE_VIEW, false))) {
            finish();
            return;
        }
        boolean haveOtherActivity = false;
        if (!launchOverOtherActivity) {
            // Skipped for a launch over another activity, which always finishes through its own
            // path.
            haveOtherActivity = backToExistPreActivity();
        }
        // The three flags are sent to analytics as "true"/"false" strings.
        UmengReporter.onEvent("WelcomeLaunch", new NameValuePair("haveOtherAct", haveOtherActivity + ""), new NameValuePair("isFirstInstallLaunch", StoragePrefs.isFirstLaunchStorage() + ""), new NameValuePair("isUpdated", isUpdated + ""));
        // The activity has already finished, so no content view is set.
        if (haveOtherActivity) {
            return;
        }
        setContentView(R.layout.activity_welcome);
        rootView = findViewById(R.id.flRoot);
        otherLogoView = findViewById(R.id.ivOtherLogo);
        rootView.setTag(R.id.statistics_page, "LaunchPage");
        updateLogo(true);
        fragmentManager = getSupportFragmentManager();
        // isFirstLaunchStorage and isUpdated both lead to the introduction; the upgrade work below
        // runs only for an update.
        if (StoragePrefs.isFirstLaunchStorage() || isUpdated) {
            showIntroduction();
            if (isUpdated) {
                BoltsUtil.excuteInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Each threshold is checked on its own, so a jump across several versions
                        // applies every step it qualifies for. For example, a last code of 200
                        // runs all five steps, with the notice step also requiring the current
                        // code to be above 662.
                        int lastVersionCode = SpUtils.getLastLaunchVersion();
                        if (lastVersionCode < 229) {
                            AutoBackupPrefs.setTrackBackupSwitch(false);
                        }
                        if (lastVersionCode <= 662 && AppUtil.getVerCode() > 662) {
                            List<NoticeMessage> list = NoticeMessageDB.getInstace().getMessagePushSetUpPhone();
                            // The notice is created only when none exists yet, which avoids a
                            // duplicate.
                            if (list == null || list.size() == 0) {
                                NoticeMessage noticeMsg = new NoticeMessage(101, "您需要设置一下手机", "", "解决轨迹记录拉直线、后台停止运行等问题", 0L, 0L, 0L, "");
                                try {
                                    NoticeMessageDB.getInstace().createOrUpdateMessage(noticeMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (lastVersionCode < 862)
                            TrackDB.getInstace().clearAltitudeCorrectStatus();
                        if (lastVersionCode <= 916) {
                            new SharedPrefsMigrator().migrateAll();
                        }
                        if (lastVersionCode <= 937)
                            FilePaths.clearCacheFolders();
                    }
                });
                // Cleared right away on the calling thread, not after the background steps
                // complete.
                SpUtils.setMigrationPending(false);
            }
            // Until the privacy flag is set, the dialog is posted after 500 ms. Only when the flag
            // is already set are navigation tracking and first-launch completion recorded.
            if (!StoragePrefs.getBoolean("KEY_EVROREL_PRIVACY_POLICY", false)) {
                MainHandler.postDelayed2(dialogRunnable, 500L);
            } else {
                SpUtils.trackNavigation();
                StoragePrefs.markFirstLaunchDone();
            }
        } else {
            showWelcomeNormal();
        }
        regDeviceIfNeeded();
        // Ensures the introduction and migrations run at most once per process.
        isUpdated = false;
    }

    private void showIntroduction() {
        String language = SpUtils.getString("KEY_LANGUAGE", AppUtil.getSystemLanguage());
        // The language defaults to the system language; any value other than "zh" skips the
        // introduction and goes straight to tryGoNext.
        if (!"zh".equals(language)) {
            tryGoNext();
        } else {
            introductionFragment = new IntroductionFragment();
            // commitAllowingStateLoss avoids the IllegalStateException that a normal commit throws
            // after the activity's state has been saved.
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, introductionFragment).commitAllowingStateLoss();
        }
    }

    private void showWelcomeNormal() {
        WelcomeNormalFragment normalFragment = WelcomeNormalFragment.Companion.newInstance();
        normalFragment.setSkipListener(new WelcomeNormalFragment.WelcomeSkipListener() {
            @Override
            public void onSkip(boolean isSkip) {
                tryGoNext();
            }
        });
        // The skip callback ignores isSkip; either value continues to tryGoNext.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, normalFragment).commitAllowingStateLoss();
    }

    public static void launch(Activity context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(WelcomeActivity.EXTRA_LAUNCH_OVER_OTHER_ACTIVITY, true);
        IntentUtil.startActivity(context, intent);
    }

    public synchronized void gotoLogin() {
        AppUtil.logTime("gotoLogin");
        // dismissLoading runs before the early exits below.
        dismissLoading();
        if (launchOverOtherActivity) {
            finish();
            return;
        }

        if (backToExistPreActivity()) {
            return;
        }
        // The in-memory auth info is checked first. The persisted copy from AuthInfoDB is restored
        // into AuthManager next, and only with neither does the login screen open.
        if (AuthManager.getInstance().getAuthInfo() != null) {
            gotoMain();
            return;
        } else {
            AuthInfo lastAuthInfo = AuthInfoDB.getInstance().getAuthInfo();
            if (lastAuthInfo != null) {
                AuthManager.getInstance().setAuthInfo(lastAuthInfo);
                gotoMain();
            } else {
                checkHistoryLogin();
                finish();
                overridePendingTransition(0, 0);
                StorageFiles.writeLogoutLog("WelcomeActivity  goto  LoginGuidanceActivity");
            }
        }
    }

    public void tryGoNext() {
        if (isDestroyed) {
            return;
        }
        // Both readiness flags must hold. If, for example, background tasks finish at 1.2 s, the
        // checks at 0, 500 and 1000 ms repost themselves, and the one at 1500 ms proceeds.
        if (App.app.isBgTaskFinished && AuthManager.getInstance().initialized) {
            gotoLogin();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    tryGoNext();
                }
            }, 500L);
        }
    }

    public void goNext() {
        tryGoNext();
    }

    /**
     * Only the channel logo changes; a null channel, or one missing from the AppConfig map, hides
     * it.
     */
    private void updateLogo(final boolean needShow) {
        if (otherLogoView == null) {
            return;
        }
        if (needShow) {
            String channel = AppUtil.getAppChannel();
            if (channel == null) {
                otherLogoView.setVisibility(View.GONE);
            } else {
                HashMap<String, Integer> logoRess = AppConfig.newStringIntMap();
                if (logoRess.containsKey(channel)) {
                    otherLogoView.setVisibility(View.VISIBLE);
                    otherLogoView.setImageResource(logoRess.get(channel));
                } else
                    otherLogoView.setVisibility(View.GONE);
            }
        } else {
            otherLogoView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the introduction's last page is visible, touches are not dispatched, so the page
        // itself cannot be interacted with.
        if (introductionFragment != null && introductionFragment.isVisible() && introductionFragment.isLastPage())
            return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the flag here covers every exit path, including finish calls from initData and
        // the permission callback.
        isFinished = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 12950 returns, the app exits if storage permission is still missing;
        // otherwise initialization runs as it would after a normal permission grant.
        if (requestCode == 12950) {
            if (!PermissionUtil.isHasStoragePermission()) {
                EvrorelApplication.exitApp("缺少必要的权限:读写外部存储");
            } else {
                initData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancels a privacy dialog that an earlier instance posted, before initData may post it
        // again.
        MainHandler.removeCallbacks(dialogRunnable);
        isShowing = true;
        launchOverOtherActivity = getIntent().getBooleanExtra(EXTRA_LAUNCH_OVER_OTHER_ACTIVITY, false);
        final long t = System.currentTimeMillis();
        // Initialization waits for the permission result; on denial the screen just finishes. MMKV
        // is initialized only after initData returns.
        NecessaryPemissionUtil.requestNecessaryPermissions(this, new ResultCallback<Boolean>() {

            @Override
            public void onResult(Boolean granted) {
                AppUtil.logTaskTime("requestNecessaryPermissions  onResult", t);
                if (granted) {
                    initData();
                    MMKV.initialize(App.app.getApplication());
                } else {
                    finish();
                }
            }

        });
        // The debug mode is read in the background; a failed read is logged and the previous mode
        // stays.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AppConfig.setDebugMode(MultiProcessPreferenceUtil.getBoolean("KEY_DEVELOP_MODE", false));
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        setContentView(R.layout.activity_null);
        // Drops all pending tryGoNext retries posted to this handler.
        handler.removeCallbacksAndMessages(null);
        isShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOtherLogShow event) {
        // Lets other code show or hide the channel logo through the event bus, on the main thread.
        updateLogo(event.getNeedShow());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key-downs are consumed, so the launch screen cannot be dismissed this way.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
