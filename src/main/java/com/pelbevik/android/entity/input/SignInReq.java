/*
 * Request data for signing a user in at a checkpoint of a group, with phone, encoded personal id
 * and a time stamp.
 */
package com.pelbevik.android.entity.input;

public class SignInReq {
	
	/**
	 * 被签到用户id
	 */
	public long targetUserId;
	public String phoneNumber;
	// 身份证号,需要用明文/UTF-8方进行base64编码
	public String personalId;
	/**
	 * 所属组id
	 */
	public long groupId;
	/**
	 * 签到点id
	 */
	public long signPointId;
	/**
	 * 服务端修改时间，客户端上传时间
	 */
	public long gmtTime;
	
	public SignInReq(){
		
	}
	
	/**
	 * Sets each field from the argument of the same name; super() only calls Object's constructor.
	 */
	public SignInReq(long targetUserId, String phoneNumber, String personalId,
					 long groupId, long signPointId, long gmtTime) {
		super();
		this.targetUserId = targetUserId;
		this.phoneNumber = phoneNumber;
		this.personalId = personalId;
		this.groupId = groupId;
		this.signPointId = signPointId;
		this.gmtTime = gmtTime;
	}
	
	

}
