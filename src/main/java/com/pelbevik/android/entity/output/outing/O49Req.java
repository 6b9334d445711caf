/*
 * Encodes a comment on an outing for sending: after the base class writes its part, the 8-byte
 * outing id is written, then the comment text using the encoding taken from the head.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 8.1.49 评论约跑请求
 */
public class O49Req extends AbstractReq {

    public long outingId;
    /**评论内容 */
    public String content;

    public O49Req() {
        super((byte) 0x4f, (byte) 0x31);
    }

    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(this.outingId);
        CommUtil.putArrTypeField(this.content, buffer, getHead().getEncode());
    }
}
