/*
 * Decodes a request from a ByteBuf holding the acting user, route id, route name and an order
 * number, after the AbstractReq part.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 申请撤销成员(通指request)
 */
public class O13Req extends AbstractReq {
    //操作用户信息
    public SimpleUserInfo userInfo = new SimpleUserInfo();
    //路线标识
    public long outingId;
    //名称
    public String outingName;
    //订单号
    public String orderNum;


    public O13Req() {
        super((byte) 79, (byte) 13);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        //操作用户信息
        userInfo.bufferToObject(buffer, encode);
        //路线标识
        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        // The order number is read as a string, unlike the long order ids in the B requests, so it
        // follows the string-field format.
        orderNum = CommUtil.getStringField(buffer, encode);
    }
}
