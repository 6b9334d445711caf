/*
 * Decodes a voice message from a ByteBuffer. The header is read through a netty view, then the
 * remaining body fields are read directly, in an order different from the video message.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import java.nio.ByteBuffer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class VoiceMessage {
	public MessageHeader messageHeader = new MessageHeader();
	public long fileId ;
	public float longitude;
	public float latitude;
	/**
	 * 语音文件时长
	 */
	public long videoDuration;
	
	/**
	 * The method name is lowercase here, unlike the two sibling decoders.
	 */
	public void bufferToObject(ByteBuffer byteBuffer, StringEncode stringEncode) {
		// The header reads from a netty view of the buffer; the buffer then skips what it read.
		ByteBuf header = Unpooled.wrappedBuffer(byteBuffer);
		messageHeader.bufferToObject(header, stringEncode);
		// The view starts at the ByteBuffer's position and does not move it, so readerIndex is the
		// header length to skip.
		byteBuffer.position(byteBuffer.position() + header.readerIndex());
		// The body is 24 bytes: a long, two floats, then the duration as a long, so the
		// coordinates sit between the two longs.
		fileId  = byteBuffer.getLong();
		longitude = byteBuffer.getFloat();
		latitude = byteBuffer.getFloat();
		videoDuration = byteBuffer.getLong();
	}

	@Override
	public String toString() {
		return "VoiceMessage [messageHeader=" + messageHeader + ", fileId="
				+ fileId + ", longitude=" + longitude + ", latitude="
				+ latitude + ", videoDuration=" + videoDuration + "]";
	}

}
