/*
 * Encodes a route id and a comment into a ByteBuf after the AbstractReq part. It then appends the
 * comment's picture ids as a long array.
 */
package com.pelbevik.android.entity.output.outing;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class O35Req extends AbstractReq {

    //线路
    public long outingId;
    //评论信息
    public CommentInfo commentInfo = new CommentInfo();

    public O35Req() {
        super((byte) 79, (byte) 35);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(outingId);
        commentInfo.objectToBuffer(buffer, getHead().getEncode());
        // 没有图片时写入一个 0
        if (commentInfo.picIds != null && commentInfo.picIds.length > 0) {
            // Real picture ids are written only when picIds is non-null and holds at least one
            // element.
            CommUtil.putArrTypeField(commentInfo.picIds, buffer);
        } else {
            // A null picIds and an empty one both become {0}. The receiver always gets at least
            // one id and cannot tell the two cases apart.
            CommUtil.putArrTypeField(new long[]{0}, buffer);
        }
    }
}
