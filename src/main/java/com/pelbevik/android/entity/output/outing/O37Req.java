/*
 * Decodes a route id, route name and comment record from a ByteBuf after the AbstractReq part. The
 * comment is read into the OutingCommentInfo created with the object.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * @describe 线路发表点评评论
 */

public class O37Req extends AbstractReq {
    //路线id
    public long outingId;
    //路线名称
    public String outingName;
    //评论
    public OutingCommentInfo commentInfo = new OutingCommentInfo();

    public O37Req() {
        super((byte) 79, (byte) 37);
    }


    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);

        outingId = buffer.readLong();
        outingName = CommUtil.getStringField(buffer, encode);
        // The comment record is read last and decodes itself, so its layout is set by
        // OutingCommentInfo, not here.
        commentInfo.bufferToObject(buffer, encode);
    }
}
