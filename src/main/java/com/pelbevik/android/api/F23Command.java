/*
 * Decodes a pushed F23Req and delivers it to the friend listener's onReceiveAddFollow, and skips
 * delivery when no friend listener is set. The bean is built in init and filled by bufferToObject,
 * so both must run before action.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.F23Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.FriendListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 添加关注 **/
public class F23Command extends AbstractCommand {

	public F23Req reqBean;

	public F23Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		FriendListener friendListener = listenerManager.getFriendListener();
		if (friendListener != null) {
			friendListener.onReceiveAddFollow(reqBean);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new F23Req();
	}

}
