/*
 * Scan screen for a Beidou device that reacts to connection-state events. It closes itself once a
 * connection succeeds and cleans up on disconnect, using the previous event to avoid repeating
 * toasts.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.domain.events.EventBeidouStateChanged;
import com.pelbevik.evrorel.tools.config.State;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 北斗扫描页面
 */
public class BeidouDeviceScanActivity extends BtScanActivity {

    private String account;
    private EventBeidouStateChanged lastState;

    private static final String ACCOUNT_KEY = "account";

    /**
     * Cancels the pending connect timeout before finishing so it cannot fire afterwards;
     * exceptions from finish are only printed.
     */
    private void finishScan() {
        removeTimeoutMessage(CONNECT_TIMEOUT);
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @BtScanActivity.ScanType
    protected int getScanType() {
        return 3;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBeidouStateChanged event) {
        if (event == null) {
            return;
        }
        // Code 2048 and any unlisted code change nothing, but they are still recorded in lastState
        // below.
        switch (event.beidouDeviceConnectState) {
            case 1: // 蓝牙连接已断开
                dismissLoading();
                removeTimeoutMessage(CONNECT_TIMEOUT);
                disconnect();
                // Example: states 4096 then 1 show the disconnect toast; 1 then 1, or a 1 as the
                // very first event, do not.
                if (lastState != null && lastState.beidouDeviceConnectState != 1) {
                    ToastManager.showText(getString(R.string.bluetooth_disconnected), false);
                }
                break;
            case 2048:
                break;
            case 4096: // 连接成功
                dismissLoading();
                // Example: the first 4096, or a 4096 after 1, shows the toast; 4096 after 4096
                // does not.
                if (lastState == null || lastState.beidouDeviceConnectState != 4096) {
                    ToastManager.showText(StringFormatUtil.format(R.string.placeholder_msg_connect_succeed, new Object[]{event.deviceName}), false);
                }
                finishScan();
                break;
        }
        lastState = event;
    }

}
