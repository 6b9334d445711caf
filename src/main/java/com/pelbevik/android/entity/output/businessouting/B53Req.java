/*
 * Decodes a short request of route id, name, identity byte, description and date id from a
 * ByteBuf, reading them after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class B53Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //身份
    public byte type;
    //描述
    public String content;
    //路线日期id
    public long outingDateId;

    public B53Req() {
        super((byte) 66, (byte) 53);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        // Unlike most of the sibling requests, no cover id sits between the name and the type
        // byte. The layout is route id, name, type, content, then date id.
        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        type = buffer.readByte();
        content = CommUtil.getStringField(buffer, encode);
        outingDateId = buffer.readLong();
    }
}
