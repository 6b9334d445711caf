/*
 * Scans for and connects an external GPS device through BtScanActivity with scan type 2. Unlike
 * the tracker scan, a successful connection keeps the screen open and waits for a location fix.
 * The screen then finishes when location data containing "GP" arrives, or the inherited
 * WAIT_LOCATE_TIMEOUT message handles the wait. A stop or disconnect event clears the reconnect
 * flag that BluetoothGpsActivity reads.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.domain.events.EventExtraGpsStateChanged;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外置GPS设备扫描、连接
 */
public class DeviceScanActivity extends BtScanActivity {

    private EventExtraGpsStateChanged lastExtraGpsState;
    private static final String TAG2="DeviceScanActivity";
    @Override
    protected int getScanType() {
        return 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventExtraGpsStateChanged evDeviceEventChanged) {
        if (evDeviceEventChanged == null) {
            return;
        }
        switch (evDeviceEventChanged.extraGpsConnectState) {
            // 已断开
            case 1: {
                if (bluetoothState == 4096) {
                    ToastManager.showText(getString(R.string.bluetooth_disconnected), false);
                }

                // Clearing the flag makes BluetoothGpsActivity's refreshConnectState show the
                // plain not-connected state instead of the reconnecting one.
                LocateBroadcastUtil.setExtraGpsNeedReconnect(false);
                break;
            }
            // 已连接
            case 4096: {
                if (bluetoothState != 4096) {
                    ToastManager.showText(formatStr(R.string.placeholder_msg_connect_succeed, evDeviceEventChanged.deviceName), false);
                }
                onDeviceConnected();
                break;
            }
            // 连接失败
            case 8192: {
                ToastManager.showText(formatStr(R.string.connect_failed, evDeviceEventChanged.deviceName), false);
                break;
            }
            // 已停止
            case 32768:{
                LocateBroadcastUtil.setExtraGpsNeedReconnect(false);
                break;
            }
            default:
                break;
        }

        // Position codes 2 and 8 finish the screen only when locateData contains "GP". Code 4
        // calls a method with an empty body.
        switch (evDeviceEventChanged.extraGpsPostionState) {
            case 1:
                break;
            case 2:
                finishIfGpsLocated(evDeviceEventChanged.locateData);
                break;
            case 4:
                onGpsLocated();
                break;
            case 8: {
                finishIfGpsLocated(evDeviceEventChanged.locateData);
                break;
            }
            default:
                break;
        }


        // These fields are set last so that the comparisons above use the previous event's values.
        gpsState = evDeviceEventChanged.extraGpsPostionState;
        bluetoothState = evDeviceEventChanged.extraGpsConnectState;
        lastExtraGpsState=evDeviceEventChanged;

    }

    private void onGpsLocated() {

    }

    /**
     * Replaces the connect timeout with a locate timeout and swaps the loading dialog for a
     * waiting message. The value 15 is passed to sendDelayedMessage as given.
     */
    private void onDeviceConnected() {
        removeTimeoutMessage(CONNECT_TIMEOUT);
        dismissLoading();
        showLoading("等待接收定位信号...");
        sendDelayedMessage(WAIT_LOCATE_TIMEOUT, 15);

    }

    /**
     * A null value or one without the case-sensitive "GP" substring keeps waiting. Any exception
     * thrown by finish is caught and printed.
     */
    private void finishIfGpsLocated(String locateData) {
        if (locateData != null && locateData.contains("GP")) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
