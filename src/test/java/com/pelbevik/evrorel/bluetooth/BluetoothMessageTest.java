package com.pelbevik.evrorel.bluetooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A teammate position received over Bluetooth carries its time as seconds after 2015-01-01 GMT.
 */
public class BluetoothMessageTest {

    @Test
    public void secondsOffsetCountsFromTheFirstOfJanuary2015() {
        BluetoothMessage msg = new BluetoothMessage("amy", 7L, (byte) 1, 116f, 39f, 50f, 60);
        assertEquals(1420070400000L + 60000L, msg.gmtTime); // 2015-01-01T00:01:00Z
    }
}
