/*
 * Decodes request 'D' 13, reading the dynamic id and then a comment record after the common
 * request fields.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class D13Req extends AbstractReq {
    public long dynamicId;
    public DynamicCommentInfo info = new DynamicCommentInfo();//用户评论信息

    public D13Req() {
        super((byte) 'D', (byte) 13);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        dynamicId = buffer.readLong();
        // Fills the info instance created by the field initializer in place instead of replacing
        // it.
        info.bufferToObject(buffer,encode);
    }

}
