/*
 * Encodes a captain's removal of team members: the team id, the array holding both the users to
 * remove and the captain's id, and a one-byte type.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 队长删除队伍成员返回
 * Z53Req
 *
 */
public class Z53Req extends AbstractReq {
	/** 队伍ID                                                                    long */
	public long teamId;
	/** 要删除用户和队长用户ID                                           long[]*/
	public long[] userIdArr;
	/** enum 0：队长删除自己                                               byte*/
	/** 1：队员删除自己                                                                 */
	/** 2：队长直接删除自己成为新队长                                                    */
	public byte type;

	public Z53Req(){
		super((byte) 0x5A, (byte) 0x35);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(teamId);
		CommUtil.putArrTypeField(userIdArr, buf);
		// The type byte comes after the array, so its position depends on the array's encoded
		// size; its values 0 to 2 are listed on the field.
		buf.writeByte(type);
	}
}
