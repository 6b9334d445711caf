/*
 * Request that encodes a list of user positions as a short count followed by each entry.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

import java.util.LinkedList;
import java.util.List;

public class U3Req extends AbstractReq {
	
	private List<UserPosInfo> posInfos = new LinkedList<UserPosInfo>();

	public U3Req(List<UserPosInfo> posInfos) {
		super((byte)0x55,(byte)0x03);
		this.posInfos=posInfos;
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf) {
		super.objectToBuffer(byteBuf);
		
		// The size is cast to short, so the count matches the list only up to 32767 entries. Each
		// entry is then written with StringEncode.UTF8.
		byteBuf.writeShort((short) posInfos.size());
		for (UserPosInfo posInfo : posInfos) {
			posInfo.objectToBuffer(byteBuf, StringEncode.UTF8);
		}
	}
}
