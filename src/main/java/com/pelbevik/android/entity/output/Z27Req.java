/*
 * Decodes the reply to a request to join a team. After the superclass reads its part, it takes the
 * representative name, the accept flag, the message text and then the nested team record from the
 * buffer.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 入队申请返回
 * Z27Req
 *
 */
public class Z27Req extends AbstractReq {
	/** 是否接受                                                                byte */
	public byte accept;
	/** 所在队伍                                                                struct */
	public ZTeamInfo teamInfo = new ZTeamInfo();
	/** 代表人姓名                                                             char19 */
	public String managerName;
	/** 消息内容                                                                    字符串 */
	public String text;

	public Z27Req(){
		super((byte) 0x5A, (byte) 0x1B);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		// Fields are read in wire order, which differs from their declaration order, so moving any
		// read shifts every later field.
		managerName =  CommUtil.getStringField(in, strEncode);
		accept = in.readByte();
		text =  CommUtil.getStringField(in, strEncode);
		teamInfo.bufferToObject(in, strEncode);
	}
}
