/*
 * Encodes the body of an OutingMessage built only from a default MessageHeader. A second message
 * decodes it from the same Netty buffer and must get a zero outing id, the default outing source
 * and every written byte consumed.
 */
package com.pelbevik.android.entity.input;

import static org.junit.Assert.assertEquals;

import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import org.junit.Test;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * An outing shared in a chat, as the socket protocol carries its body.
 */
public class OutingMessageTest {

    @Test
    public void aMessageBuiltFromItsHeaderAloneEncodesAnEmptyOuting() {
        ByteBuf wire = Unpooled.buffer();

        new OutingMessage(new MessageHeader()).bodyToBuffer(wire, StringEncode.UTF8);

        OutingMessage got = new OutingMessage(new MessageHeader());
        got.bufferToBody(wire, StringEncode.UTF8);
        assertEquals(0L, got.outingShareInfo.outingId);
        assertEquals(OutingSourceType.EVROREL_GATHING, got.outingShareInfo.outingSource);
        // No bytes left over means the decoder reads exactly as many bytes as the encoder wrote.
        assertEquals(0, wire.readableBytes());
    }
}
