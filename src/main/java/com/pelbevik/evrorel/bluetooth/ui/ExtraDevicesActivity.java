/*
 * Shows a screen of accessory rows, each with a status TextView that gives whether a device is
 * connected and under what name, and opens a detail activity when the row is tapped. Status text
 * arrives by two paths. On every onResume, refreshAllStatus reads the current state through
 * is*Connected and get*DeviceName methods inherited from BtBaseActivity. EventBus subscribers on
 * the main thread rewrite single rows as connection-state events arrive. A title-bar menu toggles
 * stored scan and PIN preferences, and an ad carousel scrolls only between onResume and onPause.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.config.AppWebUrls;
import app.toast.ToastManager;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.domain.GarminAccessToken;
import com.pelbevik.evrorel.domain.events.EventBTGpsTrackerStateChanged;
import com.pelbevik.evrorel.domain.events.EventBeidouStateChanged;
import com.pelbevik.evrorel.domain.events.EventExtraGpsStateChanged;
import com.pelbevik.evrorel.domain.events.EventGarminConnectStatus;
import com.pelbevik.evrorel.domain.events.EventInterPhoneConnectStateChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.GarminConnectActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.adv.AdInfo;
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;
import com.pelbevik.evrorel.tools.utils.BluetoothUtils;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.ThirdClickListener;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desciption 蓝牙配件界面
 */
public class ExtraDevicesActivity extends BtBaseActivity implements State, View.OnClickListener {
    /** 蓝牙连接状态 */
    private TextView bluetoothStatus;
    /** 对讲机连接状态 */
    private TextView interPhoneStatus;
    /** 外置GPS连接状态 */
    private TextView extraGpsStatus;
    /** 追踪器连接状态 */
    private TextView trackerStatus;
    /** 北斗设备连接状态 */
    private TextView beidouStatus;
    /** 广告轮播 */
    private AdvScrollView advScrollView;
    /** 佳明设备状态 */
    private TextView garminStatus;

    /**
     * Kept as a field because updateTrackerVisibility toggles it both from initView and from the
     * title-click listener.
     */
    private View trackerLayout;

    /**
     * Created on the first showMoreMenu call and reused afterwards, so it stays anchored to the
     * view passed that first time.
     */
    private PopupMenu popupMenu;

    private void setExtraGpsText(String text) {
        // TextUtils.isEmpty catches both null and "", so a device with no name shows the "-未知设备-"
        // placeholder instead of a blank row.
        if (TextUtils.isEmpty(text)) {
            text = "-" + "未知设备" + "-";
        }
        extraGpsStatus.setText(text);
    }

    private void updateBeidouStatus() {
        // Unlike the other rows, the device name goes straight to the TextView here, with no
        // empty-name placeholder.
        if (isBeidouConnected()) {
            beidouStatus.setText(getBeidouDeviceName());
        } else {
            beidouStatus.setText(R.string.not_connect);
        }
    }

    /**
     * Connected rows show the inherited device name and other rows show not_connect; the
     * empty-name placeholder comes from setInterPhoneText.
     */
    private void updateInterPhoneStatus() {
        if (isInterPhoneConnected()) {
            setInterPhoneText(getInterPhoneDeviceName());
        } else {
            setInterPhoneText(getString(R.string.not_connect));
        }
    }

    private void updateExtraGpsStatus() {
        if (isExtraGpsConnected()) {
            setExtraGpsText(getExtraGpsDeviceName());
        } else {
            setExtraGpsText(getString(R.string.not_connect));
        }
    }

    private void updateBluetoothStatus() {
        if (isHandMicConnected()) {
            setBluetoothText(getHandmicDeviceName());
        } else {
            setBluetoothText(getString(R.string.not_connect));
        }
    }

    private void updateTrackerStatus() {
        if (isTrackerConnected()) {
            setTrackerText(getTrackerDeviceName());
        } else {
            setTrackerText(getString(R.string.not_connect));
        }
    }

    /**
     * 加载广告
     */
    private void loadAds() {
        // Two fixed entries, each pairing a bundled mipmap image with a goods detail URL that
        // AppWebUrls builds from a fixed goods id.
        ArrayList<AdInfo> infos = new ArrayList<>();
        infos.add(new AdInfo(com.pelbevik.evrorel.tools.R.mipmap.adv_interphone, AppWebUrls.goodsDetailUrl("1ycr60gk28nii")));
        infos.add(new AdInfo(com.pelbevik.evrorel.tools.R.mipmap.adv_dradebex, AppWebUrls.goodsDetailUrl("3nrrviiz4h0a2")));
        advScrollView.setDatas(infos);
    }

