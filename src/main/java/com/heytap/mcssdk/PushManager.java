/*
 * Sends commands to a push-service app by starting or binding its service with an Intent, and
 * keeps the application context, app credentials, the registration ID and a result callback in one
 * process-wide instance. register checks device support, stores the credentials and context, and
 * sends the registration command. Most later operations first require that context is set and that
 * setRegisterId has stored an ID; they then build an Intent through buildIntent and start it under
 * a lock. The target package and action are resolved once and cached statically. The first choice
 * is a system or platform-uid service answering the receive action; otherwise fixed fallback
 * values are used. Most command failures are reported to the callback with code -2 or logged
 * rather than thrown; static helpers separately send message statistic events.
 */
package com.heytap.mcssdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.heytap.mcssdk.callback.AppContextHolder;
import com.heytap.mcssdk.messagecallback.AdditionalMessageCallback;
import com.heytap.mcssdk.messagecallback.DefaultMessageCallback;
import com.heytap.mcssdk.messagecallback.MessageCallback;
import com.heytap.mcssdk.messagecallback.MessageCallbackImpl;
import com.heytap.mcssdk.model.DataMessage;
import com.heytap.mcssdk.model.ListConverter;
import com.heytap.mcssdk.model.MessageStat;
import com.heytap.mcssdk.model.PushMessage;
import com.heytap.mcssdk.pushcallback.DefaultPushCallback;
import com.heytap.mcssdk.pushcallback.PushCallback;
import com.heytap.mcssdk.pushcallback.PushCallbackImpl;
import com.heytap.mcssdk.pushcallback.PushCallbackV30;
import com.heytap.mcssdk.utils.MessageSender;
import com.heytap.mcssdk.utils.PushLog;
import com.heytap.mcssdk.utils.PushUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送功能的一些管理类
 */
public class PushManager implements PushApi {

    /**
     * Null until register or init stores the application context; checkRegisterCalled treats null
     * as "register was never called".
     */
    Context context;
    /**
     * Receives the -2 failure results; it may be null, so every failure path below checks
     * getCallback before calling it.
     */
    private AppContextHolder callback;
    /**
     * Copied into every command Intent as extras; set by register, init or setAppCredentials, and
     * otherwise null.
     */
    private String appKey, appSecret;
    /**
     * Lock that serializes building and starting command Intents in sendCommand.
     */
    private final Object object = new Object();
    /**
     * Event type names; of these, only TYPE_REGISTER is sent from this class, as a MessageStat in
     * register.
     */
    public static final String TYPE_TRANSMIT = "push_transmit";          //透传消息
    public static final String TYPE_REGISTER = "push_register";          //注册
    public static final String TYPE_SHOW = "push_show";                  //通知栏展示
    public static final String TYPE_NO_SHOW = "push_no_show";            //通知栏不展示
    public static final String TYPE_DELETE = "push_delete";              //通知栏删除
    public static final String TYPE_CLICK = "push_click";                   //点击消息
    public static final String TYPE_READ_MESSAGE = "push_read_message";          //查看消息
    public static final String TYPE_APP_BLACK_LIST = "app_black_list";            //黑名单
    public static final String TYPE_EXCEPTION = "push_exception";                    //异常事件
    public static final String TYPE_REVOKE_DELETE = "push_revoke_delete";          //撤销消息删除
    public static final String TYPE_REVOKE = "push_revoke";                    //撤销消息
    public static final String TYPE_ADD_MESSAGE_TOP = "add_message_top";          //置顶
    public static final String TYPE_ADD_MESSAGE_NO_DISTURBING = "add_message_no_disturbing";          //免打扰
    public static final String TYPE_MESSAGE_REPEAT = "message_repeat";                        //重复消息
    public static final String TYPE_IMSI_NOT_EXIST = "imsi_not_exist";                        //没有SIM卡


    /**
     * Filled by the constructor with three entries; the getter returns this same list, so callers
     * see and can change it.
     */
    private List<MessageCallback> messageCallbacks = new ArrayList<>();
    /**
     * Filled by the constructor with three entries and exposed directly by getPushCallbacks.
     */
    private List<PushCallback> pushCallbacks = new ArrayList<>();
    /**
     * Set by getPackageName: true only when findPushPackage located a qualifying service;
     * getReceiveAction uses it to pick the action string.
     */
    private static boolean sIsFound = false;


