/*
 * Encodes request 'F' 21, writing just the friend id as 8 bytes after the common request fields.
 */
package com.pelbevik.android.entity.output;

import io.netty.buffer.ByteBuf;

/**
 * Description: 删除好友信息
 */
public class F21Req extends AbstractReq {

    public long friendId;

    public F21Req() {
        super((byte) 'F', (byte) 21);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        buffer.writeLong(friendId);
    }
}
