/*
 * The app's main screen. It hosts the bottom tab bar and its fragments, and turns launch intents
 * into actions: a tab switch, a command, a map position, a forwarded activity or a KML import
 * prompt. Static start helpers put extras on the intent; onCreate, onFirstResume, onNewIntent and
 * onResume read them back through handleIntent and the static KML fields. The first-start and
 * first-resume hooks start background sync, backups and update checks. EventBus subscribers and
 * the Bluetooth receiver keep the recording badge, the cheat warning, the comment box and device
 * connections current. The running instance is shared through the static currentInstance.
 */
package com.pelbevik.evrorel.tools.ui.activity.main;

import app.util.DelayedRunner;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.fallback.FallbackToast;
import app.analytics.keys.UmengReporter;
import app.bitmap.PublishHelper;
import app.base.service.update.AppUpdater;
import app.base.service.update.UpdateCheckCallback;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.domain.events.EvenVersionsUpdate;
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged;
import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.domain.events.EventSkinLoadedCHanged;
import com.pelbevik.evrorel.domain.events.EventSportCheated;
import com.pelbevik.evrorel.domain.events.EventTabViewVisibleChanged;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.skin.SkinManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.FfmpegDownloader;
import com.pelbevik.evrorel.tools.business.managers.GarminManager;
import com.pelbevik.evrorel.tools.business.managers.InterestPointBackupManager;
import com.pelbevik.evrorel.tools.business.managers.LevelScoreUploader;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager;
import com.pelbevik.evrorel.tools.business.managers.MatchToastManager;
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.StepSyncManager;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.TtkManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.managers.comm.MatchSignInRecordUploadManager;
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.LocationCache;
import com.pelbevik.evrorel.tools.ui.activity.RecordMediaInfo;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.YouZanWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager;
import com.pelbevik.evrorel.tools.ui.activity.tracks.CreateHisPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GpsWeakDialog;
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ExitAppDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.HomePageFragment;
import com.pelbevik.evrorel.tools.ui.fragment.main.OutingFragment;
import com.pelbevik.evrorel.tools.ui.fragment.main.SetUpFragment;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.views.TabFragmentHost;
import com.pelbevik.evrorel.tools.ui.widget.maintab.MainTabBar;
import com.pelbevik.evrorel.tools.ui.widget.maintab.MainTabController;
import com.pelbevik.evrorel.tools.ui.widget.maintab.OnTabSelectListener;
import com.pelbevik.evrorel.tools.ui.widget.maintab.TabView;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordAbnormalImageView;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MemoryDebug;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.NoticeMessageUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StatusBarUtil;
import com.pelbevik.evrorel.tools.utils.TrackNetUpdater;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.youzan.androidsdkx5.YouzanPreloader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

public class MainActivity extends BaseActivity {

    // 根据 intent 中 cmd 命令来触发的命令
    public static final int CMD_RECORD_MEDIA = 4;
    /**
     * Command for the contact dialog, which handleIntent opens through
     * PublishHelper.showContactDialog.
     */
    public static final int CMD_SHOW_DIALOG_5 = 5;
    /**
     * Command for the weak-GPS dialog, which handleIntent shows with its default interval.
     */
    public static final int CMD_SHOW_DIALOG_6 = 6;
    public static final int CMD_RESERVED = 8;

    // 启动时跳转到的tab
    public static final String EXTRA_NEW_TAB = "EXTRE_NEW_TAB";
    /**
     * Read as an int with a default of -1, so an intent without this extra runs no command.
     */
    public static final String EXTRA_CMD = "EXTRE_CMD";
    /**
     * Latitude and longitude are read as doubles with a default of 999, and a jump to the map
     * happens only when neither is 999.
     */
    public static final String EXTRA_LAT = "EXTRE_LAT";
    public static final String EXTRA_LNG = "EXTRE_LNG";
    /**
     * A nested Intent that onCreate starts before it builds its own UI, so a caller can route to
     * another screen through the main activity.
     */
    public static final String EXTRA_ACTIVITY_INTENT = "EXTRE_ACTIVITY_INTENT";
    /**
     * Holds a HashSet of track ids, and it is put on the intent only when the set is non-null and
     * non-empty.
     */
    public static final String EXTRA_CENTER_TRACK_IDS = "EXTRE_CENTER_TRACK_IDS";
    public static final String EXTRA_IS_HIDE = "IS_HIDE";
    /**
     * A long user id; onNewIntent posts a position event only for values above 0.
     */
    public static final String EXTRA_CALL_USER_ID = "CALL_USER_ID";

    /**
     * Set to true by startMainActivityWithTrackIds alongside the track tab.
     */
    public static final String EXTRA_CENTER_IF_HAVE_NEW_TRACK = "EXTRE_CENTER_IF_HAVE_NEW_TRACK";

    /**
     * Tab indexes follow the fragment tags: 0 is the home page, 1 is outing and 4 is settings; 2
     * and 3 open separate screens instead of fragments.
     */
    public static final int TAB_OUTING = 1;
    public static final int TAB_TRACK = 2;// 轨迹
    public static final int TAB_EQUIPMENT = 3;// 装备
    /**
     * On this request, onActivityResult reads "RESULT_REGION_ID_INT" (default 0) and stores the
     * matching region name.
     */
    public static final int REQUEST_REGION = 0x51;

    /**
     * 拍照或录像页面返回的请求码
     */
    private static final int REQUEST_PICTURE_OR_VIDEO = RequestCodeGenerator.generate();
    /**
     * The plugin codes are handled in pairs: ONE and TWO go to the dynamic-image handler with ONE
     * as base code, THREE and FOUR to the location-picture handler with THREE as base code.
     */
    public static final int REQUEST_PLUGIN_RESULT_ONE = RequestCodeGenerator.generate();
    public static final int REQUEST_PLUGIN_RESULT_TWO = RequestCodeGenerator.generate();
    public static final int REQUEST_PLUGIN_RESULT_THREE = RequestCodeGenerator.generate();
    public static final int REQUEST_PLUGIN_RESULT_FOUR = RequestCodeGenerator.generate();

