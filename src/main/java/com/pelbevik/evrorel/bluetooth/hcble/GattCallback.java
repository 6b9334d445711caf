/*
 * Turns GATT callbacks into the service's broadcasts. A connection starts service discovery after
 * its connected broadcast, a successful discovery is broadcast, and reads and notifications both
 * go out through broadcastUpdate as ACTION_DATA_AVAILABLE.
 */
package com.pelbevik.evrorel.bluetooth.hcble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

/**
 * GATT events of HC_BluetoothLeService, sent on as its broadcasts.
 */
@TargetApi(18)
class GattCallback extends BluetoothGattCallback {

	private final HC_BluetoothLeService service;

	GattCallback(HC_BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			service.sendBroadcast(new Intent(HC_BluetoothLeService.ACTION_GATT_CONNECTED));
			// Discovery starts only on connect, and its result arrives in onServicesDiscovered.
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			service.sendBroadcast(new Intent(HC_BluetoothLeService.ACTION_GATT_DISCONNECTED));
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A failed discovery sends nothing, so a receiver waiting for
		// ACTION_GATT_SERVICES_DISCOVERED gets no broadcast.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.sendBroadcast(new Intent(HC_BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED));
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate(HC_BluetoothLeService.ACTION_DATA_AVAILABLE, characteristic);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		service.broadcastUpdate(HC_BluetoothLeService.ACTION_DATA_AVAILABLE, characteristic);
	}
}
