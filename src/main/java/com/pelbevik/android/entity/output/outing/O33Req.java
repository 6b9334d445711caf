/*
 * Decodes a route id, route name, accept byte and text from a ByteBuf after the AbstractReq part.
 * It mirrors the layout O31Req writes, with the route name added after the id.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 救援移交
 */
public class O33Req extends AbstractReq {
    //路线标识
    public long outingId;
    //名称
    public String outingName;
    //授权状态:1=接受;0=不接受
    public byte accept;
    //如果接受,序列化的救援主机列表;如果不接受,不接受的原因
    public String text;

    public O33Req() {
        super((byte) 79, (byte) 33);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        accept = buffer.readByte();
        // text is stored as a plain string whatever accept holds; no list is built from it here.
        text = CommUtil.getStringField(buffer, encode);
    }
}
