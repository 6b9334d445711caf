/*
 * Request 'A' 13 adds no body fields, so decoding reads only what the common request base reads.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 描述: 用户查看自己打点文件的列表<br>
 */
public class A13Req extends AbstractReq {
    public A13Req() {
        super((byte) 'A', (byte) 13);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
    }
}