    /**
     * Touches every status TextView, so it must only run after initView has bound them.
     */
    private void refreshAllStatus() {
        updateBluetoothStatus();
        updateInterPhoneStatus();
        updateExtraGpsStatus();
        updateTrackerStatus();
        updateBeidouStatus();
        updateGarminStatus();
    }

    private void startAdvScroll() {
        // The null check lets the lifecycle callbacks run even when the carousel view was never
        // bound.
        if (advScrollView != null) {
            advScrollView.resumeAutoScroll();
        }
    }

    private void stopAdvScroll() {
        if (advScrollView != null) {
            advScrollView.pauseAutoScroll();
        }
    }

    private void updateTrackerVisibility() {
        // The tracker row stays hidden unless the "ShowEvrorelTracker" flag has been stored as true.
        // The flag defaults to false.
        if (SpUtils.getBoolean("ShowEvrorelTracker", false)) {
            trackerLayout.setVisibility(View.VISIBLE);
        } else {
            trackerLayout.setVisibility(View.GONE);
        }
    }

    public void showMoreMenu(View view) {
        // Built once. The three checkbox items take their checked state from SpUtils only here;
        // afterwards the listener keeps them in step by flipping the item itself.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getActivity(), view);
            Menu menu = popupMenu.getMenu();
            getMenuInflater().inflate(com.pelbevik.evrorel.tools.R.menu.menu_activity_extra_devices, menu);
            menu.findItem(com.pelbevik.evrorel.tools.R.id.cb_is_auto_set_pin).setChecked(SpUtils.isBtAutoSetPin());
            menu.findItem(com.pelbevik.evrorel.tools.R.id.cb_is_need_ble_scan).setChecked(SpUtils.isBtNeedBleScan());
            menu.findItem(com.pelbevik.evrorel.tools.R.id.cb_is_need_filter_scan).setChecked(SpUtils.isBtNeedFilterScan());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // isChecked is the state before the tap. Each preference case stores its
                    // inverse and the toast reads the stored value back, so a checked
                    // cb_is_need_ble_scan becomes false and the toast ends in "关闭".
                    boolean isChecked = menuItem.isChecked();
                    switch (menuItem.getItemId()) {
                        case com.pelbevik.evrorel.tools.R.id.btn_clean_auto_conn: {
                            // Writes empty strings for both the stored extra GPS auto-connect MAC
                            // and the hand-mic address.
                            BluetoothPrefs.setExtraGpsAutoConnectMac("");
                            BluetoothPrefs.setHandMicAddress("");
                            break;
                        }
                        case com.pelbevik.evrorel.tools.R.id.cb_is_need_ble_scan:
                            SpUtils.setBtNeedBleScan(!isChecked);
                            ToastManager.showText("进行ble扫描：" + (SpUtils.isBtNeedBleScan() ? "打开" : "关闭"), false);
                            break;
                        case com.pelbevik.evrorel.tools.R.id.cb_is_auto_set_pin:
                            SpUtils.setBtAutoSetPin(!isChecked);
                            ToastManager.showText("自动输入pin码：" + (SpUtils.isBtAutoSetPin() ? "打开" : "关闭"), false);
                            break;
                        case com.pelbevik.evrorel.tools.R.id.cb_is_need_filter_scan:
                            SpUtils.setBtNeedFilterScan(!isChecked);
                            ToastManager.showText("进行高匹配扫描：" + (SpUtils.isBtNeedFilterScan() ? "打开" : "关闭"), false);
                            break;
                    }
                    // Runs for every item, so for the three preference items the check mark
                    // matches the value just stored.
                    menuItem.setChecked(!isChecked);
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * Same placeholder rule as setExtraGpsText: null or empty text becomes "-未知设备-" before it is
     * shown.
     */
    public void setInterPhoneText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "-" + "未知设备" + "-";
        }

