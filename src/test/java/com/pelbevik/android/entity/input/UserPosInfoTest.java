/*
 * Writes a UserPosInfo into a Netty buffer and reads it back into a fresh object. Each position
 * field is checked exactly, and the buffer must be fully consumed. A buffer cut short after the id
 * must make decoding throw.
 */
package com.pelbevik.android.entity.input;

import static org.junit.Assert.assertEquals;

import com.pelbevik.android.entity.po.StringEncode;

import org.junit.Test;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * A team member's position as the socket protocol carries it: user id, then the position.
 */
public class UserPosInfoTest {

    @Test
    public void positionWrittenToTheWireReadsBackTheSame() {
        PosInfo pos = new PosInfo((byte) 0, (byte) 1, 116.391234567, 39.907654321, 52.5f, 1.25f, 8f, 1700000000123L);
        UserPosInfo sent = new UserPosInfo(42L, pos, "alice");
        ByteBuf wire = Unpooled.buffer();

        sent.objectToBuffer(wire, StringEncode.UTF8);
        // The 8 bytes are the long user id. The 38 bytes of position are two bytes, two doubles,
        // three floats and a long: 1+1+8+8+4+4+4+8.
        assertEquals(8 + 38, wire.readableBytes());

        UserPosInfo got = new UserPosInfo();
        got.bufferToObject(wire, StringEncode.UTF8);
        assertEquals(42L, (long) got.userId);
        assertEquals(1, got.posInfo.gpsStatus);
        assertEquals(116.391234567, got.posInfo.longtitude, 0);
        assertEquals(39.907654321, got.posInfo.latitude, 0);
        assertEquals(52.5f, got.posInfo.altitude, 0);
        assertEquals(1.25f, got.posInfo.speed, 0);
        assertEquals(8f, got.posInfo.accuracy, 0);
        assertEquals(1700000000123L, got.posInfo.time);
        // the nickname is not on the wire
        assertEquals("", got.nickName);
        assertEquals(0, wire.readableBytes());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void aTruncatedPositionIsRejected() {
        ByteBuf wire = Unpooled.buffer();
        wire.writeLong(42L);
        wire.writeByte(0);
        // Only the id and one byte of the position are present, so the read of the next field
        // fails with IndexOutOfBoundsException.
        new UserPosInfo().bufferToObject(wire, StringEncode.UTF8);
    }
}
