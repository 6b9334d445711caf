/*
 * Decodes a video message from a ByteBuffer. The header is parsed through a netty view of the same
 * bytes; file id, duration, size and position then follow in a fixed order.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import java.nio.ByteBuffer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class VideoMessage {
	public MessageHeader messageHeader = new MessageHeader();
	public Long fileId = 0l;
	/**
	 * 视频时长
	 */
	public long videoDuration;
	/**
	 * 文件大小
	 */
	public long filesize;
	public float longitude;
	public float latitude ;
	public void BufferToObject(ByteBuffer byteBuffer, StringEncode stringEncode) {
		// The header reads from a netty view of the buffer; the buffer then skips what it read.
		ByteBuf header = Unpooled.wrappedBuffer(byteBuffer);
		messageHeader.bufferToObject(header, stringEncode);
		// The netty view's reader index counts from the ByteBuffer's position, and reading it
		// leaves that position unchanged, so the position is advanced by hand past the header.
		byteBuffer.position(byteBuffer.position() + header.readerIndex());
		// The body is 32 bytes: three 8-byte longs, then two 4-byte floats. A buffer shorter than
		// that makes getLong or getFloat throw BufferUnderflowException.
		fileId = byteBuffer.getLong();
		videoDuration = byteBuffer.getLong();
		filesize = byteBuffer.getLong();
		longitude = byteBuffer.getFloat();
		latitude = byteBuffer.getFloat();
	}

	@Override
	public String toString() {
		return "VideoMessage [messageHeader=" + messageHeader + ", fileId="
				+ fileId + ", videoDuration=" + videoDuration + ", filesize="
				+ filesize + ", longitude=" + longitude + ", latitude="
				+ latitude + "]";
	}

}
