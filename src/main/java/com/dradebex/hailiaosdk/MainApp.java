package com.dradebex.hailiaosdk;

import net.tsz.afinal.FinalDb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.CardType;
import com.dradebex.hailiaosdk.constant.CountryCodeType;
import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MachineVersion;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.dao.CacheRecentMsgIdDao;
import com.dradebex.hailiaosdk.dao.ContactDao;
import com.dradebex.hailiaosdk.dao.LostMessageDaoImpl;
import com.dradebex.hailiaosdk.dao.RecentChatDao;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.dto.InitialDtoMachineInfo;
import com.dradebex.hailiaosdk.entity.CacheRecentMsgId;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.LostMessage;
import com.dradebex.hailiaosdk.entity.RecentChat;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.dradebexListner.HlConnectCallBack;
import com.dradebex.hailiaosdk.util.BaseHandler;
import com.dradebex.hailiaosdk.util.BdCommonMethod;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Application
 *
 */
public class MainApp extends Application {
    public static  float                versionCode = 0;
    public static  String               versionName;
    public static  String               currentChatTo;// 当前正在聊天的人
    public         String               newChatTo   = "";
    public static  Context              mContext;
    public         String               bleaddress  = null;
    public         boolean              bleOnline   = false;
    private        String               mobileSystemVersion;
    private static MainApp              mainApp;
    public         String               zoneNumber  = "0086";
    public         String               country     = "中国";
    public         CountryCodeType      countryCodeType = CountryCodeType.CODE_CHINA;
    private static FinalDb db;
    String               sign;
    public         String               userCardNumber;
    public CardType cardType;
    private        Toast                toast;
    public         String               machineVersion = "";
    private        Handler              delayHandler = new Handler();
    public         int gl1 = 0, gl2 = 0, gl3 = 0;
    public         int gl4 = 0, gl5 = 0;
    public         int bs1 = 0, bs2 = 0, bs3 = 0, bs4 = 0, bs5 = 0, bs6 = 0, bs7 = 0, bs8 = 0, bs9 = 0, bs10 = 0, responseBs = 0;
    /**
     * Recomputed on every isBeidouSignCanSend call, so this initial value is only a starting
     * point.
     */
    private        int signalIsGood = 4;
    /**
     * -1 means no wait after sending, as startNewSentWaitSecTimer then sets sentWaitSec to 0.
     */
    public         int sendFreq = -1;
    /**
     * Seconds left before the next send is allowed, and 0 means sending is allowed.
     */
    public         int sentWaitSec;
    public         boolean isBeidouConnectNormal;
    public         Calendar lastGlUpdateTime;
    public         boolean isRepeatConnecting;
    public         boolean isConnecting;
    public         Contact              sysContact;

    /**
     * Message ids cycle through 0..65525, and the last one is kept in the "msgId" preference so
     * numbering survives restarts. A stored 65524 gives 65525, and a stored 65525 resets to 0 and
     * returns 0.
     */
    public static int getAutoIncreaseMsgID() {
        int lastMsgId = getInstance().getMsgId();
        if (lastMsgId >= 65525) {
            getInstance().setMsgId(0);
            return 0;
        } else {
            lastMsgId += 1;
            getInstance().setMsgId(lastMsgId);
            return lastMsgId;
        }
    }

