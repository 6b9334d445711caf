/*
 * Decodes the reply to a join-team request, which holds two nested records: the team first and the
 * user second, each reading itself from the same buffer with the given string encoding.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/**
 * 请求加入队伍返回
 * Z33Req
 *
 */
public class Z33Req extends AbstractReq {
	/** 队伍                                                                    struct */
	public ZTeamInfo teamInfo = new ZTeamInfo();
	/** 用户                                                                   struct */
	public UserInfo userInfo = new UserInfo();

	public Z33Req(){
		super((byte) 0x5A, (byte) 0x21);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		// The team record must be fully consumed before the user record starts, or the user fields
		// would read team bytes.
		teamInfo.bufferToObject(in, strEncode);
		userInfo.bufferToObject(in, strEncode);
	}
}
