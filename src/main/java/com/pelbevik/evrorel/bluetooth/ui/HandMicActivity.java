/*
 * Shows the hand mic's Bluetooth connection and lets the user connect, disconnect, rename the
 * device, toggle position sharing and send a test waypoint. Connection changes arrive as
 * BluetoothStatus events on the main thread. onEventMainThread picks one of the show* layouts and
 * keeps the event in handMicStatus, so the next event can tell a real transition, which gets a
 * toast, from a repeat. onResume seeds handMicStatus from LocateBroadcastUtil when no event has
 * arrived yet and redraws through refreshViewState. It also calls checkHandMicConnection at most
 * once per 3 seconds. Device names shown on this screen come from getHandmicDeviceName.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.PositionShareScheduler;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.mockgps.NmeaParser;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import app.toast.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandMicActivity extends BtBaseActivity implements View.OnClickListener {

    private TextView statusText;
    private TextView stateText;
    private Button disconnectButton;
    private View connectArea;
    private CheckBox autoSendCheck;
    private CheckBox transmitPosCheck;
    private MessageDialog messageDialog;
    /**
     * Last status event seen, or the seeded latest state. It stays null until one of these
     * arrives, and the event handler compares each new state against it to decide whether to
     * toast.
     */
    private BluetoothStatus handMicStatus;
    private boolean pendingFlag;
    /**
     * 最后一次刷新时间
     */
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.activity_location_share;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        disconnectButton = (Button) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.btn_disconnect);
        connectArea = rootView.findViewById(com.pelbevik.evrorel.tools.R.id.rl_connect);
        statusText = (TextView) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_status);
        stateText = (TextView) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_state);
        disconnectButton.setOnClickListener(this);
        connectArea.setOnClickListener(this);
        rootView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_modify_bluetooth_name).setOnClickListener(this);
        rootView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_more_settings).setOnClickListener(this);
        rootView.findViewById(com.pelbevik.evrorel.tools.R.id.btn_send_aprs).setOnClickListener(this);

        autoSendCheck = (CheckBox) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.cb_auto_send);
        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not run the listener or write the preference back.
        autoSendCheck.setChecked(BluetoothPrefs.isAutoSendPos());
        autoSendCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning auto-send on without a connected hand mic is refused. setChecked(false)
                // re-enters this listener with isChecked false, which stores false and updates the
                // scheduler before this call returns.
                if (isChecked && !isHandMicConnected()) {
                    ToastManager.showText(getString(R.string.please_connect_bluetooth), false);
                    autoSendCheck.setChecked(false);
                    return;
                }
                BluetoothPrefs.setAutoSendPos(isChecked);
                // Below API level 18 the preference is still saved, but the scheduler is not told.
                if (Build.VERSION.SDK_INT >= 18) {
                    PositionShareScheduler.getInstance().updateBluetoothShare();
                }
            }
        });

        transmitPosCheck = (CheckBox) rootView.findViewById(com.pelbevik.evrorel.tools.R.id.cbTransmitPos);
        // Unlike auto-send, this box is stored as soon as it changes, with no connection check.
        transmitPosCheck.setChecked(BluetoothPrefs.isTransmitPos());
        transmitPosCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BluetoothPrefs.setTransmitPos(isChecked);
            }
        });

        setTitle(R.string.xingying);
    }


    @Override
    public void onClick(final View v) {
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            case com.pelbevik.evrorel.tools.R.id.btn_disconnect:
                disconnectHandMic();
                break;
            case com.pelbevik.evrorel.tools.R.id.rl_connect:
                handleConnectClick();
                break;
            case com.pelbevik.evrorel.tools.R.id.tv_modify_bluetooth_name:
                showModifyBluetoothNameDialog();
                break;
            case com.pelbevik.evrorel.tools.R.id.tv_more_settings:
                BaseActivity.launchActivity(getActivity(), MoreSettingsActivity.class);
                break;
            case com.pelbevik.evrorel.tools.R.id.btn_send_aprs:
                sendTestData();
                break;
        }
        // Every click, handled or not, ends with a redraw request for the whole window.
        getWindow().getDecorView().postInvalidate();
    }

    /**
     * 处理连接点击操作
     */
    private void handleConnectClick() {
        // The connect area acts as a toggle: when connected it asks before disconnecting,
        // otherwise it opens the scan screen.
        if (isHandMicConnected()) {
            showDisconnectPrompt();
        } else {
            BaseActivity.launchActivity(getActivity(), HandmicScanActivity.class);
        }
    }

    /**
     * 弹出断开提示框
     */
    private synchronized void showDisconnectPrompt() {
        // The dialog is built once on first use and shown again on later taps. The early return
        // keeps repeated taps from showing it twice.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        if (messageDialog == null) {
            messageDialog = MessageDialog.showTwoButtonDialog(getActivity(),
                    getString(R.string.prompt),
                    "您已连接行影手麦，此操作会断开该连接，是否继续？",
                    "断开",
                    "保持",
                    new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            // Only the confirm button disconnects; cancel leaves the connection as
                            // it is.
                            autoSendCheck.setEnabled(false);
                            setHandMicEnabled(false);
                            disconnectHandmic();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    // 暂无实现
    private void setHandMicEnabled(boolean enabled) {
    }

    /**
     * 显示修改蓝牙名称对话框
     */
    private void showModifyBluetoothNameDialog() {
        // Renaming needs a connected hand mic, because the new name is sent to the device.
        if (!isHandMicConnected()) {
            ToastManager.showText(getString(R.string.please_connect_bluetooth), false);
            return;
        }
        // The input is prefilled with the current device name.
        new InputDialog(getActivity(), 4,
                getString(R.string.new_bluetooth_name), getHandmicDeviceName(),
                new InputDialog.InputCallback() {
                    @Override
                    public void onInputConfirmed(String text) {
                        // Empty input is ignored without feedback, and the current name only gets
                        // a toast. Any other text is sent through sendCommand, and only an
                        // exception from that call produces the failure toast.
                        if (!TextUtils.isEmpty(text)) {
                            if (text.equals(getHandmicDeviceName())) {
                                ToastManager.showResource(R.string.modify_ble_name_same, false);
                            } else {
                                try {
                                    BtConnectionManager.getInstance().sendCommand(text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastManager.showResource(R.string.modify_ble_name_failed, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
    }

    /**
     * 显示正在连接
     */
    private void showConnecting() {
        statusText.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        disconnectButton.setVisibility(View.GONE);
        // The connect area is not clickable while connecting, so the toggle cannot open the scan
        // screen or the disconnect prompt mid-connection.
        connectArea.setClickable(false);
        autoSendCheck.setEnabled(false);
        statusText.setText(getString(R.string.bluetooth_connecteding));
    }

    /**
     * 手动断开手麦连接
     */
    private void disconnectHandMic() {
        // Clearing the reconnect flag first means the next refreshViewState falls through to the
        // not-connected layout instead of the reconnecting one.
        LocateBroadcastUtil.setHandmicNeedReconnect(false);
        disconnectHandmic();
        disconnectButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
    }

    /**
     * 显示手麦已连接
     */
    private void showConnected() {
        statusText.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        disconnectButton.setVisibility(View.GONE);
        // Here stateText carries the disconnect label, and tapping the clickable connect area
        // leads to the disconnect prompt.
        connectArea.setClickable(true);
        autoSendCheck.setEnabled(true);
        statusText.setText(formatStr(R.string.placeholder_connect_to, new Object[]{getHandmicDeviceName()}));
        stateText.setText(getString(R.string.disconnect));
    }

    /**
     * 显示手麦已断开
     */
    private void showDisconnected() {
        // Same layout as showNotConnected except for the text. This one is used when a connection
        // was actually lost.
        statusText.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        disconnectButton.setVisibility(View.GONE);
        connectArea.setClickable(true);
        autoSendCheck.setEnabled(false);
        stateText.setText(R.string.bluetooth_disconnected);
    }

    /**
     * 显示手麦未连接
     */
    private void showNotConnected() {
        statusText.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        disconnectButton.setVisibility(View.GONE);
        connectArea.setClickable(true);
        autoSendCheck.setEnabled(false);
        stateText.setText(R.string.not_connect);
    }

    /**
     * 显示手麦正在断开连接
     */
    private void showDisconnecting() {
        // Used for the connect-failed state. It also disables auto-send because no link exists.
        statusText.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        disconnectButton.setVisibility(View.GONE);
        connectArea.setClickable(true);
        autoSendCheck.setEnabled(false);
        setHandMicEnabled(false);
        stateText.setText(R.string.bluetooth_disconnecting);
    }

    /**
     * 刷新视图状态
     */
    private void refreshViewState() {
        // A pending reconnect is the only case that shows the disconnect button. It lets the user
        // stop reconnecting, since disconnectHandMic clears this flag.
        if (LocateBroadcastUtil.isHandmicNeedReconnect() && !isHandMicConnected()) {
            disconnectButton.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            statusText.setText(getString(R.string.bluetooth_connecteding));
        } else if (isHandMicConnected()) {
            showConnected();
        } else {
            showNotConnected();
        }
        getWindow().getDecorView().postInvalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus status) {
        // Null events are dropped before any state is touched.
        if (status == null) return;

        /**
         * 当前蓝牙连接状态
         */
        switch (status.getState()) {
            case 4096: // 连接成功
                // Toasts only on entering the connected state. For example, previous 2048 then
                // 4096 toasts, while 4096 then 4096 stays silent; both refresh the layout.
                if (handMicStatus != null && handMicStatus.getState() == 4096) {
                    //已经是连接成功状态了，什么都不做
                } else {
                    ToastManager.showText(formatStr(R.string.placeholder_msg_connect_succeed, new Object[]{getHandmicDeviceName()}), false);
                }
                showConnected();
                break;
            case 1: // 已断开
                // A drop from any known other state, such as 4096 then 1, toasts and shows the
                // disconnected layout. A first event of 1 with no earlier status, or a repeat of
                // 1, silently shows not-connected.
                if (handMicStatus != null && handMicStatus.getState() != 1) {
                    //此状态要提醒用户断开连接
                    ToastManager.showResource(R.string.bluetooth_disconnected, false);
                    showDisconnected();
                } else {
                    showNotConnected();
                }
                break;
            case 2048: // 正在连接
                showConnecting();
                break;
            case 8192: // 连接失败
                // The failure toast appears once per run of 8192 events, not on each repeat.
                if (handMicStatus == null || handMicStatus.getState() != 8192) {
                    ToastManager.showText(formatStr(R.string.connect_failed, new Object[]{getHandmicDeviceName()}), false);
                }
                showDisconnecting();
                break;
        }

        // Every event different from the stored one replaces it, including states the switch above
        // does not handle. Those leave the layout unchanged.
        if (!status.equals(handMicStatus)) {
            handMicStatus = status;
        }
        getWindow().getDecorView().postInvalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeding only happens before any event, so a status received while paused is not
        // overwritten.
        if (handMicStatus == null) {
            handMicStatus = LocateBroadcastUtil.getLatestHandmicState();
        }
        refreshViewState();
        //最多每隔3秒进行一次刷新操作
        long currentTime = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first resume always checks. Later, a resume at 10000
        // ms after a check at 8000 ms is skipped, because 2000 is not over 3000.
        if (currentTime - lastRefreshTime > 3000) {
            lastRefreshTime = currentTime;
            checkHandMicConnection();
        }
    }

    @Override
    @NonNull
    public String getHandmicDeviceName() {
        // The name is taken from the last status first, then from the connection manager.
        String name = handMicStatus != null ? handMicStatus.getDeviceName() : null;
        if (TextUtils.isEmpty(name)) {
            name = BtConnectionManager.getInstance().getBleDeviceName();
        }
        // Falls back to a fixed placeholder, so callers never get null or an empty string.
        return TextUtils.isEmpty(name) ? "-未知设备-" : name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 with RESULT_OK opens the scan screen; any other result is ignored.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            BaseActivity.launchActivity(getActivity(), HandmicScanActivity.class);
        }
    }

    /**
     * 发送测试数据
     */
    private void sendTestData() {
        Location location = EvrorelApplication.getInstance().getAccurateLocation();
        // Without a known location nothing is sent, and a toast says why.
        if (location == null) {
            ToastManager.showResource(R.string.not_have_locate_data, true);
            return;
        }
        // The waypoint sentence for the location is followed by a fixed suffix. getBytes() encodes
        // it with the platform default charset.
        String nmea = NmeaParser.toWaypointSentence(location) + "call" + "test1*70\r\n";
        byte[] nmeaData = nmea.getBytes();
        BtConnectionManager.getInstance().sendData(nmeaData, 0x01, 0x02);
        // The toast echoes the exact text that was sent.
        ToastManager.showText("发送了数据：" + nmea, true);
    }
}
