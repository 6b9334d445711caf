/*
 * Encodes a track comment or reply: after the base class's part it writes the track id, the text
 * in the head's encoding, then the comment id.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.5 轨迹评论TrackId评论(CommentId 为0)或者回复某条评论(CommentId不为0)
 */
public class T21Req extends AbstractReq {
    public long trackId;
    public String commentContent;
    public long commentId;

    public T21Req() {
        super((byte) 0x54, (byte) 0x15);
    }

    public void objectToBuffer(ByteBuf buffer) {
        super.objectToBuffer(buffer);

        buffer.writeLong(this.trackId);
        CommUtil.putArrTypeField(this.commentContent, buffer, getHead().getEncode());
        // Written after the variable-length text, so the receiver finds it only once the text is
        // consumed.
        buffer.writeLong(this.commentId);
    }
}
