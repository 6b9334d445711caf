/*
 * Keeps one connection to a BLE serial module. connect binds HC_BluetoothLeService on first use
 * and registers a receiver for its GATT broadcasts. The receiver moves state from STATE_CONNECTING
 * to STATE_CONNECTED once the ffe0 service with its ffe1 characteristic is found, and sendData
 * then writes through that characteristic. Every path that ends a connection goes through
 * closeGatt, which resets state, both connecting flags and the characteristic. Connecting state is
 * mirrored to BluetoothConstants.isDeviceConnecting.
 */
package com.pelbevik.evrorel.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelbevik.evrorel.bluetooth.hcble.HC_BluetoothLeService;
import com.pelbevik.evrorel.tools.business.models.events.EventBluetoothState;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.util.AppContext;

/**
 * 位置共享设备(HC BLE 透传模块)的连接: binds HC_BluetoothLeService, connects the chosen device,
 * writes data to the module's serial characteristic and posts EventBluetoothState
 * (1 开始连接, 2 连接成功, 3 连接失败, 5 连接中, 6 断开连接).
 */
@TargetApi(18)
public class BluetoothConnector {

	/** HC 模块的透传服务与特征 */
	private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	/**
	 * Notifications are enabled on this characteristic, and all writes go to it.
	 */
	private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/** 每次写入的最大字节数 */
	private static final int MAX_WRITE_LENGTH = 20;

	/**
	 * connect sets STATE_CONNECTING, a found serial service sets STATE_CONNECTED, and closeGatt
	 * returns to STATE_NONE.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	/**
	 * Created lazily in the synchronized getInstance.
	 */
	private static BluetoothConnector instance;

	/** 正在连接设备 */
	public boolean isConnecting;

	private int state = STATE_NONE;
	/**
	 * Holds the device from the latest connect call. closeGatt does not clear it, so getAddress
	 * and getDeviceName still answer after a disconnect.
	 */
	private BluetoothDevice device;
	/**
	 * Set once the service is bound and cleared when the binding drops.
	 */
	private HC_BluetoothLeService service;
	private BluetoothGattCharacteristic characteristic;
	/**
	 * Keeps the receiver from being registered twice; once registered, it is never unregistered
	 * here.
	 */
	private boolean receiverRegistered;

	private BluetoothConnector() {
	}

