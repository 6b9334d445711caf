/*
 * Round-trips property and channel commands: each is built by CmdPackage, wrapped in a frame by
 * CmdEncrypt.sendMessage, and unwrapped by processMessage before ProtertyData or ChannelData parse
 * it back. The second test checks three rejections: a frame with one flipped bit unwraps to null,
 * a property command cut to 5 bytes fails to parse, and a channel whose frequencies are given as
 * 462.5625 is refused by setFrom(true, ...) with its receive rate left at 0.
 */
package com.pelbevik.evrorel.bluetooth.interphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class CmdPackageTest {

    @Test
    public void propertiesAndChannelWrittenToTheDeviceParseBack() {
        ProtertyData written = new ProtertyData();
        written.setUserId("hiker");
        written.setSerialNumber("SN42");
        written.setDeviceMode("M1");
        written.setTotTime(300);
        written.setActivityChannelId(3);
        // Wrapping and then unwrapping should give back the plain command, whose byte 1 holds the
        // command type.
        byte[] cmd = CmdEncrypt.INSTANCE.processMessage(CmdEncrypt.INSTANCE.sendMessage(CmdPackage.INSTANCE.setProteries(written)));
        assertEquals(CmdPackage.cmd_type_info, cmd[1]);
        ProtertyData read = new ProtertyData();
        assertTrue(read.from(cmd));
        assertEquals("hiker", read.getUserId());
        assertEquals("SN42", read.getSerialNumber());
        assertEquals("M1", read.getDeviceMode());
        assertEquals(300, read.getTotTime());
        assertEquals(3, read.getActivityChannelId());

        ChannelData channel = new ChannelData();
        channel.setChannelId(5);
        channel.setRateReceive(462.5625);
        channel.setRateSend(467.5625);
        channel.setAnalogToneSend(4);
        cmd = CmdEncrypt.INSTANCE.processMessage(CmdEncrypt.INSTANCE.sendMessage(CmdPackage.INSTANCE.setChannel(channel)));
        // The first two bytes (the header) are skipped. The next byte is the channel id and is
        // read before the rest is parsed.
        ByteBuffer buffer = ByteBuffer.wrap(cmd, 2, cmd.length - 2);
        assertEquals(5, buffer.get());
        ChannelData parsed = new ChannelData();
        assertTrue(parsed.setFrom(false, buffer));
        // dataChanged returns false only when every value passed matches the parsed channel, so
        // this confirms that tone 4 and both frequencies survived the round trip.
        assertFalse(parsed.dataChanged(0, 4, 462.5625, 467.5625, 0));
    }

    @Test
    public void damagedFrameOrOutOfBandChannelIsRejected() {
        byte[] frame = CmdEncrypt.INSTANCE.sendMessage(CmdPackage.INSTANCE.setScan(true));
        // Flipping the lowest bit of byte 4 corrupts the wrapped frame, so processMessage returns
        // null instead of a command.
        frame[4] ^= 1;
        assertNull(CmdEncrypt.INSTANCE.processMessage(frame));
        // Keeping only the first 5 bytes leaves the property command too short to parse.
        byte[] truncated = Arrays.copyOf(CmdPackage.INSTANCE.setProteries(new ProtertyData()), 5);
        assertFalse(new ProtertyData().from(truncated));

        ChannelData uhf = new ChannelData();
        uhf.setRateReceive(462.5625);
        uhf.setRateSend(462.5625);
        ChannelData parsed = new ChannelData();
        assertFalse(parsed.setFrom(true, ByteBuffer.wrap(uhf.toBytes())));
        // After a refused parse the receive rate is still 0, which shows the refused data was not
        // partly applied.
        assertEquals(0.0, parsed.getRateReceive(), 0.0);
    }
}
