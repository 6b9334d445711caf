/*
 * Wraps a single Bluetooth LE GATT connection in a bound service. A client binds and gets the
 * service instance through LocalBinder, then calls initialize() before connect(address), because
 * connect() refuses to run without an adapter. Once connected, the client issues reads, writes,
 * RSSI requests, descriptor reads and notification changes against the one shared bluetoothGatt.
 * Results arrive later on the GattCallback built with this service, and broadcastUpdate turns a
 * characteristic value into a broadcast intent. Every request method returns silently while the
 * adapter or gatt is null, and unbinding closes the connection.
 */
package com.pelbevik.evrorel.bluetooth.hcble;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.pelbevik.evrorel.tools.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(18)
public class HC_BluetoothLeService extends Service {
    
	private static final String TAG = "BluetoothLeService";
	/**
	 * Address passed to the last new connectGatt call; close() does not clear it, so connect() can
	 * only reuse a connection while bluetoothGatt is also still non-null.
	 */
	private String bluetoothDeviceAddress;
	private BluetoothAdapter bluetoothAdapter;
    /**
     * The single open GATT client; it is package-visible, set by connect() and nulled by close().
     */
    BluetoothGatt bluetoothGatt;
	private BluetoothManager bluetoothManager;

	public final static String ACTION_GATT_CONNECTED = 
			"com.pelbevik.evrorel.bluetooth.hcble.ACTION_GATT_CONNECTED";

	public final static String ACTION_GATT_DISCONNECTED = 
			"com.pelbevik.evrorel.bluetooth.hcble.ACTION_GATT_DISCONNECTED";

	public final static String ACTION_GATT_SERVICES_DISCOVERED = 
			"com.pelbevik.evrorel.bluetooth.hcble.ACTION_GATT_SERVICES_DISCOVERED";

	public final static String ACTION_DATA_AVAILABLE = 
			"com.pelbevik.evrorel.bluetooth.hcble.ACTION_DATA_AVAILABLE";

	public final static String EXTRA_DATA = 
			"com.pelbevik.evrorel.bluetooth.hcble.EXTRA_DATA";

	/**
	 * Broadcast only on the reuse path of connect(); a fresh connectGatt sends no such intent from
	 * this class.
	 */
	public final static String ACTION_GATT_CONNECTING = 
			"com.pelbevik.evrorel.bluetooth.hcble.ACTION_GATT_CONNECTING";

	private List<Sensor> sensors = new ArrayList();
	/**
	 * One callback instance is created per service and handed to every connectGatt call, so all
	 * connections report through the same object.
	 */
	private final BluetoothGattCallback gattCallback = new GattCallback(this);

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Non-empty values go out as raw bytes under EXTRA_DATA; a null or empty value still sends the
     * intent, just without that extra.
     */
    public void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
        final StringBuilder stringBuilder = new StringBuilder(data.length);
    		for(byte byteChar : data) {
    			// %02X prints each byte as two uppercase hex digits, treating negatives as
    			// unsigned, so (byte) -1 becomes "FF ".
    			stringBuilder.append(String.format("%02X ", byteChar));
    			Log.i(TAG, "***broadcastUpdate: byteChar = " +byteChar);
    		}
            intent.putExtra(EXTRA_DATA, data);
            // new String(data) decodes with the platform default charset, so for example bytes
            // 0x41 0x42 log as "AB".
            LogUtils.log("broadcastUpdate for  read data:"+new String(data));
        }
        sendBroadcast(intent);
    }

    /**
     * Binding is in-process, so clients receive the service object itself and call its methods
     * directly.
     */
    public class LocalBinder extends Binder {

        public HC_BluetoothLeService getService() {
            return HC_BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When clients unbind, the GATT client is released so the connection does not outlive
        // them.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Field initializers run at construction, so binder is set before onBind can ever be called.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * The manager is cached after the first success, but the adapter is fetched again on every
     * call; false means connect() will keep refusing.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }


        // Same address with a still-open gatt: bluetoothGatt.connect() reconnects the existing
        // client instead of creating another.
        if (bluetoothDeviceAddress != null && address.equals(bluetoothDeviceAddress)
                && bluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                broadcastAction(ACTION_GATT_CONNECTING);
                return true;
            } else {
                return false;
            }
         }
         else{
    	// getRemoteDevice throws IllegalArgumentException for a malformed address rather than
    	// returning null.
    	final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
         if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
		close();
		// The close() just before releases any previous client, so only one GATT client is open.
		// autoConnect=false asks for a direct connection, and the outcome arrives asynchronously
		// on gattCallback.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        // Returning true means only that the connection request was issued; the link state is
        // reported later through the callback.
        bluetoothDeviceAddress = address;
		LogUtils.log("device.getBondState==" + device.getBondState());
		return true;
	}
    }

    /**
     * Drops the link but keeps the gatt object, so a later connect() with the same address can
     * take the reuse path; close() is what releases it.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
    }

    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        // Nulling the field makes the next connect() build a fresh client and turns the request
        // methods into no-ops.
        bluetoothGatt = null;
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read
     * result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Request to write the value to a given {@code BluetoothGattCharacteristic}.
     * The write result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicWrite(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to write the command to.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * The RSSI value is delivered asynchronously to the callback, not returned here.
     */
    public void requestRemoteRssi() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readRemoteRssi();
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled        If true, enable notification.  False otherwise.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        // Client Characteristic Configuration descriptor
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (enabled) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        // setCharacteristicNotification only changes local delivery; writing the descriptor is
        // what tells the remote device to start or stop sending, with the result reported
        // asynchronously.
        bluetoothGatt.writeDescriptor(descriptor);
    }

    public void readDescriptor(BluetoothGattDescriptor descriptor) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readDescriptor(descriptor);

    }

    /**
     * Retrieves a list of supported GATT services on the connected device. This should be
     * invoked only after {@code BluetoothGatt#discoverServices()} completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null rather than an empty list when no client exists, so callers must check for
        // null.
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }
}
