/*
 * Decodes a user record, route id, route name and type byte from a ByteBuf after the AbstractReq
 * part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class O39Req extends AbstractReq {
    //用户信息
    public SimpleUserInfo userInfo = new SimpleUserInfo();
    //路线标识
    public long outingId;
    //名称
    public String outingName;
    //离队类型
    public byte type;

    public O39Req() {
        super((byte) 79, (byte) 39);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        // The user record comes first, so it must end on exactly the right byte for outingId, the
        // name and the trailing type byte to be read correctly.
        userInfo.bufferToObject(buffer, encode);
        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        type = buffer.readByte();
    }
}
