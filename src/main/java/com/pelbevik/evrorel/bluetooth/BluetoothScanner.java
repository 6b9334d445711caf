/*
 * Discovers Bluetooth devices in two ways and reports each one to a single DeviceScanListener. A
 * BLE scan goes through one reused LeScanCallback, filtered by the UUIDs given to setServiceUuids.
 * Classic discovery registers a broadcast receiver on the application context that reports only
 * unbonded devices and unregisters itself when discovery finishes. The discovering and leScanning
 * flags stop double starts and double unregistering. Both stop methods drop the listener, and
 * stopLeScan also clears the UUIDs, so setServiceUuids must be called again before each filtered
 * scan.
 */
package com.pelbevik.evrorel.bluetooth;

import app.util.AppContext;
import app.toast.ToastManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ParcelUuid;

import com.pelbevik.evrorel.bluetooth.entity.DeviceScanListener;
import com.loloage.evrorel.btlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BluetoothScanner {
    public static final String EXTRA_BT_GPS_DEVICE = "EXTRAS_BT_GPS_DEVICE";
    public static final String TARGET_MAC_KEY = "targetMac";

    private static final ParcelUuid SERVICE_UUID_A400 = ParcelUuid.fromString("0000a400-0000-1000-8000-00805f9b34fb");

    private static final ParcelUuid SERVICE_UUID_1580 = ParcelUuid.fromString("00001580-0000-1000-8000-00805f9b34fb");

    /** 默认flag */
    private static final int DEFAULT_FLAG = 1;

    /** 单例 */
    private static volatile BluetoothScanner instance;

    /** 经典蓝牙搜索状态 */
    private boolean discovering;

    /** BLE搜索状态 */
    private boolean leScanning;

    /** 搜索结果回调 */
    private DeviceScanListener listener;

    /** LE搜索回调 */
    private BluetoothAdapter.LeScanCallback leScanCallback;

    /** 搜索服务 */
    private ArrayList<UUID> serviceUuids = new ArrayList<>();

    /** 蓝牙适配器 */
    private BluetoothAdapter bluetoothAdapter;

    private BluetoothScanner() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void clearListener() {
        listener = null;
    }

    /**
     * Double-checked locking on the volatile field creates the single instance once, even across
     * threads.
     */
    public static BluetoothScanner getInstance() {
        if (instance == null){
            synchronized (BluetoothScanner.class){
                if (instance == null){
                    instance = new BluetoothScanner();
                }
            }
        }
        return instance;
    }

    private void ensureLeScanCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The callback is created once and reused, so stopLeScan passes the same object that
            // startLeScan registered, as the adapter needs to stop that scan.
            if (leScanCallback == null) {
                leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        if (listener != null) {
                            listener.onDeviceFound(device, rssi);
                        }
                    }
                };
            }
        } else {
            throw new IllegalStateException("Android版本太低，无法使用");
        }
    }

    private IntentFilter createDiscoveryFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return filter;
    }

    private void doStartLeScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ToastManager.showText("当前系统版本过低，不能使用该功能，请升级到Android 4.4及以上版本后重试，抱歉!", true);
            return;
        }
        // The flag is set before starting, then replaced by the adapter's result. If the start
        // fails it goes back to false, so a later call can try again.
        if (!leScanning) {
            leScanning = true;
            ensureLeScanCallback();
            // An empty UUID list gives an empty filter array.
            UUID[] uuids = new UUID[serviceUuids.size()];
            serviceUuids.toArray(uuids);
            leScanning = bluetoothAdapter.startLeScan(uuids, leScanCallback);
        }
    }

    public void startLeScan(DeviceScanListener l) {
        this.listener = l;
        doStartLeScan();
    }

    public boolean isDiscovering() {
        return discovering;
    }

    public boolean isLeScanning() {
        return leScanning;
    }

    public void stopLeScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ToastManager.showResource(R.string.system_version_not_fitable, true);
        } else if (leScanning) {
            // Clearing the UUIDs here means the next BLE scan runs with whatever setServiceUuids
            // sets afterwards.
            ensureLeScanCallback();
            serviceUuids.clear();
            bluetoothAdapter.stopLeScan(leScanCallback);
            leScanning = false;
        }
        // The listener is dropped even when no scan was running, so no later callback reaches the
        // old caller.
        clearListener();
    }

    //搜索结果广播接收
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 当discovery发现了一个设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices that are already bonded are not reported during classic discovery;
                // getBondedDevices lists them instead.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                    if (listener != null) {
                        listener.onDeviceFound(device, rssi);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Locks the same monitor as the synchronized start and stop methods, so the
                // receiver is unregistered once, whichever side sees the flag first.
                synchronized (BluetoothScanner.this) {
                    if (discovering) {
                        AppContext.getContext().unregisterReceiver(this);
                        discovering = false;
                    }
                }
                // onScanStopped fires only if a listener is still set; after stopDiscovery has
                // cleared it, nothing is reported.
                if (listener != null) {
                    listener.onScanStopped();
                }
            }
        }
    };

    /**
     * Cancels discovery and unregisters the receiver only while discovery is marked as running;
     * otherwise it just clears the listener.
     */
    public synchronized void stopDiscovery() {
        if (discovering) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            AppContext.getContext().unregisterReceiver(discoveryReceiver);
            discovering = false;
        }
        clearListener();
    }

    public void setServiceUuids(UUID... uuids) {
        // A null argument leaves the current UUIDs unchanged.
        if (uuids != null) {
            serviceUuids.clear();
            serviceUuids.addAll(Arrays.asList(uuids));
        }
    }

    public boolean isBluetoothEnabled() {
        // False when the device has no Bluetooth adapter.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public synchronized void startDiscovery(DeviceScanListener l) {
        this.listener = l;
        // 如果没有开始查询，则开始查询
        if (!discovering) {
            AppContext.getContext().registerReceiver(discoveryReceiver, createDiscoveryFilter());
            bluetoothAdapter.startDiscovery();
            discovering = true;
        }
    }

    public List<BluetoothDevice> getBondedDevices() {
        // Returns a new list, so callers can change it without affecting the adapter's set.
        return new ArrayList<>(bluetoothAdapter.getBondedDevices());
    }
}
