/*
 * Request that encodes a team id, a one-byte action type, reason text and a target user id, in
 * that order.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class Z21Req extends AbstractReq {

	//团队Id
	public long zTeamId;
	/**类型  对团队申请类型（0-邀请 1-申请，2-退出，3-移除）*/
	public byte type;
	/**理由*/
	public String text;
	/**被邀请人*/
	public long userId;

	
	public Z21Req(){
		super((byte) 0x5A,(byte)0x15);
	}
	
	@Override
	public void objectToBuffer(ByteBuf byteBuf) {
		super.objectToBuffer(byteBuf);
		byteBuf.writeLong(zTeamId);
		byteBuf.writeByte(type);
		// A null text is replaced with "" and stored back in the field, so the string write always
		// has a value.
		if(text == null){
			text = "";
		}
		CommUtil.putArrTypeField(text, byteBuf,getHead().getEncode());
		byteBuf.writeLong(userId);
	}
}