    /**
     * Volatile so other threads see the latest tab; switchTab writes it only after the new tab is
     * shown.
     */
    public volatile int currentTab = 0;// 当前活动的主面板

    private MainTabController tabController;
    public TabView mainTabView;
    private TabFragmentHost tabFragmentHost;
    /**
     * Set in onCreate and cleared in onDestroy. handleIntent and onFirstStart pass it to dialogs
     * and network helpers, so it is null only outside that span.
     */
    @Nullable
    public static volatile MainActivity currentInstance;
    /**
     * Static handoff from startMainActivityWithKmlTrack to onResume. It is cleared in onDestroy,
     * and the save methods read the track name from it.
     */
    private static KmlTrackInfo kmlTrakcInfo = null;
    /**
     * When true, onResume shows the import prompt once and resets it to false, and onFirstResume
     * skips the jump to the recording screen.
     */
    public static boolean isKmlFile = false;
    /**
     * Decided once in onCreate. It picks the theme and whether tabs live in the bottom TabView or
     * in the action bar, and setTabViewVisible does nothing while it is true.
     */
    public boolean hasSmartBar = false;

    /**
     * Time of the previous back press; two presses less than 1500 ms apart exit the app.
     */
    private long lastBackPressTime = 0;
    private SportRecordAbnormalImageView sportAbnormalImage;
    private View recordTypeLayout;
    private SketchImageView sportTypeIcon;
    private TextView recordStatusText;
    private CommentInputView commentInput;

    /**
     * 底部栏切换监听器
     */
    private OnTabSelectListener tabListener = new OnTabSelectListener() {

        @Override
        public void selectTab(int position) {
            // Every tab tap goes through switchTab, which decides between showing a fragment and
            // launching a separate screen.
            switchTab(position);
        }

    };
    private boolean youzanPreloaded = false;

    private void checkAppUpdate() {
        // Runs the silent upgrade check only when the network is usable; otherwise nothing is
        // scheduled.
        if (NetworkUtils.isUseable()) {//检测app升级
            UpgradeManager.getInstance().checkUpgrade(this, false);
        }
    }

    private void checkAppUpdateWithDialog() {
        if (!NetworkUtils.isUseable())
            return;
        // The callback posts EvenVersionsUpdate before showing the update UI, so listeners learn
        // of the new version even if the UI is dismissed; no new version does nothing.
        AppUpdater.checkUpdate(mActivity, new UpdateCheckCallback() {
            @Override
            public void onCheckResult(boolean isNewVersion) {
                if (isNewVersion) {
                    EventUtil.post(new EvenVersionsUpdate());
                    AppUpdater.showUpdateUi(mActivity);
                }
            }
        });
    }

    /**
     * 主界面布局参数存在顶部margin为状态栏高度，切换到第4个tab时需要去除这个margin，切回其它页面时再恢复
     */
    private boolean topMarginAdjusted = true;

