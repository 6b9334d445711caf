/*
 * Adapts BtScanActivity to tracker devices: scan type 4, and only devices whose name contains the
 * keyword are accepted. Tracker state events update the screen and close it once the tracker
 * connects or location data containing "GP" arrives. The inherited bluetoothState and gpsState
 * fields hold the previous event's values, so toasts appear only on state changes.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.bluetooth.BluetoothDevice;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import app.toast.ToastManager;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.domain.events.EventBTGpsTrackerStateChanged;
import com.pelbevik.evrorel.tools.config.State;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BtTrackerScanActivity extends BtScanActivity {
    /**
     * The device name is lower-cased before the contains check, so names such as "My2BULUtracker"
     * match this lowercase keyword.
     */
    public static final String TRACKER_NAME_KEYWORD = "2bulu";

    private EventBTGpsTrackerStateChanged lastTrackerState;

    @Override
    protected boolean isInvalidDevice(@Nullable BluetoothDevice device) {
        return device == null || TextUtils.isEmpty(device.getName()) || !device.getName().toLowerCase().contains(TRACKER_NAME_KEYWORD);
    }

    @Override
    protected int getScanType() {
        return 4;
    }

    /**
     * The toasts compare the new btState with the previous one. For example, a previous 4096
     * followed by 1 gives the disconnected toast, and a repeated 4096 gives no second success
     * toast. A failure (8192) shows a toast every time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBTGpsTrackerStateChanged evDeviceEventChanged) {
        if (evDeviceEventChanged == null) {
            return;
        }
        switch (evDeviceEventChanged.btState) {
            // 已断开
            case 1:
                if (bluetoothState == 4096) {
                    ToastManager.showText(getString(R.string.bluetooth_disconnected), false);
                }
                // disconnect runs on every state-1 event, even when the toast is skipped.
                disconnect();
                break;
            // 已连接
            case 4096: {
                if (bluetoothState != 4096) {
                    ToastManager.showText(formatStr(R.string.placeholder_msg_connect_succeed, evDeviceEventChanged.deviceName), false);
                }
                onTrackerConnected();
                break;
            }
            // 连接失败
            case 8192: {
                ToastManager.showText(formatStr(R.string.connect_failed, evDeviceEventChanged.deviceName), false);
                break;
            }
            default:
                break;
        }

        // Position codes 2 and 8 close the screen only when locateData contains "GP". Code 4 calls
        // a method with an empty body.
        switch (evDeviceEventChanged.gpsState) {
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


        // These fields are assigned after both switches so that the comparisons above still see
        // the previous event's state.
        gpsState = evDeviceEventChanged.gpsState;
        bluetoothState = evDeviceEventChanged.btState;
        lastTrackerState=evDeviceEventChanged;



    }

    private void onGpsLocated() {

    }

    /**
     * Cancels the pending connect timeout and closes the loading dialog before finishing, so the
     * timeout cannot fire after the screen has closed.
     */
    private void onTrackerConnected() {
        removeTimeoutMessage(CONNECT_TIMEOUT);
        dismissLoading();
        finish();
    }

    /**
     * A null value or one without the case-sensitive "GP" substring keeps the screen open. Any
     * exception thrown by finish is caught and printed.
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
