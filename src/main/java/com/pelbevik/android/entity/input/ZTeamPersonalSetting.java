/*
 * Holds one user's per-team settings, identified by the team id and user id pair. Only five fields
 * travel in the binary form: team id, user id, team nickname, the share-location flag as one byte,
 * and the share update time. The other fields keep whatever values they already had. equals
 * compares the composite key built by getUniqueKey.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class ZTeamPersonalSetting implements IInput,IOutput
{
	public long teamId;
	public long userId;
	/**
	 * 是否接收队伍消息,默认是:1.，是：1；否：2.
	 */
	public byte isRecieveMsg;
	/**
	 * 是否勿扰唤醒,默认是:2,是：1；否：2.
	 */
	public byte isMsgNoAwake;
	public byte managerLevel;
	public byte isAllowModifyCard;
	public long lastChatTime;
	public long lastPositionTime;
	
	/**
	 * 是否开启了分享位置
	 */
	public boolean isShareLocation;
	/**
	 * 队伍昵称
	 */
	public String teamNickName;
	
	/**
	 * 分享位置发生改变时的时间
	 */
	public long shareLocationUpdateTime;
	
	/**
	 * 分享位置时上传坐标失败的数量
	 */
	public int uploadFailedNum = 0;
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode)
	{
		teamId = buffer.readLong();
		userId = buffer.readLong();
		teamNickName = CommUtil.getStringField(buffer, stringEncode);
		// Any positive byte counts as sharing; zero and negative values mean off.
		isShareLocation = buffer.readByte() > 0;
		shareLocationUpdateTime = buffer.readLong();
	}

	/**
	 * teamId 和 userId 都相同时认为相等
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		if(o instanceof ZTeamPersonalSetting == false)
			return false;
		
		ZTeamPersonalSetting obj = (ZTeamPersonalSetting)o;
		// Both objects passed the type check, so comparing their keys compares teamId and userId
		// together.
		return getUniqueKey().equals(obj.getUniqueKey());	
	}
	
	public String getUniqueKey()
	{
		// Joins the ids with a hyphen; for example, team 12 and user 345 give "12-345". The hyphen
		// keeps pairs such as 1 and 23 apart from 12 and 3.
		return teamId + "" + "-" + userId;
	}
	
	@Override
	public void objectToBuffer(ByteBuf buf, StringEncode stringEncode)
	{
		buf.writeLong(teamId);
		buf.writeLong(userId);
		CommUtil.putArrTypeField(teamNickName, buf, stringEncode);
		// Writes 1 or 0, which the reader's greater-than-zero test maps back to the same boolean.
		buf.writeByte((isShareLocation) ? 1 : 0);
		buf.writeLong(shareLocationUpdateTime);
	}

}
