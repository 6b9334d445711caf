/*
 * Carries a team edit (name, picture, location-sharing intervals, description, privacy) in both
 * directions over a binary buffer. bufferToObject and objectToBuffer walk the same seven fields in
 * the same order: long, string, long, int, int, string, byte. A message written by one side can
 * therefore be read by the other, and any change must be mirrored in both methods.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class ZTeamModifyInfo implements IInput,IOutput
{
	public long teamId;
	public String name;
	public long pic_id;
	/** 位置共享周期（秒） */
	public int locationShareTimePeriod;
	/** 位置共享距离（米） */
	public int locationShareDistancePeriod;
	public String desc;
	public byte privacyLevel;
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode)
	{
		teamId=buffer.readLong();
		name = CommUtil.getStringField(buffer, stringEncode);
		pic_id= buffer.readLong();
		// The two sharing intervals come as seconds, then metres; swapping these reads would
		// silently swap their units.
		this.locationShareTimePeriod=buffer.readInt();
		this.locationShareDistancePeriod=buffer.readInt();
		this.desc= CommUtil.getStringField(buffer, stringEncode);
		this.privacyLevel=buffer.readByte();
	}
	
	@Override
	public void objectToBuffer(ByteBuf buf, StringEncode stringEncode)
	{
		CommUtil.writeLong(buf, teamId);
		// Strings are written with putArrTypeField, the write counterpart of the getStringField
		// calls used when reading.
		CommUtil.putArrTypeField(name, buf, stringEncode);
		CommUtil.writeLong(buf, pic_id);
		CommUtil.writeInt(buf, locationShareTimePeriod);
		CommUtil.writeInt(buf, locationShareDistancePeriod);
		CommUtil.putArrTypeField(desc, buf, stringEncode);
		CommUtil.writeBytes(buf, privacyLevel);
	}

	@Override
	public String toString() {
		return "ZTeamModifyInfo{" +
				"teamId=" + teamId +
				", name='" + name + '\'' +
				", pic_id=" + pic_id +
				", locationShareTimePeriod=" + locationShareTimePeriod +
				", locationShareDistancePeriod=" + locationShareDistancePeriod +
				", desc='" + desc + '\'' +
				", privacyLevel=" + privacyLevel +
				'}';
	}
}
