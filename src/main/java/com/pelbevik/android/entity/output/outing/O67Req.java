/*
 * Decodes a reply to a leader invitation: after the base class's part it reads the outing id,
 * outing name, a 1-byte accept flag and a note, in that fixed order.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.67 同意或拒绝队长请求
 */
public class O67Req extends AbstractReq {
    public long outingId;
    public String outingName;
    /**邀请结果 0：拒绝； 1：同意*/
    public byte accept;
    /**附言*/
    public String text;

    public O67Req() {
        super((byte) 0x4f, (byte)0x43);
    }

    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.outingId = bufer.readLong();
        this.outingName = CommUtil.getStringField(bufer, stringEncode);
        // Stored as read; the values 0 and 1 are not checked here.
        this.accept = bufer.readByte();
        this.text = CommUtil.getStringField(bufer, stringEncode);
    }
}
