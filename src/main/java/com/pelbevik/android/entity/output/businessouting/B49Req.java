/*
 * Decodes a request naming a route, a date and the acting user from a ByteBuf. After the
 * AbstractReq part the fields are read in a fixed sequence, with a nested SimpleUserInfo decoded
 * in the middle.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 操作日期信息
 */

public class B49Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名字
    public String outingName;
    //日期
    public long startTime;
    //操作人信息
    public SimpleUserInfo userInfo = new SimpleUserInfo();
    //描述
    public String content;
    //路线封面标识
    public long coverId;
    //路线日期id
    public long outingDateId;

    public B49Req() {
        super((byte) 66, (byte) 49);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        // coverId is read right after the name and before startTime, even though it is declared
        // later.
        coverId = buffer.readLong();
        startTime = buffer.readLong();
        // userInfo fills the instance made at construction. It must consume exactly its own bytes,
        // or content and outingDateId will be read from the wrong offset.
        userInfo.bufferToObject(buffer, encode);
        content = CommUtil.getStringField(buffer, encode);
        outingDateId = buffer.readLong();
    }
}
