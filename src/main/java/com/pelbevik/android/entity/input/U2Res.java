/*
 * Server reply for U2 that adds no fields; its bufferToObject passes straight to AbstractRes, so
 * all decoding happens in the parent.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * U2服务器给手机端的应答
 */
public class U2Res extends AbstractRes{

    public U2Res() {
    }

    /**
     * Description: 根据字节缓存转化数据<br>
     */
    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer,encode);
    }
}
