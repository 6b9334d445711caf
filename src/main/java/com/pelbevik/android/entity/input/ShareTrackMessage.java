/*
 * Message carrying a TrackShareInfo body, with all byte reading and writing handed to that object.
 * Before either direction a null body is swapped for a fresh TrackShareInfo, so decoded fields
 * land in a new object and an unset body is still written, using that object's defaults.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 获吧分享内容
 *
 */
public class ShareTrackMessage extends BaseMessage {

	// 消息体：
	public TrackShareInfo trackShareInfo;

	public ShareTrackMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	public ShareTrackMessage(MessageHeader messageHeader,
			TrackShareInfo trackShareInfo) {
		this.messageHeader = messageHeader;
		this.trackShareInfo = trackShareInfo;
	}

	/**
	 * 消息体-》字节流
	 */
	@Override
	public void bodyToBuffer(ByteBuf body, StringEncode stringEncode) {
		if(trackShareInfo == null){
			trackShareInfo = new TrackShareInfo();
		}
		trackShareInfo.objectToBuffer(body, stringEncode);
	}

	/**
	 * 字节流-》消息体
	 */
	@Override
	public void bufferToBody(ByteBuf body, StringEncode stringEncode) {
		if(trackShareInfo == null){
			trackShareInfo = new TrackShareInfo();
		}
		trackShareInfo.bufferToObject(body, stringEncode);
	}
}
