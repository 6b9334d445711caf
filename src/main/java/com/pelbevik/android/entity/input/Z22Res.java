/*
 * Team update response: after the AbstractRes fields it decodes the changed team into a ZTeamInfo
 * that the constructor creates. The base fields must come first to match the wire order.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
 * @ClassName: Z22Res 
 * @Description: 团队修改响应
 */
public class Z22Res extends AbstractRes{
	/**
	 * 修改过后的团队信息
	 */
	public ZTeamInfo teamInfo;

	public Z22Res(){
		super();
		teamInfo=new ZTeamInfo();
	}
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
		teamInfo.bufferToObject(buffer, stringEncode);
	}
	
}
