/*
 * Runs the application lifecycle in every process of the app, but onCreate starts main-process
 * work only: first-launch flag, library setup, service binding, the splash request and a
 * background init thread whose end is signalled through isBgTaskFinished. Static holders are
 * filled in onBaseContextAttached so they exist before any onCreate code. Location calls go
 * through the bound locate service and fall back to no-ops or default values while it is unbound
 * or a remote call throws. Exit is two-step: exitApp records the request and closes screens, and
 * checkAndExistApp kills the process only once no screen or keep-alive task remains.
 */
package com.pelbevik.evrorel.tools.application;

import com.pelbevik.android.util.HttpContent;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.github.piasy.biv.BigImageViewer;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.SplashInfo;
import com.pelbevik.evrorel.tools.io.db.access.SplashInfoDao;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.locateprocess.LocateAidl;
import com.pelbevik.evrorel.tools.locateprocess.service.LocateService;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.service.AppService;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.CompassSensorManager;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.bigimage.OkHttpImageLoader;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

import app.toast.ToastManager;
import app.util.AppContext;
import app.util.AppContextHolder;
import app.util.ProcessUtils;

/**
 * 应用的实际入口
 * <p>
 * EvrorelApp (the Tinker application named in the manifest) creates this object and hands its
 * lifecycle over to it. It sets App.app and the other holders, starts the app's background
 * pieces in the main process and fronts the locate service, which runs in its own process and
 * is reached through LocateAidl once bound.
 */
public class EvrorelApplication extends DefaultApplicationLike {

    /**
     * The preference file and key record that the main process has started at least once; the key
     * is written on the first launch only.
     */
    private static final String PREFS_NAME = "evrorel_application";
    private static final String KEY_LAUNCHED = "launched";

    /**
     * Set in onBaseContextAttached, so getInstance returns null only before that callback.
     */
    private static volatile EvrorelApplication instance;

    /**
     * 安装后第一次启动
     */
    public static volatile boolean isFirstLaunch = false;

    /**
     * 启动时的后台初始化（登录信息等）已完成
     */
    public volatile boolean isBgTaskFinished = false;

    /**
     * 启动页广告请求已返回（成功或失败）
     */
    public volatile boolean isSplashReturned = false;

    /**
     * 用户要求退出，但还有后台任务；任务结束后由 checkAndExistApp 结束进程
     */
    private static volatile boolean exitRequested = false;

    /**
     * Created lazily by the synchronized getProxy, which guards every access.
     */
    private static VideoProxy proxy;

    /**
     * Read once in onCreate and never updated, so later rotation does not change them; screenWidth
     * keeps the shorter side and screenHeight the longer.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Both services are null until their binding connects and again after a disconnect; volatile
     * makes the connection callbacks' writes visible to other threads, and each caller copies the
     * field into a local before checking it so a concurrent disconnect cannot null it between
     * check and use.
     */
    private volatile LocateAidl locateService;
    private volatile AppService appService;
    /**
     * Guarded by the synchronized initBaiDuSdk.
     */
    private boolean baiduSdkInited = false;

    /**
     * One listener instance is kept so that stopListen receives the same object startListen
     * registered.
     */
    private final CompassSensorManager.CompassListener widgetCompassListener = new CompassSensorManager.CompassListener() {
        @Override
        public void changed(float degree) {
        }
    };

    public EvrorelApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        // Tinker's flags and start times go straight to DefaultApplicationLike; the holders are
        // not set until onBaseContextAttached.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static EvrorelApplication getInstance() {
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Runs before onCreate and in every process, so the static holders exist before any
        // startup code, including the locate process, reads them.
        super.onBaseContextAttached(base);
        instance = this;
        App.app = this;
        ApplicationHolder.application = this;
        AppContext.init(getApplication());
        AppContextHolder.appContext = getApplication();
        ContextHolder.init(getApplication());
        com.evrorel.utils.AppContextHolder.context = getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        // Screen size is read before the process check so both processes have it.
        readScreenSize();
        // The locate process runs the same application class; only the main process starts the
        // app's own pieces.
        if (!isMainProcess(app)) {
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The flag is computed before the key is written, so it stays true for the whole first
        // run; apply writes in the background.
        isFirstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false);
        if (isFirstLaunch) {
            prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
        }

        // The lifecycle listener supplies the screen count that isNeedGpsLocate and
        // checkAndExistApp read, so it is registered before any screen can open.
        ActivityLifecycleListener.INSTANCE.register(app);
        // The settings BusinessConst.initEnvir clears are MMKV stores.
        MMKV.initialize(app);
        BusinessConst.initEnvir();
        // The HTTP client and its context are set up before requestSplash and the background
        // thread make requests.
        OkHttpUtil.init(app);
        HttpContent.httpContext = app;
        ToastUtil.init(app);
        ToastManager.init(app);
        ImageLoadUtil.initPicassoInApplication(app);
        BigImageViewer.initialize(new OkHttpImageLoader());
        new NetworkConnectionChangeReceiver().register(app);
        LocateBroadcastUtil.regist(app);

