/*
 * Drives one Bluetooth Beidou terminal through the DradebexManager SDK and turns its replies into
 * app state, stored messages and GPS fixes. connect() stores the device, and connectDevice()
 * starts the BLE link. On success a version check runs after a delay. A passed check fetches card
 * info and starts a repeating poll: machine info on every tick, and a position request when no fix
 * has come in for a while. Position and satellite replies feed a CustomGnssStatus into
 * BluetoothGpsProvider. The shared stateEvent is changed in place and reposted on EventBus. A
 * disconnect or failed connect schedules another connect while autoReconnect is set.
 */
package com.pelbevik.evrorel.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.location.Location;
import android.location.LocationManager;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.dradebex.hailiaosdk.beidou.DradebexManager;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.constant.RdLaunchResult;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.SendMsgResult;
import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.dradebexListner.HlGetTrailCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.device.DeviceCallbacks;
import com.pelbevik.evrorel.bluetooth.device.GpsDeviceApi;
import com.pelbevik.evrorel.bluetooth.db.BeidouFriendDao;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.domain.events.Event2BuluMsgReceived;
import com.pelbevik.evrorel.domain.events.EventBeidouMsgReceived;
import com.pelbevik.evrorel.domain.events.EventBeidouStateChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BeidouMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.io.db.access.BeidouMessageDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;
import app.toast.ToastManager;
import app.util.DateUtil;
import app.util.DelayedRunner;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.StringFormatUtil;
import app.util.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;

public class BluetoothManager2 implements GpsDeviceApi {
    private static final String TAG = "com.pelbevik.evrorel.bluetooth.O0000OOo";


    private String userId;
    private String serverNumber;
    /**
     * Written to the device by clearUserId before the real id is written again by resetUserId.
     */
    public static final String DEFAULT_USER_ID = "00000000000";

    /**
     * Set true only in onConnectSuccess and false in onDisconnect. Nearly every SDK wrapper below
     * returns early without calling its callback while this is false. It is separate from
     * stateEvent.beidouDeviceConnectState, which is what isConnected() reads.
     */
    private boolean connected;
    private void reconnect() {
        // close() clears autoReconnect first, so the disconnect it triggers does not schedule a
        // new connect. connect() sets it again.
        if (autoReconnect) {
            logDebug("尝试重连");
            // The delay passed is 5 * 1000 in DelayedRunner's units, and the retry is posted on
            // the main thread.
            DelayedRunner.runDelayedOnMain(this::connectDevice, 5 * 1000, true);
        }
    }

    /**
     * Holds the id most recently written after a successful bind reply. A value of 0 means none,
     * and onDisconnected resets it to 0.
     */
    private long numericUserId;

    private boolean isUserIdChanged() {
        // Returns true whenever nothing has been recorded. Otherwise it compares against userId
        // parsed as a long, which throws NumberFormatException if userId is empty or not numeric.
        return numericUserId == 0 || numericUserId != Long.parseLong(userId);
    }

    private volatile ScheduledFuture<?> pollTask;

