/*
 * Decodes a track message from a ByteBuffer. MessageHeader parses the leading header through a
 * netty view; the file id and both coordinates are then read straight from the ByteBuffer.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import java.nio.ByteBuffer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class TrackMessage {
	public MessageHeader messageHeader = new MessageHeader();
	public Long fileId = 0l;
	public Float longitude = 0f;
	public Float  latitude =0f;
	public void BufferToObject(ByteBuffer byteBuffer, StringEncode stringEncode) {
		// The header reads from a netty view of the buffer; the buffer then skips what it read.
		ByteBuf header = Unpooled.wrappedBuffer(byteBuffer);
		messageHeader.bufferToObject(header, stringEncode);
		// Unpooled.wrappedBuffer views the ByteBuffer from its current position with its own
		// reader index starting at 0, and it never moves the ByteBuffer's position. Adding
		// readerIndex after the header parse lands on the first body byte.
		byteBuffer.position(byteBuffer.position() + header.readerIndex());
		// The body is 16 bytes: an 8-byte long, then two 4-byte floats, read in the ByteBuffer's
		// current byte order.
		fileId = byteBuffer.getLong();
		longitude = byteBuffer.getFloat();
		latitude = byteBuffer.getFloat();
	}
	
	@Override
	public String toString() {
		return "TrackMessage [messageHeader=" + messageHeader + ", fileId="
				+ fileId + ", longitude=" + longitude + ", latitude="
				+ latitude + "]";
	}

}
