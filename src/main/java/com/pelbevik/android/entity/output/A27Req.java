/*
 * Decodes request 'A' 27 by reading the 8-byte article id and then the one-byte operation type
 * after the common request fields.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class A27Req extends AbstractReq {
    public long articleId;// 文章ID
    public byte type;// 操作类型 0：取消收藏 1：收藏

    public A27Req() {
        super((byte) 'A', (byte) 27);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        articleId = buffer.readLong();
        // Values other than 0 or 1 are stored as read, without any check.
        type = buffer.readByte();
    }

}
