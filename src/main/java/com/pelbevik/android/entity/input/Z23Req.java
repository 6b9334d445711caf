/*
 * Join-team request decoded in this order: base fields, applicant, team, share type byte, reason
 * text, order number, and finally the inviter. The constructor pre-creates the three nested
 * objects so decoding fills them in place.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/** 
* @ClassName: Z23Req 
* @Description: 申请加入团队请求
*/  
public class Z23Req extends AbstractReq {
	
	/**
	 * 申请加入的用户信息
	 */
	public SimpleUserInfo userInfo;
	/**申请加入的团队信息*/
	public ZTeamInfo teamInfo;
	/**申请理由 */
	public String text;
	
	/**
	 * 消息Id：有该ID，则使用该id来作为msgId;无id，生成uuid
	 */
	public String orderNum;
	
	/** 邀请人信息:为空,或sUid为0表示是自己申请加入Z团 */
	public SimpleUserInfo inviter;
	
	/**
	 * 分享类型,参加share
	 */
	public byte type;
	
	/**
	 * 构造
	 */
	public Z23Req(){
		super((byte) 90,(byte) 23);
		userInfo=new SimpleUserInfo();
		teamInfo=new ZTeamInfo();
		inviter = new SimpleUserInfo();
	}
	
	@Override
	public void bufferToObject(ByteBuf buffer,StringEncode stringEncode) {
		super.bufferToObject(buffer, stringEncode);
		userInfo.bufferToObject(buffer,stringEncode);
		teamInfo.bufferToObject(buffer, stringEncode);
		// On the wire the type byte comes before the reason and order number, unlike the field
		// declaration order.
		type = buffer.readByte();
		text=CommUtil.getStringField(buffer,stringEncode);
		orderNum=CommUtil.getStringField(buffer,stringEncode);	
		// 旧版本消息可能不含邀请人信息
		try {
			// If reading the inviter throws, inviter becomes null. Readers must therefore treat
			// both null and a zero sUid as the user applying alone.
			inviter.bufferToObject(buffer, stringEncode);
		} catch (Exception e) {
			inviter = null;
		}
	}
}
