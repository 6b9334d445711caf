/*
 * Decodes a team's gathering points: the team id, then an array of command data records built by
 * the shared array reader for that class.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 获取队伍集结点返回
 * Z99Req  
 *
 */
public class Z99Req extends AbstractReq {
	
	/** 队伍ID                                                      long */
	public long teamId;
	/** 点数据                                                            struct[] */
	public TeamLeaderCommandData[] data;

	public Z99Req(){
		super((byte) 0x5A, (byte) 0x63);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
		// The cast narrows the reader's result to the record array, and the class argument names
		// the record type it builds.
		data = (TeamLeaderCommandData[]) CommUtil.getInputArrField(TeamLeaderCommandData.class, in, strEncode);
	}

}
