/*
 * Decodes a request with route id, name, cover id and description from a ByteBuf, after
 * AbstractReq has read its part.
 */
package com.pelbevik.android.entity.output.businessouting;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class B61Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //封面标识
    public long coverId;
    //描述
    public String content;

    public B61Req() {
        super((byte) 66, (byte) 61);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        // Longs and strings alternate here. Each string read must consume exactly its own bytes,
        // or coverId and content are taken from the wrong offset.
        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        coverId = buffer.readLong();
        content = CommUtil.getStringField(buffer, encode);
    }
}
