package com.pelbevik.android.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import io.netty.buffer.Unpooled;

/**
 * The socket packet header, whose byte-order flag says how the fields after it are laid out.
 */
public class HeadTest {

    @Test
    public void littleEndianHeaderReadsFromAPlainNettyBuffer() {
        byte[] wire = new byte[28];
        wire[1] = 0x02;  // little-endian flag
        wire[23] = 40;   // packLen 40, low byte first
        Head head = new Head();
        head.bufferToObject(Unpooled.wrappedBuffer(wire));
        assertEquals(40, head.getPackLen());
    }
}