        interPhoneStatus.setText(text);
    }

    public void setBluetoothText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "-" + "未知设备" + "-";
        }

        bluetoothStatus.setText(text);
    }

    public void setTrackerText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "-" + "未知设备" + "-";
        }

        trackerStatus.setText(text);
    }

    public void updateGarminStatus() {
        // A missing token and a token not reported as bound both show "未连接"; only a bound token
        // shows "已连接". This row uses literal text rather than the not_connect resource.
        GarminAccessToken localToken = GarminAccessToken.Companion.getLocalToken();
        if (localToken != null && localToken.isBinded()) {
            garminStatus.setText("已连接");
        } else {
            garminStatus.setText("未连接");
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is logged and passed to ButtonUtils.avoidClickRepeatly before the switch
        // dispatches on the view id.
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            case com.pelbevik.evrorel.tools.R.id.lyBluetooth:// 手持麦
                // Rows that need Bluetooth open their activity only when
                // requestEnableBluetooth(this, 7) returns true; a false result leaves the user on
                // this screen.
                if (BluetoothUtils.requestEnableBluetooth(this, 7)) {
                    BaseActivity.launchActivity(getActivity(), HandMicActivity.class);
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.lyInterPhone:// 对讲机
                if (BluetoothUtils.requestEnableBluetooth(this, 7)) {
                    // The interphone row needs both the isOverMarshmallow check and a logged-in
                    // user; when the check fails, a toast explains the limit instead.
                    if (PermissionUtil.isOverMarshmallow()) {
                        if (AuthManager.getInstance().checkLogin(this)) {
                            BaseActivity.launchActivity(getActivity(), InterPhoneActivity.class);
                        }
                    } else {
                        ToastManager.showText("只支持安卓6.0以上设备连接使用如影对讲!", true);
                    }
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.lyExtraGps:// 蓝牙GPS
                if (BluetoothUtils.requestEnableBluetooth(this, 7)) {
                    BaseActivity.launchActivity(getActivity(), BluetoothGpsActivity.class);
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.lyHolux241Pro:// holux241Pro
                if (BluetoothUtils.requestEnableBluetooth(this, 7)) {
                    // The lyHolux241Pro row also requires API level 18 or higher and otherwise
                    // shows system_version_not_fitable.
                    if (Build.VERSION.SDK_INT >= 18) {
                        BaseActivity.launchActivity(getActivity(), Holux241Activity.class);
                    } else {
                        ToastManager.showResource(R.string.system_version_not_fitable, false);
                    }
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.lyTracker:// 蓝牙追踪器
                if (BluetoothUtils.requestEnableBluetooth(this, 7)) {
                    BaseActivity.launchActivity(getActivity(), BTGpsTrackerActivity.class);
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.lyGarmin:// 佳明设备
                // The lyGarmin row skips the Bluetooth check and only requires checkLogin to pass.
                if (AuthManager.getInstance().checkLogin(this)) {
                    BaseActivity.launchActivity(this, GarminConnectActivity.class);
                }
                break;
            case com.pelbevik.evrorel.tools.R.id.lyBeidouDevice:// 北斗
                // The lyBeidouDevice row checks Bluetooth first and login second. As the last
                // case, it ends the switch without a break.
                if (BluetoothUtils.requestEnableBluetooth(this, 7)) {
                    if (AuthManager.getInstance().checkLogin(this)) {
                        BaseActivity.launchActivity(getActivity(), BeidouDeviceActivity.class);
                    }
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBeidouStateChanged event) {
        // Any value outside the listed ones resets the row to not_connect. State 2048 shows the
        // connecting string, and 4096 shows event.deviceName as is, without the placeholder.
        switch (event.beidouDeviceConnectState) {
            case 1024:
            case 8192:
            case 16384:
            case 32768:
            case 65536:
                // 这些状态不更新显示
                break;
            case 2048:
                beidouStatus.setText(R.string.bluetooth_connecteding);
                break;
            case 4096:
                beidouStatus.setText(event.deviceName);
                break;
            default:
                beidouStatus.setText(getString(R.string.not_connect));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAdvScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel resumes and every row is repainted from current state before the inherited
        // check*Connection calls run.
        startAdvScroll();
        refreshAllStatus();
        // No check call exists for the garminStatus row; it relies on refreshAllStatus and
        // EventGarminConnectStatus.
        checkHandMicConnection();
        checkInterPhoneConnection();
        checkExtraGpsConnection();
        checkTrackerConnection();
        checkBeidouConnection();
    }

    @Override
    protected void initView(@NonNull View childView, Bundle savedInstanceState) {
        // These fields must be bound before any update*, set*Text or event handler runs, since all
        // of them dereference them without a null check.
        bluetoothStatus = (TextView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.tvBlutoothConnect);
        interPhoneStatus = (TextView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.tvInterPhoneConnect);
        extraGpsStatus = (TextView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.tvExtraGpsConnect);
        trackerStatus = (TextView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.tvTrackerConnect);
        garminStatus = (TextView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.tvGarminConnect);
        beidouStatus = (TextView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.tvBeidouDeviceConnect);
        advScrollView = (AdvScrollView) childView.findViewById(com.pelbevik.evrorel.tools.R.id.asvAdv);
        childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyBluetooth).setOnClickListener(this);
        View lyInterPhone = childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyInterPhone);
        // Below API level 18 the interphone row is hidden and gets no click listener, so onClick
        // never receives lyInterPhone there.
        if (Build.VERSION.SDK_INT >= 18) {
            lyInterPhone.setVisibility(View.VISIBLE);
            lyInterPhone.setOnClickListener(this);
        } else {
            lyInterPhone.setVisibility(View.GONE);
        }


        childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyExtraGps).setOnClickListener(this);
        childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyHolux241Pro).setOnClickListener(this);
        childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyGarmin).setOnClickListener(this);
        childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyBeidouDevice).setOnClickListener(this);
        trackerLayout = childView.findViewById(com.pelbevik.evrorel.tools.R.id.lyTracker);
        trackerLayout.setOnClickListener(this);
        // Must follow the trackerLayout assignment, since it dereferences that field.
        updateTrackerVisibility();
        // When the listener fires onThirdClickTriggered, the flag is stored as true and the
        // tracker row appears at once; nothing in this class sets it back to false.
        ThirdClickListener thirdClickListener = new ThirdClickListener() {
            @Override
            protected void onThirdClickTriggered() {
                SpUtils.setBoolean("ShowEvrorelTracker", true);
                updateTrackerVisibility();
            }
        };
        // Title taps go to the listener's no-argument onClick, so the tapped view is not passed
        // on.
        getTitleBar().setTitleTextClickListener(v -> thirdClickListener.onClick());

        loadAds();

        setTitle(R.string.extra_devices);
        // The right icon passes its own view, which becomes the popup anchor only on the first
        // tap.
        getTitleBar().addRightIcon(com.pelbevik.evrorel.tools.R.mipmap.title_more, v -> showMoreMenu(v));
    }

    /**
     * 连接状态改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventExtraGpsStateChanged event) {
        // State 2048 shows the connecting string; states 2, 8 and 4096 show the event's device
        // name through setExtraGpsText, so an empty name becomes the placeholder; anything else
        // shows not_connect.
        switch (event.extraGpsConnectState) {
            case 2048:
                setExtraGpsText(getString(R.string.bluetooth_connecteding));
                break;
            case 2:
            case 8:
            case 4096:
                setExtraGpsText(event.deviceName);
                break;
            default:
                setExtraGpsText(getString(R.string.not_connect));
                break;
        }
    }

    /**
     * 连接状态改变
     *
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus status) {
        // Same state mapping as the extra GPS handler, applied to the hand-mic row through the
        // BluetoothStatus getters.
        switch (status.getState()) {
            case 2048:
                setBluetoothText(getString(R.string.bluetooth_connecteding));
                break;
            case 2:
            case 8:
            case 4096:
                setBluetoothText(status.getDeviceName());
                break;
            default:
                setBluetoothText(getString(R.string.not_connect));
                break;
        }
    }

    /**
     * 连接状态改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterPhoneConnectStateChanged event) {
        // Same mapping again. Events still arrive below API level 18, when this row is hidden.
        switch (event.connectState) {
            case 2048:
                setInterPhoneText(getString(R.string.bluetooth_connecteding));
                break;
            case 2:
            case 8:
            case 4096:
                setInterPhoneText(event.deviceName);
                break;
            default:
                setInterPhoneText(getString(R.string.not_connect));
                break;
        }
    }

    /**
     * 追踪器连接状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBTGpsTrackerStateChanged event) {
        // Tracker events update the text even while trackerLayout is GONE, so the row is current
        // when the stored flag reveals it.
        switch (event.btState) {
            case 2048:
                setTrackerText(getString(R.string.bluetooth_connecteding));
                break;
            case 2:
            case 8:
            case 4096:
                setTrackerText(event.deviceName);
                break;
            default:
                setTrackerText(getString(R.string.not_connect));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGarminConnectStatus event) {
        // The event's contents are ignored; the row is re-read from the locally stored token.
        updateGarminStatus();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that supplies the view ids looked up in initView.
        return com.pelbevik.evrorel.tools.R.layout.activity_extra_devices;
    }

}
