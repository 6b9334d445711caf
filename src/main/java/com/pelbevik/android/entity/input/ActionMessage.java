/*
 * Plain holder for an action message: its header and action type, the sender's and receiver's user
 * info and coordinates, and ban details. Every field is a boxed type left unset, so any of them
 * may be null. toString prints all of them, nulls included, in a fixed order.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.MessageHeader;

/** 由于操作产生的行为消息 */
public class ActionMessage {

	public Integer actionType;//行为类型
	public MessageHeader messageHeader;//消息标题
	public Float receiverLat;//接收方纬度
	public Float receiverLon;//接收方经度
	public SimpleUserInfo receiverSimpleUserInfo;// 接收方用户简单信息
	public Long receiverId;// 接收方id
	public String bannedProgress;// 禁言的剩余时长
	public Float srcLat;//发送方纬度
	public Float srcLon;//发送方经度
	public SimpleUserInfo srcSimpleUserInfo;// 发送方用户简单信息
	public Long bannedTime;//禁言时间 long型	
	
	@Override
	public String toString() {
		return "ActionMessage [messageHeader=" + messageHeader + ", actionType=" + actionType + ", srcSimpleUserInfo=" + srcSimpleUserInfo + ", srcLon=" + srcLon + ", srcLat=" + srcLat
				+ ", bannedProgress=" + bannedProgress + ", bannedTime=" + bannedTime + ", receiverId=" + receiverId + ", receiverSimpleUserInfo=" + receiverSimpleUserInfo
				+ ", receiverLon=" + receiverLon + ", receiverLat=" + receiverLat + "]";
	}
}
