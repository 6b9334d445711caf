/*
 * Decodes a route id, route name and user record from a ByteBuf after the AbstractReq part. It
 * fills the user instance created with the object.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 签到request
 */
public class O21Req extends AbstractReq {
    //路线标识
    public long outingId;
    //路线名称
    public String outingName;
    //用户信息
    public SimpleUserInfo user = new SimpleUserInfo();


    public O21Req() {
        super((byte) 79, (byte) 21);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        //路线标识
        outingId = buffer.readLong();
        // The name string sits between the route id and the user record. Its length must be read
        // correctly for the user record to start at the right offset.
        outingName = CommUtil.getStringField(buffer, encode);
        //用户信息
        user.bufferToObject(buffer, encode);
    }
}