    /**
     * Synchronized together with stopPolling, and cancels any earlier task first, so at most one
     * poll task exists at a time.
     */
    private synchronized void startPolling() {
        stopPolling();
        pollTask = TaskScheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                registerMachineInfoCallback(machineInfoCallback);

                // lastLocationTime starts at 0, so the first tick always finds a huge gap and asks
                // for a position. After a fix, the request is sent only once more than 5000 ms
                // pass without another one.
                final long duration = System.currentTimeMillis() - lastLocationTime;
                if (duration > 5 * 1000) {
                    selectChannel(2);
                }
            }
        }, 0, 10 * 1000);
    }

    private synchronized void stopPolling() {
        if (pollTask != null) {
            // cancel(true) may interrupt a tick that is already running. Nulling the field lets
            // the next startPolling schedule a fresh task.
            pollTask.cancel(true);
            pollTask = null;
        }
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    /**
     * Only asks BeidouMessageSender to send its next message. It runs after the real user id has
     * been written back to the device.
     */
    private void stopGpsService() {

        final BeidouMessageSender sender = BeidouMessageSender.getInstance();
        sender.sendNext();
    }

    public void refreshUserId() {
        final String userId = loadUserId();
        // Ignores an empty id and one equal to the current id, ignoring case. This avoids starting
        // another version check when nothing changed.
        if (TextUtils.isEmpty(userId) || userId.equalsIgnoreCase(this.userId)) {
            return;
        }

        this.userId = userId;
        // Reruns the version check, which on success refreshes card info and restarts polling.
        scheduleVersionCheck(30);
    }



    private boolean autoReconnect = true;

    private void applyUserId() {
        // Starts a chain: write DEFAULT_USER_ID, then on success write userId, then on success
        // call stopGpsService.
        clearUserId(userId);
    }

    private boolean isUseAsGps() {
        // Defaults to true when the key has never been stored.
        return SpUtils.getBoolean("KEY_BEIDOU_USE_AS_GPS", true);
    }

    /**
     * The saved Dradebex account takes priority, and the logged-in one is used only when it is
     * empty. The result may still be empty or null.
     */
    private String loadUserId() {
        String userId = SpUtils.getDradeBexAccount();
        if (TextUtils.isEmpty(userId)) {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            if (authInfo != null) {
                userId = authInfo.dradeBexAccount;
            }
        }
        return userId;
    }

    private String pendingUserId = "";

    private void connectDevice() {
        // The address comes from stateEvent, filled in by connect(). Reconnects therefore reuse
        // the last device, and nothing happens before the first connect().
        final String deviceAddress = stateEvent.deviceAddress;
        if (TextUtils.isEmpty(deviceAddress)) {
            return;
        }
        logDebug("连接到设备：" + deviceAddress+"thread:"+currentThread());
        // State 2048 is set before connectBle so that connect() ignores repeated calls while this
        // attempt is pending.
        onConnectStateChanged(2048);
        dradebexSdk.connectBle(deviceAddress, connectCallback);
    }

    private CardInfoDto cardInfo;

    private String deviceId = "";

    /**
     * Private: the single instance comes from getInstance(). The fixed type and precision are set
     * on gnssStatus once here, before any fix arrives.
     */
    private BluetoothManager2() {
        gnssStatus.setType(4);
        gnssStatus.setPrecision(5.1f);
        dradebexSdk.setHlOnMsgReceive(new DeviceCallbacks.MsgReceiveCallback() {
            @Override
            public void onMsgReceived(UserMessage hlMsg) {
                // The chat partner id must be numeric, or Long.parseLong throws inside the SDK
                // callback before anything is stored.
                final long friendId = Long.parseLong(hlMsg.getChatTo());
                BeidouMessage msg = BeidouMessage.createReceive(
                        friendId, hlMsg.getMsgType()
                                .toString(), hlMsg.getContent(), 0);

                final double lng = hlMsg.getLongitude();
                final double lat = hlMsg.getLatitude();

                // Only a message with valid coordinates is marked as content type 2 and carries
                // the latitude and longitude. Other messages are stored without a position.
                if (msg != null && GeoUtils.isValidCoordinate(lat, lng)) {
                    msg.contentType = 2;
                    msg.latitude = lat;
                    msg.longitude = lng;
                }

                final BeidouFriendBean f = BeidouFriendDao.getInstance().findFriend(BusinessConst.getUserId(),
                        friendId);
                // Falls back to the friend id as text when the friend is not in the local friend
                // table for the current user.
                String nickName = f == null ? "" + friendId : f.nickName;

                // The message is stored before the event is posted, so subscribers can read it
                // from BeidouMessageDB.
                BeidouMessageDB.getInstance().createBeidouMsg(msg, nickName, friendId, false);
                EventUtil.post(new EventBeidouMsgReceived(hlMsg, msg));
            }


            @Override
            public void onTobuluLogicReceived(TobuluLogicDto msg) {
                EventUtil.post(new Event2BuluMsgReceived(msg));
            }
        });
    }

    /**
     * Handles each RD status reply that machineInfoCallback requests on every poll tick.
     */
    private DeviceCallbacks.RdStatusCallback rdPowerCallback = new DeviceCallbacks.RdStatusCallback() {
        @Override
        public void onSuccess(boolean isRdOpen) {
            // Power-save mode is stored as the inverse of the RD state on every reply, even when
            // that state has not changed.
            SpUtils.setBoolean("KEY_BEIDOU_POWER_SAVE_MODE", !isRdOpen);
            // Reposts the state event only when the RD state actually changes.
            if (isRdOpen != stateEvent.isRdOpen) {
                stateEvent.isRdOpen = isRdOpen;
                postStateChanged();
            }
        }

        @Override
        public void onFailed(String msg) {

        }
    };
    /**
     * 连接结果回调
     */
    private DeviceCallbacks.ConnectCallback connectCallback = new DeviceCallbacks.ConnectCallback() {

        @Override
        public void onConnectSuccess(String msg) {
            // Setting connected first lets the wrapper calls made from the version check pass
            // their guard.
            connected = true;
            logDebug("连接成功！thread:" + currentThread());
            onConnectStateChanged(4096);
            // The version check runs after a delay value of 30 in the same units as reconnect's 5
            // * 1000.
            scheduleVersionCheck(30);
        }

        @Override
        public void onDisconnect(String msg) {
            connected = false;
            // Stops polling, clears numericUserId and moves the state to 1, which stops
            // BluetoothGpsProvider.
            onDisconnected(1, device, msg);
            logDebug("连接断开" + msg);
            reconnect();
        }

        @Override
        public void onFailed(String msg) {
            logDebug("连接失败" + msg);
            // A failed attempt leaves connected and the state as they were (2048 if connectDevice
            // set it), and only schedules another attempt.
            reconnect();
        }
    };

    private void scheduleVersionCheck(int delay) {
        // Runs on the main thread. registerVersionCallback drops the request if the link has gone
        // down by then.
        DelayedRunner.runDelayedOnMain((new Runnable() {
            @Override
            public void run() {
                registerVersionCallback(versionCallback);
            }
        }), delay, true);
    }

    private DeviceCallbacks.VersionCallback versionCallback = new DeviceCallbacks.VersionCallback() {
        @Override
        public void onFailed(String msg) {
            logDebug("获取版本失败:" + msg);
            // A failed check clears userId and drops the link. The resulting onDisconnect
            // schedules a reconnect if autoReconnect is still set.
            userId = "";
            dradebexSdk.disconnectBle();
        }

        @Override
        public void onSuccess(String msg) {
            logDebug("获取版本成功:" + msg);
            // Card info and polling start only after a passed version check, which keeps that
            // order on every connect.
            registerCardInfoCallback(cardInfoCallback);
            startPolling();
        }
    };

    /**
     * Posts and acts only on a real change of state, so repeated calls with the same value do
     * nothing. Only 4096 starts and 1 stops BluetoothGpsProvider. The states 2048 and 8192 leave
     * it unchanged.
     */
    private void onConnectStateChanged(@State.Bluetooth int newState) {
        if (stateEvent.beidouDeviceConnectState != newState) {
            stateEvent.beidouDeviceConnectState = newState;
            postStateChanged();

            if (4096 == newState) {
                BluetoothGpsProvider.INSTANCE.start();
            } else if (1 == newState) {
                BluetoothGpsProvider.INSTANCE.stop();
            }
        }
    }

    private DeviceCallbacks.MachineInfoCallback machineInfoCallback = new DeviceCallbacks.MachineInfoCallback() {
        @Override
        public void onSuccess(CardZdxxDto zdxx) {
            logDebug("获取终端信息成功：" + zdxx.getBeamStatus());
            BdSignalType type = zdxx.getBeamStatus();
            // The battery value comes from getkWh and is stored in stateEvent without a post of
            // its own.
            int ele = zdxx.getkWh();
            deviceId = zdxx.getDeviceId();
            String signalString;
            // BDSIGNAL_WEAK and BDSIGNAL_GOOD get their own labels. Every other beam status shares
            // the no-signal label.
            switch (type) {
                case BDSIGNAL_WEAK:
                    signalString = "弱";
                    break;
                case BDSIGNAL_GOOD:
                    signalString = "强";
                    break;
                default:
                    signalString = "无信号";
                    break;
            }

            stateEvent.battery = ele;
            // The event is posted only when the signal label changes, so a battery change alone
            // reaches subscribers with the next post.
            if (!signalString.equals(stateEvent.signalState)) {
                stateEvent.signalState = signalString;
                postStateChanged();
            }

            // Each successful poll also asks for the RD status, which rdPowerCallback handles.
            requestRdStatus(false, true, rdPowerCallback);
        }

        @Override
        public void onFailed(String msg) {
            logDebug("获取终端信息失败：" + msg);
            // Same recovery as a failed version check: clear userId and disconnect, which leads to
            // a reconnect while autoReconnect holds.
            userId = "";
            dradebexSdk.disconnectBle();
        }
    };
    private DeviceCallbacks.CardInfoCallback cardInfoCallback = new DeviceCallbacks.CardInfoCallback() {
        @Override
        public void onSuccess(CardInfoDto info) {
            // cardNumber stays null until this reply arrives, and sendCommand passes it to
            // bindCardByRd as it is.
            cardNumber = info.getCardNumber();
            logDebug("获取卡号成功：" + cardNumber);
        }

        @Override
        public void onFailed(String msg) {
            logDebug("获取卡号失败：" + msg);
        }
    };

    /**
     * Passed to both bind paths by sendCommand. Only a successful reply acts: if userId is all
     * digits, it is recorded and written back to the device through applyUserId.
     */
    private DeviceCallbacks.BindCallback loginCallback = new DeviceCallbacks.BindCallback() {
        @Override
        public void onFailed(RdLaunchResult errorCode) {

        }

        @Override
        public void onFailed(String oldCardNum, String newCardNum) {

        }

        @Override
        public void onSuccess(LoginReceiptDto loginReply) {
            if (loginReply.isSuccess()) {
                if (RegexpUtil.isAllNumber(userId)) {
                    numericUserId = Long.parseLong(userId);
                    logDebug(JsonUtil.getJsonString(loginReply));

                    applyUserId();
                }
            }
        }
    };

    private long lastLocationTime;

    private DeviceCallbacks.LocationCallback locationCallback = new DeviceCallbacks.LocationCallback() {
        @Override
        public void onFailed(String msg) {
            logDebug("读取位置失败:" + msg);
        }

        @Override
        public void onGpsLocationGet(CardLocationDto cardLoation) {
            final long now = System.currentTimeMillis();
            // Any reply refreshes lastLocationTime, which keeps the poll from requesting another
            // position for the next 5000 ms.
            lastLocationTime = now;

            final int hAcc = cardLoation.getHorizonAccracy();
            final int vAcc = cardLoation.getVerticalAccracy();
            // Horizontal and vertical accuracy are combined into one value, which becomes the fix
            // accuracy below.
            final double accuracy = NumberUtils.hypot(hAcc, vAcc);
            logDebug("读取位置成功,HorizonAcc:" + hAcc);
            logDebug("读取位置成功,VerticalAcc:" + vAcc);
            logDebug("读取位置成功,accuracy:" + accuracy);

            if (isUseAsGps()) {
                gnssStatus.setAltitude(cardLoation.getAltitude());
                gnssStatus.setLatitude(cardLoation.getLatitude());
                gnssStatus.setLongitude(cardLoation.getLongitude());
                // The speed reported by the card is divided by ten, so a reported 125 becomes
                // 12.5.
                gnssStatus.setSpeed((float) Float.parseFloat(cardLoation.getSpeed().toString()) / 10);
                gnssStatus.setTimestamp(DateUtil.parseTimeHex(cardLoation.getTimeHex()));
                gnssStatus.setBearing((float) Float.parseFloat(cardLoation.getDirection().toString()));
                gnssStatus.setAccuracy((float) (accuracy));

                final Location fixLocation = gnssStatus.getFixLocation();
                BluetoothGpsProvider.INSTANCE.onLocation(fixLocation);
            } else {
                BluetoothGpsProvider.INSTANCE.stop();
            }
        }

        @Override
        public void onGpsSatelliteInfoGet(GpsSatelliteDto sateInfo) {
            //推导看到有信息就是连接上了。。
            onConnectStateChanged(4096);

            if (isUseAsGps()) {
                final int total = sateInfo.getAllSatelliteNumber();
                final int best = sateInfo.getBestSnrallSatelliteNumber();
                final int normal = sateInfo.getNormalSnrSatelliteNumber();
                final int strong = sateInfo.getStrongSnrSatelliteNumber();
                final int week = sateInfo.getWeakSnrSatelliteNumber();

                final String msg = String
                        .format("海聊卫星数:%d,其中best:%d,strong:%d,normal:%d,week:%d", total, best, strong, normal,
                                week);

                logDebug(msg);
                // Takes the larger of the sum of the four quality counts and half the total. For
                // example, best 2, strong 0, normal 3 and week 1 with a total of 16 gives max(6,
                // 8) = 8.
                gnssStatus.setNbSat(Math.max(best + normal + week + strong, total / 2));
                gnssStatus.setNumSatellites(total);
                gnssStatus.setConnect(true);
                BluetoothGpsProvider.INSTANCE.setGnssStatus(gnssStatus);
            }
        }
    };

    public static final int MAX_RETRY_COUNT = 100;
    private String cardNumber;
    private DradebexManager dradebexSdk = DradebexManager.getDradebexManager();

    private BluetoothDevice device;
    /**
     * One instance is changed in place and posted again on every change, so all subscribers
     * receive this same object.
     */
    private final EventBeidouStateChanged stateEvent = new EventBeidouStateChanged();
    /**
     * Filled in field by field by the location and satellite callbacks, then handed to
     * BluetoothGpsProvider.
     */
    private CustomGnssStatus gnssStatus = new CustomGnssStatus();

    public void postStateChanged() {
        EventBus.getDefault().post(stateEvent);
    }

    public boolean isConnected() {
        // Reads the posted state, not the connected flag, so a satellite report alone can make
        // this true.
        return stateEvent.beidouDeviceConnectState == 4096;
    }

    public boolean isGpsReady() {
        return isConnected() && isUseAsGps();
    }

    private static volatile BluetoothManager2 instance;

    public static BluetoothManager2 getInstance() {
        // Double-checked locking on the volatile field creates exactly one instance, even with
        // concurrent first calls.
        if (instance == null) {
            synchronized (BluetoothManager2.class) {
                if (instance == null) {
                    instance = new BluetoothManager2();
                }
            }
        }
        return instance;
    }

    @NonNull
    private Thread currentThread() {
        return Thread.currentThread();
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getName() {
        // Prefers the device user id, then the phone number, then a fixed default number when both
        // are empty.
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        String phone = DeviceUtil.getPhoneNum();
        return TextUtils.isEmpty(phone) ? "19900000000" : phone;
    }

    private String localName;

    @Override
    public int getState() {
        return stateEvent.beidouDeviceConnectState;
    }

    @Override
    public String getFirmwareVersion() {
        return serverNumber;
    }

    private void logDebug(String msg) {
        LogUtil.d(BluetoothManager2.class.getSimpleName() + ":" + msg);
    }

    private boolean pendingFlag;


    public void onDisconnected(int message, BluetoothDevice device, String reason) {
        // Stops the poll first so no tick sends requests during the reconnect.
        stopPolling();
        numericUserId = 0;
        onConnectStateChanged(1);
    }

    /**
     * This returns the Bluetooth device address, or an empty string before any connect().
     */
    @Override
    public String getAddress() {
        if (device == null) {
            return "";
        }

        return device.getAddress();
    }

    @Override
    public void close() {
        // autoReconnect is cleared before the disconnect so that onDisconnect does not schedule a
        // new connect.
        autoReconnect = false;

        userId = "";
        // State 8192 is set before disconnectBle. The onDisconnect that follows then changes it to
        // 1.
        onConnectStateChanged(8192);
        dradebexSdk.disconnectBle();
    }

    private void resetUserId(final String userId) {
        setUserId(userId, new DeviceCallbacks.SetUserIdCallback() {
            @Override
            public void onSuccess(String msg) {
                logDebug("去重新设置用户id:" + userId + "成功！thread:" + currentThread());
                stopGpsService();
            }

            @Override
            public void onFailed(String msg) {
                logDebug("去重新设置用户id:" + userId + "失败！" + msg);
            }
        });
    }

    private void clearUserId(String userId) {
        logDebug("清除用户id！");
        // The default id goes in first. Only after the device confirms it is the given id written
        // with resetUserId. A failure at either step ends the chain with a log line.
        setUserId(DEFAULT_USER_ID, new DeviceCallbacks.SetUserIdCallback() {
            @Override
            public void onSuccess(String msg) {
                logDebug("清除用户id成功！去重新设置用户id:" + userId + "thread:" + currentThread());
                resetUserId(userId);
            }

            @Override
            public void onFailed(String msg) {
                logDebug("清除用户id失败！" + msg);
            }
        });
    }

    @Override
    public void connect(BluetoothDevice device) {
        // A null device shows an error toast and leaves the current state as it is.
        if (device == null) {
            ToastManager.showResource(R.string.error_bt_device_cannot_connect, false);
            return;
        }
        // Ignores the call while a connect is pending (state 2048), so the link is not started
        // twice.
        if (stateEvent.beidouDeviceConnectState == 2048) {
            return;
        }
        autoReconnect = true;
        this.device = device;
        stateEvent.deviceAddress = device.getAddress();
        stateEvent.deviceName = device.getName();
        connectDevice();
    }

    @Override
    public void sendMessage(MsgType type, final String text, Location location, String target, DeviceCallbacks.SendMessageCallback callback) {
        if (!connected) {
            return;
        }
        // A null type falls back to MSG_TOBD before logging and sending.
        if (type == null) {
            type = MsgType.MSG_TOBD;
        }

        logCall("sendBeidouMsg", "type", type.toString(), "location", location == null ? "空" : location.toString(), "target", target, "msg", text);

        dradebexSdk.sendBeidouMsg(type, target, location, text, callback);
    }

    @Override
    public void sendMessageWithoutLocation(final MsgType type, final String text, DeviceCallbacks.SendMessageCallback callback) {
    }

    @Override
    public void registerMsgReceiveCallback(DeviceCallbacks.MsgReceiveCallback callback) {
        // Hands the callback to the same SDK setter the constructor uses for the built-in receive
        // handler.
        dradebexSdk.setHlOnMsgReceive(callback);
    }

    @Override
    public void registerBeidouTimeCallback(DeviceCallbacks.BeidouTimeCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.getBeidouTime(callback);
    }

    @Override
    public void bindCardByRd(String oldUserId, String newUserId, String cardNum, DeviceCallbacks.BindCallback callback) {
        if (!connected) {
            return;
        }

        logCall("bindDeviceByNet", "phoneNum", oldUserId, "cardNum", cardNum);
        // Sent over the network: oldUserId and newUserId go to the SDK along with the card number.
        dradebexSdk.sendBindRequestByNet(oldUserId, newUserId, cardNum, callback);
    }

    @Override
    public void bindCard(String userId, String cardNum, DeviceCallbacks.BindCallback callback) {
        if (!connected) {
            return;
        }

        logCall("bindDeviceByBeidou", "phoneNum", userId);
        // Sent over Beidou with the user id and card number. Unlike bindCardByRd, there is no
        // separate old id.
        dradebexSdk.sendBindRequestByBeidou(userId, cardNum, callback);
    }

    @Override
    public void registerCardInfoCallback(DeviceCallbacks.CardInfoCallback callback) {
        if (!connected) {
            return;
        }
        dradebexSdk.getCardInfo(callback);
    }

    @Override
    public void registerMachineInfoCallback(DeviceCallbacks.MachineInfoCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.getMachineInfo(callback);
    }


    @Override
    public void registerVersionCallback(DeviceCallbacks.VersionCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.checkVersion(callback);
    }

    @Override
    public void setUserId(final String userId, DeviceCallbacks.SetUserIdCallback callback) {
        if (!connected) {
            return;
        }

        logCall("setUserIdAndServerNumber", "userId", userId);
        // The server number argument is always passed as an empty string.
        dradebexSdk.setUserIdAndServerNumber(userId, "", callback);
    }

    /**
     * Arguments are read as key/value pairs, and the printed index is the key's position in the
     * array. Keys a and b give indices 0 and 2. With an odd count, the final key has no value and
     * is left out.
     */
    public void logCall(String apiName, String... keyVauleStrs) {
        String count = StringFormatUtil.format("调用接口（%1$s）", apiName);

        if (keyVauleStrs != null) {
            for (int i = 0; i < keyVauleStrs.length - 1; i++) {
                count += StringFormatUtil.format(",参数%1$d：%2$s=%3$s", i, keyVauleStrs[i], keyVauleStrs[i + 1]);
                // This second increment, together with the loop's own, moves i on by two, to the
                // next key.
                i++;
            }
        }

        logDebug(count);
    }

    @Override
    public void selectChannel(int channel) {
        if (!connected) {
            return;
        }

        logDebug("开始获取位置信息。。。");

        // Replies go to locationCallback, which updates lastLocationTime and the GPS status.
        dradebexSdk.getLocationInfo(channel, locationCallback);
    }

    @Override
    public void setLocationUploadParams(int uploadPeriod, DeviceCallbacks.SetLocationUploadParamsCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.setLocationUploadParams(uploadPeriod, true, callback);
    }

    @Override
    public void requestRdStatus(boolean isOpen, boolean isConstantReq, DeviceCallbacks.RdStatusCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.setRdOpen(isOpen, isConstantReq, callback);
    }

    @Override
    public void registerLocationUploadParamsCallback(DeviceCallbacks.LocationUploadParamsCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.getLocationUploadParams(callback);
    }

    @Override
    public void registerStartLocationUploadCallback(DeviceCallbacks.StartLocationUploadCallback callback) {
        if (!connected) {
            return;
        }
    }

    @Override
    public void registerStopLocationUploadCallback(DeviceCallbacks.StopLocationUploadCallback callback) {
        if (!connected) {
            return;
        }
    }

    @Override
    public void setTrailParams(int period, boolean isOpen, DeviceCallbacks.SetTrailParamsCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.setTrailParams(period, isOpen, callback);
    }

    @Override
    public void setSoundSwitch(boolean isOn, boolean isAppReq, DeviceCallbacks.SoundSwitchCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.setSoundSwitch(isOn, isAppReq, callback);
    }

    @Override
    public void registerTrailCacheCallback(DeviceCallbacks.TrailCacheCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.getTrailCache(callback);
    }

    @Override
    public void requestTrailCatalog(String userId, DeviceCallbacks.TrailCatalogCallback callback) {
        if (!connected) {
            return;
        }

        dradebexSdk.getTrailCatalog(userId, callback);
    }

    private List<CardLocationDto> trailPoints = new ArrayList<>();

    @Override
    public void queryCardLocations(String appUserId, String tagUserId, String tagCardNum, DeviceCallbacks.CardLocationCallback callback) {
        if (!connected) {
            return;
        }

        // One shared list collects the points. It is cleared at the start of each query and passed
        // directly to the callback when the trail ends, with code 0 for success and 1 for failure.
        trailPoints.clear();
        dradebexSdk.getTrail(appUserId, tagUserId, tagCardNum, new HlGetTrailCallback() {
            @Override
            public void onTrailLocationGet(CardLocationDto loation) {
                trailPoints.add(loation);
            }

            @Override
            public void onTrailLocationReceivedOver(String msg) {
                callback.onCardLocations(0, trailPoints, msg);
            }

            @Override
            public void onFailed(String msg) {
                callback.onCardError(1, msg);
            }
        });
    }

    @Override
    public void registerClearTrailCallback(DeviceCallbacks.ClearTrailCallback callback) {
        if (!connected) {
            return;
        }
        dradebexSdk.clearTrail(callback);
    }

    public void saveUseAsGps(boolean isUseAsGps) {
        // The setting is stored through SpGpsUtil under the business user id, then a position on
        // channel 2 is requested if the device is connected.
        SpGpsUtil.saveBeidouUseAsExtarGps(BusinessConst.getUserId(), isUseAsGps);

        selectChannel(2);
    }


    public void sendCommand(String command) {
        // With a network connection the binding goes over the net, otherwise over Beidou
        if (NetworkUtils.isNetworkAvailable()) {
            bindCardByRd(userId, command, cardNumber, loginCallback);
        } else {
            bindCard(userId, command, loginCallback);
        }
    }

    public void sendStatusMsg(boolean isRecording, boolean isInFilght, boolean isUploa) {
        int recordOn;
        int FlightOn;
        int uploadOn;
        if (isRecording) recordOn = 1;
        else recordOn = 0;

        if (isInFilght) FlightOn = 1;
        else FlightOn = 0;

        if (isUploa) uploadOn = 1;
        else uploadOn = 0;

        // Each flag becomes 1 or 0 in a fixed pipe-separated layout. Recording on, flight off and
        // upload on give "1|1,1|2,0|3,1".
        String msg = StringFormatUtil.format("1|1,%1$d|2,%2$d|3,%3$d", recordOn, FlightOn, uploadOn);

        sendMessageWithoutLocation(MsgType.DATA_LOGIC_1, msg, new DeviceCallbacks.SendMessageCallback() {
            @Override
            public void onSendCallBack(SendMsgResult arg0) {
            }

            @Override
            public void onLaunchResult(RdLaunchResult status, int arg0) {
            }
        });
    }


    private String chooseLocationProvider(LocationManager locationManager) {
        // Only enabled providers are listed. The network provider wins over GPS, and null comes
        // back after a toast when neither is enabled.
        List<String> providerNames = locationManager.getProviders(true);
        if (providerNames.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providerNames.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            ToastManager.showText("没有可用的位置提供器", false);
            return null;
        }
    }
}
