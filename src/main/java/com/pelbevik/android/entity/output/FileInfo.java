/*
 * Describes one file attachment and converts it to and from a fixed layout: type byte, 8-byte id,
 * 4-byte size and 4-byte duration. Both directions use the same order, so a written record reads
 * back unchanged. The string encoding argument is not used.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class FileInfo implements IOutput,IInput {
	public long fileId;//文件id
	/**
	 * An int, so sizes above 2147483647 bytes cannot be represented.
	 */
	public int fileSize;//文件大小
	public int duration;//文件时长(秒)
	public byte fileType;//文件类型 0:图片 1:音频 2:视频 3：轨迹 4:涂鸦 5:动画表情

	public FileInfo() {
		super();
	}
	public FileInfo(byte fileType, long fileId, int fileSize, int duration) {
		this.fileType = fileType;
		this.fileId = fileId;
		this.fileSize = fileSize;
		this.duration = duration;
	}
	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
		// 1 + 8 + 4 + 4 = 17 bytes in all, with no length prefix.
		buffer.writeByte(fileType);
		buffer.writeLong(fileId);
		buffer.writeInt(fileSize);
		buffer.writeInt(duration);
	}
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode encode) {
		this.fileType = buffer.readByte();
		this.fileId = buffer.readLong();
		this.fileSize = buffer.readInt();
		this.duration = buffer.readInt();
	}
	@Override
	public String toString() {
		return "FileInfo{" +
				"fileType=" + fileType +
				", fileId=" + fileId +
				", fileSize=" + fileSize +
				", duration=" + duration +
				'}';
	}
}
