/*
 * A response that, after the base fields are decoded, copies the base result time into
 * messageUtcTime as the message's send time.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class M2Res extends AbstractRes{
    //发送消息的时间
    public long messageUtcTime;

    public M2Res() {
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        super.bufferToObject(in, encode);
        messageUtcTime = this.getResultTime();
    }
}