    /**
     * Only on Marshmallow or later. It subtracts the status bar height from the current top
     * margin, e.g. a margin of 80 px with a 60 px bar leaves 20 px. switchTab calls it at most
     * once until the margin is restored.
     */
    private void subtractStatusBarTopMargin() {
        if (PermissionUtil.isOverMarshmallow()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabFragmentHost.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin - StatusBarUtil.getStatusBarHeight(this),
                    layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }

    /**
     * 只显示一次的地图引导对话框
     */
    private void showMapGuideDialogOnce() {
        // The preference defaults to true, so the guide shows on the first call and the flag is
        // then written as false, which blocks every later call.
        if (SpUtils.getBoolean("KEY_MAP_MIAN_13", true)) {
            new GuideDialog(this, 13, 0).show();
            SpUtils.setBoolean("KEY_MAP_MIAN_13", false);
        }
    }

    private void preloadYouzanShop() {
        // The preload runs at most once per activity instance, because youzanPreloaded is set
        // after the first attempt whose network check passed.
        if (NetworkUtils.isUseable() && !youzanPreloaded) {
            final String html = "https://shop.example/v2/showcase/homepage?kdt_id=YOUR_KDT_ID";
            YouzanPreloader.preloadHtml(this, html);
            youzanPreloaded = true;

        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Read into a local that nothing else in the method uses.
        boolean updaterEnabled = AppUpdater.enabled;
        Intent activityIntent = getIntent().getParcelableExtra(EXTRA_ACTIVITY_INTENT);
        // The forwarded intent is started before this activity's theme and layout are set up, so
        // the target screen opens above the main screen.
        if (activityIntent != null) {
            IntentUtil.startActivity(this, activityIntent);
        }
        hasSmartBar = MeizuUtil.isHaveSmartBar();

        // The theme must be set before super.onCreate so the window uses it, and
        // requestWindowFeature must come before setContentView, or the platform throws.
        if (!hasSmartBar) {
            setTheme(R.style.MainActivityTheme);
        } else {
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
            setTheme(R.style.MainActivityThemeMeiZu);
        }
        super.onCreate(arg0);
        // Resize lets the window shrink for the keyboard, which the comment input needs; hidden
        // keeps the keyboard closed on launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Published before the layout is set, so code that runs during setup can already reach
        // this instance.
        currentInstance = this;
        setContentView(R.layout.activity_main);

        recordTypeLayout = findViewById(R.id.llRecordType);
        sportAbnormalImage = findViewById(R.id.sportAbnormalImage);
        // The abnormal-sport badge is tinted white and stays hidden until
        // updateSportAbnormalAnimation finds a cheat flag.
        sportAbnormalImage.setResourceColor(R.color.white);

        sportTypeIcon = findViewById(R.id.sportTypeIcon);
        // GIF decoding is enabled because the sport and track type icons shown here are GIF
        // resources.
        sportTypeIcon.getOptions().setDecodeGifImage(true);
        recordStatusText = findViewById(R.id.tvRecordStatus);
        commentInput = findViewById(R.id.commentInput);
        tabFragmentHost = getViewById(R.id.tabContainer);
        // The host asks this generator for a fragment by tag. Only tags 0, 1 and 4 produce one,
        // and any other tag returns null.
        tabFragmentHost.setFragmentGenerator(new TabFragmentHost.FragmentGenerator() {
            @Override
            public Fragment createFragment(int tag) {
                Fragment fragment = null;
                // 轨迹和装备tab以单独页面打开，不在此创建
                if (tag == TAB_OUTING) {
                    fragment = new OutingFragment();
                } else if (tag == 0) {
                    fragment = new HomePageFragment();
                } else if (tag == 4) {
                    fragment = new SetUpFragment();
                }
                return fragment;
            }
        });
        mainTabView = findViewById(R.id.mainActionTabBar);
        // With no smart bar, the bottom TabView is the controller. Otherwise it is hidden and
        // initActionBarTabs may put a MainTabBar in the action bar.
        if (!hasSmartBar) {
            tabController = (MainTabController) mainTabView;
            mainTabView.setVisibility(View.VISIBLE);
        } else {
            mainTabView.setVisibility(View.GONE);
            initActionBarTabs();
        }
        // Fallback for when the action bar was null and initActionBarTabs set no controller, so
        // tabController is never null past this point.
        if (tabController == null) {
            tabController = mainTabView;
        }
        tabController.setTabListener(tabListener);
        // The start tab defaults to currentTab (0 on a fresh instance). EXTRA_NEW_TAB is a string,
        // so "1" opens outing; here the value is not range-checked the way handleIntent checks it.
        int newTab = currentTab;
        String newTabStr = getIntentString(EXTRA_NEW_TAB, null);
        if (!TextUtils.isEmpty(newTabStr)) {
            newTab = Integer.valueOf(newTabStr);
        }
        selectTab(newTab);

        MemoryDebug.startDebug();
        // The ffmpeg preparation runs on a background thread, and any exception is only logged, so
        // a failed download does not stop startup.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    FfmpegDownloader.getInstance().prepareFfmpeg();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        });
        TrackRecorder.getInstance().cleanOrphanTrackFiles();

        SkinManager.INSTANCE.checkSkinValid();

        // Applies the status-bar top margin that subtractStatusBarTopMargin later removes for tab
        // 4.
        StatusBarUtil.setViewTopMargin(this, tabFragmentHost);
        SportCheatManager.INSTANCE.fetchRules();

        // Paired with unregisterBluetoothReceiver in onDestroy; each register needs exactly one
        // unregister.
        registerBluetoothReceiver();
    }

    @Override
    protected void setStatusBar() {
        // Makes the window draw under a transparent status bar, which is why tabFragmentHost
        // carries a top margin.
        StatusBarUtil.setTransparentForWindow(this);
    }

    private void registerBluetoothReceiver() {
        IntentFilter intent = new IntentFilter();
        // The platform broadcast for Bluetooth adapter state changes, the same action as
        // BluetoothAdapter.ACTION_STATE_CHANGED.
        intent.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(bluetoothStateReceiver, intent);
    }

    private void unregisterBluetoothReceiver() {
        unregisterReceiver(bluetoothStateReceiver);
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A missing state extra reads as 0 and falls to the default branch, so only STATE_ON
            // triggers reconnection.
            int state = arg1.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    // 蓝牙已打开，自动连接
                    BtConnectionManager.getInstance().autoConnectAll();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    break;

                default:
                    break;
            }
        }

    };

    @TargetApi(11)
    private void initActionBarTabs() {
        // With no action bar, tabController stays null here and onCreate falls back to
        // mainTabView.
        if (getActionBar() != null) {
            tabController = new MainTabBar(mActivity, getActionBar());
            // Display options 0 clears the title, home and other standard action bar items,
            // leaving room for the tab bar.
            getActionBar().setDisplayOptions(0);
        }
    }

