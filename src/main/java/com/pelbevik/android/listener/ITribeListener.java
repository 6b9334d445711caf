/*
 * Callbacks for tribe-related notifications: a post sent for review, a card update, a card close,
 * and a change to the modification count, which arrives with no payload.
 */
package com.pelbevik.android.listener;

import com.pelbevik.android.api.A29Command;
import com.pelbevik.android.entity.output.A23Req;
import com.pelbevik.android.entity.output.A27Req;

/**
 * 		
 * 以下消息通知序号为203--题族相关通知
 * 
 */
public interface ITribeListener {
	
	/**
	 * 贴子编辑提交审核
	 * @param req
	 */
	void onPostReview(A29Command.A29Req req);	
	
	void onCardUpdate(A27Req req);
	
	void onCardClose(A23Req req);
	
	/***
	 * 收到服务器的更新题族修改次数
	 */
	void onReduxNumberChange();
}
