/*
 * Decodes request 'A' 23: after the common request fields it reads an 8-byte article id, then the
 * title and the reason as two string fields.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class A23Req extends AbstractReq {
    public long articleId;// 文章ID
    public String title;// 文章标题
    public String reason;// 举报原因

    public A23Req() {
        super((byte) 'A', (byte) 23);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        articleId = buffer.readLong();
        // Read order must match the sender's layout; swapping these two reads would silently
        // exchange title and reason.
        title = CommUtil.getStringField(buffer, encode);
        reason = CommUtil.getStringField(buffer, encode);
    }
}
