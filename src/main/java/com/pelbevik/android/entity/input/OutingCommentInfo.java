/*
 * Represents one outing comment with its author, and reads or writes it as a fixed sequence of
 * fields on a Netty ByteBuf. bufferToObject must read in exactly the order objectToBuffer writes:
 * userId, avatarUrl, nickName, a source-type byte, a comment-id long, a type byte, the content and
 * a time long. Changing either side alone shifts every later field.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * 活动评论信息对象
 */
public class OutingCommentInfo implements IInput, IOutput, Serializable, DataId {
    /**
     * 评论者信息
     */
    public OutingMemberBriefInfo commentUser = new OutingMemberBriefInfo();
    /**
     * 评论信息
     */
    public CommentInfo commentinfo = new CommentInfo();

    @Override
    public void bufferToObject(ByteBuf buf, StringEncode seUtf) {
        // Replaces both holders first so that no value from an earlier decode survives.
        commentUser = new OutingMemberBriefInfo();
        commentinfo = new CommentInfo();

        commentUser.userId = CommUtil.getStringField(buf, seUtf);
        commentUser.avatarUrl = CommUtil.getStringField(buf, seUtf);
        commentUser.nickName = CommUtil.getStringField(buf, seUtf);
        commentUser.sourceType = buf.readByte();
        commentinfo.commentId = buf.readLong();
        commentinfo.type = buf.readByte();
        commentinfo.commentContent = CommUtil.getStringField(buf, seUtf);
        commentinfo.commentTime = buf.readLong();
    }


    @Override
    public void objectToBuffer(ByteBuf buf, StringEncode seUtf) {
        CommUtil.putArrTypeField(commentUser.userId, buf, seUtf);// 评论者的userId
        CommUtil.putArrTypeField(commentUser.avatarUrl, buf, seUtf);// 评论者的头像
        CommUtil.putArrTypeField(commentUser.nickName, buf, seUtf);// 评论都的用户名
        CommUtil.writeBytes(buf, commentUser.sourceType);// 评论者渠道类型
        CommUtil.writeLong(buf, commentinfo.commentId);// 评论的ID
        CommUtil.writeBytes(buf, commentinfo.type);// 评论类型
        CommUtil.putArrTypeField(commentinfo.commentContent, buf, seUtf);// 评论内容
        CommUtil.writeLong(buf, commentinfo.commentTime);// 评论时间
    }

    @Override
    public String getId() {
        return null;
    }
}
