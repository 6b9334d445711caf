/*
 * Stores one-to-one text messages in an ORMLite table. One constructor builds an outgoing letter,
 * sent by the current account and marked read. The other builds an incoming letter, addressed to
 * the current account and marked unread. In both, the account is read from AuthManager when the
 * object is built.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;

@DatabaseTable
public class PrivateLetter{
	public static final String FIELD_ID = "id";
	public static final String FIELD_FROM_USER_ID = "fromUserId";
	public static final String FIELD_TO_USER_ID = "toUserId";
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public long fromUserId;
	@DatabaseField
	public String fromUserName;
	@DatabaseField
	public long fromPicId;
	@DatabaseField
	public long toUserId;
	@DatabaseField
	public String content;
	@DatabaseField
	public long time;
	@DatabaseField
	public boolean isReaded=false;

	
	public PrivateLetter() {
	}
	/**创建发送的消息对象
	 * @param toUserId 接收者用户id
	 * @param content  消息内容
	 */
	public PrivateLetter(long toUserId, String content) {
		// With no AuthInfo, the sender id and picture id stay 0 and the sender name stays null.
		AuthInfo authInfo= AuthManager.getInstance().getAuthInfo();
		if(authInfo!=null){
			this.fromUserId=authInfo.userId;
			this.fromUserName=authInfo.getNikeName();
			this.fromPicId=authInfo.picId;
		}
		this.toUserId=toUserId;
		this.content=content;
		this.time=System.currentTimeMillis();
		isReaded=true;//发送的消息为已读
	}

	/**创建接收的消息对象
	 */
	public PrivateLetter(long fromUserId,String fromUserName, long fromPicId,String content, long time) {
		this.fromUserId = fromUserId;
		this.fromUserName=fromUserName;
		this.fromPicId=fromPicId;
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		// With no session, the recipient is stored as 0.
		this.toUserId=authInfo==null?0:authInfo.userId;
		this.content = content;
		this.time = time;
		isReaded=false;//接收的消息为未读
	}



}
