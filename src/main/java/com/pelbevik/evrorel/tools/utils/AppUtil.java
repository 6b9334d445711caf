/*
 * Static helpers used across the app: GPS and system-time checks that open dialogs leading to
 * system settings, login routing and local account clearing, package and memory queries, a loading
 * overlay, reflection workarounds for Android 8.0 orientation, and switching the step service on
 * or off. Background work goes through BoltsUtil.excuteInBackground, with a Continuation for what
 * follows. The only mutable shared state is lastClickTime, read and written under the class lock
 * in isFastClick. showLoading and dismissLoading pair up through the fixed id
 * R.id.view_loading_id, and both post to the view's message queue, so they take effect in call
 * order.
 */
package com.pelbevik.evrorel.tools.utils;

import app.config.AppWebUrls;
import app.base.service.update.AppUpdater;
import app.toast.ToastManager;
import app.util.AppContext;
import app.util.DateUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.business.managers.RealNameManager;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.share.SharePlatformUtil;
import com.youzan.androidsdk.YouzanSDK;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.stepcounter.StepServiceController;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.activity.ThirdPlatformLoginActivity;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class AppUtil {
    
    /**
     * Wall-clock time in ms of the last click isFastClick accepted; it starts at 0, so the first
     * click is always accepted.
     */
    private static long lastClickTime;
    public static String LogTagTaskTime = "TaskTime";
    /**
     * 弹出gps定位没有开启的对话框
     */
    public static boolean checkGpsSwitchAndAlarm(final Context context) {
        //是否有需要打开Gps的功能，如果有则弹出对话框
        if (EvrorelApplication.getInstance().isHaveNeedGpsFunction() && !App.app.isGPSOpen()) {
            // The dialog appears only when some feature needs GPS and GPS is off; opening location
            // settings lives in cancel(), while ok() does nothing.
            MessageDialog.showSingleButtonDialog(context, "定位服务", "检测到手机没有开启“访问我的位置信息”开关", "去设置", new ButtonDialog.ButtonListener() {
                
                @Override
                public void ok() {
                }
                
                @Override
                public void cancel() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // NEW_TASK is needed because the context passed in may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Launches only when IntentUtil.isIntentSafe accepts the intent; otherwise a
                    // toast tells the user to enable location manually.
                    if (IntentUtil.isIntentSafe(intent)) {
                        IntentUtil.startActivity(context, intent);
                    }else{
                        ToastManager.showText("没有找到此手机的定位服务设置路径，请到系统设置的定位服务设置界面开启Gps定位服务", true );
                    }
                }
            });
            // false means GPS is needed but off; true means either no feature needs it or it is
            // already on.
            return false;
        }
        return true;
    }
    
    /**
     * 登录状况的检查
     */
    public static void checkHistoryLogin(Context context, boolean toHome) {
        logTime("checkHistoryLogin");
        // Types 0 and 4 go to the normal login screen; any other stored type is handed to
        // ThirdPlatformLoginActivity as registType, e.g. type 2 opens it with 2.
        int loginType = SpUtils.getLastLoginType();
        if (loginType != 0 && loginType != 4) {
            int registType = loginType;
            ThirdPlatformLoginActivity.launch(context, registType, false);
        } else {
            LoginActivity640.launch(context, false, toHome);
        }
    }
    
    /**
     * 检查包名是否安装
     */
    public static boolean checkPackage(String packageNameTarget) {
        if (TextUtils.isEmpty(packageNameTarget))
            return false;
        // Only NameNotFoundException from getPackageInfo signals absence; the returned info itself
        // is not used.
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageNameTarget, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检测系统时间是否准确
     *
     * @return 已经判断过，无需判断返回ture,否则返回false
     */
    public static boolean checkSystemTimeByGpsTime(Activity activity, Location location) {
        //先判断位置对象是否有数据
        //如果获取到数据
        if (location != null && location.getTime() >= 1 && "gps".equals(location.getProvider())) {
            // Only a gps-provider fix with a positive time is compared, since its time comes from
            // satellites rather than the phone clock; no location or a network fix returns false.
            // The gap is absolute, so a clock ahead or behind counts the same: 2 hours off is
            // 7,200,000 ms, inside [1 hour, 3 days), and the dialog shows; 30 minutes or 4 days
            // off show nothing but still return true.
            long diff = Math.abs(System.currentTimeMillis() - location.getTime());
            //如果时间差在一小时到三天之间则弹框，否则不做处理
            if (diff >= DateUtils.HOUR_IN_MILLIS && diff < DateUtils.DAY_IN_MILLIS * 3) {
                //弹框提醒
                String timeZone = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
                // The message quotes the default zone's short daylight-time name and the current
                // system time so the user can see what is wrong.
                String systemTime = DateUtil.getCurrentTimeStr();
                new MessageDialog(activity, "时间设置", "您的手机系统时间（" + timeZone + "，" + systemTime + "）不准确，会影响轨迹记录的时间信息，可能是时区或者时间设置错误，是否前往设置？", new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent( Settings.ACTION_DATE_SETTINGS);
                        // Falls back to the general settings screen when the date settings intent
                        // is not accepted.
                        if (!IntentUtil.isIntentSafe(intent)) {
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        }
                        IntentUtil.startActivity(activity, intent);
                    }

                    @Override
                    public void cancel() {
                    }
                }).setButtons("去设置", "忽略").show();
                // Both branches return true: a gps fix was present and has been checked, whether
                // or not the dialog appeared.
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 清空本地账号信息，退出登录（与设置页退出登录的本地清理相同）
     */
    public static void clearAccount(final Activity activity) {
        // call() does the local cleanup in the background; the Continuation runs after it and
        // posts events, clears the real-name cache and finishes the activity.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                //清除离线登录信息
                AuthInfoDB.getInstance().clear();
                SpUtils.setBoolean("KEY_IS_CREATE_OUTING", false);
                RedDotAlertPrefs.setLoggedOutAlert(false);
                //清除支持列表
                GiveGoodsManager.INSTANCE.clearGiveGoodsList();
                // Removes the stored authorization of each share platform in turn, then logs out
                // of the store SDK session.
                SharePlatformUtil.removePlatformAccount(activity, QQ.NAME);
                SharePlatformUtil.removePlatformAccount(activity, Wechat.NAME);
                SharePlatformUtil.removePlatformAccount(activity, TencentWeibo.NAME);
                SharePlatformUtil.removePlatformAccount(activity, SinaWeibo.NAME);
                SharePlatformUtil.removePlatformAccount(activity, Facebook.NAME);
                YouzanSDK.userLogout(activity);
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Events are posted before finish(), so subscribers hear of the logout while the
                // calling activity still exists.
                EventUtil.post(new EvenFriendDynamicUpdate());
                RealNameManager.clearCache();//清除实名缓存
                EventUtil.post(new EventLoginFinished());
                activity.finish();
                return null;
            }
        });
    }

    /**
     * 检查是否有新的版本
     */
    public static boolean detectionNewVersion(){
        // One specific channel asks AppUpdater for a pending update; every other channel asks
        // UpgradeManager for stored upgrade info.
        if ("baidu7".equals(getAppChannel())){
            return AppUpdater.hasPendingUpdate();
        }else{
            return UpgradeManager.getInstance().hasUpgradeInfo();
        }
    }

    public static void dismissLoading(ViewGroup viewGroup){
        if(viewGroup == null)
            return;
        // Posted so it runs after any showLoading runnable already queued on the same view; a null
        // group is ignored.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                View loadingView = viewGroup.findViewById(R.id.view_loading_id);
                if(loadingView != null)
                    viewGroup.removeView(loadingView);
            }
        });
    }
    /**
     * 执行一个任务，并打印出执行时间
     * 
     * @param task
     *            任务
     * @param tag
     *            日志标志
     */
    public static void excuteAndPrintTime(Runnable task, String tag) {
        // Uses wall-clock milliseconds, so a clock change during the task skews the reported time.
        long startTime = System.currentTimeMillis();
        task.run();
        AppUtil.logTaskTime(tag, startTime);
    }
    /**
     * @see PackageManager#GET_ACTIVITIES
     */
    public static PackageInfo fetchApkInfo(Context context, String absPath) {

        // GET_ACTIVITIES makes the parser include the archive's activities; a path that is not a
        // readable apk yields null, returned without logging.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
                absPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            LogUtil.d("name", info.packageName);
            LogUtil.d("uid", info.sharedUserId);
            LogUtil.d("vname", info.versionName);
            LogUtil.d("code", "" + info.versionCode);
        }
        return info;
    }

    public static void fixOreoRequestOrientationBugOnCreate(Activity activity){
        // Applies only on API 26, where a translucent or floating activity that requests a fixed
        // orientation can throw; other levels and opaque activities are left untouched.
        if (Build.VERSION.SDK_INT == 26){
            if (AppUtil.isTranslucentOrFloating(activity)){
                AppUtil.fixOrientation(activity);
            }
        }
    }

    private static boolean fixOrientation(Activity activity){
        try {
            // Resets the requested orientation in Activity's private mActivityInfo to UNSPECIFIED
            // by reflection; any reflection failure is printed and returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 获取该界面旋转的角度
     */
    public static int getActivitysRotation(Context context) {

        // fromContext must yield an activity, since its window manager is used directly. Surface
        // constants map to clockwise degrees, e.g. ROTATION_270 gives 270; ROTATION_0 or any other
        // value leaves 0.
        BaseActivity pplanActivity = BaseActivity.fromContext(context);
        int rotationangle = pplanActivity.getWindowManager().getDefaultDisplay().getRotation();
        //手机顺时针旋转的度数
        int degrees = 0;
        if (rotationangle == Surface.ROTATION_90) {
            degrees = 90;
        } else if (rotationangle == Surface.ROTATION_180) {
            degrees = 180;
        } else if (rotationangle == Surface.ROTATION_270) {
            degrees = 270;
        }
        return degrees;//单位 °
    }
    /**
     * 获取App的渠道
     */
    public static String getAppChannel() {
        return MainfestUtil.getAppChannel();
    }

    /**
     * 获取App的版本名称
     */
    public static String getVerName() {
        return "9.9.9";
    }
    
    public static String getAppName(Context context) {
        return context.getResources().getText(R.string.app_names).toString();
    }

    public static String getAppPackageName(Context context) {
        // Returns an empty string if the own package lookup throws.
        String pkName = "";
        try {
            pkName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkName;
    }

    public static long getAvailMemory() {
        // Heap headroom: the heap limit minus used heap, where used is total minus free; e.g. max
        // 256 MB, total 100 MB, free 20 MB gives 176 MB.
        long ls = Runtime.getRuntime().maxMemory()-(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        return ls;
    }

    private static String getFilePath(String path) {
        return path.substring(path.lastIndexOf("/"), path.length());
    }

    public static String getMemoryInfo() {
        // Builds a text line with Java heap shown as total minus free, the heap limit and the
        // device's available RAM, followed by a native heap line.
        ActivityManager localActivityManager = (ActivityManager) App.app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
        localActivityManager.getMemoryInfo(localMemoryInfo);
        return "java  占用内存 = " + FileUtil.getSizeStr(Runtime.getRuntime().totalMemory()) + " - "
                + FileUtil.getSizeStr(Runtime.getRuntime().freeMemory()) + "    应用内存限制 = " + FileUtil.getSizeStr(Runtime.getRuntime().maxMemory())
                + "    手机剩余内存 = " + FileUtil.getSizeStr(localMemoryInfo.availMem) + "\nNative占用内存 = "
                + getNativeMemoryInfo();
    }

    public static String getNativeMemoryInfo() {
        // Shown as "allocated - free" strings; no difference is computed.
        return FileUtil.getSizeStr(Debug.getNativeHeapAllocatedSize()) + " - "
                + FileUtil.getSizeStr(Debug.getNativeHeapFreeSize());
    }

    /**
     * 获取权限提手机和版本信息的url
     */
    public static String getPermissionSetupUrl() {
        // Parameters are appended straight after the base URL, so PERMISSION_SETTING_URL must
        // already end where query parameters can start.
        String url = AppWebUrls.PERMISSION_SETTING_URL;

        String phoneModel = Build.MODEL;// 手机型号
        String phoneBrand = Build.BRAND; // 手机品牌
        String androidVersion = Build.VERSION.SDK; // android 版本号

        StringBuilder sb = new StringBuilder();
        String[] securityApps = new String[] { "com.cleanmaster.security_cn", "com.cleanmaster.mguard_cn",
                "com.lbe.security", "com.tencent.qqpimsecure", "com.qihoo360.mobilesafe",
                "cn.opda.a.phonoalbumshoushou" };
        // Each listed package that is installed is appended with a trailing ";".
        for (String securityApp : securityApps) {
            if (checkPackage(securityApp)) {
                sb.append(securityApp).append(";");
            }
        }
        // Drops the final ";", so two hits give "a;b" and none gives an empty value.
        String securityAppStr = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        String params = "phonemodel=" + phoneModel + "&phonebrand=" + phoneBrand + "&sdkversion=" + androidVersion
                + "&sdkversionname=" + Build.VERSION.RELEASE + "&manufacturer=" + Build.MANUFACTURER + "&securityapps="
                + securityAppStr;
        url += params;
        return url;
    }

    /**
     * 获取系统语言代码
     */
    public static String getSystemLanguage() {
        return App.app.getResources().getConfiguration().locale.getLanguage();
    }

    public static int getUid(Context context) {
        // -1 is returned when the own package lookup fails.
        int uid = -1;
        try {
            ApplicationInfo mApplicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            uid = mApplicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    public static int getVerCode() {
        int verCode = SpUtils.getCustomVersionCode();
        // A stored code of 0 or below is replaced by 9999.
        if (verCode <= 0){
            verCode = 9999;
        }
        return verCode;
    }

    public static void installApp(Context context, File apkFile) {
        // A missing apk file is silently ignored.
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = IntentUtil.getInstallAppIntent(apkFile);
        IntentUtil.startActivity(context, intent);
    }

    public static boolean isAllowMockLocation() {
        // Reads the secure mock-location setting with 0 as the default; any non-zero value counts
        // as allowed.
        int isMock = Settings.Secure.getInt(AppContext.getContext().getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION, 0);
        return isMock != 0;
    }

    /**
     * 判断app是否在前台
     */
    public static boolean isAppForeground() {
        return ActivityLifecycleListener.INSTANCE.isForeground();
    }

    /**
     * 是否快速连续点击判断
     */
    public static synchronized boolean isFastClick() {
        // A click counts as fast when under 500 ms after the last accepted one; fast clicks don't
        // move lastClickTime, so taps at 0, 300 and 600 ms give false, true, false. Synchronized
        // on the class so concurrent callers read and update the field one at a time.
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    
    /**
     * 判断某个界面是否在前台
     */
    public static boolean isForeground(Context context, String mClassName) {
        // Null context or empty class name gives false.
        if (context == null || TextUtils.isEmpty(mClassName))
            return false;
        
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Inspects only the top activity of the most recent task; from API 21 getRunningTasks
        // reports only the caller's own tasks, so only this app's activities can match.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ComponentName cpn = taskList.get(0).topActivity;
            if (mClassName.equals(cpn.getClassName()))
                return true;
        }
        
        return false;
    }

    /**
     * 判断计步服务是否需要启动
     */
    public static boolean isNeedStepService(){
        // True if step recording is enabled or a record type of 0 or more is stored; -1 stands for
        // nothing stored.
        return MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false) || MultiProcessPreferenceUtil.getInt("KEY_SPROT_RECORD_TYPE", -1) >= 0;
    }

    public static boolean isTopActivity(Activity activity){
        if (activity == null){
            return false;
        }
        // Matches by fully qualified class name, since isForeground compares against
        // topActivity.getClassName().
        return AppUtil.isTopActivity(activity, activity.getClass().getName());
    }
    public static boolean isTopActivity(Context context, String activityName){
        return isForeground(context, activityName);
    }

    public static boolean isTranslucentOrFloating(Activity activity){
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating on the activity's theme attributes; any
            // reflection failure leaves the result false.
            int [] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 显示加载框
     * @param text 加载提示
     * @param viewGroup viewgroup
     */
    public static void showLoading(final String text, final ViewGroup viewGroup){
        if(viewGroup == null)
            return;
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // An overlay already present under view_loading_id is kept as is, so repeated
                // calls add nothing and the new text is not applied.
                View loadingView = viewGroup.findViewById(R.id.view_loading_id);
                if(loadingView == null){
                    RelativeLayout relativeLayout = new RelativeLayout(viewGroup.getContext());
                    relativeLayout.setId(R.id.view_loading_id);
                    // 0x33000000 is black at alpha 0x33, about 20 percent, as a dim backdrop;
                    // clickable so touches don't reach views beneath.
                    relativeLayout.setBackgroundColor(0x33000000);
                    relativeLayout.setGravity(Gravity.CENTER);
                    relativeLayout.setClickable(true);
                    viewGroup.addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // With attachToRoot true, inflate returns the root, relativeLayout, so the
                    // text view is searched inside it.
                    loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_default, relativeLayout, true);
                    TextView textView = (TextView)loadingView.findViewById(R.id.tv_loading_id);
                    if(textView != null)
                        textView.setText(text);
                }
            }
        });
    }

     public static void logTaskTime(String task,long startTime){
     }

    public static void logTime(String task){
    }
    /**
     * 开启关闭计步服务
     */
    public static void updateStepService(){
        // The preference read runs in the background; the Continuation starts or stops the step
        // service from its result, and a null result changes nothing.
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AppUtil.isNeedStepService();
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                Boolean result = task.getResult();
                if(result != null){
                    if(result){
                        StepServiceController.INSTANCE.startStepService();
                    }else{
                        StepServiceController.INSTANCE.stopStepService();
                    }
                }
                return null;
            }
        });
    }

    /**
     * 显示加载框
     */
    public static void showLoading(final String text, final Dialog dialog){
        // A dialog without a window is ignored; otherwise the overlay goes into its decor view.
        if(dialog == null || dialog.getWindow() == null)
            return;
        showLoading(text,  (ViewGroup)dialog.getWindow().getDecorView());
    }
    public static void dismissLoading(Dialog dialog){
        if(dialog == null || dialog.getWindow() == null)
            return;
        dismissLoading((ViewGroup)dialog.getWindow().getDecorView());
    }

    /**
     * 上传裁剪后的图片（需在子线程调用），返回文件id，大于0为成功
     */
    public static long commitTeamIcon(Context context, String path) {
        return OkHttpUtil.uploadFileToEvrorelSync(context, new File(path), 0, null);
    }

    /**
     * 按1:1裁剪图片，结果由PhotoPickUtil.onCropPhotoResult读取
     */
    public static void gotFullImage(Activity activity, String path, int requestCode) {
        // An empty path or a missing source file does nothing.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // The crop target in the avatar crop dir is named after the current millisecond time;
            // any file already there is deleted before a 1:1 crop is requested with the given
            // requestCode.
            String cropPath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg";
            if (new File(cropPath).exists()) {
                new File(cropPath).delete();
            }
            PhotoPickUtil.doCropPhotoReturnData(activity, path, cropPath, 1, 1, requestCode);
        }
    }
}
