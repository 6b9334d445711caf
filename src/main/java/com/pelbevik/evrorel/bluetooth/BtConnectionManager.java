/*
 * A singleton front that passes Bluetooth work to separate per-device managers: HandmicManager,
 * BluetoothGpsManager, InterPhoneManager, Holux241ProManager and BTGpsTrackerManager. Most calls
 * check the Android SDK level first and do nothing, or return a fixed fallback, on older releases.
 * The InterPhoneManager path needs API 23 (M), most others need API 18 (JELLY_BEAN_MR2), and the
 * GNSS methods carry no gate. Auto-connect methods read saved MAC addresses from BluetoothPrefs.
 * Disconnects of the handmic, GNSS and interphone links are followed by a state broadcast about
 * 500 ms later.
 */
package com.pelbevik.evrorel.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.utils.BluetoothUtils;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import bolts.Continuation;
import bolts.Task;

public class BtConnectionManager implements State{
    @SuppressLint("StaticFieldLeak")
    private static volatile BtConnectionManager instance = null;

    private BtConnectionManager() {
    }

    public static BtConnectionManager getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized null check see a
        // fully built instance, and the second check inside the lock stops two threads that both
        // saw null from each creating one.
        if (instance == null) {
            synchronized (BtConnectionManager.class) {
                if (instance == null) {
                    instance = new BtConnectionManager();
                }
            }
        }
        return instance;
    }

    // send
    public void sendData(byte[] data, int autoResponseCode, @BleSendDataBean.SendType int sendType) {
        // Wraps the arguments in a BleSendDataBean and goes through sendBleData, so the same SDK
        // check applies to both entry points.
        sendBleData(new BleSendDataBean(data, autoResponseCode, sendType));
    }

    public void sendBleData(@NonNull BleSendDataBean bleSendDataBean) {
        // Below API 18 the data is dropped with no error or callback; otherwise HandmicManager
        // does the actual sending.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }else {
            HandmicManager.INSTANCE.send(bleSendDataBean, true);
        }
    }

    // gnss
    public void connectGnssByAddress(String address) {
        // There is no null or SDK check here or in connectGnss: whatever
        // BluetoothUtils.getRemoteDevice returns is passed straight to BluetoothGpsManager.
        connectGnss(BluetoothUtils.getRemoteDevice(address));
    }

    // gnss
    public void connectGnss(BluetoothDevice device) {
        BluetoothGpsManager.INSTANCE.connect(device);
    }

    //Ble
    public void connectBleByAddress(String address) {
        connectBle(BluetoothUtils.getRemoteDevice(address));
    }

    /**
     * Synchronized on the singleton, so concurrent calls run one at a time. The command is framed
     * with a "*1*" prefix and CRLF, so "ABC" is sent as the bytes of "*1*ABC\r\n" in the platform
     * default charset, with auto-response code 1 and send type 1.
     */
    public synchronized void sendCommand(String command) {
        String cmd = "*1*" + command + "\r\n";
        sendData(cmd.getBytes(), 1, 1);  //发送命令后记录手咪绑定设备名称
        // The send above happens regardless of this check. The name is saved only when
        // HandmicManager has a current device, and the value stored under that device's MAC is the
        // raw command, not the framed string.
        BluetoothDevice device = HandmicManager.INSTANCE.getMDevice();
        if (device != null) {
            BluetoothPrefs.setBtName(device.getAddress(), command);
        }
    }

    public void connectBle(BluetoothDevice device) {
        // A null device, or an API level below 18, makes this a no-op.
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            HandmicManager.INSTANCE.connectExt(device);
        }
    }

    // interPhone
    public void connectInterPhoneByAddress(String address) {
        connectInterPhone(BluetoothUtils.getRemoteDevice(address));
    }

    public void connectInterPhone(BluetoothDevice device) {
        // This link needs API 23, a higher level than the handmic, Holux and tracker paths.
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            InterPhoneManager.INSTANCE.connectExt(device);
        }
    }

    //holux
    public void connectHolux(BluetoothDevice device) {
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Holux241ProManager.INSTANCE.connect(device);
        }
    }

    //gpsTracker
    public void connectGpsTracker(BluetoothDevice device) {
        if (device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BTGpsTrackerManager.INSTANCE.connectExt(device);
        }
    }

    /**
     * Each auto-connect method needs three things: Bluetooth enabled, the device not already
     * connected, and a non-empty saved MAC. If any of these fails, it does nothing.
     */
    public void autoConnectBle() {
        if (BluetoothUtils.isBtEnabled() && !isBleConnected()) {
            String mac = BluetoothPrefs.getHandMicAddress();
            if (!TextUtils.isEmpty(mac)) {
                connectBleByAddress(mac);
            }
        }
    }

    public void autoConnectGnss() {
        // Connection is judged here by isGnssConnected, which checks whether a GNSS status object
        // exists rather than reading getGnssConnectState.
        if (BluetoothUtils.isBtEnabled() && !isGnssConnected()) {
            String mac = BluetoothPrefs.getExtraGpsAutoConnectMac();
            if (!TextUtils.isEmpty(mac)) {
                connectGnssByAddress(mac);
            }
        }
    }

    public void autoConnectInterPhone() {
        if (BluetoothUtils.isBtEnabled() && !isInterPhoneConnected()) {
            String mac = BluetoothPrefs.getInterPhoneAddress();
            if (!TextUtils.isEmpty(mac)) {
                connectInterPhoneByAddress(mac);
            }
        }
    }

    /**
     * Runs the four attempts in sequence. Each one checks its own preconditions, so an absent or
     * already-connected device does not stop the others.
     */
    public void autoConnectAll() {
        autoConnectBle();
        autoConnectGnss();
        autoConnectInterPhone();
        scanAndConnectGpsTracker();
    }

    public void scanAndConnectGpsTracker() {
        // Tracker state comes from LocateBroadcastUtil rather than BTGpsTrackerManager. The scan
        // looks for the bound MAC and connects to the device of a non-null result, and
        // connectGpsTracker still applies the API 18 check inside the callback.
        if (BluetoothUtils.isBtEnabled() && !LocateBroadcastUtil.isBTGPSTrackerConnected()) {
            String mac = BluetoothPrefs.getLocatorBindMac();
            if (!TextUtils.isEmpty(mac)) {
                BluetoothUtils.scanBleByDeviceAddress(mac, result -> {
                    if (result != null) {
                        connectGpsTracker(result.getDevice());
                    }
                });
            }
        }
    }

    public void disconnectGpsTracker() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }else {
            BTGpsTrackerManager.INSTANCE.disconnectExt();
        }
    }

    public void disconnectBle() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }else {
            HandmicManager.INSTANCE.disconnectExt();
            //断开蓝牙后做个延迟的蓝牙连接状态广播
            Task.delay(500).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    broadcastBleState();
                    return null;
                }
            });
        }
    }

    public void disconnectGnss() {
        // forgetDevice is called with no SDK check, and the delayed broadcast follows the same 500
        // ms pattern as disconnectBle.
        BluetoothGpsManager.INSTANCE.forgetDevice();
        //断开接收机后做个延迟的GPS状态广播
        Task.delay(500).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                broadcastGnssState();
                return null;
            }
        });
    }

    public void disconnectHolux() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }else {
            Holux241ProManager.INSTANCE.disconnect();
        }
    }

    public void disconnectInterPhone() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }else {
            InterPhoneManager.INSTANCE.disconnectExt();
            //断开蓝牙后做个延迟的蓝牙连接状态广播
            Task.delay(500).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    broadcastInterPhoneState();
                    return null;
                }
            });
        }
    }

    @Bluetooth
    public synchronized int getBleConnectState() {
        // Below API 18 this reports 1 without asking HandmicManager, so isBleConnected is false
        // there because it needs 4096.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return 1;
        }else {
            return HandmicManager.INSTANCE.getConnectState();
        }
    }

    public int getGnssConnectState(){
        return BluetoothGpsManager.INSTANCE.getConnectState();
    }

    public int getBtAdapterState() {
        return BluetoothAdapter.getDefaultAdapter().getState();
    }

    /**
     * 获取接收机名称
     * */
    public String getGnssDeviceName(){
        return BluetoothGpsManager.INSTANCE.getDeviceName();
    }

    /**
     * 获取卫星的状态
     * */
    public CustomGnssStatus getGnssStatus(){
        return BluetoothGpsManager.INSTANCE.getGnssStatus();
    }

    @Bluetooth
    public synchronized int getInterPhoneConnectState() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 1;
        }else {
            return InterPhoneManager.INSTANCE.getConnectState();
        }
    }

    public boolean isBleConnected() {
        // Only a state equal to 4096 counts as connected; every other value, including the
        // fallback 1, reads as not connected.
        return getBleConnectState() == 4096;
    }

    public boolean isInterPhoneConnected() {
        return getInterPhoneConnectState() == 4096;
    }

    public boolean isGnssConnected() {
        // A null status from BluetoothGpsManager reads as not connected, whatever
        // getGnssConnectState would report.
        return getGnssStatus() != null;
    }

    public boolean isAnyConnected() {
        // Only the HandmicManager and InterPhoneManager links are counted, not GNSS, Holux or
        // tracker. EmergencyCallManager's heartbeat uses this to decide whether to send.
        return isBleConnected() || isInterPhoneConnected();
    }

    public String getBleDeviceName() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below the API level, each name getter returns a fixed placeholder string instead of
            // querying its manager.
            return "-未知设备-";
        }else {
            return HandmicManager.INSTANCE.getDeviceName();
        }
    }

    public String getInterPhoneDeviceName() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "-未知设备-";
        }else {
            return InterPhoneManager.INSTANCE.getDeviceName();
        }
    }

    public String getGpsTrackerDeviceName() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "-未知设备-";
        }else {
            return BTGpsTrackerManager.INSTANCE.getDeviceName();
        }
    }

    public void broadcastBleState() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }else {
            HandmicManager.INSTANCE.notifyHandmicState();
        }
    }

    public void broadcastInterPhoneState() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }else {
            InterPhoneManager.INSTANCE.broadcastInterPhoneState();
        }
    }

    public void broadcastGpsTrackerState() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }else {
            // Unlike the other broadcast methods, the tracker one delegates to
            // refreshConnectState.
            BTGpsTrackerManager.INSTANCE.refreshConnectState();
        }
    }

    public void broadcastGnssState(){
        BluetoothGpsManager.INSTANCE.broadcastGpsState();
    }
}
