/*
 * Encodes request 'D' 11: after the common request fields it writes the dynamic id as 8 bytes,
 * then the comment info using the header's string encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.CommentInfo;

import io.netty.buffer.ByteBuf;

public class D11Req extends AbstractReq {
    public long dynamicId;
    public CommentInfo info = new CommentInfo();

    public D11Req() {
        super((byte) 'D', (byte) 11);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);
        buffer.writeLong(dynamicId);
        info.objectToBuffer(buffer, getHead().getEncode());
    }
}