    private SharedPreferences getConfig() {
        return mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static MainApp getInstance() {
        return mainApp;
    }

    // 保存所有Activity的List，方便退出时finish掉所有Activity
    private       List<Activity> mList        = new LinkedList<Activity>();

    /**
     * Used only by init(). When the platform creates the Application instead, onCreate fills the
     * same fields and replaces the singleton with itself.
     */
    private MainApp() {
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
            versionName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;
            mobileSystemVersion = Build.BRAND + "：" + Build.MODEL + "#Android:"
                    + android.os.Build.VERSION.RELEASE + "#dradebex:"
                    + versionName;// 获取辅助信息

            if (mobileSystemVersion.contains("alps：DRADEBEX P1")
                    || mobileSystemVersion.contains("L600")) {
                machineVersion = MachineVersion.L600.toString();
            } else {
                if (mobileSystemVersion == null) {
                    machineVersion = null;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("dradebex.Mainapp", e.getMessage());
            e.printStackTrace();
        }

    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /**
     * mContext must be set before the constructor runs, because the constructor reads package info
     * through it. A repeated call keeps the existing instance but rebuilds the system contact and
     * overwrites the stored auth code. A new instance is attached to that context, so its own
     * Context calls (system services, resources) go through it.
     */
    public static void init(Context context, String authcode) {
        mContext = context;
        if (mainApp == null) {
            mainApp = new MainApp();
            mainApp.attachBaseContext(context);
        }
        mainApp.initContact();
        mainApp.setAuthCode(authcode);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mobileSystemVersion = Build.BRAND + "：" + Build.MODEL + "#Android:" + Build.VERSION.RELEASE + "#dradebex:" + versionName;// 获取辅助信息
            if (mobileSystemVersion.contains("alps：DRADEBEX P1")) {
                machineVersion = MachineVersion.L600.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("dradebex.Mainapp", e.getMessage());
            e.printStackTrace();
        }
        createShortcut();
        // From here getInstance() returns the platform-created Application, replacing any instance
        // made by init().
        mainApp = this;
        sysContact = new Contact();
        sysContact.setId(100000L);
        sysContact.setPhone("10000000000");
        sysContact.setName("海聊团队");
        sysContact.setAdmin(this.getUserphone());
        sysContact.setSortLetter("+");
    }

    private void initContact() {
        sysContact = new Contact();
        sysContact.setId(100000L);
        sysContact.setPhone("1000000000");
        sysContact.setName("海聊团队");
        sysContact.setAdmin(this.getUserphone());
        sysContact.setSortLetter("+");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }


    // 遍历所有Activity并finish
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Placed in finally so the process exits even if finishing an activity throws.
            System.exit(0);
        }
    }

    private void createShortcut() {
    }

    public String getAuthCode() {
        return getConfig().getString("authcode", "");
    }

    public Boolean getAuth() {
        return getConfig().getBoolean("auth", false);
    }

    public void setAuthCode(String authCode) {
        getConfig().edit().putString("authcode", authCode).commit();
    }

    public void setAuth(Boolean auth) {
        getConfig().edit().putBoolean("auth", auth).commit();
    }

    /**
     * The database object is created once from mContext and kept in a static field. Each call also
     * touches the four DAO singletons.
     */
    public FinalDb getDb() {
        if (db == null) {
            db = FinalDb.create(mContext);
        }
        UserMessageDao.getInstance();
        RecentChatDao.getInstance();
        ContactDao.getInstance();
        CacheRecentMsgIdDao.getInstance();
        return db;
    }

    public void setBalance(float balance) {
        getConfig().edit().putFloat("balance", balance).commit();
    }

    public Float getBalance() {
        return getConfig().getFloat("balance", 0);
    }

    public void setMsgId(int msgId) {
        getConfig().edit().putInt("msgId", msgId).commit();
    }

    public int getMsgId() {
        return getConfig().getInt("msgId", 0);
    }

    public String getName() {
        return getConfig().getString("name", null);
    }

    public void setName(String userid) {
        getConfig().edit().putString("name", userid).commit();
    }

    public String getUserphone() {
        return getConfig().getString("userphone", "");
    }

    public void setUserphone(String username) {
        getConfig().edit().putString("userphone", username).commit();
    }

    public String getPassword() {
        return getConfig().getString("password", "");
    }

    public void setPassword(String dpassword) {
        getConfig().edit().putString("password", dpassword).commit();
    }

    public String getLastCardNumber() {
        return getConfig().getString("cardNumber", "");
    }

    public void setLastCardNumber(String cardNumber) {
        getConfig().edit().putString("cardNumber", cardNumber).commit();
    }

    public String getServerCardNumber() {
        return getConfig().getString("serverCardNumber", "0123456");
    }

    public void setServerCardNumber(String serverCardNumber) {
        // 不足7位时前补一个0
        String cardNumber = serverCardNumber.length() < 7 ? "0" + serverCardNumber : serverCardNumber;
        // Pads with a single zero only: "123456" is stored as "0123456", while "12345" becomes
        // "012345".
        getConfig().edit().putString("serverCardNumber", cardNumber).commit();
    }

    public String getSosName() {
        return getConfig().getString("sosName", null);
    }

    public void setSosName(String sosName) {
        getConfig().edit().putString("sosName", sosName).commit();
    }

    public String getSosMail() {
        return getConfig().getString("SosMail", null);
    }

    public void setSosMail(String sosMail) {
        getConfig().edit().putString("SosMail", sosMail).commit();
    }

    public String getSosMob() {
        return getConfig().getString("SosMob", null);
    }

    public void setSosMob(String sosMob) {
        getConfig().edit().putString("SosMob", sosMob).commit();
    }

    public String getUsername() {
        return getConfig().getString("username", "");
    }

    public void setUsername(String username) {
        getConfig().edit().putString("username", username).commit();
    }

    /**
     * Reads the "username" key, the same key as getUsername, not the "userphone" key behind
     * getUserphone. Both getters supply admin and owner values elsewhere in this class, so they
     * are not interchangeable.
     */
    public String getUserPhone() {
        return getConfig().getString("username", "");
    }

    public void setUserPhone(String userPhone) {
        getConfig().edit().putString("username", userPhone).commit();
    }

    public String getSuggetionNote() {
        return getConfig().getString("suggetionNote", "");
    }

    public void setSuggetionNote(String suggetionNote) {
        getConfig().edit().putString("suggetionNote", suggetionNote).commit();
    }

    public boolean isFirstOpen() {
        return getConfig().getBoolean("FirstOpen", true);
    }

    public void setFirstOpen(boolean isFirstOpen) {
        getConfig().edit().putBoolean("FirstOpen", isFirstOpen).commit();
    }

    /**
     * 弹出Toast
     */
    public void showMsg(final String text) {

        // The toast runs 100 ms later on the looper of the thread that created delayHandler.
        // Reusing one Toast lets a newer message replace the text of one still showing.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                }

                toast.show();
            }
        }, 100L);

    }

    public int getGetUnreadMsgFreq() {
        return getConfig().getInt("getUnreadMsgFreq", 1800);
    }

    public void setGetUnreadMsgFreq(int getUnreadMsgFreq) {
        getConfig().edit().putInt("getUnreadMsgFreq", getUnreadMsgFreq).commit();
    }

    public boolean getSoundSwitch() {
        return getConfig().getBoolean("soundSwitch", true);
    }

    public void setSoundSwitch(boolean soundSwitch) {
        getConfig().edit().putBoolean("soundSwitch", soundSwitch).commit();
    }

    public boolean getVibrationSwitch() {
        return getConfig().getBoolean("vibrationSwitch", true);
    }

    public void setVibrationSwitch(boolean vibrationSwitch) {
        getConfig().edit().putBoolean("vibrationSwitch", vibrationSwitch).commit();
    }

    // 移除Activity到容器中
    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    /**
     * A new chat is named after the saved contact, then the system contact when chatTo equals its
     * phone, and otherwise the raw chatTo. A new chat is saved first and then updated again at the
     * end, the same as an existing one.
     */
    public void updateRecentChatTable(UserMessage userMessage) {
        RecentChat recentChat = RecentChatDao.getInstance().getRencentChatByChatTo(userMessage.getChatTo());
        if (recentChat == null) {
            recentChat = new RecentChat();
            recentChat.setLastContent(userMessage.getContent());
            recentChat.setLastUpdateTime(userMessage.getCreatedTime());
            recentChat.setChatTo(userMessage.getChatTo());
            recentChat.setAdmin(getInstance().getUserphone());
            recentChat.setMsgType(userMessage.getMsgType());

            Contact contact = ContactDao.getInstance().getContactByPhone(userMessage.getChatTo());
            if (contact == null) {
                if (userMessage.getChatTo().equals(getInstance().sysContact.getPhone()))
                    recentChat.setName(getInstance().sysContact.getName());
                else
                    recentChat.setName(userMessage.getChatTo());
            } else {
                recentChat.setName(contact.getName());
            }
            recentChat = RecentChatDao.getInstance().saveRecentChat(recentChat);
        } else {
            recentChat.setAdmin(getInstance().getUserphone());
            recentChat.setLastContent(userMessage.getContent());
            recentChat.setLastUpdateTime(userMessage.getCreatedTime());
        }

        //如果是收到新消息,如果不是当前聊天就+1
        if (userMessage.getIoType() == IOType.IN) {
            // A null currentChatTo means no chat is open, so every incoming message counts as
            // unread.
            if (MainApp.currentChatTo == null) {
                recentChat.setUnReadCount(recentChat.getUnReadCount() + 1);
            }
            else if (MainApp.currentChatTo != null && !MainApp.currentChatTo.equals(userMessage.getChatTo())) {
                recentChat.setUnReadCount(recentChat.getUnReadCount() + 1);
            }
            if (MainApp.getInstance().isBackground()) {
                //通知
                addBarInform(recentChat.getName(), recentChat.getLastContent());
            } else {
                //声音
                Uri notification = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(
                        getApplicationContext(), notification);
                //震动
                Vibrator vibrator = (Vibrator) MainApp.getInstance().getSystemService(VIBRATOR_SERVICE);
                // The pattern waits 100 ms and then vibrates 400 ms, and repeat index -1 plays it
                // once. Sound and vibration each follow their own switch, and both default to on.
                long[] patter = {100, 400};
                if (MainApp.getInstance().getSoundSwitch() &&
                        MainApp.getInstance().getVibrationSwitch()) {
                    vibrator.vibrate(patter, -1);
                    r.play();
                } else if (MainApp.getInstance().getSoundSwitch()) {
                    r.play();
                } else if (MainApp.getInstance().getVibrationSwitch()) {
                    vibrator.vibrate(patter, -1);
                }

            }
        }
        RecentChatDao.getInstance().updateRecentChat(recentChat);
    }

    // 判断当前应用程序处于前台还是后台
    public boolean isBackground() {
        // Returns false when the app's process is missing from the list, as well as when its
        // importance is anything other than IMPORTANCE_BACKGROUND.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public void addBarInform(String title, String content) {
    }

    /**
     * 同步离线消息
     */
    public void getUnReadMessage(final String megTo) {

        // With no cached record for megTo, this variant saves an empty one and still goes on to
        // the request below.
        if (!MainApp.getInstance().bleOnline) {
            MainApp.getInstance().showMsg("请先连接终端并验证通道");
            return;
        }
        //根据接收方来获取ID
        List<CacheRecentMsgId> cacheRecentMsgIdS = CacheRecentMsgIdDao
                .getInstance().getCacheRecentMsgIds(megTo);
        String startmsgid = "";
        if (cacheRecentMsgIdS == null || cacheRecentMsgIdS.size() == 0) {
            CacheRecentMsgId cacheRecentMsgId = new CacheRecentMsgId();
            cacheRecentMsgId.setAdmin(MainApp.getInstance().getUserPhone());
            cacheRecentMsgId.setChatTo(megTo);
            cacheRecentMsgId.setMsgIdHex("");
            CacheRecentMsgIdDao.getInstance().saveCacheRecentMsgId(
                    cacheRecentMsgId);
        } else {
            for (CacheRecentMsgId cacheRecentMsgId : cacheRecentMsgIdS) {
                startmsgid += cacheRecentMsgId.getMsgIdHex();
            }
        }

        if (getInstance().sentWaitSec == 0) {
            if (isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
                showMsg("当前北斗信号太弱，无法同步离线消息");
                return;
            }
            showMsg("正在进行同步离线消息");
            DradebexHandler.getInstance().sendGetUnReadMessage();
        } else {
            showMsg("发送频度未到，请等待" + getInstance().sentWaitSec + "秒");
        }
    }

    /**
     * 同步离线消息
     */
    public void getUnReadMessage() {

        if (!MainApp.getInstance().bleOnline) {
            MainApp.getInstance().showMsg("请先连接蓝牙登陆");
            return;
        }
        // With no cached record, this call only stores one stamped with the current time in
        // yyMMddHHmmss form and returns without sending. The next call uses that time as the
        // start. Otherwise the start time comes from the last record, and all cached message ids
        // are concatenated.
        List<CacheRecentMsgId> cacheRecentMsgIdS = CacheRecentMsgIdDao
                .getInstance().getCacheRecentMsgIds();
        String startmsgid = "";
        String startTimeHex = "";
        if (cacheRecentMsgIdS == null || cacheRecentMsgIdS.size() == 0) {
            CacheRecentMsgId cacheRecentMsgId = new CacheRecentMsgId();
            cacheRecentMsgId.setAdmin(MainApp.getInstance().getUserphone());
            cacheRecentMsgId.setMsgIdHex("");
            Calendar calendar = Calendar.getInstance();
            startTimeHex = CommonMethod.CalendarToString(calendar, "yyMMddHHmmss");
            cacheRecentMsgId.setSendTimeHex(startTimeHex);
            CacheRecentMsgIdDao.getInstance().saveCacheRecentMsgId(
                    cacheRecentMsgId);
            return;
        } else {
            for (CacheRecentMsgId cacheRecentMsgId : cacheRecentMsgIdS) {
                startmsgid += cacheRecentMsgId.getMsgIdHex();
            }
            //取得时间要取最后一条，保证最新
            startTimeHex = cacheRecentMsgIdS.get(cacheRecentMsgIdS.size() - 1).getSendTimeHex();
        }

        // Sends only when no countdown is running and the signal is not BAD. It then starts the
        // countdown, so the next send waits sendFreq seconds.
        if (getInstance().sentWaitSec == 0) {
            if (isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
                showMsg("当前北斗信号太弱，无法同步离线消息");
                return;
            }
            showMsg("正在进行同步离线消息");
            DradebexHandler.getInstance().sendGetUnReadMessage(startTimeHex, startmsgid);
            startNewSentWaitSecTimer();
        } else {
            showMsg("发送频度未到，请等待" + getInstance().sentWaitSec + "秒");
        }
    }

    /**
     * Returns GOOD when at least two of gl1..gl5 reach the threshold, WEAK when exactly one does,
     * and BAD when none does. The threshold is 2 for an L600 machine or when
     * BaseHandler.BDProtocol is 2, and 4 otherwise.
     */
    public BdSignalType isBeidouSignCanSend() {
        if (InitialDtoMachineInfo.getInstance().isL600() || BaseHandler.BDProtocol == 2) {
            signalIsGood = 2;
        } else {
            signalIsGood = 4;
        }
        // The nested checks cover all ten pairs of the five values, so the inner test is reached
        // only when no pair is both at or above the threshold. With threshold 4, {4,0,5,0,0} is
        // GOOD, {4,0,0,0,0} is WEAK and {3,3,3,3,3} is BAD. Callers refuse to send only on BAD.
        if (gl1 < signalIsGood || gl2 < signalIsGood) {
            if (gl1 < signalIsGood || gl3 < signalIsGood) {
                if (gl3 < signalIsGood || gl2 < signalIsGood) {
                    if (gl4 < signalIsGood || gl1 < signalIsGood) {
                        if (gl4 < signalIsGood || gl2 < signalIsGood) {
                            if (gl4 < signalIsGood || gl3 < signalIsGood) {
                                if (gl4 < signalIsGood || gl5 < signalIsGood) {
                                    if (gl5 < signalIsGood || gl1 < signalIsGood) {
                                        if (gl5 < signalIsGood || gl2 < signalIsGood) {
                                            if (gl5 < signalIsGood || gl3 < signalIsGood) {
                                                if (gl1 < signalIsGood && gl2 < signalIsGood && gl3 < signalIsGood && gl4 < signalIsGood && gl5 < signalIsGood) {
                                                    return BdSignalType.BDSIGNAL_BAD;
                                                } else {
                                                    return BdSignalType.BDSIGNAL_WEAK;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return BdSignalType.BDSIGNAL_GOOD;
    }

    /**
     * megIds are hex strings. An id is handled only when it is in the lost-message list, or when
     * that list is empty, in which case every id is handled.
     */
    public void onUnreadMsgIdReceive(String magTo, List<String> megIds, boolean isCheck) {
        if (megIds != null && megIds.size() != 0) {
            List<LostMessage> lostMessages = LostMessageDaoImpl
                    .getInstance().getAllLostMsgs(getInstance().getUserPhone());
            List<String> lostMsgIds = new ArrayList<String>();
            for (LostMessage lostMessage : lostMessages) {
                // Lost ids are stored as decimals, so each is converted with the same hex
                // conversion used when requesting a single message, and contains() then compares
                // strings of the same form.
                lostMsgIds.add(BdCommonMethod.castDcmStringToHexString(String.valueOf(lostMessage.getLostMsgId()), 2));
            }

            for (String megId : megIds) {
                if (lostMsgIds.contains(megId) || lostMsgIds.size() == 0) {
                    UserMessage userMessage = null;
                    userMessage = UserMessageDao.getInstance()
                            .getInUserMessageByMsgId(Integer.parseInt(BdCommonMethod
                                            .castHexStringToDcmString(megId)),
                                    magTo);
                    // A placeholder is created only for ids with no incoming message yet from this
                    // chat partner. With isCheck set it is not saved, but the gap up to this id is
                    // still recorded as lost.
                    if (userMessage == null) {
                        userMessage = new UserMessage();
                        userMessage.setAdmin(getInstance().getUserPhone());
                        userMessage.setChatTo(magTo);
                        userMessage.setContent("");
                        userMessage.setCreatedTime(CommonMethod.CalendarToString(null, null));
                        userMessage.setIsLaoding(false);
                        userMessage.setMsgId(Integer.parseInt(BdCommonMethod.castHexStringToDcmString(megId)));
                        userMessage.setIoType(IOType.IN);
                        userMessage.setDataStatusType(DataStatusType.SUCCESS);
                        userMessage.setMsgType(MsgType.MSG_UNREADMSG);
                        if (!isCheck) {
                            UserMessageDao.getInstance().saveUserMessage(userMessage);
                        }
                        hasLostMessage(userMessage);
                    }
                }
            }
        } else {
            showMsg("您没有离线消息");
        }
    }

    /**
     * 开启连接设备任务，直至连接成功
     */
    public void startConnectBle() {
        // isConnecting is checked and set under the lock, so only one reconnect loop runs at a
        // time. It is cleared only when that loop ends.
        String startConnectBleStr = "startConnectBle：" + CommonMethod.CalendarToString(Calendar.getInstance(), null);
        synchronized (this) {
            if (isConnecting) {
                return;
            } else {
                startConnectBleStr = "startConnectBle-isConnecting-true：" + CommonMethod.CalendarToString(Calendar.getInstance(), null);
                isConnecting = true;
                isRepeatConnecting = true;
            }
        }
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                while (isRepeatConnecting) {
                    try {
                        DradebexHandler.getInstance().connectBle(
                                MainApp.getInstance().bleaddress, "", "",
                                new HlConnectCallBack() {

                                    @Override
                                    public void onConnectSuccess(String lastCardNumber) {

                                    }

                                    @Override
                                    public void onFailed(String remark) {

                                    }

                                    @Override
                                    public void onDisconnect(String macddress) {

                                    }
                                }
                        );
                        // Waits 6 s after each connect attempt for the heartbeat to mark the
                        // connection normal. If it has not, the link is dropped and the Bluetooth
                        // adapter is switched off and on before the next attempt. The loop ends
                        // once the connection is normal or isRepeatConnecting is cleared.
                        Thread.sleep(6000);
                        if (!getInstance().isBeidouConnectNormal
                                && isRepeatConnecting) {
                            MainApp.getInstance().showMsg("正在尝试重新连接北斗设备");
                            DradebexHandler.getInstance().disConnectBle();
                            Thread.sleep(2000);
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                                    .getDefaultAdapter();
                            bluetoothAdapter.disable();
                            Thread.sleep(1500);
                            bluetoothAdapter.enable();
                            Thread.sleep(2000);
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        // The exception is swallowed and the loop tries again.
                        e.getMessage();
                        e.printStackTrace();
                        e.getCause();
                        e.printStackTrace();
                    }
                }
                isConnecting = false;
                return true;
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * isBeidouConnectNormal is both the connected state and the run flag of this loop. It is set
     * before the thread starts, so a second call returns instead of starting another loop.
     */
    public void startHeartBeat() {
        if (isBeidouConnectNormal) {
            return;
        }
        isBeidouConnectNormal = true;

        new Thread() {
            @Override
            public void run() {

                while (isBeidouConnectNormal) {
                    // Each cycle takes about 3 s. It queries card info while userCardNumber is
                    // still null, then calls checkZdxx. Exceptions are swallowed, so one failed
                    // cycle does not end the loop.
                    try {
                        if (MainApp.getInstance().userCardNumber == null) {
                            // 获取设备信息
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            DradebexHandler.getInstance().checkCardInfo();
                        }
                        DradebexHandler.getInstance().checkZdxx();
                        Thread.sleep(3000);
                        // 超过12秒没有收到数据就断开连接并结束心跳
                        if (CommonMethod.CompareTime(DradebexHandler.getInstance().getLastDataTimeForBeat(), Calendar.getInstance()) > 12) {
                            // When no data has arrived for more than 12 s, the link is dropped and
                            // this thread ends.
                            DradebexHandler.getInstance().disConnectBle();
                            DradebexHandler.getInstance().onDisConnectBleSuccess();
                            return;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }.start();

    }

    /**
     * Does nothing while a countdown is running. sentWaitSec == 0 is what lets location reports
     * and unread-message requests send.
     */
    public void startNewSentWaitSecTimer() {
        if (sentWaitSec != 0) {
            return;
        }
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                // The first decrement happens before the first sleep, so the value reads sendFreq
                // at once and reaches 0 about sendFreq seconds later. With sendFreq 60 it goes
                // from 61 to 60 immediately, then drops once per second. With the default of -1
                // the value is 0 and the loop is skipped.
                sentWaitSec = sendFreq + 1;
                while (sentWaitSec != 0) {
                    sentWaitSec--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    public int getLocationCommitFreq() {
        return getConfig().getInt("locationCommitFreq", 0);
    }

    public void setLocationCommitFreq(int locationCommitFreq) {
        getConfig().edit().putInt("locationCommitFreq", locationCommitFreq).commit();
    }

    /**
     * 位置上报自动任务
     */
    public void startLocationCommit() {
        new Thread() {
            @Override
            public void run() {

                while (isBeidouConnectNormal) {
                    // A frequency of 0 disables reporting. The setting is then re-read every 60 s,
                    // so enabling it later takes effect without restarting the thread. Nonzero
                    // values are seconds between reports.
                    int locationCommitFreq = getInstance().getLocationCommitFreq();
                    if (locationCommitFreq == 0) {
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(locationCommitFreq * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The connection may have dropped during the sleep, so it is checked again
                        // before sending.
                        if (isBeidouConnectNormal) {
                            locationCommit();
                        } else {
                            break;
                        }
                    }


                }
            }
        }.start();

    }

    public void locationCommit() {
        if (getInstance().sentWaitSec == 0) {
            if (isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
                showMsg("当前北斗信号太弱，无法上报位置信息");
                return;
            }
            showMsg("正在上报位置信息");
            DradebexHandler.getInstance().sendCardLocation();
            startNewSentWaitSecTimer();
        } else {
            showMsg("发送频度未到，请等待" + getInstance().sentWaitSec + "秒");
        }
    }

    /**
     * 获取未读信息自动任务
     */
    public void startGetUnReadMessage() {
        new Thread() {
            @Override
            public void run() {
                while (isBeidouConnectNormal) {
                    // Same scheme as the location task. The default frequency is 1800 s, which is
                    // one request every 30 minutes.
                    int getUnreadMsgFreq = MainApp.getInstance().getGetUnreadMsgFreq();
                    if (getUnreadMsgFreq == 0) {
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(getUnreadMsgFreq * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (isBeidouConnectNormal) {
                            getUnReadMessage();
                        } else {
                            break;
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * 获取一条离线信息
     */
    public void getOneUnReadMessage(UserMessage userMessage) {
        if (!MainApp.getInstance().bleOnline) {
            MainApp.getInstance().showMsg("请先连接终端并验证通道");
            return;
        }
        if (getInstance().sentWaitSec == 0) {
            if (isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
                showMsg("当前北斗信号太弱，无法同步离线消息");
                return;
            }
            showMsg("正在获取该离线消息");
            DradebexHandler.getInstance().sendGetOneUnReadMessage(BdCommonMethod.castDcmStringToHexString(String.valueOf(userMessage.getMsgId()), 2));
            userMessage.setMsgType(MsgType.MSG_UNREADMSG);
            userMessage.setCreatedTime(CommonMethod.CalendarToString(null, null));
            UserMessageDao.getInstance().updateUserMessage(userMessage);
        } else {
            showMsg("发送频度未到，请等待" + getInstance().sentWaitSec + "秒");
        }
    }

    /**
     * Records as lost every message id after the last cached one, up to and including the new id.
     * Ids that are already recorded are skipped. With no cached id, only the new id itself is
     * recorded.
     */
    private void hasLostMessage(UserMessage userMessage) {

        CacheRecentMsgId lastCacheRecentMsgId = CacheRecentMsgIdDao.getInstance().getLastCacheRecentMsgId();
        if (lastCacheRecentMsgId != null) {

            int lastCacheRecentMsgIdHex = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(lastCacheRecentMsgId.getMsgIdHex()));
            LogUtils.d("最后一条本地消息的id" + lastCacheRecentMsgIdHex);

            int newHex = userMessage.getMsgId();
            LogUtils.d("新消息的id" + newHex);

            // 消息id超过65525后从头计数，差值过小说明发生了回绕
            int completeNumber = newHex - lastCacheRecentMsgIdHex;
            // Ids wrap after 65525, so a drop of more than 50000 is taken as a wrap rather than an
            // old message. With last 65520 and new 3, the gap becomes 3 + 65525 - 65520 = 8, and
            // the cached ids for this user are cleared.
            if (completeNumber < -50000) {
                completeNumber = newHex + 65525 - lastCacheRecentMsgIdHex;
                CacheRecentMsgIdDao.getInstance().deleteAllCacheRecentMsgId(getInstance().getUserPhone());
            }
            // Walks the gap one id at a time, and a gap of zero or less records nothing. In the
            // wrap example it visits 65521..65525 and then 1, 2, 3, since 65526 maps to 1.
            for (int i = 1; i <= completeNumber; i++) {
                lastCacheRecentMsgIdHex++;
                if (lastCacheRecentMsgIdHex > 65525) {
                    lastCacheRecentMsgIdHex = lastCacheRecentMsgIdHex - 65525;
                }
                LostMessage lostMsg = LostMessageDaoImpl.getInstance().getLostMsgByMsgid(lastCacheRecentMsgIdHex);
                if (lostMsg == null) {
                    LostMessage lostMessage = new LostMessage();
                    lostMessage.setLostMsgId(lastCacheRecentMsgIdHex);
                    LogUtils.d("新保存未获取消息的id" + lastCacheRecentMsgIdHex);
                    lostMessage.setOwnerPhone(getInstance().getUserPhone());
                    LostMessageDaoImpl.getInstance().save(lostMessage);
                }
            }
        } else {
            LostMessage lostMessage = new LostMessage();
            lostMessage.setLostMsgId(userMessage.getMsgId());
            lostMessage.setOwnerPhone(getInstance().getUserPhone());
            LostMessageDaoImpl.getInstance().save(lostMessage);
        }

    }

}