    /**
     * Extra key for the caller's own version name, written into the JSON extra by buildIntent.
     */
    private static final String KEY_BUILD_VERSION = "versionName";
    private static final String KEY_SDK_VERSION = "pushSdkVersion";
    /**
     * isSupportPush requires the push-service app's version code to be at least this value.
     */
    private static final int MIN_SUPPORTED_VERSION_CODE = 1012;
    private static final String KEY_VERSION_CODE = "versionCode";
    /**
     * Flag name that isSupportPush asks PushUtils.hasSupportFlag to find on the push-service
     * package.
     */
    private static final String KEY_SUPPORT_OPEN_PUSH = "supportOpenPush";



    /**
     * Extra keys used by the two statisticMessage overloads.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_ID = "taskID";
    private static final String KEY_PACKAGE = "appPackage";
    private static final String KEY_GLOBAL_ID = "globalID";
    private static final String KEY_MESSAGE_ID = "messageID";
    private static final String KEY_MESSAGE_TYPE = "messageType";
    private static final String KEY_EVENT = "eventID";
    /**
     * Upper bounds checked by setPushTimeWithParam; with the zero lower bounds they give minutes
     * 0..59 and hours 0..23.
     */
    private static final int MAX_MINUTE = 59;
    private static final int MAX_HOUR = 23;
    /**
     * findPushPackage returns null below this API level, which forces the fallback package and
     * action.
     */
    private static final int ANDROID_N_API_LEVEL = 24;
    /**
     * Key under which buildIntent attaches the JSON extra as a string.
     */
    private static final String KEY_EXTRA = "extra";
    private static final String ACTION_RECEIVE_SDK_MESSAGE = "com.mcs.action.RECEIVE_SDK_MESSAGE";
    private static final int BASE_CODE = 1000;
    /**
     * Null until setRegisterId stores a value; while null, checkRegisterIdPresent throws, so every
     * command guarded by checkRegistered fails.
     */
    private String registerId = null;



    /**
     * Resolved on the first getPackageName call and never cleared here, so the lookup runs at most
     * once per process while a value is cached.
     */
    private static String cachedPackage;

    /**
     * 未找到推送服务应用时使用的包名（编码形式）
     */
    private static final int[] ENCODED_PACKAGE = new int[]{99, 111, 109, 46, 99, 111, 108, 111,
        114, 111, 115, 46, 109, 99, 115};

    /**
     * 未找到推送服务应用时使用的action（编码形式）
     */
    private static final int[] ENCODED_ACTION = new int[]{99, 111, 109, 46, 99, 111, 108, 111,
        114, 111, 115, 46, 109, 99, 115, 115, 100, 107, 46, 97, 99, 116, 105, 111, 110,
        46, 82, 69, 67, 69, 73, 86, 69, 95, 83, 68, 75, 95, 77, 69, 83, 83, 65, 71, 69};

    public List<MessageCallback> getMessageCallbacks() {
        return messageCallbacks;
    }

    public List<PushCallback> getPushCallbacks() {
        return pushCallbacks;
    }

    public AppContextHolder getCallback() {
        return callback;
    }

    /**
     * The constructor is package-private and counts instances, so a second construction throws;
     * PushManagerHolder makes the single instance used by getInstance.
     */
    PushManager() {
        synchronized (PushManager.class) {
            if (instanceCount > 0) {
                throw new RuntimeException("PushManager can't create again!");
            }
            instanceCount++;
        }
        // Callbacks are appended in this order, and that order is the list order exposed by the
        // getters.
        addPushCallback(new DefaultPushCallback());
        addPushCallback(new PushCallbackImpl());
        addPushCallback(new PushCallbackV30());
        addMessageCallback(new DefaultMessageCallback());
        addMessageCallback(new MessageCallbackImpl());
        addMessageCallback(new AdditionalMessageCallback());
    }

