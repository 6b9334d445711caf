/*
 * Response that reads the common base fields and then one integer count.
 */
package com.pelbevik.android.entity.input.outing;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 获取收货地址列表
 *
 */

public class O36Res extends AbstractRes {
    /** 收货地址列表数量 */
	public int num;


    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
        // Netty's readInt consumes four bytes in big-endian order, directly after the base fields.
        num = buf.readInt();
    }

}