    private void updateRecordStatusView() {
        // With no current track the whole badge is hidden, and no preference is read.
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            recordTypeLayout.setVisibility(View.VISIBLE);
            // The default icon is the OTHER track type, and the default text means recording;
            // later steps refine both.
            int drawable = TrackType.OTHER.getTrackTypeGifImg();

            boolean isPause = TrackRecorder.getInstance().getTrackStatus() == TrackStatus.PAUSE;
            String status = "记录中";
            if (isPause) {
                status = "暂停中";
                // While paused, the text says auto-paused when auto pause is enabled and plain
                // paused otherwise.
                if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {
                    status = "自动暂停中";
                }
            }

            // A sport type, if stored (0 or more), takes precedence over a track type. For
            // example, sport type 2 while recording shows that sport's GIF and its name followed
            // by the R.string.zhong suffix, but while paused it keeps the pause text.
            int type = MultiProcessPreferenceUtil.getInt("KEY_SPROT_RECORD_TYPE", -1);
            if (type >= 0) {
                drawable = SportType.newType(type).getSportTypeGifImg();
                status = isPause ? status : SportType.newType(type).getTypeShowName() + getString(R.string.zhong);
            } else {
                // Only reached when no sport type is stored. A stored track type sets the GIF, and
                // when not paused DRIVE, FLIGHT and BOAT get their own texts while OTHER and any
                // other type keep the default.
                type = MultiProcessPreferenceUtil.getInt("KEY_TRACK_RECORD_TYPE", -1);
                if (type >= 0) {
                    drawable = TrackType.getType(type).getTrackTypeGifImg();
                    if (!isPause) {
                        if (type == TrackType.OTHER.getValue()) {
                            // 其他类型保持默认的状态文字
                        } else if (type == TrackType.DRIVE.getValue()) {
                            status = "驾车中";
                        } else if (type == TrackType.FLIGHT.getValue()) {
                            status = "乘机中";
                        } else if (type == TrackType.BOAT.getValue()) {
                            status = "乘船中";
                        }
                    }
                }

            }
            sportTypeIcon.displayResourceImage(drawable);
            recordStatusText.setText(status);
        } else {
            recordTypeLayout.setVisibility(View.GONE);
        }
    }

    private void updateSportAbnormalAnimation() {
        // The warning shows only when a sport type is active and the current track id is flagged
        // as cheated; otherwise the animation is cancelled so it doesn't keep running while
        // hidden.
        if (SportRecordManager.getInstance().hasSportType() && SportCheatManager.isCheated(TrackRecorder.getInstance().getCurrentTrackId())) {
            sportAbnormalImage.setVisibility(View.VISIBLE);
            sportAbnormalImage.getAlphaAnimator().start();
        } else {
            sportAbnormalImage.setVisibility(View.GONE);
            sportAbnormalImage.getAlphaAnimator().cancel();
        }
    }

    public TabFragmentHost getTabFragmentHost() {
        return tabFragmentHost;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handler receives the first code of its pair as the base so it can tell which of the
        // two requests returned.
        if (requestCode == REQUEST_PLUGIN_RESULT_ONE || requestCode == REQUEST_PLUGIN_RESULT_TWO) {
            PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, REQUEST_PLUGIN_RESULT_ONE);
        } else if (requestCode == REQUEST_PLUGIN_RESULT_THREE || requestCode == REQUEST_PLUGIN_RESULT_FOUR) {
            PublishHelper.handleLocationPictureResult(this, requestCode, resultCode, data, REQUEST_PLUGIN_RESULT_THREE);
        } else if (requestCode == REQUEST_PICTURE_OR_VIDEO) {
            // Only the first returned media item is used. A file type of 0 is treated as a picture
            // and any other value as a video.
            ArrayList<RecordMediaInfo> result = RecordPictureOrVideoActivity.parseResult(resultCode, data);
            if (!result.isEmpty()) {
                // The latest track point is cached before the create-point screen opens so that
                // screen can place the point.
                LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
                // Skips the launch when the activity is already finishing, since its result may
                // arrive during teardown.
                if (!isFinished() && !isFinishing()) {
                    RecordMediaInfo info = result.get(0);
                    CreateHisPointActivity.Companion.start(this, info.getFilePath(),
                            info.getFileType() == 0 ? PointAttachType.PICTURE.getValue() : PointAttachType.VIDEO.getValue());
                }
            }
        } else if (requestCode == REQUEST_REGION && data != null) {
            // Guarded by data != null; a missing region id extra becomes 0 before the name lookup.
            SpUtils.saveRegionName(BeansExtensionsKt.getRegionName(data.getIntExtra("RESULT_REGION_ID_INT", 0)));
        }
    }

    @Override
    public void onBackPressed() {
        // The order matters. A full-screen video player consumes the press first, then a visible
        // comment input, and only then does the exit logic run.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (commentInput.hideIfVisible()) {
            return;
        }
        // A confirmation dialog replaces the double-press exit when the app is flagged as not
        // exitable, when a logged-in user has at least one shared team location, or when an
        // offline task is downloading.
        if ((!App.app.isCanExistApp()) || (ZTeamInfoAppDB.getInstance().queryShareLocationCount() >= 1 && AuthManager.getInstance().getUserId() > 0) || OfflineTaskDB.getInstace().queryDownloading().size() >= 1) {
            new ExitAppDialog(this, new ExitAppDialog.OnExitTipListener() {

                @Override
                public void ok() {
                    // Confirming closes every tracked activity instead of calling exitApp. Cancel
                    // leaves everything as it is.
                    ActivityLifecycleListener.INSTANCE.closeAllActivitys();
                }

                @Override
                public void cancel() {

                }
            }).show();
            return;
        }
        // For example, presses at t=0 and t=1200 ms exit, while t=0 and t=1600 ms only show the
        // toast again. The timestamp is updated on every press that reaches here.
        if ((System.currentTimeMillis() - lastBackPressTime) < 1500) {
            EvrorelApplication.exitApp();
        } else {//1.5秒以内再次点击返回才退出
            FallbackToast.makeText(this, getString(R.string.exit_text), 500).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {//app destroy
        // Clearing the static instance and KML info stops later callers from reaching a destroyed
        // activity or importing stale data.
        currentInstance = null;
        kmlTrakcInfo = null;
        // Read into a local that nothing else in the method uses.
        boolean updaterEnabled = AppUpdater.enabled;
        GaodeOfflineMapManager.getInstance().destroy();
        super.onDestroy();
        MemoryDebug.stopDebug();
        ImageLoadUtil.clearCache();
        // Must match the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterBluetoothReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFoundViewHairComment event) {
        // Only view types 2 and 3 open the shared comment input; other events are ignored.
        if (event.currentViewType == 2 || event.currentViewType == 3) {
            commentInput.setVisibility(View.VISIBLE);
            commentInput.bind(event.dynamicId, event.commentId, event.userId, event.viewType, event.name);
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        SpUtils.initOnFirstResume();
        // The launch intent is handled here on the first resume rather than in onCreate, so
        // dialogs and screens start once the window is showing.
        handleIntent(getIntent());
        // Cleanup of uploaded drafts is delayed by 10 seconds to keep database work out of the
        // first frames.
        BoltsUtil.excuteDelay(new Runnable() {
            @Override
            public void run() {
                DynamicDraftDB.getInstace().removeAllUploaded();
            }
        }, true, 10000);
        // 自动重连蓝牙设备
        BtConnectionManager.getInstance().autoConnectAll();
        // Makes the hardware volume keys control media volume while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 如果已经有正在记录的轨迹，就跳到轨迹界面去
        boolean hasTrack = TrackRecorder.getInstance().hasCurrentTrack();
        // With no pending KML import and once isHaveResumed() holds, the recording screen opens:
        // for a scheduled point resume only if a track exists, otherwise if the recorder's enabled
        // flag is set.
        if (!isKmlFile && isHaveResumed()) {
            if (TrackRecorder.getInstance().isPointsResumeScheduled()) {
                if (hasTrack) {
                    BaseActivity.launchActivity(this, TabTrackActivity.class);
                }
            } else if (TrackRecorder.getInstance().enabled) {
                BaseActivity.launchActivity(this, TabTrackActivity.class);
            }
        }
        // Reset after the check, so the recorder's enabled flag causes at most one automatic jump.
        TrackRecorder.getInstance().enabled = false;
        TrackNetUpdater.checkUpdate(this);
        AppUtil.updateStepService();
        MatchSignInRecordUploadManager.INSTANCE.startUpload();
        MatchCacheManager.INSTANCE.updateTodayMatchs();
        PostEditActivity.Companion.resumeLastEditPost(this);
        GarminManager.INSTANCE.startAutoSync();
        preloadYouzanShop();
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Start-only work: track and interest point backups begin, and a logged-in user (id above
        // 0) gets the level score saved with arguments 1 and 0.
        TrackBackupManager.getInstance().startBackup();
        InterestPointBackupManager.getInstance().startBackup();
        if (AuthManager.getInstance().getUserId() > 0) {
            UserLevelScore.saveUserLevelScore(1, 0);
        }
        BehaviorLogManager.getInstance().schedulePeriodicUpload();
        UserAPI.dayActiveUser();
        StepSyncManager.INSTANCE.syncStepRecords();

        // Friend info loading and file uploads run off the main thread.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                FriendInfoDB.getInstance().get();
                TtkManager.INSTANCE.uploadTtkFilesAsync();
            }
        });


        new EvrorelApplication.VerifySignature(mActivity).verify();
        //检查APP是否需要更新
        String channel = AppUtil.getAppChannel();
        // One channel value gets the update check that posts an event and shows the update UI;
        // every other channel uses the silent UpgradeManager check.
        if (!"baidu7".equals(channel))
            checkAppUpdate();
        else
            checkAppUpdateWithDialog();
        //查询后台推送消息
        NoticeMessageUtil.getMessage(currentInstance);
        UserAPI.queryDrawWebResource(currentInstance);
        UnsentMessageSender.getInstance().syncUnsentMessages();
        // Entrance configuration loads 2 seconds after start, on the main thread.
        DelayedRunner.runDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                EvrorelApiProxy.loadAppEntranceConfig();
                EntranceConfigManager.INSTANCE.updateConfig();
            }
        }, 2000, true);
        // The sensitive-word refresh waits 2 minutes and runs only when the stored list is
        // expired.
        DelayedRunner.runDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                //加载最新敏感字库
                if (SpUtils.isSensitiveWordsExpired()) {
                    UserAPI.getSensitiveWord(new HttpCallback<String>() {
                        @Override
                        public void onAfterUIThread(@Nullable String response, int errno, @Nullable String errmsg, @Nullable Exception exception) {
                            // Only a successful reply (errno 0) with a non-empty body replaces the
                            // stored words; failures keep the old list.
                            if (errno == 0 && !TextUtils.isEmpty(response)) {
                                SpUtils.saveSensitiveWords(response);
                            }
                        }
                    });
                }
            }
        }, 2 * 60 * 1000L, true);
        MatchToastManager.INSTANCE.toastWillStartMatchs(this);
        MatchToastManager.INSTANCE.toastRunningMatchs(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the JVM for a collection; the runtime may ignore the request.
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent() returns, and handleIntent reads the tab through
        // getIntentString rather than its argument, so this must run first.
        setIntent(intent);
        handleIntent(intent);
        long userId = intent.getLongExtra(EXTRA_CALL_USER_ID, 0);
        // A positive caller id posts a position-changed event of type 2 carrying that id.
        if (userId > 0) {
            EventUtil.post(new EventBlueToothPosChanged(2, true).addChangedId(userId));
        }
    }

    private void handleIntent(Intent intent) {
        // A missing command reads as -1 and matches no branch.
        int cmd = intent.getIntExtra(EXTRA_CMD, -1);
        if (cmd == CMD_RECORD_MEDIA) {// 开启记录媒体页面
            // Without a known location, a toast explains it and the method goes on. With one, the
            // record screen opens and the method returns, so the map position and tab extras are
            // not handled on that path.
            if (LocationManager2.getInstance().getLatestTrackPoint() == null) {
                ToastManager.showResource(R.string.no_location_info, false);
            } else {
                RecordPictureOrVideoActivity.launchRecordPicOrVideo(this, 0, true, 1, REQUEST_PICTURE_OR_VIDEO);
                return;
            }
        } else if (cmd == CMD_SHOW_DIALOG_5) {
            PublishHelper.showContactDialog(currentInstance);
        } else if (cmd == CMD_SHOW_DIALOG_6) {
            GpsWeakDialog.showWithDefaultInterval(currentInstance);
        }

        double toLng = intent.getDoubleExtra(EXTRA_LNG, 999);
        double toLat = intent.getDoubleExtra(EXTRA_LAT, 999);
        // For example, lat 30.5 and lng 114.3 open the track screen centred there; if either extra
        // is missing (999), nothing opens.
        if (toLng != 999 && toLat != 999) {
            TabTrackActivity.startAtLatLng(mActivity, new LatLng(toLat, toLng, false));
        }

        String newTabStr = getIntentString(EXTRA_NEW_TAB, null);
        if (!TextUtils.isEmpty(newTabStr)) {
            try {
                int newTab = Integer.valueOf(newTabStr);
                // Only tabs 0 to 4 are accepted, and 2 and 3 are excluded because they are
                // separate screens; e.g. "4" selects settings and "2" is ignored. A non-numeric
                // string throws, which is caught here.
                if (newTab >= 0 && newTab < 5 && newTab != TAB_TRACK && newTab != TAB_EQUIPMENT) {
                    selectTab(newTab);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifecycle("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifecycle("onResume");
        // Runs once per import, because isKmlFile is cleared before the dialog opens.
        if (kmlTrakcInfo != null && isKmlFile) {
            isKmlFile = false;
            final List<String> list = new ArrayList<>();
            list.add(getResources().getString(R.string.import_track_tip1));
            list.add(getResources().getString(R.string.import_track_tip2));
            SingleChoiceDialog dialog = new SingleChoiceDialog(
                    mActivity,
                    "\"" + kmlTrakcInfo.track.name + "\""
                            + getResources().getString(R.string.import_track_tip3),
                    list, -1, new SingleChoiceDialog.ChoiceListener() {

                @Override
                public void itemSelected(int position) {
                    // Only the first option imports. Real interest points are saved if present,
                    // else named track points are converted; any other choice does nothing.
                    if (position == 0) {
                        if (kmlTrakcInfo.isInterestPoints
                                && kmlTrakcInfo.interestPoints != null
                                && kmlTrakcInfo.interestPoints.size() > 0) {
                            saveInterestPoints(kmlTrakcInfo.interestPoints);
                        } else if (kmlTrakcInfo.hisPoints != null
                                && kmlTrakcInfo.hisPoints.size() > 0) {
                            saveTrackPointsAsInterestPoints(kmlTrakcInfo.hisPoints);
                        }
                    }
                }
            });
            // Touching outside the dialog does not close it, so the user has to choose an option.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        updateRecordStatusView();
        updateSportAbnormalAnimation();
        FeedbackUtil.sync();
        LevelScoreUploader.getInstance().uploadLevelScores();
        GiveGoodsManager.INSTANCE.tryQueryGiveGoods(this);
        // Asks for storage permission on every resume.
        BeansExtensionsKt.requestPermissionThen(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        // While a track is recording, the guide flag is cleared so the guide never appears later
        // either.
        if (!TrackRecorder.getInstance().hasCurrentTrack()) {
            showMapGuideDialogOnce();
        } else {
            SpUtils.setBoolean("KEY_MAP_MIAN_13", false);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the active tab under "curTab".
        outState.putInt("curTab", currentTab);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifecycle("onStart");


    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes activities above an existing main activity instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Synchronized because the tab listener and event handlers both call it. Tabs 2 and 3 launch
     * separate screens without touching the fragment host, so it keeps showing the previous
     * fragment.
     */
    public synchronized void switchTab(int newTab) {
        if (newTab == TAB_TRACK) {
            MapSettingsPrefs.setShowLoadTip(true);
            BaseActivity.launchActivity(this, TabTrackActivity.class);
            overridePendingTransition(R.anim.split_enter, R.anim.fake_anim);
        } else if (newTab == TAB_EQUIPMENT) {
            YouZanWebviewActivity.launch(this, "https://shop.example/v2/showcase/homepage?kdt_id=YOUR_KDT_ID", "");
        } else {
            MapSettingsPrefs.setShowLoadTip(false);
            tabFragmentHost.showTab(newTab);
        }
        // Tab 4 removes the status-bar margin once. Any other fragment tab restores it, while tabs
        // 2 and 3 leave it as it is because the host stays underneath.
        if (newTab == 4) {
            if (topMarginAdjusted) {
                subtractStatusBarTopMargin();
                topMarginAdjusted = false;
            }
        } else if (!topMarginAdjusted && newTab != TAB_TRACK && newTab != TAB_EQUIPMENT) {
            StatusBarUtil.setViewTopMargin(this, tabFragmentHost);
            topMarginAdjusted = true;
        }
        // Each tab reports its own counter event, and outing, home and settings also set the
        // status bar colour and icon mode to suit their layout.
        if (newTab == TAB_TRACK) {
            UmengReporter.onEventNumAdd("MainTabTrack");
        } else if (newTab == TAB_OUTING) {
            UmengReporter.onEventNumAdd("MainTabOuting");
            StatusBarUtil.setColor(this, 0xffffff, 1);
            StatusBarUtil.setLightMode(this, true);
        } else if (newTab == 0) {
            UmengReporter.onEventNumAdd("MainTabFound");
            // The home colour is read from the skin resources, which is why a skin change re-runs
            // switchTab.
            StatusBarUtil.setColor(this, SkinCompatResources.getColor(this, R.color.skin_color_home_page_statusbar_background), 1);
            StatusBarUtil.setDarkMode(this);
        } else if (newTab == TAB_EQUIPMENT) {
            UmengReporter.onEventNumAdd("MainTabEquipment");
        } else if (newTab == 4) {
            UmengReporter.onEventNumAdd("MainTabMe");
            StatusBarUtil.setTransparentForWindow(this);
        }
        // The tab being left (the old currentTab) is passed to the statistics only when the tab
        // actually changes.
        if (currentTab != newTab)
            Statistics.INSTANCE.setCurrentPageByIndex(currentTab);
        currentTab = newTab;
    }

    // 启动主面板
    public static void launchMain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSkinLoadedCHanged event) {
        // Re-applying the current tab refreshes the skin-dependent status bar colour.
        switchTab(currentTab);
    }

    /**
     * 启动主activity，并同时切换到某一个tab上
     *
     * @param context
     * @param tab
     */
    public static void startMainActivityWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        // The tab goes in as a string, e.g. 1 becomes "1", and is parsed back with
        // Integer.valueOf.
        intent.putExtra(EXTRA_NEW_TAB, tab + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventExitAppChanged event) {
        // Only toggles the badge's visibility and does not refresh its icon or text.
        recordTypeLayout.setVisibility(TrackRecorder.getInstance().hasCurrentTrack() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportCheated event) {
        updateSportAbnormalAnimation();
    }

    /**
     * 启动主activity，指定cmd
     *
     * @param context
     * @param cmd
     */
    public static void startMainActivityWithCmd(Context context, int cmd) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // No CLEAR_TOP here, so the command reaches an existing instance only if the launch mode
        // routes it to onNewIntent.
        intent.putExtra(EXTRA_CMD, cmd);
        IntentUtil.startActivity(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        // Both the resume and pause events rebuild the badge so its text switches between the
        // recording and paused wording.
        updateRecordStatusView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPause event) {
        updateRecordStatusView();
    }

    public void selectTab(int tab) {
        // Goes through the controller, which notifies tabListener and so reaches switchTab.
        tabController.selectTab(tab);
    }

    /**
     * 用以跳转至特定的activity
     *
     * @param context
     * @param intent
     */
    public static void startMainActivityWithIntent(Context context, Intent intent) {
        Intent newIntent = new Intent();
        newIntent.setClass(context, MainActivity.class);
        // onCreate starts the embedded intent at once.
        newIntent.putExtra(EXTRA_ACTIVITY_INTENT, intent);
        IntentUtil.startActivity(context, newIntent);
    }


    public static void startMainActivityHidden(Context context, boolean isHide) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra(EXTRA_IS_HIDE, isHide);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 根据经纬度以geo协议打开地图
     *
     * @param context
     * @param latitude
     * @param longitude
     */
    public static void openMapLocation(Context context, double latitude, double longitude, int zoomLevel) {
        // For example, (30.5, 114.3, 15) gives "geo:30.5,114.3?z=15"; a zoom of 1 or less leaves
        // out the z parameter. The intent is resolved by any app that handles geo URIs.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + (zoomLevel > 1 ? ("?z=" + zoomLevel) : ""));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra(EXTRA_NEW_TAB, TAB_TRACK + "");
        IntentUtil.startActivity(context, it);
    }

    /**
     * 跳转到轨迹tab并居中显示指定的轨迹
     *
     * @param context
     * @param trackIds 需要居中显示的轨迹id
     */
    public static void startMainActivityWithTrackIds(Context context, @Nullable HashSet<Integer> trackIds) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_NEW_TAB, TAB_TRACK + "");
        // The centre flag is always set, and the id set only when it has ids.
        intent.putExtra(EXTRA_CENTER_IF_HAVE_NEW_TRACK, true);
        if (trackIds != null && !trackIds.isEmpty()) {
            intent.putExtra(EXTRA_CENTER_TRACK_IDS, trackIds);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    public static void startMainActivityWithCallUser(Context from, int toTab, long userId) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra(EXTRA_NEW_TAB, toTab + "");
        intent.putExtra(EXTRA_CALL_USER_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(from, intent);
    }

    public static void startMainActivityAtLocation(Context from, int toTab, double longitude, double latitude) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra(EXTRA_NEW_TAB, toTab + "");
        intent.putExtra(EXTRA_LNG, longitude);
        intent.putExtra(EXTRA_LAT, latitude);
        IntentUtil.startActivity(from, intent);
    }

    /**
     * 启动主activity，并传入待导入的kml信息
     *
     * @param context
     * @param tab
     * @param kmlInfo
     * @param value
     */
    public static void startMainActivityWithKmlTrack(Context context, int tab, KmlTrackInfo kmlInfo, boolean value) {
        // The KML data travels through static fields, not extras, and onResume picks it up; a
        // second call before then overwrites the first import.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_NEW_TAB, tab + "");
        kmlTrakcInfo = kmlInfo;
        isKmlFile = value;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * When canSee is true the bar is hidden, and the event carries !canSee, which matches the
     * bar's resulting visibility.
     */
    public void setTabViewVisible(boolean canSee) {
        if (!hasSmartBar) {
            if (canSee) {
                mainTabView.setVisibility(View.GONE);
            } else {
                mainTabView.setVisibility(View.VISIBLE);
            }

            EventBus.getDefault().post(new EventTabViewVisibleChanged(!canSee));
        }
    }

    private void logLifecycle(String message) {
    }

    /**
     * 保存到我的轨迹
     */
    private void saveKmlTrack(final KmlTrackInfo kmlInfo) {
        showLoading(getResources().getString(R.string.save_track));
        BoltsUtil.excuteInBackground(new Callable<Track>() {
            @Override
            public Track call() {
                try {
                    if (kmlInfo.hisPoints != null) {
                        kmlInfo.hisPoints.clear();
                        if (kmlInfo.track != null) {
                            kmlInfo.track.hisPointNums = 0;
                        }
                    }
                    kmlInfo.track.folderId = FolderDB.getInstace().getFolderId("导入的轨迹", 0);
                    return TrackSyncUtils.saveTrackCreateInfoToDB(kmlInfo, TrackSource.FromKml);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, new Continuation<Track, Object>() {
            @Override
            public Object then(Task<Track> task) {
                Track track = task.getResult();
                if (track != null) {
                    ToastManager.showText(getResources().getString(R.string.save_succeed), false);
                    MyTracksActivity.launch(mActivity);
                } else {
                    ToastManager.showText(getResources().getString(R.string.save_failure), false);
                }
                dismissLoading();
                return null;
            }
        });

    }

    /**
     * 保存导入的兴趣点
     *
     * @param interestPoints
     */
    private void saveInterestPoints(final ArrayList<InterestPoint> interestPoints) {
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The count covers only points stored without an exception; a failure on one point
                // skips it and the loop continues.
                showLoading(getString(R.string.interest_save_text_0));
                int count = 0;
                // Needs a non-empty list whose first item is non-null; otherwise no folder is
                // created and the count stays 0.
                if (interestPoints != null && !interestPoints.isEmpty() && interestPoints.get(0) != null) {
                    List<Folder> folders = FolderDB.getInstace().queryChildFolders(0, "InterestPoint");
                    // A name equal to an existing folder gets "_1" appended, e.g. "Hike" →
                    // "Hike_1", until no folder has that name.
                    String myfolder_p = kmlTrakcInfo.track.name;
                    myfolder_p = Folder.freeName(folders, myfolder_p);
                    // A new folder is created under parent 0 with type "InterestPoint" for each
                    // import, named after the KML track. kmlTrakcInfo must still be set, since its
                    // track name is read here.
                    Folder folder = FolderDB.getInstace().addFolder(new Folder("InterestPoint", 0, myfolder_p));
                    for (InterestPoint p : interestPoints) {
                        if (p == null) {
                            continue;
                        }
                        try {
                            if (folder != null) {
                                p.folderId = folder.id;
                            }
                            // add returns the stored point, which carries the new id that the
                            // attachment records are linked to.
                            p = InterestPointDB.getInstace().add(p);
                            count++;
                            ArrayList<InterestPointFile> fileRecords = p.getAttachFiles();
                            if (fileRecords != null && fileRecords.size() > 0) {
                                InterestPointFileDB.getInstace().updateFiles(p.id, null, fileRecords);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                return count;
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                dismissLoading();
                // The count may be null only if the background task produced no result. A null or
                // negative count shows the failure text; any other count, 0 included, fills {a} in
                // the success text and opens the interest point list.
                Integer count = task.getResult();
                if (count == null || count < 0) {
                    ToastManager.showText(getString(R.string.interest_save_failure), false);
                } else {
                    String str = getString(R.string.interest_save_text_1).replace("{a}", count + "");
                    ToastManager.showText(str, false);
                    BaseActivity.launchActivity(mActivity, MyInterestPointActivity.class);

                }
                return null;
            }
        });

    }

    /**
     * 根据轨迹点保存兴趣点
     *
     * @param trackPoints
     */
    private void saveTrackPointsAsInterestPoints(final List<TrackPoint> trackPoints) {
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() {
                showLoading(getString(R.string.interest_save_text_0));
                int count = 0;
                if (trackPoints != null && !trackPoints.isEmpty() && trackPoints.get(0) != null) {
                    List<Folder> folders = FolderDB.getInstace().queryChildFolders(0, "InterestPoint");
                    String myfolder_p = kmlTrakcInfo.track.name;
                    myfolder_p = Folder.freeName(folders, myfolder_p);
                    Folder folder = FolderDB.getInstace().addFolder(new Folder("InterestPoint", 0, myfolder_p));
                    // Track points with empty names are numbered in order: names "", "Peak", ""
                    // become "1", "Peak", "2". Each name must be non-null, because isEmpty is
                    // called on it.
                    int interestCounts = 1;
                    for (TrackPoint p : trackPoints) {
                        if (p == null) {
                            continue;
                        }
                        InterestPoint ip = new InterestPoint();
                        if (p.name.isEmpty()) {
                            ip.name = interestCounts + "";
                            interestCounts++;
                        } else {
                            ip.name = p.name;
                        }
                        ip.desc = p.description;
                        ip.interestType = InterestType.other;
                        ip.latitude = p.latitude;
                        ip.longitude = p.longitude;
                        ip.elevation = (float) p.altitude;
                        if (folder != null) {
                            ip.folderId = folder.id;
                        }
                        // A point time of 0 is replaced by the current time.
                        if (p.time == 0) {
                            ip.time = System.currentTimeMillis();
                        } else {
                            ip.time = p.time;
                        }
                        try {
                            ip = InterestPointDB.getInstace().add(ip);
                            count++;
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // An attachment is copied only when the point was stored (id above 0) and
                        // the track point has a server file id above 0; the local record keeps
                        // that server id.
                        if (ip.id > 0 && p.serverFileId > 0) {
                            InterestPointFile fileRecord = InterestPointFile.createLocalFile(ip.id, p.attachType, p.attachPath);
                            fileRecord.serverFileId = p.serverFileId;
                            try {
                                InterestPointFileDB.getInstace().createOrUpdate(ip, fileRecord);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }
                return count;
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                dismissLoading();
                // Same outcome rules as in saveInterestPoints: null or negative shows the failure
                // text, and anything else shows the count and opens the list.
                Integer count = task.getResult();
                if (count == null || count < 0) {
                    ToastManager.showText(getString(R.string.interest_save_failure), false);
                } else {
                    String str = getString(R.string.interest_save_text_1).replace("{a}", count + "");
                    ToastManager.showText(str, false);
                    BaseActivity.launchActivity(mActivity, MyInterestPointActivity.class);

                }
                return null;
            }
        });

    }
}
