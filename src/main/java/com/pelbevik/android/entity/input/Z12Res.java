/*
 * Response that decodes nothing beyond the fields read by AbstractRes. Its empty constructor and
 * its override only defer to the base class.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * <p>Title: Z12Res</p>
 * <p>Description: 登录号申请响应：如终端已经有登录帐号、密码在本地，则只发送YS登录请求</p>
 */
public class Z12Res extends AbstractRes {
	
	public Z12Res()
	{
	}
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode)
	{
		super.bufferToObject(buffer, stringEncode);
	}
}
