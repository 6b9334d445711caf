/*
 * Decodes a captain's driving permission setting: the team id, the team name as an encoded string,
 * a role byte, then a nested simplified user record.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 请求队长设置驾驶权限返回
 * Z87Req
 *
 */
public class Z87Req extends AbstractReq {
	/** 队伍id                                                           long */
	public long teamId;
	/** 队伍名称                                                          char 50*/
	public String teamName;
	/** 角色                                                            byte */	
	public byte role;
	/** 用户信息                                                          struct */
	public SimpleUserInfo userInfo = new SimpleUserInfo();

	public Z87Req(){
		super((byte) 0x5A, (byte) 0x57);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		// Every read moves the buffer forward, so these steps must keep the sender's order; the
		// user record created with the object is filled in place.
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
		teamName = CommUtil.getStringField(in, strEncode);
		role = in.readByte();
		userInfo.bufferToObject(in, strEncode);
	}

}
