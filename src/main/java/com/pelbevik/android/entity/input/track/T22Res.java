/*
 * Response that reads the common base fields and then one long id.
 */
package com.pelbevik.android.entity.input.track;

import com.pelbevik.android.entity.input.AbstractRes;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class T22Res extends AbstractRes {
    /** 评论ID */
    public long commentId;

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode strEncode) {
        super.bufferToObject(buf, strEncode);
        // Netty's readLong takes eight big-endian bytes right after the base fields.
        commentId= buf.readLong();
    }
}
