/*
 * Decodes a pushed F17Req from the Netty buffer and passes it to the friend listener's
 * onReceiveAddResponse. Nothing happens when no friend listener is set. init must come first,
 * because bufferToObject fills the bean it creates and action reads that same bean.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.entity.output.F17Req;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.impl.FriendListener;
import com.pelbevik.android.resource.AbstractCommData;

import io.netty.buffer.ByteBuf;

/** 好友添加回复推送 **/
public class F17Command extends AbstractCommand {

	public F17Req reqBean;

	public F17Command(AbstractCommData abstractCommData) {
		super(abstractCommData);
	}

	@Override
	public void action() {
		FriendListener friendListener = listenerManager.getFriendListener();
		if (friendListener != null) {
			friendListener.onReceiveAddResponse(reqBean);
		}
	}

	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode) {
		reqBean.bufferToObject(buffer, stringEncode);
	}

	@Override
	public void init() {
		reqBean = new F17Req();
	}

}
