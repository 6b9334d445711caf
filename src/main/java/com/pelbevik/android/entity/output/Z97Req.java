/*
 * Encodes historical command parameter records: the team id, a two-byte entry count, then each
 * entry written by itself in list order.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

import java.util.List;

/**
 * 历史指令参数记录返回
 * Z97Req  
 *
 */
public class Z97Req extends AbstractReq {
	/** 队伍ID                                                      long */
	public long teamId;
	/** 指令数据                                                         TeamLeaderCommandData[]*/
	public List<TeamLeaderCommandData> data;

	public Z97Req(){
		super((byte) 0x5A, (byte) 0x61);
	}

	@Override
	public void objectToBuffer(ByteBuf buf) {
		super.objectToBuffer(buf);
		buf.writeLong(teamId);
		// data must be non-null. The count keeps only the low 16 bits of the size, and every entry
		// uses UTF-8 whatever the head's encoding is.
		buf.writeShort((short)data.size());
		for(TeamLeaderCommandData tmp : data){
			tmp.objectToBuffer(buf, StringEncode.UTF8);
		}
	}

}