    /**
     * Builds the command Intent, addressed by action and package to the push service. The
     * packageName argument is sent as the "params" extra and actually carries the command
     * parameter, such as a converted list or a JSON string. The JSON extra holds the caller's
     * version name and code, followed by any appData entries.
     */
    private Intent buildIntent(int code, String packageName, JSONObject appData) {
        Intent intent = new Intent();
        // Both the action and the package come from the static cached lookup, so the first call
        // may query the PackageManager.
        intent.setAction(getReceiveAction(context));
        intent.setPackage(PushManager.getPackageName(context));
        intent.putExtra("type", code);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(KEY_BUILD_VERSION, PushUtils.getVersionName(context, context.getPackageName()));
            extra.putOpt(KEY_VERSION_CODE, PushUtils.getVersionCode(context, context.getPackageName()));
            if (appData != null) {
                Iterator<String> iterator = appData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // appData keys are copied after the version keys, so an appData key named
                    // versionName or versionCode replaces the value set above.
                    extra.putOpt(key, appData.get(key));
                }
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            intent.putExtra(KEY_EXTRA, extra.toString());
        }
        intent.putExtra("params", packageName);
        intent.putExtra("appPackage", context.getPackageName());
        intent.putExtra("appKey", appKey);
        intent.putExtra("appSecret", appSecret);
        // May be null, for example during register, before any registration ID has been stored.
        intent.putExtra("registerID", registerId);
        intent.putExtra("sdkVersion", PushManager.getSdkVersion());
        return intent;
    }

    /**
     * 查找提供推送服务的系统应用（系统应用或与android同uid）
     */
    private static String findPushPackage(Context context) {
        // Looks for services that answer the receive action; the query runs before the API level
        // check.
        Intent intent = new Intent("com.mcs.action.RECEIVE_SDK_MESSAGE");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, 8192);
        // Below API 24 no package is accepted, so the caller falls back to the fixed package and
        // action. The two-argument getPackageUid used below exists only from API 24.
        if (Build.VERSION.SDK_INT < ANDROID_N_API_LEVEL) {
            return null;
        }
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String packageName = resolveInfo.serviceInfo.packageName;
            try {
                // A service qualifies if its app has the system flag set, or if it shares the UID
                // of the "android" package.
                boolean flag = (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                boolean root = pm.getPackageUid(packageName, 0) == pm.getPackageUid("android", 0);
                if (flag || root) {
                    return packageName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be looked up is skipped, and the search goes on with the
                // next match.
                continue;
            }
        }

        // Null when no matching service is a system or platform-uid app.
        return null;
    }

    /**
     * Returns the cached package when present; otherwise it resolves the package, records in
     * sIsFound whether a real service was found, and caches the result.
     */
    public static String getPackageName(Context context) {
        if (cachedPackage != null) {
            return cachedPackage;
        } else {
            String pkg = findPushPackage(context);
            if (pkg == null) {
                // No qualifying service was found, so the package name is decoded from the stored
                // integer array instead.
                pkg = PushUtils.decode(ENCODED_PACKAGE);
                sIsFound = false;
            } else {
                sIsFound = true;
            }

            cachedPackage = pkg;
            return cachedPackage;
        }
    }

    /**
     * Makes sure the lookup has run, so that sIsFound matches cachedPackage before it chooses
     * between the real action and the fallback action.
     */
    public static String getReceiveAction(Context context) {
        if (cachedPackage == null) {
            getPackageName(context);
        }

        if (sIsFound) {
            return "com.mcs.action.RECEIVE_SDK_MESSAGE";
        } else {
            return PushUtils.decode(ENCODED_ACTION);
        }
    }
    /**
     * Reports a statistic event for a PushMessage to the push service as command type 12291. The
     * numeric message ID is sent as a string under both messageID and globalID. Any exception,
     * including one from a null message, is logged and not thrown.
     */
    public static void statisticMessage(Context context, PushMessage message, String eventID) {
        try {
            Intent intent = new Intent();
            intent.setAction(getReceiveAction(context));
            intent.setPackage(PushManager.getPackageName(context));
            intent.putExtra(KEY_TYPE, 12291);
            intent.putExtra(KEY_ID, message.getTaskID());
            intent.putExtra(KEY_PACKAGE, message.getAppPackage());
            intent.putExtra(KEY_MESSAGE_ID, String.valueOf(message.getMessageID()));
            intent.putExtra(KEY_GLOBAL_ID, String.valueOf(message.getMessageID()));
            intent.putExtra(KEY_MESSAGE_TYPE, message.getMessageType());
            intent.putExtra(KEY_EVENT, eventID);
            context.startService(intent);
        } catch (Exception e) {
            PushLog.logMessage("statisticMessage--Exception" + e.getMessage());
        }

    }

    /**
     * Hands one statistic to MessageSender; this is how register records its TYPE_REGISTER event.
     */
    public static void sendMessageStatistic(Context context, MessageStat messageStat) {
        MessageSender.sendMessage(context, messageStat);
    }

    /**
     * Same as the PushMessage overload, except that messageID and globalID come from separate
     * DataMessage getters.
     */
    public static void statisticMessage(Context context, DataMessage message, String eventID) {
        try {
            Intent intent = new Intent();
            intent.setAction(getReceiveAction(context));
            intent.setPackage(PushManager.getPackageName(context));
            intent.putExtra(KEY_TYPE, 12291);
            intent.putExtra(KEY_ID, message.getTaskID());
            intent.putExtra(KEY_PACKAGE, message.getAppPackage());
            intent.putExtra(KEY_MESSAGE_ID, message.getMessageID());
            intent.putExtra(KEY_GLOBAL_ID, message.getGlobalID());
            intent.putExtra(KEY_MESSAGE_TYPE, message.getMessageType());
            intent.putExtra(KEY_EVENT, eventID);
            context.startService(intent);
        } catch (Exception e) {
            PushLog.logMessage("statisticMessage--Exception" + e.getMessage());
        }
    }

    /**
     * Hands a whole batch of statistics to MessageSender in one call.
     */
    public static void sendMessageList(Context context, List<MessageStat> list) {
        MessageSender.sendMessages(context, list);
    }

    /**
     * Null callbacks are ignored; the method is synchronized on this instance, not on the object
     * lock.
     */
    private synchronized void addPushCallback(PushCallback callback) {
        if (callback != null) {
            pushCallbacks.add(callback);
        }
    }

    private synchronized void addMessageCallback(MessageCallback callback) {
        if (callback != null) {
            messageCallbacks.add(callback);
        }
    }

    /**
     * 通过启动服务发送命令
     *
     * @param code        命令id
     * @param packageName 命令参数
     * @param appData     拓展参数
     */
    private void sendCommand(int code, String packageName, JSONObject appData) {
        // Holding the lock keeps one command's Intent build and start from interleaving with
        // another's. Exceptions from startService propagate to the public caller, which turns them
        // into a -2 callback or a log entry.
        synchronized (object) {
            Intent intent = buildIntent(code, packageName, appData);
            context.startService(intent);
        }
    }

    private void sendCommandNoTarget(int code, JSONObject appData) {
        // Commands without a target parameter send an empty string as "params".
        sendCommand(code, "", appData);
    }

    /**
     * 消息发送
     */
    @Deprecated
    private static void statisticAppStart(Context context) {
        sendMessageStatistic(context, new MessageStat(context.getPackageName(), "app_start", null));
    }

    /**
     * 判断是否被初始化
     */
    private void checkRegistered() {
        // Context is checked first, so a caller that never registered gets the "register first"
        // message, not the missing-ID one.
        checkRegisterCalled();
        checkRegisterIdPresent();
    }

    private void checkRegisterCalled() {
        if (context == null)
            throw new IllegalArgumentException("please call the register first!");
    }

    private void checkRegisterIdPresent() {
        if (registerId == null) {
            throw new IllegalArgumentException("please call the register until get the registerID!");
        }
    }

    /**
     * 判断手机是否支持推送功能
     *
     * @param context 当前的上下文
     * @return 是否支持
     */
    public static boolean isSupportPush(Context context) {
        // Support needs three things: the resolved push package is installed, its version code is
        // at least 1012, and it carries the supportOpenPush flag. On a device with no qualifying
        // service, this checks the fallback package.
        String pkgName = PushManager.getPackageName(context);
        return (PushUtils.isPackageInstalled(context, pkgName) && PushUtils.getVersionCode(context, pkgName) >= MIN_SUPPORTED_VERSION_CODE
                && PushUtils.hasSupportFlag(context, pkgName, KEY_SUPPORT_OPEN_PUSH));
    }

    /**
     * Counts constructions, under the PushManager class lock in the constructor.
     */
    private static int instanceCount = 0;

    /**
     * Sent with every command as the sdkVersion extra.
     */
    public static String getSdkVersion() {
        return "2.0.2";
    }

    /**
     * The instance is created when PushManagerHolder is first initialized, so creation is lazy and
     * done once under the JVM's class-initialization guarantee.
     */
    public static PushManager getInstance() {
        return PushManagerHolder.INSTANCE;
    }

    /**
     * 获取别名<br/>
     * 详见 {@link #getAliasesWithParam(JSONObject)}
     */
    @Override
    public void getAliases() {
        getAliasesWithParam((JSONObject) null);
    }


    /**
     * 注册push服务<br/>
     * 详见 {@link #register(Context, String, String, JSONObject, AppContextHolder)}
     *
     * @param context  当前应用程序的上下文
     * @param appKey  向mcs提供申请的appkey
     * @param appSecret 向mcs申请的appSecret
     * @param callback 回调接口，查看 {@link AppContextHolder}
     */
    @Override
    public void registerDefault(Context context, String appKey, String appSecret, AppContextHolder callback) {
        register(context, appKey, appSecret, null, callback);
    }

    /**
     * @param context    当前应用程序的上下文
     * @param appKey     {@link PushManager#registerDefault(Context, String, String, AppContextHolder)}
     * @param appSecret  {@link PushManager#registerDefault(Context, String, String, AppContextHolder)}
     * @param appData    拓展参数，不用则置为null
     * @param aCallback 回调接口，查看 {@link AppContextHolder}
     */
    @Override
    public void register(Context context, String appKey, String appSecret, JSONObject appData, AppContextHolder aCallback) {
        // The register statistic is sent before the support check, so unsupported devices still
        // record it. State is assigned only after that check passes, so a failed call keeps
        // earlier credentials and context. Any exception, including a null context, becomes
        // onRegister(-2, null) on the already stored callback.
        try {
            if (context == null) {
                throw new IllegalArgumentException("context is null !");
            }
            sendMessageStatistic(context, new MessageStat(context.getPackageName(), TYPE_REGISTER, null));
            if (!isSupportPush(context)) {
                throw new IllegalArgumentException("the phone is not support push!");
            }
            this.appKey = appKey;
            this.appSecret = appSecret;
            // Storing the application context avoids holding on to an Activity or Service that was
            // passed in.
            this.context = context.getApplicationContext();
            this.callback = aCallback;
            // Registration is command 12289; getRegisterWithParam resends the same code.
            sendCommandNoTarget(12289, appData);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onRegister(-2, null);
            }
        }
    }

    /**
     * 设置回调。详见{@link AppContextHolder} <br/>
     * @param callback
     */
    public void setCallback(AppContextHolder callback) {
        this.callback = callback;
    }

    /**
     * 设置别名<br/>
     * 详见 {@link #setAliasWithParam(String, JSONObject)} <br/>
     *
     * @param alias 别名
     */
    @Override
    public void setAliasDefault(String alias) {
        setAliasWithParam(alias, null);
    }

    /**
     * 设置AppKey和AppSecret<br/>
     *
     * @param appKey
     * @param authToken
     */
    public void setAppCredentials(String appKey, String authToken) {
        this.appKey = appKey;
        this.appSecret = authToken;
    }

    /**
     * 设置别名
     *
     *  <br/>
     *
     * @param alias 别名
     * @param data  拓展参数
     */
    @Override
    public void setAliasWithParam(String alias, JSONObject data) {
        // A null alias still gives a one-element list, so the empty-list early return in the
        // delegate does not apply.
        try {
            checkRegistered();
            List<String> tempSet = new ArrayList<>();
            tempSet.add(alias);
            unsetAliasesWithParam(tempSet, data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onSetUserAccounts(-2, null);
            }
        }
    }

    /**
     * 设置标签<br/>
     * 详见 {@link #setTagsWithParam(List, JSONObject)} <br/>
     *
     * @param tags 需要设置的标签列表
     */
    @Override
    public void setTagsList(List<String> tags) {
        setTagsWithParam(tags, null);
    }

    /**
     * 设置推送时间
     *
     * @param weekDays  推送的周期
     * @param startHour 开始的小时(24小时制)
     * @param startMin  开始的分钟
     * @param endHour   结束的小时(24小时制)
     * @param endMin    结束的分钟
     */
    @Override
    public void setPushTime(List<Integer> weekDays, int startHour, int startMin, int endHour, int endMin) {
        setPushTimeWithParam(weekDays, startHour, startMin, endHour, endMin, null);
    }

    /**
     * 设置推送时间<br/>
     * 详见 {@link #setPushTime(List, int, int, int, int)} <br/>
     *
     * @param data 拓展参数
     */
    @Override
    public void setPushTimeWithParam(List<Integer> weekDays, int startHour, int startMin, int endHour, int endMin, JSONObject data) {
        // checkRegistered throws inside this try, so an unregistered caller gets onSetPushTime(-2,
        // message) and the command is not sent.
        try {
            checkRegistered();
            // Valid input has a non-empty weekDays list, hours 0..23 and minutes 0..59. The end
            // time must not be before the start time, so 8:30 to 20:15 passes while 20:30 to
            // 20:15 is rejected.
            if (weekDays != null && weekDays.size() > 0 && (startHour >= 0 && startHour <= MAX_HOUR) && (startMin >= 0 && startMin <= MAX_MINUTE)
                    && (endHour >= startHour && endHour <= MAX_HOUR) && (endMin >= 0 && endMin <= MAX_MINUTE)
                    && (endHour > startHour || endMin >= startMin)) {
                // The time window goes as a JSON string in the "params" extra under command 12298;
                // a JSONException here is only printed, with no callback.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("weekDays", ListConverter.convert(weekDays));
                    jsonObject.put("startHour", startHour);
                    jsonObject.put("startMin", startMin);
                    jsonObject.put("endHour", endHour);
                    jsonObject.put("endMin", endMin);
                    sendCommand(12298, jsonObject.toString(), data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Caught by the outer handler, which passes this message to onSetPushTime.
                throw new IllegalArgumentException("params are not all right,please check params");
            }
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onSetPushTime(-2, e.getMessage());
            }
        }
    }

    /**
     * 设置别名<br/>
     *
     * @param aliases 别名列表
     * @param data    拓展参数
     */
    @Override
    public void setAliasesList(List<String> aliases, JSONObject data) {
        try {
            checkRegistered();
            // A null or empty list returns silently, and no callback is made.
            if (aliases == null || aliases.size() == 0) {
                return;
            }
            sendCommand(12292, ListConverter.convert(aliases), data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onSetAliases(-2, null);
            }
        }
    }

    /**
     * @param data 拓展消息
     */
    @Override
    public void getAliasesDefault(JSONObject data) {
        // Only context is checked, not registerId, so this command (12311) can be sent before
        // registration finishes; failures are logged only.
        try {
            checkRegisterCalled();
            sendCommandNoTarget(12311, data);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);
        }
    }

    /**
     * 获取标签
     */
    @Override
    public void getTags() {
        getTags(null);
    }

    /**
     * 绑定push服务
     */
    public void bindPushService(int type) {
        // The context is not checked here, so a caller must already have registered or called
        // init; getAppStatus checks first. BIND_AUTO_CREATE starts the service if it is not
        // running, and PushServiceConnection receives the manager and the same Intent.
        Intent intent = buildIntent(type, "", null);
        context.bindService(intent, new PushServiceConnection(this, intent), Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置参数和回调后取消注册
     *
     * @param context
     * @param appKey
     * @param appSecret
     * @param appData
     * @param requestHolder
     */
    public void init(Context context, String appKey, String appSecret, JSONObject appData,
                      AppContextHolder requestHolder) {
        // Unlike register, this stores context, credentials and callback without any support
        // check, then sends the unregister command at once.
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.context = context.getApplicationContext();
        this.callback = requestHolder;
        unRegisterWithParam(appData);
    }

    /**
     * 取消别名的通知<br/>
     * 详见 {@link #unsetAliasWithParam(String, JSONObject)} <br/>
     *
     * @param alias 需要取消的别名
     */
    @Override
    public void unsetAliasDefault(String alias) {
        unsetAliasWithParam(alias, null);
    }

    /**
     * 取消别名的通知<br/>
     * 详见 {@link #unsetAliasesDeprecatedWithParam(List, JSONObject)}  <br/>
     *
     * @param alias 需要取消的别名
     */
    @Override
    public void unsetAliasWithParam(String alias, JSONObject data) {
        try {
            checkRegistered();
            // Wraps the single alias for the list form, which sends command 12294.
            List<String> tempSet = new ArrayList<>();
            tempSet.add(alias);
            unsetAliasesDeprecatedWithParam(tempSet, data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onUnsetAliases(-2, null);
            }
        }
    }

    /**
     * 详见 {@link #unsetAliasesWithParam(List, JSONObject)} <br/>
     *
     * @param aliases 别名列表
     */
    @Override
    public void unsetAliasesList(List<String> aliases) {
        unsetAliasesWithParam(aliases, null);
    }

    /**
     * @param aliases 别名列表
     * @param data    拓展消息
     */
    @Deprecated
    @Override
    public void unsetAliasesWithParam(List<String> aliases, JSONObject data) {
        try {
            checkRegistered();
            if (aliases == null || aliases.size() == 0) {
                return;
            }
            // The converted alias list is sent as command 12301.
            sendCommand(12301, ListConverter.convert(aliases), data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onSetUserAccounts(-2, null);
            }
        }
    }

    /**
     * 获取通知栏的开关<br/>
     *
     * @param data 拓展消息
     */
    @Override
    public void getNotificationStatusWithParam(JSONObject data) {
        try {
            checkRegistered();
            sendCommandNoTarget(12309, data);
        } catch (Exception e) {
            if (getCallback() != null) {
                // Failure reports status 0 along with the -2 code.
                getCallback().onGetNotificationStatus(-2, 0);
            }
        }
    }

    @Override
    public void getAppStatus() {
        try {
            checkRegisterCalled();
            // This command goes through bindService instead of startService, and only context is
            // required.
            bindPushService(12313);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);

        }
    }

    @Override
    public void unsetTagsList(List<String> tags) {
        unsetTagsWithParam(tags, null);
    }

    /**
     * 取消标签<br/>
     *
     * @param tags 需要取消的标签列表
     * @param data 拓展消息
     */
    @Override
    public void unsetTagsWithParam(List<String> tags, JSONObject data) {
        try {
            checkRegistered();
            if (tags == null || tags.size() == 0) {
                return;
            }
            // Tags are removed with command 12297 after the same empty-list early return as the
            // other list commands.
            sendCommand(12297, ListConverter.convert(tags), data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onUnsetTags(-2, null);
            }
        }
    }

    /**
     * 取消推送<br/>
     *
     * @param param 拓展消息
     */
    @Override
    public void unRegisterWithParam(JSONObject param) {

        try {
            // Only context is required, so unregistering works even before a registration ID has
            // arrived.
            checkRegisterCalled();
            sendCommandNoTarget(12290, param);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onUnRegister(-2);
            }
        }
    }

    @Override
    public String getRegisterId() {
        return registerId;
    }

    @Override
    public void setRegisterId(String registerId) {
        // Storing a non-null ID enables every command guarded by checkRegistered; storing null
        // disables them again.
        this.registerId = registerId;
    }

    /**
     * 取消用户账号<br/>
     *
     * @param accounts 需要取消的账号列表
     */
    @Override
    public void unsetUserAccountsList(List<String> accounts) {
        unsetUserAccountsWithParam(accounts, null);
    }

    /**
     * 取消用户账号<br/>
     *
     * @param accounts 需要取消的账号列表
     * @param data     拓展消息
     */
    @Override
    public void unsetUserAccountsWithParam(List<String> accounts, JSONObject data) {
        try {
            checkRegistered();
            if (accounts == null || accounts.size() == 0) {
                return;
            }
            // Accounts are removed with command 12303; a null or empty list is ignored.
            sendCommand(12303, ListConverter.convert(accounts), data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onUnsetUserAccounts(-2, null);
            }
        }
    }

    /**
     * @param param 拓展消息
     */
    @Override
    public void unsetAliasesWithObject(JSONObject param) {
        try {
            checkRegistered();
            // Command 12299 needs full registration; failures are logged, and no callback is made.
            sendCommandNoTarget(12299, param);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);
        }
    }

    /**
     * 详见 {@link #getAliasesDefault(JSONObject)} <br/>
     */
    @Override
    public void setTagsDefault() {
        getAliasesDefault((JSONObject) null);
    }

    /**
     * 设置别名<br/>
     * 详见 {@link #setAliasesList(List, JSONObject)} <br/>
     *
     * @param tags 别名列表
     */
    @Override
    public void setTagsWithList(List<String> tags) {
        setAliasesList(tags, null);
    }

    /**
     * 设置标签
     * 详见 {@link #setTagsList(List)} <br/>
     *
     * @param list 标签列表
     * @param data 拓展消息
     */
    @Override
    public void setTagsWithParam(List<String> list, JSONObject data) {
        try {
            checkRegistered();
            if (list == null || list.size() == 0) {
                return;
            }
            // Tags are set with command 12295; a null or empty list returns with no callback.
            sendCommand(12295, ListConverter.convert(list), data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onSetTags(-2, null);
            }
        }
    }

    @Override
    public void setTagsWithObject(JSONObject param) {
        try {
            checkRegistered();
            // Command 12308 needs full registration; failures are logged only.
            sendCommandNoTarget(12308, param);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);
        }
    }

    /**
     * 详见 {@link #unsetAliasesWithObject(JSONObject)} <br/>
     */
    @Override
    public void unsetAliasesDefault() {
        unsetAliasesWithObject((JSONObject) null);
    }

    /**
     * 除去别名的通知<br/>
     * 详见 {@link #unsetAliasesDeprecatedWithParam(List, JSONObject)} <br/>
     *
     * @param aliases 需要取消的别名列表
     */
    @Override
    public void unsetAliasesDeprecatedList(List<String> aliases) {
        unsetAliasesDeprecatedWithParam(aliases, null);
    }

    /**
     * 取消别名(现有接口)<br/>
     *
     * @param aliases 需要取消的别名列表
     * @param data    拓展消息
     */
    @Deprecated
    @Override
    public void unsetAliasesDeprecatedWithParam(List<String> aliases, JSONObject data) {
        try {
            checkRegistered();
            if (aliases == null || aliases.size() == 0) {
                return;
            }
            // Aliases are removed with command 12294; this is also the target of the single-alias
            // unset methods.
            sendCommand(12294, ListConverter.convert(aliases), data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onUnsetAliases(-2, null);
            }
        }
    }

    /**
     * 获取别名<br/>
     *
     * @param data 拓展消息
     */
    @Override
    public void getAliasesWithParam(JSONObject data) {
        try {
            checkRegistered();
            // Command 12293; a failure reports onGetAliases(-2, null).
            sendCommandNoTarget(12293, data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onGetAliases(-2, null);
            }
        }
    }

    /**
     * 获取用户的账号<br/>
     * 详见 {@link #getUserAccounts(JSONObject)} <br/>
     */
    @Override
    public void unsetTagsDefault() {
        getUserAccounts(null);
    }

    /**
     * 获取用户的账号<br/>
     * <br/>
     *
     * @param param 拓展消息
     */
    @Override
    public void getUserAccounts(JSONObject param) {
        try {
            checkRegistered();
            // Command 12302; a failure reports onGetUserAccounts(-2, null).
            sendCommandNoTarget(12302, param);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onGetUserAccounts(-2, null);
            }
        }
    }

    /**
     * @param param 拓展消息
     */
    @Override
    public void getUserAccountsWithParam(JSONObject param) {
        try {
            checkRegistered();
            // Command 12300; failures are logged only.
            sendCommandNoTarget(12300, param);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);

        }
    }

    /**
     * 获取通知栏的开关<br/>
     * 详见 {@link #getNotificationStatusWithParam(JSONObject)} <br/>
     */
    @Override
    public void getNotificationStatusDefault() {
        getNotificationStatusWithParam((JSONObject) null);
    }

    /**
     * 详见 {@link #getNotificationStatusByParam(JSONObject)}<br/>
     */
    @Override
    public void getNotificationStatus() {
        getNotificationStatusByParam(null);
    }

    /**
     * @param data 拓展消息
     */
    @Override
    public void getNotificationStatusByParam(JSONObject data) {
        try {
            checkRegistered();
            // Command 12310, unlike getNotificationStatusWithParam's 12309; failures are logged
            // only.
            sendCommandNoTarget(12310, data);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);
        }
    }

    /**
     * 重新发送注册命令<br/>
     * 详见 {@link #getRegisterWithParam(JSONObject)}<br/>
     */
    @Override
    public void setUserAccountsDefault() {
        getRegisterWithParam(null);
    }

    /**
     * 详见 {@link #getUserAccountsWithParam(JSONObject)}<br/>
     */
    @Override
    public void getUserAccountsDefault() {
        getUserAccountsWithParam(null);
    }

    /**
     * 获取注册<br/>
     *
     * @param data 拓展消息
     */
    @Override
    public void getRegisterWithParam(JSONObject data) {
        try {
            // Resends the registration command with the stored credentials; only context is
            // required.
            checkRegisterCalled();
            sendCommandNoTarget(12289, data);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onRegister(-2, null);
            }
        }
    }

    /**
     * 获取推送服务应用的版本号
     */
    public int getRegisterStatus() {
        // Not wrapped in try, so calling before register throws IllegalArgumentException to the
        // caller. Otherwise it returns the push-service app's version code.
        checkRegisterCalled();
        return PushUtils.getVersionCode(context, PushManager.getPackageName(context));
    }

    /**
     * 获取标签<br/>
     *
     * @param param 拓展消息
     */
    @Override
    public void getTags(JSONObject param) {
        try {
            checkRegistered();
            // Command 12296; a failure reports onGetTags(-2, null).
            sendCommandNoTarget(12296, param);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onGetTags(-2, null);
            }
        }
    }

    /**
     * 获取状态<br/>
     *
     * @param param        状态类型
     * @param messageParam 拓展消息
     */
    @Override
    public void getStatusWithParam(int param,JSONObject messageParam) {
        try {
            checkRegistered();
            // The status type goes as its decimal string in the "params" extra of command 12307.
            sendCommand(12307, String.valueOf(param),messageParam);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);
        }
    }

    /**
     * 获取状态<br/>
     * 详见 {@link #getStatusWithParam(int, JSONObject)}
     *
     * @param pushType 状态类型
     */
    @Override
    public void getRegisterStatusCode(int pushType) {
        getStatusWithParam(pushType, null);
    }

    /**
     * 详见 {@link #setTagsWithObject(JSONObject)}
     */
    @Override
    public void getPushStatus() {
        setTagsWithObject((JSONObject) null);
    }

    /**
     * 获取推送状态<br/>
     */
    public void getPushStatusDefault() {
        try {
            checkRegistered();
            // Command 12306, with no extension data; a failure reports onGetPushStatus(-2, 0).
            sendCommandNoTarget(12306, null);
        } catch (Exception e) {
            if (getCallback() != null) {
                getCallback().onGetPushStatus(-2, 0);
            }
        }
    }

    /**
     * 获取推送服务应用的version名称
     *
     * @return 推送服务应用的version名称
     */
    public String getAppVersionName() {
        // Like getRegisterStatus, this throws if register was never called, because the check is
        // not caught.
        checkRegisterCalled();
        return PushUtils.getVersionName(context, PushManager.getPackageName(context));
    }

    /**
     * 取消推送<br/>
     * 详见 {@link #unRegisterWithParam(JSONObject)}
     */
    @Override
    public void unRegister() {
        unRegisterWithParam((JSONObject) null);
    }
}
