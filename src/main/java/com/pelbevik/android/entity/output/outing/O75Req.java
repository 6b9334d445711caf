/*
 * Decodes a message carrying an 8-byte outing id followed by a text field; the base class reads
 * its part first, so the id starts right after it.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.75 获取某些活动会长
 */
public class O75Req extends AbstractReq {

    public long outingId;
    public String content;

    public O75Req() {
        super((byte) 0x4f, (byte)0x4b);
    }

    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.outingId = bufer.readLong();
        this.content = CommUtil.getStringField(bufer, stringEncode);
    }
}
