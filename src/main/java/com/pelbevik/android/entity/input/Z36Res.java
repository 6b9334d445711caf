/*
 * Task dispatch response: the AbstractRes fields come first, then team details read into a
 * ZTeamInfo. That ZTeamInfo is created in the constructor so decoding never sees null.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z36Res 
* @Description: 派发任务响应，团队任务派发成功，若有成员在线则以临时消息的形式通知；历史消息方式通知相关成员
*/  
public class Z36Res extends AbstractRes {
	/**
	 * 团队信息
	 */
	public ZTeamInfo teamInfo;

	public Z36Res(){
		teamInfo=new ZTeamInfo();
	}
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
		teamInfo.bufferToObject(buffer, stringEncode);
	}
	 
}
