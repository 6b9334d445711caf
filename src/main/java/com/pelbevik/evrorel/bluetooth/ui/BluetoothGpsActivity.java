/*
 * Shows and controls the connection of an external GPS device over Bluetooth.
 * EventExtraGpsStateChanged events arrive on the main thread, are cached in lastGpsState and
 * mapped to one of the update*Ui methods by their connect-state code. onResume rebuilds the same
 * views from the current connection and the reconnect flag in LocateBroadcastUtil instead of from
 * an event, and it runs a connection check at most once per 3 seconds. Taps go through onClick to
 * the disconnect confirmation, the scan screen, a direct disconnect or the rename dialog. The view
 * fields are null until initView assigns them, so the UI methods depend on initView having run
 * first.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.MainHandler;
import app.toast.ToastManager;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.domain.events.EventExtraGpsStateChanged;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.BluetoothUtils;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外置GPS管理页面
 */
public class BluetoothGpsActivity extends BtBaseActivity implements View.OnClickListener {

    /**
     * Latest connection event. The rename dialog reads the device name and address from it, and
     * onResume fills it from LocateBroadcastUtil if no event has arrived yet.
     */
    private EventExtraGpsStateChanged lastGpsState;
    /**
     * 弹出提示框
     */
    private MessageDialog confirmDialog;

    /**
     * 重连时显示的按钮
     */
    private Button btnDisconnect;


    private View connectView;
    /**
     * 连接状态
     */
    private TextView tvStatus;

    /**
     * 断开连接
     */
    private TextView tvConnectAction;

    /**
     * Refuses with a toast when no external GPS is connected. Otherwise it opens an input dialog
     * pre-filled with the cached device name, and the rename is applied to the cached device
     * address.
     */
    private void showRenameDialog() {
        if (!isExtraGpsConnected()) {
            ToastManager.showText(getString(R.string.please_connect_bluetooth), false);
            return;
        }

        InputDialog renameDialog = new InputDialog(getActivity(), 4, getString(R.string.new_bluetooth_name), lastGpsState.deviceName, new InputDialog.InputCallback() {

            @Override
            public void cancel() {
            }

            @Override
            public void onInputConfirmed(String text) {
                if (!TextUtils.isEmpty(text)) {

                    renameBluetoothDevice(lastGpsState.deviceAddress, text);
                }
                // Runs even when the input was empty and no rename happened, so the delayed status
                // line is refreshed after either case.
                setConnectTextVisible(true);
            }
        });
        renameDialog.show();
    }


    private void updateConnectedUi() {
        tvConnectAction.setVisibility(View.VISIBLE);
        tvConnectAction.setText(getString(R.string.disconnect));
        connectView.setClickable(true);
        btnDisconnect.setVisibility(View.GONE);
        setConnectTextVisible(true);
    }

    /**
     * The status text is set while tvStatus is hidden, and both labels are hidden, which leaves
     * only the disconnect button on screen.
     */
    private void updateReconnectingUi() {
        btnDisconnect.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        tvConnectAction.setVisibility(View.GONE);
        tvStatus.setText(getString(R.string.connect_gps_reconnecting));
    }

    /**
     * Makes connectView unclickable, so a tap cannot open the scan screen or the disconnect dialog
     * while a connection attempt is running.
     */
    private void updateConnectingUi() {
        tvConnectAction.setVisibility(View.VISIBLE);
        tvConnectAction.setText(getString(R.string.bluetooth_connecteding));
        setConnectTextVisible(false);
        connectView.setClickable(false);
    }

    private void updateDisconnectedUi() {
        tvConnectAction.setText("未连接");
        tvConnectAction.setVisibility(View.VISIBLE);
        btnDisconnect.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
    }




    /**
     * Rebuilds the UI from the live connection check and the reconnect flag rather than from an
     * event, in three branches. The connected branch matches updateConnectedUi and the plain
     * not-connected branch matches updateDisconnectedUi. The reconnect branch differs from
     * updateReconnectingUi because it keeps tvConnectAction visible with the connecting text.
     */
    private void refreshConnectState() {


        if (isExtraGpsConnected()) {
            tvConnectAction.setVisibility(View.VISIBLE);
            tvConnectAction.setText(getString(R.string.disconnect));
            setConnectTextVisible(true);
            connectView.setClickable(true);
            if (btnDisconnect.isShown()) {
                btnDisconnect.setVisibility(View.GONE);
            }
        } else {
            if (LocateBroadcastUtil.isExtraGpsNeedReconnect()){
                btnDisconnect.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                tvConnectAction.setVisibility(View.VISIBLE);
                tvConnectAction.setText(getString(R.string.bluetooth_connecteding));
            }else {
                tvConnectAction.setText("未连接");
                tvConnectAction.setVisibility(View.VISIBLE);
                btnDisconnect.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
            }

        }
        // postInvalidate asks the whole window to redraw and may be called from any thread.
        getWindow().getDecorView().postInvalidate();
    }

    /**
     * The dialog is created once and reused, and the early return keeps repeated taps from
     * stacking it. Only the "断开" button acts: it disconnects. "保持" does nothing.
     */
    private synchronized void showSwitchGpsDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = MessageDialog.showTwoButtonDialog(getActivity(), getString(R.string.prompt), "您已连接外置GPS设备，此操作会断开该连接，并启用手机内置GPS，是否继续？", "断开", "保持", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                  disconnect();
                }

