/*
 * Decodes a captain's roll call in a group: the team id, then an id array read through the shared
 * id-array reader. The ids are also offered as a list.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 队长在某群点名返回
 * Z57Req
 *
 */
public class Z57Req extends AbstractReq {

	/** 队伍ID                                       long */
	public long teamId;
	/** 用户id                                        long[]*/
	public long[] userIdArr;
	
	public Z57Req(){
		super((byte) 0x5A, (byte) 0x39);
	}

	@Override
	public void bufferToObject(ByteBuf in, StringEncode strEncode) {
		super.bufferToObject(in, strEncode);
		teamId = in.readLong();
		userIdArr = CommUtil.getIdArrField(in);
	}

	
	/**
	 * Builds a new boxed list on every call, so editing it leaves userIdArr untouched; a null
	 * array gives an empty list rather than null.
	 */
	public List<Long> getUserIdList(){
		List<Long> userIdList = new ArrayList<Long>();
		if(userIdArr != null){
			for(long userid : userIdArr){
				userIdList.add(Long.valueOf(userid));
			}
		}
		
		return userIdList;
	}
}
