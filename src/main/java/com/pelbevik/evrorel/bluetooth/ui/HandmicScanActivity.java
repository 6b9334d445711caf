/*
 * Scan screen for the hand mic that closes itself once a BluetoothStatus event reports a
 * connection. It toasts on lost and failed connections. After each event, the event's state and
 * sub-state are copied into the inherited bluetoothState and gpsState, so the next event is
 * compared with the previous one.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行影手麦配对
 */
public class HandmicScanActivity extends BtScanActivity {

    private static final String TAG = "HandmicScanActivity";

    /**
     * 最后一次蓝牙状态
     */
    private BluetoothStatus lastStatus;

    @Override
    protected int getScanType() {
        return 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus status) {
        if (status == null) return;

        /**
         * 当前蓝牙连接状态
         */
        switch (status.getState()) {
            case 4096: // 连接成功
                // Toasts only when the previous event was not already connected; either way the
                // screen then closes.
                if (bluetoothState == 4096) {
                    //已经是连接成功状态了，什么都不做
                } else {
                    ToastManager.showText(StringFormatUtil.format(R.string.placeholder_msg_connect_succeed, new Object[]{status.getDeviceName()}), false);
                }
                onConnectSucceeded();
                break;
            case 1: // 已断开
                // The toast appears only for a drop from connected. disconnect() and clearing the
                // external GPS reconnect flag run on every state-1 event.
                if (bluetoothState == 4096) {
                    ToastManager.showText(getString(R.string.bluetooth_disconnected), false);
                }
                disconnect();
                LocateBroadcastUtil.setExtraGpsNeedReconnect(false);
                break;
            case 8192: // 连接失败
                // Unlike the hand mic screen, this toasts on every failure event, repeats
                // included.
                ToastManager.showText(formatStr(R.string.connect_failed, new Object[]{status.getDeviceName()}), false);
                break;
        }
        status.getSubState();
        gpsState = status.getSubState();
        // These fields are set after the switch, so the checks above always see the previous
        // event's state.
        bluetoothState = status.getState();
        lastStatus = status;
    }

    /**
     * 连接成功
     */
    private void onConnectSucceeded() {
        //已经连接上
        removeTimeoutMessage(CONNECT_TIMEOUT);
        // The connect timeout is cancelled and the loading indicator dismissed before the screen
        // closes.
        dismissLoading();
        try {
            // An exception from finish is printed and does not escape the event handler.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