	public static synchronized BluetoothConnector getInstance() {
		if (instance == null) {
			instance = new BluetoothConnector();
		}
		return instance;
	}

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The bound service takes over the pending connection. It must initialize, a device
			// must have been chosen, and connect must start, or onConnectFailed runs.
			service = ((HC_BluetoothLeService.LocalBinder) binder).getService();
			if (!service.initialize() || device == null || !service.connect(device.getAddress())) {
				onConnectFailed();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With service null, the next connect binds again.
			service = null;
		}
	};

	private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Connecting reports 5. The link counts as up only when services are discovered, not
			// on GATT_CONNECTED.
			if (HC_BluetoothLeService.ACTION_GATT_CONNECTING.equals(action)) {
				EventBus.getDefault().post(new EventBluetoothState(5));
			} else if (HC_BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				onServicesDiscovered();
			} else if (HC_BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
				// A drop while connecting is a failure (event 3), and a drop after connecting is a
				// disconnect (event 6). In STATE_NONE, e.g. after disconnect(), nothing is posted.
				if (state == STATE_CONNECTING) {
					onConnectFailed();
				} else if (state == STATE_CONNECTED) {
					closeGatt();
					EventBus.getDefault().post(new EventBluetoothState(6));
				}
			} else if (HC_BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
				// Incoming data is only logged by its length.
				byte[] data = intent.getByteArrayExtra(HC_BluetoothLeService.EXTRA_DATA);
				if (data != null) {
					LogUtils.log("BluetoothConnector received " + data.length + " bytes");
				}
			}
		}
	};

	/** 手机是否有蓝牙 */
	public boolean isBluetoothOpen() {
		// True whenever the phone has a Bluetooth adapter, even one that is switched off.
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	/** 蓝牙是否已开启, 可以搜索设备 */
	public boolean isPaired() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public boolean isConnected() {
		return state == STATE_CONNECTED;
	}

	public int getState() {
		return state;
	}

	public String getAddress() {
		return device == null ? null : device.getAddress();
	}

	/** 设备名, 用户改过的名称优先 */
	public String getDeviceName() {
		if (device == null) {
			return null;
		}
		String name = BluetoothPrefs.getBtName(device.getAddress());
		// An empty stored name falls back to the name the device reports.
		return TextUtils.isEmpty(name) ? device.getName() : name;
	}

	public void connect(BluetoothDevice device) {
		if (device == null) {
			return;
		}
		// A connection in progress or already made is closed first, without an event, before the
		// new device is taken.
		if (state != STATE_NONE) {
			disconnect();
		}
		this.device = device;
		state = STATE_CONNECTING;
		isConnecting = true;
		BluetoothConstants.isDeviceConnecting = true;
		EventBus.getDefault().post(new EventBluetoothState(1));
		Context context = AppContext.getContext();
		// The filter is built only on the first connect.
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(HC_BluetoothLeService.ACTION_GATT_CONNECTING);
			filter.addAction(HC_BluetoothLeService.ACTION_GATT_CONNECTED);
			filter.addAction(HC_BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
			filter.addAction(HC_BluetoothLeService.ACTION_GATT_DISCONNECTED);
			filter.addAction(HC_BluetoothLeService.ACTION_DATA_AVAILABLE);
			context.registerReceiver(gattReceiver, filter);
			receiverRegistered = true;
		}
		// The first call binds the service, and connection continues in onServiceConnected. Later
		// calls reuse the bound service directly.
		if (service == null) {
			context.bindService(new Intent(context, HC_BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		} else if (!service.connect(device.getAddress())) {
			onConnectFailed();
		}
	}

	private void onServicesDiscovered() {
		// Cleared first so an earlier device's characteristic is not reused when the service is
		// missing.
		characteristic = null;
		List<BluetoothGattService> services = service == null ? null : service.getSupportedGattServices();
		if (services != null) {
			// Every service is scanned, and if several match, the last one's characteristic is
			// kept.
			for (BluetoothGattService gattService : services) {
				if (SERVICE_UUID.equals(gattService.getUuid())) {
					characteristic = gattService.getCharacteristic(CHARACTERISTIC_UUID);
				}
			}
		}
		// A device without the serial service or characteristic counts as a failed connection.
		if (characteristic == null) {
			onConnectFailed();
			return;
		}
		service.setCharacteristicNotification(characteristic, true);
		state = STATE_CONNECTED;
		isConnecting = false;
		BluetoothConstants.isDeviceConnecting = false;
		// The address is saved under KEY_BLE_DEVICE_MAC only after the serial link is up.
		SpUtils.setString("KEY_BLE_DEVICE_MAC", device.getAddress());
		EventBus.getDefault().post(new EventBluetoothState(2));
	}

	private void onConnectFailed() {
		closeGatt();
		EventBus.getDefault().post(new EventBluetoothState(3));
	}

	private void closeGatt() {
		state = STATE_NONE;
		isConnecting = false;
		BluetoothConstants.isDeviceConnecting = false;
		characteristic = null;
		// The service stays bound and only its GATT connection is closed, so the next connect
		// reuses it.
		if (service != null) {
			service.disconnect();
			service.close();
		}
	}

	/** 断开连接 (不发事件) */
	public void disconnect() {
		closeGatt();
	}

	/** 发送数据, 按模块每次可写的长度分段 */
	public void sendData(byte[] data) {
		// Does nothing unless connected, with a characteristic and non-null data.
		if (state != STATE_CONNECTED || characteristic == null || data == null) {
			return;
		}
		// Splits the data into 20-byte pieces, e.g. 45 bytes go out as 20, 20 and 5. The caller's
		// thread sleeps 20 ms after each piece, which is why MakeUpSendThread calls this from its
		// own thread.
		for (int start = 0; start < data.length; start += MAX_WRITE_LENGTH) {
			characteristic.setValue(Arrays.copyOfRange(data, start, Math.min(data.length, start + MAX_WRITE_LENGTH)));
			service.writeCharacteristic(characteristic);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption is only printed, and the loop carries on with the next piece.
				e.printStackTrace();
			}
		}
	}
}