                @Override
                public void cancel() {
                }
            });

        }
        // This one check covers both a newly created dialog and a reused one that was dismissed
        // earlier.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

private void disconnect(){

    disconnectExtraGps();
}

    /**
     * Every click is logged and throttled before dispatch. Tapping the status row while connected
     * asks for confirmation, and while not connected it opens DeviceScanActivity. btn_disconnect
     * disconnects at once, with no confirmation.
     */
    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            case com.pelbevik.evrorel.tools.R.id.status_view1:
                if (isExtraGpsConnected()) {
                    showSwitchGpsDialog();
                }else {
                    BaseActivity.launchActivity(getActivity(), DeviceScanActivity.class);
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.btn_disconnect:
                disconnect();
                break;

            case com.pelbevik.evrorel.tools.R.id.tv_modify_bluetooth_name:
                showRenameDialog();
                break;
        }
    }

    /**
     * Null events are ignored. The connect code picks the UI: for example 32768 clears the
     * reconnect flag and then shows the disconnected UI, 8192 hides the status line but keeps the
     * row tappable, and any unlisted code falls to the disconnected UI. Of the position codes,
     * only 4 leads to a call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventExtraGpsStateChanged evBluetoothGpsStateChanged) {
        if (evBluetoothGpsStateChanged == null) {
            return;
        }
        // An event equal to the cached one leaves the cached reference in place, since its content
        // is the same.
        if (!evBluetoothGpsStateChanged.equals(lastGpsState)) {
            lastGpsState = evBluetoothGpsStateChanged;
        }
        int postionState = evBluetoothGpsStateChanged.extraGpsPostionState;

        switch (evBluetoothGpsStateChanged.extraGpsConnectState) {
            // 连接中
            case 2048: {
                updateConnectingUi();
                break;
            }
            // 已连接
            case 4096: {
                updateConnectedUi();
                break;
            }
            // 连接失败
            case 8192: {
                setConnectTextVisible(false);
                connectView.setClickable(true);
                break;
            }
            // 已停止
            case 32768: {
                // Clearing the flag makes refreshConnectState take the plain not-connected branch
                // on the next resume instead of the reconnect branch.
                LocateBroadcastUtil.setExtraGpsNeedReconnect(false);
                updateDisconnectedUi();
                break;
            }
            // 重连中
            case 65536: {
                updateReconnectingUi();
                break;
            }
            default: {
                updateDisconnectedUi();
                break;
            }
        }

        switch (postionState) {
            case 1:
                break;
            case 2:
                break;
            case 4:
                handleGpsPosition(evBluetoothGpsStateChanged);
                break;
            default:
                break;
        }
        getWindow().getDecorView().postInvalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastGpsState == null) {
            lastGpsState = LocateBroadcastUtil.getLatestExtraGpsState();
        }
        refreshConnectState();
        // lastUpdateTime starts at 0, so the first resume always runs the check. After a check at
        // t, a resume at t+2000 ms skips it and one at t+3500 ms runs it again, because the gap
        // must exceed 3000 ms.
        long curTime = System.currentTimeMillis();
        if (curTime - lastUpdateTime > 3 * 1000) {
            lastUpdateTime = curTime;
            checkExtraGpsConnection();
        }
    }

    private long lastUpdateTime;

    /**
     * Binds the views and registers this activity as click listener for three of them. The rename
     * label is not kept in a field.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        btnDisconnect = (Button) getViewById(com.pelbevik.evrorel.tools.R.id.btn_disconnect);
        connectView = getViewById(com.pelbevik.evrorel.tools.R.id.status_view1);
        tvStatus = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_connect_status);
        tvConnectAction = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_connect_action);
        getViewById(com.pelbevik.evrorel.tools.R.id.tv_modify_bluetooth_name).setOnClickListener(this);
        btnDisconnect.setOnClickListener(this);
        connectView.setOnClickListener(this);
        setTitle(R.string.extra_gps);
    }

    /**
     * Showing the status line is delayed by 100 ms, and the text then reads the device name at
     * that moment. Hiding is immediate. A hide issued inside those 100 ms does not cancel the
     * pending show, so the text still becomes visible afterwards.
     */
    private void setConnectTextVisible(boolean isVisible) {
        if (isVisible) {
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    tvStatus.setText(formatStr(R.string.placeholder_connect_to, getExtraGpsDeviceName()));
                    tvStatus.setVisibility(View.VISIBLE);

                }
            }, 100L);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.activity_extra_gps;
    }

    /**
     * 修改蓝牙设备名称
     * @param devicename 修改后的蓝牙名称
     */
    private void renameBluetoothDevice(String deviceAddress, String devicename) {
        BluetoothDevice device = BluetoothUtils.getRemoteDevice(deviceAddress);
        Method setAlias = null;
        try {
            // setAlias is found by reflection. A false result and any exception thrown during
            // lookup or invoke both end in the same failure toast.
            setAlias = BluetoothDevice.class.getMethod("setAlias", new Class[]{String.class});
            setAlias.setAccessible(true);
            boolean result = (Boolean) setAlias.invoke(device, devicename);
            if (result) {
                ToastManager.showText("改名成功！", false);
            } else {
                ToastManager.showText("改名失败了！", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showText("改名失败了！", false);
        }
    }

    /**
     * This method has an empty body, so position state 4 leaves the screen unchanged.
     */
    private void handleGpsPosition(EventExtraGpsStateChanged gpsState) {


    }

}