        // Binding returns at once and the connections arrive later, so appService and
        // locateService are null until then.
        bindServices();
        checkWidget();
        requestSplash();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Login setup has its own try, so its failure still lets the tile and region
                    // data load.
                    AuthManager.getInstance().initialize();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                try {
                    // the built-in tile sources and the region data, before the welcome screen
                    // (which waits for isBgTaskFinished) lets the user on
                    TileSourceDB.getInstace().initTileSource();
                    RegionUtil.INSTANCE.initData();
                } catch (Exception e) {
                    LogUtil.e(e);
                } finally {
                    // Set in finally, so a failure in either step still releases whatever waits on
                    // this flag rather than leaving it blocked.
                    isBgTaskFinished = true;
                }
            }
        }, "EvrorelAppInit").start();
    }

    private static boolean isMainProcess(Application app) {
        // From API 28 the process name is compared with the package name, which the main process
        // carries by default; older systems use ProcessUtils.
        if (Build.VERSION.SDK_INT >= 28) {
            return app.getPackageName().equals(Application.getProcessName());
        }
        return ProcessUtils.isMainProcess(app);
    }

    private void readScreenSize() {
        DisplayMetrics dm = getApplication().getResources().getDisplayMetrics();
        // For example a 2340x1080 display read in landscape still gives width 1080 and height
        // 2340.
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }

    private void bindServices() {
        Application app = getApplication();
        AppService.bindToService(app, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to AppService.LocalBinder, which only works while AppService
                // runs in this process.
                appService = ((AppService.LocalBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                appService = null;
            }
        });
        Intent locate = new Intent(app, LocateService.class);
        // BIND_AUTO_CREATE starts the locate service if it is not running and keeps it alive while
        // bound.
        app.bindService(locate, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                locateService = LocateAidl.Stub.asInterface(service);
                // Location listening starts only here, once the locate binder exists; a reconnect
                // after a disconnect calls it again.
                LocationManager2.getInstance().startListenLocation();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                locateService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 请求启动页广告信息，保存后供开屏页展示
     */
    private void requestSplash() {
        UserAPI.getSplash(new HttpCallback<SplashInfo>() {
            @Override
            public void onAfterUIThread(SplashInfo info, int errno, String errmsg, Exception exception) {
                try {
                    // Only a successful response with a body is saved; failures leave the stored
                    // splash untouched.
                    if (errno == 0 && info != null) {
                        SplashInfoDao.getInstance().createOrUpdate(info);
                    }
                } finally {
                    // The flag is raised in finally, so even a failed save marks the request as
                    // returned.
                    isSplashReturned = true;
                }
            }
        });
    }

    // ---------------------------------------------------------------- Context of the application

    public String getString(int resId) {
        // This class is a DefaultApplicationLike rather than a Context, so these methods forward
        // to the wrapped Application.
        return getApplication().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getApplication().getString(resId, formatArgs);
    }

    public Resources getResources() {
        return getApplication().getResources();
    }

    public AssetManager getAssets() {
        return getApplication().getAssets();
    }

    public File getFilesDir() {
        return getApplication().getFilesDir();
    }

    public Object getSystemService(String name) {
        return getApplication().getSystemService(name);
    }

    /**
     * 短边像素数（竖屏宽度）
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 长边像素数（竖屏高度）
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    // ---------------------------------------------------------------- exit

    public static void exitApp() {
        // Exits without a toast.
        exitApp(null);
    }

    /**
     * 退出应用：关闭所有界面；message 不为空时先提示。还有后台任务（轨迹记录、导航、闹钟、备份）时
     * 只关闭界面，等任务结束时再由 checkAndExistApp 结束进程
     */
    public static void exitApp(String message) {
        EvrorelApplication app = instance;
        // The toast needs the instance, so before onBaseContextAttached the message is dropped
        // while the exit still proceeds.
        if (!TextUtils.isEmpty(message) && app != null) {
            Toast.makeText(app.getApplication(), message, Toast.LENGTH_LONG).show();
        }
        // The request flag is set before screens close, so a later checkAndExistApp knows exit was
        // asked for.
        exitRequested = true;
        ActivityLifecycleListener.INSTANCE.closeAllActivitys();
        if (app != null) {
            // If screens are still counted or a keep-alive task remains, this returns without
            // exiting and the process lives on until checkAndExistApp runs again.
            app.checkAndExistApp();
        }
    }

    /**
     * 没有需要后台继续运行的任务
     */
    public boolean isCanExistApp() {
        // Delegates to AppService.shouldKeepAlive, the same test stopForeground uses.
        return !AppService.shouldKeepAlive();
    }

    /**
     * 用户已要求退出、界面都已关闭且没有后台任务时结束定位进程和本进程
     */
    public void checkAndExistApp() {
        // All three must hold: for example exit requested and no keep-alive task, but one screen
        // still counted, returns here.
        if (!exitRequested || !isCanExistApp() || ActivityLifecycleListener.INSTANCE.getActivityNum() > 0) {
            return;
        }
        LogUtil.d("checkAndExistApp: exit");
        LocateAidl service = locateService;
        if (service != null) {
            try {
                // The locate process is told to reset before this process is killed; a failed
                // remote call is logged and the kill still happens.
                service.reset();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        ProcessUtils.killSelf();
    }

    // ---------------------------------------------------------------- foreground notification

    /**
     * 显示常驻通知，保持应用在后台运行
     */
    public void startForeground(String text) {
        AppService service = appService;
        // Before AppService has bound, the notification request is dropped without error.
        if (service != null) {
            service.startKeepAlive(text);
        }
    }

    /**
     * 一项后台任务结束：没有别的任务时去掉常驻通知，否则更新通知内容
     */
    public void stopForeground(String text) {
        AppService service = appService;
        if (service == null) {
            return;
        }
        // The keep-alive test runs after the caller's task has ended, so other tasks still running
        // keep the notification, now with the new text.
        if (AppService.shouldKeepAlive()) {
            service.startKeepAlive(text);
        } else {
            service.stopKeepAlive();
        }
    }

    /**
     * 保活音乐设置改变后按新设置开始或停止
     */
    public void checkKeepAliveMusicNeedStart() {
        AppService service = appService;
        if (service != null) {
            // Does nothing until AppService has bound.
            service.refreshKeepAlive();
        }
    }

    // ---------------------------------------------------------------- device state

    /**
     * 系统 GPS 定位开关是否打开
     */
    public boolean isGPSOpen() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 设备是否有 GPS
     */
    public boolean isHasGPSDevice() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Unlike isGPSOpen, this lists all providers, so a device with GPS switched off still
        // reports true.
        return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public boolean isCompassCanUse() {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Needs a sensor of the orientation type; a missing sensor service counts as no compass.
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
    }

    /**
     * 是否正在通话（响铃或通话中）
     */
    public boolean isPhoneCalling() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Ringing and off-hook both count as calling; a SecurityException from missing phone
            // permission reads as not calling.
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 桌面小部件增删后：有小部件时让指南针方向同步到小部件，没有时停止
     */
    public void checkWidget() {
        Application app = getApplication();
        int[] ids = EvrorelAppWidgetProvider.getWidgetIds(app, AppWidgetManager.getInstance(app));
        // A null id array counts as no widget.
        boolean hasWidget = ids != null && ids.length > 0;
        CompassSensorManager compass = CompassSensorManager.getInstace();
        // The compass is told whether a widget exists before the listener is added or removed.
        compass.notifyWidgetCompass(hasWidget);
        if (hasWidget) {
            compass.startListen(widgetCompassListener);
        } else {
            compass.stopListen(widgetCompassListener);
        }
    }

    // ---------------------------------------------------------------- location

    /**
     * 有需要 GPS 的功能在运行：轨迹记录、位置闹钟或目的地导航
     */
    public boolean isHaveNeedGpsFunction() {
        return LocationManager2.getInstance().hasActiveTask();
    }

    /**
     * 是否需要系统定位：有需要 GPS 的功能，或有界面在前台
     */
    public boolean isNeedGpsLocate() {
        // For example no active GPS task but one counted screen still needs location.
        return isHaveNeedGpsFunction() || ActivityLifecycleListener.INSTANCE.getActivityNum() > 0;
    }

    public void addGpsListener(LocationManager2.LocationListener2 listener) {
        LocationManager2.getInstance().addLocationListener(listener);
    }

    public void removeGpsListener(LocationManager2.LocationListener2 listener) {
        LocationManager2.getInstance().removeLocationListener(listener);
    }

    /**
     * 定位服务，未绑定时为 null
     */
    public LocateAidl getLocateService() {
        return locateService;
    }

    /**
     * 开始定位
     *
     * @param type     定位类型，0 为停止
     * @param interval 定位间隔
     */
    public void startLocation(int type, long interval) {
        // Every locate-service call below follows the same rule: a null service makes the call a
        // no-op or a default value, and a failed remote call is logged, never thrown.
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            // interval is narrowed to int, so only values up to 2147483647 pass through unchanged.
            service.setLocateParams(type, (int) interval, true);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void stopLocation() {
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            service.stopLocation();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 当前定位类型，0 表示未定位
     */
    public int getLocateType() {
        LocateAidl service = locateService;
        try {
            // Reports 0 both when unbound and when the remote call fails.
            return service == null ? 0 : service.getLocateCount();
        } catch (Exception e) {
            LogUtil.e(e);
            return 0;
        }
    }

    /**
     * 参与定位的卫星数
     */
    public int getSatellitesNum() {
        LocateAidl service = locateService;
        try {
            // Same fallback: 0 when unbound or on failure.
            return service == null ? 0 : service.getLocateStatus();
        } catch (Exception e) {
            LogUtil.e(e);
            return 0;
        }
    }

    /**
     * GPS 是否已定位（含外接蓝牙 GPS）
     */
    public boolean isGpsConnected() {
        LocateAidl service = locateService;
        try {
            return service != null && service.isLocating();
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    public Location getAccurateLocation() {
        LocateAidl service = locateService;
        // null when unbound or on failure, so callers must accept null.
        try {
            return service == null ? null : service.getAccurateLocation();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * 清除定位服务记录的轨迹点位置
     */
    public void clearRecordLocationHistory() {
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            service.pause();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 外接 GPS 设备给出的位置
     */
    public void externalLocation(Location location) {
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            service.setLocation(location);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 外接 GPS 已连接并开始定位
     */
    public void onExtraGpsConnected() {
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            service.startLocation();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 外接 GPS 断开，回到手机 GPS
     */
    public void onExtraGpsDisConnected() {
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            service.release();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 是否允许网络定位辅助
     */
    public void setAllowNetProvider(boolean allowNetProvider) {
        LocateAidl service = locateService;
        if (service == null) {
            return;
        }
        try {
            service.setAutoLocate(allowNetProvider);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 初始化百度 SDK（只做一次），结果以广播通知 LocateBroadcastUtil
     */
    public synchronized void initBaiDuSdk() {
        // The flag is set before initialize runs, so a failing initialize is never retried.
        if (baiduSdkInited) {
            return;
        }
        baiduSdkInited = true;
        SDKInitializer.initialize(getApplication());
    }

    // ---------------------------------------------------------------- video cache

    public static synchronized VideoProxy getProxy() {
        // Every caller shares this one VideoProxy.
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    /**
     * 视频播放地址：没有本地缓存代理，直接使用原地址
     */
    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }

    // ---------------------------------------------------------------- signature

    /**
     * 校验应用签名：签名证书的 SHA-256 与发布证书不一致时提示并退出应用
     */
    public static class VerifySignature {

        /**
         * 发布证书的 SHA-256（十六进制大写），随发布配置提供，源码中不含
         */
        private static final String RELEASE_CERT_SHA256 = "YOUR_RELEASE_CERT_SHA256";

        private final Activity activity;

        public VerifySignature(Activity activity) {
            this.activity = activity;
        }

        /**
         * @return 签名是否与发布证书一致；不一致时已开始退出应用
         */
        public boolean verify() {
            boolean ok = false;
            // Passes if any signer digest matches, ignoring case; an empty array from certDigests
            // always fails.
            for (String digest : certDigests(activity)) {
                if (RELEASE_CERT_SHA256.equalsIgnoreCase(digest)) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                LogUtil.e("VerifySignature: signature mismatch");
                // exitApp only starts the exit; verify still returns false right away, so the
                // caller sees the result before the exit completes.
                exitApp("应用签名校验失败，请从官方渠道下载安装");
            }
            return ok;
        }

        static String[] certDigests(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                Signature[] signatures;
                if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 the signers come from signingInfo, and a null signingInfo yields
                    // none; older systems read the signatures field.
                    PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                    signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
                } else {
                    PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    signatures = info.signatures;
                }
                if (signatures == null) {
                    return new String[0];
                }
                String[] digests = new String[signatures.length];
                // One digest object serves every signature, since digest() resets it after each
                // result.
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                for (int i = 0; i < signatures.length; i++) {
                    byte[] d = md.digest(signatures[i].toByteArray());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : d) {
                        // Masking with 0xff keeps bytes positive, so byte -1 becomes FF; a 32-byte
                        // SHA-256 result becomes 64 hex characters.
                        sb.append(String.format(Locale.US, "%02X", b & 0xff));
                    }
                    digests[i] = sb.toString();
                }
                return digests;
            } catch (Exception e) {
                // Any lookup or hashing failure gives an empty array, which verify treats as a
                // mismatch.
                LogUtil.e(e);
                return new String[0];
            }
        }
    }
}
