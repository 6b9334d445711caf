/*
 * Serializes a file request as a message header followed by a single file-type byte, and reads it
 * back in the same field order.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 对服务器请求文件通用消息包
 */

public class FileMessage implements IInput, IOutput {
	/**
	 * 消息头
	 */
	private MessageHeader messageHeader;

	/**
	 * 文件类型
	 */
	private char fileType;

	public FileMessage() {
		messageHeader = new MessageHeader();
	}

	/**
	 * Field order must match objectToBuffer: the header first, then exactly one byte for the file
	 * type.
	 */
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode encode) {
		// 1.messageHeader
		messageHeader.bufferToObject(buffer, encode);
		// fileType
		this.fileType = (char) (buffer.readByte());
	}

	/**
	 * Only the low 8 bits of fileType are written, so a char value above 255 does not survive a
	 * round trip.
	 */
	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
		this.messageHeader.objectToBuffer(buffer, encode);
		// fileType
		buffer.writeByte((byte) this.fileType);
	}

	public void setMessageHeader(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}

	public void setFileType(char fileType) {
		this.fileType = fileType;
	}

	public char getFileType() {
		return fileType;
	}

	public MessageHeader getMessageHeader() {
		return messageHeader;
	}

	@Override
	public String toString() {
		return "FileMessage [messageHeader=" + messageHeader.toString()
				+ ", fileType=" + fileType + "]";
	}

}
