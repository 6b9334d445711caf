/*
 * Decodes a request from a Netty ByteBuf into public fields. AbstractReq reads its own part first,
 * then the route, cover, time, identity, description and date fields are read in one fixed order.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 申请追团
 */

public class B31Req extends AbstractReq {

    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //封面标识
    public long coverId;
    //申请时间
    public long startTime;
    //身份
    public byte type;
    //描述
    public String content;
    //路线日期id
    public long outingDateId;

    public B31Req() {
        // Passes the byte pair 66 and 31 to AbstractReq; the second byte matches the number in the
        // class name.
        super((byte) 66, (byte) 31);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        // The parent must read its part first so that the buffer sits at outingId when the body
        // reads begin.
        super.bufferToObject(buffer, encode);

        // The read order must match the sender's layout exactly. A long takes eight bytes and the
        // type takes one, so reordering any read shifts every later read.
        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        coverId = buffer.readLong();
        startTime = buffer.readLong();
        type = buffer.readByte();
        content = CommUtil.getStringField(buffer, encode);
        outingDateId = buffer.readLong();
    }
}
