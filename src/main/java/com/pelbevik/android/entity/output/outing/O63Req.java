/*
 * Decodes a check-in message: after the base class's part it reads an 8-byte outing id, the outing
 * name, a 1-byte source type, the check-in text, then two 8-byte values for time and picture id.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.63 签到
 */
public class O63Req extends AbstractReq {
    public long outingId;
    public String outingName;
    /**成员类型 0：领队，1：会长，2：正常队员，3：嘉宾，4：游客*/
    public byte sourceType;
    /**签到文字*/
    public String text;
    /**签到时间*/
    public long time;
    /**图片id*/
    public long picId;

    public O63Req() {
        super((byte) 0x4f, (byte)0x3f);
    }

    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);
        this.outingId = bufer.readLong();
        this.outingName = CommUtil.getStringField(bufer, stringEncode);
        this.sourceType = bufer.readByte();
        this.text = CommUtil.getStringField(bufer, stringEncode);
        // Time and picture id are the last 16 bytes of the body, read in this order.
        this.time = bufer.readLong();
        this.picId = bufer.readLong();
    }
}
