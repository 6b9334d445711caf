/*
 * Wraps a BluetoothDevice together with a display name. equals and hashCode look only at the
 * device, so two infos for the same device with different names are equal and a HashSet keeps only
 * the first of them.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Objects;

/**
 * 蓝牙设备信息
 */
public class BluetoothDeviceInfo
{
    private BluetoothDevice device;
    private String name;

    public BluetoothDeviceInfo(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * False for a null device; checkBluetoothAddress accepts only the upper-case form
     * "XX:XX:XX:XX:XX:XX".
     */
    public boolean isAddressValid() {
        return device != null && BluetoothAdapter.checkBluetoothAddress(device.getAddress());
    }

    /**
     * Unlike isAddressValid, this dereferences device directly and throws NullPointerException
     * when it is null.
     */
    public boolean isNotBonded() {
        return device.getBondState() != BluetoothDevice.BOND_BONDED;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || BluetoothDeviceInfo.class != o.getClass()) return false;
        BluetoothDeviceInfo that = (BluetoothDeviceInfo) o;
        return Objects.equals(device, that.device);
    }

    @Override
    public int hashCode()
    {
        // A null device hashes to 0, matching equals, which treats two null devices as equal.
        return device != null ? device.hashCode() : 0;
    }
}
