/*
 * A comment record that is written to and read from a netty ByteBuf in one fixed field order:
 * commentId, type, content, time, businessType, dataId, subType. picIds and files never go through
 * the buffer; they appear only in toString. The constructors set type and content (and optionally
 * businessType) and leave the rest for bufferToObject or direct assignment.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;
import com.pelbevik.android.util.HttpUrlUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.Arrays;

public class CommentInfo implements IInput,IOutput,Serializable {

	/**
	 * -0:文字评论 1:图片 2:音频 3：视频
	 */
	public byte type;
	/**
	 * 评论内容
	 */
	public String commentContent;
	/**
	 * 评论时间
	 */
	public long commentTime;
	/**
	 *  业务类型   0:足迹    1:活动
	 */
	public byte businessType;
	/**
	 * 数据Id
	 */
	public long dataId;


	/**
	 * commentId, commentTime and dataId stay 0, and subType stays -1, until they are assigned or
	 * read from a buffer.
	 */
	public CommentInfo(byte type, String commentContent, byte businessType) {
		super();
		this.type = type;
		this.commentContent = commentContent;
		this.businessType = businessType;
	}

	public CommentInfo(byte type, String commentContent) {
		super();
		this.type = type;
		this.commentContent = commentContent;
	}


	public long commentId;
	/**
	 * -1 is what goes on the wire when no subtype was set.
	 */
	public byte subType = -1;
	public long[] picIds;
	public FileDto[] files;//新增的评论返回数据

	public CommentInfo() {}

	
	public String fileLoadUrl(byte fileType) {
		// Builds the URL from dataId in decimal form, with fileType passed through unchanged.
		return HttpUrlUtil.getUrlFromIdOrUrl(""+dataId, fileType);
	}
	
	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode stringEncode) {
		// The order must match bufferToObject exactly. The content string is written with
		// putArrTypeField and read with getStringField, so those two helpers must agree on the
		// string layout.
		CommUtil.writeLong(buffer, commentId);
		CommUtil.writeBytes(buffer, type);
		CommUtil.putArrTypeField(commentContent, buffer, stringEncode);
		CommUtil.writeLong(buffer, commentTime);
		CommUtil.writeBytes(buffer, businessType);
		CommUtil.writeLong(buffer, dataId);
		CommUtil.writeBytes(buffer, subType);
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		// Longs and bytes are read straight from the buffer, so it must hold a whole record; netty
		// throws IndexOutOfBoundsException if too few bytes remain.
		commentId = buffer.readLong();
		type = buffer.readByte();
		commentContent = CommUtil.getStringField(buffer, stringEncode);
		commentTime = buffer.readLong();
		businessType = buffer.readByte();
		dataId = buffer.readLong();
		subType = buffer.readByte();
	}

	@Override
	public String toString() {
		return "CommentInfo{" +
				"commentId=" + commentId +
				", type=" + type +
				", commentContent='" + commentContent + '\'' +
				", commentTime=" + commentTime +
				", businessType=" + businessType +
				", dataId=" + dataId +
				", subType=" + subType +
				", picIds=" + Arrays.toString(picIds) +
				", files=" + Arrays.toString(files) +
				'}';
	}
}
