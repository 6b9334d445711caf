/*
 * Represents a shared-track summary that can read itself from a Netty ByteBuf and write itself
 * back. bufferToObject and objectToBuffer use the same field order: track id, nickname, track
 * name, mileage, time used, mark point count, thumbnail id. Changing the order or a type in one
 * method means changing the other to match.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class TrackShareInfo implements IInput,IOutput {
	/* 轨迹Id */
	public long trackId;

	/* 用户昵称 */
	public String nickname;

	/* 轨迹名 */
	public String trackName;

	/* 总里程米 */
	public int totalMileage;

	/* 用时 秒 */
	public int timeUsed;

	/* 标记点个数 */
	public int markPoints;

	/* 预览图文件Id,若为-1则表示没有预览图 */
	public long thumbnail;

	/**
	 * Leaves every field at its default, ready to be filled by bufferToObject.
	 */
	public TrackShareInfo() {
	}

	public TrackShareInfo(long trackId, String nickname, String trackName,
			int totalMileage, int timeUsed, int markPoints, long thumbnail) {
		this.trackId = trackId;
		this.nickname = nickname;
		this.trackName = trackName;
		this.totalMileage = totalMileage;
		this.timeUsed = timeUsed;
		this.markPoints = markPoints;
		this.thumbnail = thumbnail;
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode encode) {
		// Reads in strict wire order: an 8-byte id, two strings decoded by CommUtil with the given
		// encoding, three 4-byte ints and an 8-byte thumbnail id; moving any read shifts every
		// later field.
		this.trackId = buffer.readLong();
		this.nickname = CommUtil.getStringField(buffer, encode);
		this.trackName = CommUtil.getStringField(buffer, encode);
		this.totalMileage = buffer.readInt();
		this.timeUsed = buffer.readInt();
		this.markPoints = buffer.readInt();
		this.thumbnail=buffer.readLong();
	}

	@Override
	public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
		// Writes exactly the sequence bufferToObject reads back, through CommUtil for each long,
		// int and string.
		CommUtil.writeLong(buffer, this.trackId);
		CommUtil.putArrTypeField(this.nickname, buffer, encode);
		CommUtil.putArrTypeField(this.trackName, buffer, encode);
		CommUtil.writeInt(buffer, this.totalMileage);
		CommUtil.writeInt(buffer, this.timeUsed);
		CommUtil.writeInt(buffer, this.markPoints);
		CommUtil.writeLong(buffer, this.thumbnail);
	}

}
