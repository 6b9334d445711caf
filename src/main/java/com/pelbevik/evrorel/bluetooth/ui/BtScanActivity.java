/*
 * Lists nearby Bluetooth devices of the kind returned by getScanType, then pairs with and connects
 * to the one the user confirms. initView builds three stacked pages and calls refreshScan, then
 * startScan, then a per-type start method that adds title rows and starts a scan; every scan
 * callback feeds addDevice. A tap goes through confirmConnect to bondSelectedDevice, which either
 * starts bonding (finished by bondReceiver calling connectDevice) or calls connectDevice directly.
 * Each scan, bond and connect step posts a delayed message to ScanHandler as its timeout, and the
 * flags scanning, connecting, bluetoothState and scanStatus are shared by all of these paths.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.AppContext;
import app.util.MainHandler;
import app.toast.ToastManager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.bluetooth.BluetoothScanner;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothDeviceInfo;
import com.pelbevik.evrorel.bluetooth.entity.DeviceScanListener;
import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.BluetoothUtils;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.CommonUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public abstract class BtScanActivity extends BtBaseActivity implements State, SwipeRefreshLayout.OnRefreshListener, DialogInterface.OnCancelListener {

    private static final String TAG = "DeviceScanActivity";

    public static final String EXTRA_GPS_DEVICE = "EXTRAS_BT_GPS_DEVICE";

    /** 界面消息：State 里运行时生成的消息号 */
    private static final int BOND_TIMEOUT = GPS_MODE_A;
    /**
     * Protected so subclasses can post it through scheduleConnectTimeout; when it fires,
     * ScanHandler disconnects, hides the loading dialog and shows the error prompt.
     */
    protected static final int CONNECT_TIMEOUT = GPS_MODE_B;
    /**
     * On arrival ScanHandler hides loading and shows the error prompt before disconnecting, the
     * reverse of the CONNECT_TIMEOUT order.
     */
    private static final int CONNECT_ERROR = GPS_MODE_C;
    private static final int CONNECT_FAIL = GPS_MODE_D;
    /**
     * Posted 12 s after a Beidou scan starts and 8 s after the other discovery-based scans;
     * handled by stopping the scan and, if nothing was found, restarting with startExtraGpsScan.
     */
    private static final int SCAN_TIMEOUT = GPS_MODE_E;
    /**
     * Posted 12 s after startExtraGpsScan; its handler only resets the scan UI and never restarts
     * a scan.
     */
    private static final int SCAN_RESET = GPS_MODE_F;
    protected static final int WAIT_LOCATE_TIMEOUT = GPS_MODE_G;

    /**
     * Filled lazily in checkBluetoothSupport; the stop methods null-check it because they can also
     * run from onDestroy.
     */
    private BluetoothScanner btScanManager;

    /**
     * Filled in the constructor and registered only between onResume and onPause, so bond
     * broadcasts are handled only while the page is in the foreground.
     */
    private IntentFilter bondFilter = new IntentFilter();

    private SwipeRefreshLayout swipeRefresh;

    /**
     * The three pages share one FrameLayout, and updateScanViews shows the one matching
     * scanStatus: 1 not found, 2 Bluetooth off, 3 device list.
     */
    private View notEnableView;
    private View notFoundView;
    private View scanView;
    /**
     * Its text is switched to cancel when a scan starts and back to search when a scan stops, and
     * its click does the matching opposite.
     */
    private TextView searchButton;
    @State.Bluetooth
    protected int bluetoothState = 1;
    @State.Gps
    protected int gpsState;

    /**
     * Set by connectDevice and cleared only by disconnect, so a second connect request is ignored
     * until the first one is torn down.
     */
    private boolean connecting;
    /**
     * Makes startScan a no-op while a scan runs, and decides whether the search button stops or
     * starts a scan.
     */
    private boolean scanning;

    /**
     * Starts at 3 so the list page is the one visible before the first scan result or error
     * arrives.
     */
    public int scanStatus = 3;
    public static final int NONE = -1;
    public static final int HANDMIC = 0;
    public static final int SCAN_HANDMIC = 1;
    public static final int EXTRA_GPS = 2;
    public static final int SCAN_BEIDOU = 3;
    public static final int SCAN_BT_TRACKER = 4;
    public static final int SCAN_XINGYING = 3;
    private RecyclerView recyclerView;

    /**
     * Reset to 0 at each scan start and raised once for each device added; a scan that ends at 0
     * switches to the not-found page.
     */
    private int foundCount;

    /**
     * Number of bonded rows under pairedHeader; confirmRemovePairing decrements it and drops the
     * header when it reaches 0.
     */
    private int pairedCount;
    /**
     * A row with no device and a title string; rows that fail isAddressValid are drawn with the
     * title layout and ignore clicks.
     */
    private BluetoothDeviceInfo pairedHeader;
    /**
     * Created first in initView, since every timeout in this class is a delayed message on it.
     */
    private BtScanActivity.ScanHandler handler;
    /**
     * Title rows and device rows in display order; it is handed to the adapter, and every change
     * to it is followed by notifyDataSetChanged.
     */
    private List<BluetoothDeviceInfo> deviceList = new ArrayList<>();
    private MultiTypeRecyclerAdapter<BluetoothDeviceInfo> deviceAdapter;
    /**
     * Holds at most one open prompt: showPromptDialog dismisses the old one first, and the dismiss
     * listener nulls this field.
     */
    private MessageDialog promptDialog;

    /**
     * Only the pairing-request and bond-state actions have branches in bondReceiver.onReceive; a
     * pairing-cancel broadcast is received but matches no case.
     */
    public BtScanActivity() {
        if (Build.VERSION.SDK_INT < 19) {
            bondFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        } else {
            bondFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        }
        bondFilter.addAction("android.bluetooth.device.action.PAIRING_CANCEL");
        bondFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
    }

    /** 当前选中的蓝牙设备 */
    private BluetoothDevice selectedDevice;

    /**
     * Reached only after bondSelectedDevice has set selectedDevice, so the device is non-null
     * here; any exception from the cancel call is printed and bluetoothState is reset to idle
     * anyway.
     */
    private void cancelBonding() {
        bluetoothState = 1;
        removeTimeoutMessage(BOND_TIMEOUT);
        try {
            BluetoothUtils.cancelBondProcess(selectedDevice.getClass(), selectedDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only by startBtTrackerScan; because that scan sets a 1000 ms report delay, results
     * mostly arrive in batches through onBatchScanResults.
     */
    private no.nordicsemi.android.support.v18.scanner.ScanCallback nordicScanCallback = new no.nordicsemi.android.support.v18.scanner.ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            //返回结果
            for (ScanResult scanResult : results) {
                // Each result is wrapped with an empty title and passed to addDevice, which drops
                // duplicates and nameless tracker devices.
                BluetoothDeviceInfo info = new BluetoothDeviceInfo(scanResult.getDevice(), "");
                addDevice(info);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            // Same ending as scanCallback.onScanStopped: clear the spinner, then show the
            // not-found page if nothing was added.
            scanning = false;
            swipeRefresh.setRefreshing(false);
            if (foundCount <= 0) {
                scanStatus = 1;
            } else {
                scanStatus = 3;
            }
            updateScanViews();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDeviceInfo info = new BluetoothDeviceInfo(result.getDevice(), "");
            addDevice(info);
        }
    };

    /**
     * Connects deviceList to the RecyclerView: device rows get view type 4 and title rows type 3,
     * and getLayoutId maps type 3 to the title layout and every other type to the device layout.
     */
    private void setupDeviceList() {
        ItemTypeSupport<BluetoothDeviceInfo> itemTypeSupport = new ItemTypeSupport<BluetoothDeviceInfo>() {
            @Override
            public int getViewType(int i, BluetoothDeviceInfo bluetoothDeviceInfo) {
                if (bluetoothDeviceInfo.isAddressValid()) {
                    return 4;
                }else {
                    return 3;
                }
            }

            @Override
            public int getLayoutId(int i) {
                if (i == 3) {
                    return R.layout.listitem_extra_bt_title;
                }
                return R.layout.listitem_extra_bt_device;
            }
        };
        deviceAdapter = new MultiTypeRecyclerAdapter<BluetoothDeviceInfo>(getActivity(), deviceList, itemTypeSupport) {
            @Override
            public void convert(CommonViewHolder commonViewHolder, BluetoothDeviceInfo bluetoothDeviceInfo) {

                if (bluetoothDeviceInfo.isAddressValid()) {
                    BluetoothDevice device = bluetoothDeviceInfo.getDevice();
                    String name = getDeviceName(device);
                    // Names whose first 8 characters are all Chinese are cut to those 8 plus
                    // "..."; otherwise a name longer than 20 characters is cut to 18 plus "...",
                    // so a 25-letter Latin name becomes 21 characters.
                    if (name.length() > 8 && StringUtils.isAllChinese(name.substring(0, 8))) {
                        name = name.substring(0, 8) + "...";
                    } else if (name.toCharArray().length > 20) {
                        char[] ch = new char[18];
                        name.getChars(0,18,ch,0);
                        name = new String(ch) + "...";
                    }
                    commonViewHolder.setText2(R.id.tv_deviceName, name);
                    commonViewHolder.setText2(R.id.tv_deviceType, getDeviceTypeLabel(device));
                    commonViewHolder.setText2(R.id.tv_deviceAddr, device.getAddress());
                    // Looks one row ahead: the divider is hidden when the next row is a title, so
                    // a group's last device has no line above the next header, while the very last
                    // row (index equal to size) keeps it.
                    int index = getHolderPosition(commonViewHolder)+1;
                    if (index < items.size() && !items.get(index).isAddressValid()) {
                        commonViewHolder.setVisible(R.id.devider, false);
                    }else {
                        commonViewHolder.setVisible(R.id.devider, true);
                    }
                } else {
                    commonViewHolder.setText2(R.id.tvTile, bluetoothDeviceInfo.getName());
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new BtScanActivity.SpaceItemDecoration(CommonUtil.dip2px(getApplicationContext(), 1.0F)));
        recyclerView.setAdapter(deviceAdapter);
        // The position i indexes deviceList directly, which works because the adapter draws the
        // same list in the same order.
        deviceAdapter.setItemListener(new ItemEventListener() {
            @Override public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                BluetoothDeviceInfo deviceInfo = deviceList.get(i);
                if (deviceInfo.isAddressValid()) {
                    // Stops the scan before the confirm dialog so discovery is not still running
                    // when pairing or connecting starts.
                    stopScanByType();
                    confirmConnect(deviceInfo);
                }
            }

            // Only rows for bonded devices open the remove-pairing dialog; returning true consumes
            // the long press so no click follows it.
            @Override public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                BluetoothDeviceInfo deviceInfo = deviceList.get(i);
                if (deviceInfo.isAddressValid()) {
                    if (scanning) {
                        stopScanByType();
                    }
                    if (!deviceInfo.isNotBonded()) {
                        confirmRemovePairing(deviceInfo);
                    }
                }
                return true;
            }
        });
    }

    /**
     * btScanManager is assigned before the feature check, so later null checks pass even on a
     * device that lacks Bluetooth and is about to finish.
     */
    private void checkBluetoothSupport() {
        if (btScanManager == null) {
            btScanManager = BluetoothScanner.getInstance();
        }
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            ToastManager.showResource(com.pelbevik.globallib.R.string.bluetooth_not_support, false);
            finish();
        }
    }

    private boolean isBleScan() {
        return SpUtils.isBtNeedBleScan();
    }

    /**
     * Always false when MeizuUtil.isMiUi() returns true; otherwise it is the stored auto-PIN
     * preference, which handleBondState turns off after a failed bond.
     */
    private boolean shouldConfirmPairing() {
        if (MeizuUtil.isMiUi()) {
            return false;
        }
        return SpUtils.isBtAutoSetPin();
    }

    /**
     * Order matters: the handler and btScanManager must exist before refreshScan posts timeouts
     * and starts scans, and the search button, the pages and the RecyclerView must exist before
     * setupDeviceList and startScan touch them.
     */
    @Override protected void initView(View view, Bundle savedInstanceState) {
        handler = new BtScanActivity.ScanHandler(this);
        checkBluetoothSupport();
        pairedHeader = new BluetoothDeviceInfo(null,
                getString(com.pelbevik.globallib.R.string.paired_device));

        FrameLayout contentView = (FrameLayout) view.findViewById(com.evrorel.appcore.R.id.container);
        setupSearchButton();
        notEnableView = View.inflate(AppContext.getContext(), R.layout.pager_bt_not_enable, null);
        contentView.addView(notEnableView);
        // Request code 7 is matched in onActivityResult, which restarts the scan once the user
        // turns Bluetooth on.
        notEnableView.findViewById(R.id.tv_action_enable).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                requestBluetoothEnable(7);
            }
        });

        notFoundView = View.inflate(AppContext.getContext(), R.layout.pager_device_not_found, null);
        contentView.addView(notFoundView);

        scanView = View.inflate(AppContext.getContext(), R.layout.pager_device_scan, null);
        recyclerView = (RecyclerView) scanView.findViewById(R.id.lv);
        swipeRefresh = (SwipeRefreshLayout) scanView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#33b5e5"), Color.parseColor("#ffbb33"),
                Color.parseColor("#99cc00"), Color.parseColor("#ff4444"));
        contentView.addView(scanView);

        setupDeviceList();
        // 初始化后默认执行扫描动作
        refreshScan();

        updateScanViews();
    }

    /**
     * Posted to the main thread because scan callbacks call it too; a scanStatus other than 1, 2
     * or 3 hides all three pages.
     */
    private void updateScanViews() {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                notFoundView.setVisibility(scanStatus == 1 ? View.VISIBLE : View.GONE);
                notEnableView.setVisibility(scanStatus == 2 ? View.VISIBLE : View.GONE);
                scanView.setVisibility(scanStatus == 3 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Every switch in this class dispatches on this value; a value outside ScanType matches no
     * case, so it starts, stops and connects nothing.
     */
    @ScanType
    protected abstract int getScanType();

    /**
     * Rebuilds the list from scratch: a single Beidou title in Beidou mode, otherwise a paired
     * header with every bonded device (when there is any) followed by the available-devices title.
     */
    private void refreshDeviceList(boolean forBeidou) {
        deviceList.clear();
        if (forBeidou) {
            deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.beidou_device)));
        } else {
            List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>(btScanManager.getBondedDevices());
            this.pairedCount = bluetoothDevices.size();
            if (pairedCount > 0) {
                deviceList.add(pairedHeader);
                for (BluetoothDevice dev:bluetoothDevices) {
                    deviceList.add(new BluetoothDeviceInfo(dev, ""));
                }
            }
            deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.useable_bluetooth_device)));
        }
    }

    /**
     * One button serves both actions, and the scanning flag decides which one a click runs.
     */
    public void setupSearchButton() {
        searchButton = getTitleBar().addRightText(getString(com.pelbevik.globallib.R.string.search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                if (scanning) {
                    stopScanByType();
                } else {
                    refreshScan();
                }
            }
        });
    }

    /**
     * Adds the title row first, so the list holds one row before any device is found; from API 18
     * it optionally filters by service UUID, resets foundCount, starts discovery and posts
     * SCAN_TIMEOUT after 12 s.
     */
    private void startBeidouScan() {
        deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.beidou_device)));
        deviceAdapter.notifyDataSetChanged();
        scanning = true;
        if (Build.VERSION.SDK_INT < 18) {
            ToastManager.showResource(com.pelbevik.globallib.R.string.system_version_not_fitable, false);
        } else {
            // The UUID filter is applied only when the filter-scan preference is on; otherwise
            // every discovered device is offered to addDevice.
            if (SpUtils.isBtNeedFilterScan()) {
                btScanManager.setServiceUuids(FEE8_SERVICE_UUID);
            }
            foundCount = 0;
            btScanManager.startDiscovery(scanCallback);
            sendDelayedMessage(SCAN_TIMEOUT, 12);
        }
    }

    /**
     * Used for ScanType.HANDMIC: it adds the title, optionally filters on DATA_SERVICE_UUID,
     * starts discovery and times out after 8 s.
     */
    private void startXingyingScan() {
        deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.xingying)));
        deviceAdapter.notifyDataSetChanged();

        scanning = true;
        if (SpUtils.isBtNeedFilterScan()) {
            btScanManager.setServiceUuids(DATA_SERVICE_UUID);
        }
        foundCount = 0;
        btScanManager.startDiscovery(scanCallback);
        sendDelayedMessage(SCAN_TIMEOUT, 8);
    }

    /**
     * Appends to deviceList, so callers clear it first; with 3 bonded devices of which
     * isInvalidDevice rejects 1, the list becomes paired header, 2 devices and the available
     * title, 4 rows, and pairedCount is 2.
     */
    private void startExtraGpsScan() {
        List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>(btScanManager.getBondedDevices());
        if (!bluetoothDevices.isEmpty()) {
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (int i=bluetoothDevices.size()-1;i>=0;i--) {
                if (isInvalidDevice(bluetoothDevices.get(i))) {
                    bluetoothDevices.remove(i);
                }
            }
        }
        this.pairedCount = bluetoothDevices.size();
        if (pairedCount > 0) {
            deviceList.add(pairedHeader);
            for (BluetoothDevice dev : bluetoothDevices) {
                deviceList.add(new BluetoothDeviceInfo(dev, ""));
            }
        }

        deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.useable_bluetooth_device)));

        deviceAdapter.notifyDataSetChanged();
        scanning = true;
        foundCount = 0;
        // Unlike the other types this runs an LE scan and posts SCAN_RESET, so its end only resets
        // the UI through resetScanUi.
        btScanManager.startLeScan(scanCallback);
        sendDelayedMessage(SCAN_RESET, 12);
    }

    /**
     * Same pattern as the other discovery scans, with three service UUIDs in the optional filter
     * and an 8 s SCAN_TIMEOUT.
     */
    private void startHolux241Scan() {
        deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.holux_241_pro)));
        deviceAdapter.notifyDataSetChanged();
        scanning = true;

        if (SpUtils.isBtNeedFilterScan()) {
            btScanManager.setServiceUuids(HM10_SERVICE_UUID, FFF0_SERVICE_UUID, SERVICE_18F0_UUID);
        }
        foundCount = 0;
        btScanManager.startDiscovery(scanCallback);
        sendDelayedMessage(SCAN_TIMEOUT, 8);
    }

    /**
     * Same pattern again, filtering on the two custom service UUIDs when the filter preference is
     * on.
     */
    private void startInterPhoneScan() {
        deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.inter_phone)));
        deviceAdapter.notifyDataSetChanged();
        scanning = true;

        if (SpUtils.isBtNeedFilterScan()) {
            btScanManager.setServiceUuids(CUSTOM_SERVICE_UUID, CUSTOM_SERVICE_UUID_ALT);
        }
        foundCount = 0;
        btScanManager.startDiscovery(scanCallback);
        sendDelayedMessage(SCAN_TIMEOUT, 8);
    }

    /**
     * A getScanType value outside these cases leaves both the scan and the UI untouched.
     */
    private void stopScanByType() {
        // Scanning types call stopScan() and then fall through into resetScanUi(). EXTRA_GPS only
        // runs resetScanUi(), which also stops its LE scan.
        switch (getScanType()) {
            case ScanType.HANDMIC:   //扫描手咪蓝牙
            case ScanType.BEIDOU_DEVICE:
            case ScanType.BT_TRACKER://蓝牙跟踪器
            case ScanType.HOLUX_241_PRO:
            case ScanType.INTER_PHONE:
                stopScan();
                // 继续执行下面的界面重置
            case ScanType.EXTRA_GPS:   //扫描外置GPS蓝牙设备
                resetScanUi();
                break;
        }
    }
    /**
     * Clears SCAN_RESET rather than SCAN_TIMEOUT and stops both discovery and the LE scan, which
     * makes it the stop path for the extra GPS scan.
     */
    private void resetScanUi() {
        // 停止扫描
        searchButton.setText(getString(com.pelbevik.globallib.R.string.search));
        removeTimeoutMessage(SCAN_RESET);
        setScanStatus(3);
        scanning = false;
        swipeRefresh.setRefreshing(false);
        if (btScanManager != null) {
            btScanManager.stopDiscovery();
            btScanManager.stopLeScan();
        }
    }

    /**
     * Uses the Nordic compat scanner with an empty filter list, so every advertiser is reported;
     * the 1000 ms report delay batches results about once a second, and addDevice then drops
     * devices with no name.
     */
    private void startBtTrackerScan() {
        deviceList.add(new BluetoothDeviceInfo(null, getString(com.pelbevik.globallib.R.string.bluetooth_tracker)));
        deviceAdapter.notifyDataSetChanged();
        scanning = true;
        foundCount = 0;
        no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat scanner = no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat.getScanner();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(2)
                .setReportDelay(1000L)
                .setUseHardwareBatchingIfSupported(false)
                .build();

        ArrayList filters = new ArrayList();
        scanner.startScan(filters, settings, nordicScanCallback);
        sendDelayedMessage(SCAN_TIMEOUT, 8);
    }

    /**
     * When Bluetooth is off this shows the enable page and returns; otherwise the list page and
     * the cancel text are set before the scanning check, so a repeated call only refreshes the UI.
     */
    public void startScan() {
        if (!btScanManager.isBluetoothEnabled()) {
            setScanStatus(2);
            return;
        }
        setScanStatus(3);
        searchButton.setText(getString(com.pelbevik.globallib.R.string.cancel));

        if (scanning) {
            return;
        }
        // Cleared here because every start method appends its title rows to whatever the list
        // already holds.
        deviceList.clear();
        switch (getScanType()) {
            case ScanType.BEIDOU_DEVICE:
                startBeidouScan();
                break;
            case ScanType.HANDMIC:   //扫描手咪蓝牙
                startXingyingScan();
                break;
            case ScanType.EXTRA_GPS:   //扫描外置GPS蓝牙设备
                startExtraGpsScan();
                break;
            case ScanType.BT_TRACKER: //跟踪器
                startBtTrackerScan();
                break;
            case ScanType.HOLUX_241_PRO:
                startHolux241Scan();
                break;
            case ScanType.INTER_PHONE:
                startInterPhoneScan();
                break;
        }
    }
    /**
     * 确保配对后进行相应的连接操作
     */
    public void bondSelectedDevice() {
        // Returns quietly when no device has been confirmed yet, for example when onActivityResult
        // with code 13 arrives without a prior dialog.
        if(selectedDevice == null) return;
        boolean needParing = false;
        // Only classic-type devices on API 18 and above are bonded first; LE, dual and unknown
        // types, and all devices below API 18, go straight to connectDevice.
        if (Build.VERSION.SDK_INT >= 18 && selectedDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            needParing = true;
        }
        if(needParing && selectedDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                // Marks the bonding state so onCancel and the 20 s BOND_TIMEOUT can undo it; the
                // bond result then arrives as a broadcast to bondReceiver.
                bluetoothState = 1024;
                showLoading(getString(com.pelbevik.globallib.R.string.bluetooth_bonding), this);
                sendDelayedMessage(BOND_TIMEOUT, 20);
                BluetoothUtils.createBond(selectedDevice.getClass(), selectedDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            connectDevice(selectedDevice);
        }
    }

    /**
     * Among the bluetoothState values this class sets (1, 1024, 2048), all are below 4096, so only
     * the connect-failed-or-timed-out prompt is reachable from here.
     */
    protected void showScanError() {
        if (bluetoothState < 4096) {
            showPromptDialog(com.pelbevik.globallib.R.string.bluetooth_connect_fail_or_time_out);
        } else {
            if (gpsState < 8) {
                showPromptDialog(com.pelbevik.globallib.R.string.no_supported_bluetooth_device);
            }
        }
    }

    /**
     * The spinner is set through post so it also appears when this runs from initView before the
     * layout has been laid out.
     */
    public void refreshScan() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        startScan();
    }

    /**
     * Stops the LE scan and the Nordic scanner but not discovery; stopScanByType follows it with
     * resetScanUi, which stops discovery as well.
     */
    public void stopScan() {
        searchButton.setText(getString(com.pelbevik.globallib.R.string.search));
        removeTimeoutMessage(SCAN_TIMEOUT);
        setScanStatus(3);
        scanning = false;
        swipeRefresh.setRefreshing(false);
        if (btScanManager != null) {
            btScanManager.stopLeScan();
        }
        no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat.getScanner().stopScan(nordicScanCallback);
    }

    /**
     * Clears the connecting flag before dispatching, so a new connectDevice call is accepted right
     * after this returns.
     */
    protected void disconnect() {
        bluetoothState = 1;
        connecting = false;
        switch (getScanType()) {
            case ScanType.BEIDOU_DEVICE:
                disconnectBeidou();
                break;
            case ScanType.HANDMIC:   //扫描手咪蓝牙
                disconnectHandmic();
                break;
            case ScanType.EXTRA_GPS:   //扫描外置GPS蓝牙设备
                disconnectExtraGps();
                break;
            case ScanType.BT_TRACKER: //跟踪器
                disconnectTracker();
                break;
            case ScanType.HOLUX_241_PRO:
                disconnectHolux();
                break;
            case ScanType.INTER_PHONE:
                disconnectInterPhone();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 7 comes from the enable button and restarts the scan only on RESULT_OK.
        if (requestCode == 7) {// 打开蓝牙
            if (resultCode == Activity.RESULT_OK) {
                setScanStatus(3);
                refreshScan();
            }
        } else if (requestCode == 13) {// 蓝牙配对
            bondSelectedDevice();
        }
    }

    /**
     * Runs when the loading dialog shown by bondSelectedDevice or connectDevice is cancelled; the
     * value of bluetoothState tells which of the two to undo.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(bluetoothState != 1) {
            if (bluetoothState == 1024) {
                ToastManager.showResource(com.pelbevik.globallib.R.string.msg_cancel_binding, false);
                removeTimeoutMessage(BOND_TIMEOUT);
                cancelBonding();
            } else if (bluetoothState == 2048) {
                ToastManager.showResource(com.pelbevik.globallib.R.string.msg_cancel_connecting, false);
                removeTimeoutMessage(CONNECT_TIMEOUT);
                disconnect();
            }
        }
    }

    /**
     * Stops any scan and drops all six timeout types so that no queued message reaches views that
     * are being destroyed.
     */
    @Override
    public void onDestroy() {
        stopScanByType();
        removeTimeoutMessage(CONNECT_ERROR);
        removeTimeoutMessage(CONNECT_TIMEOUT);
        removeTimeoutMessage(CONNECT_FAIL);
        removeTimeoutMessage(BOND_TIMEOUT);
        removeTimeoutMessage(SCAN_TIMEOUT);
        removeTimeoutMessage(SCAN_RESET);
        dismissLoading();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        logError("unregisterReceiver(mBondStateReceiver);");
        // Pairs with registerReceiver in onResume; each pause unregisters what the matching resume
        // registered.
        unregisterReceiver(bondReceiver);
    }

    /**
     * A pull-to-refresh gesture has already turned on the spinner, so this calls startScan
     * directly rather than refreshScan.
     */
    @Override
    public void onRefresh() {
        startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(com.pelbevik.globallib.R.string.scan_devices));
        logError("注册动态广播消息 registerReceiver(mBondStateReceiver, filter);");
        registerReceiver(bondReceiver, bondFilter);
    }

    /**
     * confirmConnect bonds immediately only when this returns true; otherwise bonding resumes from
     * onActivityResult with request code 13.
     */
    private boolean requestBluetoothEnable(int requestCode) {
        return BluetoothUtils.requestEnableBluetooth(this, requestCode);
    }

    /**
     * Every page change goes through here so that the field and the visible page stay in step.
     */
    private void setScanStatus(int status) {
        scanStatus = status;
        updateScanViews();
    }

    /**
     * Any failure while showing the dialog is printed and swallowed, so the caller continues
     * without a prompt.
     */
    private void showPromptDialog(int msg) {
        try {
            if(promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
            promptDialog = MessageDialog.showTextResDialog(getActivity(), com.pelbevik.globallib.R.string.prompt, msg, null);
            promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    promptDialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back from the saved name for the address, to the device's own name, to the
     * unknown-device string, so the result is never null or empty.
     */
    private String getDeviceName(BluetoothDevice device) {
        String name = null;
        if (device != null) {
            name = BluetoothPrefs.getBtName(device.getAddress());
            if (TextUtils.isEmpty(name)) {
                name = device.getName();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = getString(com.pelbevik.globallib.R.string.unknown_device);
        }
        return name;
    }

    /**
     * Returns a suffix with a leading space, for example " (LE)", that reads directly after the
     * name; below API 18 it is empty.
     */
    private String getDeviceTypeLabel(BluetoothDevice dev) {
        String deviceType = "";
        if (Build.VERSION.SDK_INT >= 18) {
            int type = dev.getType();
            switch (type) {
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                    deviceType = " (BR/EDR)";
                    break;
                case BluetoothDevice.DEVICE_TYPE_DUAL:
                    deviceType = " (BR/EDR/LE)";
                    break;
                case BluetoothDevice.DEVICE_TYPE_LE:
                    deviceType = " (LE)";
                    break;
                default:
                    deviceType = " (未知类型)";
                    break;
            }

        }
        return deviceType;
    }

    /**
     * Uses the same 35 s delay that connectDevice uses for CONNECT_TIMEOUT, and any message number
     * can be passed in.
     */
    protected void scheduleConnectTimeout(int what) {
        sendDelayedMessage(what, 35);
    }

    private void logError(String msg) {
        LogUtil.e("bt_scan", msg);
    }

    /**
     * The spacing is in pixels; setupDeviceList passes 1 dp converted through CommonUtil.dip2px.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item except the first gets a top gap
            if (parent.getChildPosition(view) != 0)
                outRect.top = spacing;
        }
    }

    /**
     * 移除配对
     */
    private synchronized void confirmRemovePairing(BluetoothDeviceInfo info) {
        // The dialog text interpolates the name and the MAC address; the device comes from a
        // bonded row, since only those reach this method.
        final BluetoothDevice device = info.getDevice();
        String name = getDeviceName(device);
        MessageDialog.showTwoButtonDialog(getActivity(), getString(com.pelbevik.globallib.R.string.prompt),
                "您将要移除与设备："+"‘" + name + "’" + "的配对。\r\nMac地址是："  + (device.getAddress()) + "，\r\n是否继续？",
                getString(com.pelbevik.globallib.R.string.remove_pairing), getString(com.pelbevik.globallib.R.string.cancel), new ButtonDialog.ButtonListener() {
            @Override
            public void ok() {
                try {
                    // On success the row moves sections: it is removed from the paired group and
                    // appended at the end, under the available-devices title; with pairedCount
                    // going from 1 to 0 the paired header is removed too.
                    boolean isSuccess = BluetoothUtils.removeBond(device.getClass(), device);
                    if (isSuccess) {
                        deviceList.remove(info);

                        pairedCount--;
                        // 已配对蓝牙设备列表为空,删除标题"已配对蓝牙设备"
                        if(pairedCount == 0) {
                            deviceList.remove(pairedHeader);
                        }
                        deviceList.add(new BluetoothDeviceInfo(device, ""));
                        deviceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only an exception shows this toast; a false return from removeBond leaves
                    // the list unchanged with no message.
                    ToastManager.showResource(com.pelbevik.globallib.R.string.remove_pairing_failed, false);
                }

            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Overridable filter that both addDevice and startExtraGpsScan apply; the base version rejects
     * only null devices.
     */
    protected boolean isInvalidDevice(@Nullable BluetoothDevice device) {
        return device == null;
    }

    /**
     * 连接蓝牙设备
     */
    protected void connectDevice(BluetoothDevice device) {
        // The connecting flag makes repeated taps while a connection is pending do nothing.
        if (connecting) {
            return;
        }
        if (scanning) {
            stopScanByType();
        }
        // Sets the connecting state and starts a cancellable loading dialog with a 35 s
        // CONNECT_TIMEOUT before dispatching to the per-type connect method.
        bluetoothState = 2048;
        showLoading(getString(com.pelbevik.globallib.R.string.bluetooth_connecting), this);
        sendDelayedMessage(CONNECT_TIMEOUT, 35);

        connecting = true;
        switch (getScanType()) {
            case ScanType.BEIDOU_DEVICE:
                connectBeidou(device.getAddress());
                break;
            case ScanType.HANDMIC:   //扫描手咪蓝牙
                connectHandmic(device);
                break;
            case ScanType.EXTRA_GPS:   //扫描外置GPS蓝牙设备
                connectExtraGps(device);
                break;
            case ScanType.BT_TRACKER: //跟踪器
                connectTracker(device);
                break;
            case ScanType.HOLUX_241_PRO:
                connectHolux(device);
                break;
            case ScanType.INTER_PHONE:
                connectInterPhone(device);
                break;
        }
    }

    /**
     * 确认连接设备
     */
    private synchronized void confirmConnect(BluetoothDeviceInfo deviceInfo) {
        // selectedDevice is set only when the user presses connect, so cancelling the dialog
        // leaves the previous selection in place.
        final BluetoothDevice device = deviceInfo.getDevice();
        String name = getDeviceName(device);
        MessageDialog.showTwoButtonDialog(getActivity(), getString(com.pelbevik.globallib.R.string.prompt),
                "您将要连接设备：" + name + "\r\nMac地址是："  + (device.getAddress()) + "，\r\n是否继续？",
                getString(com.pelbevik.globallib.R.string.connect), getString(com.pelbevik.globallib.R.string.cancel), new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        selectedDevice = device;
                        if (requestBluetoothEnable(13)) {
                            bondSelectedDevice();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }) .show();
    }

    /**
     * Relies on BluetoothDeviceInfo equality to skip repeat results; the list is changed on the
     * calling thread and only the adapter refresh is posted to the main thread.
     */
    private void addDevice(BluetoothDeviceInfo deviceInfo) {
        if (isInvalidDevice(deviceInfo.getDevice())) return;

        if(!deviceList.contains(deviceInfo)) {
            if (getScanType() != ScanType.BT_TRACKER) {
                foundCount++;
                deviceList.add(deviceInfo);
                // 发现新设备，更新到列表中
                MainHandler.post(new Runnable() {
                    @Override public void run() {
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // 过滤名称为空的蓝牙设备
                if (!TextUtil.isEmpty(deviceInfo.getDevice().getName())) {
                    foundCount++;
                    deviceList.add(deviceInfo);
                    // 发现新设备，更新到列表中
                    MainHandler.post(new Runnable() {
                        @Override public void run() {
                            deviceAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * Also called before every reschedule, so at most one message of a given type is pending at a
     * time.
     */
    protected void removeTimeoutMessage(int what) {
        handler.removeMessages(what);
    }

    /**
     * The delay is given in seconds; 12 becomes 12000 ms.
     */
    protected void sendDelayedMessage(int what, int timeoutInSeconds) {
        handler.sendEmptyMessageDelayed(what, timeoutInSeconds * 1000);
    }

    /**
     * Callback for btScanManager's discovery and LE scans; every found device goes through
     * addDevice.
     */
    private DeviceScanListener scanCallback = new DeviceScanListener() {
        @Override
        public void onDeviceFound(final BluetoothDevice device, int bluetoothClass) {
            BluetoothDeviceInfo bluetoothdevice = new BluetoothDeviceInfo(device, "");
            addDevice(bluetoothdevice);
        }

        @Override
        public void onScanStopped() {
            // A scan that ended with foundCount at 0 shows the not-found page, and any other count
            // keeps the list.
            scanning = false;
            swipeRefresh.setRefreshing(false);
            if (foundCount <= 0) {
                scanStatus = 1;
            } else {
                scanStatus = 3;
            }
            updateScanViews();
        }
    };

    /**
     * Handles pairing while the page is resumed; the two PIN strings are used by
     * handlePairingRequest, one for HANDMIC and one for EXTRA_GPS.
     */
    private BroadcastReceiver bondReceiver= new BroadcastReceiver() {
        String defaultPin = "0000";
        String alternatePin = "1234";

        private boolean setPin(BluetoothDevice device, Class<? extends BluetoothDevice> btClass, String pin) throws Exception {
            return BluetoothUtils.setPin(btClass, device, pin);
        }

        // BONDING is passed to the pairing handler; BONDED connects to selectedDevice whatever the
        // previous state was; NONE after BONDING counts as a failed bond.
        private void handleBondState(Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String name = getDeviceName(device);
            logDebug("device name: " + name);

            // 配对状态
            int mState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            // 前一个配对状态
            int preState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
            switch (mState) {
                case BluetoothDevice.BOND_BONDING:// 正在配对
                    logDebug("BOND_BONDING 正在配对");
                    handlePairingRequest(intent);
                    break;
                case BluetoothDevice.BOND_BONDED:// 配对结束
                    logDebug("BOND_BONDED 配对成功");
                    if (preState == BluetoothDevice.BOND_BONDING) {
                        onBondNone();
                    }
                    // Uses selectedDevice rather than the device from the broadcast, so the
                    // connection goes to the device picked in confirmConnect.
                    connectDevice(selectedDevice);
                    break;
                case BluetoothDevice.BOND_NONE:
                    logDebug("BOND_NONE 配对失败,删除配对");
                    if (preState == BluetoothDevice.BOND_BONDING) {
                        ToastManager.showText("配对失败，请重试！", false);
                        // 自动设置pin关闭
                        SpUtils.setBtAutoSetPin(false);
                        onBondNone();
                    }
                    break;
            }
        }

        // With auto-confirm on, it confirms pairing and sets the PIN for HANDMIC and EXTRA_GPS
        // only; with it off, it restarts BOND_TIMEOUT at 30 s to give the user time to answer the
        // system pairing dialog.
        private void handlePairingRequest(Intent intent) {
            try {
                if (shouldConfirmPairing()) {
                    boolean result;
                    Class btClass;
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    btClass = device.getClass();
                    BluetoothUtils.setPairingConfirmation(btClass, device, true);
                    // abortBroadcast has an effect only on ordered broadcasts, where it stops
                    // lower-priority receivers from also showing a pairing prompt.
                    abortBroadcast();// 终止广播
                    int scantype = getScanType();
                    switch (scantype) {
                        case ScanType.HANDMIC:
                            result = setPin(device, btClass, alternatePin);
                            break;
                        case ScanType.EXTRA_GPS:   //扫描外置GPS蓝牙设备
                            result = setPin(device, btClass, defaultPin);
                            break;
                    }
                } else {
                    // 超时处理
                    removeTimeoutMessage(BOND_TIMEOUT);
                    sendDelayedMessage(BOND_TIMEOUT, 30);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "android.bluetooth.device.action.PAIRING_REQUEST":
                    handlePairingRequest(intent);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    handleBondState(intent);
                    break;
            }
        }

        /** 配对流程结束：清除配对超时并关闭加载框 */
        private void onBondNone() {
            logDebug("BOND_NONE 配对结束了");
            removeTimeoutMessage(BOND_TIMEOUT);
            dismissLoading();
        }
    };

    private void logDebug(String msg) {
        LogUtil.d("bt_scan", msg);
    }

    // 页面的handler
    private class ScanHandler extends Handler {

        private WeakReference<BtScanActivity> activityRef;

        public ScanHandler(BtScanActivity activity) {
            activityRef = new WeakReference<BtScanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BtScanActivity instance = activityRef.get();
            if (instance == null) {
                return;
            }
            // Drops any other queued copy of the same message type, so one timeout is handled only
            // once.
            removeTimeoutMessage(msg.what);

            // 处理掉超时消息。
            if (msg.what == BOND_TIMEOUT) {
                cancelBonding();
                dismissLoading();

                showScanError();
            } else if (msg.what == CONNECT_TIMEOUT) {
                disconnect();
                dismissLoading();
                showScanError();
            } else if (msg.what == CONNECT_ERROR) {
                dismissLoading();
                showScanError();
                disconnect();
            } else if (msg.what == CONNECT_FAIL) {
                dismissLoading();
                showScanError();
                disconnect();
            } else if (msg.what == SCAN_TIMEOUT) {
                stopScan();
                // Fewer than 2 rows means only the start method's title row is present; the list
                // is then cleared and the extra GPS flow runs, with bonded devices, an LE scan and
                // a 12 s SCAN_RESET.
                if (deviceList.size() < 2) {
                    deviceList.clear();
                    swipeRefresh.setRefreshing(true);
                    searchButton.setText(getString(com.pelbevik.globallib.R.string.cancel));
                    setScanStatus(3);
                    startExtraGpsScan();
                }
            } else if (msg.what == SCAN_RESET) {
                resetScanUi();
            }
        }
    }

    /**
     * The base layout must contain the container FrameLayout that initView fills with the three
     * pages.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    /**
     * Restricts getScanType to these six values; the lint check applies to the annotated abstract
     * method and its overrides.
     */
    @androidx.annotation.IntDef({
            ScanType.BEIDOU_DEVICE,
            ScanType.HANDMIC,
            ScanType.EXTRA_GPS,
            ScanType.HOLUX_241_PRO,
            ScanType.BT_TRACKER,
            ScanType.INTER_PHONE
    })
    protected @interface ScanType {
        int HANDMIC = 1;
        int BEIDOU_DEVICE = 3;
        int EXTRA_GPS = 2;          //扫描外置GPS蓝牙设备
        int BT_TRACKER = 4;          //蓝牙跟踪器
        int HOLUX_241_PRO = 5;          // Holux 241 Pro
        int INTER_PHONE = 6;
    }
}
