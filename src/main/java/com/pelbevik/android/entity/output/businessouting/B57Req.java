/*
 * Decodes a request made of a nested user record, a description and a route id from a ByteBuf,
 * following the AbstractReq part.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class B57Req extends AbstractReq {
    //请求人信息
    public SimpleUserInfo userInfo = new SimpleUserInfo();
    //描述
    public String content;
    //路线id
    public long outingId;

    public B57Req() {
        super((byte) 66, (byte) 57);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        // The user record comes first, before the route id. The route id is only read correctly if
        // SimpleUserInfo consumes exactly its own bytes.
        userInfo.bufferToObject(buffer, encode);
        content = CommUtil.getStringField(buffer, encode);
        outingId = buffer.readLong();
    }
}
