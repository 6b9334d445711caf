package com.pelbevik.evrorel.bluetooth.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** BCD fields of the device packets: coordinates and times go out as decimal digits, two a byte. */
public class BinaryCodecTest {

    @Test
    public void aCoordinateIsSentAsBcdDigitsOfHundredThousandths() {
        assertArrayEquals(new byte[]{0x03, 0x05, 0x00, 0x00}, BinaryCodec.encodeCoordinate(30.5));
    }

    @Test
    public void aTimeSurvivesTheBcdRoundTripToTheSecond() {
        long time = 1700000000123L;
        byte[] bcd = BinaryCodec.millisToBytes(time);
        assertEquals(7, bcd.length);
        assertEquals(time / 1000 * 1000, BinaryCodec.parseCompactDate(BinaryCodec.bytesToHexString(bcd)).getTime());
    }
}
