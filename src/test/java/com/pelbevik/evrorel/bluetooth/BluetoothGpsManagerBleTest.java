package com.pelbevik.evrorel.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A BLE GPS receiver the user disconnects after it gave a fix.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGpsManagerBleTest {

    @Test
    public void disconnectAfterAFixStaysDisconnected() {
        int[] state = {0};
        BluetoothGpsManagerBle ble = new BluetoothGpsManagerBle(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), 0x11,
                (status, msg, s) -> state[0] = s);
        ble.connect();
        ble.connected = true;       // as the GATT callback sets it once the link is up
        ble.startLocateTimeout();   // as a received fix does
        ble.disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertFalse(ble.isDeviceConnected());
        assertNull(ble.getGatt());  // the fix timeout did not connect again
        assertEquals(1, state[0]);
    }
}
